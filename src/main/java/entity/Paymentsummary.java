/*
 * Maps one row of the paymentsummary table to a bean whose setters each record the old value,
 * assign the new one and announce the change through the inherited changeSupport, so bound
 * listeners stay in step. A summary groups Payment rows and Paymentdetails rows that point back to
 * it through their paymentNo; getTotalAmount and getTotalPayment sum those lists, and getSaveError
 * compares the two sums when type is 'P'. Approval is carried in the char status, which getPaid
 * reads as a three-way Boolean and setPaid writes together with the approving user and time. A new
 * instance starts with status 'N', prepared by the LoginInfo user at the current time.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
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
import javax.persistence.Transient;

@Entity
@Table(name = "paymentsummary")
@NamedQueries({@NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    // Primary key and the only value that equals and hashCode look at.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Checked by getSaveError only when type is 'R'.
    @JoinColumn(name = "CustomerNo", referencedColumnName = "CustomerNo")
    @ManyToOne
    private Customer customerNo;
    // Checked by getSaveError for every type other than 'R', including 'P'.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Any value other than 'C' makes setPaymentType clear bankCode, checkNo and depositDate.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // 'P' makes getTotalAmount sum the payment list and turns on the mismatch check in
    // getSaveError; 'R' switches the required party from supplier to customer.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "Remarks")
    private String remarks;
    // 'N' and 'A' are the two values getPaid understands; setPaid writes only these.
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
    // Cascades persist, merge and refresh but not remove, so deleting a summary does not by this
    // mapping delete its payments. Because of mappedBy, the Payment side holds the foreign key, so
    // each Payment must have its own paymentNo set.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH},
               mappedBy = "paymentNo")
    private List<Payment> paymentList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH},
               mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;

    // Sets status to 'N', so getPaid is false at first, and starts both lists empty, so both
    // totals begin at 0.0.
    public Paymentsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        paymentDate = new Date();
        status = 'N';
        paymentList = new ArrayList<>();
        paymentdetailsList = new ArrayList<>();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(Customer customerNo) {
        Customer oldCustomerNo = this.customerNo;
        this.customerNo = customerNo;
        changeSupport.firePropertyChange("customerNo", oldCustomerNo, customerNo);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public char getPaymentType() {
        return paymentType;
    }

    // The paymentType event fires first, and each cleared field then fires its own event, so
    // listeners see the type change before the dependent fields go null.
    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);

        // Bank, check number and deposit date only apply to payment type 'C'
        if (this.paymentType != 'C') {
            setBankCode(null);
            setCheckNo(null);
            setDepositDate(null);
        }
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

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    // For type 'P' the sum comes from each Payment's paid amount, otherwise from the detail
    // amounts, so for any other type it always equals getTotalPayment. Example: payments of
    // 1000.00 and 500.00 give 1500.00 for type 'P', whatever the details hold.
    public double getTotalAmount() {
        double total = 0.0;

        if (type == 'P') {
            for (int i = 0; i < getPaymentList().size(); i++) {
                total += getPaymentList().get(i).getPaidAmount();
            }
        } else {
            for (Paymentdetails paymentdetails : paymentdetailsList) {
                total += paymentdetails.getAmount();
            }
        }

        return total;
    }

    // Sums the detail amounts regardless of type; getSaveError sets this against getTotalAmount.
    public double getTotalPayment() {
        double total = 0.0;

        for (Paymentdetails paymentdetails : paymentdetailsList) {
            total += paymentdetails.getAmount();
        }

        return total;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Three-way reading of status: 'N' gives false, 'A' gives true, and any other char gives null.
    public Boolean getPaid() {
        if (status == 'N') {
            return false;
        } else if (status == 'A') {
            return true;
        } else {
            return null;
        }
    }

    // A null argument returns at once, with no field changed and no event fired.
    public void setPaid(Boolean paid) {
        // Captured before status changes so the final "paid" event carries the real before and
        // after values.
        Boolean oldPaid = getPaid();

        if (paid == null) {
            return;
        }

        // Approving stamps the current LoginInfo user and time; un-approving clears both, so
        // approvedBy and approvedDate are set only while status is 'A'.
        if (paid) {
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        } else {
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }

        // Fired after the status, approvedBy and approvedDate events, so bound listeners see the
        // derived "paid" property last.
        changeSupport.firePropertyChange("paid", oldPaid, getPaid());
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

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replaces the list without firing a property change, unlike the scalar setters.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Uses only paymentNo, matching equals; every instance with a null paymentNo hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentsummary)) {
            return false;
        }

        Paymentsummary other = (Paymentsummary) object;

        // Returns false when exactly one key is null or both are set and differ. Two instances
        // whose paymentNo are both null pass through and count as equal.
        if (((this.paymentNo == null) && (other.paymentNo != null))
                || ((paymentNo != null) && !paymentNo.equals(other.paymentNo))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "entity.Paymentsummary[ paymentNo=" + paymentNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // Checks run in a fixed order and the first failure is returned, so a missing payment date is
    // reported before a missing site or party.
    @Override
    public String getSaveError() {
        if (paymentDate == null) {
            return msgValueRequired("Payment Date");
        }

        if (siteCode == null) {
            return msgValueRequired("Site");
        }

        if (type == 'R') {
            if (customerNo == null) {
                return msgValueRequired("Customer");
            }
        } else {
            if (supplierCode == null) {
                return msgValueRequired("Supplier");
            }
        }

        // The 0.01 tolerance absorbs double rounding. Example: payments totalling 1500.00 against
        // details of 1499.995 differ by 0.005 and pass; details of 1490.00 differ by 10.00 and
        // fail, with the message showing 1,490.00.
        if ((type == 'P') && (Math.abs(getTotalAmount() - getTotalPayment()) >= 0.01)) {
            return "Mismatch on payments, total cash/checks = " + new DecimalFormat("#,##0.00").format(getTotalPayment());
        }

        // Only when every check above passes is the result taken from the inherited check over the
        // payment list.
        return getSaveError(paymentList);
    }
}
