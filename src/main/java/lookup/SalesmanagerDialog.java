/*
 * Lists active sales managers by number, with a display name built from the linked person record,
 * mapped to the Salesmanager entity.
 */
package lookup;

import entity.Salesmanager;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanagerDialog extends LookupDialog {

    public SalesmanagerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Manager List");

        query.append("SELECT SalesManagerNo as 'Code' ");
         // Builds the name as last name, comma, first name, space, middle name and a period. MySQL
         // concat returns NULL if any part is NULL.
         query.append(", concat(LastName,\",\",FirstName,\" \",MiddleName,\".\") as Name");       
        
        query.append(" FROM salesmanager ");
        query.append(" JOIN person ");
        // The person row is matched by SalesManagerID, not by a person column on salesmanager.
        query.append(" ON person.personID = salesmanager.SalesManagerID ");
        query.append(" WHERE Status = 'A' ");

        entityClass = Salesmanager.class;

    }

}
