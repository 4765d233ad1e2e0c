/*
 * Models one commission row owed on a house account: the referrer behind it (salesman, sales
 * manager, broker or agent), its type, percentage, amount and status, with audit fields and a
 * change event fired from most setters. Type, percentage and amount form a chain: setType picks
 * the percentage, setPercentage calls setAmount, and for type 'F' setAmount works the amount out
 * from the account instead of taking the argument. Setting a sales manager, broker or agent also
 * writes that referrer's name or ID into referralName. getReferralName fills the transient
 * tempPosition as a side effect. getSaveError checks type and amount before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "commission")
@NamedQueries({
    @NamedQuery(name = "Commission.findAll", query = "SELECT c FROM Commission c")})
public class Commission extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key has no generator, so a number must be set through setCommissionNo before the row is
    // saved; hashCode, equals and getPrimarykey all rely on it.
    @Id
    @Basic(optional = false)
    @Column(name = "CommissionNo", nullable = false)
    private String commissionNo;
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    // Nullable and left null by the constructor, unlike requestDate, which starts as the creation
    // time.
    @Column(name = "ReleaseDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date releaseDate; 
    // Type codes that drive behaviour here: 'F' keeps a percentage and a computed amount, 'R'
    // keeps the referral name, and 'A' and 'R' entries on the same account are subtracted from an
    // 'F' amount.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Float amount;
    @Column(name = "Percentage")
    private Float percentage;    
    @Column(name = "ReferralName") 
    private String referralName;
    // Starts as 'N'; entries with status 'C' are left out of the deduction in setAmount.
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
    // Required link; its base price, the broker behind its agent and its commission list all feed
    // the type 'F' calculation in setAmount.
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    private Houseaccountsummary accountNo;
    // Optional referrer links; the sales manager, broker and agent setters also overwrite
    // referralName, and getReferralName uses them to pick tempPosition.
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")     
    @ManyToOne
    private Salesman salesmanCode; 
    @JoinColumn(name = "SalesManagerNo", referencedColumnName = "SalesManagerNo")     
    @ManyToOne
    private Salesmanager salesmanagerNo;
    @JoinColumn(name = "BrokerCode", referencedColumnName = "BrokerCode")     
    @ManyToOne
    private Broker brokerCode; 
    @JoinColumn(name = "AgentNo", referencedColumnName = "AgentNo") 
    @ManyToOne
    private Agent agentNo;
    // Primitive double, so it reads 0 until set; setAmount never changes it.
    @Column(name = "TotalCommission")    
    private double totalCommission;
    // Not stored; only filled when getReferralName runs.
    @Transient
    private String tempPosition;
    // create() runs first, then request date and status 'N' are filled, so a new commission is
    // pending and dated now.
    public Commission() {
        create();
        requestDate = new Date();
        status = 'N';
    }

    public String getCommissionNo() {
        return commissionNo;
    }

    public void setCommissionNo(String commissionNo) {
        String oldCommissionNo = this.commissionNo;
        this.commissionNo = commissionNo;
        changeSupport.firePropertyChange("commissionNo", oldCommissionNo, commissionNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        Date oldReleaseDate = this.releaseDate;
        this.releaseDate = releaseDate;
        changeSupport.firePropertyChange("releaseDate", oldReleaseDate, releaseDate);
    }
    public Salesman getSalesmanCode() {
        return salesmanCode;
    }

    public void setSalesmanCode(Salesman salesmanCode) {
        Salesman oldSalesmanCode = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", oldSalesmanCode, salesmanCode);
    }
    public Salesmanager getSalesmanageragerNo() {
        return salesmanagerNo;
    }

    // After firing the event, a non-null manager replaces referralName with its ID text; passing
    // null clears the link but keeps the old referral name.
    public void setSalesmanageragerNo(Salesmanager salesmanagerNo) {
        Salesmanager oldSalesmanageragerNo = this.salesmanagerNo;
        this.salesmanagerNo = salesmanagerNo;
        changeSupport.firePropertyChange("salesmanagerNo", oldSalesmanageragerNo, salesmanagerNo);
        
        if (salesmanagerNo != null)
            setReferralName(salesmanagerNo.getSalesmanagerID().toString());
    }
    
    public Broker getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(Broker brokerCode) {
        Broker oldBrokerCode = this.brokerCode;
        this.brokerCode = brokerCode;
        changeSupport.firePropertyChange("brokerCode", oldBrokerCode, brokerCode);
        
        // Broker name becomes the referral name; a null broker leaves referralName unchanged.
        if (brokerCode != null)
            setReferralName(brokerCode.getBrokerName());
    }
    
    public Agent getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(Agent agentNo) {
        Agent oldAgentNo = this.agentNo;
        this.agentNo = agentNo;
        changeSupport.firePropertyChange("agentNo", oldAgentNo, agentNo);
        
        // The agent's ID text becomes the referral name, the same pattern as the sales manager.
        if (agentNo != null)
            setReferralName(agentNo.getAgentID().toString());
    }

    public char getType() {
        return type;
    }

    // The new type is stored before setPercentage runs, because setPercentage and setAmount branch
    // on this.type; setting it afterwards would compute against the old type.
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);

        // 'F' gets a default of 0.05, which cascades through setPercentage into a recomputed
        // amount; any other type clears percentage and amount.
        if (type != 'F')
            setPercentage(null);
        else
            setPercentage(0.05f);
        
        // Any type but 'R' blanks the referral name, so a referrer chosen before the type is set
        // loses its name unless the type is 'R'.
        if (type != 'R')
            setReferralName("");
    }

    public Float getAmount() {
        return amount;
    }

    // For type 'F' the argument is ignored: with percentage, account and base price present,
    // amount is percentage times base price, cut to 90% unless the broker name without hyphens
    // contains "INHOUSE", less every 'A' or 'R' commission on the account not in status 'C';
    // otherwise it becomes null. Example: 0.05 × 1,000,000 = 50,000, times 0.9 = 45,000, minus an
    // 'A' entry of 5,000 = 40,000. Other types store the argument as given.
    public void setAmount(Float amount) {
        if (type == 'F') 
            if (percentage!=null && accountNo != null && accountNo.getBasePrice() !=null){
                amount = percentage * accountNo.getBasePrice();            
                
                // The hyphens are removed before the match, so a name written with hyphens inside
                // the word still counts as in-house.
                if (!(getAccountNo().getAgentNo().getBrokerCode().getBrokerName().replaceAll("-", ""))
                        .contains("INHOUSE")) amount = amount*.9f;                
            
                // This commission is type 'F' here, so it never subtracts itself even if it is
                // already in the account's list.
                for (int i = 0; i < accountNo.getCommissionList().size(); i++) {
                    if (accountNo.getCommissionList().get(i).getStatus() != 'C')
                        if (accountNo.getCommissionList().get(i).getType() == 'A' ||
                            accountNo.getCommissionList().get(i).getType() == 'R')
                            amount = amount - accountNo.getCommissionList().get(i).getAmount(); 
                }                
            }
            else amount = null;
        
        Float oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);        
    }

    public Float getPercentage() {
        return percentage;
    }

    // For a type other than 'F' the argument is discarded and percentage forced to null. Either
    // way the amount is then recalculated, so calling this after setAccountNo is how an 'F' amount
    // picks up a new account.
    public void setPercentage(Float percentage) {
        Float oldPercentage = this.percentage;
        if (type == 'F') {
            this.percentage = percentage;
            changeSupport.firePropertyChange("percentage", oldPercentage, percentage);
        }
        else {
            this.percentage = null;
            changeSupport.firePropertyChange("percentage", oldPercentage, null);
        }
        
        // Passing null is deliberate: for 'F' setAmount computes the value, and for other types
        // this clears the amount.
        setAmount(null);
    }
   // Checks run agent, broker, sales manager in order and each overwrites tempPosition, so with
   // several links the last one present wins, e.g. broker plus sales manager gives "Sales
   // Manager". With none set tempPosition keeps its previous value.
   public String getReferralName() {
        if (agentNo != null) setTempPosition("Agent");
        if (brokerCode!= null) setTempPosition("Broker");
        if (salesmanagerNo!=null) setTempPosition("Sales Manager");        
        return  referralName;        
    }

    public void setReferralName(String referralName) {
        String oldReferralName = this.referralName;
        this.referralName = referralName;        
        changeSupport.firePropertyChange("referralName", oldReferralName, referralName);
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

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    // Changing the account fires an event only; an existing 'F' amount stays as it was until
    // setPercentage or setAmount runs again.
    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }



    // Hash depends only on the commission number and is 0 while it is unset, so changing the
    // number after adding the object to a hash set misplaces it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (commissionNo != null ? commissionNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Commission)) {
            return false;
        }
        Commission other = (Commission) object;
        if ((this.commissionNo == null && other.commissionNo != null) || (this.commissionNo != null && !this.commissionNo.equals(other.commissionNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Commission[ commissionNo=" + commissionNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return commissionNo;
    }

    // Checks run in order and the first failure is returned: type blank, then amount missing, then
    // amount exactly zero.
    @Override
    public String getSaveError() {
        if (type == ' ') return msgValueRequired("Type");
        if (amount == null) return msgValueRequired("Amount");
        if (amount == 0f) return msgValueCannotBeZero("Amount");
        return msgNoError();
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        double oldTotalCommission = this.totalCommission;
        this.totalCommission = totalCommission;
        changeSupport.firePropertyChange("totalCommission", oldTotalCommission, totalCommission);
    }

    public String getTempPosition() {
        return tempPosition;
    }

    // Plain assignment with no change event, matching its transient, display-only role.
    public void setTempPosition(String tempPosition) {
        this.tempPosition = tempPosition;
    }
}
