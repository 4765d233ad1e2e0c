/*
 * Persists one withdrawal line, which is a quantity of an item tied to a withdrawal summary, a
 * receiving record and a sales order, and keeps its derived values current as fields are edited.
 * Most setters report the change through the inherited changeSupport and then cascade. Quantity
 * setters derive the received quantity, which drives recomputeAmount, which tells the summary and
 * any memo about their new totals. Net and commission feed recomputeCommissionAmount. Reassigning
 * the receiving or sales order detaches this line from the old parent, while getSaveError attaches
 * it to its receiving and checks availability before a save.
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
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    // Percentages 1 to 5 hold fractions, not whole percents: each is multiplied into the running
    // price, so 0.1 adds ten percent on top of the previous step.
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
    // Flat amount added per unit after the percentage steps.
    @Basic(optional = false)
    @Column(name = "Direct1", nullable = false)
    private double direct1;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Memo", length = 100)
    private String memo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID", nullable = false)
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @JoinColumn(name = "SiteCodeDetail", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCodeDetail;
    
    // Free-text commission terms such as "5+P10", parsed by recomputeCommissionAmount, which also
    // rewrites this field into its normalized form.
    @Column(name = "Commission", nullable = false)
    private String commission;

    @Column(name = "CommissionAmt", nullable = false)
    private double commissionAmt;

    // Per-unit base for the percentage part of the commission. It is unboxed when non-blank
    // commission text is parsed, so it must be set by then.
    @Column(name = "Net", nullable = true)
    private Double net;    

    // Only this constructor runs the inherited create() and zeroes returnQuantity, amount,
    // paidAmount and price. The other two leave returnQuantity null, so setReleasedQuantity on
    // such an instance does not derive receivedQuantity.
    public Withdrawal() {
        create();
        returnQuantity = 0d;
        amount = 0d;
        paidAmount = 0d;
        price = 0d;
    }

    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;        
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }    

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }
    
    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity; 
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        
        // Received quantity is released minus returned, e.g. 10 released with 2 returned gives 8;
        // setReceivedQuantity then reprices the line.
        if(releasedQuantity != null && returnQuantity != null){
            setReceivedQuantity(releasedQuantity-returnQuantity);
        }
        
        // The sales order's received total depends on this line's quantity, so it is refreshed
        // after the change.
        if(salesOrderID != null){
            salesOrderID.recomputeReceivedQuantity();
        }         
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        
        // Every change to received quantity reprices the line, so amount does not lag behind
        // quantity.
        recomputeAmount();
    }  

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        // Unlike setReleasedQuantity, this has no null guard: releasedQuantity, the new value and
        // withdrawalNo must all be non-null, or unboxing or the summary call throws
        // NullPointerException.
        setReceivedQuantity(releasedQuantity-this.returnQuantity);
        // The summary's discount is refreshed only after the amount has been recomputed through
        // setReceivedQuantity.
        withdrawalNo.recomputeDiscount();
    }    

    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }              
    
    public Double getPrice() {
        return price;
    }

    // Fires no event for price itself; listeners see the effect through the amount and tempAmount
    // events from recomputeAmount. The direct1 and percentage setters work the same way.
    public void setPrice(Double price) {
        this.price = price;
        recomputeAmount();
    }        

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public Double getBalance() {
        // On a CASH term for an item outside the MEMO group, the balance comes from the returned
        // quantity, negated. For example, 2 returned at price 100 with percentage1 0.1, direct1 0
        // and nothing paid gives 2*110*-1 = -220. The product of the (1+pN) factors equals the
        // step-by-step compounding in recomputeAmount. This test checks the item group, whereas
        // recomputeAmount checks memoNo.
        if(withdrawalNo != null && withdrawalNo.getTermCode() != null && withdrawalNo.getTermCode().getTermCode().equals("CASH")
                && (itemCode == null || !itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))){
            return returnQuantity * (price*(1f+percentage1)*(1f+percentage2)*(1f+percentage3)*(1f+percentage4)*(1f+percentage5) + direct1) * -1d - paidAmount;
        }else{
            // Otherwise the balance is the stored amount minus the paid amount; amount must be
            // non-null for the unboxing.
            return amount - paidAmount;
        }
    }

    public double getDirect1() {
        return direct1;
    }

    public void setDirect1(double direct1) {
        this.direct1 = direct1;
        recomputeAmount();
    } 

    public float getPercentage1() {
        return percentage1;
    }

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
     
    // Uses releasedQuantity, so it ignores returns and the CASH rule. For example, price 100,
    // percentage1 0.1, direct1 5 and 10 released gives (110+5)*10 = 1150 even if 2 were returned.
    // Returns null rather than 0 when quantity or price is missing.
    public Double getTempAmount(){
        if(releasedQuantity != null && price != null){
            double tempPrice = getPrice();
            tempPrice += (tempPrice * getPercentage1());
            tempPrice += (tempPrice * getPercentage2());
            tempPrice += (tempPrice * getPercentage3());
            tempPrice += (tempPrice * getPercentage4());
            tempPrice += (tempPrice * getPercentage5());
            tempPrice += getDirect1();
            return (releasedQuantity * tempPrice);
        }else{
            return null;
        }
    }
    
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        // Rounding through round2 happens before the old value is read, so the stored value and
        // the event both carry the rounded figure.
        amount = round2(amount);
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }    

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        // The description is read before itemCode changes because getItemDesc depends on the item.
        // Firing itemDesc lets anything bound to the description refresh along with the item.
        String oldItemDesc = getItemDesc();
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());
    }

    public Site getSiteCodeDetail() {
        return siteCodeDetail;
    }

    public void setSiteCodeDetail(Site siteCodeDetail) {
        Site oldSiteCodeDetail = this.siteCodeDetail;
        this.siteCodeDetail = siteCodeDetail;
        changeSupport.firePropertyChange("siteCodeDetail", oldSiteCodeDetail, siteCodeDetail);
    }

    public String getItemDesc() {
        if(itemCode != null){
            // Items in the MEMO group take their description from the free-text memo field. The
            // item must have an item group, since it is dereferenced here.
            if(itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO")){
                return memo;
            }else{
                return itemCode.getItemDesc();
            }
        }else{
            return null;
        }
    }

    // Writes only when the current item is in the MEMO group. For other items, or no item, the
    // value is discarded, since their description comes from the item.
    public void setItemDesc(String memo) {
        if(itemCode != null && itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO")){
            setMemo(memo);
        }
    }
    
    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        
        // Only the previous receiving is updated here: this line leaves its list and its issued
        // quantity is recomputed. The new receiving gains this line in getSaveError.
        if(oldReceivingID != null){
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }        
    }    

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
        
        // Same pattern for sales orders; this setter does not add the line to the new order's
        // list.
        if(oldSalesOrderID != null){
            oldSalesOrderID.getWithdrawalList().remove(this);
            oldSalesOrderID.recomputeReceivedQuantity();
        }        
    }    

    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }    

    // Instances with equal ID and item share a hash, and every unsaved instance with a null ID
    // hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        // Equal only if both ID and item match, with null matching null. Two unsaved lines for the
        // same item are therefore equal, which affects the contains and remove calls on parent
        // lists.
        if ((this.withdrawalID == null && other.withdrawalID != null)
                || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null)
                || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the summary's text; withdrawalNo must be set or this throws NullPointerException.
        return withdrawalNo.toString();
    }    
    
    public void recomputeAmount(){
        Double oldMemoAmount = null;
        Double oldTotalAmount = null;
        Double oldTempAmount = null;
        Double tempPrice = price;
        // Old totals are captured before setAmount so that the summary and memo events carry real
        // before and after values.
        if(withdrawalNo != null){
            oldTotalAmount = withdrawalNo.getTotalAmount();
        }        
        if(memoNo != null){
            oldMemoAmount = memoNo.getTotalAmount();
        }             
        
        // Price compounds step by step: price 100 with percentage1 0.1 and percentage2 0.05
        // becomes 110, then 115.5, and direct1 2 makes it 117.5. On a CASH term with no memo, the
        // amount is the returned quantity negated, e.g. 2 returned gives -235, and received
        // quantity only guards the branch. Otherwise it is received times price, e.g. 3 gives
        // 352.5. Missing quantity or price gives 0.
        if(receivedQuantity != null && price != null){
            if(withdrawalNo != null && withdrawalNo.getTermCode() != null && withdrawalNo.getTermCode().getTermCode().equals("CASH") && memoNo == null){
                tempPrice += (tempPrice*percentage1);
                tempPrice += (tempPrice*percentage2);
                tempPrice += (tempPrice*percentage3);
                tempPrice += (tempPrice*percentage4);
                tempPrice += (tempPrice*percentage5);
                tempPrice += direct1;
                
                setAmount(returnQuantity * tempPrice * -1d);
            }else{
                tempPrice += (tempPrice*percentage1);
                tempPrice += (tempPrice*percentage2);
                tempPrice += (tempPrice*percentage3);
                tempPrice += (tempPrice*percentage4);
                tempPrice += (tempPrice*percentage5);
                tempPrice += direct1;
                
                setAmount(receivedQuantity * tempPrice);
            }
        }else{
            setAmount(0d);
        }
        
        if(withdrawalNo != null){
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            // originalAmount is sent with null as the old value because no prior value was
            // captured.
            withdrawalNo.firePropertyChange("originalAmount", null, withdrawalNo.getOriginalAmount());
        }
        if(memoNo != null){
            memoNo.firePropertyChange("totalAmount", oldMemoAmount, memoNo.getTotalAmount());
        }
        // tempAmount also goes out with a null old value; it follows releasedQuantity, not the
        // amount set above.
        changeSupport.firePropertyChange("tempAmount", oldTempAmount, getTempAmount());
    }
    
    // Applies only the first three percentages plus direct1. For example, price 100 with each of
    // those three at 0.1 and direct1 0 gives 133.1. Price must be non-null.
    public double getBasePrice(){
        Double tempPrice = price;
        tempPrice += (tempPrice*percentage1);
        tempPrice += (tempPrice*percentage2);
        tempPrice += (tempPrice*percentage3);
        tempPrice += direct1;
        return tempPrice;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // This has side effects: it adds the line to its receiving's list if absent and recomputes
        // issued quantity before validating. The availability check therefore counts this line
        // even when a later check fails.
        if(receivingID != null){
            if(!receivingID.getWithdrawalList().contains(this)){
                receivingID.getWithdrawalList().add(this);
            }
            receivingID.recomputeIssuedQuantity();
            if(receivingID.getAvailable() < 0){
                return "Cannot deliver more than available balance.";
            }
        }
        
        // The checks run in the order availability, quantity, price, and only the first failure
        // message is returned.
        if(releasedQuantity == null){
            return msgValueRequired("Quantity");
        }
        if(price == null){
            return msgValueRequired("Price");
        }
        return msgNoError();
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }
    
    // Sums the quantities of all return details; an empty list gives 0, so received equals
    // released. The list and each quantity must be non-null. setReturnQuantity then cascades to
    // amount and the summary's discount.
    public void recomputeReturnQuantity(){
        Double var = 0d;
        for(int i=0; i<withdrawalreturndetailList.size(); i++){
            var += withdrawalreturndetailList.get(i).getQuantity();
        }
        setReturnQuantity(var);
    }
    
    // Returns the first detail whose return number equals the given return, or null. The
    // comparison calls equals on the argument, so it must be non-null.
    public Withdrawalreturndetail getReturnDetail(Withdrawalreturn dummy){
        for(Withdrawalreturndetail detail : withdrawalreturndetailList){
            if(dummy.equals(detail.getReturnNo())){
                return detail;
            }
        }
        return null;
    }
    
    public int compareTo(Object w){
        // A missing seq on either side counts as equal, so such lines have no defined order
        // against others. An argument that is not a Withdrawal throws ClassCastException.
        if(seq != null && ((Withdrawal)w).getSeq() != null){
            return seq.compareTo(((Withdrawal)w).getSeq());
        }else{
            return 0;
        }
    }

    public Double getNet() {
        return net;
    }

    public void setNet(Double net) {
        Double oldNet = this.net;
        this.net = net;
        changeSupport.firePropertyChange("net", oldNet, net);
        
        // Amount is recomputed before commission. recomputeCommissionAmount then needs
        // withdrawalNo, and it needs receivedQuantity when commission text is present.
        recomputeAmount();
        recomputeCommissionAmount();
    }

    public String getCommission() {
        return commission;
    }

    // Stores the raw text without a change event; the parse that follows normalizes the text in
    // place and updates commissionAmt.
    public void setCommission(String commission) {
        this.commission = commission;
        
        recomputeCommissionAmount();
    }
    
    public double getCommissionAmt() {
        return commissionAmt;
    }

    public void setCommissionAmt(double commissionAmt) {
        double oldCommissionAmt = this.commissionAmt;
        this.commissionAmt = commissionAmt;
        changeSupport.firePropertyChange("commissionAmt", oldCommissionAmt, commissionAmt);
    }
    
    // Parses the commission text: terms containing "P" are a fixed peso amount, others a percentage of net.
    private void recomputeCommissionAmount(){
        try{
            double percentCommission = 0d;
            double pesoCommission = 0d;
            // Read before the blank check, so withdrawalNo must be set even when commission is
            // blank.
            double oldTotalCommission = withdrawalNo.getTotalCommission();
            // Blank text sets the amount to 0 and returns before the summary's totalCommission
            // event fires.
            if(commission == null || commission.trim().isEmpty()){
                setCommissionAmt(0d);
                return;
            }
            // Normalization writes back to the field. For example, " 5 + p10 " becomes "5+P10",
            // and later each sign gains a leading space, giving "5 +P10".
            commission = commission.toUpperCase();
            commission = commission.replace(" ", "");
            // A trailing minus has no number after it, so it is dropped before splitting.
            if(commission.endsWith("-")){
                commission = commission.substring(0, commission.length()-1);
            }
            commission = commission.replace("++", "+");
            commission = commission.replace("--", "-");
            // A space before each sign makes every signed term a separate token for the split
            // below.
            commission = commission.replace("-", " -");
            commission = commission.replace("+", " +");
            commission = commission.trim();

            // Tokens containing P add a flat amount and the others add a percent. "5 +P10" gives
            // 0.05 and 10, and "5 -2" gives 0.05 - 0.02 = 0.03. A token that does not parse raises
            // NumberFormatException.
            String[] split = commission.split(" ");
            for(int i=0; i<split.length; i++){
                if(split[i].contains("P")){
                    pesoCommission += Float.parseFloat(split[i].replace("P", "").replace("+", ""));
                }else{
                    percentCommission += Float.parseFloat(split[i].replace("+", ""))/100f;
                }
            }
            // Both parts scale by received quantity. For example, net 200 with 0.05 and 10 and 3
            // received gives (10+10)*3 = 60. Net and receivedQuantity are unboxed here.
            setCommissionAmt((net*percentCommission + pesoCommission) * receivedQuantity);
            withdrawalNo.firePropertyChange("totalCommission", oldTotalCommission, withdrawalNo.getTotalCommission());   
        }catch(Exception e){
            // Any exception reaches the caller unchanged.
            throw e;
        }
    }
}
