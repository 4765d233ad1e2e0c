/*
 * Maps one row of the interment table: a burial event that belongs to one Housedetails record and
 * may reference a Burial code. Interments sort by their seq number through Comparable. A transient
 * burial text is not stored, but the parent's slot methods match substrings in it. setBurial
 * pushes each change back through the parent's slot methods and sets or clears the interment date.
 * A new interment starts with status 'A', amount 0.0 and not approved. Its parent must be set
 * before setBurial is called.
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
import javax.persistence.Transient;

@Entity
@Table(name = "interment")
@NamedQueries({
    @NamedQuery(name = "Interment.findAll", query = "SELECT i FROM Interment i")})
public class Interment extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert and null before then. It is the key for hashCode and part
    // of equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IntermentID", nullable = false)
    private Long intermentID;
    // This is the owning side of Housedetails.intermentList, so setting this field is what links
    // the rows in the database.
    @JoinColumn(name = "HouseDetailsID", referencedColumnName = "HouseDetailsID", nullable = false)
    @ManyToOne(optional = false)
    private Housedetails houseDetailsID;
    // optional=true lets an interment exist with no Burial code.
    @JoinColumn(name = "BurialCode", referencedColumnName = "BurialCode")
    @ManyToOne(optional = true)
    private Burial burialCode;
    @Basic(optional = false)
    @Column(name = "IntermentDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date intermentDate;
    // The column mapping does not mark Amount non-null, so a null amount can be loaded.
    // Housedetails' slot methods skip any interment whose amount is null.
    @Basic(optional = false)
    @Column(name = "Amount")
    private Double amount;
    // Used to order interments in compareTo and also compared in equals.
    @Column(name = "Seq")
    private Integer seq;
    @Column(name = "Description")
    private String description;
    @Column(name = "Remarks")
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Mapped to the Approved column. The field and accessor names keep the triple p.
    @Column(name = "Approved")
    private boolean appproved;
    // Transient burial text. It is not persisted, but "Fresh Remains" and "Skeletal Remains" in it
    // drive the parent's slot counts.
    @Transient
    private String burial;

    // create() comes from the base class. The amount of 0.0 is non-null, so a new interment passes
    // the parent's amount check as soon as its burial text is set.
    public Interment() {
        create();
        status = 'A';
        amount = 0.0;
        appproved = false;
    }

    public Long getIntermentID() {
        return intermentID;
    }

    public void setIntermentID(Long intermentID) {
        Long oldIntermentID = this.intermentID;
        this.intermentID = intermentID;
        changeSupport.firePropertyChange("intermentID", oldIntermentID, intermentID);
    }

    public Housedetails getHouseDetailsID() {
        return houseDetailsID;
    }

    public void setHouseDetailsID(Housedetails houseDetailsID) {
        Housedetails oldHouseDetailsID = this.houseDetailsID;
        this.houseDetailsID = houseDetailsID;
        changeSupport.firePropertyChange("houseDetailsID", oldHouseDetailsID, houseDetailsID);
    }

    public Burial getBurialCode() {
        return burialCode;
    }

    public void setBurialCode(Burial burialCode) {
        Burial oldBurialCode = this.burialCode;
        this.burialCode = burialCode;
        changeSupport.firePropertyChange("burialCode", oldBurialCode, burialCode);
    }

    public Date getIntermentDate() {
        return intermentDate;
    }

    public void setIntermentDate(Date intermentDate) {
        Date oldIntermentDate = this.intermentDate;
        this.intermentDate = intermentDate;
        changeSupport.firePropertyChange("intermentDate", oldIntermentDate, intermentDate);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getBurial() {
        return burial;
    }

    // Fires the burial change first, then runs the parent's three slot methods so they reflect the
    // new text. houseDetailsID must be non-null here, and the parent's model must be set for
    // getTotalSlot. A non-empty burial keeps any existing interment date or stamps the current
    // time. A null or empty burial clears the date through setIntermentDate, so listeners see that
    // change too.
    public void setBurial(String burial) {
        String oldBurial = this.burial;
        this.burial = burial;
        changeSupport.firePropertyChange("burial", oldBurial, burial);

        // The returned counts are not used here. Each call prints its count to standard output.
        houseDetailsID.getSkeletalSlot();
        houseDetailsID.getRemainSlot();
        houseDetailsID.getTotalSlot();

        if (burial != null && !burial.isEmpty()) {
            setIntermentDate(intermentDate == null ? new Date() : intermentDate);
        } else {
            setIntermentDate(null);
        }
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public boolean isAppproved() {
        return appproved;
    }

    // Only a true argument is stored. Passing false leaves the flag as it is and fires no event,
    // so once approved, this setter cannot unset it.
    public void setAppproved(boolean appproved) {
        if (appproved) {
            boolean oldAppproved = this.appproved;
            this.appproved = appproved;
            changeSupport.firePropertyChange("appproved", oldAppproved, appproved);
        }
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Uses only intermentID. Objects that are equal share an id, so they always share this hash
    // even though equals also compares seq.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (intermentID != null ? intermentID.hashCode() : 0);
        return hash;
    }

    // Equal only when both intermentID and seq match, with null matching null. Two unsaved
    // interments with the same seq compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Interment)) {
            return false;
        }
        Interment other = (Interment) object;
        if ((this.intermentID == null && other.intermentID != null) || (this.intermentID != null && !this.intermentID.equals(other.intermentID))) {
            return false;
        }
        if ((this.seq == null && other.seq != null) || (this.seq != null && !this.seq.equals(other.seq))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Interment[ intermentID=" + intermentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return intermentID;
    }

    @Override
    public String getSaveError() {
        return msgNoError();
    }

    // Orders by seq ascending and places a null seq after any non-null one. Two nulls compare 0.
    // For example, seq 2 against null gives -1, so 2 comes first. An argument that is not an
    // Interment throws ClassCastException at the cast.
    @Override
    public int compareTo(Object t) {
        Integer otherSeq = ((Interment) t).getSeq();
        if (seq == null || otherSeq == null) {
            return seq == null ? (otherSeq == null ? 0 : +1) : -1;
        }
        return seq.compareTo(otherSeq);
    }

}
