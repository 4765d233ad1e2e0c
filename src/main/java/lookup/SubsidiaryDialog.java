/*
 * Lists active subsidiaries with their type description, sorted by name, so a Subsidiary entity
 * can be picked.
 */
package lookup;

import entity.Subsidiary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubsidiaryDialog extends LookupDialog {

    public SubsidiaryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Subsidiary List");

        query.append("SELECT SubsidiaryID 'ID' ");
        query.append(",SubsidiaryTypeDesc 'Type' ");
        query.append(",SubsidiaryName 'Description' ");
        query.append("FROM subsidiary ");
        query.append("JOIN subsidiarytype ");
        // This is an inner join, so a subsidiary whose type ID matches no subsidiarytype row is
        // left out.
        query.append("ON subsidiarytype.SubsidiaryTypeID = subsidiary.SubsidiaryTypeID ");
        query.append(" WHERE subsidiary.status = 'A' ");
        query.append("ORDER BY SubsidiaryName ");

        entityClass = Subsidiary.class;
    }

}
