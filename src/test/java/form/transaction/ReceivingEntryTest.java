/*
 * Drives the receiving form in three functions: a receiving report against a purchase order (RR),
 * a payment request for an expense (PR) and a contractor's payment for a project (CP). Each test
 * checks the rows that the document saves. create fills the common header, runs the given detail
 * step and saves; approval posts a voucher that voucher reads back line by line. The report tests
 * also check how receiving and deleting change the received quantities on the order.
 */
package form.transaction;

import static form.transaction.SupplierJobs.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.*;

import form.transaction.ReceivingEntry.FormFunction;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

class ReceivingEntryTest {

    /**
     * The tag follows the same scheme as the purchase order tests but with an "RR" prefix, so this
     * class's masters get their own codes.
     */
    static final String TAG = "RR" + Long.toString(System.currentTimeMillis() % 1000000, 36);
    static final String M1 = "M-" + TAG + "1", M2 = "M-" + TAG + "2";

    @BeforeAll
    static void setUp() {
        masters(TAG);
    }

    /** Add, Site, Supplier (Project for CP), Terms, Receipt No., Received Date, the details, Save. */
    static String create(ReceivingEntry form, String party, Ui.Step details) throws Exception {
        click(form, "Add", "OK");
        select(form, "siteCodeField", "T" + TAG);
        // party is a supplier code, or the project name for CP.
        select(form, "supplierCodeField", party);
        select(form, "termCodeField", "SC");
        enter(form, "receiptNoField", "OR-" + TAG);
        enter(form, "receivedDateField", days(0));
        // The details step runs after the header and before Save.
        details.run();
        assertEquals(List.of(), click(form, "Save", "OK"));
        return text(form, "receivingNoField");
    }

    /** The lines of the AP voucher posted for the document: account, nature, amount. */
    static List<List<Object>> voucher(String no) {
        // The voucher is found by its CR line referencing the document number; exactly one voucher
        // summary must carry that transaction. Sorting by Nature and then AccountID puts the CR
        // line first.
        Object transactionNo = value("SELECT TransactionNo FROM voucher WHERE Reference = ?1 AND Nature = 'CR'", no);
        assertEquals(1L, value("SELECT COUNT(*) FROM vouchersummary WHERE TransactionNo = ?1", transactionNo));
        return rows("SELECT AccountID, Nature, Amount FROM voucher WHERE TransactionNo = ?1 ORDER BY Nature, AccountID", transactionNo);
    }

    static List<List<Object>> orderReceived(String po) {
        return rows("SELECT ItemCode, ReceivedQuantity FROM purchasing WHERE PurchasingNo = ?1 ORDER BY ItemCode", po);
    }

    @Test
    void receivesAnOrderApprovesPostingItsVoucherAndPrints() throws Exception {
        String po = PurchaseEntryTest.approvedOrder(Ui.open(PurchaseEntry.class, "Purchase Order"), TAG);
        ReceivingEntry form = Ui.open(ReceivingEntry.class, "Receiving Report", FormFunction.RR);
        JTable table = named(form, "receivingTable");
        String no = create(form, "S" + TAG, () -> {
            click(form, "Add PO", "OK", po);
            // Column 3 is the received quantity: only 3 of the 4 ordered Cement arrive, while all
            // 6 Gravel do.
            onEdt(() -> table.setValueAt(3.0, row(table, "Cement"), 3));
        });

        assertTrue(no.startsWith("RR-"));
        assertEquals(List.of(asList(M1, 3.0, 240.0, 720.0), asList(M2, 6.0, 90.0, 540.0)),
                rows("SELECT ItemCode, ReceivedQuantity, Price, Amount FROM receiving WHERE ReceivingNo = ?1 ORDER BY ItemCode", no));
        assertEquals(List.of(asList(M1, 3.0), asList(M2, 6.0)), orderReceived(po));

        assertEquals(List.of(no + " has been approved."), click(form, "Approve", "OK"));
        assertEquals(asList("A", "admin"), rows("SELECT Status, ApprovedBy FROM receivingsummary WHERE ReceivingNo = ?1", no).get(0));
        // The credit to account 12 is the whole report, 720 + 540 = 1260. It is debited per line,
        // as 720 to account 5 and 540 to account 11.
        assertEquals(List.of(asList(12, "CR", 1260.0), asList(5, "DR", 720.0), asList(11, "DR", 540.0)), voucher(no));

        String report = printed(() -> click(form, "Print", "OK"));
        assertTrue(report.contains(no) && report.contains("Cement " + TAG), report);
    }

