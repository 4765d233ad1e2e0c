/*
 * Maps one row of the agent table to a JPA entity. It links an agent to a required Person record,
 * an optional spouse Person, a required broker, an optional sales manager, and the house account
 * summaries that point back to it. Most setters save the old value, assign the new one, then fire
 * a PropertyChangeEvent through the changeSupport inherited from BaseEntity. The audit date
 * setters and setHouseaccountsummaryList fire nothing. Commission is stored as a fraction and
 * exposed as a percent string through the temp commission rate pair. Validation delegates to the
 * agent and spouse Persons, and equality follows the agentID Person rather than the agentNo key.
 */
package entity;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "agent")
@NamedQueries({
    // Named query that loads every agent row with no filter or ordering.
    @NamedQuery(name = "Agent.findAll", query = "SELECT a FROM Agent a")})
public class Agent extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The Houseaccountsummary side owns this link through its agentNo field; CascadeType.ALL
    // carries persist, merge and remove on an agent over to its summaries.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "agentNo")
    private List<Houseaccountsummary> houseaccountsummaryList;
    // Required foreign key: an agent cannot be saved without a Broker.
    @JoinColumn(name = "BrokerCode", referencedColumnName = "BrokerCode", nullable = false)
    @ManyToOne(optional = false)
    private Broker brokerCode;
    // Optional foreign key, so an agent may exist with no sales manager.
    @JoinColumn(name = "SalesManagerNo", referencedColumnName = "SalesManagerNo",nullable = true)
     @ManyToOne(optional = true)
    private Salesmanager salesmanagerno;

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AgentNo", length = 15)
    private String agentNo;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    // Optional spouse record; CascadeType.ALL saves and deletes the spouse Person together with
    // the agent.
    @JoinColumn(name = "SpouseID", referencedColumnName = "PersonID")
    @OneToOne(cascade = CascadeType.ALL)
    private Person spouseID;
    
    // Required Person holding the agent's own details; the constructor creates an empty one so
    // validation and toString have an object to work on.
    @JoinColumn(name = "AgentID", referencedColumnName = "PersonID", nullable = false)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    private Person agentID;
    
    // Commission as a fraction, e.g. 0.125 for 12.5%; the temp commission rate accessors convert
    // it to and from the percent form.
    @Column(name = "Commission")
    private Float commission;
    
    @Column(name = "WithHolding")
    private boolean withholding;
    
    // Not persisted; holds the last percent text given to setTempCommissionRate with the % sign
    // removed, and getTempCommissionRate does not read it.
    @Transient
    private String tempCommissionRate;

    // Stamps creation audit fields from the logged-in user, if any, then defaults to status 'A'
    // and zero commission. changeSupport already exists here because BaseEntity's initializer runs
    // before this body.
    public Agent() {
        create();
        agentID = new Person();
        status = 'A';
        commission = 0f;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        String oldAgentNo = this.agentNo;
        this.agentNo = agentNo;
        changeSupport.firePropertyChange("agentNo", oldAgentNo, agentNo);
    }

    public Float getCommission() {
        return commission;
    }

    public void setCommission(Float commission) {
        Float oldCommission = this.commission;
        this.commission = commission;
        changeSupport.firePropertyChange("commission", oldCommission, commission);
    }
    
    public String getTempCommissionRate(){        
        // Converts the stored fraction to a percent; a null commission gives 0.0, so the result is
        // "0.0%". Example: 0.125f becomes 12.5 and is returned as "12.5%".
        Double xTempCommissionRate = commission != null ? (double) (commission*100f) : 0;
        return xTempCommissionRate.toString() + "%";
    }
    
    public void setTempCommissionRate(String tempCommissionRate){      
        // Strips every % sign so "12.5%" and "12.5" parse alike; a null argument throws
        // NullPointerException and non-numeric text throws NumberFormatException from
        // Double.valueOf.
        tempCommissionRate = tempCommissionRate.replace("%", "");
        double xCommissionRate = Double.valueOf(tempCommissionRate);
        // Turns the percent into a fraction and stores it through setCommission so a change event
        // fires: 12.5 becomes 0.125, passed through its decimal string to 0.125f; zero becomes
        // 0.0.
        setCommission(Float.valueOf(Double.valueOf(xCommissionRate != 0 ? xCommissionRate/100 :
                0).toString()));
        this.tempCommissionRate = tempCommissionRate;
    }

    public Person getAgentID() {
        return agentID;
    }

    public void setAgentID(Person agentID) {
        Person oldAgentID = this.agentID;
        this.agentID = agentID;
        changeSupport.firePropertyChange("agentID", oldAgentID, agentID);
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

    public Person getSpouseID() {
        return spouseID;
    }

    public void setSpouseID(Person spouseID) {
        Person oldSpouseID = this.spouseID;
        this.spouseID = spouseID;
        changeSupport.firePropertyChange("spouseID", oldSpouseID, spouseID);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash follows the agent Person, matching equals, so agents with equal Person records hash
        // alike whatever their agentNo.
        hash += (agentID != null ? agentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Agent)) {
            return false;
        }
        Agent other = (Agent) object;
        // Two agents are equal when both agent Persons are null or the Persons are equal by
        // Person.equals.
        if ((this.agentID == null && other.agentID != null) || (this.agentID != null && !this.agentID.equals(other.agentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays the agent Person's text; throws NullPointerException if agentID has been set to
        // null.
        String val = agentID.toString();
        return val;
    }

    @Override
    public Object getPrimarykey() {
        // The persistence key is agentNo, not the agentID used by equals and hashCode.
        return agentNo;
    }

    @Override
    public String getSaveError() {
        // Reports the agent Person's error first, then the spouse's if a spouse is set; the agent
        // passes only when both return the no-error text. Example: a valid agent Person with a
        // failing spouse returns the spouse's message.
        if(!agentID.getSaveError().equals(msgNoError())){
            return agentID.getSaveError();            
        }else if(spouseID!=null && !spouseID.getSaveError().equals(msgNoError())){
                return spouseID.getSaveError();
        }else{
            return msgNoError();
        }
        
    }

    public Broker getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(Broker brokerCode) {
        Broker oldBrokerCode = this.brokerCode;
        this.brokerCode = brokerCode;
        changeSupport.firePropertyChange("brokerCode", oldBrokerCode, brokerCode);
    }

    public Salesmanager getSalesmanagerno() {
        return salesmanagerno;
    }

    public void setSalesmanagerno(Salesmanager salesmanagerno) {
        Salesmanager oldSalesmanagerno = this.salesmanagerno;
        this.salesmanagerno = salesmanagerno;
        changeSupport.firePropertyChange("salesmanagerno", oldSalesmanagerno, salesmanagerno);
    }

    public List<Houseaccountsummary> getHouseaccountsummaryList() {
        return houseaccountsummaryList;
    }

    public void setHouseaccountsummaryList(List<Houseaccountsummary> houseaccountsummaryList) {
        this.houseaccountsummaryList = houseaccountsummaryList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Plain assignment with no change event, so listeners such as the one from
        // addUpdateListener are not triggered by audit date changes.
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // No char overload of firePropertyChange exists, so this resolves to the int version:
        // listeners receive Integer code points, e.g. 65 for 'A', not Character values.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public boolean isWithholding() {
        return withholding;
    }

    public void setWithholding(boolean withholding) {
        boolean oldWithholding = this.withholding;
        this.withholding = withholding;
        // Uses the boolean overload, which fires only when the value actually flips.
        changeSupport.firePropertyChange("withholding", oldWithholding, withholding);
    }
    public String getfullname(){
        // Builds "Last, First Middle" from the agent Person's name parts.
        return getAgentID().getLastName()+", "+agentID.getFirstName()+" "+agentID.getMiddleName();
    }
       
}
