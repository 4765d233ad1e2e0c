/*
 * JPA entity for one request line in table request, with a database-generated numeric key. Each
 * line links one Item, its Requestsummary header and a Salesorder, and the Purchasing and Transfer
 * rows point back to it. The scalar and reference setters store the value and fire a property
 * change through changeSupport; the two list setters only assign. setQuantity also calls back into
 * the linked sales order. recomputeOrdered rebuilds the ordered figure from the purchasing rows
 * and publishes it through setOrdered. getSaveError requires only an item.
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
@Table(name = "request")
@NamedQueries({
    @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})

public class Request extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;
    // requestID comes from the database identity column, so it stays null until the row is
    // inserted; hashCode, equals and getPrimarykey all depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
    // quantity, requestedQty, ordered, price and amount are primitive doubles, so they start at
    // 0.0 and cannot hold null; no code here derives amount from price and quantity.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
    @Basic(optional = false)
    @Column(name = "RequestedQty", nullable = false)
    private double requestedQty;
    // ordered is the value recomputeOrdered writes through setOrdered.
    @Basic(optional = false)
    @Column(name = "Ordered", nullable = false)
    private double ordered;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID", nullable = false)
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    // Purchasing rows cascade only refresh, so persisting or removing a request leaves them
    // untouched; recomputeOrdered and Requestsummary.updateStatus both read this list.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "requestID")
    private List<Purchasing> purchasingList;
    // Transfers cascade every operation, so persisting, merging or removing a request does the
    // same to its transfers.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "requestID")
    private List<Transfer> transferList;
    // A primitive char that the constructor starts at 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    // create() runs before status is written directly to the field, so this default fires no
    // property change.
    public Request() {
        create();
        this.status = 'N';

    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        Long oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);

        // The field is assigned and the change is fired before recomputeRequestQuantity runs on
        // the linked Salesorder, so that call sees this request already holding the new quantity.
        // With no sales order set, only the event fires.
        if (salesOrderID != null) {
            salesOrderID.recomputeRequestQuantity();
        }
    }

    public double getRequestedQty() {
        return requestedQty;
    }

    public void setRequestedQty(double requestedQty) {
        double oldRequestedQty = this.requestedQty;
        this.requestedQty = requestedQty;
        changeSupport.firePropertyChange("requestedQty", oldRequestedQty, requestedQty);
    }

    public double getOrdered() {
        return ordered;
    }

    public void setOrdered(double ordered) {
        double oldOrdered = this.ordered;
        this.ordered = ordered;
        changeSupport.firePropertyChange("ordered", oldOrdered, ordered);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Requestsummary getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    // Unlike the scalar setters, this one fires no property change, so bound listeners are not
    // told when the list is replaced.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    

    // The hash uses requestID only, so every unsaved request hashes to 0 and the hash changes once
    // the database assigns an ID. A request placed in a hash-based set before its first insert may
    // not be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestID != null ? requestID.hashCode() : 0);
        return hash;
    }

    // Equality needs both the same requestID and the same itemCode. Because the ID is null before
    // insert, two unsaved requests for the same item compare equal, while requests for different
    // items never do. Hashing on the ID alone stays consistent with this, since equal requests
    // share that ID.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        if ((this.requestID == null && other.requestID != null)
                || (this.requestID != null && !this.requestID.equals(other.requestID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null)
                || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }

        return true;
    }

    // Fixed text around the generated ID, which shows as null before insert.
    @Override
    public String toString() {
        return "entity.Request[ requestID=" + requestID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return requestID;
    }

    /*
     * To ensure that entity commit only if the necessary columns are occupied
     * @return error field
     */
    @Override
    public String getSaveError() {

        // Only the item is checked; a quantity or price of 0 passes, and the header and sales
        // order links are not checked here.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }        
        return msgNoError();
    }

    // Sums over the purchasing rows: a row whose POStatus is 'L' or 'X' adds its received
    // quantity, and any other row adds its order quantity when that is non-null. For example, rows
    // ('L', received 4, ordered 6), (other, ordered 10) and (other, ordered null) give 4 + 10 =
    // 14. purchasingList must be non-null, and an empty list sets ordered to 0.
    public void recomputeOrdered() {

        Double total = 0.0;
        for (int i = 0; i < purchasingList.size(); i++) {
            if (purchasingList.get(i).getPOStatus() == 'L' || purchasingList.get(i).getPOStatus() == 'X') {
                total += purchasingList.get(i).getReceivedQuantity();
            } else if (purchasingList.get(i).getOrderQuantity() != null) {
                total += purchasingList.get(i).getOrderQuantity();
            }
        }

        // Goes through the setter so listeners receive the new total.
        setOrdered(total);
    }
    

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    // Like setTransferList, this assigns without firing a change event.
    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }
}
