/*
 * JPA entity for one row of table refund, keyed by a caller-assigned refundNo and tied to exactly
 * one Houseaccountsummary through column AccountNo. Every setter stores the new value and then
 * fires a property change through changeSupport with the old and new values, so bound listeners
 * see each edit. The constructor calls create() first, then sets refundDate to now and status to
 * 'N'. Identity, meaning equals, hashCode, toString and getPrimarykey, rests on refundNo alone.
 * getSaveError checks the required inputs in a fixed order and returns the first failure.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Mapped to table refund; the only named query, Refund.findAll, returns all rows with no filter or
 * ordering.
 */
@Entity
@Table(name = "refund")
@NamedQueries({
    @NamedQuery(name = "Refund.findAll", query = "SELECT r FROM Refund r")})
public class Refund extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated, so refundNo must be set before persisting; equals, hashCode,
    // toString and getPrimarykey read only this field.
    @Id
    @Basic(optional = false)
    @Column(name = "RefundNo", nullable = false)
    private String refundNo;
    @Basic(optional = false)
    @Column(name = "RefundDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date refundDate;
    // amount is a boxed Float so it can be null before input; getSaveError treats null and zero as
    // separate errors.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Float amount;
    @Column(name = "Bank")
    private String bank;
    @Column(name = "CheckNo")
    private String checkNo;
    // status is a primitive char, so it can never be null; the constructor starts it at 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    // Required many-to-one link through column AccountNo; despite the field name, it holds the
    // whole Houseaccountsummary entity, not just its key.
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    private Houseaccountsummary accountNo;

    // The defaults are written straight to the fields after create(), so no property change event
    // fires for them.
    public Refund() {
        create();
        this.refundDate = new Date();
        this.status = 'N';
    }

    public String getRefundNo() {
        return refundNo;
    }

    // Shared setter pattern: keep the old value, assign the new one, then fire with the property
    // name, so listeners are called after the field already holds the new value.
    public void setRefundNo(String refundNo) {
        String oldRefundNo = this.refundNo;
        this.refundNo = refundNo;
        changeSupport.firePropertyChange("refundNo", oldRefundNo, refundNo);
    }

    public Date getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(Date refundDate) {
        Date oldRefundDate = this.refundDate;
        this.refundDate = refundDate;
        changeSupport.firePropertyChange("refundDate", oldRefundDate, refundDate);
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        Float oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        String oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    // The hash uses refundNo only, matching equals; a refund with no number hashes to 0. Changing
    // refundNo while the object sits in a HashSet or serves as a HashMap key leaves it unreachable
    // there.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (refundNo != null ? refundNo.hashCode() : 0);
        return hash;
    }

    // Two refunds are equal when their refundNo values match, including when both are null, so two
    // unnumbered new refunds compare equal; all other fields are ignored.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Refund)) {
            return false;
        }
        Refund other = (Refund) object;
        if ((this.refundNo == null && other.refundNo != null) || (this.refundNo != null && !this.refundNo.equals(other.refundNo))) {
            return false;
        }
        return true;
    }

    // Returns the bare refundNo, which is null until a number is assigned.
    @Override
    public String toString() {
        return refundNo;
    }

    @Override
    public Object getPrimarykey() {
        return refundNo;
    }

    /**
     * To ensure that entity commit only if the necessary columns are occupied
     * @return error field
     */
    @Override
    public String getSaveError() {
        // The checks run in the order bank, check number, null amount, zero amount, and only the
        // first failure is returned; for example, an empty bank with a zero amount reports Bank.
        // The null test must come before the zero test because comparing amount with 0 unboxes the
        // Float. Negative amounts pass.
        if (bank == null || bank.isEmpty()) {
            return msgValueRequired("Bank");
        } else if (checkNo == null || checkNo.isEmpty()) {
            return msgValueRequired("Check #");
        } else if (amount == null) {
            return msgValueRequired("Amount");
        } else if (amount == 0) {
            return msgValueCannotBeZero("Amount");
        }
               
        // Reached only when all four checks pass.
        return msgNoError();
    }
}
