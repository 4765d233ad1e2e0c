/*
 * Maps one row of the housedetails table: a lot record that ties a House, a Type (the model) and a
 * Category (the type) to a lot, CPU and unit number, an amount, a fully-paid flag and audit
 * fields. Each setter except setIntermentList fires a property change through the inherited
 * changeSupport, so bound listeners see the old and new values. The record owns its Interment rows
 * through intermentList. The three slot methods read the burial text of those interments to report
 * capacity and usage. Interment.setBurial calls all three each time a burial value changes.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.Transient;

@Entity
@Table(name = "housedetails")

public class Housedetails extends BaseEntity implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this key on insert, so it stays null on a new record until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HouseDetailsID", nullable = false)
    private Long houseDetailsID;
    @Basic(optional = false)
    @Column(name = "FullyPaid", nullable = false)
    private boolean fullyPaid;
    /**
     * The HouseCode column holds the referenced House's HouseCode, and optional=false means a
     * house must be set before persisting.
     */
    @JoinColumn(name = "HouseCode", referencedColumnName = "HouseCode")
    @ManyToOne(optional = false)
    private House houseCode;
    @Basic(optional = false)
    @Column(name = "Lot", nullable = false, length = 15)
    private String lot;
    /**
     * The Model column stores a Type's typeCode. getTotalSlot reads this Type's description, so
     * model must be set before any slot method runs.
     */
    @JoinColumn(name = "Model", referencedColumnName = "typeCode")
    @ManyToOne(optional = false)
    private Type model;
    /**
     * The Type column stores a Category's categoryCode and is required on persist.
     */
    @JoinColumn(name = "Type", referencedColumnName = "categoryCode")
    @ManyToOne(optional = false)
    private Category type;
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
    /**
     * These transient fields are never stored. stringModel and stringType exist only as bindable
     * text and are not kept in step with model or type here.
     */
    @Transient
    private String typeName;
    @Basic(optional = false)
    @Column(name = "CPUNo", nullable = false, length = 15)
    private String cpuNo;
    @Basic(optional = false)
    @Column(name = "UnitNo", nullable = false, length = 15)
    private String unitNo;
    /**
     * Interment.houseDetailsID holds the foreign key, so this list is the inverse side.
     * CascadeType.ALL carries persist, merge and remove through to every listed interment, so
     * removing this record removes its interments too.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "houseDetailsID")
    private List<Interment> intermentList;
    @Transient
    private String stringModel;
    @Transient
    private String stringType;

    /**
     * Starts unpaid with an empty lot string and an empty mutable list, so the slot methods can
     * iterate before any interment is added.
     */
    public Housedetails() {
        create();
        lot = "";
        intermentList = new ArrayList<Interment>();
        fullyPaid = false;
    }

    public Long getHouseDetailsID() {
        return houseDetailsID;
    }

    public void setHouseDetailsID(Long houseDetailsID) {
        Long oldHouseDetailsID = this.houseDetailsID;
        this.houseDetailsID = houseDetailsID;
        changeSupport.firePropertyChange("houseDetailsID", oldHouseDetailsID, houseDetailsID);
    }

    public House getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(House houseCode) {
        House oldHouseCode = this.houseCode;
        this.houseCode = houseCode;
        changeSupport.firePropertyChange("houseCode", oldHouseCode, houseCode);
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        float oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, this.amount);
    }

    public Category getType() {
        return type;
    }

    public void setType(Category type) {
        Category oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, this.type);
    }

    public String getStringType() {
        return stringType;
    }

    public void setStringType(String stringType) {
        String oldStringType = this.stringType;
        this.stringType = stringType;
        changeSupport.firePropertyChange("stringType", oldStringType, this.stringType);
    }

    public boolean isFullyPaid() {
        return fullyPaid;
    }

    public void setFullyPaid(boolean fullyPaid) {
        boolean oldFullyPaid = this.fullyPaid;
        this.fullyPaid = fullyPaid;
        changeSupport.firePropertyChange("fullyPaid", oldFullyPaid, fullyPaid);
    }

    public List<Interment> getIntermentList() {
        return intermentList;
    }

    /**
     * Fires no change event. The slot methods iterate whatever list is stored here, so it must not
     * be null.
     */
    public void setIntermentList(List<Interment> intermentList) {
        this.intermentList = intermentList;
    }

    public String getCpuNo() {
        return cpuNo;
    }

    public void setCpuNo(String cpuNo) {
        String oldCpuNo = this.cpuNo;
        this.cpuNo = cpuNo;
        changeSupport.firePropertyChange("cpuNo", oldCpuNo, cpuNo);
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        String oldUnitNo = this.unitNo;
        this.unitNo = unitNo;
        changeSupport.firePropertyChange("unitNo", oldUnitNo, unitNo);
    }

    public Type getModel() {
        return model;
    }

    public void setModel(Type model) {
        Type oldModel = this.model;
        this.model = model;
        changeSupport.firePropertyChange("model", oldModel, model);
    }

    public String getStringModel() {
        return stringModel;
    }

    public void setStringModel(String stringModel) {
        String oldStringModel = this.stringModel;
        this.stringModel = stringModel;
        changeSupport.firePropertyChange("stringModel", oldStringModel, stringModel);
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

    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the id or amount,
     * including before the database assigns an id.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        return hash;
    }

    /**
     * Two records are equal when their ids match, with null matching null, and their amounts are
     * exactly equal. For example, two unsaved records with null ids and amount 0 compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Housedetails)) {
            return false;
        }
        Housedetails other = (Housedetails) object;
        if ((this.houseDetailsID == null && other.houseDetailsID != null) || (this.houseDetailsID != null && !this.houseDetailsID.equals(other.houseDetailsID))) {
            return false;
        }
        if (this.amount != other.amount) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Housedetails[ housedetailsID=" + houseDetailsID + " ]";
    }

    /**
     * The generated id serves as the key the base class asks for.
     */
    @Override
    public Object getPrimarykey() {
        return houseDetailsID;
    }

    @Override
    public String getSaveError() {
        return msgNoError();
    }

    /**
     * Only a model whose description is "LAWN LOT" (any case) starts from 12 and is reduced by its
     * interments. Any other model returns 5 without looking at interments. An interment counts
     * only when its amount is set and its burial text is non-empty. For example, one Fresh Remains
     * and two Skeletal Remains give 12 - 4 - 1 - 1 = 6. The result is not clamped, so four
     * fresh-remains burials give -4.
     */
    public int getTotalSlot() {
        int slot = 0;
        // a fresh remains burial takes four slots, any other burial takes one
        if (model.getTypeDesc().equalsIgnoreCase("LAWN LOT")) {
            slot = 12;
            for (Interment interment : intermentList) {
                if (interment.getAmount() != null && interment.getBurial() != null && !interment.getBurial().isEmpty()) {
                    if (interment.getBurial().contains("Fresh Remains")) {
                        slot = slot - 4;
                    } else {
                        slot--;
                    }
                }
            }
        } else {
            slot = 5;
        }
        java.lang.System.out.println(slot);
        return slot;
    }

    /**
     * Counts interments that have a set amount and burial text containing "Skeletal Remains",
     * matched case-sensitively. Burials "Fresh Remains", "Skeletal Remains" and null give 1. The
     * count is printed to standard output before it is returned.
     */
    public int getSkeletalSlot() {
        int slot = 0;
        for (Interment interment : intermentList) {
            if (interment.getAmount() != null && interment.getBurial() != null && interment.getBurial() != "") {
                if (interment.getBurial().contains("Skeletal Remains")) {
                    slot++;
                }
            }
        }
        java.lang.System.out.println("Skeletal: " + slot);
        return slot;
    }

    /**
     * Same filter as getSkeletalSlot but matches "Fresh Remains". The same three burials give 1.
     * Each call also prints its count.
     */
    public int getRemainSlot() {
        int slot = 0;
        for (Interment interment : intermentList) {
            if (interment.getAmount() != null && interment.getBurial() != null && interment.getBurial() != "") {
                if (interment.getBurial().contains("Fresh Remains")) {
                    slot++;
                }
            }
        }
        java.lang.System.out.println("Remain: " + slot);
        return slot;
    }
}
