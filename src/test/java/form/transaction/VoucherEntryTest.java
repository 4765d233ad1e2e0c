/*
 * Drives VoucherEntry forms by clicking their buttons, setting their private fields by reflection
 * and writing table cells directly, then checks the effects with native SQL against the database.
 * One setup before all tests persists four accounts, two subsidiaries and a bank for the tests to
 * use. Each button press goes through act, which watches the dialogs the click opens. Lookup
 * dialogs get rows selected from the picks list and are confirmed with Enter, and option panes
 * have their messages recorded and are answered OK or Yes. Every form made by open is kept in
 * forms, so the after-each hook can cancel any pending Add or Edit and dispose the form.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.onEdt;
import static testsupport.Ui.rows;
import static testsupport.Ui.sql;
import static testsupport.Ui.watching;

import com.toedter.calendar.JDateChooser;

import common.Accounting;

import control.ResultSetTable;

import entity.Account;
import entity.Bank;
import entity.House;
import entity.Receivingsummary;
import entity.Subsidiary;

import form.BaseForm.FormState;
import form.transaction.VoucherEntry.FormFunction;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import testsupport.Ui;

/** The Accounting menu's voucher jobs, run through VoucherEntry as MainMDI opens it, on accounts, subsidiaries and a bank of their own. */
class VoucherEntryTest {

    /**
     * Entity manager from Ui.login, shared by every test. It is used for the setup persists and by
     * find.
     */
    static EntityManager em;
    /**
     * Every form made by open in the current test; close empties it after each test.
     */
    static List<VoucherEntry> forms = new ArrayList<VoucherEntry>();
    /**
     * Saved in data. Tests use vendor as the usual subject and other to check that the filters
     * tell two subjects apart.
     */
    static Subsidiary vendor;
    static Subsidiary other;

    @BeforeAll
    static void data() {
        em = Ui.login();
        em.getTransaction().begin();
        // These names are what the Add Detail picks ("Description=VE Cash") and lines() match on.
        for (String name : new String[]{"VE Cash", "VE Expense", "VE Supplies", "VE Advances"}) {
            Account a = new Account();
            a.setAccountName(name);
            a.setAccountType("Asset");
            a.setNature("DR");
            em.persist(a);
        }
        // Both calls persist inside the transaction begun above, since subsidiary needs it open.
        vendor = subsidiary("VE Vendor");
        other = subsidiary("VE Other");
        Bank bank = new Bank();
        bank.setBankCode("VEB");
        bank.setBankName("VE Bank");
        bank.setStatus('A');
        em.persist(bank);
        em.getTransaction().commit();
    }

    /**
     * The name is used as both code and name, so find(Subsidiary.class, name), which matches on
     * subsidiaryCode, finds it by the name it was made with.
     */
    static Subsidiary subsidiary(String name) {
        Subsidiary s = new Subsidiary();
        s.setSubsidiaryCode(name);
        s.setSubsidiaryName(name);
        em.persist(s);
        return s;
    }

    /** A failed test leaves no form in a transaction (its locks would hold up the next tests). */
    @AfterEach
    void close() throws Exception {
        for (VoucherEntry form : forms) {
            // Only a form in a state other than NORMAL has pending work. Cancel goes through act
            // so that any pane it raises gets answered.
            if (onEdt(form::getFormState) != FormState.NORMAL) {
                act(form, "Cancel");
            }
            onEdt(form::dispose);
        }
        forms.clear();
        // Cleared so that a value set for one test's Compute pane cannot fill a text field in a
        // later test's pane.
        typed = null;
    }

