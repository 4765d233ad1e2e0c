/*
 * Maps a row of the accountcontract table, which links a contract file to a house account summary
 * by account number, and adds bean-style change notification. Unlike the entities built on
 * BaseEntity, it holds its own PropertyChangeSupport and its own listener methods. Its create()
 * stamps the creating user and the current time from LoginInfo. Only the no-argument constructor
 * calls create(); the constructors that take an ID leave the audit fields for the caller to fill.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Table(name = "accountcontract")
@NamedQueries( { @NamedQuery(name = "Accountcontract.findAll", query = "SELECT a FROM Accountcontract a") })
public class Accountcontract implements Serializable {

	// Marked transient so JPA does not try to persist the listener registry. Each instance gets
	// its own registry, with this object as the event source.
	@Transient
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "AccountContractID", nullable = false)
	private Integer accountContractID;
	@JoinColumn(name = "ContractFileID", referencedColumnName = "ContractFileID", nullable = false)
	@ManyToOne(optional = false)
	private Contractfile contractfileID;
	// Joins on the summary's AccountNo column rather than on its primary key.
	@JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
	@ManyToOne(optional = false)
	private Houseaccountsummary accountNo;
	@Basic(optional = false)
	@Column(name = "Status", nullable = false)
	private char status;
	// Stored as a date only (TemporalType.DATE), so the time of day that create() sets is dropped
	// on save. updatedDate, by contrast, keeps a full timestamp.
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date createdDate;
	@Basic(optional = false)
	@Column(name = "CreatedID", nullable = false, length = 15)
	private String createdID;
	@Column(name = "UpdatedID", length = 15)
	private String updatedID;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;

	// Runs create() during construction. No listener can be attached yet, so the change events
	// that create() fires reach nobody.
	public Accountcontract() {
		create();
	}

	public Accountcontract(Integer accountContractID) {
		this.accountContractID = accountContractID;
	}

	public Accountcontract(Integer accountContractID, Date createdDate) {
		this.accountContractID = accountContractID;
		this.createdDate = createdDate;
	}

	public Integer getAccountContractID() {
		return accountContractID;
	}

	public void setAccountContractID(Integer accountContractID) {
		Integer oldAccountContractID = this.accountContractID;
		this.accountContractID = accountContractID;
		changeSupport.firePropertyChange("accountContractID", oldAccountContractID,
				accountContractID);
	}

	public Contractfile getContractFileID() {
		return contractfileID;
	}

	public void setContractFileID(Contractfile contractfileID) {
		Contractfile oldContractFileID = this.contractfileID;
		this.contractfileID = contractfileID;
		changeSupport.firePropertyChange("contractfileID", oldContractFileID,
				contractfileID);
	}

	public Houseaccountsummary getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(Houseaccountsummary accountNo) {
		Houseaccountsummary oldAccountNo = this.accountNo;
		this.accountNo = accountNo;
		changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
	}

	public char getStatus() {
		return status;
	}

	// Unlike the other setters, this one assigns without firing a change event.
	public void setStatus(char status) {
		this.status = status;
	}

	public String getCreatedID() {
		return createdID;
	}

	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport
				.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	public String getUpdatedID() {
		return updatedID;
	}

	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport
				.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		Date oldCreatedDate = this.createdDate;
		this.createdDate = createdDate;
		changeSupport
				.firePropertyChange("createdDate", oldCreatedDate, createdDate);
	}
	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		Date oldupdatedDate = this.updatedDate;
		this.updatedDate = updatedDate;
		changeSupport.firePropertyChange("updatedDate", oldupdatedDate,
				updatedDate);
	}
	// Final, so a subclass cannot override a method that the constructor calls. When nobody is
	// logged in, the audit fields stay null. CreatedID and CreatedDate are non-nullable columns,
	// so the caller must set them before insert.
	public final void create() {
		if (LoginInfo.getUser() != null) {
			setCreatedID(LoginInfo.getUser().getUserCode());
			setCreatedDate(new Date());
		}
	}

	// Hashes the ID alone and uses 0 while the ID is still null, which matches equals comparing
	// only the ID.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (accountContractID != null ? accountContractID.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Accountcontract)) {
			return false;
		}
		Accountcontract other = (Accountcontract) object;
		if ((this.accountContractID == null && other.accountContractID != null)
				|| (this.accountContractID != null && !this.accountContractID
						.equals(other.accountContractID))) {
			return false;
		}
		return true;
	}

	// For ID 5 this yields "entity.Accountcontract[ accountContractID=5 ]".
	@Override
	public String toString() {
		return "entity.Accountcontract[ accountContractID=" + accountContractID
				+ " ]";
	}

	// Listeners registered here receive the events fired by the setters.
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
}
