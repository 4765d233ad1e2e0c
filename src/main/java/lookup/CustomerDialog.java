/*
 * Builds the customer lookup query for customers with Status 'A', showing the customer number and
 * the last and first name from the joined person row, and maps the chosen row to Customer.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    /** Creates new form CustomerDialog */
    public CustomerDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Customer List");
        query.append("SELECT CustomerNo 'Customer No' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append("FROM customer ");
        query.append("JOIN person ");
        query.append("ON CustomerID = PersonID ");
        // Status is unqualified here, so SQL rejects it as ambiguous if both customer and person
        // have such a column.
        query.append("WHERE Status = 'A' ");

        entityClass = Customer.class;
    }
}