    /** Cash Voucher's Print Document has no branch: it prints nothing. */
    @ParameterizedTest
    @CsvSource({"AR, Accounts Receivable, AccountsReceivable", "CR, Collection Entry, CollectionEntry", "AP, Accounts Payable, AccountsPayable",
        "CV, Check Voucher, CheckVoucher", "MV, Cash Voucher,", "JV, Journal Voucher, JournalVoucher"})
    void voucherIsAddedEditedCancelledPrintedAndDeleted(FormFunction function, String title, String report) throws Exception {
        // An empty third CSV value reaches report as null, so the Cash Voucher (MV) row skips the
        // print step below.
        VoucherEntry form = open(function, title);
        ok(act(form, "Add"));
        header(form, vendor, function + "-VE1");
        ok(act(form, "Add Detail", "Description=VE Cash"));
        // This lookup gets two rows in one pick. Deleting VE Supplies afterwards leaves two lines.
        ok(act(form, "Add Detail", "Description=VE Expense,VE Supplies"));
        onEdt(() -> table(form).setRowSelectionInterval(rowOf(form, "VE Supplies"), rowOf(form, "VE Supplies")));
        ok(act(form, "Delete Detail"));
        assertEquals(2, onEdt(() -> table(form).getRowCount()));
        // cash is 0 or 1, so 1 - cash is the other line; with cash = 1 the credit goes on row 0.
        int cash = rowOf(form, "VE Cash");
        onEdt(() -> {
            line(form, cash, "DR", 150.0);
            line(form, 1 - cash, "CR", 150.0);
            // Only some functions show a Bank column. shown checks the column model, so a check
            // number and bank are set only where the form has them.
            if (shown(form, "Bank")) {
                cell(form, cash, "Check No.", function + "-CHK1");
                cell(form, cash, "Bank", "VE Bank");
            }
        });
        // a Save refused as unbalanced does not use up a number: the next Save takes the next one
        String next = row("SELECT COALESCE(MAX(LastSeries), 0) + 1 FROM series WHERE SeriesCode = ?1", function + "-");
        onEdt(() -> cell(form, 1 - cash, "Amount", 140.0));
        // The only pane is the balance message, and the form stays in ADD so the amount can be
        // corrected.
        assertEquals(List.of("Debit: 150.00 is not equal to Credit: 140.00"), act(form, "Save"));
        onEdt(() -> cell(form, 1 - cash, "Amount", 150.0));
        ok(act(form, "Save"));
        String no = number(form);
        assertTrue(no.startsWith(function + "-"), no);
        // substring(3) drops the two-letter code and dash. parseLong then removes any leading
        // zeros, so "CV-000042" compares as "42".
        assertEquals(next, String.valueOf(Long.parseLong(no.substring(3))));
        assertEquals(List.of("VE Cash DR 150.0", "VE Expense CR 150.0"), lines(no));

        // Reloading selects the saved row, so Edit works on this voucher.
        load(form, no);
        ok(act(form, "Edit"));
        onEdt(() -> {
            cell(form, rowOf(form, "VE Cash"), "Amount", 200.0);
            cell(form, rowOf(form, "VE Expense"), "Amount", 200.0);
        });
        ok(act(form, "Save"));
        assertEquals(List.of("VE Cash DR 200.0", "VE Expense CR 200.0"), lines(no));
        // The check number and bank are kept on the DR line only where the form shows a Bank
        // column. Otherwise both columns are null, and row prints them as "null null".
        assertEquals(onEdt(() -> shown(form, "Bank")) ? function + "-CHK1 VE Bank" : "null null", row("SELECT CheckNo, Bank FROM voucher WHERE TransactionNo = ?1 AND Nature = 'DR'", no));

        load(form, no);
        ok(act(form, "Edit"));
        onEdt(() -> cell(form, rowOf(form, "VE Cash"), "Amount", 300.0));
        // Cancel throws away the 300 typed above, so the database still holds 200.
        ok(act(form, "Cancel"));
        assertEquals(FormState.NORMAL, onEdt(form::getFormState));
        assertEquals(List.of("VE Cash DR 200.0", "VE Expense CR 200.0"), lines(no));

        load(form, no);
        if (report != null) {
            // Only functions with a report name are printed. The PDF must show the number, the
            // subject and the amount formatted with two decimals.
            String text = printed(report, () -> click(form, "Print Document"));
            assertTrue(text.contains(no) && text.contains("VE Vendor") && text.contains("200.00"), text);
        }

        // Delete raises two panes: the confirmation, answered Yes, and then the success notice.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record successfully deleted."), act(form, "Delete"));
        assertEquals(List.of(), lines(no));
        // Deleting removes the summary row as well as the lines.
        assertEquals("0", row("SELECT COUNT(*) FROM vouchersummary WHERE TransactionNo = ?1", no));
    }

