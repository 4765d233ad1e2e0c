/*
 * Builds a lot lookup listing the code and lot of every house row, with no condition or ordering.
 * HouseCode is column 0 and so becomes the picked key.
 */
package lookup;

import entity.House;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class LotDialog extends LookupDialog {
    
    public LotDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
       
        setTitle("Lot List");
        query.append("   SELECT HouseCode");
        query.append("   ,Lot 'Lot' ");        
        query.append("     FROM house ");

        
        entityClass = House.class;
        
    }  


   
}
