/*
 * Builds the lookup of open purchase order lines: lines on active orders whose ordered quantity
 * still exceeds what has been received. It can be narrowed to one supplier and one site, and is
 * ordered by item code.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class PurchasingDialog extends LookupDialog {
    
    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
       
        setTitle("Purchasing List");
        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",ItemDesc 'Item' ");
        // Balance is the quantity still to receive. Example: 10 ordered and 4 received gives 6.
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN site ");
        query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append("JOIN item ");
        query.append("ON purchasing.itemCode = item.itemCode ");
         
        
        query.append("WHERE purchasingsummary.Status = 'A' ");
        // A null supplier or site drops that condition. Each ? is appended together with its
        // parameter in the same order, which prepareQuery relies on.
        if (supplierCode != null) {
            query.append("AND SupplierCode = ? ");
            queryParameters.add(supplierCode);
        }
        if (siteCode != null) {
            query.append("AND purchasingsummary.SiteCode = ? ");
            queryParameters.add(siteCode);
        }
        // Lines already fully received, such as 10 of 10, are left out.
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY item.ItemCode ");

        // Prints the finished SQL to standard output.
        System.out.println(query);
        
        entityClass = Purchasing.class;
    }  
    
}
