/*
 * Maps a row of the subsidiary table to a JPA entity. Each row has a generated integer key, a
 * code, a name, contact and payment details, an optional link to one Subsidiarytype and a lazily
 * loaded list of Voucher rows that point back to it. Most setters capture the old value, assign
 * the new one, and pass both to the inherited changeSupport under the property name, so bound
 * listeners can follow edits. The voucher list and the two date setters only assign. Construction
 * calls the inherited create() and marks the record 'A', and getSaveError reports a missing name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subsidiary")
public class Subsidiary extends BaseEntity implements Serializable {
    /**
     * Stays null until the database assigns it on insert, because the IDENTITY strategy takes the
     * key from the table's auto-increment column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubsidiaryID")
    private Integer subsidiaryID;
    @Column(name = "SubsidiaryCode", length = 45)
    private String subsidiaryCode;
    /**
     * Declared non-optional, and it is the only field that getSaveError checks.
     */
    @Basic(optional = false)
    @Column(name = "SubsidiaryName", length = 100)
    private String subsidiaryName;
    /**
     * Owning side of the link to Subsidiarytype: the SubsidiaryTypeID column holds that type's
     * key, and null leaves the subsidiary without a type.
     */
    @JoinColumn(name = "SubsidiaryTypeID", referencedColumnName = "SubsidiaryTypeID")
    @ManyToOne
    private Subsidiarytype subsidiaryTypeID;
    /**
     * Single-character record state; the constructor sets it to 'A', and only setStatus changes it
     * afterwards.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Column(name = "Address", length = 255)
    private String subsidiaryAddress;
    @Column(name = "ContactNo", length = 45)
    private String subsidiaryContactNo;
    @Column(name = "Payee", length = 100)
    private String subsidiaryPayee;
    @Column(name="Representative", length=100)
    private String representative;
    @Column(name = "Terms")
    private Integer terms;
    /**
     * Inverse side of Voucher's subsidiaryID link: the voucher rows own the foreign key, so
     * editing this list alone does not move vouchers between subsidiaries. It loads on first
     * access, and only refresh cascades to the vouchers.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "subsidiaryID", fetch = FetchType.LAZY)
    private List<Voucher> voucherList;

    /**
     * The inherited create() runs before the status is set, so every new subsidiary starts as 'A'
     * on top of whatever create() prepares.
     */
    public Subsidiary() {
        create();
        this.status = 'A';
    }

    public Integer getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Integer subsidiaryID) {
        // The old key is captured before the assignment because the event needs both values;
        // swapping these two lines would report the new key as the old one.
        Integer oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getSubsidiaryCode() {
        return subsidiaryCode;
    }

    public void setSubsidiaryCode(String subsidiaryCode) {
        String oldSubsidiaryCode = this.subsidiaryCode;
        this.subsidiaryCode = subsidiaryCode;
        changeSupport.firePropertyChange("subsidiaryCode", oldSubsidiaryCode, subsidiaryCode);
    }

    public String getSubsidiaryName() {
        return subsidiaryName;
    }

    public void setSubsidiaryName(String subsidiaryName) {
        String oldSubsidiaryName = this.subsidiaryName;
        this.subsidiaryName = subsidiaryName;
        changeSupport.firePropertyChange("subsidiaryName", oldSubsidiaryName, subsidiaryName);
    }

    public Subsidiarytype getSubsidiaryTypeID() {
        return subsidiaryTypeID;
    }

    public void setSubsidiaryTypeID(Subsidiarytype subsidiaryTypeID) {
        Subsidiarytype oldSubsidiaryTypeID = this.subsidiaryTypeID;
        this.subsidiaryTypeID = subsidiaryTypeID;
        changeSupport.firePropertyChange("subsidiaryTypeID", oldSubsidiaryTypeID, subsidiaryTypeID);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getSubsidiaryAddress() {
        return subsidiaryAddress;
    }

    public void setSubsidiaryAddress(String subsidiaryAddress) {
        String oldSubsidiaryAddress = this.subsidiaryAddress;
        this.subsidiaryAddress = subsidiaryAddress;
        changeSupport.firePropertyChange("subsidiaryAddress", oldSubsidiaryAddress, subsidiaryAddress);
    }

    public String getSubsidiaryContactNo() {
        return subsidiaryContactNo;
    }

    public void setSubsidiaryContactNo(String subsidiaryContactNo) {
        String oldSubsidiaryContactNo = this.subsidiaryContactNo;
        this.subsidiaryContactNo = subsidiaryContactNo;
        changeSupport.firePropertyChange("subsidiaryContactNo", oldSubsidiaryContactNo, subsidiaryContactNo);
    }

    public String getSubsidiaryPayee() {
        return subsidiaryPayee;
    }

    public void setSubsidiaryPayee(String subsidiaryPayee) {
        String oldSubsidiaryPayee = this.subsidiaryPayee;
        this.subsidiaryPayee = subsidiaryPayee;
        changeSupport.firePropertyChange("subsidiaryPayee", oldSubsidiaryPayee, subsidiaryPayee);
    }

    public Integer getTerms() {
        return terms;
    }

    public void setTerms(Integer terms) {
        Integer oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        String oldRepresentative = this.representative;
        this.representative = representative;
        changeSupport.firePropertyChange("representative", oldRepresentative, representative);
    }
    
    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    /**
     * Assigns the list directly and fires no event, unlike the scalar setters above.
     */
    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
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

    @Override
    public int hashCode() {
        // Returns 0 for every instance, so all subsidiaries share one hash bucket and hash-based
        // collections decide membership by equals alone. This also keeps the hash unchanged when
        // the key goes from null to its generated value on insert.
        int hash = 0;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Subsidiary)) {
            return false;
        }
        Subsidiary other = (Subsidiary) object;
        // Two subsidiaries match when both keys are null or both keys are equal, so two unsaved
        // instances compare equal: new Subsidiary().equals(new Subsidiary()) is true.
        if ((this.subsidiaryID == null && other.subsidiaryID != null) || (this.subsidiaryID != null && !this.subsidiaryID.equals(other.subsidiaryID))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Returns the name, so toString gives null until setSubsidiaryName is called.
        return subsidiaryName;
    }

    @Override
    public Object getPrimarykey() {
        return subsidiaryID;
    }

    @Override
    public String getSaveError() {
        // Only the name is checked: null or empty fails, but a name of spaces passes because
        // isEmpty does not trim.
        if (subsidiaryName == null || subsidiaryName.isEmpty()) {
            return msgValueRequired("Subsidiary Type Description Required");
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Both date setters assign without firing a change event, unlike the ID setters.
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
