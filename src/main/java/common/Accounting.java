/*
 * Posts double-entry accounting records for commissions, purchase receivings, lot reservations,
 * amortizations, interments and collections, mostly by building native SQL against the
 * vouchersummary, voucher, series, subsidiary and houseaccount tables. Each posting draws a
 * transaction number from the series table, writes one vouchersummary header, then writes its DR
 * and CR voucher lines under that number. Most steps open a transaction only when none is active
 * and commit right after, so a posting is several separate commits, not one unit. Collections go
 * on to add a houseaccount payment row, refresh the account summary's status and test for full
 * payment, which can assign CPU numbers and attach contract files. A static EntityManager is
 * shared by every method, alongside any manager passed in.
 */
package common;

import entity.Account;
import entity.Accountcontract;
import entity.Accounttype;
import entity.Agent;
import entity.Broker;
import entity.Commission;
import entity.Contractfile;
import entity.History;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Receivingsummary;
import entity.Salesmanager;
import entity.Subsidiary;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JOptionPane;

public class Accounting {

    /**
     * Built once when the class loads, from persistence unit "PU". Methods without an
     * EntityManager parameter use it, and several methods that take one still run their lookups
     * through this field, so transactions begun or committed on it elsewhere affect those calls
     * too.
     */
    static EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();

    /**
     * Resolves the party's subsidiary, with agent taking precedence over broker and broker over
     * sales manager, then posts an AP voucher: a header dated now, a DR to Commission Expense and
     * a CR to Accounts Payable, both for amount and both referencing the commission number. Each
     * insert commits on its own, so a failure partway leaves the earlier rows written.
     */
    public static void createCommissionAPVoucher(Commission commission, double amount, Salesmanager salesmanager, Agent agent, Broker broker) {
        Subsidiary subsidiary = null;

        if (agent != null) {
            subsidiary = getSubsidiary(agent.getAgentNo());
        } else if (broker != null) {
            subsidiary = getSubsidiary(broker.getBrokerCode());
        } else if (salesmanager != null) {
            subsidiary = getSubsidiary(salesmanager.getSalesmanagerNo());
        }

        // Reached when no party was given or its code has no subsidiary row; in the second case
        // getSubsidiary has already shown its own dialog and rolled back. Nothing is posted.
        if (subsidiary == null) {
            JOptionPane.showMessageDialog(null, "Supplier is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
            entityManager.getTransaction().rollback();
            return;
        }

        //Create Vouchersummary
        StringBuilder sb = new StringBuilder();
        // Stays empty if the series table has no 'AP-' row, and the inserts below then use an
        // empty TransactionNo.
        String voucherNo = "";
        sb.append("SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'");
        List<Long> lastseries = entityManager.createNativeQuery(sb.toString()).getResultList();

        // Example: LastSeries 41 gives "AP-000000042" with nine digits of padding, and 42 is
        // written back as the new LastSeries.
        if (lastseries.size() > 0) {
            voucherNo = "AP-" + String.format("%09d", lastseries.get(0) + 1);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Update series Set LastSeries = ").append(lastseries.get(0) + 1).append(" Where SeriesCode = 'AP-'");
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            entityManager.createNativeQuery(sb1.toString()).executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }
        }
        StringBuilder sb2 = new StringBuilder();

        // INSERT ... SELECT with only literal values yields exactly one header row.
        // TransactionDate and CreatedDate are both the current time; ?1 (PreparedBy) and ?2
        // (CreatedID) both get the logged-in user's code.
        sb2.append("INSERT INTO vouchersummary (TransactionNo,TransactionDate,SubsidiaryID,PreparedBy, CreatedID, CreatedDate) ");
        sb2.append("(SELECT '").append(voucherNo).append("','");
        sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("', ");
        sb2.append(subsidiary.getSubsidiaryID()).append(", ");
        sb2.append("?1, ");
        sb2.append("?2, '");
        sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("') ");

        Query query2 = entityManager.createNativeQuery(sb2.toString());
        query2.setParameter(1, LoginInfo.getUser().getUserCode());
        query2.setParameter(2, LoginInfo.getUser().getUserCode());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query2.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

        //DR
        StringBuilder sb5 = new StringBuilder();

        // getAccount returns null when no account has that name, so a missing "Commission Expense"
        // row ends here in a NullPointerException after the header has already been committed.
        sb5.append("INSERT INTO voucher (TransactionNo,AccountID,Nature,Amount,Reference,Status, CreatedID,CreatedDate,SubsidiaryID,Explanation) ");
        sb5.append("(SELECT '").append(voucherNo).append("', ");
        sb5.append(getAccount("Commission Expense").getAccountID()).append(", ");
        sb5.append("'DR' , ").append(amount).append(", ?1, ");
        sb5.append("'A', ?2, '");
        sb5.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("', ");
        sb5.append(subsidiary.getSubsidiaryID()).append(", ");
        sb5.append("'Commission') ");
        Query query3 = entityManager.createNativeQuery(sb5.toString());
        query3.setParameter(1, commission.getCommissionNo());
        query3.setParameter(2, LoginInfo.getUser().getUserCode());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query3.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

        //CR
        StringBuilder sb7 = new StringBuilder();

        // Column order differs from the DR insert: here ?1 is the user code and ?2 the commission
        // number, which is why the two setParameter calls below are the reverse of those for
        // query3. The account ID is written as a quoted literal.
        sb7.append("INSERT INTO voucher (TransactionNo,AccountID,SubsidiaryID,Nature,Amount,Status, CreatedID,CreatedDate,Reference,Explanation) ");
        sb7.append("(SELECT '").append(voucherNo).append("', '");
        sb7.append(getAccount("Accounts Payable").getAccountID()).append("', ");
        sb7.append(subsidiary.getSubsidiaryID()).append(", ");
        sb7.append("'CR' , ").append(amount).append(",");
        sb7.append("'A', ?1, '");
        sb7.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("' ");
        sb7.append(", ?2 ");
        sb7.append(",'Commission') ");

        Query query5 = entityManager.createNativeQuery(sb7.toString());
        query5.setParameter(1, LoginInfo.getUser().getUserCode());
        query5.setParameter(2, commission.getCommissionNo());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query5.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Returns seriesCode followed by LastSeries + 1 padded to six digits, e.g. "CR-" with
     * LastSeries 7 gives "CR-000008", and stores the new value. Returns "" when no row has that
     * code. It commits whatever transaction is active on the given manager, so pending changes of
     * a caller sharing that manager are committed here too.
     */
    public static String genSeries(String seriesCode, EntityManager entityManager) {
        StringBuilder sb = new StringBuilder();
        String voucherNo = "";
        sb.append("SELECT LastSeries FROM series WHERE SeriesCode = ?1");
        List<Long> lastseries = entityManager.createNativeQuery(sb.toString()).setParameter(1, seriesCode).getResultList();

        if (lastseries.size() > 0) {
            voucherNo = seriesCode + String.format("%06d", lastseries.get(0) + 1);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Update series Set LastSeries = ").append(lastseries.get(0) + 1).append(" Where SeriesCode = ?1");
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            entityManager.createNativeQuery(sb1.toString()).setParameter(1, seriesCode).executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }
        }
        return voucherNo;
    }

