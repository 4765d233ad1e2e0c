/*
 * JPA entity for one row of the person table; the database assigns its ID on insert through an
 * identity column. Each setter stores its value and then reports the old and new value under the
 * property's name through the inherited changeSupport, so property-change listeners see every
 * edit. equals and hashCode rest on personID alone. getSaveError checks the two name fields before
 * a save. getAge is derived from birthday on each call rather than stored.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for person table (the personal data of customers, agents, collectors, sales managers and their spouses).
 */
@Entity
@Table(name = "person")
@NamedQueries({
    // The query is JPQL over the entity, not SQL over the table, and has no ORDER BY, so rows come
    // back in no set order.
    @NamedQuery(name = "Person.findAll", query = "SELECT p FROM Person p")})
public class Person extends BaseEntity implements Serializable {

    // Fixed so that Java serialization does not derive an ID from the shape of the class.
    private static final long serialVersionUID = 1L;
    // Null until the row is inserted, because IDENTITY leaves the value to the database.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PersonID", nullable = false)
    private Integer personID;
    // personType, sex and civilStatus are single-character codes; this class puts no limit on
    // which characters are stored.
    @Column(name = "PersonType")
    private Character personType;
    // The length values give the column sizes JPA uses when it generates the schema; nothing in
    // this class checks or cuts longer text.
    @Column(name = "LastName", length = 45)
    private String lastName;
    @Column(name = "FirstName", length = 45)
    private String firstName;
    @Column(name = "MiddleName", length = 45)
    private String middleName;
    @Column(name = "Sex")
    private Character sex;
    @Column(name = "CivilStatus")
    private Character civilStatus;
    // TemporalType.DATE keeps only the date, so any time of day on the value is dropped when it is
    // stored.
    @Column(name = "Birthday")
    @Temporal(TemporalType.DATE)
    private Date birthday;
    @Column(name = "BirthPlace", length = 100)
    private String birthPlace;
    @Column(name = "Nationality", length = 45)
    private String nationality;
    @Column(name = "Religion", length = 45)
    private String religion;
    @Column(name = "ResidenceAddress", length = 255)
    private String residenceAddress;
    @Column(name = "ResidencePhoneNo", length = 45)
    private String residencePhoneNo;
    @Column(name = "ProvincialAddress", length = 255)
    private String provincialAddress;
    @Column(name = "ProvincialPhoneNo", length = 45)
    private String provincialPhoneNo;
    @Column(name = "CellphoneNo", length = 45)
    private String cellphoneNo;
    @Column(name = "Email", length = 100)
    private String email;
    @Column(name = "EducationalAttainment", length = 100)
    private String educationalAttainment;
    @Column(name = "LastAttendedSchool", length = 100)
    private String lastAttendedSchool;
    @Column(name = "Position", length = 100)
    private String position;
    @Column(name = "SourceOfAwareness", length = 100)
    private String sourceOfAwareness;
    // CreatedID and CreatedDate are NOT NULL columns, so both must hold values before the first
    // insert; the updated pair may stay null.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // TIMESTAMP keeps both date and time, unlike birthday.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs for every instance made through this no-arg constructor, which JPA providers
    // also use for the instances they load from the database.
    public Person() {
        create();
    }

    public Integer getPersonID() {
        return personID;
    }

    // Setting the ID by hand also changes how hashCode and equals treat this object, since both
    // rest on the ID alone.
    public void setPersonID(Integer personID) {
        Integer oldPersonID = this.personID;
        this.personID = personID;
        changeSupport.firePropertyChange("personID", oldPersonID, personID);
    }

    public Character getPersonType() {
        return personType;
    }

