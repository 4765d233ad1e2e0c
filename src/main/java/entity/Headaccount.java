/*
 * Maps a head account row, identified by a database-generated integer, to its description, number,
 * status and audit fields. It also exposes the Account rows that reference it. Setters for the ID,
 * description, number, status and user IDs fire a property change through the inherited
 * changeSupport; the date setters assign without firing. getSaveError requires only a non-empty
 * description.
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
@Table(name = "headaccount")
public class Headaccount extends BaseEntity implements Serializable{

    /**
     * IDENTITY leaves headaccountID null until the insert runs, so getPrimarykey returns null for
     * an unsaved head account.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HeadAccountID")
    private Integer headaccountID;
    @Basic(optional = false)
    @Column(name = "HeadAccountDesc", length = 100)
    private String headaccountDesc;
    @Basic(optional = false)
    @Column(name = "HeadAccountNo")
    private String headaccountno;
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
     * Account owns this relation through a field named HeadAccountID. Only refresh cascades, so
     * persisting or removing a head account does not carry over to its accounts. The list has a
     * getter but no setter.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "HeadAccountID")
    private List<Account> accountList;

    /**
     * Calls create() and defaults status to 'A'. The ID stays null until the row is persisted.
     */
    public Headaccount() {
        create();
        status = 'A';
    }

    public Integer getHeadaccountID() {
        return headaccountID;
    }

    public void setHeadaccountID(Integer headaccountID) {
        Integer oldHeadaccountID = this.headaccountID;
        this.headaccountID = headaccountID;
        changeSupport.firePropertyChange("headaccountID", oldHeadaccountID, headaccountID);
    }

    public String getHeadaccountDesc() {
        return headaccountDesc;
    }

    public void setHeadaccountDesc(String headaccountDesc) {
        String oldHeadAccountDesc = this.headaccountDesc;
        this.headaccountDesc = headaccountDesc;
        changeSupport.firePropertyChange("headaccountDesc", oldHeadAccountDesc, headaccountDesc);
    }

    public String getHeadaccountno() {
        return headaccountno;
    }

    public void setHeadaccountno(String headaccountno) {
        String oldHeadaccountNo = this.headaccountno;
        this.headaccountno = headaccountno;
        changeSupport.firePropertyChange("headaccountno", oldHeadaccountNo, headaccountno);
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
        int hash = 0;
        return hash;
    }

    @Override
    public String toString() {
        // Returns the description, so a head account shown in a list prints as null until a
        // description is set.
        return headaccountDesc;
    }

    @Override
    public Object getPrimarykey() {
        return headaccountID;
    }

    @Override
    public String getSaveError() {
        // Only the description is validated here. Null or "" yields msgValueRequired("Head Account
        // Description"), and any other text passes whatever the number holds.
        if (headaccountDesc == null || headaccountDesc.isEmpty()) {
            return msgValueRequired("Head Account Description");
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

    public List<Account> getAccountList() {
        return accountList;
    }

}
