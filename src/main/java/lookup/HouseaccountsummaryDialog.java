/*
 * Builds the house account lookup, listing each account number with its subdivision, block, lot
 * and customer name. It gets these by joining house, subdivision, account summary, customer and
 * person rows.
 */
package lookup;

import entity.Houseaccountsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HouseaccountsummaryDialog extends LookupDialog {
   

    public HouseaccountsummaryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
     
        
        setTitle("House Account List");
        query.append("SELECT AccountNo ");
        query.append(",SubdivisionName 'Subdivision' ");
        query.append(",Block 'Block' ");
        query.append(",Lot 'Lot' ");
        // The customer name reads as the last name and a comma, then the first and middle names
        // separated by spaces.
        query.append(",CONCAT(lastname, ', ', firstname, ' ', middlename) 'Customer' ");
        query.append("FROM house ");
        query.append("JOIN subdivision ");
        query.append("ON subdivision.SubdivisionCode = house.SubdivisionCode ");
        query.append("JOIN houseaccountsummary ");
        query.append("ON houseaccountsummary.HouseCode = house.HouseCode ");
        query.append("JOIN customer ");
        query.append("ON houseaccountsummary.CustomerNo = customer.CustomerNo ");
        query.append("JOIN person ");
        // The unqualified CustomerID and PersonID link each customer to the person row that
        // supplies the name parts.
        query.append("ON CustomerID = PersonID ");
        
        // WHERE is added here, so the filter is a bare condition. It follows the last JOIN clause,
        // which already ends in a space.
        if (filter != null) query.append("WHERE ").append(filter);
        
        entityClass = Houseaccountsummary.class;
    }
   
}
