/*
 * Builds the head account lookup query, listing ID and description, and maps the chosen row to
 * Headaccount.
 */
package lookup;

import entity.Headaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HeadaccountDialog extends LookupDialog {

    public HeadaccountDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Headaccount Type List");

        query.append("SELECT HeadAccountID 'ID' ");
        query.append(",HeadAccountDesc 'Description' ");
        query.append("FROM headaccount ");

        entityClass = Headaccount.class;
    }
}
