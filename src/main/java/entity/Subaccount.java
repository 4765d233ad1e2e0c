/*
 * Maps one row of the subaccount table to a JPA entity whose integer key the database assigns on
 * insert. It holds a description, a number, a status character, audit fields and the list of
 * Account rows that point at it. Most setters report the old and new values through the inherited
 * changeSupport, but the date setters and setAccountList only store the value. getSaveError
 * requires a description before a save.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="subaccount")
public class Subaccount extends BaseEntity implements Serializable
{
	/**
	 * IDENTITY generation leaves this field null until the row is inserted, so getPrimarykey
	 * returns null for an unsaved instance.
	 */
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "SubaccountID")
	private Integer subaccountID;
	@Basic(optional = false)
	@Column(name = "SubaccountDesc", length = 100)
	private String subaccountDesc;
	@Basic(optional = false)
	@Column(name = "SubaccountNo")
	private String subaccountno;
	@Basic(optional = false)
    @Column(name = "Status", nullable = false)
	private char status;
	@Basic(optional = false)
    @Column(name = "CreatedID")
	private String createdID;
	@Column(name = "UpdatedID")
	private String updatedID;
	@Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	@Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	/**
	 * Only the REFRESH operation cascades to the related accounts; persisting or removing a
	 * Subaccount does not carry over to them.
	 */
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "SubAccountID")
    private List<Account> accountList;
	
	/**
	 * Calls the inherited create() and then defaults the status to 'A'. This is the only
	 * constructor, so every new instance starts that way.
	 */
	public Subaccount()
	{
		this.create();
		this.status = 'A';
	}
	
	public Integer getSubaccountID() {
		return subaccountID;
	}

	public void setSubaccountID(Integer subaccountID) {
		Integer oldSubaccountID = this.subaccountID;
		this.subaccountID = subaccountID;
		this.changeSupport.firePropertyChange("subaccountID", oldSubaccountID, subaccountID);
	}

	public String getSubaccountDesc() {
		return subaccountDesc;
	}

	public void setSubaccountDesc(String subaccountDesc) {
		String oldSubaccountDesc = this.subaccountDesc;
		this.subaccountDesc = subaccountDesc;
		this.changeSupport.firePropertyChange("subaccountDesc", oldSubaccountDesc, subaccountDesc);
	}

	public String getSubaccountno() {
		return subaccountno;
	}

	public void setSubaccountno(String subaccountno) {
		String oldSubAccountNo = this.subaccountno;
		this.subaccountno = subaccountno;
		this.changeSupport.firePropertyChange("subaccountno", oldSubAccountNo, subaccountno);
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		char oldStatus = this.status;
		this.status = status;
		this.changeSupport.firePropertyChange("status", oldStatus, status);
	}

	@Override
	public String getCreatedID() {
		return createdID;
	}

	@Override
	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		this.changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	@Override
	public String getUpdatedID() {
		return updatedID;
	}

	@Override
	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		this.changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance, whatever its fields hold.
		int hash = 0;
        return hash;
	}

	@Override
	public String toString() {
		// Shows the description, which may be null on a new instance.
		return this.subaccountDesc;
	}

	@Override
	public Object getPrimarykey() {
		return this.subaccountID;
	}

	@Override
	public String getSaveError() {
		// Only the description is checked, and an empty string counts as missing; subaccountno and
		// status are not checked here.
		if(this.subaccountDesc == null || this.subaccountDesc.isEmpty())
    	{
    		return msgValueRequired("Sub Account Description");
    	}
    	
    	return msgNoError();
	}

	@Override
	public Date getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * Unlike the ID setters, this method and setUpdatedDate fire no property-change event, so
	 * listeners do not see date changes made through them.
	 */
	@Override
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	
	@Override
	public Date getUpdatedDate() {
		return this.updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List<Account> getAccountList() {
		return accountList;
	}

	/**
	 * Stores the list reference as given; the collection passed in is kept, not copied.
	 */
	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}
	
}
