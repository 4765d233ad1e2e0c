/*
 * JPA entity for one line of a receiving return, holding a returned quantity, audit fields and
 * links to its Receiving and its Receivingreturn header. Changing the quantity notifies listeners
 * and asks both parents to recompute their totals. getSaveError first puts the line into its
 * Receiving's detail list, then recomputes that Receiving's return quantity and rejects the save
 * when returns exceed what was received. The no-argument constructor runs BaseEntity's create()
 * before any field is set.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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
@Table(name = "receivingreturndetail")
@NamedQueries({
    @NamedQuery(name = "Receivingreturndetail.findAll", query = "SELECT r FROM Receivingreturndetail r")})
public class Receivingreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingReturnDetailID", nullable = false)
    private Long receivingReturnDetailID;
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
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Receivingreturn returnNo;

    public Receivingreturndetail() {
        create();
    }

    public Long getReceivingReturnDetailID() {
        return receivingReturnDetailID;
    }

    public void setReceivingReturnDetailID(Long receivingReturnDetailID) {
        this.receivingReturnDetailID = receivingReturnDetailID;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        // The old value is captured before assignment so the change event carries both the old and
        // the new quantity.
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        // Parent totals are recomputed only after the new value is stored, so they read it; the
        // Receiving step is skipped while no Receiving is linked.
        if (receivingID != null) {
            receivingID.recomputeReturnQuantity();
        }
        returnNo.recomputeAmount();
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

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

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        this.receivingID = receivingID;
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        this.returnNo = returnNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the id, so every unsaved line hashes to 0 and its hash changes
        // once an id is assigned; an unsaved line kept in a hash set will not be found there after
        // the insert.
        hash += (receivingReturnDetailID != null ? receivingReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingreturndetail)) {
            return false;
        }
        Receivingreturndetail other = (Receivingreturndetail) object;
        // Two unsaved lines are equal only when they are the same instance.
        if (this.receivingReturnDetailID == null && other.receivingReturnDetailID == null) {
            return this == other;
        }
        // Equal only when both ids are set and match; for example, id 5 against a null id gives
        // false.
        if ((this.receivingReturnDetailID == null && other.receivingReturnDetailID != null) || (this.receivingReturnDetailID != null && !this.receivingReturnDetailID.equals(other.receivingReturnDetailID))) {
            return false;
        }
        // Matching ids are not enough: the linked Receivings must also be equal, or both null.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturndetail[ receivingReturnDetailID=" + receivingReturnDetailID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return receivingReturnDetailID;
    }

    @Override
    public String getSaveError() {
        // A Receiving is required before the quantity check below can run.
        if (receivingID == null) {
            return msgValueRequired("Receiving");
        }
        // The list check uses equals above, so an unsaved line matches only itself and is added
        // once; without it, the recompute would leave this line out.
        if (!receivingID.getReceivingreturndetailList().contains(this)) {
            receivingID.getReceivingreturndetailList().add(this);
        }
        receivingID.recomputeReturnQuantity();
        // For example, with 10 received, 7 already returned and this line at 4, the total of 11
        // exceeds 10 and the save is refused; a total of exactly 10 is allowed.
        if (receivingID.getReturnQuantity() > receivingID.getReceivedQuantity()) {
            return msgValueCannotBeMoreThan("Return", "Received");
        }

        return msgNoError();
    }
}
