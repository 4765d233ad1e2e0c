/*
 * Maps the setting table to a JPA entity holding a company name, address, telephone number, a
 * start and an end timestamp, and the four audit fields. It is keyed by an integer the caller must
 * assign, because no generation strategy is declared. Every setter records the old value and fires
 * a property change through the inherited changeSupport, so bound form fields refresh.
 * getSaveError always reports msgNoError, so nothing here blocks a save. Apart from the key, the
 * nullable=false audit columns are the only values the mapping requires.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for setting table (a single row, id 1: company data and the default report dates).
 */
@Entity
@Table(name = "setting")
@NamedQueries({
    // Returns all setting rows, unordered.
    @NamedQuery(name = "Setting.findAll", query = "SELECT s FROM Setting s")})
public class Setting extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No @GeneratedValue, so setSettingID must be called before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "SettingID", nullable = false)
    private Integer settingID;
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "TelephoneNo", length = 45)
    private String telephoneNo;
    // Stored as TIMESTAMP, so the time of day is kept as well; nothing in this class checks that
    // startDate precedes endDate.
    @Column(name = "StartDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
    @Column(name = "EndDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;
    // nullable=false here and for CreatedDate, so both must hold values before a flush writes the
    // row.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Setting() {
        create();
    }

    public Integer getSettingID() {
        return settingID;
    }

    // Changing the key changes equals and hashCode, so an instance already stored in a hash-based
    // collection can no longer be found there afterwards.
    public void setSettingID(Integer settingID) {
        Integer oldSettingID = this.settingID;
        this.settingID = settingID;
        changeSupport.firePropertyChange("settingID", oldSettingID, settingID);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        Date oldStartDate = this.startDate;
        this.startDate = startDate;
        changeSupport.firePropertyChange("startDate", oldStartDate, startDate);
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        Date oldEndDate = this.endDate;
        this.endDate = endDate;
        changeSupport.firePropertyChange("endDate", oldEndDate, endDate);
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
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (settingID != null ? settingID.hashCode() : 0);
        return hash;
    }

    // Equality rests only on settingID; two instances with null keys compare equal whatever their
    // other fields hold.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Setting)) {
            return false;
        }
        Setting other = (Setting) object;
        if ((this.settingID == null && other.settingID != null) || (this.settingID != null && !this.settingID.equals(other.settingID))) {
            return false;
        }
        return true;
    }

    // Returns the company name rather than the key. It is null until a name is set, and two rows
    // with the same name print alike.
    @Override
    public String toString() {
        return companyName;
    }

    // Gives generic BaseEntity and form code the key without knowing its type; here it is an
    // Integer.
    @Override
    public Object getPrimarykey() {
        return settingID;
    }

    // No field is validated; any combination of nulls is accepted at this step.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
