/*
 * A JPA entity for one row of the houseaccount table: a dated entry under a Houseaccountsummary
 * account, with its amounts, payment details and audit fields. Each setter stores its value and
 * then fires a property change through the inherited changeSupport, so bound listeners see the old
 * and new value. The meaning of amount depends on receiptNo: with no receipt it is reported as
 * payable, and with a receipt it is reported as payment. Entries sort by accountDate, while
 * equality and hashing use only the generated accountID.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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
@Table(name = "houseaccount")
@NamedQueries({
    // The query has no ORDER BY, so rows come back in database order; callers that need date order
    // can sort the result with compareTo.
    @NamedQuery(name = "Houseaccount.findAll", query = "SELECT h FROM Houseaccount h")})
public class Houseaccount extends BaseEntity
        implements Serializable, Comparable {

    // The constructor sets this to the time the object is built, so it is never null on a new
    // instance unless a caller sets null.
    @Basic(optional = false)
    @Column(name = "EntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date entryDate;

    // compareTo sorts on this field, so setting it to null makes sorting throw a
    // NullPointerException.
    @Basic(optional = false)
    @Column(name = "AccountDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date accountDate;

    /*amount debt*/
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;

    // This is the only amount column that allows null, and no getter here derives it from the
    // other amounts.
    @Column(name = "PaidAmount",nullable = true)
    private Double paidAmount;

    @Column(name = "CheckNo", length = 45)
    private String checkNo;

    // setPaymentType clears this reference when the type becomes 'M'.
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;

    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    private static final long serialVersionUID = 1L;

    // The database assigns the identity value on insert, so this stays null until the row is
    // persisted; hashCode and equals depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccountID", nullable = false)
    private Long accountID;

    /*PDC OR CASH*/
    @Column(name = "PaymentType")
    private char paymentType;

    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;

    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // A required link to the parent summary row, joined on AccountNo.
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    private Houseaccountsummary accountNo;

    @JoinColumn(name = "AccountTypeID", referencedColumnName = "AccountTypeID", nullable = false)
    @ManyToOne(optional = false)
    private Accounttype accountTypeID;

    @Column(name = "ReceiptNo")
    private String receiptNo;

    // The constructor sets this to 'A', so new entries start with that status.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    @Column(name = "Remarks")
    private String remarks;

    @Column(name = "ReplacementNo")
    private String replacementNo;

    @Column(name = "Seq")
    private Integer seq;

    // Payment owns the relationship through its accountID field, and every persistence operation
    // on this entry cascades to its payments.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "accountID")
    private List<Payment> paymentList;


    // The constructor sets none of the non-null amount columns from here down, so each must be set
    // before the entry is persisted.
    @Basic(optional = false)
    @Column(name = "PrincipalAmount", nullable = false)
    private Double principalAmount;

    @Basic(optional = false)
    @Column(name = "InterestAmount", nullable = false)
    private Double interestAmount;

    @Basic(optional = false)
    @Column(name = "BalanceAmount", nullable = false)
    private Double balanceAmount;

    @Basic(optional = false)
    @Column(name = "VatAmount", nullable = false)
    private Double vatAmount;

    @Basic(optional = false)
    @Column(name = "AmortizationAmount", nullable = false)
    private Double amortizationAmount;

    @Basic(optional = false)
    @Column(name = "McfAmount", nullable = false)
    private Double mcfAmount;


    // create() runs first, then the defaults are filled in: status, an empty payment list, and
    // both dates set to the current time.
    public Houseaccount() {
        create();
        status = 'A';
        paymentList = new ArrayList<Payment>();
        entryDate = new Date();
        accountDate = new Date();
    }

    public Long getAccountID() {
        return accountID;
    }

    // Changing the id changes hashCode and equals, so an entry already held in a hash-based
    // collection should not have its id changed.
    public void setAccountID(Long accountID) {
        Long oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public char getPaymentType() {
        return paymentType;
    }

    // The paymentType event fires before the dependent fields are cleared. 'M' clears both the
    // check number and the bank, 'O' clears only the check number, and any other value leaves both
    // alone. Clearing goes through the setters, so each cleared field fires its own event.
    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);

        if (paymentType == 'M') {
            setCheckNo("");
            setBankCode(null);
        }
        if (paymentType == 'O') {
            setCheckNo("");
        }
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

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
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

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Accounttype accountTypeID) {
        Accounttype oldAccountTypeID = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange("accountTypeID", oldAccountTypeID, accountTypeID);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldStringNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldStringNo, receiptNo);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    // The parse only validates and its result is thrown away, so the stored text keeps its
    // original form: "00123" is stored as "00123". Input that parseInt rejects, such as "12a", a
    // value beyond int range like "3000000000", or null, throws inside the try. The catch swallows
    // it, so the old value stays and no event fires.
    public void setCheckNo(String checkNo) {
        try {
            // only numeric check numbers are accepted; an empty value clears it
            if (!"".equals(checkNo)) {
                Integer.parseInt(checkNo);
            }
            String oldCheckNo = this.checkNo;
            this.checkNo = checkNo;
            changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
        } catch (Exception ex) {

        }
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(Double principalAmount) {
        Double oldPrincipalAmount = this.principalAmount;
        this.principalAmount = principalAmount;
        changeSupport.firePropertyChange("principalAmount", oldPrincipalAmount, principalAmount);
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(Double interestAmount) {
        Double oldInterestAmount = this.interestAmount;
        this.interestAmount = interestAmount;
        changeSupport.firePropertyChange("interestAmount", oldInterestAmount, interestAmount);
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        Double oldBalanceAmount = this.balanceAmount;
        this.balanceAmount = balanceAmount;
        changeSupport.firePropertyChange("balanceAmount", oldBalanceAmount, balanceAmount);
    }

    public Double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(Double vatAmount) {
        Double oldVatAmount = this.vatAmount;
        this.vatAmount = vatAmount;
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, vatAmount);
    }

    public Double getAmortizationAmount() {
        return amortizationAmount;
    }

    public void setAmortizationAmount(Double amortizationAmount) {
        Double oldAmortizationAmount = this.amortizationAmount;
        this.amortizationAmount = amortizationAmount;
        changeSupport.firePropertyChange("amortizationAmount", oldAmortizationAmount, amortizationAmount);
    }

    public Double getMcfAmount() {
        return mcfAmount;
    }

    public void setMcfAmount(Double mcfAmount) {
        Double oldMcfAmount = this.mcfAmount;
        this.mcfAmount = mcfAmount;
        changeSupport.firePropertyChange("mcfAmount", oldMcfAmount, mcfAmount);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accountID != null ? accountID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Houseaccount)) {
            return false;
        }
        Houseaccount other = (Houseaccount) object;
        if ((this.accountID == null && other.accountID != null) || (this.accountID != null && !this.accountID.equals(other.accountID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id appears in this text, so two unsaved entries print the same way.
        return "entity.Houseaccount[ accountID=" + accountID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return accountID;
    }

    @Override
    public String getSaveError() {
        Vouchersummary vs = new Vouchersummary();
        vs.setSubsidiaryID(null);
        return msgNoError();
    }

    @Override
    public int compareTo(Object t) {
        return accountDate.compareTo(((Houseaccount) t).getAccountDate());
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        Date oldEntryDate = this.entryDate;
        this.entryDate = entryDate;
        changeSupport.firePropertyChange("entryDate", oldEntryDate, entryDate);
    }

    public Date getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(Date accountDate) {
        Date oldAccountDate = this.accountDate;
        this.accountDate = accountDate;
        changeSupport.firePropertyChange("accountDate", oldAccountDate, accountDate);
    }

    public Double getAmount() {
        return amount;
    }

    // Payable and payment are captured before the change so their events carry true old and new
    // values. Only one of them tracks amount, depending on receiptNo. For example, with no receipt
    // and amount going from 100 to 150, payable goes from 100 to 150 and payment stays null to
    // null. PropertyChangeSupport does not fire when both values are equal, so only the payable
    // event reaches listeners.
    public void setAmount(Double amount) {
        Double oldPayable = getPayable();
        Double oldPayment = getPayment();
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        changeSupport.firePropertyChange("payable", oldPayable, getPayable());
        changeSupport.firePropertyChange("payment", oldPayment, getPayment());
        if (receiptNo != null) {

        }
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    // Unlike setAmount, this fires no payable or payment event, because neither getter reads
    // paidAmount.
    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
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

    public char getStatus() {
        return status;
    }

    // Callers read status as a single character, and the constructor starts it at 'A'.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getReplacementNo() {
        return replacementNo;
    }

    public void setReplacementNo(String replacementNo) {
        String oldReplacementNo = this.replacementNo;
        this.replacementNo = replacementNo;
        changeSupport.firePropertyChange("replacementNo", oldReplacementNo, replacementNo);
    }

    // This returns amount while no receipt number is set and null once one is. It is the exact
    // complement of getPayment, so at most one of the two is non-null. With receiptNo null and
    // amount 200, getPayable gives 200 and getPayment gives null.
    public Double getPayable() {
        if (receiptNo == null) {
            return amount;
        }
        return null;
    }

    // This returns amount only when a receipt number is present, even an empty one, because the
    // test is against null and not against empty text.
    public Double getPayment() {
        if (receiptNo != null) {
            return amount;
        }
        return null;
    }

}
