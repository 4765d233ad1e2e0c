/*
 * Maps one row of the receipt table, keyed by a caller-supplied receipt number, and links it to a
 * house account summary, a collector and a receiving user. Each setter stores its value and then
 * fires a property change through the inherited changeSupport with the old and new values, so
 * bound listeners see every edit. The constructor fills in the receipt date and receiving user.
 * getPrimarykey, hashCode and equals all rest on receiptNo alone.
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

/**
 * Extends BaseEntity, which supplies the changeSupport field and the create() and msgNoError()
 * methods used below.
 */
@Entity
@Table(name = "receipt")
public class Receipt extends BaseEntity implements Serializable {

    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    /**
     * Single-character status code; as a primitive char it holds the zero character until
     * setStatus is called.
     */
    @Column(name = "Status")
    private char status;    
    @Column(name = "ReceiptDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date receiptDate;
    
    /**
     * Non-nullable column, so a value has to be present before the row is inserted.
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    private static final long serialVersionUID = 1L;
    /**
     * Primary key supplied by the caller rather than generated; the column mapping allows at most
     * 15 characters.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ReceiptNo", nullable = false, length = 15)
    private String receiptNo;
    @Column(name = "PaidBy", length = 45)
    private String paidBy;
    /**
     * Boxed Double, so an amount can be absent (null) rather than zero.
     */
    @Column(name = "Amount", precision = 24)
    private Double amount;
    
    /**
     * Non-nullable, like createdDate, so it must be filled before an insert.
     */
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @ManyToOne(optional = false)
    private User receivedBy;
    /**
     * Joined on AccountNo and required, so every stored receipt belongs to an account summary.
     */
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    private Houseaccountsummary accountNo;
    @JoinColumn(name = "CollectorNo", referencedColumnName = "CollectorNo", nullable = false)
    @ManyToOne(optional = false)
    private Collector collectorNo;

    /**
     * Runs the inherited create() first, then stamps receiptDate with the current time and sets
     * receivedBy to whatever LoginInfo.getUser() returns at that moment. Because annotations sit
     * on fields, values loaded from the database replace these defaults after construction.
     */
    public Receipt() {
        create();
        receiptDate = new Date();
        receivedBy = LoginInfo.getUser();
    }


    public String getReceiptNo() {
        return receiptNo;
    }

    /**
     * Captures the old value before assigning so the event carries both; every other setter in
     * this class repeats this pattern.
     */
    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public String getPaidBy() {
        return paidBy;
    }

    public void setPaidBy(String paidBy) {
        String oldPaidBy = this.paidBy;
        this.paidBy = paidBy;
        changeSupport.firePropertyChange("paidBy", oldPaidBy, paidBy);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public char getStatus() {
        return status;
    }

    /**
     * The char values are boxed to Character when passed to the event.
     */
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }


    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    public String getUpdatedID() {
        return updatedID;
    }

    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }


    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public Collector getCollectorNo() {
        return collectorNo;
    }

    public void setCollectorNo(Collector collectorNo) {
        Collector oldCollectorNo = this.collectorNo;
        this.collectorNo = collectorNo;
        changeSupport.firePropertyChange("collectorNo", oldCollectorNo, collectorNo);
    }

    /**
     * Hashes only receiptNo, matching equals; a receipt with no number hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receiptNo != null ? receiptNo.hashCode() : 0);
        return hash;
    }

    /**
     * Two receipts are equal when both receiptNo values are null or they are equal strings; all
     * other fields are ignored, and any non-Receipt, including null, is unequal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receipt)) {
            return false;
        }
        Receipt other = (Receipt) object;
        if ((this.receiptNo == null && other.receiptNo != null) || (this.receiptNo != null && !this.receiptNo.equals(other.receiptNo))) {
            return false;
        }
        return true;
    }

    /**
     * Returns receiptNo followed by " | " and the builder's text; the builder is empty here, so a
     * receipt numbered R1 yields "R1 | ".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        return receiptNo + " | " + sb.toString().replaceFirst(", ", "");


    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
         String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(Date receiptDate) {
        Date oldReceiptDate = this.receiptDate;
        this.receiptDate = receiptDate;
        changeSupport.firePropertyChange("receiptDate", oldReceiptDate, receiptDate);
    }
    
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    
    /**
     * Returns receiptNo as the primary key value.
     */
    @Override
    public Object getPrimarykey() {
        return receiptNo;
    }

    /**
     * Returns msgNoError() unconditionally; no field checks are made here, unlike
     * Receiving.getSaveError.
     */
    public String getSaveError() {
        return msgNoError();
    }
    
    /**
     * Sets amount to 0.0 through setAmount, so listeners receive an amount change from whatever
     * value it held before.
     */
    public void recomputeAmount() {
        double total = 0;
        setAmount(total);
    }
    
}
