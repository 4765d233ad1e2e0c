/*
 * Models a counter record: a key number, a counter date, an optional customer and site, the user
 * who prepared it, and audit fields. The constructor fills the preparing user from the current
 * login and the date from today. Only the number, date, customer and site setters fire change
 * events; the audit and preparedBy setters assign silently. getSaveError never reports a problem,
 * and toString returns the bare number.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "counter")
public class Counter extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned key of up to 20 characters with no generator, so it must be set before saving;
     * equals and hashCode use only this field.
     */
    @Id
    @Basic(optional = false)    
    @Column(name = "CounterNo", nullable = false, length = 20)
    private String counterNo;
    /**
     * Mapped as DATE, so only the day is stored, even though the constructor sets the full current
     * time.
     */
    @Basic(optional = false)    
    @Column(name = "CounterDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date counterDate;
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
    @JoinColumn(name = "CustomerNo", referencedColumnName = "CustomerNo")     
    @ManyToOne
    private Customer customerCode; 
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")     
    @ManyToOne
    private Site siteCode; 
    /**
     * Links to a User through its UserCode; filled by the constructor from LoginInfo.
     */
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")     
    @ManyToOne
    private User preparedBy;     

    /**
     * The preparing user is whoever LoginInfo reports at construction time, so objects built
     * before login or loaded later keep that value.
     */
    public Counter() {
        create();        
        preparedBy = LoginInfo.getUser();
        counterDate = new Date();
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Date getCounterDate() {
        return counterDate;
    }

    public void setCounterDate(Date counterDate) {
        Date oldCounterDate = this.counterDate;
        this.counterDate = counterDate;
        changeSupport.firePropertyChange("counterDate", oldCounterDate, counterDate);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    /**
     * The audit setters here fire no change events, unlike the other entities' audit setters.
     */
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    /**
     * Plain assignment with no change event, so bound views do not see a changed preparer.
     */
    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (counterNo != null ? counterNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Counter)) {
            return false;
        }
        Counter other = (Counter) object;
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo))) {
            return false;
        }
        return true;
    }

    /**
     * Returns only the counter number, so text built from this object shows the bare number, or
     * null before one is set.
     */
    @Override
    public String toString() {
        return counterNo;
    }

    @Override
    public Object getPrimarykey() {
        return counterNo;
    }

    /**
     * No field is checked, so any counter passes, including one without a number.
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }
    
}
