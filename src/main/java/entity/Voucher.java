/*
 * JPA entity for one voucher line, a debit or credit entry that belongs to a Vouchersummary and is
 * stored in the voucher table. Most setters keep the old value and fire a property-change event
 * through the inherited changeSupport, so bound views can react. Setting the linked account or
 * subsidiary also updates a transient display string. Setting a reference voucher copies several
 * fields from it. Changes to amount or nature re-announce the owning summary's debit and credit
 * totals, and while other vouchers reference this one those changes are reverted with a dialog;
 * getSaveError checks the required fields before a save.
 */
package entity;

import common.Accounting;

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
import javax.persistence.Transient;
import javax.swing.JOptionPane;

/**
 * The persistent class for the voucher database table.
 *
 */
@Entity
@Table(name = "voucher")
@NamedQueries(value = {
    @NamedQuery(name = "Voucher.findAll", query = "SELECT v FROM Voucher v")})
public class Voucher extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer transactionID;
    @JoinColumn(name = "SubsidiaryID", referencedColumnName = "SubsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Account accountID;
    @JoinColumn(name = "ReferenceID", referencedColumnName = "TransactionID")
    @ManyToOne
    private Voucher referenceID;
    @JoinColumn(name = "TransactionNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Vouchersummary transactionNo;
    @Basic(optional = false)
    @Column(name = "Nature", nullable = false)
    private String nature;
    @Basic(optional = false)
    @Column(name = "Amount")
    private Double amount;
    @Basic(optional = false)
    @Column(name = "DueDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dueDate;
    @Basic(optional = false)
    @Column(name = "Reference", length = 100)
    private String reference;
    @Basic(optional = false)
    @Column(name = "Explanation", length = 250)
    private String explanation;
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
    @Transient
    private String account;
    @Transient
    private String subsidiary;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "referenceID")
    private List<Voucher> voucherList;
    @Column(name = "PaymentType")
    private String paymentType;
    @Column(name = "Bank")
    private String bank;
    @Column(name = "CheckNo")
    private String checkNo;
    // Primary ordering key in compareTo; initialPayment is used only when either side has no seq.
    @Column(name = "Seq")
    private Integer seq;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "HouseaccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Houseaccount houseaccountID;
    @Column(name = "InitialPayment")
    private Integer initialPayment;

    // Only this constructor calls create() and sets status 'A'; the other two set just the given
    // fields.
    public Voucher() {
        create();
        this.status = 'A';
    }

    public Voucher(Integer transactionID) {
        this.transactionID = transactionID;
    }

    public Voucher(Integer transactionID, Double amount) {
        this.transactionID = transactionID;
        this.amount = amount;
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(Integer transactionID) {
        final Integer oldtransactionID = this.transactionID;
        this.transactionID = transactionID;
        changeSupport.firePropertyChange("transactionID", oldtransactionID, transactionID);
    }

    public String getAccount() {
        return this.account;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        final Date oldDueDate = this.dueDate;
        this.dueDate = dueDate;
        changeSupport.firePropertyChange("dueDate", oldDueDate, dueDate);
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        final String oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        final String oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        final String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public void setAccount(String account) {
        final String oldAccount = this.account;
        this.account = account;
        changeSupport.firePropertyChange("account", oldAccount, account);
    }

    public Account getAccountID() {
        return accountID;
    }

    // The transient account text is updated and announced before the accountID event, so listeners
    // to "account" see the new text first; null clears the text.
    public void setAccountID(Account accountID) {
        if (accountID != null) {
            setAccount(accountID.toString());
        } else {
            setAccount(null);
        }
        final Account oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public Houseaccount getHousehouseaccountID() {
        return houseaccountID;
    }

    public void setHousehouseaccountID(Houseaccount houseaccountID) {
        final Houseaccount oldHousehouseaccountID = this.houseaccountID;
        this.houseaccountID = houseaccountID;
        changeSupport.firePropertyChange("houseaccountID", oldHousehouseaccountID, houseaccountID);
    }

    public String getSubsidiary() {
        return this.subsidiary;
    }

    public void setSubsidiary(String subsidiary) {
        final String oldSubsidiary = this.subsidiary;
        this.subsidiary = subsidiary;
        changeSupport.firePropertyChange("subsidiary", oldSubsidiary, getSubsidiary());
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    // Same pattern as setAccountID: the subsidiary text event fires before the subsidiaryID event,
    // and null clears the text.
    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        if (subsidiaryID != null) {
            setSubsidiary(subsidiaryID.toString());
        } else {
            setSubsidiary(null);
        }
        final Subsidiary oldsubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldsubsidiaryID, subsidiaryID);
    }

    public Voucher getReferenceID() {
        return referenceID;
    }

    // A null reference only clears the link; nothing is copied. With a non-null reference,
    // account, payment type and explanation are copied only when empty here, while reference and
    // subsidiary are always overwritten. The referenced voucher must already belong to a summary,
    // because its summary number becomes this voucher's reference text.
    public void setReferenceID(Voucher referenceID) {
        if (referenceID != null) {
            if (this.accountID == null) {
                setAccountID(referenceID.getAccountID());
            }
            if (paymentType == null) {
                setPaymentType(referenceID.getPaymentType());
            }
            setReference(referenceID.getTransactionNo().getTransactionNo());
            if (explanation == null || explanation.isEmpty()) {
                setExplanation(referenceID.getExplanation());
            }
            setSubsidiaryID(referenceID.getSubsidiaryID());
            // Nature is chosen only when none is set yet. It is "DR" only if the referenced
            // voucher is "DR", this amount is still null and the referenced summary number
            // contains "AR". Every other case, including the "AP" branch, gives "CR". For example,
            // a "DR" reference in an "AR" summary gives "DR" for a new line, but "CR" once an
            // amount has been entered.
            if (nature == null) {
                if (referenceID.getNature().equals("DR") && amount == null
                        && referenceID.getTransactionNo().getTransactionNo().contains("AR")) {
                    setNature("DR");
                } else if (referenceID.getAccountID() != null && referenceID.getTransactionNo().getTransactionNo().contains("AP")) {
                    setNature("CR");
                } else {
                    setNature("CR");
                }
            }
        }
        // The field is assigned after the copies above, so their own events fire before the
        // referenceID event.
        final Voucher oldReferenceID = this.referenceID;
        this.referenceID = referenceID;
        changeSupport.firePropertyChange("referenceID", oldReferenceID, referenceID);
    }

    public Vouchersummary getTransactionNo() {
        return transactionNo;
    }

    // The voucher leaves the old summary's list before joining the new one. Passing the same
    // summary removes and re-appends it, so it moves to the end of that list. Both summaries must
    // return a non-null voucher list.
    public void setTransactionNo(Vouchersummary transactionNo) {
        if (this.transactionNo != null) {
            this.transactionNo.getVoucherList().remove(this);
        }
        Vouchersummary oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
        if (transactionNo != null) {
            transactionNo.getVoucherList().add(this);
        }
    }

    public String getNature() {
        return nature;
    }

    // The summary totals are read before the field changes so the totals events below carry the
    // true old and new values.
    public void setNature(String nature) {
        if (nature != null) {
            nature = nature.toUpperCase();
        }
        Double oldTotalDRAmount = null;
        Double oldTotalCRAmount = null;

        if (this.transactionNo != null) {
            oldTotalDRAmount = this.transactionNo.getTotalDRAmount();
            oldTotalCRAmount = this.transactionNo.getTotalCRAmount();
        }

        String oldNature = this.nature;
        this.nature = nature;
        // Outside a summary the change is always kept and announced. Inside one, a non-empty
        // voucherList reverts the field and shows a dialog naming the first referencing summary,
        // but the event still reports the rejected value as the new one. A null voucherList keeps
        // the change without firing a nature event.
        if (this.transactionNo != null) {
            if (this.voucherList != null) {
                if (this.voucherList.size() > 0) {
                    this.nature = oldNature;
                    JOptionPane.showMessageDialog(null, "Cannot edit nature because this is a reference of " + voucherList.get(0).getTransactionNo().getTransactionNo() + ". ");
                    changeSupport.firePropertyChange("nature", oldNature, nature);
                } else {
                    changeSupport.firePropertyChange("nature", oldNature, nature);
                }
            }
        } else {
            changeSupport.firePropertyChange("nature", oldNature, nature);
        }

        // Fired whether or not the change was kept; PropertyChangeSupport drops an event when old
        // and new are equal and non-null, so a reverted edit normally produces no totals event.
        if (this.transactionNo != null) {
            this.transactionNo.firePropertyChange("totalDRAmount", oldTotalDRAmount, this.transactionNo.getTotalDRAmount());
            this.transactionNo.firePropertyChange("totalCRAmount", oldTotalCRAmount, this.transactionNo.getTotalCRAmount());
        }
    }

    public Double getAmount() {
        return amount;
    }

    // Non-null amounts pass through round2 before storing; null is stored as is and skips it. The
    // keep, revert and event rules match setNature.
    public void setAmount(Double amount) {
        if (amount != null) {
            amount = round2(amount);
        }
        Double oldTotalDRAmount = null;
        Double oldTotalCRAmount = null;

        if (this.transactionNo != null) {
            oldTotalDRAmount = this.transactionNo.getTotalDRAmount();
            oldTotalCRAmount = this.transactionNo.getTotalCRAmount();
        }

        Double oldAmount = this.amount;
        this.amount = amount;
        // If other vouchers reference this one the old amount is restored and a dialog is shown,
        // so a summary's balance cannot drift from the vouchers that settle this line.
        if (this.transactionNo != null) {
            if (this.voucherList != null) {
                if (this.voucherList.size() > 0) {
                    this.amount = oldAmount;
                    JOptionPane.showMessageDialog(null, "Cannot edit amount because this is a reference of " + voucherList.get(0).getTransactionNo().getTransactionNo() + ". ");
                    changeSupport.firePropertyChange("amount", oldAmount, amount);
                } else {
                    changeSupport.firePropertyChange("amount", oldAmount, amount);
                }
            }
        } else {
            changeSupport.firePropertyChange("amount", oldAmount, amount);
        }

        if (this.transactionNo != null) {
            this.transactionNo.firePropertyChange("totalDRAmount", oldTotalDRAmount, this.transactionNo.getTotalDRAmount());
            this.transactionNo.firePropertyChange("totalCRAmount", oldTotalCRAmount, this.transactionNo.getTotalCRAmount());
        }
    }

    public String getExplanation() {
        return explanation;
    }

    // Unlike amount and nature, the explanation is stored and announced even when other vouchers
    // reference this one.
    public void setExplanation(String explanation) {
        String oldExplanation = this.explanation;
        this.explanation = explanation;
        changeSupport.firePropertyChange("explanation", oldExplanation, explanation);

        if (this.transactionNo != null) {
            if (this.voucherList != null) {
                if (this.voucherList.size() > 0) {
                }
            }
        }
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        String oldReference = this.reference;
        this.reference = reference;
        changeSupport.firePropertyChange("reference", oldReference, reference);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        final char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        final Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Integer getInitialPayment() {
        return initialPayment;
    }

    public void setInitialPayment(Integer initialPayment) {
        final Integer oldInitialPayment = this.initialPayment;
        this.initialPayment = initialPayment;
        changeSupport.firePropertyChange("initialPayment", oldInitialPayment, initialPayment);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        final User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        final Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        final String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        final String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    // Uses only transactionID, so every unsaved voucher hashes to 0; after a save assigns the ID,
    // the hash of an already stored instance changes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transactionID != null ? transactionID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Voucher)) {
            return false;
        }
        Voucher other = (Voucher) object;
        // Only transactionID is compared: vouchers with ID 7 are equal even when amounts differ,
        // and two vouchers with null IDs are also equal.
        if ((this.transactionID == null && other.transactionID != null) || (this.transactionID != null && !this.transactionID.equals(other.transactionID))) {
            return false;
        }
        return true;
    }

    // Returns the reference text, which setReferenceID fills with the referenced summary's number;
    // it is null when none was set.
    @Override
    public String toString() {
        return reference;
    }

    // Returns the owning summary object, not transactionID.
    @Override
    public Object getPrimarykey() {
        return transactionNo;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike most setters here, the audit dates are assigned without firing a property-change
    // event.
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

    // Fields are checked in order (account, nature, amount, due date) and only the first missing
    // one is reported. Due date may be null only when the summary number contains "JV" or "MV".
    // For example, a voucher in a "JV" summary with account, nature and amount set passes without
    // a due date. That last check reads transactionNo, so the voucher must belong to a summary
    // once the first three fields are set and dueDate is null.
    @Override
    public String getSaveError() {
        if (accountID == null) {
            return msgValueRequired("Account");
        } else if (nature == null) {
            return msgValueRequired("Nature");
        } else if (amount == null) {
            return msgValueRequired("Amount");
        } else if (dueDate == null && !transactionNo.getTransactionNo().contains("JV") && !transactionNo.getTransactionNo().contains("MV")) {
            return msgValueRequired("Due Date");
        }
        return msgNoError();
    }

    // Compares by seq when both sides have one, otherwise by initialPayment when both have one,
    // and otherwise reports them as equal. For example, seq 2 against seq 5 is negative, while seq
    // 2 against a null seq falls through to initialPayment. The cast throws ClassCastException for
    // anything that is not a Voucher.
    @Override
    public int compareTo(Object o) {
        if (this.seq != null && ((Voucher) o).getSeq() != null) {
            return this.seq.compareTo(((Voucher) o).getSeq());
        } else if (this.initialPayment != null && ((Voucher) o).getInitialPayment() != null) {
            return this.initialPayment.compareTo(((Voucher) o).getInitialPayment());
        }
        return 0;
    }

    // Looks the summary up on each call through Accounting, passing the owning summary, which may
    // be null.
    public Houseaccountsummary getAccountNo() {
        return Accounting.getHouseaccountsummary(transactionNo);
    }
}
