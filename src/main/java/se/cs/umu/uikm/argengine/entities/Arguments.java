/*
 * Maps an argument to a row of the ARGUMENTS table, with HEAD as the primary key and BODY as a
 * plain column. Identity rests on the head alone, both for the database key and for equals and
 * hashCode.
 */
package se.cs.umu.uikm.argengine.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ARGUMENTS")
@XmlRootElement
@NamedQueries({
    // The head and body queries each need their named parameter bound before they run, and both
    // match on exact string equality.
    @NamedQuery(name = "Arguments.findAll", query = "SELECT a FROM Arguments a"),
    @NamedQuery(name = "Arguments.findByHead", query = "SELECT a FROM Arguments a WHERE a.head = :head"),
    @NamedQuery(name = "Arguments.findByBody", query = "SELECT a FROM Arguments a WHERE a.body = :body")})
public class Arguments implements Serializable {
  private static final long serialVersionUID = 1L;
  // The head is the required key, so two rows can never share a head.
  @Id
  @Basic(optional = false)
  @Column(name = "HEAD")
  private String head;
  @Column(name = "BODY")
  private String body;

  public Arguments() {
  }

  public Arguments(String head) {
    this.head = head;
  }

  public String getHead() {
    return head;
  }

  public void setHead(String head) {
    this.head = head;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  @Override
  public int hashCode() {
    // Takes only the head into account, so a null head hashes to 0, in line with equals.
    int hash = 0;
    hash += (head != null ? head.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Arguments)) {
      return false;
    }
    Arguments other = (Arguments) object;
    // Compares heads only, so objects with the same head but different bodies are equal, and two
    // objects whose heads are both null are equal too.
    if ((this.head == null && other.head != null) || (this.head != null && !this.head.equals(other.head))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "se.cs.umu.uikm.argengine.entities.Arguments[ head=" + head + " ]";
  }
  
}
