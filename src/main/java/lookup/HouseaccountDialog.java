/*
 * Builds the receivables lookup, a list of house account charges with no receipt, showing each
 * charge's payment type, due date and amount. The constructor only assembles the SQL. The caller
 * then runs it through the inherited loaders, after which format hides the ID column and applies
 * the date and amount renderers.
 */
package lookup;

import entity.Houseaccountsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HouseaccountDialog extends LookupDialog {
   

    
    /**
     * The filter is appended verbatim after the WHERE conditions, so it must start with its own
     * connector, such as " AND ...". A null filter adds nothing.
     */
    public HouseaccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Receivables List");
        query.append("SELECT AccountID ");
        query.append(",AccountTypeDesc as 'Payment for' ");
        query.append(",AccountDate as 'Due Date' ");
        query.append(",Amount");
        query.append(" FROM houseaccount");
        query.append(" JOIN accounttype on accounttype.AccountTypeID = houseaccount.AccountTypeID");
        query.append(" JOIN houseaccountsummary on houseaccountsummary.AccountNo = houseaccount.AccountNo");
        query.append(" JOIN customer on customer.CustomerNo = houseaccountsummary.CustomerNo");
        query.append(" WHERE ReceiptNo is null ");
        // When a payment row references this account and its ID is above 1, the CASE compares
        // AccountID with itself, so that charge drops out. Otherwise it compares with 0 and the
        // row stays. Example: account 42 with a payment row gives 42 != 42, which is false, so the
        // charge is excluded.
        query.append("  and houseaccount.AccountID != (case when (select accountID from payment where AccountID = houseaccount.AccountID) > 1 then  (select accountID from payment where AccountID = houseaccount.AccountID) else 0 end) ");
        //check if already in payment
        
        
        if (filter != null) query.append(filter);
   
        
        entityClass = Houseaccountsummary.class;
    }  

    @Override
    public void format(){
    // Zero max and min widths hide the AccountID column, while getValueAt(row, 0) still reads it,
    // so the picked key is the account ID.
    table.getColumnModel().getColumn(0).setMaxWidth(0);
    table.getColumnModel().getColumn(0).setMinWidth(0);
    // Column indexes follow the SELECT order: 2 is the due date and 3 is the amount.
    table.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
    table.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
    
} 

   
}