    @Test
    void lineWithoutAccountIsNotSaved() throws Exception {
        // Clears the second line's account after both lines are filled, so only the
        // missing-account check can refuse the Save.
        VoucherEntry form = open(FormFunction.MV, "Cash Voucher");
        ok(act(form, "Add"));
        header(form, vendor, "MV-VE-NOACCOUNT");
        ok(act(form, "Add Detail", "Description=VE Cash,VE Expense"));
        onEdt(() -> {
            line(form, 0, "DR", 80.0);
            line(form, 1, "CR", 80.0);
            cell(form, 1, "Account", "");
        });
        List<String> messages = act(form, "Save");
        // Read before the Cancel below, which returns the form to NORMAL. The value shows that the
        // refused Save left the form in ADD.
        FormState state = onEdt(form::getFormState);
        ok(act(form, "Cancel"));
        // Row numbers in the message are 1-based: table row 1 is reported as "# 2".
        assertEquals(List.of("Detail row # 2: Value required for Account"), messages);
        assertEquals(FormState.ADD, state);
        assertEquals("0", row("SELECT COUNT(*) FROM vouchersummary WHERE DocumentNo = 'MV-VE-NOACCOUNT'"));
    }

    @Test
    void loadFiltersBySearchAccountSubjectAndDate() throws Exception {
        VoucherEntry form = open(FormFunction.MV, "Cash Voucher");
        // a debits VE Supplies and b debits VE Expense, each for a different subject. Both credit
        // VE Cash and carry their subject as subsidiary, so each filter below can separate them.
        String a = voucher(form, vendor, "VE-LOAD-A", "VE Supplies", "VE Cash", 10.0, true);
        String b = voucher(form, other, "VE-LOAD-B", "VE Expense", "VE Cash", 20.0, true);
        // loaded sorts the numbers, so a, saved first, is expected before b.
        assertEquals(List.of(a, b), loaded(form, "VE-LOAD", null, null, null, null));
        assertEquals(List.of(a), loaded(form, "VE-LOAD", find(Account.class, "VE Supplies"), null, null, null));
        assertEquals(List.of(b), loaded(form, "VE-LOAD", null, other, null, null));
        // An empty search with both an account and a subject still narrows the list to b.
        assertEquals(List.of(b), loaded(form, "", find(Account.class, "VE Expense"), other, null, null));
        // Both vouchers are dated today. A window from yesterday to tomorrow holds both, and a
        // to-date of yesterday holds neither.
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        assertEquals(List.of(a, b), loaded(form, "VE-LOAD", null, null, yesterday, new Date(System.currentTimeMillis() + 86400000L)));
        assertEquals(List.of(), loaded(form, "VE-LOAD", null, null, null, yesterday));
    }

    @Test
    void collectionEntryPaysTheReservationOfALot() throws Exception {
        // ar holds the AR number, its DR line's TransactionID and the lot's account number, as
        // reservation returns them.
        String[] ar = reservation("VE-R1");
        VoucherEntry form = collecting(ar, "CR-VE-RES");
        String account = ar[2];
        ok(act(form, "Save"));
        String no = number(form);
        assertEquals(List.of("Cash in Bank DR 5000.0", "TOR-RESERVATION RECEIVABLE CR 5000.0"), lines(no));
        // Both collection lines carry the AR line's ID as ReferenceID.
        assertEquals("2", row("SELECT COUNT(*) FROM voucher WHERE TransactionNo = ?1 AND ReferenceID = ?2", no, ar[1]));
        // row prints boolean columns as 1 or 0, so "1 1" means both the collection and the AR are
        // marked paid.
        assertEquals("1 1", row("SELECT cr.Paid, ar.Paid FROM vouchersummary cr, vouchersummary ar WHERE cr.TransactionNo = ?1 AND ar.TransactionNo = ?2", no, ar[0]));
        // The payment is also written as an account line of the lot, with ReceiptNo 'Payment' and
        // the account type 'Reservation'.
        assertEquals("5000.0 Payment Reservation", row("SELECT h.Amount, h.ReceiptNo, t.AccountTypeDesc FROM voucher v JOIN houseaccount h ON h.AccountID = v.HouseaccountID"
                + " JOIN accounttype t ON t.AccountTypeID = h.AccountTypeID WHERE v.TransactionNo = ?1 AND h.AccountNo = ?2", no, account));
        assertEquals("1", row("SELECT COUNT(*) FROM history WHERE AccountNo = ?1 AND Details = 'Paid Reservation'", account));

        load(form, no);
        // Deleting the collection undoes its effects: the AR is unpaid again and the lot's payment
        // line is gone.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record successfully deleted."), act(form, "Delete"));
        assertEquals(List.of(), lines(no));
        assertEquals("0", row("SELECT Paid FROM vouchersummary WHERE TransactionNo = ?1", ar[0]));
        assertEquals("0", row("SELECT COUNT(*) FROM houseaccount WHERE AccountNo = ?1 AND ReceiptNo = 'Payment'", account));
    }

