/*
 * Maps one line of a receiving report: an item received under a Receivingsummary, optionally tied
 * to a Purchasing record, with quantities, a base price and five compounding markups. Setters
 * record values and mostly fire property changes. Those touching received quantity, price,
 * percentages or return quantity also call recomputeAmount, which rewrites amount and notifies the
 * owning summary that its totalAmount may have changed. Available stock is derived as received
 * minus issued, and issued and return quantities are rebuilt by summing the withdrawal and
 * return-detail lists. getSaveError validates in a fixed order and returns the first message
 * found.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "receiving")
@NamedQueries({
    // Receiving.findAll selects every row with no ordering.
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {

    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Total released by withdrawals; the constructor starts it at 0.0 and recomputeIssuedQuantity
    // rebuilds it.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    // The column is non-null but the field starts null; recomputeAmount then bills the full
    // received quantity.
    @Column(name = "ReturnQuantity", nullable = false)
    private Double returnQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Markup fractions, e.g. 0.1 for ten percent, applied one after another by recomputeAmount; as
    // primitive floats they default to 0, which leaves the price unchanged.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    // Normally derived by recomputeAmount, though setAmount can also write it directly.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Primitive double, so it reads 0 until set; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    @Column(name = "Memo", length = 100)
    private String memo;    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Owned by the receivingID field on Withdrawal; merge and refresh cascade from here. It must
    // be non-null before recomputeIssuedQuantity runs.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it is null on a new instance until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    // Optional link; merge cascades to it, and both setPrice and getSaveError reach through it.
    @JoinColumn(name = "PurchasingID")
    @ManyToOne(cascade = {CascadeType.MERGE})
    private Purchasing purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Required link to the report header; recomputeAmount notifies it, and toString reads its
    // number.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    // Summed by recomputeReturnQuantity; must be non-null when that runs.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Receivingreturndetail> receivingreturndetailList;

    // Starts issuedQuantity at 0.0 so getAvailable yields a number as soon as receivedQuantity is
    // set.
    public Receiving() {
        create();
        this.issuedQuantity = 0.0;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Reads available both before and after the assignment so listeners of the derived available
    // property also get an event, then recomputes the amount. Example: with issued 4, changing
    // received from 8 to 10 moves available from 4 to 6.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    // Fires issuedQuantity and available changes; amount does not depend on issued quantity, so it
    // is not recomputed.
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());

    }

    // Null unless both quantities are set; otherwise it is the difference passed through round2,
    // e.g. 10.0 received and 3.5 issued gives round2(6.5).
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null) {
            return round2(receivedQuantity - issuedQuantity);
        }
        else return null;
    }

    public Double getPrice() {
        return price;
    }

    // Pushes the same price onto the linked Purchasing record when one is set, then recomputes the
    // amount.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        if (purchasingID != null) {
            purchasingID.setPrice(price);
        }
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // The percentage setters fire no event of their own; listeners see only the amount event from
    // recomputeAmount.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
    }

    public String getMemo() {
        return memo;
    }

    // Unlike most setters, setMemo and setMemoNo fire no property change.
    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        this.memoNo = memoNo;
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    // Returned units are not billed, so the amount is recomputed after each change.
    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        recomputeAmount();
    }

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    // Captures the summary's total before this line's amount changes, so the totalAmount event
    // carries both values. With received quantity and price set, it compounds the price by each
    // percentage in turn. It then multiplies by received minus returned quantity, or by received
    // alone when returnQuantity is null. Otherwise amount keeps its previous value. Example: price
    // 100 with percentage1 0.1, percentage2 0.05 and the rest 0 gives 110, then 115.5; received 10
    // and returned 2 give amount 8 × 115.5 = 924.
    private void recomputeAmount() {
        Double oldTotalAmount = receivingNo == null ? null : receivingNo.getTotalAmount();

        if (receivedQuantity != null && price != null) {
            // each percentage is applied on top of the previously marked-up price
            Double tempPrice = price;
            if(tempPrice == null) tempPrice = 0.0d;
            tempPrice = tempPrice + (tempPrice * percentage1);
            tempPrice = tempPrice + (tempPrice * percentage2);
            tempPrice = tempPrice + (tempPrice * percentage3);
            tempPrice = tempPrice + (tempPrice * percentage4);
            tempPrice = tempPrice + (tempPrice * percentage5);

            if(receivedQuantity != null && returnQuantity != null && price != null) {
                setAmount((receivedQuantity - returnQuantity) * tempPrice);
            } else if (receivedQuantity != null && price != null) {
                setAmount(receivedQuantity * tempPrice);
            } else {
                setAmount(0.0);
            }
        }
        // This fires whenever a summary is set, even when the amount branch was skipped.
        if (receivingNo != null) {
            receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
        }
    }

    // Sums releasedQuantity across withdrawals, skipping nulls, so 2.0, null and 3.0 give 5.0. The
    // result goes through setIssuedQuantity so the available event fires as well.
    public void recomputeIssuedQuantity() {
        Double total = 0.0;
        for (int i = 0; i < this.withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReleasedQuantity() != null) {
                total = total + withdrawalList.get(i).getReleasedQuantity();
            }
        }
        setIssuedQuantity(total);
    }

    // Uses only receivingID; equal objects always share that id, so this stays consistent with the
    // stricter equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    // Requires receivingID, purchasingID and itemCode all to match, each treating two nulls as
    // equal and rejecting any non-Receiving, including null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Builds "batch | item | report number", omitting the batch part when batchNo is null;
    // itemCode and receivingNo must be set, or this throws NullPointerException.
    @Override
    public String toString() {
        return (getBatchNo() == null ? "" : getBatchNo() + " | ") + getItemCode().toString() + " | " + getReceivingNo().getReceivingNo();
    }

    public Object getPrimarykey() {
        return receivingID;
    }

    // Checks run in a fixed order and the first failure wins: report, item, quantity present,
    // non-zero, non-negative, then price. With a Purchasing link, it first recomputes that
    // record's received quantity. It then requires matching supplier codes and a non-negative
    // rounded order-minus-received balance: ordered 100 and received 100.5 gives -0.5 and is
    // rejected. Whatever passes those checks still faces the final available check.
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        }
        else if (itemCode == null) {
            return msgValueRequired("Item");
        }
        else if (receivedQuantity == null) {
            return msgValueRequired("Quantity");
        }
        else if(receivedQuantity.doubleValue() == 0d) {
            return msgValueCannotBeZero("Quantity");
        }
        else if (receivedQuantity < 0.0) {
            return msgValueCannotBeNegative("Quantity");
        }
        else if (price == null) {
            return msgValueRequired("Price");
        }
        else if (purchasingID != null) {
            purchasingID.recomputeReceivedQuantity();
            // receivingNo is known to be non-null here because the first check returns otherwise.
            if (!receivingNo.getSupplierCode().equals(purchasingID.getPurchasingNo().getSupplierCode())) {
                return "Supplier of this PO is not the same with the supplier of this RR.";
            }
            else if (round2(purchasingID.getOrderQuantity() - purchasingID.getReceivedQuantity()) < 0) {
                return "Cannot order more than PO available balance.";
            }
        }
        
        // Example: received 5 with issued 6 makes available -1, so the save is refused.
        if (getAvailable() != null && getAvailable() < 0) {
            return "Received quantity cannot be less than Issued quantity.";
        }
        return msgNoError();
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Null when amount is unset; otherwise amount minus paidAmount, e.g. 924 - 400 = 524.
    public Double getBalance() {
        if(amount != null) {
            return amount - paidAmount;
        } else {
            return null;
        }
    }

    // Adds every return detail's quantity, then goes through setReturnQuantity so the amount is
    // recomputed as well.
    public void recomputeReturnQuantity() {
        Double total = 0.0;
        for (int i = 0; i < this.receivingreturndetailList.size(); i++) {
            total = total + receivingreturndetailList.get(i).getQuantity();
        }
        setReturnQuantity(total);
    }
        
}
