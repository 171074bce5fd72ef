/*
 * Maps the same TEMPFILES table as FilesEntity, but names the FOLDER field folder rather than
 * foldername. It has only the implicit no-argument constructor.
 */
package se.cs.umu.uikm.argengine.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for the TEMPFILES table: a subprogram file written during the analysis, by folder and
 * file name.
 */
@Entity
@Table(name = "TEMPFILES")
@XmlRootElement
public class Tempfiles implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Set from the identity column on insert. optional = false marks ID as never null in a stored
   * row.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "ID")
  private Integer id;
  @Column(name = "FOLDER")
  private String folder;
  @Column(name = "FILENAME")
  private String filename;
}
