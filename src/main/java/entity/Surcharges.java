/*
 * Maps a surcharge row keyed by a caller-supplied string number and linked to one
 * Houseaccountsummary and, optionally, one Salesman. The type code drives the other fields:
 * setType sets or clears the percentage and referral name, and every setPercentage call recomputes
 * the amount. For type 'F' the amount is derived from the account's base price and its other
 * surcharges, not taken from the caller. Because of this chain, the type must be set before the
 * percentage, amount and referral name, and the account must be set before an 'F' amount can be
 * derived. getSaveError requires a type and a non-zero amount.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "surcharges")
@NamedQueries({
    @NamedQuery(name = "Surcharges.findAll", query = "SELECT c FROM Surcharges c")})
public class Surcharges extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Not generated: the number must be assigned with setSurchargesNo before persisting, and it
    // alone drives equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "SurchargesNo", nullable = false)
    private String surchargesNo;
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    @Column(name = "ReleaseDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date releaseDate;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Boxed so it can hold null; setAmount leaves it null whenever an 'F' amount cannot be
    // derived, and getSaveError then rejects it.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Float amount;
    // Meaningful only for type 'F'; setPercentage stores null for every other type.
    @Column(name = "Percentage")
    private Float percentage;
    @Column(name = "ReferralName")
    private String referralName;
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
    // Required owning link; for type 'F', setAmount reads this account's base price, broker name
    // and surcharge list.
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    private Houseaccountsummary accountNo;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesmanCode;
    // Stored and reported like the other fields; nothing in this class computes it.
    @Column(name = "TotalSurcharges")
    private double totalSurcharges;

    // The request date is stamped at construction and the status starts at 'N'; type keeps the
    // char default until setType is called.
    public Surcharges() {
        super();
        create();
        this.requestDate = new Date();
        this.status = 'N'; //NEW NOT 'POSTED'
    }

    public String getSurchargesNo() {
        return surchargesNo;
    }

    public void setSurchargesNo(String surchargesNo) {
        String oldSurchargesNo = this.surchargesNo;
        this.surchargesNo = surchargesNo;
        changeSupport.firePropertyChange("surchargesNo", oldSurchargesNo, surchargesNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        Date oldReleaseDate = this.releaseDate;
        this.releaseDate = releaseDate;
        changeSupport.firePropertyChange("releaseDate", oldReleaseDate, releaseDate);
    }

    public Salesman getSalesmanCode() {
        return salesmanCode;
    }

    public void setSalesmanCode(Salesman salesmanCode) {
        Salesman oldSalesmanCode = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", oldSalesmanCode, salesmanCode);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);

        //INSTALLATION FEE ('F') USES A PERCENTAGE
        //OTHERWISE CLEAR IT IF NOT 'F';
        if (type != 'F') {
            // For any type other than 'F', this also leaves amount null through setPercentage's
            // call to setAmount(null), so an amount for such types must be set after setType.
            setPercentage(null);
        } else {
            // Default rate of 5%: with a base price of 1000 this yields 50 before the discount and
            // deductions in setAmount.
            setPercentage(0.05F);
        }

        //REMOVES THE REFERRAL NAME IF NOT 'R';
        if (type != 'R') {
            setReferralName("");
        }

    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {

        // For type 'F' the argument is ignored and replaced by a derived value; for any other type
        // it is stored as given, including null.
        if (type == 'F') {
            if (percentage != null && accountNo != null && accountNo.getBasePrice() != null) {
                // Example: a percentage of 0.05 and a base price of 1000 give 50.
                amount = percentage * accountNo.getBasePrice();
                //Inhouse -> no discount
                if (!getAccountNo().getAgentNo().getBrokerCode().getBrokerName().replaceAll("-", "").contains("INHOUSE")) {
                    amount = (amount * 0.9F);
                }

                //deduct non-cancelled 'A' and 'R' surcharges of the account
                for (int i = 0; i < accountNo.getSurchargesList().size(); i++) {
                    if (accountNo.getSurchargesList().get(i).getStatus() != 'C'
                            && (accountNo.getSurchargesList().get(i).getType() == 'A'
                            || accountNo.getSurchargesList().get(i).getType() == 'R')) {

                        amount = amount - accountNo.getSurchargesList().get(i).getAmount();
                    }
                }
            } else {
                // A missing percentage, account or base price leaves an 'F' surcharge with no
                // amount, which getSaveError then reports.
                amount = null;
            }
        }

        // The old value is read after the derivation, so the event carries the stored amount from
        // before and after this call.
        Float oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        Float oldPercentage = this.percentage;
        //ONLY ENABLED IF TYPE == INSTALLATION FEES
        if (type == 'F') {
            this.percentage = percentage;
            changeSupport.firePropertyChange("percentage", oldPercentage, percentage);
        } else {
            this.percentage = null;
            changeSupport.firePropertyChange("percentage", oldPercentage, null);
        }
        // Always recomputes: for 'F' this derives the fee, and for other types it clears any
        // amount set earlier.
        setAmount(null); //CALCULATE INSTALLATION FEES
    }

    public String getReferralName() {
        return referralName;
    }

    public void setReferralName(String referralName) {
        //ONLY ALLOWED IF TYPE = REFERRAL
        if (type != 'R') {
            referralName = "";
        }
        String oldReferralName = this.referralName;
        this.referralName = referralName;
        changeSupport.firePropertyChange("referralName", oldReferralName, referralName);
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

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only surchargesNo, matching equals; the hash is 0 while the number is unset.
        hash += (surchargesNo != null ? surchargesNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Surcharges)) {
            return false;
        }
        Surcharges other = (Surcharges) object;
        // Instances are equal when both numbers are null or both are equal strings, so two
        // instances without a number compare equal.
        if ((this.surchargesNo == null && other.surchargesNo != null) || (this.surchargesNo != null && !this.surchargesNo.equals(other.surchargesNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Surcharges[ surchargesNo=" + surchargesNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return surchargesNo;
    }

    @Override
    public String getSaveError() {
        // A space is the only type value treated as missing here.
        if (type == ' ') {
            return msgValueRequired("Type");
        }
        if (amount == null) {
            return msgValueRequired("Amount");
        }
        // Unboxes the Float: an amount of exactly 0 fails, while a negative amount passes.
        if (amount == 0) {
            return msgValueCannotBeZero("Amount");
        }
        return msgNoError();
    }

    public double getTotalSurcharges() {
        return totalSurcharges;
    }

    public void setTotalSurcharges(double totalSurcharges) {
        double oldTotalSurcharges = this.totalSurcharges;
        this.totalSurcharges = totalSurcharges;
        changeSupport.firePropertyChange("totalSurcharges", oldTotalSurcharges, totalSurcharges);
    }
}
