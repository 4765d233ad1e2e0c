/*
 * Lists lines of active sales orders that still have quantity not yet requested, showing the item,
 * its buying unit and the balance, with rows mapped to Salesorder entities. When a site code is
 * given, an extra Available column estimates the item's stock at that site. The estimate combines
 * receipts, withdrawals, returns and transfers dated in or after the Year value from the system
 * table.
 */
package lookup;

import entity.Salesorder;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesorderRequestDialog extends LookupDialog {

    public SalesorderRequestDialog(Frame parent, String site, String customerID, String salesOrderNo, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Pending Sales Orders");

        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'Estimate No' ");
        query.append(",ItemNo 'Item No' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // Balance is the quantity still to request. For example, 12 ordered with 5 requested gives
        // 7.
        query.append(",OrderQuantity - RequestQuantity 'Balance' ");
        // The five site subqueries make up one expression labelled Available: received, minus
        // released on withdrawals other than type SO, plus returned, minus transferred out of the
        // site, plus transferred in. For example, 100 received, 30 released, 5 returned, 10 out
        // and 20 in gives 85.
        if(site != null) query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND YEAR(ActualReceivedDate) >= Year), 0) ");
        if(site != null) query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND YEAR(DeliveryDate) >= Year), 0) ");
        if(site != null) query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND YEAR(ReturnDate) >= Year), 0) ");
        if(site != null) query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = '").append(site).append("' AND YEAR(TransferDate) >= Year), 0) ");
        if(site != null) query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = '").append(site).append("' AND YEAR(TransferDate) >= Year), 0) 'Available' ");
        query.append("FROM salesorder ");
        query.append("JOIN system ");
        // Joining system on 1 = 1 puts its Year column on every row for the stock subqueries. Each
        // line appears once per system row.
        query.append("ON 1 = 1 ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN unitofmeasure ");
        // The unit shown is the item's buying unit.
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("WHERE salesordersummary.Status = 'A' ");
        if (salesOrderNo != null) query.append("AND salesordersummary.SalesOrderNo = '").append(salesOrderNo).append("' ");
        // The filter sits before the balance condition, so it must begin with AND and end with a
        // space.
        if (filter != null) query.append(filter);
        // Lines whose order quantity is already fully requested drop out.
        query.append("AND OrderQuantity > RequestQuantity ");
        query.append("ORDER BY ItemNo, ItemDesc, ItemSpecs ");

        entityClass = Salesorder.class;
    }

}
