/*
 * JPA entity for a request header in table requestsummary, keyed by a caller-assigned requestNo.
 * Each header is tied to a Project, a Supplier, a required preparing User and an optional
 * approving User, and owns its Request lines. The constructor stamps the current date, sets status
 * to 'N' and, when LoginInfo reports a user, records that user as preparer. Setters other than
 * setRequestList fire property changes through changeSupport. updateStatus walks the lines, their
 * purchasing rows and those rows' receivings to decide whether a header in status 'A' moves to
 * 'F'.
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

@Entity
@Table(name = "requestsummary")
@NamedQueries({
    @NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r")})
public class Requestsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated, so it must be set before persisting; equals, hashCode, toString
    // and getPrimarykey read only this field.
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 20)
    private String requestNo;
    // requestDate and dateNeeded are mapped as DATE, so only the calendar day is stored even
    // though the constructor fills requestDate with the current time. approvedDate and the audit
    // dates keep the time.
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date requestDate;
    @Basic(optional = false)
    @Column(name = "DateNeeded", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateNeeded;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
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
    @JoinColumn(name = "ProjectID", referencedColumnName = "ProjectID", nullable = false)
    @ManyToOne(optional = false)
    private Project project;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplier;
    // PreparedBy and ApprovedBy both join to User on UserCode; the preparer is required and the
    // approver may be null.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Lines cascade persist, merge and refresh but not remove, so removing a header through JPA
    // does not remove its Request rows.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "requestNo")
    private List<Request> requestList;

    // The defaults are written directly to the fields, so no property change fires for them.
    // preparedBy stays null when LoginInfo reports no user, and must then be set before saving
    // because its column is non-null.
    public Requestsummary() {
        create();
        this.requestDate = new Date();
        if (LoginInfo.getUser() != null) {
            this.preparedBy = LoginInfo.getUser();
        }
        this.status = 'N';
    }

    public String getRequestNo() {
        return requestNo;
    }

    // Same setter pattern as the rest: keep the old value, assign, then fire with the property
    // name.
    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public Date getDateNeeded() {
        return dateNeeded;
    }

    public void setDateNeeded(Date dateNeeded) {
        Date oldDateNeeded = this.dateNeeded;
        this.dateNeeded = dateNeeded;
        changeSupport.firePropertyChange("dateNeeded", oldDateNeeded, dateNeeded);
    }

    public String getRemarks() {
        return remarks;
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
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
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

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        Project oldProject = this.project;
        this.project = project;
        changeSupport.firePropertyChange("project", oldProject, project);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    // Assigns the list without firing a change event, unlike the other setters.
    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }

    // The hash comes from requestNo only, so a header with no number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    // Headers are equal when their requestNo values match, including when both are null; no other
    // field is compared.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    // Returns the bare requestNo, which is null until assigned.
    @Override
    public String toString() {
        return requestNo;
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;
    }

    /*
     * To ensure that entity commit only if the necessary columns are occupied
     * @return error field
     */
    @Override
    public String getSaveError() {

        // Only project and dateNeeded are checked, with project first, so a header missing both
        // reports Project. Supplier, preparer and lines are not checked here.
        if (project == null) {
            return msgValueRequired("Project");
        } else if (dateNeeded == null) {
            return msgValueRequired("Date Needed");
        }
        
        return msgNoError();
    }

    // Acts only when status is 'A'. For each line it totals receivedQuantity over every receiving
    // of every purchasing row. The first line whose total falls below its quantity stops the scan
    // and leaves status unchanged. If no line falls short, setStatus('F') runs. For example, a
    // line of quantity 10 with receivings of 6 and 4 totals 10, which is not below 10. An empty
    // requestList also yields 'F'. requestList and every nested list must be non-null.
    public void updateStatus() {

        boolean done = true;
        if (status == 'A') {
            for (Request rs : requestList) {
                double received = 0.0;

                for (Purchasing po : rs.getPurchasingList()) {
                    for (Receiving receiving : po.getReceivingList()) {
                        received += receiving.getReceivedQuantity();
                    }
                }

                // The test is strictly less-than, so receiving more than the line's quantity also
                // counts as complete.
                if (received < rs.getQuantity()) {
                    done = false;
                    break;
                }
            }

            if (done) {
                setStatus('F');
            }

        }
    }
}