    /** The lot's account line that the reservation AR names is gone: the save shows the failure and keeps nothing. */
    @Test
    void collectionOfAReservationWhoseAccountLineIsGoneIsNotSaved() throws Exception {
        String[] ar = reservation("VE-R2");
        // Removes the lot's account line that the AR's line points to through Reference.
        sql("DELETE FROM houseaccount WHERE AccountID = (SELECT Reference FROM voucher WHERE TransactionID = " + ar[1] + ")");
        // Clears the shared second-level cache, so the form has to read the line from the database
        // and does not find it.
        em.getEntityManagerFactory().getCache().evictAll(); // as a program started after the reservation holds none of it
        VoucherEntry form = collecting(ar, "CR-VE-GONE");

        // Exactly one pane is expected: the failure. Its wording is not checked.
        assertEquals(1, act(form, "Save").size());
        assertEquals(FormState.ADD, onEdt(form::getFormState));
        // Three counts in one row: no summary saved with this document number, the AR still
        // unpaid, and no history entry of the payment.
        assertEquals("0 0 0", row("SELECT COUNT(*), (SELECT Paid FROM vouchersummary WHERE TransactionNo = ?1),"
                + " (SELECT COUNT(*) FROM history WHERE AccountNo = ?2 AND Details = 'Paid Reservation') FROM vouchersummary WHERE DocumentNo = 'CR-VE-GONE'", ar[0], ar[2]));
    }

    /** Reserves a new lot; returns its reservation AR's number and line ID, and the account. */
    static String[] reservation(String lot) throws Exception {
        // Reserves a lot through the Summary form. The AR's DR line is then found by joining
        // voucher.Reference to the lot's houseaccount lines, and row's space-joined output is
        // split back into number and ID.
        Lots.masters();
        House house = Lots.lot(lot, 100000f);
        String account = Lots.reserve(Ui.open(Summary.class, "Summary"), house, Lots.installment.getTermCode(), 1);
        String[] ar = row("SELECT v.TransactionNo, v.TransactionID FROM voucher v JOIN houseaccount h ON v.Reference = h.AccountID"
                + " WHERE h.AccountNo = ?1 AND v.TransactionNo LIKE 'AR-%' AND v.Nature = 'DR'", account).split(" ");
        return new String[]{ar[0], ar[1], account};
    }

    /** Opens a Collection Entry and fills it with the reservation AR, paid by a check of 5,000. */
    static VoucherEntry collecting(String[] ar, String doc) throws Exception {
        // The customer's subsidiary is looked up by a code equal to the customer number.
        Subsidiary customer = find(Subsidiary.class, Lots.customer.getCustomerNo());
        VoucherEntry form = open(FormFunction.CR, "Collection Entry");
        ok(act(form, "Add"));
        header(form, customer, doc);
        // The AR is picked by its number in the lookup's Trans # column, and the new Cash in Bank
        // line follows it at row 1.
        ok(act(form, "Select AR", "Trans #=" + ar[0]));
        ok(act(form, "Add Detail", "Description=Cash in Bank"));
        onEdt(() -> {
            line(form, 1, "DR", 5000.0);
            cell(form, 1, "Check No.", doc + "-CHK");
            cell(form, 1, "Bank", "VE Bank");
        });
        return form;
    }

