/*
 * Maps the receivingreturn header table to a JPA entity keyed by a caller-assigned return number.
 * It owns a list of Receivingreturndetail rows that point back through their returnNo field. Each
 * scalar setter fires a property change through the inherited changeSupport, so bound Swing
 * components refresh. getTotalAmount sums quantity times the linked receiving price across the
 * details, recomputeAmount publishes that sum as the totalAmount property, and getSaveError hands
 * the detail list to the BaseEntity helper for validation.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for receivingreturn table (header of a return of received items).
 */
@Entity
@Table(name = "receivingreturn")
@NamedQueries({
    // Loads every header with no filter or ordering.
    @NamedQuery(name = "Receivingreturn.findAll", query = "SELECT r FROM Receivingreturn r")})
public class Receivingreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated, so it must be set before persisting; equals, hashCode, toString
    // and getPrimarykey all read it.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 20)
    private String returnNo;
    // mappedBy makes the detail's returnNo the owning side, so a detail added to this list is
    // linked in the database only once its own returnNo is set. REMOVE is not cascaded, so
    // deleting a header through JPA leaves its details in place.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "returnNo")
    private List<Receivingreturndetail> receivingreturndetailList;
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

    // create() from BaseEntity runs first. The list then starts empty, so a new header totals 0.0
    // instead of iterating a null list.
    public Receivingreturn() {
        create();
        receivingreturndetailList = new ArrayList<Receivingreturndetail>();
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    // Fires no property change; a listener on totalAmount learns of the new list only when
    // recomputeAmount is called.
    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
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
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    // Two unsaved headers whose return numbers are both null compare equal here, and both hash to
    // 0.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturn)) {
            return false;
        }
        Receivingreturn other = (Receivingreturn) object;
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return returnNo;
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    @Override
    public String getSaveError() {
        return getSaveError(receivingreturndetailList);
    }

    // Skips details with no receiving row or no price. For quantities 2 and 3 at prices 10.5 and
    // 4.0 the total is 2*10.5 + 3*4.0 = 33.0, and a null or empty list gives 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if (receivingreturndetailList != null) {
            for (Receivingreturndetail detail : receivingreturndetailList) {
                if (detail.getReceivingID() != null && detail.getReceivingID().getPrice() != null) {
                    totalAmount = totalAmount + detail.getQuantity() * detail.getReceivingID().getPrice();
                }
            }
        }
        return totalAmount;
    }

    // Passing null as the old value makes the event fire on each call, since the computed total
    // starts at 0d and is never null.
    public void recomputeAmount() {
        changeSupport.firePropertyChange("totalAmount", null, getTotalAmount());
    }
}
