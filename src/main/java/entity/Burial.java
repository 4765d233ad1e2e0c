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

/**
 * Entity class for burial table.
 */
@Entity
@Table(name = "burial")
@NamedQueries({
    @NamedQuery(name = "Burial.findAll", query = "SELECT b FROM Burial b")})
public class Burial extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // This natural key holds up to 15 characters and has no generator, so the caller must assign
    // it.
    @Id
    @Basic(optional = false)
    @Column(name = "BurialCode", nullable = false, length = 15)
    private String burialCode;
    @Column(name = "BurialName", length = 45)
    private String burialName;
    // The column is marked non-null, but the Double field can still hold null and getSaveError
    // does not check it.
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    /**
     * Explicit no-arg constructor needed by JPA.
     */
    public Burial() {
        // Only this constructor calls create() and sets the active status. The other constructors
        // leave status at the char default unless one is passed in.
        create();
        status = 'A';
    }

    /**
     * Constructor with the primary key.
     *
     * @param burialCode
     */
    public Burial(String burialCode) {
        this.burialCode = burialCode;
    }

    /**
     * Constructor with the required fields.
     *
     * @param burialCode
     * @param status
     * @param createdID
     * @param createdDate
     */
    public Burial(String burialCode, char status, String createdID, Date createdDate) {
        // This assigns fields directly, bypassing the setters, so no property change events fire
        // for these values.
        this.burialCode = burialCode;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    /**
     * Getter for BurialCode.
     *
     * @return burialCode
     */
    public String getBurialCode() {
        return burialCode;
    }

    /**
     * Setter for BurialCode.
     *
     * @param burialCode
     */
    public void setBurialCode(String burialCode) {
        String oldBurialCode = this.burialCode;
        this.burialCode = burialCode;
        changeSupport.firePropertyChange("burialCode", oldBurialCode, burialCode);
    }

    /**
     * Getter for Burial Name.
     *
     * @return burialName
     */
    public String getBurialName() {
        return burialName;
    }

    /**
     * Setter for Burial Name.
     *
     * @param burialName
     */
    public void setBurialName(String burialName) {
        String oldBurialName = this.burialName;
        this.burialName = burialName;
        changeSupport.firePropertyChange("burialName", oldBurialName, burialName);
    }

    /**
     * Getter for Price.
     *
     * @return price
     */
    public Double getPrice() {
        return price;
    }

    /**
     * Setter for Price.
     *
     * @param price
     */
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    /**
     * Getter for Status.
     *
     * @return status
     */
    public char getStatus() {
        return status;
    }

    /**
     * Setter for Status.
     *
     * @param status
     */
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char is boxed to Character for the event, so listeners receive Character values.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash and equality use burialCode only, so all burials with a null code hash to 0 and are
        // equal to each other.
        hash += (burialCode != null ? burialCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Burial)) {
            return false;
        }
        Burial other = (Burial) object;
        if ((this.burialCode == null && other.burialCode != null) || (this.burialCode != null && !this.burialCode.equals(other.burialCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a burial whose name is not yet set.
        return burialName;
    }

    /**
     * Getter for Created Date.
     *
     * @return createdDate
     */
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Setter for Created Date.
     *
     * @param createdDate
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike the date setters of the other entities, these fire property changes.
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    /**
     * Getter for Updated Date.
     *
     * @return updatedDate
     */
    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Setter for Update Date.
     *
     * @param updatedDate
     */
    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    /**
     * Get Primary Key.
     *
     * @return primary key value
     */
    @Override
    public Object getPrimarykey() {
        return burialCode;
    }

    /**
     * Get Save Error.
     *
     * @return error message
     */
    @Override
    public String getSaveError() {
        // Every burial passes validation, including one with no name or price.
        return msgNoError();
    }
}