    @Test
    void checkVoucherPaysAnAccountsPayableAndPrintsTheCheck() throws Exception {
        // a receiving report of the supplier (its subsidiary has a payee), approved: ReceivingEntry's Approve calls createAPVoucher
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('VE-SUP', 'VE Supplier', 'A', 'admin', NOW())");
        sql("INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Payee, Status, CreatedID, CreatedDate) VALUES ('VE-SUP', 'VE Supplier', 'VE Supplier Inc.', 'A', 'admin', NOW())");
        sql("INSERT INTO item (ItemCode, ItemDesc, Status, Conversion, UseUnit, ItemGroupCode, AccountID, CreatedID, CreatedDate)"
                + " SELECT 'VE-ITEM', 'VE Gravel', 'A', 1, 'PC', 'G', AccountID, 'admin', NOW() FROM account WHERE AccountName = 'VE Supplies'");
        sql("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TermCode, Status, SupplierCode, ReceiptNo, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('VE-RR-1', NOW(), 'X', 'SC', 'N', 'VE-SUP', 'SI-77', 'admin', 'admin', NOW())");
        sql("INSERT INTO receiving (ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5,"
                + " Amount, PaidAmount, ReceivingNo, ItemCode, CreatedID, CreatedDate) VALUES (4, 0, 0, 250, 0, 0, 0, 0, 0, 1000, 0, 'VE-RR-1', 'VE-ITEM', 'admin', NOW())");
        // createAPVoucher gets the receiving summary read through an entity manager from a new
        // factory of the unit "PU", not through em.
        Accounting.createAPVoucher(Persistence.createEntityManagerFactory("PU").createEntityManager().find(Receivingsummary.class, "VE-RR-1"));
        // The AP's DR line is found by its Reference to the receiving number.
        String[] ap = row("SELECT TransactionNo, TransactionID FROM voucher WHERE Reference = 'VE-RR-1' AND Nature = 'DR'").split(" ");

        VoucherEntry form = open(FormFunction.CV, "Check Voucher");
        // the bank editor, like the account and subsidiary editors, also takes a name that is not in its list
        JTextField bank = onEdt(() -> (JTextField) ((JComboBox<?>) ((DefaultCellEditor) table(form).getColumn("Bank").getCellEditor()).getComponent()).getEditor().getEditorComponent());
        // A bank name that is not in the list must stay in the field as typed.
        onEdt(() -> bank.replaceSelection("Customer's Bank"));
        assertEquals("Customer's Bank", onEdt(() -> bank.getText()));
        ok(act(form, "Add"));
        header(form, find(Subsidiary.class, "VE-SUP"), "VE-CHK-77");
        ok(act(form, "Select AP", "Trans #=" + ap[0]));
        ok(act(form, "Add Detail", "Description=VE Cash"));
        onEdt(() -> {
            // Row 0 is the line Select AP brought in. Its amount is not set here, yet it is saved
            // as DR 1000.0, the receiving's 4 × 250.
            cell(form, 0, "Account", "Accounts Payable");
            cell(form, 0, "Nature", "DR");
            cell(form, 0, "Date", new Date());
            line(form, 1, "CR", 1000.0);
            cell(form, 1, "Check No.", "VE-CHK-77");
            cell(form, 1, "Bank", "VE Bank");
        });
        ok(act(form, "Save"));
        String no = number(form);
        assertEquals(List.of("Accounts Payable DR 1000.0", "VE Cash CR 1000.0"), lines(no));
        assertEquals("2", row("SELECT COUNT(*) FROM voucher WHERE TransactionNo = ?1 AND ReferenceID = ?2", no, ap[1]));

        load(form, no);
        // The check PDF must show the subsidiary's payee, the amount with a thousands separator,
        // and the check number.
        String check = printed("PBCOM_1", () -> click(form, "Print Check"));
        assertTrue(check.contains("VE Supplier Inc.") && check.contains("1,000.00") && check.contains("VE-CHK-77"), check);
    }

