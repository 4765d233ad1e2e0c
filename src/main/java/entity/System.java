/*
 * Maps the system table to a JPA entity holding a generated integer id, a required version string
 * and an optional year. The four audit fields are @Transient, so their setters still fire property
 * changes to meet the BaseEntity contract, but nothing is stored. The no-argument constructor
 * leaves year null for JPA loading, System(true) fills it with the current calendar year, and
 * getSaveError requires a non-empty version. Inside package entity, an unqualified System names
 * this class rather than java.lang.System.
 */
package entity;

import java.io.Serializable;
import java.util.Calendar;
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
import javax.persistence.Transient;

/**
 * Entity class for system table (a single row: the database version and the first year of the inventory).
 * Has no audit columns: the row is created before anyone logs in.
 */
@Entity
@Table(name = "system")
@NamedQueries({
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves systemID null until the row is inserted, so every unsaved instance equals
    // every other one and hashes to 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Integer systemID;
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 10)
    private String version;
    @Column(name = "Year")
    private Integer year;
    // Not mapped to columns: values set here live only in memory and are gone when the entity is
    // reloaded.
    @Transient
    private String createdID;
    @Transient
    private Date createdDate;
    @Transient
    private String updatedID;
    @Transient
    private Date updatedDate;

    // Does not call create(), unlike the other entity constructors shown, and leaves year null.
    public System() {
    }

    // Calendar.getInstance() uses the default time zone, so the year follows the machine's clock
    // and zone. Passing false leaves year null, just as the no-argument constructor does.
    public System(boolean newRecord) {
        if (newRecord) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
    }

    public Integer getSystemID() {
        return systemID;
    }

    public void setSystemID(Integer systemID) {
        Integer oldSystemID = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", oldSystemID, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldVersion = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", oldVersion, version);
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        Integer oldYear = this.year;
        this.year = year;
        changeSupport.firePropertyChange("year", oldYear, year);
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (systemID != null ? systemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.systemID == null && other.systemID != null) || (this.systemID != null && !this.systemID.equals(other.systemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return version;
    }

    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    // Rejects a null or empty version with msgValueRequired("Version"). A version of a single
    // space passes, because isEmpty checks only the length.
    @Override
    public String getSaveError() {
        if (version == null || version.isEmpty()) {
            return msgValueRequired("Version");
        }
        return msgNoError();
    }
}