    /**
     * Posts an AP voucher for a receiving, taking the subsidiary from the supplier code or,
     * failing that, from the project code. One of the two must be set; with both null, subsidiary
     * stays null and the first subsidiary.get(0) below throws a NullPointerException after the
     * series has already been advanced.
     */
    public static void createAPVoucher(Receivingsummary receivingsummary) {
        List<Integer> subsidiary = null;
        if (receivingsummary.getSupplierCode() != null) {
            Query query1 = entityManager.createNativeQuery("SELECT subsidiaryID FROM subsidiary WHERE subsidiaryCode = ?1");
            query1.setParameter(1, receivingsummary.getSupplierCode().getSupplierCode());
            subsidiary = query1.getResultList();
            if (subsidiary.size() <= 0) {
                JOptionPane.showMessageDialog(null, "Supplier is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
                entityManager.getTransaction().rollback();
                return;
            }
        } else if (receivingsummary.getProjectCode() != null) {
            Query query1 = entityManager.createNativeQuery("SELECT subsidiaryID FROM subsidiary WHERE subsidiaryCode = ?1");
            query1.setParameter(1, receivingsummary.getProjectCode().getProjectNo());
            subsidiary = query1.getResultList();
            if (subsidiary.size() <= 0) {
                JOptionPane.showMessageDialog(null, "Project is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
                entityManager.getTransaction().rollback();
                return;
            }
        }

        // The credit account is loaded by fixed primary key here, unlike the name lookups used
        // elsewhere; if no row has that key, apaccount is null and the CR insert fails.
        Account apaccount = entityManager.find(Account.class, 12);

        //Create Vouchersummary
        StringBuilder sb = new StringBuilder();
        String voucherNo = "";
        sb.append("SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'");
        List<Long> lastseries = entityManager.createNativeQuery(sb.toString()).getResultList();

        if (lastseries.size() > 0) {
            voucherNo = "AP-" + String.format("%09d", lastseries.get(0) + 1);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Update series Set LastSeries = ").append(lastseries.get(0) + 1).append(" Where SeriesCode = 'AP-'");
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            entityManager.createNativeQuery(sb1.toString()).executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }

        }
        StringBuilder sb2 = new StringBuilder();

        sb2.append("INSERT INTO vouchersummary (TransactionNo,TransactionDate,SubsidiaryID,PreparedBy, CreatedID, CreatedDate) ");
        sb2.append("(SELECT '").append(voucherNo).append("','");
        // The header is dated by the receiving's document date, while CreatedDate records the
        // posting time.
        sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(receivingsummary.getDocumentDate())).append("', ");
        sb2.append(subsidiary.get(0)).append(", ");
        sb2.append("?1, ");
        sb2.append("?2, '");
        sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("') ");

        Query query2 = entityManager.createNativeQuery(sb2.toString());
        query2.setParameter(1, LoginInfo.getUser().getUserCode());
        query2.setParameter(2, LoginInfo.getUser().getUserCode());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query2.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

        // Collects the distinct AccountID values of the received items through each item row; one
        // DR line is written per account.
        StringBuilder sb3 = new StringBuilder();
        sb3.append("SELECT distinct AccountID ");
        sb3.append("  FROM receiving ");
        sb3.append("  JOIN item ");
        sb3.append("    ON item.ItemCode = receiving.ItemCode ");
        sb3.append(" WHERE receivingNo = ?1");
        List<Integer> accounttype = entityManager.createNativeQuery(sb3.toString()).setParameter(1, receivingsummary.getReceivingNo()).getResultList();

        // Example: lines of 100 and 50 on account 5 and 30 on account 9 give two DRs, 150 to
        // account 5 and 30 to account 9. The CR below uses the summary's total amount, so the
        // voucher balances only when that total equals the sum of the receiving lines (180 here).
        for (int i = 0; i < accounttype.size(); i++) {
            // The account came from the same join, so at least one row matches and the SUM row
            // exists; it is null only if every matching Amount is null.
            Double totalAmount = (Double) entityManager.createNativeQuery("SELECT SUM(Amount) FROM receiving JOIN item ON item.ItemCode = receiving.ItemCode WHERE receivingNo = ?1 AND AccountID = ?2")
                    .setParameter(1, receivingsummary.getReceivingNo()).setParameter(2, accounttype.get(i)).getSingleResult();

            //DR
            StringBuilder sb5 = new StringBuilder();
            sb5.append("INSERT INTO voucher (TransactionNo,AccountID,Nature,Amount,Reference,Status, CreatedID,CreatedDate,SubsidiaryID) ");
            sb5.append("(SELECT '").append(voucherNo).append("', ");
            sb5.append(accounttype.get(i)).append(", ");
            sb5.append("'DR' , ").append(totalAmount).append(", ?1, ");
            sb5.append("'A', ?2, '");
            sb5.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("', ");
            sb5.append(subsidiary.get(0)).append(") ");
            Query query3 = entityManager.createNativeQuery(sb5.toString());
            query3.setParameter(1, receivingsummary.getReceivingNo());
            query3.setParameter(2, LoginInfo.getUser().getUserCode());
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            query3.executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }
        }

        //CR
        StringBuilder sb7 = new StringBuilder();

        // Explanation carries "receivingNo / receiptNo" while Reference holds the receiving number
        // alone; ?1 to ?3 follow this column order.
        sb7.append("INSERT INTO voucher (TransactionNo,AccountID,SubsidiaryID,Nature,Amount,Explanation,Status, CreatedID,CreatedDate,Reference) ");
        sb7.append("(SELECT '").append(voucherNo).append("', '");
        sb7.append(apaccount.getAccountID()).append("', ");
        sb7.append(subsidiary.get(0)).append(", ");
        sb7.append("'CR' , ").append(receivingsummary.getTotalAmount()).append(",");
        sb7.append("?1, ");
        sb7.append("'A', ?2, '");
        sb7.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("', ");
        sb7.append("?3) ");

