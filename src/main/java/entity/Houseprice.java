/*
 * Maps one row of the houseprice table: a price entry for a House, marked by a one-character type,
 * with price, square meter, amount and audit fields. Setters that store a value also fire a
 * property change through the inherited changeSupport. equals and hashCode both use only the
 * house, not the generated id, so two price rows of the same house compare equal. The named query
 * findAll loads every row.
 */
package entity;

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

@Entity
@Table(name = "houseprice")
@NamedQueries({
    // Selects every Houseprice with no filter or ordering.
    @NamedQuery(name = "Houseprice.findAll", query = "SELECT h FROM Houseprice h")})
public class Houseprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Held as a primitive int, so an unsaved entry reads 0 rather than null until the database
    // assigns a value on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HousePriceID", nullable = false)
    private int housePriceID;
    // Both nullable=false and optional=false require a House before persisting. This house is also
    // the whole basis of equality.
    @JoinColumn(name = "HouseCode", referencedColumnName = "HouseCode", nullable = false)
    @ManyToOne(optional = false)
    private House houseCode;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Price and SquareMeter are non-null columns but use wrapper Float fields, so they read null
    // on a new instance and get their values from a loaded row.
    @Column(name = "Price", nullable = false)
    private Float price;
    @Column(name = "SquareMeter", nullable = false)
    private Float squareMeter;
    // Unlike price, this is a primitive float and reads 0.0 until set.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private float amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Houseprice() {
        create();
    }

    public int getHousePriceID() {
        return housePriceID;
    }

    public void setHousePriceID(int housePriceID) {
        int oldHousePriceID = this.housePriceID;
        this.housePriceID = housePriceID;
        changeSupport.firePropertyChange("housePriceID", oldHousePriceID, housePriceID);
    }

    public House getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(House houseCode) {
        House oldHouseCode = this.houseCode;
        this.houseCode = houseCode;
        changeSupport.firePropertyChange("houseCode", oldHouseCode, houseCode);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
    }

    public Float getSquareMeter() {
        return squareMeter;
    }

    public void setSquareMeter(Float squareMeter) {
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        float oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, this.amount);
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

    // Built only from houseCode, matching equals, so equal entries always share a hash. Entries
    // with no house all hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (houseCode != null ? houseCode.hashCode() : 0);
        return hash;
    }

    // Equality rests on houseCode alone, with null matching null. Two price rows for the same
    // House with different types or amounts are therefore equal and collapse to one in a HashSet.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Houseprice)) {
            return false;
        }
        Houseprice other = (Houseprice) object;
        if ((this.houseCode == null && other.houseCode != null) || (this.houseCode != null && !this.houseCode.equals(other.houseCode))) {
            return false;
        }
        return true;
    }

    // The text embeds the House's own toString output.
    @Override
    public String toString() {
        return "entity.Houseprice[ houseCode=" + houseCode + " ]";
    }

    @Override
    public Object getPrimarykey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Reports the inherited no-error message and runs no checks on the fields.
    @Override
    public String getSaveError() {
        return msgNoError();
    }

}
