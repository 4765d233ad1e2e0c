/*
 * Maps one row of the block table to a JPA entity keyed by a block code, with a required name, a
 * required description and creation and update audit fields. Setters for the code, name,
 * description and audit IDs fire PropertyChangeEvents through the inherited changeSupport, while
 * the audit date setters only assign. setBlockCode forces codes to upper case. Equality and
 * hashing follow the code, toString shows the name, and validation requires only a name.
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

@Entity
@Table(name = "block")
@NamedQueries({
    @NamedQuery(name = "Block.findAll", query = "SELECT b FROM Block b")})
public class Block extends BaseEntity implements Serializable {
    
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
    @Column(name = "BlockCode", nullable = false, length = 15)
    private String blockCode;
    
    @Basic(optional = false)
    @Column(name = "BlockName", nullable = false, length = 45)
    private String blockName;
    
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Used for new records; stamps creation audit fields when a user is logged in.
    public Block() {
        create();
    }

    // Sets only the key without calling create() or upper-casing, so a code given here keeps its
    // case.
    public Block(String blockCode) {
        this.blockCode = blockCode;
    }

    // The location argument fills the description column; fields are assigned directly, so no
    // events fire and the code is not upper-cased.
    public Block(String blockCode, String blockName, String location, String createdID, Date createdDate) {
        this.blockCode = blockCode;
        this.blockName = blockName;
        this.description = location;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        // Upper-cases before storing, so "b1" is stored and reported as "B1" and the event carries
        // the converted value; a null code throws NullPointerException.
        blockCode = blockCode.toUpperCase();
        String oldBlockCode = this.blockCode;
        this.blockCode = blockCode;
        changeSupport.firePropertyChange("blockCode", oldBlockCode, blockCode);
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        String oldBlockName = this.blockName;
        this.blockName = blockName;
        changeSupport.firePropertyChange("blockName", oldBlockName, blockName);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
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
        // Hash uses only blockCode, consistent with equals; case matters, so a code that bypassed
        // setBlockCode can differ from its upper-cased form.
        hash += (blockCode != null ? blockCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Block)) {
            return false;
        }
        Block other = (Block) object;
        // Equal when both codes are null or match exactly; name and description are ignored.
        if ((this.blockCode == null && other.blockCode != null) || (this.blockCode != null && !this.blockCode.equals(other.blockCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
       // Shows the name in display lists; returns null when no name is set.
       return blockName;
    }

    @Override
    public Object getPrimarykey() {
        return blockCode;
    }

    @Override
    public String getSaveError() {
        // Only the name is checked, and an empty string fails like null with "Value required for
        // Name"; a missing code or description still passes.
        if(blockName==null || blockName.isEmpty()){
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
        // Plain assignment with no change event, so listeners do not see audit date changes.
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