    // The old value is read before the field is overwritten so the event can carry both; every
    // setter here follows that order.
    public void setPersonType(Character personType) {
        Character oldPersonType = this.personType;
        this.personType = personType;
        changeSupport.firePropertyChange("personType", oldPersonType, personType);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        String oldLastName = this.lastName;
        this.lastName = lastName;
        changeSupport.firePropertyChange("lastName", oldLastName, lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        String oldFirstName = this.firstName;
        this.firstName = firstName;
        changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        String oldMiddleName = this.middleName;
        this.middleName = middleName;
        changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
    }

    public Character getSex() {
        return sex;
    }

    public void setSex(Character sex) {
        Character oldSex = this.sex;
        this.sex = sex;
        changeSupport.firePropertyChange("sex", oldSex, sex);
    }

    public Character getCivilStatus() {
        return civilStatus;
    }

    public void setCivilStatus(Character civilStatus) {
        Character oldCivilStatus = this.civilStatus;
        this.civilStatus = civilStatus;
        changeSupport.firePropertyChange("civilStatus", oldCivilStatus, civilStatus);
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        Date oldBirthday = this.birthday;
        this.birthday = birthday;
        changeSupport.firePropertyChange("birthday", oldBirthday, birthday);
        // age has no field of its own. Because a new birthday changes it, a second event announces
        // it with a null old value and the freshly computed age.
        changeSupport.firePropertyChange("age", null, getAge());
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        String oldBirthPlace = this.birthPlace;
        this.birthPlace = birthPlace;
        changeSupport.firePropertyChange("birthPlace", oldBirthPlace, birthPlace);
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        String oldNationality = this.nationality;
        this.nationality = nationality;
        changeSupport.firePropertyChange("nationality", oldNationality, nationality);
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        String oldReligion = this.religion;
        this.religion = religion;
        changeSupport.firePropertyChange("religion", oldReligion, religion);
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        String oldResidenceAddress = this.residenceAddress;
        this.residenceAddress = residenceAddress;
        changeSupport.firePropertyChange("residenceAddress", oldResidenceAddress, residenceAddress);
    }

    public String getResidencePhoneNo() {
        return residencePhoneNo;
    }

    public void setResidencePhoneNo(String residencePhoneNo) {
        String oldResidencePhoneNo = this.residencePhoneNo;
        this.residencePhoneNo = residencePhoneNo;
        changeSupport.firePropertyChange("residencePhoneNo", oldResidencePhoneNo, residencePhoneNo);
    }

    public String getProvincialAddress() {
        return provincialAddress;
    }

    public void setProvincialAddress(String provincialAddress) {
        String oldProvincialAddress = this.provincialAddress;
        this.provincialAddress = provincialAddress;
        changeSupport.firePropertyChange("provincialAddress", oldProvincialAddress, provincialAddress);
    }

    public String getProvincialPhoneNo() {
        return provincialPhoneNo;
    }

    public void setProvincialPhoneNo(String provincialPhoneNo) {
        String oldProvincialPhoneNo = this.provincialPhoneNo;
        this.provincialPhoneNo = provincialPhoneNo;
        changeSupport.firePropertyChange("provincialPhoneNo", oldProvincialPhoneNo, provincialPhoneNo);
    }

    public String getCellphoneNo() {
        return cellphoneNo;
    }

    public void setCellphoneNo(String cellphoneNo) {
        String oldCellphoneNo = this.cellphoneNo;
        this.cellphoneNo = cellphoneNo;
        changeSupport.firePropertyChange("cellphoneNo", oldCellphoneNo, cellphoneNo);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getEducationalAttainment() {
        return educationalAttainment;
    }

    public void setEducationalAttainment(String educationalAttainment) {
        String oldEducationalAttainment = this.educationalAttainment;
        this.educationalAttainment = educationalAttainment;
        changeSupport.firePropertyChange("educationalAttainment", oldEducationalAttainment, educationalAttainment);
    }

    public String getLastAttendedSchool() {
        return lastAttendedSchool;
    }

    public void setLastAttendedSchool(String lastAttendedSchool) {
        String oldLastAttendedSchool = this.lastAttendedSchool;
        this.lastAttendedSchool = lastAttendedSchool;
        changeSupport.firePropertyChange("lastAttendedSchool", oldLastAttendedSchool, lastAttendedSchool);
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        String oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public String getSourceOfAwareness() {
        return sourceOfAwareness;
    }

    public void setSourceOfAwareness(String sourceOfAwareness) {
        String oldSourceOfAwareness = this.sourceOfAwareness;
        this.sourceOfAwareness = sourceOfAwareness;
        changeSupport.firePropertyChange("sourceOfAwareness", oldSourceOfAwareness, sourceOfAwareness);
    }

    // These audit accessors override methods declared in a supertype, so the four audit columns
    // can be read and set through that type as well.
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
        // An unsaved person hashes to 0 and, once personID is set, to the ID's hash. An instance
        // put in a hash-based collection before insert is therefore filed under 0.
        int hash = 0;
        hash += (personID != null ? personID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(object instanceof Person)) {
            return false;
        }
        Person other = (Person) object;
        // Equal only when both IDs are null or both hold the same value, so any two unsaved
        // persons compare equal.
        if ((this.personID == null && other.personID != null) || (this.personID != null && !this.personID.equals(other.personID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads as the last name, a comma, then the first and middle names separated by a space.
        return lastName + ", " + firstName + " " + middleName;
    }

    @Override
    public Object getPrimarykey() {
        // Supplies personID as the key for the supertype's getPrimarykey.
        return personID;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and only the first failure is returned, so a missing last name
        // is reported even when the first name is missing too. An empty string counts as missing,
        // but a string of spaces does not.
        if (lastName == null || lastName.isEmpty()) {
            return msgValueRequired("Last Name");
        }
        if (firstName == null || firstName.isEmpty()) {
            return msgValueRequired("First Name");
        }
        return msgNoError();
    }

    public Integer getAge() {
        // No birthday gives null rather than zero.
        if (birthday == null) {
            return null;
        }
        // Both calendars use the default time zone, and today is read at call time, so the age can
        // change without any setter being called.
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        // The year difference, less one if this year's birthday is still ahead. Someone born late
        // in the year, checked early in a year 24 later, gets 24 reduced to 23; on the birthday
        // itself it stays 24.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
