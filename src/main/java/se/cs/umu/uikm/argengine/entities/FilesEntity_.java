/*
 * Static JPA metamodel for FilesEntity that gives criteria queries typed references to the String
 * filename and foldername attributes and the Integer id, filled in by the persistence provider.
 */
package se.cs.umu.uikm.argengine.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FilesEntity.class)
public class FilesEntity_ {
  public static volatile SingularAttribute<FilesEntity, String> filename;
  public static volatile SingularAttribute<FilesEntity, String> foldername;
  public static volatile SingularAttribute<FilesEntity, Integer> id;
}
