/*
 * Maps one row of the collector table to two Person records: a required collector person and an
 * optional spouse, both joined on PersonID. Persistence operations cascade to both persons. The
 * no-arg constructor pre-creates an empty collector Person, so a new object is never left without
 * one. Equality, hashing and toString go through that Person, while getPrimarykey returns
 * collectorNo. getSaveError forwards the first validation message from the collector person and
 * then from the spouse.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for collector table
 */
@Entity
@Table(name = "collector")
@NamedQueries({
    // Selects every collector row with no filter or ordering.
    @NamedQuery(name = "Collector.findAll", query = "SELECT c FROM Collector c")})
public class Collector extends BaseEntity implements Serializable{

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "collectorNo")
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CollectorNo", length = 15)
    private String collectorNo;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Optional spouse link; CascadeType.ALL applies persist, merge and remove on the collector to
    // this Person as well.
    @JoinColumn(name = "SpouseID", referencedColumnName = "PersonID")
    @OneToOne(cascade = CascadeType.ALL)
    private Person spouseID;
    // Non-optional one-to-one link to the collector's own Person; both the column and the JPA
    // mapping reject a missing value.
    @JoinColumn(name = "CollectorID", referencedColumnName = "PersonID", nullable = false)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    private Person collectorID;


    /**
     * Explicit no-arg constructor needed by JPA.
     */
    public Collector() {
        create();
        // A fresh Person is attached so that toString and getSaveError can call into collectorID
        // on a newly built collector.
        collectorID = new Person();
        status = 'A';
    }

    public String getCollectorNo() {
        return collectorNo;
    }

    /**
     * Setter for CollectorNo.
     *
     * @param collectorNo the value to set
     */
    public void setCollectorNo(String collectorNo) {
        String oldCollectorNo = this.collectorNo;
        this.collectorNo = collectorNo;
        changeSupport.firePropertyChange("collectorNo", oldCollectorNo, collectorNo);
    }

        /**
     * Setter for CreatedID.
     *
     * @param createdID the value to set
     */
    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    /**
     * Getter for CreatedID.
     *
     * @return createdID
     */
    @Override
    public String getCreatedID() {
        return createdID;
    }
    

    /**
     * Setter for UpdatedID.
     *
     * @param updatedID the value to set
     */
    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    /**
     * Getter for UpdatedID.
     *
     * @return updatedID
     */
    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    

    /**
     * Getter for SpouseID.
     *
     * @return spouseID
     */
    public Person getSpouseID() {
        return spouseID;
    }

    /**
     * Setter for SpouseID.
     *
     * @param spouseID the value to set
     */
    public void setSpouseID(Person spouseID) {
        Person oldSpouseID = this.spouseID;
        this.spouseID = spouseID;
        changeSupport.firePropertyChange("spouseID", oldSpouseID, spouseID);
    }

    /**
     * Getter for CollectorID.
     *
     * @return collectorID
     */
    public Person getCollectorID() {
        return collectorID;
    }

    /**
     * Setter for CollectorID.
     *
     * @param collectorID the value to set
     */
    public void setCollectorID(Person collectorID) {
        Person oldCollectorID = this.collectorID;
        this.collectorID = collectorID;
        changeSupport.firePropertyChange("collectorID", oldCollectorID, collectorID);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashing uses the linked Person rather than collectorNo, so the result depends on
        // Person.hashCode; a null person gives 0.
        hash += (collectorID != null ? collectorID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Collector)) {
            return false;
        }
        Collector other = (Collector) object;
        // Delegates to Person.equals: two collectors are equal when their collector persons are
        // equal, or when both are null.
        if ((this.collectorID == null && other.collectorID != null) || (this.collectorID != null && !this.collectorID.equals(other.collectorID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Requires a non-null collectorID. Null name parts print as "null", for example "Last,
        // First null" when the middle name is unset.
        return collectorID.getLastName() + ", " + collectorID.getFirstName() + " " + collectorID.getMiddleName();
    }

    @Override
    public Object getPrimarykey() {
        // The key reported here is collectorNo, even though equals and hashCode use collectorID.
        return collectorNo;
    }

    @Override
    public String getSaveError() {
        // The collector person is checked first, and its message is returned unchanged when it
        // differs from msgNoError(). The spouse is checked only when present, so a collector
        // without a spouse passes once its own person is valid.
        if(!collectorID.getSaveError().equals(msgNoError()))
            return collectorID.getSaveError();
        if(spouseID != null && !spouseID.getSaveError().equals(msgNoError()))
            return spouseID.getSaveError();
        return msgNoError();
    }

    @Override
    public Date getCreatedDate()
    {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate)
    {
        // The date setters store the value without firing a change event, unlike the ID and status
        // setters.
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate()
    {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate)
    {
        this.updatedDate = updatedDate;
    }

    /**
     * Getter for Status.
     *
     * @return status
     */
    public char getStatus()
    {
        return status;
    }

    /**
     * Setter for Status.
     *
     * @param status
     */
    public void setStatus(char status)
    {
        char oldStatus = this.status;
        this.status = status;
        // The char values are boxed for the event; setting the same status again fires nothing,
        // because the boxed old and new values are equal.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }
}