        Query query5 = entityManager.createNativeQuery(sb7.toString());
        query5.setParameter(1, receivingsummary.getReceivingNo() + " / " + receivingsummary.getReceiptNo());
        query5.setParameter(2, LoginInfo.getUser().getUserCode());
        query5.setParameter(3, receivingsummary.getReceivingNo());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query5.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

    }

    /**
     * Sums voucher amounts posted in transactions whose number starts with CR and whose
     * explanation starts with "Downpayment", for the subsidiary whose code equals customerCode.
     */
    public static double checkDownpayment(String customerCode) {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT SUM(collection.Amount)");
        sb.append("  FROM voucher collection");
        sb.append(" JOIN subsidiary");
        sb.append(" ON subsidiary.SubsidiaryID = collection.SubsidiaryID");
        sb.append(" AND subsidiary.SubsidiaryCode = ?1");
        sb.append(" WHERE collection.transactionno like 'CR%'");
        sb.append(" AND collection.Explanation like 'Downpayment%'");

        List list = entityManager.createNativeQuery(sb.toString()).setParameter(1, customerCode).getResultList();

        // SUM over no rows still returns one row holding null, so get(0) exists and a customer
        // with no downpayments yields 0.0.
        if (list.get(0) == null) {
            return 0.0;
        } else {
            return Double.valueOf(list.get(0).toString());
        }
    }

    /**
     * Returns true when at least one voucher explained as 'Reservation', in a summary marked paid,
     * points through ReferenceID to a voucher whose Reference is one of the houseaccount IDs of
     * accountcode. This is the chain written by createCollectionVoucher, whose lines set
     * ReferenceID to the paid AR line, and by createARVoucherReservation, whose AR lines hold the
     * houseaccount ID as Reference.
     */
    public static boolean checkReservation(String accountcode) {
        StringBuilder sb = new StringBuilder();

        List list = entityManager.createNativeQuery(" select  cr.explanation from  voucher cr JOIN voucher ar on ar.TransactionID = cr.ReferenceID join vouchersummary on vouchersummary.TransactionNo = cr.TransactionNo WHERE ar.reference IN (select accountID from houseaccount where accountNo = ?1) and cr.explanation = 'Reservation' and vouchersummary.Paid = True").setParameter(1, accountcode).getResultList();
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the code to an ID with a native query, then loads the entity with find. On a miss it
     * shows a dialog that names a customer whatever the caller, rolls back the shared transaction
     * and returns null. rollback() throws IllegalStateException when no transaction is active on
     * the shared manager.
     */
    public static Subsidiary getSubsidiary(String subsidiaryCode) {
        Query query1 = entityManager.createNativeQuery("SELECT subsidiaryID FROM subsidiary WHERE subsidiaryCode = ?1");
        query1.setParameter(1, subsidiaryCode);
        List<Integer> subsidiary = query1.getResultList();
        if (subsidiary.size() <= 0) {
            JOptionPane.showMessageDialog(null, "Customer is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
            entityManager.getTransaction().rollback();
            return null;
        } else {
            return entityManager.find(Subsidiary.class, subsidiary.get(0));
        }

    }

    /**
     * Posts the AR for a reservation: records a Reservation houseaccount entry, then an AR-series
     * voucher with CR TOP-DEFERRED INCOME and DR TOR-RESERVATION RECEIVABLE for the house's
     * reservation amount, both referencing the new entry's ID. The houseaccount entry is committed
     * before the subsidiary check, so it stays even when that check fails and the method returns.
     */
    public static void createARVoucherReservation(Houseaccountsummary has, EntityManager entityManager) {
        //Create AR
        String subsidiaryCode = has.getCustomerNo().getCustomerNo();
        Date date = has.getConfirmDate();
        Double amount = (double) has.getHouseCode().getReservation();

        // ReceiptNo is null and the entry is dated now; createHouseaccount commits and refreshes
        // the summary's status before the entry's ID is read as the voucher reference.
        Houseaccount h = createHouseaccount(has, "Reservation", amount, entityManager, null, new Date());
        String reference = h.getAccountID().toString();

        Query query1 = entityManager.createNativeQuery("SELECT subsidiaryID FROM subsidiary WHERE subsidiaryCode = ?1");
        query1.setParameter(1, subsidiaryCode);
        List<Integer> subsidiary = query1.getResultList();
        // The rollback is guarded by isActive because createHouseaccount has just committed and a
        // transaction may not be open.
        if (subsidiary.size() <= 0) {
            JOptionPane.showMessageDialog(null, "Customer is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master.");
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            return;
        }

        Account ARaccount = entityManager.find(Account.class, 546);

        //Create Vouchersummary
        StringBuilder sb = new StringBuilder();
        String voucherNo = "";
        sb.append("SELECT LastSeries FROM series WHERE SeriesCode = 'AR-'");
        List<Long> lastseries = entityManager.createNativeQuery(sb.toString()).getResultList();
        // Same six-digit padding as genSeries, e.g. LastSeries 120 gives "AR-000121".
        if (lastseries.size() > 0) {
            voucherNo = "AR-" + String.format("%06d", lastseries.get(0) + 1);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Update series Set LastSeries = ").append(lastseries.get(0) + 1).append(" Where SeriesCode = 'AR-'");
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            entityManager.createNativeQuery(sb1.toString()).executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }

        }

        // A failed header insert is reported in a confirm dialog and swallowed; the line inserts
        // below still run with the same voucherNo.
        try {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID, PreparedBy, CreatedID, CreatedDate) ");
            sb2.append("(SELECT '").append(voucherNo).append("','");
            // TransactionDate is the summary's confirm date; CreatedDate is now.
            sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date)).append("', '");
            sb2.append(subsidiary.get(0)).append("', ");
            sb2.append("?1, ");
            sb2.append("?2, '");
            sb2.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("') ");

            Query query2 = entityManager.createNativeQuery(sb2.toString());
            query2.setParameter(1, LoginInfo.getUser().getUserCode());
            query2.setParameter(2, LoginInfo.getUser().getUserCode());
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            query2.executeUpdate();
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }

        } catch (Exception e) {
            JOptionPane.showConfirmDialog(null, e);
        }

        //CR
        StringBuilder sb5 = new StringBuilder();

        // Every value, including the amount and the IDs, is sent as a quoted string literal,
        // leaving conversion to the database. Reference holds the houseaccount ID as text.
        sb5.append("INSERT INTO voucher (TransactionNo,AccountID,SubsidiaryID,Nature,Amount,Explanation,Status, CreatedID,CreatedDate,PaymentType,Reference) ");
        sb5.append("(SELECT '").append(voucherNo).append("', '");
        sb5.append(getAccount("TOP-DEFERRED INCOME").getAccountID()).append("', '");
        sb5.append(subsidiary.get(0)).append("', ");
        sb5.append("'CR' ,'");
        sb5.append(amount);
        sb5.append("','").append("Reservation").append("', ");
        sb5.append("'A', ?1, '");
        sb5.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("', '");
        sb5.append("Check").append("','");
        sb5.append(reference).append("') ");

        Query query3 = entityManager.createNativeQuery(sb5.toString());
        query3.setParameter(1, LoginInfo.getUser().getUserCode());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query3.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

        //Create DR in AR
        StringBuilder sb7 = new StringBuilder();

        // Seq is '1' and PaymentType 'Check'; the same amount is debited here as was credited
        // above, so the voucher balances.
        sb7.append("INSERT INTO voucher (TransactionNo,AccountID,SubsidiaryID,Nature,Amount,Explanation,Reference,Status, CreatedID,CreatedDate,Seq,PaymentType,DueDate) ");
        sb7.append("(SELECT '").append(voucherNo).append("', '");
        sb7.append(getAccount("TOR-RESERVATION RECEIVABLE").getAccountID()).append("', '");
        sb7.append(subsidiary.get(0)).append("', ");
        sb7.append("'DR' ,'").append(amount).append("' ");
        sb7.append(",'").append("Reservation").append("', ");
        sb7.append("'").append(reference).append("', ");
        sb7.append("'A', ?1, '");
        sb7.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())).append("' ");
        sb7.append(",'").append("1").append("'");
        sb7.append(",'").append("Check").append("'");

        // DueDate is one month after today, not after the confirm date. Calendar clamps to the
        // month's end, so a posting on the 31st of a month followed by a 30-day month gets the
        // 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        sb7.append(",'").append(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())).append("')");

        Query query5 = entityManager.createNativeQuery(sb7.toString());
        query5.setParameter(1, LoginInfo.getUser().getUserCode());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        query5.executeUpdate();
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
            System.out.println("AR Reservation Created");
        }

    }

    /**
     * Returns the first account whose name matches exactly, or null. Most callers chain
     * getAccountID() or pass the result straight into a voucher, so a renamed account surfaces as
     * a NullPointerException or as a line with no account.
     */
    public static Account getAccount(String accountName) {
        StringBuilder sb3 = new StringBuilder();
        sb3.append("SELECT AccountID ");
        sb3.append("  FROM account ");
        sb3.append(" WHERE accountName = ?1");
        List<Integer> accounttype = entityManager.createNativeQuery(sb3.toString()).setParameter(1, accountName).getResultList();
        if (accounttype.isEmpty()) {
            return null;
        } else {
            return entityManager.find(Account.class, accounttype.get(0));
        }

    }

    /**
     * Maps a voucher explanation to its account type. Any text containing "Spot Cash Amort", with
     * or without the trailing period, maps to "Amortization"; anything else must match
     * AccountTypeDesc exactly, otherwise get(0) throws IndexOutOfBoundsException.
     */
    public static Accounttype getAccountTypeByDescription(String accountName) {
        String filter = "";
        if (accountName.contains("Spot Cash Amort")) {
            filter = "Amortization";
        } else {
            filter = accountName;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("SELECT AccountTypeID ");
        sb3.append("  FROM accounttype ");
        sb3.append(" WHERE AccountTypeDesc = ?1");
        List<Integer> accounttype = entityManager.createNativeQuery(sb3.toString()).setParameter(1, filter).getResultList();
        return entityManager.find(Accounttype.class, accounttype.get(0));
    }

    /**
     * Builds an AR voucher as entities in one of two modes. Given a voucher, a fixed 5000 is split
     * into VATable sales and VAT against a DR to deferred income. Given a houseaccount entry, its
     * amount net of the memorial care fund is split the same way against a DR to installment
     * receivable PDC. If both are given, the entry's figures and date override. Header and four
     * lines are committed together at the end.
     */
    public static void createAmortizationVouchers(Voucher voucher, Houseaccount h, EntityManager entitymanager) {
        if (!entitymanager.getTransaction().isActive()) {
            entitymanager.getTransaction().begin();
        }
        double vatableSales = 0.0;
        double vatPayable = 0.0;
        double mcf = 0.0;

        // 5000 / 1.12 is about 4464.2857 before rounding, and VAT is twelve percent of the rounded
        // figure; the memorial care fund line stays 0 in this mode.
        if (voucher != null) {
            vatableSales = BaseForm.round2(5000 / 1.12);
            vatPayable = BaseForm.round2(vatableSales * .12);
        }

        if (h != null) {
            mcf = BaseForm.round2(h.getMcfAmount());
            vatableSales = BaseForm.round2((h.getAmount() - mcf) / 1.12);
            vatPayable = BaseForm.round2(((h.getAmount() - mcf) / 1.12) * .12);
        }

        Vouchersummary vs = new Vouchersummary();

        // The number is drawn through the class's static manager rather than the entitymanager
        // parameter, and genSeries commits on that manager.
        vs.setTransactionNo(genSeries("AR-", entityManager));
        if (voucher != null) {
            vs.setTransactionDate(new Date());
        }

        if (h != null) {
            vs.setTransactionDate(h.getAccountDate());
        }

        if (voucher != null) {
            vs.setSubsidiaryID(voucher.getSubsidiaryID());
        } else {
            vs.setSubsidiaryID(getSubsidiary(h.getAccountNo().getCustomerNo().getCustomerNo()));
        }

        vs.setPreparedBy(LoginInfo.getUser());

        entitymanager.persist(vs);

        for (int k = 0; k < 4; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);

            // Explanation drives later processing: createCollectionVoucher and checkIfFullyPaid
            // look for "Amortization" or "Spot Cash Amort". Entries with remarks get "Spot Cash
            // Amort." under the Spot Cash term, and otherwise "Spot Cash Amort" with the sequence
            // as InitialPayment; entries without remarks use their account type description. In
            // voucher mode the explanation stays null.
            if (h != null) {
                Houseaccountsummary has = h.getAccountNo();
                if (h.getRemarks() != null && !h.getRemarks().isEmpty()) {
                    if (has.getTermCode().getTermDesc().equals("Spot Cash")) {
                        v.setExplanation("Spot Cash Amort.");
                    } else {
                        v.setExplanation("Spot Cash Amort");
                        v.setInitialPayment(h.getSeq());
                    }
                } else {
                    v.setExplanation(h.getAccountTypeID().getAccountTypeDesc());
                }
            }

            if (voucher != null) {
                v.setSubsidiaryID(voucher.getSubsidiaryID());
            } else {
                v.setSubsidiaryID(getSubsidiary(h.getAccountNo().getCustomerNo().getCustomerNo()));
            }

            // Each pass writes one line: pass 0 the DR, pass 1 VAT payable, pass 2 VATable sales,
            // pass 3 memorial care fund, the last three as CR. DueDate and Reference are set on
            // the CR lines only in entry mode.
            switch (k) {
                case 0:
                    if (voucher != null) {
                        v.setAccountID(getAccount("TOP-DEFERRED INCOME"));
                        v.setPaymentType("Check");
                        v.setNature("DR");
                        v.setReference(voucher.getReference());
                        v.setAmount(5000.0);
                    } else {
                        // Reference holds the houseaccount ID as text; createCollectionVoucher
                        // parses it back with Long.valueOf when this line is collected.
                        v.setAccountID(getAccount("TOR-INSTALLMENT RECEIVABLE-PDC"));
                        v.setNature("DR");
                        v.setPaymentType("Check");
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                        v.setAmount(h.getAmount());
                    }
                    break;
                case 1:
                    v.setAccountID(getAccount("OCL-VAT PAYABLE"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    if (h != null) {
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());

                    }
                    v.setAmount(vatPayable);
                    break;
                case 2:
                    v.setAccountID(getAccount("VATABLE SALES"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    if (h != null) {
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                    }
                    v.setAmount(vatableSales);
                    break;
                case 3:
                    v.setAccountID(getAccount("TOP-MEMORIAL CARE FUND"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    if (h != null) {
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                    }
                    v.setAmount(mcf);
                    break;
            }
            entitymanager.persist(v);
        }
        entitymanager.getTransaction().commit();

    }

    /**
     * Follows the reference chain from a collection back to the account summary: a line's
     * Reference names an AR transaction, the first voucher of that transaction with a Reference
     * gives a houseaccount ID, and that entry's summary is returned. When several lines carry a
     * Reference, the last one scanned decides.
     */
    public static Houseaccountsummary getHouseaccountsummary(Vouchersummary vs) {
        List list = null;
        Houseaccount h;
        Voucher v;
        for (int k = 0; k < vs.getVoucherList().size(); k++) {
            if (vs.getVoucherList().get(k).getReference() != null) {
                list = entityManager.createNativeQuery("Select transactionID from voucher where transactionNo = ?1 AND reference is not null ").setParameter(1, vs.getVoucherList().get(k).getReference()).getResultList();
            }
        }
        // At least one line must carry a Reference, and the referenced transaction must have a
        // line with one; otherwise list is null or empty and this throws.
        int i = (Integer) list.get(0);

        v = entityManager.find(Voucher.class, i);
        // The AR line's Reference must be a numeric houseaccount ID, as set by
        // createAmortizationVouchers or createARVoucherReservation.
        h = entityManager.find(Houseaccount.class, Long.valueOf(v.getReference().toString()));
        return entityManager.find(Houseaccountsummary.class, h.getAccountNo().toString());
    }

    /**
     * Begins a transaction if needed and persists the entry but does not commit; the caller's next
     * commit writes it. A non-null list receives the same instance, so the caller's list also
     * holds it.
     */
    public static void createHistory(String message, EntityManager entityManager, Houseaccountsummary hs, List<History> list) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        History history = new History(hs, message);
        entityManager.persist(history);
        if (list != null) {
            list.add(history);
        }
    }

    /**
     * Returns the first DR line in the summary's list order, or null when there is none; a summary
     * that find cannot load makes the loop throw a NullPointerException.
     */
    public static Voucher getDRVoucher(String transactionNo, EntityManager em) {
        Vouchersummary vs = em.find(Vouchersummary.class, transactionNo);

        for (Voucher voucher : vs.getVoucherList()) {
            if (voucher.getNature().equals("DR")) {
                return voucher;
            }
        }

        return null;
    }

    /**
     * Substring match on the contract name, first row wins; the ID query runs on the static
     * manager while the entity is loaded through em.
     */
    public static Contractfile getContractFileByName(String contractName, EntityManager em) {
        List<Integer> contractList = entityManager.createNativeQuery("SELECT contractfileID FROM contractfile WHERE contractName LIKE CONCAT('%', ?1, '%')").setParameter(1, contractName).getResultList();
        if (!contractList.isEmpty()) {
            return em.find(Contractfile.class, contractList.get(0));
        }
        return null;
    }

    /**
     * Links each contract file of the account type named by type to the account, skipping files
     * already linked. accountNo may be a houseaccount ID or a summary account number: the first
     * form is tried, and any exception, such as a non-numeric value or an unknown ID, falls back
     * to the second.
     */
    public static void findContract(String accountNo, String type, EntityManager em) {
        if (type != null) {
            String key = "";
            Houseaccount ha = null;
            Houseaccountsummary has = null;

            try {
                ha = em.find(Houseaccount.class, Long.valueOf(accountNo));
                has = em.find(Houseaccountsummary.class, ha.getAccountNo().getAccountNo());
            } catch (Exception e) {
                has = em.find(Houseaccountsummary.class, accountNo);
            }
            //Check which contract needed
            StringBuilder sb0 = new StringBuilder();
            String filter = "";
            // "Spot Cash Amort" maps to Downpayment here, unlike getAccountTypeByDescription,
            // which maps it to Amortization. The type search is a substring match, so the first
            // description containing filter is used.
            if (type.equals("Spot Cash Amort")) {
                filter = "Downpayment";
            } else {
                filter = type;
            }
            sb0.append("Select accounttypeID from accounttype where accountTypeDesc like CONCAT('%', ?1, '%')");

            List accountTypeList = em.createNativeQuery(sb0.toString()).setParameter(1, filter).getResultList();
            Accounttype at = null;
            if (!accountTypeList.isEmpty()) {
                at = entityManager.find(Accounttype.class, Integer.valueOf(accountTypeList.get(0).toString()));
            }

            if (at != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Select ContractFileID from contractfile where type = '").append(at.getAccountTypeID()).append("'");
                List contractList = em.createNativeQuery(sb.toString()).getResultList();

                StringBuilder bs = new StringBuilder();
                bs.append("Select * from accountcontract where AccountNo = ?1 and ContractFileID = '").append(at.getAccountTypeID()).append("'");
                List id2 = em.createNativeQuery(bs.toString()).setParameter(1, has.getAccountNo()).getResultList();

                // Contracts are added only when the pre-check returns nothing; each addContract
                // commits, and checkContract stops the same file from being linked twice.
                if (id2.isEmpty()) {
                    if (em.getTransaction().isActive() == false) {
                        em.getTransaction().begin();
                    }
                    for (int e = 0; e < contractList.size(); e++) {
                        Contractfile contract = em.find(Contractfile.class, contractList.get(e));
                        List checkContract = em.createNativeQuery("Select * from accountcontract where AccountNo = ?1 AND ContractFileID = '" + contract.getContractFileID() + "'").setParameter(1, has.getAccountNo()).getResultList();
                        if (checkContract.isEmpty()) {
                            addContract(has, contract, em);
                        }
                    }
                }

            }
        }
    }

    public static void addContract(Houseaccountsummary has, Contractfile contractfile, EntityManager em) {
        // Any exception is shown in a dialog and swallowed, so callers carry on. The commit also
        // writes anything else pending on em.
        try {
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            }
            Accountcontract accountcontract = new Accountcontract();
            accountcontract.setContractFileID(contractfile);
            accountcontract.setAccountNo(has);
            accountcontract.setStatus('A');
            em.persist(accountcontract);
            if (em.getTransaction().isActive()) {
                em.getTransaction().commit();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * True when any voucher summary dated before today, comparing dates only, has a line whose
     * explanation contains "Amortization" and which references a houseaccount entry of accountNo.
     * The join treats voucher.Reference as a houseaccount ID, which holds for lines built by
     * createAmortizationVouchers.
     */
    public static boolean checkDuePayments(String accountNo, EntityManager em) {
        StringBuilder sb = new StringBuilder();

        sb.append(" SELECT vouchersummary.transactionNo FROM vouchersummary ");
        sb.append(" JOIN voucher on voucher.TransactionNo = vouchersummary.transactionNo  ");
        sb.append(" JOIN houseaccount on houseaccount.AccountID = voucher.Reference  ");
        sb.append(" where Date(TransactionDate) < Date('").append(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).append("') ");
        sb.append(" AND houseaccount.accountNo = ?1 ");
        sb.append(" AND voucher.Explanation like '%Amortization%' ");

        System.out.println(sb.toString());

        List list = em.createNativeQuery(sb.toString()).setParameter(1, accountNo).getResultList();
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same lookup as getContractFileByName, but both steps use em. Returns null on no match;
     * callers below chain getContractFileID() on the result, so each contract name they use must
     * exist.
     */
    public static Contractfile getContract(String contractName, EntityManager em) {
        List<Integer> list = em.createNativeQuery("Select contractfileID from contractfile where contractName like CONCAT('%', ?1, '%')").setParameter(1, contractName).getResultList();

        if (!list.isEmpty()) {
            return em.find(Contractfile.class, list.get(0));
        } else {
            return null;
        }
    }

    /**
     * Compares what the customer has paid against the house's total contract price. Payments are
     * summed over all paid CR transactions of the subsidiary, so every account of that customer
     * counts, and only their DR lines, which createCollectionVoucher posts to Cash in Bank.
     */
    public static boolean isFullPaid(Vouchersummary vs, EntityManager entityManager) {
        // CEIL rounds the sum up to a whole amount, e.g. 99999.40 becomes 100000. The aggregate
        // returns one row; with no paid lines its value is null and the toString() call below
        // throws.
        List amountList = entityManager.createNativeQuery("select CEIL(sum(amount)) from voucher JOIN vouchersummary ON vouchersummary.transactionNo = voucher.transactionNo where voucher.SubsidiaryID = '" + vs.getSubsidiaryID().getSubsidiaryID() + "' and vouchersummary.transactionNo like 'CR%' and nature = 'DR' AND vouchersummary.paid = '1'").getResultList();
        // Picks the entry whose Seq equals the term's NumberOfDays divided by 30 and rounded down,
        // e.g. 720 days selects Seq 24; that entry's BalanceAmount is added to the paid sum.
        List balanceAmountList = entityManager.createNativeQuery("SELECT BalanceAmount FROM houseaccount  JOIN houseaccountsummary on houseaccountsummary.AccountNo = houseaccount.AccountNo JOIN subsidiary on subsidiary.SubsidiaryCode = houseaccountsummary.CustomerNo JOIN terms on terms.TermCode = houseaccountsummary.TermCode  where subsidiary.SubsidiaryID = '" + vs.getSubsidiaryID().getSubsidiaryID() + "'  and floor(NumberOfDays/30) = houseaccount.Seq ").getResultList();

        Houseaccountsummary has = getHouseaccountsummary(vs);

        if (has != null && !amountList.isEmpty()) {
            //rounding
            double paidAmount = (BaseForm.halfround(Double.valueOf(amountList.get(0).toString())));
            double payableAmount = (BaseForm.halfround((double) has.getHouseCode().getTCP()));
            double balanceAmount = 0.0;

            if (!balanceAmountList.isEmpty() && balanceAmountList.get(0) != null) {
               balanceAmount = BaseForm.halfround(Double.valueOf(balanceAmountList.get(0).toString()));
            } else {
               balanceAmount = 0.0;
            }
            
            System.out.println("Paid Amount: " + paidAmount);
            System.out.println("Balance Amount: " + balanceAmount);
            System.out.println("Payable: " + payableAmount);

            // Example: TCP 120000, paid 100000 and balance 20000 give 120000 <= 120000, so the
            // result is true.
            if (payableAmount <= (paidAmount + balanceAmount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any house detail of the account's house is flagged fully paid;
     * getHouseaccountsummary must resolve an account from vs.
     */
    public static boolean isAtNeedFullPaid(Vouchersummary vs, EntityManager entityManager) {
        Houseaccountsummary has = getHouseaccountsummary(vs);
        for (Housedetails housedetailsList : has.getHouseCode().getHousedetailsList()) {
            if (housedetailsList.isFullyPaid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * vs is a collection summary whose first line's Reference is the AR transaction number. For
     * each AR line explained as Amortization or Spot Cash Amort, it reruns isFullPaid and, when
     * that is true, assigns CPU numbers and links the Deed of Absolute Sale and the Certificate of
     * Perpetual Usufruct, so an AR with several such lines repeats the whole check once per line.
     */
    public static void checkIfFullyPaid(Vouchersummary vs) {
        // find returns null when the first line's Reference is not a summary key, and the method
        // then does nothing.
        Vouchersummary vsAR = entityManager.find(Vouchersummary.class, vs.getVoucherList().get(0).getReference());
        if (vsAR != null) {
            for (Voucher voucher : vsAR.getVoucherList()) {
                if (voucher.getExplanation() != null) {
                    if (voucher.getExplanation().equals("Amortization") || voucher.getExplanation().contains("Spot Cash Amort")) {
                        if (isFullPaid(vs, entityManager)) {
                            Houseaccountsummary has = getHouseaccountsummary(vs);

                            //Generate CPU
                            generateCPU(has, entityManager);

                            // Both contracts are added only if neither is already linked; finding
                            // either one skips both.
                            StringBuilder bs = new StringBuilder();
                            bs.append("Select * from accountcontract where AccountNo = ?1 and ContractFileID IN ('");
                            bs.append(getContract("Deed of Absolute Sale", entityManager).getContractFileID()).append("','");
                            bs.append(getContract("Certificate of Perpetual Usufruct", entityManager).getContractFileID()).append("')");
                            List id2 = entityManager.createNativeQuery(bs.toString()).setParameter(1, has.getAccountNo()).getResultList();
                            if (id2.isEmpty()) {

                                addContract(has, getContract("Deed of Absolute Sale", entityManager), entityManager);
                                addContract(has, getContract("Certificate of Perpetual Usufruct", entityManager), entityManager);
                                System.out.println("Deed of Absolute Sale AND Certificate of Perpetual Usufruct ADDED");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True once any CR-nature Reservation line exists in a CR transaction for the subsidiary,
     * whatever its amount; the SUM is null only when no such line exists or every amount is null,
     * and that null is what the check rejects.
     */
    public static boolean isReservationPaid(Vouchersummary vs, EntityManager entityManager) {
        List amountList = entityManager.createNativeQuery("select CEIL(sum(amount)) from voucher where SubsidiaryID = '" + vs.getSubsidiaryID().getSubsidiaryID() + "' and transactionNo like 'CR%'  and nature = 'CR' and Explanation = 'Reservation' ").getResultList();

        Houseaccountsummary has = getHouseaccountsummary(vs);

        if (has != null && !amountList.isEmpty() && amountList.get(0) != null) {
            return true;
        }
        return false;
    }

    /**
     * Links the buyer's information sheet and the reservation form to the account, skipping both
     * when any accountcontract row of Type '7' already exists for it.
     */
    public static void checkIfReservationPaid(Vouchersummary vs) {
        if (isReservationPaid(vs, entityManager)) {
            Houseaccountsummary has = getHouseaccountsummary(vs);

            StringBuilder bs = new StringBuilder();
            bs.append("Select * from accountcontract where AccountNo = ?1 AND Type = '7' ");
            List id2 = entityManager.createNativeQuery(bs.toString()).setParameter(1, has.getAccountNo()).getResultList();

            if (id2.isEmpty()) {
                addContract(has, getContract("Buyer's Information Sheet", entityManager), entityManager);
                addContract(has, getContract("Reservation Form", entityManager), entityManager);
                System.out.println("Buyer's Information Sheet Sale AND Reservation Form ADDED");
            }
        }
    }

    /**
     * Loads the lines of v's transaction one by one through a fresh ID query and returns the first
     * DR found, or null.
     */
    public static Voucher getDRNature(Voucher v, EntityManager entityManager) {
        Voucher v1 = null;

        List<Integer> voucherList = entityManager.createNativeQuery("Select transactionId from voucher where transactionNo = ?1").setParameter(1, v.getTransactionNo().getTransactionNo()).getResultList();

        for (int k = 0; k < voucherList.size(); k++) {
            Voucher voucher = entityManager.find(Voucher.class, voucherList.get(k));
            if (voucher.getNature().equals("DR")) {
                return voucher;
            }
        }
        return v1;
    }

    /**
     * Records payment of AR line v: a paid CR-series summary with a DR to Cash in Bank and a CR to
     * the receivable matching v's explanation, both for v's full amount, then a Payment
     * houseaccount entry and a full-payment check. Both new lines point back to v through
     * Reference (its transaction number) and ReferenceID, which getHouseaccountsummary and
     * checkReservation follow.
     */
    public static void createCollectionVoucher(Voucher v, EntityManager entityManager) {
        Date da = null;
        Houseaccountsummary ha = null;
        // Amortization lines reference a houseaccount ID, which leads to the summary; other lines
        // must hold the summary account number directly in Reference.
        if (v.getExplanation().contains("Amortization") || v.getExplanation().contains("Spot Cash Amort")) {
            Houseaccount h = entityManager.find(Houseaccount.class, Long.valueOf(v.getReference()));
            ha = entityManager.find(Houseaccountsummary.class, h.getAccountNo().getAccountNo());
        } else {
            ha = entityManager.find(Houseaccountsummary.class, v.getReference());
        }

        //Get old Vouchersummary
        Vouchersummary oldVS = entityManager.find(Vouchersummary.class, v.getTransactionNo().getTransactionNo());

        //Create new Vouchersummary
        Vouchersummary vs = new Vouchersummary();
        // Drawn before the begin below; genSeries commits its own update on this manager first.
        vs.setTransactionNo(genSeries("CR-", entityManager));
        vs.setTransactionDate(new Date());
        vs.setSubsidiaryID(v.getSubsidiaryID());
        vs.setPreparedBy(LoginInfo.getUser());

        // The document number is carried over from the AR summary when it has one.
        if (oldVS.getDocumentNo() != null) {
            vs.setDocumentNo(oldVS.getDocumentNo());
        }
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        vs.setPaid(true);

        entityManager.persist(vs);

        for (int k = 0; k < 2; k++) {
            Voucher v1 = new Voucher();
            v1.setTransactionNo(vs);

            if (k == 0) {
                v1.setAccountID(getAccount("Cash in Bank"));
                v1.setSubsidiaryID(v.getSubsidiaryID());
                v1.setNature("DR");
                da = new Date();
                v1.setAmount(v.getAmount());
                v1.setDueDate(new Date());
                v1.setReference(v.getTransactionNo().getTransactionNo());
                v1.setReferenceID(v);
                v1.setExplanation(v.getExplanation());
                if (v.getCheckNo() != null) {
                    v1.setCheckNo(v.getCheckNo());
                }
                if (v.getBank() != null) {
                    v1.setBank(v.getBank());
                }
            }

            // Reservation, Downpayment, and Amortization or Spot Cash Amort explanations credit
            // reservation receivable, installment receivable and installment receivable PDC
            // respectively; any other explanation leaves the CR line without an account.
            if (k == 1) {
                if (v.getExplanation().equals("Reservation")) {
                    v1.setAccountID(getAccount("TOR-RESERVATION RECEIVABLE"));
                } else if (v.getExplanation().contains("Downpayment")) {
                    v1.setAccountID(getAccount("TOR-INSTALLMENT RECEIVABLE"));
                } else if (v.getExplanation().contains("Amortization") || v.getExplanation().contains("Spot Cash Amort")) {
                    v1.setAccountID(getAccount("TOR-INSTALLMENT RECEIVABLE-PDC"));
                }
                v1.setSubsidiaryID(v.getSubsidiaryID());
                v1.setNature("CR");
                v1.setAmount(v.getAmount());
                v1.setDueDate(new Date());
                v1.setReference(v.getTransactionNo().getTransactionNo());
                v1.setReferenceID(v);
                v1.setExplanation(v.getExplanation());
                if (v.getCheckNo() != null) {
                    v1.setCheckNo(v.getCheckNo());
                }
                if (v.getBank() != null) {
                    v1.setBank(v.getBank());
                }
            }
            entityManager.persist(v1);
        }
        // ReceiptNo is set to "Payment" and the entry is dated at the moment the DR line was
        // built. createHouseaccount commits the open transaction, so the header and both lines are
        // written there, and the commit below acts only if a transaction is still open.
        createHouseaccount(ha, v.getExplanation(), v.getAmount(), entityManager, "Payment", da);

        //Commit to Database
        commit(entityManager);

        //Check if Fully Paid
        checkIfFullyPaid(vs);
    }

    /**
     * Adds a ledger entry to an account summary and commits it. accountTypeDesc goes through
     * getAccountTypeByDescription, so it must match an account type or be a Spot Cash Amort
     * variant. The entry is appended to the summary's in-memory list before the commit, and
     * updateStatus then reloads the summary and recomputes its status.
     */
    public static Houseaccount createHouseaccount(Houseaccountsummary has, String accountTypeDesc, Double amount, EntityManager em, String check, Date date) {
        begin(em);
        //Generate Houseaccount
        Houseaccount h = new Houseaccount();
        h.setAccountDate(date);
        h.setAccountNo(has);
        h.setAccountTypeID(getAccountTypeByDescription(accountTypeDesc));
        if (check != null) {
            h.setReceiptNo(check);
        } else {
            h.setReceiptNo(null);
        }
        h.setAmount(BaseForm.round2(amount));
        em.persist(h);
        has.getHouseaccountList().add(h);
        commit(em);
        updateStatus(em, has);

        return h;
    }

    /**
     * Both helpers guard on isActive, so nested callers can use them freely: begin does nothing
     * inside an open transaction and commit does nothing outside one.
     */
    public static void begin(EntityManager entityManager) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
    }

    public static void commit(EntityManager entityManager) {
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * refresh reloads has from the database and overwrites unsaved in-memory changes, which is why
     * createHouseaccount calls this after its commit; merge then returns the managed copy, and the
     * entity's own updateStatus runs on it before the commit.
     */
    public static void updateStatus(EntityManager em, Houseaccountsummary has) {
        begin(em);
        em.refresh(has);
        Houseaccountsummary hasc = em.merge(has);
        hasc.updateStatus();
        commit(em);
    }

    /**
     * Copies vs's paid flag onto the summary of each line's ReferenceID voucher. Every line must
     * carry a ReferenceID; nothing is persisted or committed here, so the change reaches the
     * database only when those managed summaries are later flushed.
     */
    public static void setReferencePaid(Vouchersummary vs) {
        for (Voucher v : vs.getVoucherList()) {
            Voucher arV = v.getReferenceID();
            arV.getTransactionNo().setPaid(vs.isPaid());
        }
    }

    /**
     * A house is available when none of its account summaries has a status other than 'C'; a house
     * whose only summary has status 'C' returns true, and so does one with no summaries at all.
     */
    public static boolean checkAvailability(String housecode) {
        List list = entityManager.createNativeQuery("SELECT AccountNo FROM finisterre.houseaccountsummary where HouseCode = ?1 AND Status <> 'C' ").setParameter(1, housecode).getResultList();
        if (list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a single houseaccount entry for the fully paid house details, raised by the term's
     * at-need increase, then posts its four-line AR through createAmortizationVouchers. The entry
     * is committed first so its ID exists for the voucher references.
     */
    public static void createARForFullyPaid(Houseaccountsummary houseaccountsummary, EntityManager entityManager) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }

        double amount = 0;
        Houseaccount ha = new Houseaccount();

        ha.setAccountNo(houseaccountsummary);

        // Account type loaded by fixed primary key; since remarks are null, its description
        // becomes the voucher explanation.
        Accounttype accounttype = entityManager.find(Accounttype.class, 24);
        ha.setAccountTypeID(accounttype);
        ha.setAccountDate(houseaccountsummary.getCreatedDate());
        ha.setReceiptNo(null);

        for (Housedetails hd : houseaccountsummary.getHouseCode().getHousedetailsList()) {
            if (hd.isFullyPaid()) {
                amount += hd.getAmount();
            }
        }

        // Example: fully paid details of 50000 and 30000 with an at-need increase of 0.1 give
        // 80000 × 1.1 = 88000. MCF is 0, so in the vouchers the whole amount splits into VATable
        // sales and VAT.
        ha.setAmount(amount * (1 + ha.getAccountNo().getTermCode().getAtNeedIncrease()));
        ha.setMcfAmount(0d);
        ha.setStatus('A');
        ha.setRemarks(null);

        houseaccountsummary.getHouseaccountList().add(ha);
        entityManager.persist(ha);
        entityManager.getTransaction().commit();

        // Called without a voucher, so entry mode applies: date, reference and amount all come
        // from ha.
        createAmortizationVouchers(null, ha, entityManager);

    }

    /**
     * Same contract step as checkIfFullyPaid, triggered by AR lines whose explanation contains "At
     * Need" and decided by isAtNeedFullPaid; no CPU numbers are assigned here.
     */
    public static void checkAtNeedFullyPaid(Vouchersummary vs) {
        Vouchersummary vsAR = entityManager.find(Vouchersummary.class, vs.getVoucherList().get(0).getReference());
        Houseaccountsummary has;
        if (vsAR != null) {
            for (Voucher voucher : vsAR.getVoucherList()) {
                if (voucher.getExplanation() != null) {
                    if (voucher.getExplanation().contains("At Need")) {
                        if (isAtNeedFullPaid(vs, entityManager)) {
                            has = getHouseaccountsummary(vs);
                            StringBuilder bs = new StringBuilder();
                            bs.append("Select * from accountcontract where AccountNo = ?1 and ContractFileID IN ('");
                            bs.append(getContract("Deed of Absolute Sale", entityManager).getContractFileID()).append("','");
                            bs.append(getContract("Certificate of Perpetual Usufruct", entityManager).getContractFileID()).append("')");
                            List id2 = entityManager.createNativeQuery(bs.toString()).setParameter(1, has.getAccountNo()).getResultList();
                            if (id2.isEmpty()) {

                                addContract(has, getContract("Deed of Absolute Sale", entityManager), entityManager);
                                addContract(has, getContract("Certificate of Perpetual Usufruct", entityManager), entityManager);
                                System.out.println("Deed of Absolute Sale AND Certificate of Perpetual Usufruct ADDED");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same two-mode build as createAmortizationVouchers but without the memorial care fund: three
     * lines, with the full entry amount split into VATable sales and VAT. Example: 11200 gives
     * 10000 VATable sales and 1200 VAT against an 11200 DR.
     */
    public static void createIntermentVouchers(Voucher voucher, Houseaccount h, EntityManager entitymanager) {
        if (!entitymanager.getTransaction().isActive()) {
            entitymanager.getTransaction().begin();
        }
        double vatableSales = 0.0;
        double vatPayable = 0.0;

        if (voucher != null) {
            vatableSales = BaseForm.round2(5000 / 1.12);
            vatPayable = BaseForm.round2(vatableSales * .12);
        }

        if (h != null) {
            vatableSales = BaseForm.round2((h.getAmount()) / 1.12);
            vatPayable = BaseForm.round2(((h.getAmount()) / 1.12) * .12);
        }

        Vouchersummary vs = new Vouchersummary();

        vs.setTransactionNo(genSeries("AR-", entityManager));
        if (voucher != null) {
            vs.setTransactionDate(new Date());
        }

        if (h != null) {
            vs.setTransactionDate(h.getAccountDate());
        }

        if (voucher != null) {
            vs.setSubsidiaryID(voucher.getSubsidiaryID());
        } else {
            vs.setSubsidiaryID(getSubsidiary(h.getAccountNo().getCustomerNo().getCustomerNo()));
        }

        vs.setPreparedBy(LoginInfo.getUser());

        entitymanager.persist(vs);

        // Three passes, so the switch has no memorial care fund case.
        for (int k = 0; k < 3; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);

            if (h != null) {
                Houseaccountsummary has = h.getAccountNo();
                if (h.getRemarks() != null && !h.getRemarks().isEmpty()) {
                    if (has.getTermCode().getTermDesc().equals("Spot Cash")) {
                        v.setExplanation("Spot Cash Amort.");
                    } else {
                        v.setExplanation("Spot Cash Amort");
                        v.setInitialPayment(h.getSeq());
                    }
                } else {
                    v.setExplanation(h.getAccountTypeID().getAccountTypeDesc());
                }
            }

            if (voucher != null) {
                v.setSubsidiaryID(voucher.getSubsidiaryID());
            } else {
                v.setSubsidiaryID(getSubsidiary(h.getAccountNo().getCustomerNo().getCustomerNo()));
            }

            switch (k) {
                case 0:
                    if (voucher != null) {
                        v.setAccountID(getAccount("TOP-DEFERRED INCOME"));
                        v.setPaymentType("Check");
                        v.setNature("DR");
                        v.setReference(voucher.getReference());
                        v.setAmount(5000.0);
                    } else {
                        v.setAccountID(getAccount("TOR-INSTALLMENT RECEIVABLE-PDC"));
                        v.setNature("DR");
                        v.setPaymentType("Check");
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                        v.setAmount(h.getAmount());
                    }
                    break;
                case 1:
                    v.setAccountID(getAccount("OCL-VAT PAYABLE"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    if (h != null) {
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                    }
                    v.setAmount(vatPayable);
                    break;
                case 2:
                    v.setAccountID(getAccount("VATABLE SALES"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    if (h != null) {
                        v.setDueDate(h.getAccountDate());
                        v.setReference(h.getAccountID().toString());
                    }
                    v.setAmount(vatableSales);
                    break;
            }
            entitymanager.persist(v);
        }
        entitymanager.getTransaction().commit();
    }

    /**
     * Assigns a CPU number to each house detail of the account's house, built from a phase code,
     * the block name, "LL" or "CL", the lot padded to five digits and a serial one above the
     * highest existing serial across all house details. Example: phase "01", block "A", lot "7"
     * and highest serial 41 give "01-A-LL-L00007-00042".
     */
    public static void generateCPU(Houseaccountsummary has, EntityManager em) {
        try {
            for (int i = 0; i < has.getHouseCode().getHousedetailsList().size(); i++) {
                if (!em.getTransaction().isActive()) {
                    em.getTransaction().begin();
                }
                // Reads the last five characters of each CPUNo as a signed integer and takes the
                // largest; with no numbered rows, "00000" is used, so the first serial is 00001.
                List CPUlist = entityManager.createNativeQuery("Select Max(convert(right(CPUNo,5),SIGNED))  from housedetails").getResultList();
                // Characters at index 5 and 6 of the subdivision code; the code must be at least
                // seven characters long, or substring throws and the catch below reports it.
                String phasecode = has.getHouseCode().getSubdivisionCode().getSubdivisionCode().substring(5, 7);
                String blockcode = has.getHouseCode().getBlockCode().getBlockName();
                String lotcode = has.getHouseCode().getHousedetailsList().get(i).getLot();
                String CpuNo = null;

                // refresh on the static manager reloads the summary and its details before the new
                // number is set on them.
                entityManager.refresh(has);

                if (CPUlist.isEmpty() == false && CPUlist.get(0) != null) {
                    CpuNo = CPUlist.get(0).toString();
                } else {
                    CpuNo = "00000";
                }

                // LL or CL is chosen from the first detail's model type code for every detail, not
                // from the detail being numbered.
                if (has.getHouseCode().getHousedetailsList().get(0).getModel().getTypeCode().equals("T-00000001")) {
                    has.getHouseCode().getHousedetailsList().get(i).setCpuNo(phasecode + "-" + blockcode + "-LL-L" + String.format("%05d", Integer.parseInt(lotcode)) + "-" + String.format("%05d", Integer.parseInt(CpuNo) + 1));
                } else {
                    has.getHouseCode().getHousedetailsList().get(i).setCpuNo(phasecode + "-" + blockcode + "-CL-L" + String.format("%05d", Integer.parseInt(lotcode)) + "-" + String.format("%05d", Integer.parseInt(CpuNo) + 1));
                }
                // Commits once per detail on em. Any exception, such as a non-numeric lot, ends
                // the loop and is shown in a dialog; commits made for earlier details stay.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().commit();
                }
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

}
