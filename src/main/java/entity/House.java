/*
 * JPA entity for the house table, keyed by houseCode and linked to one Block and one Subdivision,
 * carrying detail rows and account summaries. The pricing getters store nothing and recompute on
 * each call from the unpaid detail rows and the first account summary's term. One chain feeds the
 * next: getAmount feeds getAtNeedAmount, those feed getVat, then getDiscountAmount, then getTCP
 * and getTotalAmount. Down payment follows getInterestedAmount, then getPartialDownpayment, then
 * getDownpayment. Most property setters report the old and new value through the inherited
 * changeSupport so bound listeners stay in step.
 */
package entity;

import converter.FloatConverter;

import java.io.Serializable;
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
@Table(name = "house")
@NamedQueries({
        @NamedQuery(name = "House.findAll", query = "SELECT h FROM House h")
})
public class House extends BaseEntity implements Serializable {


    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Only houseCode takes part in equals and hashCode, so two instances with the same code are
    // treated as the same house.
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "HouseCode", nullable = false, length = 15)
    private String houseCode;

    @JoinColumn(name = "BlockCode", referencedColumnName = "blockCode", nullable = false)
    @ManyToOne(optional = false)
    private Block blockCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Summaries whose houseCode points here; every term-based price below reads only element 0 of
    // this list.
    @OneToMany(mappedBy = "houseCode")
    private List<Houseaccountsummary> houseaccountsummaryList;

    @JoinColumn(name = "SubdivisionCode", referencedColumnName = "SubdivisionCode", nullable = false)
    @ManyToOne(optional = false)
    private Subdivision subdivisionCode;

    // Summaries that name this house as their second lot; getMainHouse reads these before
    // houseaccountsummaryList3.
    @OneToMany(mappedBy = "secondLot")
    private List<Houseaccountsummary> houseaccountsummaryList2;
    @OneToMany(mappedBy = "thirdLot")
    private List<Houseaccountsummary> houseaccountsummaryList3;
    @Basic(optional = false)
    @Column(name = "Section", nullable = false, length = 15)
    private String section;
    // Persist, merge and refresh reach the detail rows from the house; removal does not cascade.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "houseCode")
    private List<Housedetails> housedetailsList;

    @Column(name = "Edited")
    private boolean edited;

    // Not persisted; getTCP overwrites it on every call, so it only holds the last computed total
    // price.
    @Transient
    private double doubleTcp;

    // Section starts empty, so getSaveError keeps reporting Section until a value is set.
    public House() {
        this.create();
        this.section = "";
        this.edited = false;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        String oldHouseCode = this.houseCode;
        this.houseCode = houseCode;
        changeSupport.firePropertyChange("houseCode", oldHouseCode, houseCode);
    }


    public Block getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(Block blockCode) {
        Block oldBlockCode = this.blockCode;
        this.blockCode = blockCode;
        changeSupport.firePropertyChange("blockCode", oldBlockCode, blockCode);
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        String oldSection = this.section;
        this.section = section;
        changeSupport.firePropertyChange("section", oldSection, section);
    }

    // Walks every summary and keeps the status of the last one that is U, P or S, falling back to
    // V. For statuses [P, C, U] the result is U.
    public char getStatus() {
        char status = 'V';
        for (int i = 0; i < getHouseaccountsummaryList().size(); i++) {
            if (getHouseaccountsummaryList().get(i).getStatus() == 'U'
                    || getHouseaccountsummaryList().get(i).getStatus() == 'P'
                    || getHouseaccountsummaryList().get(i).getStatus() == 'S') {

                status = getHouseaccountsummaryList().get(i).getStatus();

            }
        }

        return status;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        boolean oldEdited = this.edited;
        this.edited = edited;
        changeSupport.firePropertyChange("edited", oldEdited, edited);
    }

    public double getDoubleTcp() {
        return doubleTcp;
    }

    public void setDoubleTcp(double doubleTcp) {
        double oldDoubleTcp = this.doubleTcp;
        this.doubleTcp = doubleTcp;
        changeSupport.firePropertyChange("doubleTcp", oldDoubleTcp, doubleTcp);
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

    public List<Houseaccountsummary> getHouseaccountsummaryList() {
        return houseaccountsummaryList;
    }

    public void setHouseaccountsummaryList(List<Houseaccountsummary> houseaccountsummaryList) {
        this.houseaccountsummaryList = houseaccountsummaryList;
    }

    public Subdivision getSubdivisionCode() {
        return subdivisionCode;
    }

    public void setSubdivisionCode(Subdivision subdivisionCode) {
        Subdivision oldSubdivisionCode = this.subdivisionCode;
        this.subdivisionCode = subdivisionCode;
        changeSupport.firePropertyChange("subdivisionCode", oldSubdivisionCode, subdivisionCode);
    }

    //---Compute
    public float getAmount() {
        // Only rows not yet fully paid count, so the base amount shrinks as rows are settled.
        // Every other pricing getter builds on this sum.
        float amount = 0;
        for (int i = 0; i < housedetailsList.size(); i++) {
            if (!housedetailsList.get(i).isFullyPaid()) {
                amount += housedetailsList.get(i).getAmount();
            }
        }

        return amount;
    }

    public float getAtNeedAmount() {
        float amount = 0, AtNeedRate;

        // Reads element 0 without checking for an empty list, so callers need at least one summary
        // here. The increase applies only when that summary's type is A; otherwise the result is
        // 0.
        if (houseaccountsummaryList.get(0).getTermCode() != null) {
            if (houseaccountsummaryList.get(0).getType() == 'A') {
                AtNeedRate = (Float) new FloatConverter().convertReverse(houseaccountsummaryList.get(0).getTermCode().getAtNeedIncrease());

                amount += (getAmount())
                        * AtNeedRate;
            }
        }
        return amount;
    }

    public float getDiscountAmount() {
        float amount = 0;

        if (houseaccountsummaryList.get(0).getTermCode() != null) {
            if (houseaccountsummaryList.get(0).getTermCode().getDiscount() != null) {
                // The discount goes through toString and back to float, and it applies to the
                // amount plus the at-need increase plus VAT.
                float discount = Float.valueOf(houseaccountsummaryList.get(0).getTermCode().getDiscount().toString());
                amount = (getAmount() + getAtNeedAmount() + getVat()) * discount;

            }

        }

        return amount;
    }

    public float getTotalAmount() {
        float amount = 0;

        // Fully paid rows are raised by the term's at-need increase, then the current TCP for the
        // unpaid rows is added. That call also refreshes doubleTcp as a side effect.
        double fullyPaidInteres = 0;
        if (!houseaccountsummaryList.isEmpty() && houseaccountsummaryList.get(0).getTermCode() != null) {
            fullyPaidInteres = houseaccountsummaryList.get(0).getTermCode().getAtNeedIncrease();
        }
        float tcp = getTCP();
        for (int i = 0; i < housedetailsList.size(); i++) {

            if (housedetailsList.get(i).isFullyPaid()) {
                amount += housedetailsList.get(i).getAmount();
            }
        }
        return amount * (1 + Float.valueOf(String.valueOf(fullyPaidInteres))) + tcp;
    }

    public float getInterestedAmount() {

        // Starts from the unpaid sum and applies (1 - discount). It then adds getAmount times the
        // term's increase, with a missing increase treated as 0.
        float amount = 0, intrestAmount = 0;

        for (int i = 0; i < housedetailsList.size(); i++) {
            if (!housedetailsList.get(i).isFullyPaid()) {
                amount += housedetailsList.get(i).getAmount();
            }
        }

        
        if (!houseaccountsummaryList.isEmpty() && houseaccountsummaryList.get(0).getTermCode() != null) {
            if (houseaccountsummaryList.get(0).getTermCode().getDiscount() != null) {
                float discount = Float.valueOf(houseaccountsummaryList.get(0).getTermCode().getDiscount().toString());
                amount = amount * (1 - discount);
            }

            // Each pass assigns the same product, so the increase is added once; with no detail
            // rows it stays 0.
            for (int i = 0; i < housedetailsList.size(); i++) {
                double increase = 0;
                if (houseaccountsummaryList.get(0).getTermCode().getIncrease() != null) {
                    increase = houseaccountsummaryList.get(0).getTermCode().getIncrease();
                }

                intrestAmount = (getAmount())
                        * (Float.valueOf(String.valueOf(increase)));
            }
            amount += intrestAmount;

            // Any non-null down-payment rate, including 0, multiplies the total by 1.12.
            if (houseaccountsummaryList.get(0).getDpRate() != null) {
                amount = amount * 1.120f;
            }
        }

        return amount;
    }

    public float getPartialDownpayment() {
        float amount = 0;
        if (!houseaccountsummaryList.isEmpty()) {
            // A null or zero rate yields the whole interested amount; otherwise it is the rate's
            // share. For 200000 at rate 0.2, the result is 40000.
            if (houseaccountsummaryList.get(0).getDpRate() != null && houseaccountsummaryList.get(0).getDpRate() != 0) {

                amount = (getInterestedAmount()) * (houseaccountsummaryList.get(0).getDpRate());
            } else {
                amount = getInterestedAmount();
            }
        }
        return amount;
    }

    // Total contract price is unpaid amount plus VAT plus at-need increase plus MCF, minus the
    // discount. Example with no at-need increase: 100000 unpaid gives VAT 12000; MCF at 0.05 gives
    // 5000; a 0.1 discount gives (100000 + 0 + 12000) × 0.1 = 11200; the total is 105800.
    public float getTCP() {
        float tcp = 0;

        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {
                tcp = getAmount() + getVat() + getAtNeedAmount()
                        + getMCF() - getDiscountAmount();
            }
        }
        // The setter fires a property change, so each read of getTCP notifies listeners.
        setDoubleTcp(tcp);
        return tcp;

    }

    public float getpartialTCP() {
        float partialTcp = 0;

        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {

                partialTcp = getAmount();
            }
        }
        return partialTcp;

    }

    // VAT is 12 percent of the unpaid amount plus the at-need increase, and it is 0 when there is
    // no summary or term.
    public float getVat() {
        float vat = 0;
        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {
                vat = (getAmount() + getAtNeedAmount()) * 0.12f;
            }
        }
        return vat;
    }

    public float getMCF() {
        float amount = 0, mcf;
        // Each unpaid row's amount is weighted by its own model's mcf, parsed from its string
        // form.
        for (int i = 0; i < housedetailsList.size(); i++) {
            if (!housedetailsList.get(i).isFullyPaid()) {
                mcf = Float.valueOf(housedetailsList.get(i).getModel().getMcf().toString());
                amount += housedetailsList.get(i).getAmount()
                        * mcf;
            }
        }

        return amount;
    }

    public float getReservation() {
        float amount = 0;
        // Adds a flat 5000 per detail row whether or not the row is paid, so three rows give
        // 15000.
        for (int i = 0; i < housedetailsList.size(); i++) {

            amount += 5000;

        }

        return amount;

    }

    // Ten percent of the unpaid amount, computed without reference to any summary or term.
    public float getPerpetualCare() {
        return (getAmount()) * 0.10f;
    }

    public float getDownpayment() {
        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {
                // A term whose description contains Spot Cash, or a null or zero down-payment
                // rate, gives 0. Otherwise the result is the partial down payment less the
                // reservation total.
                if (!houseaccountsummaryList.get(0).getTermCode().getTermDesc().contains("Spot Cash") && houseaccountsummaryList.get(0).getDpRate() != null && !houseaccountsummaryList.get(0).getDpRate().equals(Float.valueOf("0.0"))) {

                    return getPartialDownpayment() - getReservation();
                }
            }
        }

        return 0;
    }

    // Computes rate × (1 + rate)^n / ((1 + rate)^n − 1), with n as the term period, via the
    // dividend and divisor below. Spot Cash terms, or a missing summary or term, give 0.
    public float getFactorRate() {
        float totalamount = 0;
        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {
                if (!houseaccountsummaryList.get(0).getTermCode().getTermDesc().contains("Spot Cash")) {
                    // Matches only when the rate boxes to exactly 0.20f; a null rate fails the
                    // equals and takes the other branch.
                    if (Float.valueOf(0.20f).equals(houseaccountsummaryList.get(0).getDpRate())) {
                        double interestRate = 0.015;
                        double terms = houseaccountsummaryList.get(0).getTermCode().getPeriod();
                        double vat = 1f + interestRate;

                        double dividend = Math.pow(vat, terms);
                        double divisor = (Math.pow((vat), terms) - 1f) / interestRate;

                        // For rate 0.015 and 12 periods: 1.015^12 ≈ 1.19562, and the divisor is
                        // 0.19562 / 0.015 ≈ 13.041, so the factor is about 0.09168.
                        double amount = dividend / divisor;

                        // Passing through String narrows the double to a float for the return
                        // value.
                        totalamount = Float.valueOf(String.valueOf(amount));

                    } else {
                        double interestRate = 0.016666666666666666;
                        double terms = houseaccountsummaryList.get(0).getTermCode().getPeriod();
                        double vat = 1f + interestRate;

                        double dividend = Math.pow((vat), terms);
                        double divisor = (Math.pow((vat), terms) - 1f) / interestRate;

                        double amount = dividend / divisor;

                        totalamount = Float.valueOf(String.valueOf(amount));

                    }
                }
            }
        }
        return totalamount;
    }

    // Uses the same branch test as getFactorRate, but returns the term's stored interest value
    // instead of computing one.
    public double getInterest() {
        double totalamount=0;
        if (!houseaccountsummaryList.isEmpty()) {
            if (houseaccountsummaryList.get(0).getTermCode() != null) {

                if (!houseaccountsummaryList.get(0).getTermCode().getTermDesc().contains("Spot Cash")) {
                    if (Float.valueOf(0.20f).equals(houseaccountsummaryList.get(0).getDpRate())) {

                        totalamount = houseaccountsummaryList.get(0).getTermCode().getInterestTwentyDp();

                    } else {


                        totalamount = houseaccountsummaryList.get(0).getTermCode().getInterestZeroDp();

                    }
                }
            }
        }
        return totalamount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (houseCode != null ? houseCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof House)) {
            return false;
        }
        House other = (House) object;
        if ((this.houseCode == null && other.houseCode != null) || (this.houseCode != null && !this.houseCode.equals(other.houseCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return section;
    }

    @Override
    public Object getPrimarykey() {
        return houseCode;
    }

    // Checks run in order, so only the first missing field among subdivision, block and section is
    // reported.
    @Override
    public String getSaveError() {
        if (subdivisionCode == null) {
            return msgValueRequired("Subdivision");
        }
        if (blockCode == null) {
            return msgValueRequired("Block");
        }
        if (section == null || section.isEmpty()) {
            return msgValueRequired("Section");
        }

        return msgNoError();
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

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

    // If the second-lot list has any entries, only that list is searched; a list where every entry
    // is C returns null without looking at the third-lot list. The result is the house of the
    // first summary whose status is not C.
    public House getMainHouse() {
        if (houseaccountsummaryList2 != null && !houseaccountsummaryList2.isEmpty()) {
            for (Houseaccountsummary has : houseaccountsummaryList2) {
                if (has.getStatus() != 'C') {
                    return has.getHouseCode();
                }
            }
        } else if (houseaccountsummaryList3 != null && !houseaccountsummaryList3.isEmpty()) {
            for (Houseaccountsummary has : houseaccountsummaryList3) {
                if (has.getStatus() != 'C') {
                    return has.getHouseCode();
                }
            }
        }

        return null;
    }

    public List<Housedetails> getHousedetailsList() {
        return housedetailsList;
    }

    public void setHousedetailsList(List<Housedetails> housedetailsList) {
        this.housedetailsList = housedetailsList;
    }

    // Spreads VAT over unpaid rows in proportion to each row's share of the unpaid amount, then
    // weights each share by that row's model mcf. For rows of 60000 and 40000 with mcf 0.1, VAT
    // 12000 gives 720 + 480 = 1200.
    public float getPCF() {
        float amount = 0, mcf;
        for (int i = 0; i < housedetailsList.size(); i++) {
            if (!housedetailsList.get(i).isFullyPaid()) {
                mcf = Float.valueOf(housedetailsList.get(i).getModel().getMcf().toString());
                amount += (getVat()) * housedetailsList.get(i).getAmount() / getAmount()
                        * mcf;
            }
        }

        return amount;
    }

}
