/*
 * Builds the list of a salesman's deliveries that can be put on a commission: that salesman's
 * withdrawals with no CommissionNo, fully paid, and with no unapproved 'C' payment against them,
 * oldest delivery date first. Rows are grouped by withdrawal number, with amount and commission
 * summed per group, and map to Withdrawalsummary.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ForCommissionDialog extends LookupDialog {

    public ForCommissionDialog(Frame parent, String salesmanCode, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("DR List");

        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,CustomerNo 'Customer' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,CounterNo 'Counter #' ");
        query.append("        ,DeliveryDate 'Date' ");        
        query.append("        ,SUM(withdrawal.Amount) 'Amount' ");
        query.append("        ,SUM(withdrawal.CommissionAmt) 'Commission' ");        
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerNo ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // The salesman code is escaped and then quoted; a null code appends the text null inside
        // the quotes.
        query.append("   WHERE withdrawalsummary.SalesmanCode = '").append(escapeSql(salesmanCode)).append("' ");

        // Leaves out any withdrawal that is referenced by a payment detail of type 'C' whose
        // payment has no ApprovedBy yet.
        query.append("     AND NOT EXISTS (SELECT 1 ");
        query.append("                       FROM payment ");
        query.append("                       JOIN paymentdetails ");
        query.append("                         ON paymentdetails.PaymentNo = payment.PaymentNo ");
        query.append("                      WHERE WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("                        AND PaymentType = 'C' ");
        query.append("                        AND ApprovedBy IS NULL) ");
        // filter is appended raw after NOT IN, so it must be a parenthesised list such as
        // ('W1','W2'); an empty filter adds no condition, and a null one throws a
        // NullPointerException.
        if(!filter.isEmpty())
            query.append("      AND withdrawalsummary.WithdrawalNo NOT IN ").append(filter);
        query.append("     AND CommissionNo IS NULL ");
        query.append("GROUP BY withdrawal.WithdrawalNo ");
        // Fully paid test: lines of 100.00 and 50.00, with 100.00 and 49.995 paid, leave 0.005
        // outstanding, which is below 0.01, so the withdrawal is listed.
        query.append("  HAVING SUM(withdrawal.Amount - withdrawal.PaidAmount) < 0.01 ");        
        query.append("ORDER BY DeliveryDate ");
        entityClass = Withdrawalsummary.class;
    }

    // Escapes a value placed inside a quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
