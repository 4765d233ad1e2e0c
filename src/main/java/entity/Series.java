/*
 * Maps the series table as a JPA entity keyed by seriesCode, holding a description, a length and
 * the last series value used. The setters for code, user IDs, length, description and last value
 * report changes through the inherited changeSupport, while the two date setters do not.
 * getSaveError checks the fields in a fixed order and returns the message for the first check that
 * fails, otherwise the no-error message.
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
@Table(name = "series")
@NamedQueries({
	@NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable{

	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	// A primitive int that starts at 0, which getSaveError rejects, so a new Series cannot pass
	// validation until a length is set.
	@Basic(optional = false)
	@Column(name="SeriesLength", nullable=false)
	private int seriesLength;
	@Basic(optional = false)
	@Column(name="SeriesDesc", nullable=false, length=45)
	private String seriesDesc;
	// A primitive long that starts at 0; getSaveError accepts 0 and rejects only negative values.
	@Basic(optional = false)
	@Column(name="LastSeries", nullable=false)
	private long lastSeries;
	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "SeriesCode", nullable = false, length = 15)
	private String seriesCode;
	// Marked non-optional for JPA, though the column mapping itself does not declare nullable =
	// false.
	@Basic(optional = false)
	@Column(name = "CreatedID", length = 15)
	private String createdID;
	@Column(name = "UpdatedID", length = 15)
	private String updatedID;

	// Only the inherited create() runs; no series field receives a default here.
	public Series(){
		create();	
	}

	public String getSeriesCode() {
		return seriesCode;
	}

	public void setSeriesCode(String seriesCode) {
		String oldSeriesCode = this.seriesCode;
		this.seriesCode = seriesCode;
		changeSupport.firePropertyChange("seriesCode", oldSeriesCode,
				seriesCode);
	}

	@Override
	public String getCreatedID() {
		return createdID;
	}

	@Override
	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport.firePropertyChange("createdID", oldCreatedID,
				createdID);
	}

	@Override
	public String getUpdatedID() {
		return updatedID;
	}

	@Override
	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport.firePropertyChange("updatedID", oldUpdatedID,
				updatedID);
	}

	public int getSeriesLength() {
		return seriesLength;
	}

	public void setSeriesLength(int seriesLength) {
		int oldSeriesLength = this.seriesLength;
		this.seriesLength = seriesLength;
		changeSupport.firePropertyChange("seriesLength", oldSeriesLength, seriesLength);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Depends only on seriesCode, matching equals; a null code hashes to 0.
		hash += (seriesCode != null ? seriesCode.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Series)) {
			return false;
		}
		Series other = (Series) object;
		// Compares only seriesCode, so two instances with null codes compare equal.
		if ((this.seriesCode == null && other.seriesCode != null)
				|| (this.seriesCode != null && !this.seriesCode
						.equals(other.seriesCode))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Serves as display text and returns null while no description has been set.
		return seriesDesc;
	}

	public String getSeriesDesc() {
		return seriesDesc;
	}

	public void setSeriesDesc(String seriesDesc) {
		String oldSeriesDesc = this.seriesDesc;
		this.seriesDesc = seriesDesc;
		changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
	}

	public long getLastSeries() {
		return lastSeries;
	}

	public void setLastSeries(long lastSeries) {
		long oldLastSeries = this.lastSeries;
		this.lastSeries = lastSeries;
		changeSupport.firePropertyChange("lastSeries", oldLastSeries, lastSeries);
	}

	@Override
	public Object getPrimarykey() {
		return seriesCode;
	}

	@Override
	public String getSaveError() {
		// Only the first failing field is reported: a series with an empty code and an empty
		// description yields the required message for "Code" alone.
		if (seriesCode == null || seriesCode.isEmpty()) {
			return msgValueRequired("Code");
		}else if (seriesDesc == null || seriesDesc.isEmpty()) {
			return msgValueRequired("Description");
		}else if (lastSeries <0) {
			return msgValueCannotBeNegative("Last Series");
		}else if (seriesLength == 0){
			return msgValueCannotBeZero("Length");
		}
		return msgNoError();
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		// Stores the date without firing a change event, unlike the other setters.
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
