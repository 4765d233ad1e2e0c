/*
 * Maps a projectsupplier row that links one Project to one Supplier, keyed by an int id. The
 * setters announce changes through a PropertyChangeSupport declared in this class, and the
 * overridden add and remove listener methods register on that same object, so listeners added
 * through them receive those events. getSaveError requires both links before a save. Equality uses
 * the id and falls back to identity while either side's id is zero.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;

@Entity
@Table(name = "projectsupplier")
@NamedQueries({@NamedQuery(name = "ProjectSupplier.findAll", query = "SELECT p FROM ProjectSupplier p")})
public class ProjectSupplier extends BaseEntity implements Serializable {
    // Declared here and used by both the setters and the listener methods below; it is transient,
    // so it is neither persisted nor mapped.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    // An int field defaults to 0 until a key is assigned; equals treats 0 as "no key yet".
    @Id
    @Basic(optional = false)
    @Column(name = "ProjectSupplierID", nullable = false, length = 11)
    private int projectsupplierID;
    @JoinColumn(name = "ProjectID", referencedColumnName = "ProjectID", nullable = false)
    @ManyToOne(optional = false)
    private Project projectID;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;

    public Project getProjectID() {
        return projectID;
    }

    public void setProjectID(Project projectID) {
        Project oldProjectID = this.projectID;
        this.projectID = projectID;
        changeSupport.firePropertyChange("projectID", oldProjectID, projectID);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so every instance with id 0 hashes to 0, which stays consistent
        // with the identity fallback in equals.
        int hash = projectsupplierID;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProjectSupplier)) {
            return false;
        }

        ProjectSupplier other = (ProjectSupplier) object;

        // With a zero id on either side only the same object counts as equal. Example: ids 0 and 0
        // on two different objects give false, while ids 7 and 7 give true through the comparison
        // below.
        if (this.projectsupplierID == 0 || other.projectsupplierID == 0) {
            return this == other;
        }

        return this.projectsupplierID == other.projectsupplierID;
    }

    @Override
    public String toString() {
        return "entity.ProjectSupplier";
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public String getSaveError() {
        // The project is checked before the supplier, so when both are missing only the project
        // message is returned.
        if (projectID == null) {
            return msgValueRequired("ProjectID");
        }

        if (supplierCode == null) {
            return msgValueRequired("SupplierCode");
        }

        return msgNoError();
    }

    @Override
    public Object getPrimarykey() {
        // Boxed to an Integer, so an instance with no key assigned returns 0 rather than null.
        return projectsupplierID;
    }

    @Override
    public String getCreatedID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setCreatedID(String createdID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getCreatedDate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setCreatedDate(Date createdDate) {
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
}
