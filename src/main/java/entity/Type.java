/*
 * Maps one row of the type table, keyed by a type code that setTypeCode uppercases, with a
 * description, an optional Mcf number and audit fields. The setters for code, description, Mcf and
 * audit IDs report changes through the inherited changeSupport, while the two date setters assign
 * without an event.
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
@Table(name = "type")
@NamedQueries({
    // Returns every type with no ORDER BY; the alias b is simply the query variable.
    @NamedQuery(name = "Type.findAll", query = "SELECT b FROM Type b")})
public class Type extends BaseEntity implements Serializable {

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
    @Column(name = "TypeCode", nullable = false, length = 15)
    private String typeCode;
    @Basic(optional = false)
    @Column(name = "TypeDesc", nullable = false, length = 45)
    private String typeDesc;
    @Column(name="Mcf", nullable = true)
    private Double mcf;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Only this constructor calls BaseEntity's create(); the other two constructors set fields
    // directly and skip that call.
    public Type() {
        super();
        create();
    }

    public Type(String typeCode) {
        this.typeCode = typeCode;
    }

    // Fills code, description and audit fields directly rather than through the setters, so no
    // change events fire and the code keeps the case it was given.
    public Type(String typeCode, String typeDesc, String location, String createdID, Date createdDate) {
        this.typeCode = typeCode;
        this.typeDesc = typeDesc;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getTypeCode() {
        return this.typeCode;
    }

    // Uppercases before storing, so "ab1" is kept and announced as "AB1"; a null code throws
    // NullPointerException at this line.
    public void setTypeCode(String typeCode) {
        typeCode=typeCode.toUpperCase();
        String oldBrandCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldBrandCode, typeCode);
    }

    public String getTypeDesc() {
        return this.typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        String oldBrandDesc = this.typeDesc;
        this.typeDesc = typeDesc;
        changeSupport.firePropertyChange("typeDesc", oldBrandDesc, typeDesc);
    }
    
    public Double getMcf(){
        return mcf;
    }
    
     public void setMcf(Double mcf) {
        Double oldMcf = this.mcf;
        this.mcf = mcf;
        changeSupport.firePropertyChange("mcf", oldMcf, mcf);
    }
     

    @Override
    public String getCreatedID() {
        return this.createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return this.updatedID;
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
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Type)) {
            return false;
        }
        Type other = (Type) object;
        // Equality uses typeCode alone and is case-sensitive: codes set through setTypeCode are
        // uppercase, while codes passed to the constructors keep their case.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, so a type displays by that text; it is null until one is set.
        return this.typeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.typeCode;
    }

    @Override
    public String getSaveError() {

        // A null or empty description fails with the message labelled Name. The code and Mcf are
        // not checked here.
        if (typeDesc == null || typeDesc.isEmpty()) {
            return msgValueRequired("Name");
        } else {
            return msgNoError();
        }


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

}
