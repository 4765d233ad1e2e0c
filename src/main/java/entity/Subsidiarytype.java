/*
 * Maps a row of the subsidiarytype table: a generated integer key, a description, a status and
 * audit fields, plus the list of Subsidiary rows that reference it. Setters for scalar fields
 * record the old value, assign, and report both values to the inherited changeSupport; the two
 * date setters and the list setter only assign. New instances call the inherited create() and
 * start with status 'A', and getSaveError requires a non-empty description.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subsidiarytype")
public class Subsidiarytype extends BaseEntity implements Serializable {
    /**
     * Null until insert, when the IDENTITY strategy takes the value from the table's
     * auto-increment column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubsidiaryTypeID")
    private Integer subsidiaryTypeID;
    @Basic(optional = false)
    @Column(name = "SubsidiarytypeDesc", length = 100)
    private String subsidiarytypeDesc;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    /**
     * Inverse side of the Subsidiary link: the foreign key belongs to Subsidiary, so adding to
     * this list does not by itself set a subsidiary's type. Only refresh cascades, and with no
     * fetch setting the default lazy loading of a one-to-many applies.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "SubsidiaryTypeID")
    private List<Subsidiary> subsidiaryList;

    /**
     * create() runs first, and then the status becomes 'A' for every new type.
     */
    public Subsidiarytype() {
        create();
        this.status = 'A';
    }

    public Integer getSubsidiaryTypeID() {
        return subsidiaryTypeID;
    }

    public void setSubsidiaryTypeID(Integer subsidiaryTypeID) {
        Integer oldSubsidiaryTypeID = this.subsidiaryTypeID;
        this.subsidiaryTypeID = subsidiaryTypeID;
        changeSupport.firePropertyChange("subsidiaryTypeID", oldSubsidiaryTypeID, subsidiaryTypeID);
    }

    public String getSubsidiarytypeDesc() {
        return subsidiarytypeDesc;
    }

    public void setSubsidiarytypeDesc(String subsidiarytypeDesc) {
        String oldSubsidiarytypeDesc = this.subsidiarytypeDesc;
        this.subsidiarytypeDesc = subsidiarytypeDesc;
        changeSupport.firePropertyChange("subsidiarytypeDesc", oldSubsidiarytypeDesc, subsidiarytypeDesc);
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

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so matching in hash-based collections falls to the inherited
        // equals, since this class does not override it.
        int hash = 0;
        return hash;
    }
    
    @Override
    public String toString() {
        // Returns the description, so toString gives null until the description is set.
        return subsidiarytypeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return subsidiaryTypeID;
    }

    @Override
    public String getSaveError() {
        // A description made only of spaces passes this check, because isEmpty does not trim.
        if (subsidiarytypeDesc == null || subsidiarytypeDesc.isEmpty()) {
            return msgValueRequired("Subsidiary Type Description Required");
        }
        return msgNoError();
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

    /**
     * Reflects whatever the persistence provider loaded or setSubsidiaryList assigned; no event is
     * fired for changes.
     */
    public List<Subsidiary> getSubsidiaryList() {
        return subsidiaryList;
    }

    public void setSubsidiaryList(List<Subsidiary> subsidiaryList) {
        this.subsidiaryList = subsidiaryList;
    }
    
}
