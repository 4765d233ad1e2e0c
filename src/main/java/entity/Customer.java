/*
 * Maps a customer row, keyed by a customer number, to two Person records: the customer and an
 * optional spouse. It also holds the house account summaries that point back to it. Most setters
 * keep the old value, assign the new one, then fire a property change through the inherited
 * changeSupport. The date setters and the summary-list setter assign without firing. getSaveError
 * checks the customer's Person, then the spouse rule, then the spouse's Person, and returns the
 * first message that differs from msgNoError().
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customer")
public class Customer extends BaseEntity implements Serializable{

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerNo", nullable = false, length = 15)
    private String customerNo;
    /**
     * The Houseaccountsummary side owns this relation through its customerNo field. Cascade ALL
     * carries persist, merge, remove and refresh from the customer down to each summary.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "customerNo")
    private List<Houseaccountsummary> houseaccountsummaryList;
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Optional link whose SpouseID column holds the spouse Person's PersonID. With cascade ALL, a
     * new spouse Person is saved along with the customer.
     */
    @JoinColumn(name = "SpouseID", referencedColumnName = "PersonID")
    @OneToOne(cascade = CascadeType.ALL)
    private Person spouseID;
    /**
     * Required link: the CustomerID column must hold a PersonID and may not be null.
     */
    @JoinColumn(name = "CustomerID", referencedColumnName = "PersonID", nullable = false)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    private Person customerID;

    /**
     * Starts with a fresh Person so getSaveError and toString can dereference customerID without a
     * null check, and sets status to 'A'.
     */
    public Customer() {
        create();
        customerID = new Person();
        status = 'A';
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

    public Person getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Person customerID) {
        Person oldCustomerID = this.customerID;
        this.customerID = customerID;
        changeSupport.firePropertyChange("customerID", oldCustomerID, customerID);
    }

    public Person getSpouseID() {
        return spouseID;
    }

    public void setSpouseID(Person spouseID) {
        Person oldSpouseID = this.spouseID;
        this.spouseID = spouseID;
        changeSupport.firePropertyChange("spouseID", oldSpouseID, spouseID);
    }

    /**
     * Hashes only customerNo, matching equals, so a customer with no number yet hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerNo != null ? customerNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Two customers are equal exactly when both customerNo values are null or both are equal
        // strings, so two customers without a number compare equal.
        if ((this.customerNo == null && other.customerNo != null) || (this.customerNo != null && !this.customerNo.equals(other.customerNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds last name, a comma and a space, then first name from the customer Person. An
        // unset part prints as "null".
        return customerID.getLastName() + ", " + customerID.getFirstName();
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        String oldCustomerNo = this.customerNo;
        this.customerNo = customerNo;
        changeSupport.firePropertyChange("customerNo", oldCustomerNo, customerNo);
    }

    public List<Houseaccountsummary> getHouseaccountsummaryList() {
        return houseaccountsummaryList;
    }

    public void setHouseaccountsummaryList(List<Houseaccountsummary> houseaccountsummaryList) {
        this.houseaccountsummaryList = houseaccountsummaryList;
    }

    @Override
    public Object getPrimarykey() {
        return customerNo;
    }

    @Override
    public String getSaveError() {
        // The Person check runs first, so a customer whose Person fails validation and who also
        // lacks a required spouse gets the Person's message.
        if (!customerID.getSaveError().equals(msgNoError())) {
            return customerID.getSaveError();
        }
        // A civil status of 'M' requires a spouse. getCivilStatus must not return null here, since
        // equals is called on its result.
        if (customerID.getCivilStatus().equals('M') && spouseID == null) {
            return msgValueRequired("Spouse");
        }
        // The spouse is validated only when present, so with no spouse and any civil status other
        // than 'M' the method reaches msgNoError().
        if (spouseID != null && !spouseID.getSaveError().equals(msgNoError())) {
            return spouseID.getSaveError();
        }
        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public char getStatus() {
        return status;
    }

    /**
     * The char is boxed for firePropertyChange, which sends no event when the old and new values
     * are equal.
     */
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

}