    @Test
    void journalVoucherTakesAnAdvanceComputesItsBalanceAndClosesAnOpenItem() throws Exception {
        VoucherEntry cash = open(FormFunction.MV, "Cash Voucher");
        // An advance to other whose lines have no subsidiary. The Advances lookup below, with no
        // pick, must still come back empty.
        voucher(cash, other, "VE-ADV-0", "VE Advances", "VE Cash", 300.0, false);
        String advance = voucher(cash, vendor, "VE-ADV-1", "VE Advances", "VE Cash", 1000.0, true);
        // Ordering by account name puts VE Advances before VE Cash, so ids[0] is the advance line
        // and ids[1] the cash line.
        String[] ids = row("SELECT GROUP_CONCAT(v.TransactionID ORDER BY a.AccountName SEPARATOR ' ') FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " WHERE v.TransactionNo = ?1", advance).split(" ");
        String advanceLine = ids[0];
        String cashLine = ids[1];

        VoucherEntry form = open(FormFunction.JV, "Journal Voucher");
        // Compute after a Cancel reads the ledger as the database holds it
        ok(act(form, "Add"));
        ok(act(form, "Cancel"));
        ok(act(form, "Add"));
        header(form, vendor, "VE-JV-ADV");
        // A null pick closes the lookup without a choice, and no row is added.
        ok(act(form, "Advances", (String) null));
        assertEquals(0, onEdt(() -> table(form).getRowCount()));
        ok(act(form, "Advances", "ID=" + advanceLine));
        onEdt(() -> table(form).setRowSelectionInterval(0, 0));
        // Compute raises a pane with a text field, which gets "250". The advance line is then
        // saved as CR 750.0: the 1000 advance less the 250.
        typed = "250";
        assertEquals(1, act(form, "Compute").size());
        // Accounts opens two lookups in turn. The first gets the Description pick and the second
        // the ID pick.
        ok(act(form, "Accounts", "Description=VE Cash", "ID=" + cashLine));
        ok(act(form, "Add Detail", "Description=VE Expense"));
        // The debit balances the two credits: 750 + 1000 = 1750.
        onEdt(() -> line(form, 2, "DR", 1750.0));
        ok(act(form, "Save"));
        String no = number(form);
        assertEquals(List.of("VE Advances CR 750.0", "VE Cash CR 1000.0", "VE Expense DR 1750.0"), lines(no));
        // Each credit line keeps the ID of the line it closes as its ReferenceID.
        assertEquals("VE Advances=" + advanceLine + " VE Cash=" + cashLine, row("SELECT GROUP_CONCAT(a.AccountName, '=', v.ReferenceID ORDER BY a.AccountName SEPARATOR ' ')"
                + " FROM voucher v JOIN account a ON a.AccountID = v.AccountID WHERE v.TransactionNo = ?1 AND a.AccountName IN ('VE Advances', 'VE Cash')", no));
    }

    @Test
    void computeOnAReferencedLineWithoutSubsidiaryShowsTheLedgerDialog() throws Exception {
        // a journal voucher of earlier days: its VE Advances line has no subsidiary, and a cash voucher's line refers to it
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, CreatedID, CreatedDate) VALUES ('JV-VE-NOSUB', NOW(), 'admin', NOW()), ('MV-VE-NOSUB', NOW(), 'admin', NOW())",
                "INSERT INTO voucher (TransactionNo, Nature, Amount, AccountID, Status, CreatedID, CreatedDate)"
                + " SELECT 'JV-VE-NOSUB', 'DR', 200, AccountID, 'A', 'admin', NOW() FROM account WHERE AccountName = 'VE Advances'",
                "INSERT INTO voucher (TransactionNo, Nature, Amount, AccountID, ReferenceID, Status, CreatedID, CreatedDate)"
                + " SELECT 'MV-VE-NOSUB', 'CR', 200, AccountID, LAST_INSERT_ID(), 'A', 'admin', NOW() FROM account WHERE AccountName = 'VE Advances'");

