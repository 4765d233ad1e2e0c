/*
 * Maps a row of the account table to a JPA entity and adds bean-style change notification. Each
 * setter for a scalar or reference column saves the old value, assigns the new one and passes both
 * to the inherited changeSupport, so listeners see the edit. The date setters and setVoucherList
 * assign without notifying anyone. getSaveError reports the first required field left empty, and
 * getPrimarykey exposes the generated ID to code that works through BaseEntity.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "account")

public class Account extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database fills this identity column on insert, so it stays null on a new instance until
	 * the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "AccountID")
	private Integer accountID;
	@Basic(optional = false)
	@Column(name = "AccountNo")
	private String accountNo;
	@Basic(optional = false)
	@Column(name = "AccountName")
	private String accountName;
	@Basic(optional = false)
	@Column(name = "AccountType")
	private String accountType;
	/**
	 * Both parent links load lazily: the referenced row is fetched on first access, not together
	 * with the account.
	 */
	@JoinColumn(name = "SubAccountID", referencedColumnName = "SubAccountID")
	@ManyToOne(fetch = FetchType.LAZY)
	private Subaccount subAccountID;
        @JoinColumn(name = "HeadAccountID", referencedColumnName = "HeadAccountID")
        @ManyToOne(fetch = FetchType.LAZY)
        private Headaccount headAccountID;
	@Basic(optional = false)
	@Column(name = "Nature", nullable = false)
	private String nature;
        /**
         * Stored as a single character; the constructor starts it at 'A'.
         */
        @Basic(optional = false)
        @Column(name = "Status", nullable = false)
        private char status;
  	@Column(name = "CreatedID")
	private String createdID;
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	@Column(name = "UpdatedID")
	private String updatedID;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	/**
	 * Voucher owns this link through its accountID field. Only REFRESH cascades, so persisting or
	 * removing an account does not persist or remove its vouchers.
	 */
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "accountID", fetch = FetchType.LAZY)
	private List<Voucher> voucherList;

	/**
	 * Calls the inherited create() first, then sets accountNo to an empty string rather than null
	 * and status to 'A'. getSaveError never checks accountNo, so an unset number passes validation
	 * as ''.
	 */
	public Account() {
		create();
                accountNo = "";
		status = 'A';
	}
	public Integer getAccountID() {
		return accountID;
	}
	public void setAccountID(Integer accountID) {
		Integer oldAccountID = this.accountID;
		this.accountID = accountID;
		changeSupport.firePropertyChange("accountID", oldAccountID,
				accountID);
	}
	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		String oldAccountNo = this.accountNo;
		this.accountNo = accountNo;
		changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		String oldAccountName = this.accountName;
		this.accountName = accountName;
		changeSupport.firePropertyChange("accountName", oldAccountName,
				accountName);
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		String oldAccountType = this.accountType;
		this.accountType = accountType;
		changeSupport.firePropertyChange("accountType", oldAccountType,
				accountType);
	}

	public Subaccount getSubAccountID() {
		return subAccountID;
	}

	public void setSubAccountID(Subaccount subAccountID) {
		Subaccount oldSubAccountID = this.subAccountID;
		this.subAccountID = subAccountID;
		changeSupport.firePropertyChange("subAccountID", oldSubAccountID,
				subAccountID);
	}
  	public Headaccount getHeadAccountID() {
		return headAccountID;
	}

	public void setHeadAccountID(Headaccount headAccountID) {
		Headaccount oldHeadAccountID = this.headAccountID;
		this.headAccountID = headAccountID;
		changeSupport.firePropertyChange("headAccountID", oldHeadAccountID,
				headAccountID);
	} 
	public String getNature() {
		return nature;
	}
	public void setNature(String nature) {
		String oldNature = this.nature;
		this.nature = nature;
		changeSupport.firePropertyChange("nature", oldNature,
				nature);
	}

	public List<Voucher> getVoucherList() {
		return voucherList;
	}

	/**
	 * Replaces the list without firing a change event, unlike the column setters.
	 */
	public void setVoucherList(List<Voucher> voucherList) {
		this.voucherList = voucherList;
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
		changeSupport.firePropertyChange("createdID", oldCreatedID,
				createdID);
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
	 * Every instance hashes to 0. That stays consistent with equals whatever the ID, but it puts
	 * all accounts in one hash bucket.
	 */
	@Override
	public int hashCode() {
		int hash = 0;

		return hash;
	}

	/**
	 * Compares only accountID. Two accounts with the same non-null ID are equal whatever their
	 * other fields hold, and two accounts whose IDs are both null are also equal.
	 */
	@Override
	public boolean equals(Object object) {

		if (!(object instanceof Account)) {
			return false;
		}
		Account other = (Account) object;
		if ((this.accountID == null && other.accountID != null)
				|| (this.accountID != null && !this.accountID
						.equals(other.accountID))) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the bare name, so an account whose name is unset prints as null.
	 */
	@Override
	public String toString() {
		return accountName;
	}

	@Override
	public Object getPrimarykey() {
		return accountID;
	}

	/**
	 * Checks required fields in a fixed order and returns the message for the first one missing.
	 * For example, an empty name with no sub-account reports only "Account Name". For the text
	 * fields an empty string counts as missing, while the two parent references only need to be
	 * non-null.
	 */
	@Override
	public String getSaveError() {

		if (accountName == null || accountName.isEmpty()) {
			return msgValueRequired("Account Name");
		} else if (accountType == null || accountType.isEmpty()) {
			return msgValueRequired("Account Type");
		} else if (subAccountID == null) {
			return msgValueRequired("SubAccount ID");
		} else if (headAccountID == null) {
			return msgValueRequired("HeadAccount ID");
		} else if (nature == null || nature.isEmpty()) {
			return msgValueRequired("Nature");
		}
		return msgNoError();
	}
	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * The date setters assign without firing a change event.
	 */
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
