/*
 * Maps a division row, keyed by a code of exactly two characters, to its name, a status, audit
 * fields and a required User. Every setter except setUserCode fires a property change through the
 * inherited changeSupport after assigning. getSaveError checks the code for presence, then its
 * length, then the name, and returns the first failing message or msgNoError().
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "division")
@XmlRootElement
public class Division extends BaseEntity implements Serializable{

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "DivisionCode")
    private String divisionCode;
    @Basic(optional = false)
    @Column(name = "DivisionName")
    private String divisionName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Many divisions may share one User. The UserCode column is required, and setUserCode assigns
     * without firing a change event.
     */
    @JoinColumn(name = "UserCode")
    @ManyToOne(optional = false)
    private User userCode;

    /**
     * Only this constructor calls create() and sets status to 'A'. The two code-taking
     * constructors leave status at the char default of zero and leave the audit fields unset.
     */
    public Division() {
        create();
        status = 'A';
    }

    public Division(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public Division(String divisionCode, String divisonName) {
        this.divisionCode = divisionCode;
        this.divisionName = divisonName;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        String oldDivisionCode = this.divisionCode;
        this.divisionCode = divisionCode;
        changeSupport.firePropertyChange("divisionCode", oldDivisionCode, divisionCode);
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        String oldDivisionName = this.divisionName;
        this.divisionName = divisionName;
        changeSupport.firePropertyChange("divisionName", oldDivisionName, divisionName);
    }

    public User getUserCode() {
        return userCode;
    }

    public void setUserCode(User userCode) {
        this.userCode = userCode;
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
        return hash;
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null for a division built with only a code.
        return divisionName;
    }

    @Override
    public Object getPrimarykey() {
        return divisionCode;
    }

    @Override
    public String getSaveError() {
        // The null-or-empty test runs before length(), so a missing code returns the
        // required-value message instead of throwing.
        if (divisionCode == null || divisionCode.isEmpty()) {
            return msgValueRequired("Division Code");
        }
        // The length must equal 2: "01" passes, while "1" or "001" returns
        // msgStringMustBeExactly("Division Code", "2").
        if (divisionCode.length() != 2) {
            return msgStringMustBeExactly("Division Code", "2");
        }
        // The name is checked only after the code passes, so a division missing both reports the
        // code first.
        if (divisionName == null || divisionName.isEmpty()) {
            return msgValueRequired("Division Name");
        }
        return msgNoError();
    }

}
