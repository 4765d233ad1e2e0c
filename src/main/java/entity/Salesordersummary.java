/*
 * Maps one row of the salesordersummary table as a JPA entity keyed by salesOrderNo, linked to a
 * customer, terms, division, the preparing and approving users, and a list of Salesorder lines
 * that point back to it. Each bound setter stores the new value and then reports old and new
 * through the inherited changeSupport, so listening views follow edits. Setting assumedQuantity,
 * ocm or profit also recomputes the material and labor unit costs from getTotalAmount, which sums
 * the line amounts and scales the sum by ocm, profit and a fixed multiplier. Line items get update
 * listeners through addUpdateListener, and saving is validated against the line list.
 */
package entity;

import common.LoginInfo;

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
import javax.persistence.Transient;

@Entity
@Table(name = "salesordersummary")
@NamedQueries({
	// Returns every summary with no filter and no ordering.
	@NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "SalesOrderNo", nullable = false, length = 45)
	private String salesOrderNo;
	// Required on both the JPA and column side, so a summary cannot be persisted without a
	// customer.
	@JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
	@ManyToOne(optional = false)
	private Customer customerCode;
	@Basic(optional = false)
	@Column(name = "OrderDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date orderDate;
	@JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
	@ManyToOne
	private Terms termCode;
	@Column(name = "Remarks")
	private String remarks;
	// Required, but the constructor already fills it from LoginInfo, so a new summary starts valid
	// here unless it is set to null.
	@JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
	@ManyToOne(optional = false)
	private User preparedBy;
	@JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
	@ManyToOne
	private User approvedBy;
	@Column(name = "ApprovedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvedDate;
	// A primitive char, so it can never be null; the constructor starts it at 'N'.
	@Basic(optional = false)
	@Column(name = "Status", nullable = false)
	private char status;
	@Column(name="ItemNo")
	private String itemNo;
	@Column(name="WorkItem")
	private String workItem;
	@Column(name="WorkDescription")
	private String workDesc;
	@Column(name="AssumedQuantity")
	private Double assumedQuantity;
	@Column(name="Unit", length=45)
	private String unit;
	@Column(name="MaterialUnitCost")
	private Double materialUnitCost;
	@Column(name="LaborUnitCost")
	private Double laborUnitCost;
	@Column(name="EquipmentUnitCost")
	private Double equipmentUnitCost;
	@Column(name="OCM")
	private Float ocm;
	@Column(name="Profit")
	private Float profit;
	// The Java property is totalCost but it is stored in the Vat column; getTotalAmount neither
	// reads nor writes it.
	@Column(name="Vat")
	private Float totalCost;

	// Not persisted. Because the mapping annotations sit on fields, the provider fills
	// divisionCode directly on load without calling setDivisionCode, so this stays null on a
	// loaded summary until that setter runs.
	@Transient
	private String divisionName;
	@Basic(optional = false)
	@Column(name = "CreatedID", nullable = false, length = 15)
	private String createdID;
	@Column(name = "UpdatedID", length = 15)
	private String updatedID;
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	// The Salesorder side owns the foreign key through its salesOrderNo field; persist, merge and
	// refresh flow down to the lines, but remove is not cascaded.
	@OneToMany(cascade = {javax.persistence.CascadeType.PERSIST,
			javax.persistence.CascadeType.MERGE,
			javax.persistence.CascadeType.REFRESH}, mappedBy = "salesOrderNo")
	private List<Salesorder> salesorderList;
	@JoinColumn(name = "DivisionCode", referencedColumnName = "DivisionCode")
	@ManyToOne
	private Division divisionCode;

	// Runs the inherited create() first, then sets defaults: the logged-in user as preparer, the
	// current time as order date and status 'N'.
	public Salesordersummary() {
		create();
		this.preparedBy = common.LoginInfo.getUser();
		this.orderDate = new Date();
		this.status = 'N';
	}

	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		String oldSalesOrderNo = this.salesOrderNo;
		this.salesOrderNo = salesOrderNo;
		changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo,
				salesOrderNo);
	}

	public Terms getTermCode() {
		return termCode;
	}

	public void setTermCode(Terms termCode) {
		Terms oldTermCode = this.termCode;
		this.termCode = termCode;
		changeSupport.firePropertyChange("termCode", oldTermCode,
				termCode);
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		String oldRemarks = this.remarks;
		this.remarks = remarks;
		changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		char oldStatus = this.status;
		this.status = status;
		changeSupport.firePropertyChange("status", oldStatus,
				status);
	}
	
	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		String oldItemNo = this.itemNo;
		this.itemNo = itemNo;
		changeSupport.firePropertyChange("itemNo", oldItemNo,
				itemNo);
	}
	
	public String getWorkItem() {
		return workItem;
	}

	public void setWorkItem(String workItem) {
		String oldWorkItem = this.workItem;
		this.workItem = workItem;
		changeSupport.firePropertyChange("workItem", oldWorkItem,
				workItem);
	}
	
	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		String oldWorkDesc = this.workDesc;
		this.workDesc = workDesc;
		changeSupport.firePropertyChange("workDesc", oldWorkDesc,
				workDesc);
	}
	
	public Double getAssumedQuantity() {
		return assumedQuantity;
	}

	public void setAssumedQuantity(Double assumedQuantity) {
		Double oldAssumedQuantity = this.assumedQuantity;
		this.assumedQuantity = assumedQuantity;
		changeSupport.firePropertyChange("assumedQuantity",
				oldAssumedQuantity, assumedQuantity);
		// The value is stored and announced before the recompute, so both unit costs are derived
		// from the new quantity; each recompute fires its own change event through its setter.
		recomputeLaborUnitCost();
		recomputeMaterialUnitCost();
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		String oldUnit = this.unit;
		this.unit = unit;
		changeSupport.firePropertyChange("unit",
				oldUnit, unit);
	}

	public Double getMaterialUnitCost() {
		return materialUnitCost;
	}

	public void setMaterialUnitCost(Double materialUnitCost) {
		Double oldMaterialUnitCost = this.materialUnitCost;
		this.materialUnitCost = materialUnitCost;
		changeSupport.firePropertyChange("materialUnitCost",
				oldMaterialUnitCost, materialUnitCost);
	}
	
	public Double getLaborUnitCost() {
		return laborUnitCost;
	}

	public void setLaborUnitCost(Double laborUnitCost) {
		Double oldLaborUnitCost = this.laborUnitCost;
		this.laborUnitCost = laborUnitCost;
		changeSupport.firePropertyChange("laborUnitCost",
				oldLaborUnitCost, laborUnitCost);
	}
	
	public Double getEquipmentUnitCost() {
		return equipmentUnitCost;
	}

	public void setEquipmentUnitCost(Double equipmentUnitCost) {
		Double oldEquipmentUnitCost = this.equipmentUnitCost;
		this.equipmentUnitCost = equipmentUnitCost;
		changeSupport.firePropertyChange("equipmentUnitCost",
				oldEquipmentUnitCost, equipmentUnitCost);
	}
	
	public Float getOcm() {
		return ocm;
	}

	public void setOcm(Float ocm) {
		Float oldOcm = this.ocm;
		this.ocm = ocm;
		changeSupport.firePropertyChange("ocm",
				oldOcm, ocm);
		// Both unit costs are derived from getTotalAmount, which reads ocm, so they are refreshed
		// as soon as ocm changes.
		recomputeMaterialUnitCost();
		recomputeLaborUnitCost();
	}

	public Float getProfit() {
		return profit;
	}

	public void setProfit(Float profit) {
		Float oldProfit = this.profit;
		this.profit = profit;
		changeSupport.firePropertyChange("profit",
				oldProfit, profit);
		// Same reason as for ocm: profit is part of the markup in getTotalAmount.
		recomputeMaterialUnitCost();
		recomputeLaborUnitCost();
	}
	
	public Float getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Float totalCost) {
		Float oldTotalCost = this.totalCost;
		this.totalCost = totalCost;
		changeSupport.firePropertyChange("totalCost",
				oldTotalCost, totalCost);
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

	public List<Salesorder> getSalesorderList() {
		return salesorderList;
	}

	// Fires no change event and does not recompute the unit costs, so they keep their last values
	// until assumedQuantity, ocm or profit is set or a recompute method is called.
	public void setSalesorderList(List<Salesorder> salesorderList) {
		this.salesorderList = salesorderList;
	}

	public Division getDivisionCode() {
		return divisionCode;
	}

	public void setDivisionCode(Division divisionCode) {
		// The transient divisionName is updated first, from Division.toString(), so listeners see
		// the name change before the divisionCode change; a null division clears the name.
		if (divisionCode != null) {
			setDivisionName(divisionCode.toString());
		} else {
			setDivisionName(null);
		}
		Division oldDivisionCode = this.divisionCode;
		this.divisionCode = divisionCode;
		changeSupport.firePropertyChange("divisionCode", oldDivisionCode,
				divisionCode);
	}

	public Customer getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(Customer customerCode) {
		Customer oldCustomerCode = this.customerCode;
		this.customerCode = customerCode;
		changeSupport.firePropertyChange("customerCode", oldCustomerCode,
				customerCode);
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		String oldDivisionName = this.divisionName;
		this.divisionName = divisionName;
		changeSupport.firePropertyChange("divisionName", oldDivisionName,
				divisionName);
	}

	public User getPreparedBy() {
		return preparedBy;
	}

	public void setPreparedBy(User preparedBy) {
		User oldPreparedBy = this.preparedBy;
		this.preparedBy = preparedBy;
		changeSupport.firePropertyChange("preparedBy", oldPreparedBy,
				preparedBy);
	}

	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport.firePropertyChange("approvedBy", oldApprovedBy,
				approvedBy);
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		Date oldOrderDate = this.orderDate;
		this.orderDate = orderDate;
		changeSupport.firePropertyChange("orderDate", oldOrderDate,
				orderDate);
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate,
				approvedDate);
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		// Unlike the bound setters, the two date setters fire no change event.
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

	@Override
	public int hashCode() {
		int hash = 0;
		// Depends only on salesOrderNo, matching equals; a summary with no number hashes to 0.
		hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Salesordersummary)) {
			return false;
		}
		Salesordersummary other = (Salesordersummary) object;
		// Compares only salesOrderNo. Two summaries whose numbers are both null pass both tests
		// and compare equal, whatever their other fields hold.
		if ((this.salesOrderNo == null && other.salesOrderNo != null)
				|| (this.salesOrderNo != null && !this.salesOrderNo
						.equals(other.salesOrderNo))) {
			return false;
		}
		return true;
	}

	public String toDivision() {
		return "";
	}

	@Override
	public Object getPrimarykey() {
		return salesOrderNo;
	}

	@Override
	public String getSaveError() {
		// Validation is delegated to the inherited overload with the line list; none of this
		// summary's own fields are checked here.
		return getSaveError(salesorderList);
	}

	public int getNumberOfItems() {
		// A null list counts as zero items rather than throwing.
		if (salesorderList != null) {
			return salesorderList.size();
		}
		return 0;
	}

	public Double getTotalAmount() {
		// Lines whose amount is null are skipped, and a null list leaves the sum at 0.0, so the
		// result is then 0.0.
		Double totalAmount = 0.0;
		if (salesorderList != null) {
			for (int i = 0; i < salesorderList.size(); i++) {
				if (salesorderList.get(i).getAmount() != null) {
					totalAmount = totalAmount
							+ salesorderList.get(i).getAmount();
				}
			}
		}
		// Null ocm and profit count as 0. Example: line amounts 1000, ocm 10 and profit 5 give
		// 1000 × 1.15, then × 1.12, about 1288. The percentage sum is computed in float before
		// widening, so results can differ slightly from exact decimal arithmetic.
		totalAmount = totalAmount * (1 + ((ocm == null ? 0f : ocm) + (profit == null ? 0f : profit)) / 100);
		totalAmount = totalAmount * 1.12;
		return totalAmount;
	}
	public Double recomputeMaterialUnitCost(){
		// The total amount is divided by assumedQuantity, or by 1 when it is null; with the
		// example total of about 1288 and a quantity of 4 this is about 322 before round2. A
		// quantity of 0.0 yields Infinity, or NaN when the total is also 0.
		Double totalMaterialUnitCost = round2(getTotalAmount() / (assumedQuantity == null ? 1 : assumedQuantity) );
		setMaterialUnitCost(totalMaterialUnitCost);
		return totalMaterialUnitCost;
	}
	public Double recomputeLaborUnitCost(){
		// Uses the same formula as recomputeMaterialUnitCost, so both unit costs receive the same
		// value; the setter fires a laborUnitCost change event.
		Double totalLaborUnitCost = round2(getTotalAmount() / (assumedQuantity == null ? 1 : assumedQuantity) );
		setLaborUnitCost(totalLaborUnitCost);
		return totalLaborUnitCost;
	}
	@Override
	public void addUpdateListener() {
		// Registers this summary through the inherited method, then each line in the list; lines
		// added after this call are not covered until it runs again.
		super.addUpdateListener();
		if (salesorderList != null) {
			for (int i = 0; i < salesorderList.size(); i++) {
				salesorderList.get(i).addUpdateListener();
			}
		}
	}
}
