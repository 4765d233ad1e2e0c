/*
 * Maps one row of the terms table: a term keyed by a term code, with a description, a day count,
 * single-character reference-date and status flags, audit fields and five optional rates stored as
 * fractions. Every setter except the two date setters records the old value and reports the change
 * through the changeSupport inherited from BaseEntity, so bound listeners see each edit. The five
 * transient temp properties give a percent-text view of the rates. Their getters format the stored
 * fraction as a percent string. Their setters parse such text and pass the result through the
 * matching numeric setter, so the change event carries the numeric property's name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "terms")
@NamedQueries({
    // Returns every term with no ORDER BY, so the result order is left to the database.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
    @Basic(optional = false)
    @Column(name = "TermDesc", nullable = false, length = 45)
    private String termDesc;
    @Basic(optional = false)
    @Column(name = "NumberOfDays", nullable = false)
    private int numberOfDays;
    @Basic(optional = false)
    @Column(name = "ReferenceDate", nullable = false)
    private char referenceDate;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // The five rate columns hold fractions rather than percents, so 0.25 means 25%, and each may
    // be null; the temp properties below convert to and from percent text.
    @Column(name = "Increase", nullable = true)
    private Double increase;
    @Column(name = "InterestTwentyDp", nullable = true)
    private Double interestTwentyDp;
    @Column(name = "InterestZeroDp", nullable = true)
    private Double interestZeroDp;
    @Column(name = "Discount", nullable = true)
    private Double discount;
    @Column(name="AtNeedIncrease",nullable=true)
    private Double atNeedIncrease;
    // Not persisted. The temp getters build their text from the numeric rate rather than from
    // these fields, so a rate set through its numeric setter still shows correctly.
    @Transient
    private String tempIncrease;
    @Transient
    private String tempInterestTwentyDp;
    @Transient
    private String tempInterestZeroDp;
    @Transient
    private String tempDiscount;
    @Transient
    private String tempAtNeedIncrease;
    
    // New terms start with status 'A' and an at-need increase of 0.00 after BaseEntity's create()
    // runs; the other four rates stay null, which the temp getters show as 0.0%.
    public Terms() {
        create();
        status = 'A';
        atNeedIncrease=0.00;
    }

    
    
    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }
    

    public Double getIncrease() {
        return increase;
    }

    public void setIncrease(Double increase) {

        Double oldIncrease = this.increase;
        this.increase = increase;
        changeSupport.firePropertyChange("increase", oldIncrease, increase);
    }

    public Double getInterestTwentyDp() {
        return interestTwentyDp;
    }

    public void setInterestTwentyDp(Double interestTwentyDp) {

        Double oldInterestTwentyDp = this.interestTwentyDp;
        this.interestTwentyDp = interestTwentyDp;
        changeSupport.firePropertyChange("interestTwentyDp", oldInterestTwentyDp, interestTwentyDp);
    }

    public Double getInterestZeroDp() {
        return interestZeroDp;
    }

    public void setInterestZeroDp(Double interestZeroDp) {

        Double oldInterestZeroDp = this.interestZeroDp;
        this.interestZeroDp = interestZeroDp;
        changeSupport.firePropertyChange("interestZeroDp", oldInterestZeroDp, interestZeroDp);
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {

        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        
    }
    
    public Double getAtNeedIncrease() {
        return atNeedIncrease;
    }

    public void setAtNeedIncrease(Double atNeedIncrease) {

        Double oldAtNeedIncrease = this.atNeedIncrease;
        this.atNeedIncrease = atNeedIncrease;
        changeSupport.firePropertyChange("atNeedIncrease", oldAtNeedIncrease, atNeedIncrease);
    }

    public String getTermDesc() {
        return termDesc;
    }

    public void setTermDesc(String termDesc) {
        String oldTermDesc = this.termDesc;
        this.termDesc = termDesc;
        changeSupport.firePropertyChange("termDesc", oldTermDesc, termDesc);
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(int numberOfDays) {
        int oldNumberOfDays = this.numberOfDays;
        this.numberOfDays = numberOfDays;
        changeSupport.firePropertyChange("numberOfDays", oldNumberOfDays, numberOfDays);
    }

    public char getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(char referenceDate) {
        char oldReferenceDate = this.referenceDate;
        this.referenceDate = referenceDate;
        changeSupport.firePropertyChange("referenceDate", oldReferenceDate, referenceDate);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    // Converts the day count to whole 30-day periods, with halves rounded up: 45 days gives 1.5,
    // rounded to 2; 44 days gives about 1.47, rounded to 1; 0 days gives 0. Dividing by 30f keeps
    // the fraction that integer division would drop before rounding.
    public Integer getPeriod(){
        Integer period = Math.round(numberOfDays/30f);
        return period;
    }
    
    
    // Hashes on termCode alone to stay consistent with equals; a term with no code hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Two terms are equal when both codes are null or the codes are equal strings; every other
        // field is ignored, so two unsaved terms without a code compare equal.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, so a term displays by its description wherever it is shown as
        // text; it is null until a description is set.
        return this.termDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.termCode;
    }

    // Only the description is checked before a save: a null or empty one returns the
    // required-value message labelled Description, otherwise BaseEntity's no-error message is
    // returned.
    @Override
    public String getSaveError() {
        if (termDesc == null || termDesc.isEmpty()) {
            return msgValueRequired("Description");
        } else {
            return msgNoError();
        }
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike the other setters, the two date setters assign without firing a change event, so
    // listeners are not told when audit timestamps change.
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
    
    // Formats the discount as percent text: 0.25 becomes "25.0%", and a null discount becomes
    // "0.0%" because the starting value of 0.00 is kept.
    public String getTempDiscount() {
         
        Double xInterest = 0.00;
        if (discount != null) {
            xInterest = discount * 100;
        }

        return xInterest.toString() + "%";
    }

    // Accepts text with or without a percent sign: "12.5%" is stripped to "12.5", parsed to 12.5
    // and stored as 0.125 through setDiscount, so listeners see a discount event. A null argument
    // or non-numeric text throws before anything is stored; zero stores 0.0.
    public void setTempDiscount(String tempDiscount) {
        tempDiscount = tempDiscount.replace("%", "");
        double xDiscount = Double.valueOf(tempDiscount);
        setDiscount(xDiscount != 0 ? xDiscount / 100 : 0.00);
        this.tempDiscount=tempDiscount;
    }
    
    // Same formatting as getTempDiscount, applied to interestTwentyDp.
    public String getTempInterestTwentyDp() {
         
        Double xInterestTwentyDp = 0.00;
        if (interestTwentyDp != null) {
            xInterestTwentyDp = interestTwentyDp * 100;
        }

        return xInterestTwentyDp.toString() + "%";
    }

    // Same parsing as setTempDiscount: "20%" is stored as 0.2 through setInterestTwentyDp.
    public void setTempInterestTwentyDp(String tempInterestTwentyDp) {
        tempInterestTwentyDp = tempInterestTwentyDp.replace("%", "");
        double dInterestTwentyDp = Double.valueOf(tempInterestTwentyDp);
        setInterestTwentyDp(dInterestTwentyDp != 0 ? dInterestTwentyDp / 100 : 0.00);
        this.tempInterestTwentyDp=tempInterestTwentyDp;
    }

    // Same formatting as getTempDiscount, applied to interestZeroDp.
    public String getTempInterestZeroDp() {
         
        Double xInterestZeroDp = 0.00;
        if (interestZeroDp != null) {
            xInterestZeroDp = interestZeroDp * 100;
        }

        return xInterestZeroDp.toString() + "%";
    }

    // Same parsing as setTempDiscount, stored through setInterestZeroDp.
    public void setTempInterestZeroDp(String tempInterestZeroDp) {
        tempInterestZeroDp = tempInterestZeroDp.replace("%", "");
        double dInterestZeroDp = Double.valueOf(tempInterestZeroDp);
        setInterestZeroDp(dInterestZeroDp != 0 ? dInterestZeroDp / 100 : 0.00);
        this.tempInterestZeroDp=tempInterestZeroDp;
    }

    // Same formatting as getTempDiscount, applied to increase.
    public String getTempIncrease() {
         
        Double xInterest = 0.00;
        if (increase != null) {
            xInterest = increase * 100;
        }

        return xInterest.toString() + "%";
    }

    // Same parsing as setTempDiscount, stored through setIncrease.
    public void setTempIncrease(String tempIncrease) {
        tempIncrease = tempIncrease.replace("%", "");
        double dIncrease = Double.valueOf(tempIncrease);
        setIncrease(dIncrease != 0 ? dIncrease / 100 : 0.00);
        this.tempIncrease=tempIncrease;
    }
    
    // Same formatting as getTempDiscount; a new term shows "0.0%" here because the constructor
    // sets 0.00.
    public String getTempAtNeedIncrease() {
         
        Double xAtNeedIncrease = 0.00;
        if (atNeedIncrease != null) {
            xAtNeedIncrease = atNeedIncrease * 100;
        }

        return xAtNeedIncrease.toString() + "%";
    }

    // Same parsing as setTempDiscount, stored through setAtNeedIncrease.
    public void setTempAtNeedIncrease(String tempAtNeedIncrease) {
        tempAtNeedIncrease = tempAtNeedIncrease.replace("%", "");
        double xTempAtNeedIncrease = Double.valueOf(tempAtNeedIncrease);
        setAtNeedIncrease(xTempAtNeedIncrease != 0 ? xTempAtNeedIncrease / 100 : 0.00);
        this.tempAtNeedIncrease=tempAtNeedIncrease;
    }
}
