/*
 * Lists active salesmen by code and name, sorted by name, so a Salesman entity can be picked.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Sales Man List");

        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");
        
        // The filter sits between the status condition and ORDER BY, so it must begin with AND and
        // end with a space.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY SalesManName ");

        entityClass = Salesman.class;
    }

}
