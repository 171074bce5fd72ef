/*
 * Static JPA metamodel for Arguments, whose head and body attributes the persistence provider
 * fills in for type-checked criteria queries.
 */
package se.cs.umu.uikm.argengine.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Arguments.class)
public class Arguments_ {
  public static volatile SingularAttribute<Arguments, String> head;
  public static volatile SingularAttribute<Arguments, String> body;
}