        // The loaded voucher's only line is the inserted VE Advances DR line, which has no
        // subsidiary; row 0 is selected before Compute.
        VoucherEntry form = open(FormFunction.JV, "Journal Voucher");
        load(form, "JV-VE-NOSUB");
        onEdt(() -> table(form).setRowSelectionInterval(0, 0));
        List<String> shown = new ArrayList<String>();
        // Here dialogs are only recorded by title and closed, not answered, so the test sees
        // exactly which dialog Compute opens.
        watching(dialog -> {
            shown.add(dialog.getTitle());
            dialog.dispose();
        }, () -> click(form, "Compute"));
        assertEquals(List.of("Ledger"), shown);
    }

    // ---- support

    /** A voucher made as a user makes it: Add, subject, OR No., two lines by Add Detail (DR, CR of the amount; the subject as their subsidiary or none), Save. */
    static String voucher(VoucherEntry form, Subsidiary subject, String doc, String debit, String credit, double amount, boolean subsidiary) throws Exception {
        // Returns the number the Save assigns, as number reads it from the form.
        ok(act(form, "Add"));
        header(form, subject, doc);
        ok(act(form, "Add Detail", "Description=" + debit));
        ok(act(form, "Add Detail", "Description=" + credit));
        onEdt(() -> {
            line(form, 0, "DR", amount);
            line(form, 1, "CR", amount);
            // When subsidiary is false the lines keep no subsidiary, which is how VE-ADV-0 is
            // made.
            if (subsidiary) {
                cell(form, 0, "Subsidiary", subject.getSubsidiaryName());
                cell(form, 1, "Subsidiary", subject.getSubsidiaryName());
            }
        });
        ok(act(form, "Save"));
        return number(form);
    }

    static void header(VoucherEntry form, Subsidiary subject, String doc) throws Exception {
        // The subsidiary is found through the form's own entity manager, so the entity set on the
        // lookup is one that manager returned.
        onEdt(() -> {
            ((BaseLookup) get(form, "subsidiaryIDField")).setEntity(form.getBaseEntityManager().find(Subsidiary.class, subject.getSubsidiaryID()));
            ((JTextField) get(form, "documentNoField")).setText(doc);
        });
    }

    static void line(VoucherEntry form, int row, String nature, double amount) {
        cell(form, row, "Nature", nature);
        cell(form, row, "Amount", amount);
        // The Date column is filled only on forms that show it.
        if (shown(form, "Date")) {
            cell(form, row, "Date", new Date());
        }
    }

    /** The lines of the voucher as "account nature amount", by account. */
    static List<String> lines(String no) {
        // Ordered by account name, so the expected lists are alphabetical whatever the row order
        // in the form.
        List<String> lines = new ArrayList<String>();
        for (List<Object> r : rows("SELECT a.AccountName, v.Nature, v.Amount FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " WHERE v.TransactionNo = ?1 ORDER BY a.AccountName", no)) {
            lines.add(r.get(0) + " " + r.get(1) + " " + r.get(2));
        }
        return lines;
    }

    /** The first row of the native query, its columns joined by spaces. */
    static String row(String sql, Object... params) {
        // Columns are joined by single spaces and booleans print as 1 or 0. get(0) throws when the
        // query returns no rows.
        StringBuilder sb = new StringBuilder();
        for (Object c : rows(sql, params).get(0)) {
            sb.append(sb.length() == 0 ? "" : " ").append(c instanceof Boolean ? ((Boolean) c ? 1 : 0) : c);
        }
        return sb.toString();
    }

    static <T> T find(Class<T> type, String name) {
        // Account is matched on accountName and any other type on subsidiaryCode. getSingleResult
        // throws unless exactly one row matches.
        String field = type == Account.class ? "accountName" : "subsidiaryCode";
        return em.createQuery("SELECT e FROM " + type.getSimpleName() + " e WHERE e." + field + " = '" + name + "'", type).getSingleResult();
    }

    /** Load with the filters, as the user fills them; the transaction numbers listed. */
    static List<String> loaded(VoucherEntry form, String search, Account account, Subsidiary subject, Date from, Date to) throws Exception {
        // A null account, subject or date leaves that filter empty.
        onEdt(() -> {
            ((JTextField) get(form, "transactionFilter")).setText(search);
            ((BaseLookup) get(form, "accountFilter")).setEntity(account);
            ((BaseLookup) get(form, "subsidiaryFilter")).setEntity(subject);
            ((JDateChooser) get(form, "transactionFromDateFilter")).setDate(from);
            ((JDateChooser) get(form, "transactionToDateFilter")).setDate(to);
        });
        ok(act(form, "Load"));
        return onEdt(() -> {
            List<String> numbers = new ArrayList<String>();
            JTable table = (JTable) get(form, "vouchersummaryTable");
            for (int r = 0; r < table.getRowCount(); r++) {
                numbers.add((String) table.getValueAt(r, 0));
            }
            // Sorted so that the assertions do not depend on the order the table lists the
            // vouchers in.
            numbers.sort(null);
            return numbers;
        });
    }

    /** Load (the search holding the number) and click the voucher's row. */
    static void load(VoucherEntry form, String no) throws Exception {
        // The search holds the full number, and the first listed row is selected.
        loaded(form, no, null, null, null, null);
        onEdt(() -> ((JTable) get(form, "vouchersummaryTable")).setRowSelectionInterval(0, 0));
    }

    /** The text of the PDF the click writes as tmpdir/NAME.pdf (the loaders then open it with the desktop). */
    static String printed(String name, Runnable click) throws Exception {
        // Calls act with null picks, so any lookup the click opens is closed without a choice
        // while panes are still answered. The returned strings are joined with no separator.
        return String.join("", Ui.pdf(name, () -> act(click, null)));
    }

    static VoucherEntry open(FormFunction function, String title) throws Exception {
        // The form is recorded before anything can fail, so close still disposes it.
        VoucherEntry form = Ui.open(VoucherEntry.class, title, function);
        forms.add(form);
        onEdt(() -> form.setMaximum(true));
        return form;
    }

    static Object get(VoucherEntry form, String name) {
        try {
            // Reads a private field of VoucherEntry by name. A missing name surfaces as
            // IllegalStateException.
            Field f = VoucherEntry.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(form);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String number(VoucherEntry form) throws Exception {
        // The transaction number field, which holds the number assigned on Save.
        return onEdt(() -> ((JTextField) get(form, "transactionField")).getText());
    }

    static JTable table(VoucherEntry form) {
        return (JTable) get(form, "voucherTable");
    }

    /**
     * Column 0 holds the account name. A name not found in the table throws with that name.
     */
    static int rowOf(VoucherEntry form, String account) throws Exception {
        return onEdt(() -> {
            for (int r = 0; r < table(form).getRowCount(); r++) {
                if (account.equals(table(form).getValueAt(r, 0))) {
                    return r;
                }
            }
            throw new IllegalArgumentException(account);
        });
    }

    /**
     * getColumnIndex throws IllegalArgumentException for an identifier the column model lacks,
     * which is read here as the column not being shown.
     */
    static boolean shown(VoucherEntry form, String column) {
        try {
            table(form).getColumnModel().getColumnIndex(column);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Types the value into the cell of a column the form shows, as its editor hands it on. */
    static void cell(VoucherEntry form, int row, String column, Object value) {
        // getColumnIndex gives the view index, which is what setValueAt takes. The value goes
        // straight to the table without opening the cell editor.
        JTable table = table(form);
        table.setValueAt(value, row, table.getColumnModel().getColumnIndex(column));
    }

    static void click(VoucherEntry form, String text) {
        // The first button with this text is clicked. It must be showing and enabled, and no such
        // button throws.
        for (AbstractButton b : Ui.findAll(form, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                assertTrue(b.isShowing() && b.isEnabled(), text + " not enabled");
                b.doClick();
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }

    static void ok(List<String> messages) {
        assertEquals(List.of(), messages);
    }

    /**
     * Text put into the text field of any option pane act answers; null leaves the field as it is.
     */
    static String typed;

    /**
     * Clicks the button; the n-th lookup that opens gets the rows of picks[n] ("Column=value,value"), or is closed
     * without a choice (null). Option panes are answered OK/Yes, a text field in them holding {@link #typed}.
     * Returns the panes' messages (and "no row: pick" when a pick finds nothing).
     */
    static List<String> act(VoucherEntry form, String button, String... picks) throws Exception {
        return act(() -> click(form, button), picks);
    }

    /**
     * seen keeps the lookups already answered, so one reported again is not answered twice. n is a
     * lookup's index among them: with two picks, the first lookup gets picks[0] and the second
     * picks[1], and any lookup beyond the picks gets null.
     */
    static List<String> act(Runnable action, String... picks) throws Exception {
        List<String> messages = new ArrayList<String>();
        List<JDialog> seen = new ArrayList<JDialog>();
        watching(dialog -> {
            if (!seen.contains(dialog)) {
                if (dialog instanceof LookupDialog) {
                    seen.add(dialog);
                }
                int n = seen.size() - 1;
                answer(dialog, messages, picks == null || n < 0 || n >= picks.length ? null : picks[n]);
            }
        }, action);
        return messages;
    }

    private static void answer(JDialog dialog, List<String> messages, String pick) {
        // The selection is cleared first, so only rows whose column value, as a string, is one of
        // the comma-separated values end up selected.
        if (dialog instanceof LookupDialog) {
            ResultSetTable table = Ui.find(dialog, ResultSetTable.class);
            table.clearSelection();
            if (pick != null) {
                int column = table.getColumnModel().getColumnIndex(pick.substring(0, pick.indexOf('=')));
                List<String> values = Arrays.asList(pick.substring(pick.indexOf('=') + 1).split(","));
                for (int r = 0; r < table.getRowCount(); r++) {
                    if (values.contains(String.valueOf(table.getValueAt(r, column)))) {
                        table.addRowSelectionInterval(r, r);
                    }
                }
                if (table.getSelectedRowCount() == 0) {
                    messages.add("no row: " + pick);
                }
            }
            // With nothing selected the lookup is closed without a choice. Otherwise Enter is
            // pressed on the table to confirm the selected rows.
            if (table.getSelectedRowCount() == 0) {
                dialog.dispose();
            } else {
                table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            }
            return;
        }
        // A dialog that holds no option pane is left alone.
        JOptionPane pane = Ui.find(dialog, JOptionPane.class);
        if (pane == null) {
            return;
        }
        messages.add(String.valueOf(pane.getMessage()));
        JTextField field = Ui.find(dialog, JTextField.class);
        // The typed value is set before OK is clicked, so the form reads it when the pane closes.
        if (field != null && typed != null) {
            field.setText(typed);
        }
        // The first OK or Yes button is clicked. A pane with neither is just closed.
        for (AbstractButton b : Ui.findAll(dialog, AbstractButton.class)) {
            if ("OK".equals(b.getText()) || "Yes".equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        dialog.dispose();
    }
}
