/*
 * Maps one row of the withdrawalreturndetail table, which records a quantity returned against a
 * Withdrawal and belongs to a Withdrawalreturn through its ReturnNo. Setters for the ID, quantity
 * and the three associations fire property-change events through the inherited changeSupport,
 * while the audit setters only assign. Equality and hashing rest on the generated ID. Before
 * saving, getSaveError requires a withdrawal, makes sure this detail is in that withdrawal's
 * detail list, has the withdrawal recompute its return quantity and rejects the save when the
 * return quantity exceeds the released quantity.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    // The findAll query selects every detail row with no filter or ordering.
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Stays null until the database identity column assigns a value on insert, and equals,
    // hashCode and getPrimarykey all read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    // A primitive double, so a new detail starts at 0; nothing here bounds it except the total
    // check in getSaveError.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    // Persist, merge, refresh and detach cascade to this withdrawal, whereas the withdrawalID
    // association below declares no cascade.
    @JoinColumn(name = "RejectID", referencedColumnName = "WithdrawalID")
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    private Withdrawal rejectID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    // Not marked optional=false, so JPA allows null here and only the not-null join column
    // enforces the link.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne()
    private Withdrawalreturn returnNo;

    public Withdrawalreturndetail() {
        create();
    }

    public Long getWithdrawalReturnDetailID() {
        return withdrawalReturnDetailID;
    }

    // Firing the event lets bound listeners react to the new value.
    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
        Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
        this.withdrawalReturnDetailID = withdrawalReturnDetailID;
        changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID, withdrawalReturnDetailID);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // Audit fields are assigned directly and fire no change event.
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

    public Withdrawal getRejectID() {
        return rejectID;
    }

    public void setRejectID(Withdrawal rejectID) {
        Withdrawal oldRejectID = this.rejectID;
        this.rejectID = rejectID;
        changeSupport.firePropertyChange("rejectID", oldRejectID, rejectID);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    @Override
    public int hashCode() {
        // Only the ID contributes, so an unsaved detail hashes to 0 and its hash changes once the
        // ID is assigned.
        int hash = 0;
        hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        // Two unsaved details are equal only when they are the same object.
        if (this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID == null) {
            return this == other;
        }
        if ((this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID != null) || (this.withdrawalReturnDetailID != null && !this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID))) {
            return false;
        }
        // Matching IDs still require equal withdrawals, which compares two Withdrawal objects
        // through their own equals.
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalReturnDetailID;
    }

    // Returns the message from msgNoError when the detail may be saved, otherwise a message naming
    // the problem.
    @Override
    public String getSaveError() {
        if (withdrawalID == null) {
            return msgValueRequired("Withdrawal");
        }
        // contains uses equals, so an unsaved detail matches only itself, and repeated validation
        // adds it once rather than duplicating it.
        if (!withdrawalID.getWithdrawalreturndetailList().contains(this)) {
            withdrawalID.getWithdrawalreturndetailList().add(this);
        }
        // The recompute must run after the add, so the total the withdrawal reports can take this
        // detail into account.
        withdrawalID.recomputeReturnQuantity();
        // The comparison is strict: with 10 released, a recomputed return quantity of 10 passes
        // and 11 fails.
        if (withdrawalID.getReturnQuantity() > withdrawalID.getReleasedQuantity()) {
            return msgValueCannotBeMoreThan("Return", "Delivered");
        }
        return msgNoError();
    }
}
