/*
 * Lists every subsidiary type by ID and description, with no status condition or ordering, so a
 * Subsidiarytype entity can be picked.
 */
package lookup;

import entity.Subsidiarytype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubsidiaryTypeDialog extends LookupDialog {

    public SubsidiaryTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Subsidiary Type List");

        query.append("SELECT SubsidiaryTypeID 'ID' ");
        query.append(",SubsidiarytypeDesc 'Description' ");
        query.append("FROM subsidiarytype ");

        entityClass = Subsidiarytype.class;
    }

}
