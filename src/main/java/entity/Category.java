/*
 * Maps one row of the category table for JPA, keyed by a category code that the setter
 * upper-cases. The code, description and audit-ID setters keep the old value, store the new one
 * and fire a change event through the inherited changeSupport, while the date setters only store.
 * Equality and hashing depend only on the code, toString shows the description, and getSaveError
 * checks that a description is present.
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

/**
 * Entity class for category table.
 */
@Entity
@Table(name = "category")
@NamedQueries({
    // Selects every category row with no filter or ordering; b is only the JPQL alias.
    @NamedQuery(name = "Category.findAll", query = "SELECT b FROM Category b")})
public class Category extends BaseEntity implements Serializable {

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
    @Column(name = "CategoryCode", nullable = false, length = 15)
    private String categoryCode;
    @Basic(optional = false)
    @Column(name = "CategoryDesc", nullable = false, length = 45)
    private String categoryDesc;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Only this constructor runs the inherited create() hook, so objects built through the key or
    // field constructors skip it.
    public Category() {
        create();
    }

    /**
     * Constructor with the primary key.
     *
     * @param categoryCode
     */
    public Category(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Constructor with the required fields; location is not stored.
     *
     * @param categoryCode
     * @param categoryDesc
     * @param createdID
     * @param createdDate
     * @param location
     */
    public Category(String categoryCode, String categoryDesc, String location, String createdID, Date createdDate) {
        // The location argument is accepted but never assigned; only code, description, creator ID
        // and created date are kept.
        this.categoryCode = categoryCode;
        this.categoryDesc = categoryDesc;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    /**
     * Getter for CategoryCode.
     *
     * @return categoryCode
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Setter for CategoryCode.
     *
     * @param categoryCode
     */
    public void setCategoryCode(String categoryCode) {
        // Upper-casing happens before the old value is read, so "abc" is stored and announced as
        // "ABC". A null argument throws NullPointerException here, before any field changes.
        categoryCode = categoryCode.toUpperCase();
        String oldCategoryCode = this.categoryCode;
        this.categoryCode = categoryCode;
        // PropertyChangeSupport fires no event when old and new codes are equal and non-null, so
        // re-setting the same code is silent.
        changeSupport.firePropertyChange("categoryCode", oldCategoryCode, categoryCode);
    }

    /**
     * Getter for CategoryDesc.
     *
     * @return categoryDesc
     */
    public String getCategoryDesc() {
        return categoryDesc;
    }

    /**
     * Setter for CategoryDesc.
     *
     * @param categoryDesc
     */
    public void setCategoryDesc(String categoryDesc) {
        String oldCategoryDesc = this.categoryDesc;
        this.categoryDesc = categoryDesc;
        changeSupport.firePropertyChange("categoryDesc", oldCategoryDesc, categoryDesc);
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
        // Uses only categoryCode, matching equals; a null code hashes to 0.
        hash += (categoryCode != null ? categoryCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // Two categories whose codes are both null compare equal. A null code against "A" is
        // unequal in either direction, because the second clause covers the case where this code
        // is the non-null one.
        if ((this.categoryCode == null && other.categoryCode != null) || (this.categoryCode != null
                && !this.categoryCode.equals(other.categoryCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return categoryDesc;
    }

    @Override
    public Object getPrimarykey() {
        return categoryCode;
    }

    @Override
    public String getSaveError() {
        // Only the description is validated; an empty string counts as missing, and the message
        // labels the field "Name".
        if (categoryDesc == null || categoryDesc.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike the ID setters, the date setters fire no change event.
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
}
