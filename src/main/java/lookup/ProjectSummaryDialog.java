/*
 * Builds the open voucher list for one project: AP and CV vouchers, linked by subsidiary code to
 * the given project number, whose amount is not yet offset by referencing vouchers. AP amounts
 * land in the Amount column and CV amounts in Paid. format then writes a running balance into the
 * Balance column.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ProjectSummaryDialog extends LookupDialog {
    
    public ProjectSummaryDialog(Frame parent, String projectCode, EntityManager entityManager) {
        super(parent, entityManager);
       
        setTitle("Voucher List");
        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",SubsidiaryName 'Subsidiary' ");
         query.append(",DocumentNo as 'Reference'");
        // Only the AP or CV prefix decides which column gets the amount; the other column gets 0.
        query.append(" ,(CASE WHEN LEFT(vouchersummary.TransactionNo, 2) = 'AP' THEN Amount ELSE 0 end)'Amount' ");
        query.append(" ,(CASE WHEN LEFT(vouchersummary.TransactionNo, 2) = 'CV' THEN Amount ELSE 0 end)'Paid' ");
        query.append(" , 0 as 'Balance'");
        query.append("  FROM voucher main ");
        query.append("  JOIN vouchersummary ");
        query.append("  ON main.TransactionNo = vouchersummary.TransactionNo ");
        query.append("  LEFT JOIN subsidiary ");
        query.append("  ON subsidiary.SubsidiaryID = main.SubsidiaryID ");
        query.append("  JOIN account ");
        query.append("  ON account.AccountID = main.AccountID ");
        query.append("  JOIN setting ");
        query.append("  ON 1 = 1 ");
        query.append("  left JOIN project ON project.ProjectNo = subsidiary.SubsidiaryCode ");
        // Keeps vouchers whose rounded amount differs by at least 0.01 from the sum of the
        // vouchers referencing them. A referencing voucher counts negative when it has the same
        // nature and positive otherwise. Example: 1000 with an opposite-nature reference of 400
        // leaves 600 and stays, while a reference of 1000 leaves 0 and drops out.
        query.append("  WHERE ABS(ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) >= 0.01 ");
        query.append("  AND main.Reference is null ");
        query.append("  AND  (LEFT(vouchersummary.TransactionNo, 2) = 'AP'");
        query.append("  OR LEFT(vouchersummary.TransactionNo, 2) = 'CV')      ");
        query.append("  AND project.ProjectNo = ? ");
        // projectCode binds to the only placeholder.
        queryParameters.add(projectCode);

        System.out.println(query.toString());
    }  

    @Override
    protected void format(){
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        // Column 7 is the Balance column that the loop below overwrites.
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
        
        // running balance: amount minus paid, accumulated over the rows
          double running = 0;
        // The balance accumulates in view row order. Example: a row with Amount 500, then a row
        // with Paid 200, gives 500 and then 300.
        for (int i = 0; i < table.getRowCount(); i++) {
          
          if(table.getValueAt(i,5) != null)
          {
              // Values are parsed from their string form, so any numeric type the driver returns
              // works. A non-numeric string would throw NumberFormatException.
              running += Double.valueOf(table.getValueAt(i,5).toString());
          }
          
          if(table.getValueAt(i,6) != null)
          {
              running -= Double.valueOf(table.getValueAt(i,6).toString());
          }
          
            // The running total is stored as a Double, which is the type refreshTotalBalance casts
            // column 7 to in loadData2.
            table.setValueAt(running, i, 7);
        }
        
    }
    
   
    
}
