/*
 * Maps a sales manager row to a JPA entity that links a required Person for the manager and an
 * optional Person for the spouse, both cascading all operations, keyed by a manager number string.
 * Most setters report old and new values through the inherited changeSupport, so bound listeners
 * see each edit. The commission is held as a fraction and exposed as a percentage string through a
 * transient property that converts both ways. Equality follows the manager's Person rather than
 * the manager number, and save validation defers to the spouse's own check.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "salesmanager")
@NamedQueries({
    @NamedQuery(name = "Salesmanager.findAll", query = "SELECT a FROM Salesmanager a")})
public class Salesmanager extends BaseEntity
        implements Serializable {

  @Basic(optional = false)
  @Column(name = "CreatedDate", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date createdDate;
  
  @Column(name = "UpdatedDate")
  @Temporal(TemporalType.TIMESTAMP)
  private Date updatedDate;
  @OneToMany(cascade = CascadeType.ALL, mappedBy = "salesmanagerno")
    private static final long serialVersionUID = 1L;
  // Primary key of up to 15 characters with no generation strategy declared, so the caller must
  // assign it; getPrimarykey returns this value.
  @Id
  @Basic(optional = false)
  @Column(name = "SalesManagerNo", length = 15)
  private String salesmanagerNo;
  @Basic(optional = false)
  @Column(name = "CreatedID", nullable = false, length = 15)
  private String createdID;
  @Column(name = "UpdatedID", length = 15)
  private String updatedID;

  // Single-character status, set to 'A' by the constructor.
  @Basic(optional = false)
  @Column(name = "Status", nullable = false)
    private char status;
  @JoinColumn(name = "SpouseID", referencedColumnName = "PersonID")
  @OneToOne(cascade = CascadeType.ALL)
  private Person spouseID;
  // Required link to the manager's own Person; it also drives equals, hashCode and toString.
  @JoinColumn(name = "SalesManagerID", referencedColumnName = "PersonID", nullable = false)
  @OneToOne(cascade = CascadeType.ALL, optional = false)
  private Person salesmanagerID;
  
    // Commission as a fraction, 0.0 after construction; the percentage property below scales it by
    // 100.
    @Column(name = "Commission")
    private Float commission;
  // Not persisted; holds the last text given to setTempCommissionRate with its percent sign
  // removed.
  @Transient
  private String tempCommissionRate;

    // Runs the inherited create step first, then gives each new manager an empty Person so the
    // required one-to-one link starts non-null, a zero commission and status 'A'.
    public Salesmanager() {
      super.create();
      salesmanagerID = new Person();
      commission = 0.0f;
      this.status = 'A';
    }

    public String getSalesmanagerNo() {
        return salesmanagerNo;
    }

    public void setSalesmanagerNo(String salesmanagerNo) {
      String oldSalesmanagerNo = this.salesmanagerNo;
        this.salesmanagerNo = salesmanagerNo;
        changeSupport.firePropertyChange("salesmanagerNo", oldSalesmanagerNo, salesmanagerNo);
    }

    public Float getCommission() {
        return commission;
    }

    public void setCommission(Float commission) {
      Float oldCommission = this.commission;
        this.commission = commission;
      changeSupport.firePropertyChange("commission", oldCommission, commission);
    }

  public String getTempCommissionRate() {
    // Example: a commission of 0.25 becomes 25.0 and the getter returns "25.0%"; a null commission
    // yields "0.0%".
    Double xTempCommissionRate = commission != null ? (double) (commission.floatValue() * 100.0F) : 0.0D; 
    return xTempCommissionRate.toString() + "%";
  }

  // Accepts text such as "12.5%" or "12.5": the percent sign is stripped, 12.5 is divided by 100,
  // and commission becomes 0.125 through the bean setter so a change event fires. Text that
  // Double.valueOf cannot parse throws NumberFormatException and a null argument throws
  // NullPointerException, both before the commission is touched.
  public void setTempCommissionRate(String tempCommissionRate) {
    tempCommissionRate = tempCommissionRate.replace("%", "");
    
    double xCommissionRate = Double.valueOf(tempCommissionRate);
    // The quotient goes through Double.toString and then Float.valueOf to produce the stored
    // Float; a zero rate skips the division and stores 0.0.
    setCommission(Float.valueOf(Double.valueOf(xCommissionRate != 0.0D ? xCommissionRate / 100.0D : 0.0D).toString()));
    this.tempCommissionRate = tempCommissionRate;
  }

    public Person getSalesmanagerID() {
        return salesmanagerID;
    }

    public void setSalesmanagerID(Person salesmanagerID) {
      Person oldSalesmanagerID = this.salesmanagerID;
        this.salesmanagerID = salesmanagerID;
      changeSupport.firePropertyChange("salesmanagerID", oldSalesmanagerID, salesmanagerID);
    }

  @Override
  public String getCreatedID() {
    return createdID; 
  } 

  @Override
  public void setCreatedID(String createdID) {
      String oldCreatedID = this.createdID;
      this.createdID = createdID;
      changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
  }

  @Override
  public String getUpdatedID() {
      return updatedID;
  }

  @Override
  public void setUpdatedID(String updatedID) {
      String oldUpdatedID = this.updatedID;
      this.updatedID = updatedID;
      changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
  }

  public Person getSpouseID() {
    return spouseID;
  }

  public void setSpouseID(Person spouseID) {
    Person oldSpouseID = this.spouseID;
    this.spouseID = spouseID;
    changeSupport.firePropertyChange("spouseID", oldSpouseID, spouseID);
  }

  // Hashes only the manager Person, matching equals, so two instances with equal Persons share a
  // hash whatever their manager numbers.
  public int hashCode() {
      int hash = 0;
      hash += (this.salesmanagerID != null ? this.salesmanagerID.hashCode() : 0);
      return hash;
    }

    // Equal when neither has a manager Person or when the two Persons are equal; salesmanagerNo
    // plays no part.
    public boolean equals(Object object) {
      if (!(object instanceof Salesmanager)) {
            return false;
        }
        Salesmanager other = (Salesmanager)object;
      if (((this.salesmanagerID == null) && (other.salesmanagerID != null)) || ((this.salesmanagerID != null) && (!this.salesmanagerID.equals(other.salesmanagerID)))) {
            return false;
        }
        return true;
    }

    // Returns null when no Person is set; otherwise "Last, First Middle", where any null name part
    // appears as the word null through string concatenation.
    public String toString() {
      String val = null;
      if (this.salesmanagerID != null) {
        val = this.salesmanagerID.getLastName() + ", " + this.salesmanagerID.getFirstName() + " " + this.salesmanagerID.getMiddleName();
      }
      return val;
    }

    public Object getPrimarykey() {
      return salesmanagerNo;
    }

    // Only the spouse is checked: when the spouse's message differs from the no-error message, the
    // spouse's check is called a second time and its message is returned. The manager Person is
    // not validated here.
    public String getSaveError() {
      if (spouseID != null) {
        if (!spouseID.getSaveError().equals(msgNoError())) {
          return spouseID.getSaveError();
        }
      }
      return msgNoError();
    }

  public Date getCreatedDate() {
    return createdDate;
  }

  // This setter and setUpdatedDate assign the field without firing a property change.
  public void setCreatedDate(Date createdDate) {
    this.createdDate = createdDate;
  }

  public Date getUpdatedDate() {
    return updatedDate;
  }

  public void setUpdatedDate(Date updatedDate) {
    this.updatedDate = updatedDate;
  }

  public char getStatus() {
    return status;
  }

  public void setStatus(char status) {
    char oldStatus = this.status;
    this.status = status;
    changeSupport.firePropertyChange("status", oldStatus, status);
  }
}
