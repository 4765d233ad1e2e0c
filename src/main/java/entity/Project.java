/*
 * JPA entity for one row of the project table, keyed by an ID the database assigns on insert. Its
 * setters store a value and report the old and new value through the inherited changeSupport.
 * equals and hashCode rest on projectID alone, and getSaveError requires a project number and name
 * before a save.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for project table.
 */
@Entity
@Table(name = "project")
@NamedQueries({
    // JPQL over the entity with no ORDER BY, so projects come back in no set order.
    @NamedQuery(name = "Project.findAll", query = "SELECT p FROM Project p")})
public class Project extends BaseEntity implements Serializable {

    // Fixed so Java serialization does not derive an ID from the shape of the class.
    private static final long serialVersionUID = 1L;
    // Stays null until the insert, because IDENTITY leaves the value to the database.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ProjectID", nullable = false)
    private Integer projectID;
    // The length values size the columns when JPA generates the schema; this class does not check
    // them.
    @Column(name = "ProjectNo", length = 45)
    private String projectNo;
    @Column(name = "ProjectName", length = 100)
    private String projectName;
    @Column(name = "Location", length = 100)
    private String location;
    // A nullable Double; nothing here checks its sign or rounds it to centavos.
    @Column(name = "TotalPrice")
    private Double totalPrice;
    // CreatedID and CreatedDate are NOT NULL columns and must be filled before the first insert;
    // the updated pair may stay null.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs for every instance made through this constructor, including the ones JPA
    // builds when it loads rows.
    public Project() {
        create();
    }

    public Integer getProjectID() {
        return projectID;
    }

    // Changing the ID also changes what hashCode and equals report for this object.
    public void setProjectID(Integer projectID) {
        Integer oldProjectID = this.projectID;
        this.projectID = projectID;
        changeSupport.firePropertyChange("projectID", oldProjectID, projectID);
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        String oldProjectNo = this.projectNo;
        this.projectNo = projectNo;
        changeSupport.firePropertyChange("projectNo", oldProjectNo, projectNo);
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        String oldProjectName = this.projectName;
        this.projectName = projectName;
        changeSupport.firePropertyChange("projectName", oldProjectName, projectName);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        String oldLocation = this.location;
        this.location = location;
        changeSupport.firePropertyChange("location", oldLocation, location);
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    // The old price is read first so the event carries the value both before and after the change.
    public void setTotalPrice(Double totalPrice) {
        Double oldTotalPrice = this.totalPrice;
        this.totalPrice = totalPrice;
        changeSupport.firePropertyChange("totalPrice", oldTotalPrice, totalPrice);
    }

    // These audit accessors override methods declared in a supertype, so the audit columns can be
    // reached through that type as well.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // 0 for an unsaved project and the ID's hash once one is set, so the hash changes when the
        // row is inserted.
        hash += (projectID != null ? projectID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof Project)) {
            return false;
        }
        Project other = (Project) object;
        // Two unsaved projects, both with a null ID, compare equal.
        if ((this.projectID == null && other.projectID != null) || (this.projectID != null && !this.projectID.equals(other.projectID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the name, so two projects with the same name give the same text.
        return projectName;
    }

    @Override
    public Object getPrimarykey() {
        // Supplies projectID as the key for the supertype's getPrimarykey.
        return projectID;
    }

    @Override
    public String getSaveError() {
        // Project No is checked before Project Name and only the first failure is returned; empty
        // text counts as missing, but spaces do not.
        if (projectNo == null || projectNo.isEmpty()) {
            return msgValueRequired("Project No");
        }
        if (projectName == null || projectName.isEmpty()) {
            return msgValueRequired("Project Name");
        }
        return msgNoError();
    }
}
