/*
 * Lists voucher lines with no Reference whose open balance differs from zero by at least 0.01,
 * optionally limited to one account and one subsidiary, with rows mapped to Voucher entities. Paid
 * and Balance come from the other voucher lines that point back through ReferenceID.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class VoucherAccountDialog extends LookupDialog {

    public VoucherAccountDialog(Frame parent, String type, Integer account, Integer subsidiary, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Voucher List");

        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",SubsidiaryName 'Subsidiary' ");
        query.append(",DocumentNo as 'Reference'");
        query.append(",Amount 'Amount' ");
        // Paid is the plain sum of the lines referencing this transaction, and it is null when
        // none exist.
        query.append(",(SELECT SUM(Amount) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        // Each referencing line is rounded to cents and signed by nature, so opposite-nature lines
        // lower the balance and same-nature lines raise it. For example, DR 100 with CR lines of
        // 30 and 20 gives 50, and an added DR line of 10 makes it 60.
        query.append(",ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        // The LEFT JOIN keeps lines without a subsidiary and shows a null name for them.
        query.append("LEFT JOIN subsidiary ");
        query.append("ON subsidiary.SubsidiaryID = main.SubsidiaryID ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        query.append("JOIN setting ");
        query.append("ON 1 = 1 ");
        // The Balance expression is repeated here because a select alias cannot be used in WHERE.
        // ABS keeps negative balances too, so a balance of -0.50 is listed and 0.004 is not.
        query.append("WHERE ABS(ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) >= 0.01 ");
        query.append("AND main.Reference is null ");

        // account and subsidiary are Integers, so they are appended as bare numbers without
        // quotes.
        if (account != null) query.append(" AND main.AccountID = ").append(account);
        if (subsidiary != null) query.append(" AND main.SubsidiaryID = ").append(subsidiary);
        
        entityClass = Voucher.class;
    }
}
