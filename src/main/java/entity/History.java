/*
 * Records one change entry for a Houseaccountsummary: house code and lot, a type character, a text
 * detail, the amount and date before the change, and the new amount with its creation time. It
 * keeps its own PropertyChangeSupport, which hides the inherited changeSupport inside this class.
 * Every setter that assigns a field fires on that private instance, and the add and remove
 * listener overrides register there too, so listeners and events meet on the same object. equals
 * and hashCode depend only on the database-generated historyID.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "history")
@NamedQueries({
    // JPQL query that returns every History row and can be run by name through an EntityManager.
    @NamedQuery(name = "History.findAll", query = "SELECT h FROM History h")})
public class History extends BaseEntity implements Serializable {

    // @Transient keeps the support object out of the table. Its initializer builds a new one on
    // every construction, including when JPA loads a row.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HistoryID", nullable = false)
    private Long historyID;
    @Basic(optional = false)
    @Column(name = "HouseCode", nullable = false, length = 45)
    private String houseCode;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Details", nullable = false, length = 200)
    private String details;
    // Wrapper Float fields hold the amounts before and after the change. They can be null in
    // memory even though both columns are declared not null.
    @Basic(optional = false)
    @Column(name = "PreviousAmount", nullable = false, length = 45)
    private Float previousAmount;
    @Basic(optional = false)
    @Column(name = "CurrentAmount", nullable = false, length = 45)
    private Float currentAmount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "PreviousDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date previousDate;
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // Package-private link to the summary whose AccountNo matches this row's AccountNo column. It
    // is required, and many history rows may point to one summary.
    @JoinColumn(name = "AccountNo", referencedColumnName = "AccountNo", nullable = false)
    @ManyToOne(optional = false)
    Houseaccountsummary accountNo;
    @Basic(optional = false)
    @Column(name = "Lot", nullable = false, length = 15)
    private String lot;

    // Used when rows are loaded. Unlike the two-argument constructor, it does not call create().
    public History() {
    }

    // Calls create(), then assigns the summary and details directly, so no change events fire.
    // houseCode, lot, type and both amounts and dates are declared not null and still need setting
    // before an insert.
    public History(Houseaccountsummary accountNo, String details) {
        create();
        this.accountNo = accountNo;
        this.details = details;
    }

    public Long getHistoryID() {
        return historyID;
    }

    public void setHistoryID(Long historyID) {
        Long oldHistoryID = this.historyID;
        this.historyID = historyID;
        changeSupport.firePropertyChange("historyID", oldHistoryID, historyID);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        String oldDetails = this.details;
        this.details = details;
        changeSupport.firePropertyChange("details", oldDetails, details);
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

    public char getType() {
        return type;
    }

    // The char is boxed to Character for the event, so setting the same type again fires nothing.
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Float getPreviousAmount() {
        return previousAmount;
    }

    public void setPreviousAmount(Float previousAmount) {
        Float oldPreviousAmount = this.previousAmount;
        this.previousAmount = previousAmount;
        changeSupport.firePropertyChange("previousAmount", oldPreviousAmount, previousAmount);
    }

    public Float getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(Float currentAmount) {
        Float oldCurrentAmount = this.currentAmount;
        this.currentAmount = currentAmount;
        changeSupport.firePropertyChange("currentAmount", oldCurrentAmount, currentAmount);
    }

    public Date getPreviousDate() {
        return previousDate;
    }

    public void setPreviousDate(Date previousDate) {
        Date oldPreviousDate = this.previousDate;
        this.previousDate = previousDate;
        changeSupport.firePropertyChange("previousDate", oldPreviousDate, previousDate);
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        String oldHouseCode = this.houseCode;
        this.houseCode = houseCode;
        changeSupport.firePropertyChange("houseCode", oldHouseCode, houseCode);
    }

    public Houseaccountsummary getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Houseaccountsummary accountNo) {
        Houseaccountsummary oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        String oldLot = this.lot;
        this.lot = lot;
        changeSupport.firePropertyChange("lot", oldLot, lot);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only historyID, which stays null, giving a hash of 0, until the IDENTITY insert
        // assigns it.
        hash += (historyID != null ? historyID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof History)) {
            return false;
        }
        History other = (History) object;
        // Compares historyID alone, so two unsaved entries, both with a null ID, compare equal.
        if ((this.historyID == null && other.historyID != null) || (this.historyID != null && !this.historyID.equals(other.historyID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, an entry with historyID 12 prints as entity.History[ historyID=12 ].
        return "entity.History[ historyID=" + historyID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getSaveError() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getUpdatedID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedID(String updatedID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getUpdatedDate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Registers on this class's private changeSupport, the same instance the setters here fire
        // on.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removes from the same private changeSupport that addPropertyChangeListener registers on.
        changeSupport.removePropertyChangeListener(listener);
    }

}
