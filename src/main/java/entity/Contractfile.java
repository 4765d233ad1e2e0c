/*
 * Models a stored contract document: a name, the file bytes, an account type it belongs to, a
 * status and audit fields, with change events fired from most setters. Its list of account
 * contracts is the inverse side of their link to this file, and persistence operations cascade to
 * them. The database assigns the ID on insert, and equality and hashing follow that ID.
 * getSaveError accepts the record once a non-empty name is present.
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
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "contractfile")
@NamedQueries({
    @NamedQuery(name = "Contractfile.findAll", query = "SELECT c FROM Contractfile c")})
public class Contractfile extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;    
    // The identity column fills the ID on insert, so a new object has a null ID until it is
    // persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)    
    @Basic(optional = false)    
    @Column(name = "ContractFileID", nullable = false)
    private Integer contractFileID;
    @Basic(optional = false)    
    @Column(name = "ContractName", nullable = false, length = 45)
    private String contractName;
    // The whole file is held as one byte array; getContractFile returns this array itself, so
    // editing the returned bytes changes the entity without an event.
    @Basic(optional = false)
    @Lob    
    @Column(name = "ContractFile", nullable = false)
    private byte[] contractFile;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    // The Type column holds the account type's AccountTypeID and is required, so an account type
    // must be linked before saving.
    @JoinColumn(name = "Type", referencedColumnName = "AccountTypeID", nullable = false)
    @ManyToOne(optional = false)    
    private Accounttype accountTypeID;    
    // Accountcontract owns the foreign key through its contractfileID field; with cascade ALL,
    // persisting, merging or removing this file does the same to the listed contracts.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "contractfileID")    
    private List<Accountcontract> accountcontractList;

    // Only this constructor calls create() and sets status to 'A'; the other two skip both.
    public Contractfile() {
        create();
        status = 'A';
    }

    // Builds a reference holding just the key, with status left at the char default and no audit
    // fields.
    public Contractfile(Integer contractFileID) {
        this.contractFileID = contractFileID;
    }

    // Sets the required columns directly without firing events or running create(), leaving the
    // account type and list unset.
    public Contractfile(Integer contractFileID, String contractName, byte[] contractFile, char status, String createdID, Date createdDate) {
        this.contractFileID = contractFileID;
        this.contractName = contractName;        
        this.contractFile = contractFile;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getContractFileID() {
        return contractFileID;
    }

    public void setContractFileID(Integer contractFileID) {
        Integer oldContractaFileID = this.contractFileID;
        this.contractFileID = contractFileID;
        changeSupport.firePropertyChange("contractFileID", oldContractaFileID, contractFileID);
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        String oldContractName = this.contractName;
        this.contractName = contractName;
        changeSupport.firePropertyChange("contractName", oldContractName, contractName);
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Accounttype accountTypeID) {
        Accounttype oldAccounttype = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange("accountTypeID", oldAccounttype, accountTypeID);
    }

    public byte[] getContractFile() {
        return contractFile;
    }

    // Event values are arrays, so listeners receive both the old and the new byte arrays.
    public void setContractFile(byte[] contractFile) {
        byte[] oldContractFile = this.contractFile;
        this.contractFile = contractFile;
        changeSupport.firePropertyChange("contractFile", oldContractFile, contractFile);
    }

    public List<Accountcontract> getAccountcontractList() {
        return accountcontractList;
    }

    // Replaces the list without a change event, unlike the scalar setters.
    public void setAccountcontractList(List<Accountcontract> accountcontractList) {
        this.accountcontractList = accountcontractList;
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

    // Uses only the generated ID, so the hash is 0 before insert and changes once the ID is
    // assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (contractFileID != null ? contractFileID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Contractfile)) {
            return false;
        }
        Contractfile other = (Contractfile) object;
        if ((this.contractFileID == null && other.contractFileID != null) || (this.contractFileID != null && !this.contractFileID.equals(other.contractFileID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Contractfile[ contractFileID=" + contractFileID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return contractFileID;
    }

    // Only the name is checked, as null or empty; a missing file or account type is not reported
    // here.
    @Override
    public String getSaveError() {        
        if(contractName == null || contractName.isEmpty())
        return msgValueRequired("Contractfile Name");    
       
        return msgNoError();
    }
    
}
