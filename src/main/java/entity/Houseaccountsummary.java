/*
 * Maps one row of the houseaccountsummary table to a JPA entity keyed by account number. It links
 * each row to a house, up to two extra lots, a customer, agent, broker, sales manager, terms and
 * burial, and owns lists of ledger entries, commissions, surcharges, refunds, history and
 * contracts, with every operation cascading to them. Most setters keep the old value and fire a
 * property change through the inherited changeSupport so bound listeners see edits. Money figures
 * are worked out by walking houseaccountList and reading termCode and houseCode, and updateStatus
 * turns those figures into the status code.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "houseaccountsummary")
public class Houseaccountsummary extends BaseEntity implements Serializable {
    @Column(name = "ConfirmDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date confirmDate;
    @Basic(optional = false)
    @Column(name = "UnitPrice", nullable = false)
    private Float unitPrice;
    @Basic(optional = false)
    @Column(name = "BasePrice", nullable = false)
    private Float basePrice;
        @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    
    /**
     * Each child list, like the three below and houseaccountList and accountcontractList, is the
     * inverse side, owned by the child's accountNo field; with CascadeType.ALL, persisting,
     * merging or removing this summary does the same to every child in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<Commission> commissionList;
    
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<Surcharges> surchargesList;
    
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<Refund> refundList;
    
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<History> historyList;
    private static final long serialVersionUID = 1L;
    /**
     * The primary key, at most 15 characters; hashCode, equals, toString and getPrimarykey all use
     * this value alone.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "AccountNo", nullable = false, length = 15)
    private String accountNo;
    @Column(name = "Scheme")
    private String scheme;
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "HouseCode", referencedColumnName = "HouseCode", nullable = false)
    @ManyToOne(optional = false)
    private House houseCode;
    
    /**
     * The second and third lots are optional extra House references that point at the same
     * HouseCode column as houseCode, so they may be left null.
     */
    @JoinColumn(name = "SecondLot", referencedColumnName = "HouseCode", nullable = true)
    @ManyToOne(optional = true)
    private House secondLot;
    
    @JoinColumn(name = "ThirdLot", referencedColumnName = "HouseCode", nullable = true)
    @ManyToOne(optional = true)
    private House thirdLot;
    
    @JoinColumn(name = "AgentNo", referencedColumnName = "AgentNo", nullable = false)
    @ManyToOne(optional = false)
    private Agent agentNo;
    @JoinColumn(name = "SalesManagerNo", referencedColumnName = "SalesManagerNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesmanager salesmanagerNo;
    @JoinColumn(name = "BrokerCode", referencedColumnName = "BrokerCode", nullable = false)
    @ManyToOne(optional = false)
    private Broker brokerCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    
    @JoinColumn(name = "BurialCode", referencedColumnName = "BurialCode", nullable = false)
    @ManyToOne(optional = false)
    private Burial burialCode;
    
    
    @JoinColumn(name = "CustomerNo", referencedColumnName = "CustomerNo", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerNo;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<Houseaccount> houseaccountList;
    @Column(name = "FullyPaid")
    private boolean fullyPaid;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountNo")
    private List<Accountcontract> accountcontractList;
    /**
     * Not stored; it is filled only as a side effect of getTermCode, so it stays null until the
     * terms are read at least once with a non-null value.
     */
    @Transient
    private String need;
    
    /**
     * Zero picks the zero-down-payment interest rate in getInterestAmount; any other value picks
     * the other rate.
     */
    @Basic(optional = false)
    @Column(name = "DpRate")
    private Float dpRate;
    
     @Basic(optional = false)
    @Column(name = "Type")    
    private char type;
     
     
    public Houseaccountsummary() {
        // The inherited create() runs before the defaults below, so these values override anything
        // it sets on these fields.
        create();
        this.status = 'R';
        this.confirmDate = new Date();
        this.fullyPaid= false;
        // A new account therefore starts on the zero-down-payment interest rate until a rate is
        // set.
        this.dpRate=0F;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        String oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        String oldScheme = this.scheme;
        this.scheme = scheme;
        changeSupport.firePropertyChange("scheme", oldScheme, scheme);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // The char values are boxed to Character for the event; as with
        // java.beans.PropertyChangeSupport, no event fires when the old and new values are equal
        // and non-null.
        changeSupport.firePropertyChange("type", oldType, type);
    }
    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Accountcontract> getAccountcontractList() {
        return accountcontractList;
    }

    public void setAccountcontractList(List<Accountcontract> accountcontractList) {
        this.accountcontractList = accountcontractList;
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

    public House getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(House houseCode) {
        House oldHouseCode = this.houseCode;
        this.houseCode = houseCode;
        changeSupport.firePropertyChange("houseCode", oldHouseCode, houseCode);
    }

    public House getSecondLot() {
        return secondLot;
    }

    public void setSecondLot(House secondLot) {
        House oldSecondLot = this.secondLot;
        this.secondLot = secondLot;
        changeSupport.firePropertyChange("secondLot", oldSecondLot, secondLot);
    }

    public House getThirdLot() {
        return thirdLot;
    }

    public void setThirdLot(House thirdLot) {
        House oldThirdLot = this.thirdLot;
        this.thirdLot = thirdLot;
        changeSupport.firePropertyChange("thirdLot", oldThirdLot, thirdLot);
    }

    
    public Agent getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(Agent agentNo) {
        Agent oldAgentNo = this.agentNo;
        this.agentNo = agentNo;
        changeSupport.firePropertyChange("agentNo", oldAgentNo, agentNo);
        // Setting an agent replaces the broker with the agent's broker whenever the agent has one,
        // firing a brokerCode change too, so a broker chosen by hand must be set after the agent.
        if(agentNo != null && agentNo.getBrokerCode()!=null){
            setBrokerCode(agentNo.getBrokerCode());
        }
        
    }

    public Salesmanager getSalesmanagerNo() {
        return salesmanagerNo;
    }

    public void setSalesmanagerNo(Salesmanager salesmanagerNo) {
        Salesmanager oldSalesmanagerNo = this.salesmanagerNo;
        this.salesmanagerNo = salesmanagerNo;
        changeSupport.firePropertyChange("salesmanagerNo", oldSalesmanagerNo, salesmanagerNo);
    }

    public Broker getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(Broker brokerCode) {
        Broker oldBrokerCode = this.brokerCode;
        this.brokerCode = brokerCode;
        changeSupport.firePropertyChange("brokerCode", oldBrokerCode, brokerCode);
    }

    public Customer getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(Customer customerNo) {
        Customer oldCustomerNo = this.customerNo;
        this.customerNo = customerNo;
        changeSupport.firePropertyChange("customerNo", oldCustomerNo, customerNo);
    }

    public Terms getTermCode() {
        // Reading the terms also sets need: a description containing "Spot Cash" gives "At-Need"
        // and any other gives "Pre-Need". The match is case-sensitive, and getTermDesc must not
        // return null here.
        if(termCode!=null){
            if(termCode.getTermDesc().contains("Spot Cash")){
                setNeed("At-Need");
            }else{
                setNeed("Pre-Need");
            }
        }
        
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getNeed() {
        return need;
        
    }

    public void setNeed(String need) {
        String oldNeed = this.need;
        this.need = need;
        changeSupport.firePropertyChange("need", oldNeed, need);
    }

    public Burial getBurialCode() {
        return burialCode;
    }

    public void setBurialCode(Burial burialCode) {
        Burial oldBurialCode = this.burialCode;
        this.burialCode = burialCode;
        changeSupport.firePropertyChange("burialCode", oldBurialCode, burialCode);
    }

    public boolean isFullyPaid() {
        return fullyPaid;
    }

    public void setFullyPaid(boolean fullyPaid) {
        boolean oldFullyPaid = this.fullyPaid;
        this.fullyPaid = fullyPaid;
        changeSupport.firePropertyChange("fullyPaid", oldFullyPaid, fullyPaid);
    }

    public Float getDpRate() {
        return dpRate;
    }

    public void setDpRate(Float dpRate) {
        Float oldDpRate = this.dpRate;
        this.dpRate = dpRate;
        changeSupport.firePropertyChange("dpRate", oldDpRate, dpRate);
    }

    
    public List<Houseaccount> getHouseaccountList() {
        return houseaccountList;
    }

    public void setHouseaccountList(List<Houseaccount> houseaccountList) {
        this.houseaccountList = houseaccountList;
    }

    public List<History> getHistoryList() {
        return historyList;
    }
    
    
    public Date getDownpaymentDate(){
    
        // The list is read with no null check, so it must be loaded before this is called. The
        // result is the entry date of the first entry, in list order, whose account type ID is 9
        // and which has a receipt number, or null if there is none.
        if(!houseaccountList.isEmpty()){
           for(int k=0; k<houseaccountList.size();k++){
               if(houseaccountList.get(k).getAccountTypeID().getAccountTypeID()==9 && houseaccountList.get(k).getReceiptNo()!=null ){
                   return houseaccountList.get(k).getEntryDate();
               }
            
          }
        
        
        }
        return null;
    }
    
    public  double getPaidAmort(){
        double amount =0.00;
        if(!houseaccountList.isEmpty()){
           for(int k=0; k<houseaccountList.size();k++){
               // Only receipted entries with account type ID 13 count; for example, two receipted
               // entries of 500 and one unreceipted entry of 500 give 1000.0.
               if(houseaccountList.get(k).getAccountTypeID().getAccountTypeID()==13 && houseaccountList.get(k).getReceiptNo()!=null ){
                  amount += houseaccountList.get(k).getAmount();
               }
            
          }
        }
    
        return amount;
    }
    

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accountNo != null ? accountNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Houseaccountsummary)) {
            return false;
        }
        Houseaccountsummary other = (Houseaccountsummary) object;
        if ((this.accountNo == null && other.accountNo != null) || (this.accountNo != null && !this.accountNo.equals(other.accountNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return accountNo;
    }

    @Override
    public Object getPrimarykey() {
        return accountNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and return the message for the first missing value, so only
        // one problem is reported per call.
        if(this.customerNo==null){
        return msgValueRequired("Customer");
        }     
        if(this.agentNo==null){
           return msgValueRequired("Sales Agent");
        }
        if(this.brokerCode==null){
           return msgValueRequired("Broker");
        }
        if(this.salesmanagerNo==null){
           return msgValueRequired("Sales Manager");
        }
                
        if(this.confirmDate==null){
           return msgValueRequired("Confirm Date");
        }
        
        // The unit price is reported to the user under the label "Contract Price".
        if(this.unitPrice == null ){
        
            return msgValueRequired("Contract Price");
        }
        
        // With no ledger entries there is nothing more to check; otherwise the inherited list
        // check decides the result.
        if(this.houseaccountList == null || this.houseaccountList.isEmpty()){
           return msgNoError(); 
        
        }
        return getSaveError(houseaccountList);
    }
    
    @Override
    public void addUpdateListener() {
        // Each ledger entry also gets its listener, so houseaccountList must be non-null before
        // this call.
        super.addUpdateListener(); 
        for(int i=0;i<houseaccountList.size();i++){        
            houseaccountList.get(i).addUpdateListener();        
        }
    }
    
    
    public List<Commission> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<Commission> commissionList) {
        this.commissionList = commissionList;
    }

    public List<Surcharges> getSurchargesList() {
        return surchargesList;
    }

    public void setSurchargesList(List<Surcharges> surchargesList) {
        this.surchargesList = surchargesList;
    }

    public List<Refund> getRefundList() {
        return refundList;
    }

    public void setRefundList(List<Refund> refundList) {
        this.refundList = refundList;
    }
    
    public Double getTotalPayables(){
        double total=0.00;
        double additinalAmount=0.00;
        if(houseaccountList!=null && termCode !=null){
            for(int i=0;i<houseaccountList.size();i++){
                // Adds the amount of every unreceipted entry with status 'A', except account type
                // IDs 23 and 24.
                if(houseaccountList.get(i).getReceiptNo()==null && houseaccountList.get(i).getStatus()=='A' && !houseaccountList.get(i).getAccountTypeID().getAccountTypeID().equals(23) && !houseaccountList.get(i).getAccountTypeID().getAccountTypeID().equals(24)){
                    total+=houseaccountList.get(i).getAmount();
                }                    
                // On top of that, for the type 13 entry whose sequence equals the term period, the
                // balance is added once more; a later match replaces an earlier one rather than
                // adding to it. For example, with period 12, unpaid 'A' entries of 1000 (type 13,
                // seq 12, balance 200) and 300 (type 5) give 1300 + 200 = 1500.
                if(Objects.equals(termCode.getPeriod(), houseaccountList.get(i).getSeq()) && houseaccountList.get(i).getReceiptNo()== null  && houseaccountList.get(i).getStatus()=='A' && houseaccountList.get(i).getAccountTypeID().getAccountTypeID().equals(13)){
                    additinalAmount = (houseaccountList.get(i).getBalanceAmount()==null? 0.00 : houseaccountList.get(i).getBalanceAmount().doubleValue());
                }
            
            }
        }
        
        // Returns 0.0 when the ledger list or the terms are null.
        return total + additinalAmount;
        
    }
    
    public Double getAmortizationPayable(){
        double total=0.00;
        if(houseaccountList!=null){
            for(int i=0;i<houseaccountList.size();i++){
                // Entries are picked by their account type description equal to "Amortization",
                // not by ID, and terms are not needed, so this can be non-zero when
                // getTotalPayables returns 0.
                if(houseaccountList.get(i).getReceiptNo()==null && houseaccountList.get(i).getStatus()=='A' && houseaccountList.get(i).getAccountTypeID().getAccountTypeDesc().equals("Amortization")){
                   total+=houseaccountList.get(i).getAmount(); 
              }            
            
            }
        }
        
    return total;
    }
    
    
    public Double getTotalPayments(){
        
            double total=0.00;
            double additinalAmount=0.00;
            double decutionAmount=0.00;
            // Sums receipted entries with status 'A', except account type IDs 23 and 24, so it
            // mirrors the first rule of getTotalPayables for paid entries; it also returns 0.0
            // when the terms are null.
            if(houseaccountList!=null && termCode !=null){
                for(int i=0;i<houseaccountList.size();i++){
                    
                    if(houseaccountList.get(i).getReceiptNo()!=null && houseaccountList.get(i).getStatus()=='A' && !houseaccountList.get(i).getAccountTypeID().getAccountTypeID().equals(23) && !houseaccountList.get(i).getAccountTypeID().getAccountTypeID().equals(24)){
                      total+=houseaccountList.get(i).getAmount();  
                    }
                
                }
            }
            
            return total + additinalAmount;
        
    }
    
    
  public Date getConfirmDate() {
        return confirmDate;
    }
  public  Double getAmortization(){
      houseCode.getTCP();
      
      return null;
  
  }

    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
        
        // Setting the unit price always overwrites the base price with the same value and fires
        // the basePrice change; to keep a different base price, call setBasePrice afterwards.
        setBasePrice(unitPrice);
        
    }

    public Float getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Float basePrice) {
        Float oldBasePrice = this.basePrice;
        this.basePrice = basePrice;
        changeSupport.firePropertyChange("basePrice", oldBasePrice, basePrice);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
    
    public void updateStatus(){
        // Each total is recomputed on every call below, so the ledger is walked several times per
        // status update.
        java.lang.System.out.println("Total Payables Amount " + round2(getTotalPayables()));
        java.lang.System.out.println("Total Payment Amount " + round2(getTotalPayments()));
        java.lang.System.out.println("Total Amorization amount " + getAmortizationPayable());
        // Rounded payables minus rounded payments at or below zero, with positive payables and
        // positive amortization due, gives 'P'. For example, payables 1000.004 and payments
        // 1000.00 round to 1000.00 each, so the difference is 0 and the status becomes 'P'.
        if(round2(getTotalPayables())-round2(getTotalPayments())<=0 && getTotalPayables()>0 && getAmortizationPayable() > 0){
         setStatus('P');
         
     }else if( getAmortizationPayable() > 0) {
         setStatus('U');
     
     }
     // Runs after the checks above, so any commission of type 'F' with status 'A' sets 'S'
     // whatever was chosen there; commissionList must be non-null.
     for(int i=0 ; i < commissionList.size() ; i ++){
            if(commissionList.get(i).getType()=='F' && commissionList.get(i).getStatus()=='A'){
               setStatus('S');
            }
        }
    
    }

    public Double getDiscountedAmount() {
     if(termCode!=null){
         
         // The discount rate is applied to the house amount plus the at-need amount plus VAT, and
         // a null rate counts as 0. For example, (100000 + 5000 + 12000) × 0.05 = 5850. houseCode
         // must be set whenever the terms are.
         return  (houseCode.getAmount() + houseCode.getAtNeedAmount() + houseCode.getVat()) *(termCode.getDiscount()!=null ?  termCode.getDiscount().doubleValue() : 0.0)  ;
     }else{
         return 0.00;
     }
      
    }
    
    public  Double getInterestAmount(){
        // Returns 0.0 if the terms or dpRate are null. Otherwise interest is the house amount
        // times one of the two term rates, with a null rate counting as 0; for example, amount
        // 100000 with a non-zero dpRate and a 0.10 rate gives 10000.
        if(termCode!=null && dpRate!=null){
            if(dpRate.floatValue() != 0.0F){
              return  houseCode.getAmount() * (termCode.getInterestTwentyDp()!=null ? termCode.getInterestTwentyDp().doubleValue() : 0.00 );
            }else{
               return     houseCode.getAmount() * (termCode.getInterestZeroDp()!=null ? termCode.getInterestZeroDp().doubleValue() : 0.00 );
            }
        }else{
            return 0.00;
        }
          
    }
    
}
