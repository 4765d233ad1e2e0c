/*
 * Maps one row of the subdivision table to a JPA entity keyed by a subdivision code. It holds the
 * name, location, three optional detail lines, audit fields, a required link to its Site and the
 * list of House rows that refer to it. setSubdivisionCode upper-cases the code before storing it.
 * The field setters, apart from the date and house-list setters, report old and new values through
 * the inherited changeSupport. equals and hashCode use only the code, and getSaveError checks the
 * name before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subdivision")
@NamedQueries({
	// Returns every subdivision across all sites, with no filter or order.
	@NamedQuery(name = "Subdivision.findAll", query = "SELECT s FROM Subdivision s")
})
public class Subdivision extends BaseEntity implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Assigned primary key. Only the setter upper-cases it, so codes given to the constructors are
    // stored exactly as passed.
    @Id
    @Basic(optional = false)
    @Column(name = "SubdivisionCode", nullable = false, length = 15)
    private String subdivisionCode;
    @Basic(optional = false)
    @Column(name = "SubdivisionName", nullable = false, length = 45)
    private String subdivisionName;
    @Basic(optional = false)
    @Column(name = "Location", nullable = false, length = 45)
    private String location;
    @Column(name = "Detail1", length = 100)
    private String detail1;
    @Column(name = "Detail2", length = 100)
    private String detail2;
    @Column(name = "Detail3", length = 100)
    private String detail3;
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
    // Required many-to-one link written to the SiteCode column, which references Site's own key.
    // The field holds the whole Site object, although it is named like a code.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Only DETACH cascades to the houses. The link is owned by House's subdivisionCode field, so
    // changing this list alone does not change those rows' foreign keys.
    @OneToMany(cascade = CascadeType.DETACH, mappedBy = "subdivisionCode")
    private List<House> houseList;

    // Calls the inherited create() but sets no default status, because this entity has no status
    // field.
    public Subdivision()
    {
    	create();
    }

    // Key-only instance for lookups; it skips create() and does not upper-case the code.
    public Subdivision(String subdivisionCode)
    {
        this.subdivisionCode = subdivisionCode;
    }

    public Subdivision(String subdivisionCode, String subdivisionName, String location, String createdID, Date createdDate)
    {
        this.subdivisionCode = subdivisionCode;
        this.subdivisionName = subdivisionName;
        this.location = location;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSubdivisionCode()
    {
        return subdivisionCode;
    }

    public void setSubdivisionCode(String subdivisionCode)
    {
    	// Upper-casing comes first so that both the stored value and the event carry it:
    	// setSubdivisionCode("ph1") stores "PH1". A null argument throws NullPointerException
    	// here, before anything changes.
    	subdivisionCode = subdivisionCode.toUpperCase();
        String oldSubdivisionCode = this.subdivisionCode;
        this.subdivisionCode = subdivisionCode;
        changeSupport.firePropertyChange("subdivisionCode", oldSubdivisionCode, subdivisionCode);
    }

    public String getSubdivisionName()
    {
        return subdivisionName;
    }

    public void setSubdivisionName(String subdivisionName)
    {
        String oldSubdivisionName = this.subdivisionName;
        this.subdivisionName = subdivisionName;
        changeSupport.firePropertyChange("subdivisionName", oldSubdivisionName, subdivisionName);
    }

    public Site getSiteCode()
    {
        return siteCode;
    }

    public void setSiteCode(Site siteCode)
    {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        String oldLocation = this.location;
        this.location = location;
        changeSupport.firePropertyChange("location", oldLocation, location);
    }

    public String getDetail1()
    {
        return detail1;
    }

    public void setDetail1(String detail1)
    {
        String oldDetail1 = this.detail1;
        this.detail1 = detail1;
        changeSupport.firePropertyChange("detail1", oldDetail1, detail1);
    }

    public String getDetail2()
    {
        return detail2;
    }

    public void setDetail2(String detail2)
    {
        String oldDetail2 = this.detail2;
        this.detail2 = detail2;
        changeSupport.firePropertyChange("detail2", oldDetail2, detail2);
    }

    public String getDetail3()
    {
        return detail3;
    }

    public void setDetail3(String detail3)
    {
        String oldDetail3 = this.detail3;
        this.detail3 = detail3;
        changeSupport.firePropertyChange("detail3", oldDetail3, detail3);
    }

    @Override
    public String getCreatedID()
    {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID)
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID()
    {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash comes from the code only, which matches equals; a null code gives 0.
        hash += (subdivisionCode != null ? subdivisionCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    { 
    	if(!(object instanceof Subdivision)) {
            return false;
        }
        Subdivision other = (Subdivision) object;
        // Codes are compared case-sensitively. An instance built with "ph1" through a constructor
        // is not equal to one set to "ph1" through the setter, which stored "PH1".
        if ((this.subdivisionCode == null && other.subdivisionCode != null) || (this.subdivisionCode != null && !this.subdivisionCode.equals(other.subdivisionCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Shows the name, which is null until one is set.
        return this.subdivisionName;
    }

	@Override
	public Object getPrimarykey() {
		return this.subdivisionCode;
	}

	@Override
	public String getSaveError() {
    	// Only the name is checked here; the code, location and site link are not. An empty name
    	// is rejected, but a name made of spaces passes.
    	if(this.subdivisionName == null || this.subdivisionName.isEmpty())
    	{
    		return msgValueRequired("Name");
    	}
    	
    	return msgNoError();
	}

	public List<House> getHouseList() {
		return houseList;
	}

	public void setHouseList(List<House> houseList) {
		this.houseList = houseList;
	}

	@Override
	public Date getCreatedDate() {
		return this.createdDate;
	}

	// Stores the date without firing a property-change event, as setUpdatedDate also does.
	@Override
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
		
	}

	@Override
	public Date getUpdatedDate() {
		return this.updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
	
}
