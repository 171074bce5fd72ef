/*
 * Static JPA metamodel for Tempfiles that gives criteria queries typed references to the String
 * folder and filename attributes and the Integer id, filled in by the provider.
 */
package se.cs.umu.uikm.argengine.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Tempfiles.class)
public class Tempfiles_ {
  public static volatile SingularAttribute<Tempfiles, String> folder;
  public static volatile SingularAttribute<Tempfiles, String> filename;
  public static volatile SingularAttribute<Tempfiles, Integer> id;
}
