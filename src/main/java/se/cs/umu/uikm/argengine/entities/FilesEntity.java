/*
 * A JPA entity for one TEMPFILES row, mapping id, foldername and filename to the ID, FOLDER and
 * FILENAME columns. ArgumentSQL builds it directly through the three-value constructor from a
 * plain JDBC row, not through JPA.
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
 * JPA entity for a row of the TEMPFILES table, as read back by ArgumentSQL.getAllTempFiles.
 */
@Entity
@Table(name = "TEMPFILES")
@XmlRootElement
public class FilesEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * The value comes from the table's identity column, so a new instance keeps a null id until the
   * row is stored.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "ID")
  private Integer id;
  @Column(name = "FOLDER")
  private String foldername;
  @Column(name = "FILENAME")
  private String filename;

  /**
   * JPA needs a no-argument constructor to create instances when it reads rows.
   */
  public FilesEntity() {
  }

  public FilesEntity(Integer id, String foldername, String filename) {
    this.id = id;
    this.foldername = foldername;
    this.filename = filename;
  }
}
