/*
 * Lists every subdivision by code and name, with no status condition or ordering, so a Subdivision
 * entity can be picked.
 */
package lookup;

import entity.Subdivision;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubdivisionDialog extends LookupDialog {

    public SubdivisionDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Subdivision List");

        query.append("SELECT SubdivisionCode 'Code' ");
        query.append(",SubdivisionName 'Name' ");
        query.append("FROM subdivision ");

        entityClass = Subdivision.class;
    }

}
