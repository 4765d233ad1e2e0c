/*
 * JPA entity for one withdrawal header row in table withdrawalsummary, which owns a list of
 * Withdrawal lines that point back to it. Most setters save the new value and then send the old
 * and new values through the inherited changeSupport, so bound views stay in step. Some setters
 * also announce a derived property such as balance or totalAmount, or make every line recompute
 * its amount. Totals, balance and commission are worked out from the line list on each call and
 * are never stored. getSaveError validates the header; when validation passes it also chooses the
 * discount codes and calls recomputeDiscount, which rewrites the discount lines. reassignPayments
 * spreads the header discount over the lines as paid amounts.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "withdrawalsummary")
@NamedQueries({
    // The only named query loads every row, with no filter and no ordering.
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The primary key is a string that the caller assigns, because no generation strategy is
    // declared; hashCode, equals, toString and getPrimarykey all rely on it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    // The mapping requires a site, and getSaveError checks for one before anything else.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // This header-level amount is held as a float. getBalance subtracts it from the sum of the
    // line balances, and reassignPayments hands it out over the lines as paid amounts.
    @Column(name = "Discount")
    private float discount;
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "Remarks")
    private String remarks;
    // The DATE temporal type keeps only the calendar date, so a time of day set here is not
    // stored; shippingDate is mapped the same way.
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    @Column(name = "CounterNo")
    private String counterNo;
    @Column(name = "ShippingDate")
    @Temporal(TemporalType.DATE)
    private Date shippingDate;
    @Column(name = "Vessel")
    private String vessel;
    @Column(name = "BillOfLading")
    private String billOfLading;
    @Column(name = "CommissionNo")
    private String commissionNo;
    @Column(name = "PONo")
    private String poNo;
    @Column(name = "VoyageNo")
    private String voyageNo;
    @Column(name = "Freight")
    private double freight;
    @Column(name = "Handling")
    private double handling;
    @Column(name = "ReturnCopy")
    private boolean returnCopy;
    @Column(name = "ActualAmount")
    private double actualAmount;
    // A single-character status; the no-argument constructor sets it to 'N'.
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
    // Persist, merge and refresh cascade to the lines, but remove does not. Deleting a summary
    // therefore does not delete its lines through JPA.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // getSaveError clears this field and refills it from the lines whose item group is DISCOUNT
    // and whose conversion is positive, so a value set before validation does not survive it.
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode") 
    @ManyToOne
    private Item discountCode2;
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;

    // Constructor for a new record. super.create() runs first and the defaults follow: the
    // logged-in user becomes preparedBy, the document date becomes the current moment, the flags
    // start false and freight, handling and discount start at zero.
    public Withdrawalsummary() {
        super.create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new java.util.Date();
        this.ewt = false;
        this.discount = 0f;
        this.returnCopy = false;
        this.freight = 0d;
        this.handling = 0d;
    }

    // Only the key is set. create() is not called and no defaults are applied, so status keeps the
    // char zero value and preparedBy and documentDate stay null.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // status is unboxed into the char field, so a null Character throws NullPointerException. No
    // other defaults are applied.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        // The old value has to be read before the assignment so the event carries both values. The
        // other plain setters in this class follow the same read, assign, fire pattern.
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }
    
    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        String oldPONo = this.poNo;
        this.poNo = poNo;
        changeSupport.firePropertyChange("poNo", oldPONo, poNo);
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public void setVoyageNo(String voyageNo) {
        String oldVoyageNo = this.voyageNo;
        this.voyageNo = voyageNo;
        changeSupport.firePropertyChange("voyageNo", oldVoyageNo, voyageNo);
    }
    
    public Date getApprovedDate() {
        return approvedDate;
    }

    public String getCommissionNo() {
        return commissionNo;
    }

    public void setCommissionNo(String commissionNo) {
        String oldCommissionNo = this.commissionNo;
        this.commissionNo = commissionNo;
        changeSupport.firePropertyChange("commissionNo", oldCommissionNo, commissionNo);
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public float getDiscount() {
        return discount;
    }

    // The balance is read before the assignment because getBalance subtracts the discount. For
    // example, if the line balances sum to 500, the balance is 500 before setDiscount(50) and 450
    // after, and a "balance" event fires with 500 and 450.
    public void setDiscount(float discount) {
        double oldBalance = getBalance();
        float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        double oldActualAmount = this.actualAmount;
        this.actualAmount = actualAmount;
        changeSupport.firePropertyChange("actualAmount", oldActualAmount, actualAmount);
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        // The old total is read first so the "totalAmount" event can pair it with the value read
        // after the change. getTotalAmount sums only the line amounts. setHandling works the same
        // way.
        double oldTotalAmount = getTotalAmount();
        double oldFreight = this.freight;
        this.freight = freight;
        changeSupport.firePropertyChange("freight", oldFreight, freight);
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    public double getHandling() {
        return handling;
    }

    public void setHandling(double handling) {
        double oldTotalAmount = getTotalAmount();
        double oldHandling = this.handling;
        this.handling = handling;
        changeSupport.firePropertyChange("handling", oldHandling, handling);
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    // Accessors and events use the property name returnedCopy, while the field and column are
    // named returnCopy, so a binding must refer to returnedCopy.
    public boolean isReturnedCopy() {
        return returnCopy;
    }

    public void setReturnedCopy(boolean returnedCopy) {
        boolean oldReturnedCopy = this.returnCopy;
        this.returnCopy = returnedCopy;
        changeSupport.firePropertyChange("returnedCopy", oldReturnedCopy, returnedCopy);
    }

    // Adds up each line's commission amount; a null list gives 0.
    public Double getTotalCommission() {
        Double totalAmount = 0d;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                totalAmount += withdrawal.getCommissionAmt();
            }
        }
        return totalAmount;
    }

    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        // The flag is stored before the lines are recomputed, so any recomputation that reads this
        // summary sees the new value. A null list skips recomputation.
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).recomputeAmount();
            }
        }
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        // The event goes out under the name "deposit", so a listener has to register for that name
        // to hear about changes to depositDate.
        changeSupport.firePropertyChange("deposit", oldDepositDate, depositDate);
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // The list is assigned directly and no change event fires, so listeners are not told about
        // the new totals or balance when the list is replaced.
        this.withdrawalList = withdrawalList;
    }

    // Counts every line, memo and discount lines included; a null list counts as zero.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        }
        return 0;
    }

    // Each non-null line amount goes through round2 before it is added, so the total is the sum of
    // the per-line results and not round2 of the raw sum. Null amounts and a null list add
    // nothing. Freight and handling are not part of this total.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null) {
                    totalAmount += round2(withdrawalList.get(i).getAmount());
                }
            }
        }
        return totalAmount;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        // As in setEwt, the new terms are stored before each line recomputes its amount; a null
        // list skips the loop.
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
        if (withdrawalList != null) {
            for (Withdrawal withdrawal:withdrawalList) {
                withdrawal.recomputeAmount();
            }
        }
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        setDiscountAndEWT();
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Item getDiscountCode1() {
        return discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1 = this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }

    // Returns the first line whose item equals discountCode1. It returns null when the code is
    // unset or when no line matches. getDiscountID2 does the same for discountCode2.
    public Withdrawal getDiscountID1() {
        if (discountCode1 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode1)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Item getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2 = this.discountCode2;
        this.discountCode2 = discountCode2;
        changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }

    public Withdrawal getDiscountID2() {
        if (discountCode2 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode2)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Date getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(Date shippingDate) {
        Date oldShippingDate = this.shippingDate;
        this.shippingDate = shippingDate;
        changeSupport.firePropertyChange("shippingDate", oldShippingDate, shippingDate);
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        String oldVessel = this.vessel;
        this.vessel = vessel;
        changeSupport.firePropertyChange("vessel", oldVessel, vessel);
    }

    public String getBillOfLading() {
        return billOfLading;
    }

    public void setBillOfLading(String billOfLading) {
        String oldBillOfLading = this.billOfLading;
        this.billOfLading = billOfLading;
        changeSupport.firePropertyChange("billOfLading", oldBillOfLading, billOfLading);
    }

    @Override
    public int hashCode() {
        // Only the withdrawal number goes into the hash, which keeps it consistent with equals; a
        // summary with a null number hashes to 0.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two summaries whose numbers are both null count as equal, such as two new headers not
        // yet numbered. A null argument fails the instanceof test and returns false.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and return the first failing message. A customer is required
        // unless the type code is ADJ; a null transaction type also requires a customer.
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        }
        if ((typeCode == null || !typeCode.getTypeCode().equals("ADJ")) && customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (documentDate == null) {
            return msgValueRequired("DR Date");
        }
        // The date is compared with the current moment, not the current day. A document date of
        // today at 15:00 checked at 10:00 is rejected.
        if (documentDate.after(new java.util.Date())) {
            return msgValueCannotBeLater("DR Date", "Today");
        }
        if (approvedDate != null && approvedDate.after(new java.util.Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        }
        // Only a null list fails here. An empty list passes this check and goes on to line
        // validation.
        if (withdrawalList == null) {
            return msgValueRequired("Items");
        }
        // Both codes are cleared first so the loop below rebuilds them from the current lines.
        // These setters fire change events even while validating.
        setDiscountCode1(null);
        setDiscountCode2(null);
        // The first DISCOUNT line with a positive conversion fills discountCode1, and each later
        // one overwrites discountCode2. With three such lines, discountCode2 ends up holding the
        // third line's item. Lines with a null or non-positive conversion are skipped.
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                if (withdrawalList.get(i).getItemCode().getConversion()!=null && withdrawalList.get(i).getItemCode().getConversion()>0) {
                    if (discountCode1==null) {
                        setDiscountCode1(withdrawalList.get(i).getItemCode());
                    } else {
                        setDiscountCode2(withdrawalList.get(i).getItemCode());
                    }
                }
            }
        }
        // Line-level validation goes through the inherited getSaveError(List), and its message is
        // compared with msgNoError() by equals.
        String temp = getSaveError(withdrawalList);
        if (!temp.equals(msgNoError())) {
            return temp;
        }
        // Discount lines are rewritten only after every check has passed, and the method then
        // returns the no-error message. As a result, validating a valid summary changes its lines.
        recomputeDiscount();
        return temp;
    }

    private void setDiscountAndEWT() {
    }
    
    @Override 
    public void addUpdateListener() {
        // The summary registers its own listener and then one on each line, so edits to the lines
        // are tracked as well; with a null list only the summary is registered.
        super.addUpdateListener();
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }

    // Rebuilds the discount lines from the gross value of the regular lines. The list must not be
    // null, because it is looped over without a check.
    public void recomputeDiscount() {
        double amount = 0d;
        
        // gross amount of all regular (non-memo, non-discount) lines
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (!withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO") &&
                    !withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                // The five percentages compound. Price 100 with percentage1 0.1 becomes 110, and
                // percentage2 0.05 brings it to 115.5. With the rest at zero, direct1 of 2 gives
                // 117.5, and a released quantity of 3 adds 352.5 to the amount.
                double price = withdrawalList.get(i).getPrice();
                price += price * withdrawalList.get(i).getPercentage1();
                price += price * withdrawalList.get(i).getPercentage2();
                price += price * withdrawalList.get(i).getPercentage3();
                price += price * withdrawalList.get(i).getPercentage4();
                price += price * withdrawalList.get(i).getPercentage5();
                price += withdrawalList.get(i).getDirect1();
                amount += withdrawalList.get(i).getReleasedQuantity() * price;
            }
        }
        
        // percentage discounts apply in sequence on the remaining amount
        for (int i = 0; i < withdrawalList.size(); i++) {
            // The gross amount is fully worked out before this loop starts, so where a discount
            // line sits among the regular lines does not matter, but the order among discount
            // lines does. A percentage line here also needs a non-inventory item group, which
            // getSaveError does not check.
            if (withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                Item item = withdrawalList.get(i).getItemCode();
                if (item.getConversion() != null && item.getConversion()>0
                        && !item.getItemGroupCode().isInventory()) {
                    // The quantity becomes the running amount and the price becomes minus the
                    // conversion divided by 100. With amount 1000 and conversion 10, the quantity
                    // is 1000 and the price is -0.1. The line's own getAmount is then added to the
                    // running amount, so the next percentage line applies to what is left.
                    withdrawalList.get(i).setReleasedQuantity(amount);
                    withdrawalList.get(i).setPrice(-1.0 * item.getConversion() / 100.0);
                    amount += withdrawalList.get(i).getAmount();
                } else {
                    // Any other discount line gets a fixed negative price equal to its item's
                    // selling price. Its quantity is left as it is, and the running amount is not
                    // reduced.
                    withdrawalList.get(i).setPrice(item.getSellingPrice() * -1);
                }
            }
        }
    }
    
    public void reassignPayments() {
        // The discount is handed out over the lines in list order. Each line is first reset to 0
        // paid and then receives the smaller of its amount and what remains. With discount 150 and
        // line amounts 100 and 80, the first line is paid 100 and the second 50.
        double oldBalance = getBalance();
        double balance = 0d;
        double amount = 0d;
        amount += discount; 
        
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).setPaidAmount(0d);
            // A line is fully paid only while the remainder is positive and at least the line's
            // amount. Otherwise it takes whatever remains, which may be 0, and the remainder
            // becomes 0.
            if (amount >=withdrawalList.get(i).getAmount() && amount>0) {
                withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
                amount -= withdrawalList.get(i).getAmount();                
            } else {
                withdrawalList.get(i).setPaidAmount(amount);
                amount = 0d;
            }
            balance += withdrawalList.get(i).getBalance();
        }
        // Any excess goes onto the last line. With discount 200 and amounts 100 and 80, 20 is left
        // after the loop, the last line's paid amount rises from 80 to 100, and 20 comes off the
        // summed balance.
        if (amount>0) {
            Withdrawal withdrawal = withdrawalList.get(withdrawalList.size()-1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
            balance-=amount;
        }
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }
    
    // The sum of the line balances minus the header discount. A null list gives minus the
    // discount, for example -50 when the discount is 50.
    public double getBalance() {
        double amount = 0d;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                amount += withdrawalList.get(i).getBalance();
            }
        }
        amount -= discount;
        return amount;
    }
    
    // Uses the same price build-up as recomputeDiscount, but only MEMO lines are skipped here, so
    // DISCOUNT lines are counted at their current price. Lines with a null released quantity are
    // skipped, and each line's product goes through round2. The list must not be null.
    public double getOriginalAmount() {
        double amount = 0d;
        for (Withdrawal withdrawal:withdrawalList) {
            if (!withdrawal.getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO") && 
                    withdrawal.getReleasedQuantity()!=null) {
                double temPrice = withdrawal.getPrice();
                temPrice += temPrice * withdrawal.getPercentage1();
                temPrice += temPrice * withdrawal.getPercentage2();
                temPrice += temPrice * withdrawal.getPercentage3();
                temPrice += temPrice * withdrawal.getPercentage4();
                temPrice += temPrice * withdrawal.getPercentage5();
                temPrice += withdrawal.getDirect1();
                amount += round2(temPrice * withdrawal.getReleasedQuantity());
            }
        }
        return amount;
    }
}
