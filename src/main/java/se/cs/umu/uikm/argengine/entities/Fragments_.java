/*
 * Static JPA metamodel for Fragments that gives criteria queries typed references to the String
 * head and body attributes and the Integer id, filled in by the provider.
 */
package se.cs.umu.uikm.argengine.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Fragments.class)
public class Fragments_ {
  public static volatile SingularAttribute<Fragments, String> head;
  public static volatile SingularAttribute<Fragments, Integer> id;
  public static volatile SingularAttribute<Fragments, String> body;
}
