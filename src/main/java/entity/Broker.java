package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Entity class for broker table.
 */
@Entity
@Table(name = "broker")
@NamedQueries({
    @NamedQuery(name = "Broker.findAll", query = "SELECT b FROM Broker b")})
public class Broker extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // This natural key has no generated value, so it has to be set before the broker is persisted.
    // hashCode and equals rely on it.
    @Id
    @Basic(optional = false)
    @Column(name = "BrokerCode", nullable = false, length = 45)
    private String brokerCode;
    @Column(name = "RealtyName", length = 45)
    private String realtyName;
    @Column(name = "BrokerName", length = 45)
    private String brokerName;
    @Column(name = "TIN", length = 45)
    private String tin;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "TelNo", length = 45)
    private String telNo;
    @Column(name = "FaxNo", length = 45)
    private String faxNo;
    @Column(name = "MobileNo", length = 45)
    private String mobileNo;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Agent holds the foreign key through its brokerCode field. CascadeType.ALL carries persist,
    // merge and remove of a broker on to its agents.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "brokerCode")
    private List<Agent> agentList;
    @Column(name = "Commission")
    private Float commission;

    /**
     * Explicit no-arg constructor needed by JPA.
     */
    public Broker() {
        // A new broker starts active with zero commission, so the percentage getter yields "0.0%"
        // before any rate is entered.
        create();
        status = 'A';
        commission = 0.0f;
    }

    /**
     * Getter for BrokerCode.
     *
     * @return brokerCode
     */
    public String getBrokerCode() {
        return brokerCode;
    }

    /**
     * Setter for BrokerCode.
     *
     * @param brokerCode the value to set
     */
    public void setBrokerCode(String brokerCode) {
        String oldBrokerCode = this.brokerCode;
        this.brokerCode = brokerCode;
        changeSupport.firePropertyChange("brokerCode", oldBrokerCode, brokerCode);

    }

    /**
     * Getter for RealtyName.
     *
     * @return realtyName
     */
    public String getRealtyName() {
        return realtyName;
    }

    /**
     * Setter for RealtyName.
     *
     * @param realtyName the value to set
     */
    public void setRealtyName(String realtyName) {
        String oldRealtyName = this.realtyName;
        this.realtyName = realtyName;
        changeSupport.firePropertyChange("realtyName", oldRealtyName, realtyName);

    }

    /**
     * Getter for Commission.
     *
     * @return commission
     */
    public Float getCommission() {
        return commission;
    }

    /**
     * Setter for Commission.
     *
     * @param commission the value to set
     */
    public void setCommission(Float commission) {
        Float oldCommission = this.commission;
        this.commission = commission;
        changeSupport.firePropertyChange("commission", oldCommission, commission);
    }
    // Not persisted; the percentage form is derived from commission on each read.
    @Transient
    private String tempCommissionRate;

    /**
     * Getter for Temp Commission
     *
     * @return String
     */
    public String getTempCommissionRate() {
        // Commission is stored as a fraction and shown as a percentage, so 0.25 becomes "25.0%". A
        // null commission shows as "0.0%", because the int 0 is widened to double before boxing.
        Double xTempCommissionRate = commission != null ? (double) (commission * 100) : 0;
        return xTempCommissionRate.toString() + "%";
    }

    /**
     * Setter for Temp Commission
     *
     *
     * @param tempCommissionRate value to set
     */
    public void setTempCommissionRate(String tempCommissionRate) {
        // This is the inverse of getTempCommissionRate: "12.5%" is stripped to "12.5", divided by
        // 100 and stored as 0.125. A null argument fails at replace, and empty or non-numeric text
        // throws NumberFormatException, in both cases before commission changes.
        tempCommissionRate = tempCommissionRate.replace("%", "");
        double xCommissionRate = Double.valueOf(tempCommissionRate);
        setCommission(Float.valueOf(Double.valueOf((xCommissionRate != 0) ? xCommissionRate / 100 : 0).toString()));
        // The stripped text kept here is never read back, because the getter always rebuilds the
        // rate from commission.
        this.tempCommissionRate = tempCommissionRate;
    }

    /**
     * Getter for BrokerName.
     *
     * @return brokerName
     */
    public String getBrokerName() {
        return brokerName;
    }

    /**
     * Setter for BrokerName.
     *
     * @param brokerName the value to set
     */
    public void setBrokerName(String brokerName) {
        String oldBrokerName = this.brokerName;
        this.brokerName = brokerName;
        changeSupport.firePropertyChange("brokerName", oldBrokerName, brokerName);

    }

    /**
     * Getter for TIN.
     *
     * @return tin
     */
    public String getTin() {
        return tin;
    }

    /**
     * Setter for TIN.
     *
     * @param tin the value to set
     */
    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);

    }

    /**
     * Getter for Address.
     *
     * @return address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Setter for Address.
     *
     * @param address the value to set
     */
    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);

    }

    /**
     * Getter for TelNo.
     *
     * @return telNo
     */
    public String getTelNo() {
        return telNo;
    }

    /**
     * Setter for TelNo.
     *
     * @param telNo the value to set
     */
    public void setTelNo(String telNo) {
        String oldTelNo = this.telNo;
        this.telNo = telNo;
        changeSupport.firePropertyChange("telNo", oldTelNo, telNo);

    }

    /**
     * Getter for FaxNo.
     *
     * @return faxNo
     */
    public String getFaxNo() {
        return faxNo;
    }

    /**
     * Setter for FaxNo.
     *
     * @param faxNo the value to set
     */
    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);

    }

    /**
     * Getter for MobileNo.
     *
     * @return mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * Setter for MobileNo.
     *
     * @param mobileNo the value to set
     */
    public void setMobileNo(String mobileNo) {
        // Unlike most setters here, this one fires no property change, so bound listeners miss
        // edits to this field.
        this.mobileNo = mobileNo;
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

    /**
     * Getter for AgentList.
     *
     * @return agentList
     */
    public List<Agent> getAgentList() {
        return agentList;
    }

    /**
     * Setter for AgentList.
     *
     * @param agentList the value to set
     */
    public void setAgentList(List<Agent> agentList) {
        // This replaces the list reference without notifying listeners. The Agent side owns the
        // relation, so adding an agent here alone does not set that agent's brokerCode.
        this.agentList = agentList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Identity rests on brokerCode alone, matching equals, so every broker without a code
        // hashes to 0.
        hash += (brokerCode != null ? brokerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Broker)) {
            return false;
        }
        Broker other = (Broker) object;
        // Two brokers that both lack a code compare equal, so unsaved instances collapse into one
        // entry in a hash set.
        if ((this.brokerCode == null && other.brokerCode != null)
                || (this.brokerCode != null && !this.brokerCode.equals(other.brokerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null names print as "null".
        return realtyName + " (" + brokerName + ")";
    }

    @Override
    public Object getPrimarykey() {
        return brokerCode;
    }

    @Override
    public String getSaveError() {
        // Fields are checked in this order and only the first missing one is reported. TIN, phone
        // numbers and commission are optional.
        if (realtyName == null || realtyName.isEmpty()) {
            return msgValueRequired("Realty Name");
        } else if (brokerName == null || brokerName.isEmpty()) {
            return msgValueRequired("Broker Name");
        } else if (address == null || address.isEmpty()) {
            return msgValueRequired("Address");
        }


        return msgNoError();
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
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
    
    
}
