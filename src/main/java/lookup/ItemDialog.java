/*
 * Builds the item lookup: active items of one kind, either codes containing M for materials or E
 * otherwise. It can optionally add a computed stock balance for one site. The SQL and its
 * positional parameters are gathered in the constructor and run later by the inherited loaders.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemDialog extends LookupDialog {
    
    /**
     * Creates new form ItemDialog
     * @param parent
     * @param type
     * @param entityManager
     */
    public ItemDialog(Frame parent, String type, EntityManager entityManager) {
        // The shorter constructors pass null for site and filter, which leaves out the Available
        // column and any extra conditions.
        this(parent, null, type, entityManager);
    }
    
    public ItemDialog(Frame parent, String site, String type, EntityManager entityManager) {
        this(parent, site, null, type, entityManager);
    }
    
    public ItemDialog(Frame parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);
        
        bCache = true;
        setTitle("Item List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        
        if (site != null) {
            // Available is received, minus released (excluding withdrawal type SO), plus returned,
            // minus transferred out, plus transferred in, each limited by year against Year.
            // IFNULL turns a subquery with no matching rows into 0. Example: 10 received, 4
            // released, 1 returned, 2 out and 3 in gives 8.
            query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ");
            // Each of the five placeholders gets the same site, added right after its ?, so the
            // list order matches the placeholder order that prepareQuery binds by.
            queryParameters.add(site);
            query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = ? AND YEAR(DeliveryDate) >= Year), 0) ");
            queryParameters.add(site);
            query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ");
            queryParameters.add(site);
            query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year), 0) ");
            queryParameters.add(site);
            query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year), 0) 'Available' ");
            queryParameters.add(site);
        }    
        
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        
        // Joining system on 1 = 1 pairs every item with every system row, which makes the system
        // columns readable anywhere in the query.
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        
        
        query.append("WHERE item.Status = 'A' ");
      
        // type must not be null. Any value other than MATERIALS selects codes containing E.
        if(type.equals("MATERIALS"))
        {
             query.append(" AND item.itemCode like '%M%'");
        }
        else
        {
               query.append(" AND item.itemCode like '%E%' ");
        }
            
            
        // The filter follows the type condition verbatim and so needs its own leading AND.
        if (filter != null) query.append(filter);
     
        
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        // Prints the finished SQL to standard output each time this dialog is built.
        System.out.println(query);
        
        entityClass = Item.class;
    }
}
