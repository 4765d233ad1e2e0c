/*
 * Lists voucher lines with a positive open balance for a given type such as AR, AP or PV,
 * optionally filtered and limited to one subsidiary, so a Voucher can be picked. The type switches
 * the reference column, the paid column's label and the WHERE restrictions. The column count stays
 * the same, so the indexes in format hold for every type.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class VoucherDialog extends LookupDialog {

    /**
     * type must not be null, because equals is called on it.
     */
    public VoucherDialog(Frame parent, String filter,String type, Integer subsidiary, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Voucher List");

        query.append("SELECT TransactionID 'ID' ");
        query.append(",main.DueDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",main.explanation'Explanation' ");
        query.append(",SubsidiaryName 'Subsidiary' ");  
         if(type.equals("AP"))  {
            // For AP, joins with commas the Reference values of debit lines in the same
            // transaction whose number starts with AP, giving an empty string when there are none.
            query.append(",IFNULL((SELECT GROUP_CONCAT(Reference) from voucher as secondary where left(secondary.TransactionNo,2) = 'AP' and secondary.nature = 'DR' and secondary.TransactionNo = main.TransactionNo),'') as 'RR#'");
        }  else {
            query.append(",DocumentNo as 'Reference'");
        }
        query.append(",Amount 'Amount' ");
       
        query.append(",CheckNo 'CheckNo' ");
        query.append(",Bank 'Bank' ");
        // For PV only the label changes, to Liquidated; the value is the same sum.
        if(!type.equals("PV")) {
        query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        } else {
        query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Liquidated' ");    
        }
        // Balance subtracts the rounded referencing amounts regardless of nature. For example, 100
        // with 30 and 20 referenced gives 50.
        query.append(", ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        // This is an inner join, so lines without a subsidiary are left out.
        query.append("JOIN subsidiary ");
        query.append("ON subsidiary.SubsidiaryID = main.SubsidiaryID ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        query.append("JOIN setting ");
        query.append("ON 1 = 1 ");
         // Only strictly positive balances pass, so settled and overpaid lines are hidden.
         query.append("WHERE (ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) > 0 ");
        // AR and AP each keep only debit lines that have a Reference and whose transaction number
        // starts with that prefix. Other types get no such restriction.
        if(type.equals("AR")) {
            query.append(" AND  vouchersummary.transactionNo like 'AR%'");
            query.append("AND main.Reference is not null ");
            query.append("AND main.nature = 'DR' ");
        }
        if(type.equals("AP")) {
            query.append(" AND  vouchersummary.transactionNo like 'AP%'");
            query.append("AND main.Reference is not null ");
            query.append("AND main.nature = 'DR' ");
        }
        // The filter and the subsidiary condition go in as is, so the filter must begin with AND
        // and end with a space.
        if (filter != null) query.append(filter);
        
        if (subsidiary != null) query.append("AND main.SubsidiaryID = ").append(subsidiary);
        
        System.out.println(query);
        entityClass = Voucher.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: 1 is Date, 6 is Amount, 9 is Paid or Liquidated, and 10
        // is Balance.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(9).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(10).setCellRenderer(new AmountRenderer());
    }

}