    @Test
    void editsLoadsAndDeletesAReportReleasingItsOrder() throws Exception {
        String po = PurchaseEntryTest.approvedOrder(Ui.open(PurchaseEntry.class, "Purchase Order"), TAG);
        ReceivingEntry form = Ui.open(ReceivingEntry.class, "Receiving Report", FormFunction.RR);
        String no = create(form, "S" + TAG, () -> click(form, "Add PO", "OK", po));
        JTable table = named(form, "receivingTable");

        click(form, "Edit", "OK");
        // Removing Gravel leaves only Cement at its full 4 received, and the order's Gravel drops
        // back to 0 received.
        onEdt(() -> table.setRowSelectionInterval(row(table, "Gravel"), row(table, "Gravel")));
        click(form, "Delete", "OK");
        assertEquals(List.of(), click(form, "Save", "OK"));
        assertEquals(List.of(asList(M1, 4.0)), rows("SELECT ItemCode, ReceivedQuantity FROM receiving WHERE ReceivingNo = ?1", no));
        assertEquals(List.of(asList(M1, 4.0), asList(M2, 0.0)), orderReceived(po));

        // A fresh form loads the report by filters; they must match exactly one row before it is
        // selected for Delete.
        ReceivingEntry other = Ui.open(ReceivingEntry.class, "Receiving Report", FormFunction.RR);
        JTable summary = named(other, "summaryTable");
        select(other, "supplierCodeFilter", "S" + TAG);
        select(other, "siteCodeFilter", "T" + TAG);
        enter(other, "documentNoFilter", no);
        enter(other, "fromDateFilter", days(-1));
        enter(other, "toDateFilter", days(1));
        click(other, "Load", "OK");
        assertEquals(1, onEdt(() -> summary.getRowCount()));
        onEdt(() -> summary.setRowSelectionInterval(0, 0));

        // Answering Yes to the confirmation deletes the report.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), click(other, "Delete", "Yes"));
        // Deleting keeps the summary with status C but removes every detail, and the order's
        // received quantities return to 0.
        assertEquals(List.of(asList("C", 0L)), rows("SELECT Status, (SELECT COUNT(*) FROM receiving WHERE ReceivingNo = ?1) FROM receivingsummary WHERE ReceivingNo = ?1", no));
        assertEquals(List.of(asList(M1, 0.0), asList(M2, 0.0)), orderReceived(po));
    }

    /** A document of one detail of the amount, approved (an AP voucher of 11 DR / 12 CR) and printed. */
    static String pays(FormFunction function, String title, String party, String button, String pick, double amount) throws Exception {
        ReceivingEntry form = Ui.open(ReceivingEntry.class, title, function);
        JTable table = named(form, "receivingTable");
        String no = create(form, party, () -> {
            click(form, button, "OK", pick);
            // Column 2 of the single detail gets the amount; the payment request check shows it
            // stored as quantity 1, with price and amount both 1500.
            onEdt(() -> table.setValueAt(amount, 0, 2));
        });
        assertEquals(List.of(no + " has been approved."), click(form, "Approve", "OK"));
        // Both functions post the same two lines: account 12 is credited and account 11 debited
        // with the full amount.
        assertEquals(List.of(asList(12, "CR", amount), asList(11, "DR", amount)), voucher(no));
        assertTrue(printed(() -> click(form, "Print", "OK")).contains(no));
        return no;
    }

    @Test
    void requestsAPaymentForAnExpense() throws Exception {
        // Add Expense picks the expense whose code is E- followed by the tag and 1.
        String no = pays(FormFunction.PR, "Payment Request", "S" + TAG, "Add Expense", "E-" + TAG + "1", 1500);
        assertTrue(no.startsWith("PR-"));
        assertEquals(List.of(asList("E-" + TAG + "1", 1.0, 1500.0, 1500.0, "A")), rows("SELECT ItemCode, ReceivedQuantity, Price, Amount, Status FROM receiving "
                + "JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ReceivingNo = ?1", no));
    }

    @Test
    void paysAContractorItsRetainerFee() throws Exception {
        // No lookup row is picked here. The check below shows that Add Detail yields a Retainer
        // Fee line on the project numbered "P" plus the tag.
        String no = pays(FormFunction.CP, "Contractor's Payment", "Project " + TAG, "Add Detail", null, 2500);
        assertTrue(no.startsWith("CP-"));
        assertEquals(asList("P" + TAG, "Retainer Fee", 2500.0), rows("SELECT ProjectNo, ItemDesc, Amount FROM receiving JOIN item ON item.ItemCode = receiving.ItemCode "
                + "JOIN receivingsummary s ON s.ReceivingNo = receiving.ReceivingNo JOIN project ON project.ProjectID = s.ProjectID WHERE s.ReceivingNo = ?1", no).get(0));
    }
}
