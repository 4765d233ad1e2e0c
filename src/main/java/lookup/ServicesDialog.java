/*
 * Lists active services from the burial table with code, name and price, so a Burial entity can be
 * picked.
 */
package lookup;

import entity.Burial;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ServicesDialog extends LookupDialog {

    public ServicesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Services List");

        query.append("SELECT BurialCode 'Service No' ");
        query.append(", BurialName 'Name' ");
        // Price has no alias, so its column label is the column name itself.
        query.append(", Price ");
        query.append("FROM burial ");
        query.append("WHERE burial.Status = 'A' ");

        entityClass = Burial.class;
    }

}
