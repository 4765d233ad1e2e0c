/*
 * Maps one line of a sales order to a JPA entity: an item, its ordered, requested and received
 * quantities, a price, a number of days and a derived amount, all under a parent
 * Salesordersummary. Changing quantity, price, days or any of the five percentages recomputes the
 * amount. Setting the amount asks the parent to recompute its material and labor unit costs and
 * announces the parent's new total amount. Because of that chain, the parent must be set before
 * any of those setters is called. Received and requested quantities are rebuilt on demand from the
 * linked withdrawals and requests, and getSaveError checks the line before saving.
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
@Table(name = "salesorder")
@NamedQueries({
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")})
public class Salesorder extends BaseEntity
        implements Serializable {

    private static final long serialVersionUID = 1L;
  // Identity key generated by the database on insert; until then it is null, which affects equals
  // and hashCode.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "SalesOrderID", nullable = false)
  private Long salesOrderID;
  // Required parent summary, joined on its order number; recomputeAmount, setAmount and toString
  // all dereference it.
  @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
  @ManyToOne(optional = false)
  private Salesordersummary salesOrderNo;
  // Item for this line; equals compares it together with the ID.
  @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = true)
  @ManyToOne(optional = false)
  private Item itemCode;
  @Basic(optional = false)
  @Column(name = "OrderQuantity", nullable = false)
  private Double orderQuantity;
  // Primitive, so it reads 0.0 until recomputeRequestQuantity or the setter assigns it.
  @Basic(optional = false)
  @Column(name = "RequestQuantity", nullable = false)
  private double requestQuantity;
  // Starts at 0.0 and is rebuilt by recomputeReceivedQuantity from the withdrawals; getSaveError
  // rejects an order quantity below it.
  @Basic(optional = false)
  @Column(name = "ReceivedQuantity", nullable = false)
  private Double receivedQuantity;
  @Basic(optional = false)
  @Column(name = "Price", nullable = false)
  private Double price;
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
  // Derived as orderQuantity times days times price by recomputeAmount; the constructor leaves it
  // null until one of the pricing setters runs.
  @Basic(optional = false)
  @Column(name = "Amount", nullable = false)
  private Double amount;
  // Multiplier in the amount, 1.0 after construction, so a new line prices as quantity times
  // price.
  @Basic(optional = false)
  @Column(name = "Days", nullable = false)
  private Double days;
  @Basic(optional = false)
  @Column(name = "OriginalQuantity", nullable = false)
  private Double originalQuantity;
  @Basic(optional = false)
  @Column(name = "OriginalDays", nullable = false)
  private Double originalDays;
  @Basic(optional = false)
  @Column(name = "CreatedID", nullable = false, length = 15)
  private String createdID;
  @Column(name = "UpdatedID", length = 15)
  private String updatedID;
  @Basic(optional = false)
  @Column(name = "CreatedDate", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date createdDate;
  @Column(name = "UpdatedDate")
  @Temporal(TemporalType.TIMESTAMP)
  private Date updatedDate;

  // Withdrawals and requests that point back to this line; only refresh cascades to them, so
  // persisting or removing the line does not cascade to them.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
  private List<Withdrawal> withdrawalList;
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
  private List<Request> requestList;

    // Defaults are written to the fields directly, so no amount recompute runs here, while the
    // parent summary is still null. requestList is not created here and stays null until it is
    // assigned or loaded.
    public Salesorder() {
      super.create();
      receivedQuantity = 0.0D;
      orderQuantity = 0.0D;
      price = 0.0D;
      days = 1.0D;

      withdrawalList = new ArrayList<Withdrawal>();
    }

    public Long getSalesOrderID() {
      return salesOrderID;
    }

  public void setSalesOrderID(Long salesorderID) {
    Long oldSalesOrderID = salesOrderID;
    this.salesOrderID = salesorderID;
    changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesorderID);
    }

  public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

  public void setSalesOrderNo(Salesordersummary salesorderNo) {
    Salesordersummary oldSalesOrderNo = salesOrderNo;
    this.salesOrderNo = salesorderNo;
    changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesorderNo);
    }

  public Item getItemCode() {
        return itemCode;
    }

  public void setItemCode(Item itemCode) {
    Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
    changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

  public Double getOrderQuantity() {
        return orderQuantity;
    }

  // No property change is fired for the quantity itself; listeners see the edit only through
  // amount and the parent's totalAmount. setPrice behaves the same way.
  public void setOrderQuantity(Double orderQuantity) {
    this.orderQuantity = orderQuantity;
    recomputeAmount();
  }

  public double getRequestQuantity() {
    return requestQuantity;
  }

  public void setRequestQuantity(double requestQuantity) {
    double oldRequestQuantity = this.requestQuantity;
    this.requestQuantity = requestQuantity;
    changeSupport.firePropertyChange("requestQuantity", oldRequestQuantity, requestQuantity);
  }

  public Double getReceivedQuantity() {
    return receivedQuantity;
  }

  public void setReceivedQuantity(Double receivedQuantity) {
    Double oldReceivedQuantity = this.receivedQuantity;
    this.receivedQuantity = receivedQuantity;
    changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
  }

  public Double getPrice() {
        return price;
    }

  public void setPrice(Double price) {
    this.price = price;
    recomputeAmount();
    }

  public float getPercentage1() {
    return percentage1;
  }

  // Each percentage setter stores its value and reruns recomputeAmount; the amount formula itself
  // uses only quantity, days and price.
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

  // After announcing the new amount, asks the parent summary to recompute its material and labor
  // unit costs; a null parent throws NullPointerException here.
  public void setAmount(Double amount) {
    Double oldAmount = this.amount;
        this.amount = amount;
    changeSupport.firePropertyChange("amount", oldAmount, amount);
    salesOrderNo.recomputeMaterialUnitCost();
    salesOrderNo.recomputeLaborUnitCost();
    }

  public Double getDays() {
    return days;
  }

  // Unlike the quantity and price setters, this fires its own change before recomputing the
  // amount.
  public void setDays(Double days) {
    Double oldDays = this.days;
    this.days = days;
    changeSupport.firePropertyChange("days", oldDays, days);
    recomputeAmount();
  }

  public Double getOriginalQuantity() {
    return originalQuantity;
  }

  public void setOriginalQuantity(Double originalQuantity) {
    Double oldOriginalQuantity = this.originalQuantity;
    this.originalQuantity = originalQuantity;
    changeSupport.firePropertyChange("originalQuantity", oldOriginalQuantity, originalQuantity);
  }

  public Double getOriginalDays() {
    return originalDays;
  }

  public void setOriginalDays(Double originalDays) {
    Double oldOriginalDays = this.originalDays;
    this.originalDays = originalDays;
    changeSupport.firePropertyChange("originalDays", oldOriginalDays, originalDays);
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

  // Hashes only the ID, which stays consistent with equals because equal lines must have equal
  // IDs; every unsaved line hashes to 0.
  public int hashCode() {
        int hash = 0;
      hash += (this.salesOrderID != null ? this.salesOrderID.hashCode() : 0);
        return hash;
    }

    // Equal only when both the ID and the item match, each compared null-safely; two unsaved lines
    // with null IDs are equal when they share an item.
    public boolean equals(Object object) {
    if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder)object;
    if (((this.salesOrderID == null) && (other.salesOrderID != null)) || ((this.salesOrderID != null) && (!this.salesOrderID.equals(other.salesOrderID)))) {
            return false;
        }
    if (((this.itemCode == null) && (other.itemCode != null)) || ((this.itemCode != null) && (!this.itemCode.equals(other.itemCode)))) {
            return false;
        }
        return true;
    }

    // Shows the parent summary's text, so it throws NullPointerException when no parent is set.
    public String toString() {
      return salesOrderNo.toString();
    }

    public Object getPrimarykey() {
    return salesOrderID;
    }

    // The checks run in a fixed order and the first failure is returned: parent present; order
    // quantity present, non-zero and non-negative; price present and non-negative; and finally
    // order quantity not below received quantity, judged on round2 of their difference. A null
    // receivedQuantity fails on unboxing in that last check.
    public String getSaveError() {
    if (salesOrderNo == null) {
      return msgValueRequired("PO No.");
    }
    if (this.orderQuantity == null) {
      return msgValueRequired("Order Quantity");
    }
    if (this.orderQuantity.doubleValue() == 0.0D) {
      return msgValueCannotBeZero("Order Quantity");
    }
    if (this.orderQuantity < 0.0D) {
      return msgValueCannotBeNegative("Order Quantity");
    }
    if (this.price == null) {
      return msgValueRequired("Price");
    }
    if (this.price < 0.0D) {
      return msgValueCannotBeNegative("Price");
    }
    if (round2(getOrderQuantity() - getReceivedQuantity()) < 0.0D) {
      return "Order quantity cannot be less than Received Quantity.";
    }
    return msgNoError();
  }

  // Reads the parent's total before setAmount changes it, so the totalAmount event carries the
  // before and after values. Example: quantity 3, days 2 and price 10.5 give an amount of 63.0. A
  // null quantity, days or price throws NullPointerException on unboxing.
  private void recomputeAmount() {
    Double oldTotalAmount = salesOrderNo.getTotalAmount();
    setAmount(orderQuantity * days * price);
    salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, salesOrderNo.getTotalAmount());
  }

  // Sums the released quantity of each withdrawal, giving 0.0 for an empty list. For example,
  // releases of 2 and 3.5 give 5.5, which is stored through the bean setter so a change event
  // fires.
  public void recomputeReceivedQuantity() {
    Double total = 0.0D;
    for (int i = 0; i < withdrawalList.size(); i++) {
      total += withdrawalList.get(i).getReleasedQuantity();
    }
    setReceivedQuantity(total);
  }

  // Counts each request by the status of its request header: 'N' and 'A' add the requested
  // quantity, 'L' adds the ordered amount, and any other status adds nothing. Example: an 'N'
  // request for 4, an 'L' request with 2 ordered and one request of another status give 6.
  // requestList must be non-null here, since the constructor does not create it.
  public void recomputeRequestQuantity() {
    Double total = 0.0D;
    for (Request request : requestList) {
      if ((request.getRequestNo().getStatus() == 'N') || (request.getRequestNo().getStatus() == 'A')) {
        total += request.getQuantity();
      }
      else if (request.getRequestNo().getStatus() == 'L') {
        total += request.getOrdered();
      }
    }

    setRequestQuantity(total);
  }

  public List<Withdrawal> getWithdrawalList() {
    return withdrawalList;
  }

  // Keeps the caller's list object itself, so later changes to that list show up in
  // recomputeReceivedQuantity.
  public void setWithdrawalList(List<Withdrawal> withdrawalList) {
    this.withdrawalList = withdrawalList;
  }

  public List<Request> getRequestList() {
    return requestList;
  }

  public void setRequestList(List<Request> requestList) {
    this.requestList = requestList;
  }
}
