/*
 * Maps a row of the accounttype table and also totals what is owed and what is paid for this type
 * within one house account summary. The summary is held in a transient field. Setting it computes
 * getPayable and getPayment before and after the swap and fires change events for those derived
 * properties. Both totals scan the summary's house account list and keep the active entries whose
 * type equals this one. getPayable counts the entries without a receipt number and getPayment the
 * ones with one.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "accounttype")
public class Accounttype extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Houseaccount owns this link through its accountTypeID field. MERGE and REFRESH cascade to
     * those rows, but persist and remove do not.
     */
    @OneToMany(cascade = {CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "accountTypeID")
    private List<Houseaccount> houseaccountList;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccountTypeID", nullable = false)
    private Integer accountTypeID;
    @Column(name = "AccountTypeDesc", length = 45)
    private String accountTypeDesc;
    /**
     * Nullable ordering value; nothing in this class reads it.
     */
    @Column(name = "Sort")
    private Integer sort;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    /**
     * Not persisted. It holds the summary whose entries feed the payable and payment totals, and
     * it stays null until setHouseaccountsummary is called.
     */
    @Transient
    private Houseaccountsummary houseaccountsummary;
    /**
     * Uses the default eager fetch, so the linked account loads together with the type.
     */
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Account account;
    
    /**
     * Runs the inherited create(). The payable and payment totals return null until a summary is
     * attached.
     */
    public Accounttype() {
        create();
    }

    public Integer getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Integer accountTypeID) {
        Integer oldAccountTypeID = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange("accountTypeID", oldAccountTypeID,
                accountTypeID);
    }
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        Account oldAccount = this.account;
        this.account = account;
        changeSupport.firePropertyChange("account", oldAccount,
                account);
    }

    public String getAccountTypeDesc() {
        return accountTypeDesc;
    }

    public void setAccountTypeDesc(String accountTypeDesc) {
        String oldAccountTypeDesc = this.accountTypeDesc;
        this.accountTypeDesc = accountTypeDesc;
        changeSupport.firePropertyChange("accountTypeDesc",
                oldAccountTypeDesc, accountTypeDesc);
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        Integer oldSort = this.sort;
        this.sort = sort;
        changeSupport.firePropertyChange("sort", oldSort, sort);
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
    public int hashCode() {
        int hash = 0;
        hash += (accountTypeID != null ? accountTypeID.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only accountTypeID. getPayable and getPayment rely on this method, through
     * getAccountTypeID().equals(this), to match entries to this type.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Accounttype)) {
            return false;
        }
        Accounttype other = (Accounttype) object;
        if ((this.accountTypeID == null && other.accountTypeID != null) || (this.accountTypeID != null && !this.accountTypeID.equals(other.accountTypeID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return accountTypeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return accountTypeID;
    }

    /**
     * Requires only a non-empty description; the error message names the field "Account".
     */
    @Override
    public String getSaveError() {
        if (accountTypeDesc == null || accountTypeDesc.isEmpty()) {
            return msgValueRequired("Account");
        }
        return msgNoError();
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

    public List<Houseaccount> getHouseaccountList() {
        return houseaccountList;
    }

    /**
     * Replaces the list without firing a change event.
     */
    public void setHouseaccountList(List<Houseaccount> houseaccountList) {
        this.houseaccountList = houseaccountList;
    }

    public Houseaccountsummary getHouseaccountsummary() {
        return houseaccountsummary;
    }

    /**
     * Reads both totals before swapping the summary and again after, so listeners get the old and
     * new values of "payable" and "payment". PropertyChangeSupport sends no event when the old and
     * new values are equal and non-null, for example when a total stays 0.0.
     */
    public void setHouseaccountsummary(Houseaccountsummary accountsummary) {
        Double oldPayable = getPayable();
        Double oldPayment = getPayment();
        this.houseaccountsummary = accountsummary;
        changeSupport.firePropertyChange("payable", oldPayable, getPayable());
        changeSupport.firePropertyChange("payment", oldPayment, getPayment());
    }

    /**
     * Sums the amounts of entries of this type that are active (status 'A') and have no receipt
     * number yet. Returns null when no summary is set, and 0.0 when nothing matches. Example: with
     * two active entries of this type for 100 and 50, where only the 50 has a receipt, the result
     * is 100.
     */
    public Double getPayable() {
        double total = 0;
        if (houseaccountsummary != null) {
            for (int i = 0; i < houseaccountsummary.getHouseaccountList().size(); i++) {
                if (!houseaccountsummary.getHouseaccountList().isEmpty()) {
                    if (houseaccountsummary.getHouseaccountList().get(i).getAccountTypeID().equals(this)
                            && houseaccountsummary.getHouseaccountList().get(i).getReceiptNo() == null
                            && houseaccountsummary.getHouseaccountList().get(i).getStatus()=='A') {
                        total += houseaccountsummary.getHouseaccountList().get(i).getAmount();
                    }
                }
            }
            return total;
        } else {
            return null;
        }
    }

    /**
     * Works like getPayable but over the entries that do carry a receipt number; in the same
     * example it returns 50.
     */
    public Double getPayment() {
        double total = 0;
        if (houseaccountsummary != null) {
            for (int i = 0; i < houseaccountsummary.getHouseaccountList().size(); i++) {
                if (houseaccountsummary.getHouseaccountList().get(i).getAccountTypeID().equals(this)
                        && houseaccountsummary.getHouseaccountList().get(i).getReceiptNo() != null
                        && houseaccountsummary.getHouseaccountList().get(i).getStatus()=='A') {
                    total += houseaccountsummary.getHouseaccountList().get(i).getAmount();
                }
            }
            return total;
        } else {
            return null;
        }
    }
}
