/*
 * Lists every subaccount by ID and description, with no status condition or ordering, so a
 * Subaccount entity can be picked.
 */
package lookup;

import entity.Subaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubaccountDialog extends LookupDialog {

    public SubaccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Subaccount List");

        query.append("SELECT SubaccountID 'ID' ");
        query.append(",SubaccountDesc 'Description' ");
        query.append("FROM subaccount ");

        entityClass = Subaccount.class;
    }

}
