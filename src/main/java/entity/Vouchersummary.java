/*
 * Maps one voucher header row of the "vouchersummary" table and owns its Voucher lines through a
 * cascading one-to-many list. Most setters fire property change events through the changeSupport
 * inherited from BaseEntity. Some setters also update other fields: choosing a subsidiary copies
 * its terms, and toggling printed or paid stamps or clears the current login user and the time.
 * Debit and credit totals add up the lines by nature "DR" or "CR", and getSaveError checks
 * required header fields and the balance before handing the lines to the inherited check.
 * updateReferenceVouchers copies header values onto the vouchers listed under each line.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vouchersummary")
@NamedQueries({
    // Returns every row with no filter or ordering.
    @NamedQuery(name = "Vouchersummary.findAll", query = "SELECT v FROM Vouchersummary v"),
})
public class Vouchersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The transaction number is the primary key; equals, hashCode and getPrimarykey all depend on
    // it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionNo", length = 25)
    private String transactionNo;
    @Basic(optional = false)
    @Column(name = "TransactionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;
    @JoinColumn(name = "SubsidiaryID", referencedColumnName = "SubsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    @Basic(optional = false)
    @Column(name = "DocumentNo", length = 100)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "Particulars", length = 250)
    private String particulars;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "Posted", nullable = false)
    private boolean posted;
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
    // Cascade ALL applies persist, merge and remove on this summary to its lines as well.
    // Voucher's transactionNo field owns the relation. The list must be non-null before the total
    // methods, getSaveError or updateReferenceVouchers are called, because they iterate it
    // directly.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transactionNo")
    private List<Voucher> voucherList;
    @Column(name = "Terms")
    private int terms;
    @Column(name = "Representative")
    private String representative;
    @Column(name = "Paid")
    private boolean paid;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "Printed")
    private boolean printed;
    @JoinColumn(name = "PrintBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User printBy;
    @Column(name = "PrintDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date printDate;

    // Calls the inherited create() first, then sets defaults: unposted, unpaid, unprinted,
    // prepared by the current login user, dated now. The fields are assigned directly, so no
    // property events fire here.
    public Vouchersummary() {
        create();
        posted = false;
        preparedBy = LoginInfo.getUser();
        transactionDate = new Date();
        paid=false;
        printed=false;
    }

    // Skips create() and the defaults, so the booleans stay false and preparedBy and
    // transactionDate stay null.
    public Vouchersummary(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    // Like the key-only constructor, but also fills the audit creator and creation date.
    public Vouchersummary(String transactionNo, String createdID, Date createdDate) {
        this.transactionNo = transactionNo;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        String oldtransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldtransactionNo, transactionNo);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        Date oldTransactionDate = this.transactionDate;
        this.transactionDate = transactionDate;
        changeSupport.firePropertyChange("transactionDate", oldTransactionDate, transactionDate);
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    // After the event fires, the subsidiary's terms are copied through setTerms, so a "terms"
    // event follows; a subsidiary with terms 30 sets terms to 30. A null subsidiary, or one with
    // null terms, leaves terms unchanged.
    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        Subsidiary oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
        if (subsidiaryID != null && subsidiaryID.getTerms() != null) {
            setTerms(subsidiaryID.getTerms());
        }
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        String oldParticulars = this.particulars;
        this.particulars = particulars;
        changeSupport.firePropertyChange("particulars", oldParticulars, particulars);
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        boolean oldPosted = this.posted;
        this.posted = posted;
        changeSupport.firePropertyChange("posted", oldPosted, posted);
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

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public boolean isPrinted() {
        return printed;
    }

    // true stamps printBy with the current login user and printDate with now; false clears both.
    // Because the setters are used, events fire in the order printed, printBy, printDate. Setting
    // true again restamps the user and time.
    public void setPrinted(boolean printed) {
        boolean oldPrinted = this.printed;
        this.printed = printed;
        changeSupport.firePropertyChange("printed", oldPrinted, printed);
        if (printed) {
            setPrintBy(LoginInfo.getUser());
            setPrintDate(new Date());
        } else {
            setPrintBy(null);
            setPrintDate(null);
        }
    }

    public User getPrintBy() {
        return printBy;
    }

    public void setPrintBy(User printBy) {
        User oldPrintBy = this.printBy;
        this.printBy = printBy;
        changeSupport.firePropertyChange("printBy", oldPrintBy, printBy);
    }

    public Date getPrintDate() {
        return printDate;
    }

    public void setPrintDate(Date printDate) {
        Date oldPrintDate = this.printDate;
        this.printDate = printDate;
        changeSupport.firePropertyChange("printDate", oldPrintDate, printDate);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    // Unlike the other setters, this one fires no property event.
    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    public int getTerms() {
        return terms;
    }

    public void setTerms(int terms) {
        int oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        String oldRepresentative = this.representative;
        this.representative = representative;
        changeSupport.firePropertyChange("representative", oldRepresentative, representative);
    }

    // Lines with a null amount or nature are skipped, and the nature must equal "DR" exactly, case
    // included. Each amount passes through round2 before it is added, so the result can differ
    // from getTotalDRAmount, which rounds only the final sum.
    public double getDebit() {

        double debit = 0D;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("DR")) {
                    debit += round2(voucher.getAmount());
                }
            }
        }
        return debit;
    }

    // Mirrors getDebit for lines whose nature is exactly "CR", again rounding each amount before
    // adding it.
    public double getCredit() {
        double credit = 0D;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("CR")) {
                    credit += round2(voucher.getAmount());
                }
            }
        }
        return credit;
    }

    // Only the key feeds the hash, so every summary with a null transaction number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transactionNo != null ? transactionNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vouchersummary)) {
            return false;
        }
        // Two summaries are equal when both keys are null or both hold equal strings; all other
        // fields are ignored.
        Vouchersummary other = (Vouchersummary) object;
        if ((this.transactionNo == null && other.transactionNo != null) || (this.transactionNo != null && !this.transactionNo.equals(other.transactionNo))) {
            return false;
        }
        return true;
    }

    // Returns particulars as the display text, which may be null.
    @Override
    public String toString() {
        return particulars;
    }

    @Override
    public Object getPrimarykey() {
        return transactionNo;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // The created and updated date setters fire no property events.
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

    // Adds the raw DR amounts and applies round2 once to the total, so per-line rounding is not
    // accumulated.
    public double getTotalDRAmount() {
        double total = 0D;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("DR")) {
                    total += voucher.getAmount();
                }
            }
        }
        return round2(total);
    }

    // Same as getTotalDRAmount for "CR" lines.
    public double getTotalCRAmount() {
        double total = 0D;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("CR")) {
                    total += voucher.getAmount();
                }
            }
        }
        return round2(total);
    }

    // For each non-null line that has its own voucher list, every voucher in that list gets its
    // due date set to the line's header transaction date. Each line's getTransactionNo() must
    // return a summary with a non-null transaction number, or the contains checks fail.
    public void updateReferenceVouchers() {
        for (Voucher voucher : voucherList) {
            if (voucher != null) {
                if (voucher.getVoucherList() != null) {
                    for (Voucher rvoucher : voucher.getVoucherList()) {
                        rvoucher.setDueDate(voucher.getTransactionNo().getTransactionDate());
                        // The explanation becomes the header's document number when the header's
                        // transaction number contains "AR" or "OR" anywhere. Otherwise it copies
                        // the line's own explanation.
                        rvoucher.setExplanation((voucher.getTransactionNo().getTransactionNo().contains("AR") || voucher.getTransactionNo().getTransactionNo().contains("OR")) ? voucher.getTransactionNo().getDocumentNo() : voucher.getExplanation());
                    }
                }
            }

        }
    }

    // Checks run in a fixed order, and the first failure's message is returned: date, documentNo
    // (labelled "OR No."), subsidiaryID (labelled "Subject"), the debit/credit balance, then the
    // inherited check over the lines.
    @Override
    public String getSaveError() {
        if (transactionDate == null) {
            return msgValueRequired("Date");
        }
        if (documentNo == null) {
            return msgValueRequired("OR No.");
        }
        if(subsidiaryID==null){
            return msgValueRequired("Subject");
        }
        // Compares round2 of both totals with equals, so the balance test works on the rounded
        // values. The message formats each total with grouping and two decimals, for example
        // "Debit: 1,250.00 is not equal to Credit: 1,200.00".
        if (!round2(getDebit()).equals(round2(getCredit()))) {
            return "Debit: " + new DecimalFormat("#,##0.00").format(getDebit()) + " is not equal to Credit: " + new DecimalFormat("#,##0.00").format(getCredit());
        }
        return getSaveError(voucherList);
    }

    public boolean isPaid() {
        return paid;
    }

    // Works like setPrinted, but for approval: true stamps approvedBy with the current login user
    // and approvedDate with now, and false clears both. Events fire in the order paid, approvedBy,
    // approvedDate.
    public void setPaid(boolean paid) {
        boolean oldPaid=this.paid;
        this.paid = paid;
        changeSupport.firePropertyChange("paid", oldPaid, paid);
    if(paid){
        setApprovedBy(LoginInfo.getUser());
        setApprovedDate(new Date());
    }else{
        setApprovedBy(null);
        setApprovedDate(null);
    }
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy=this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate=this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

}
