/*
 * Drives the Purchase Order form as a user would and checks the database after each step. Each
 * test first approves a fresh purchase request through the Purchase Request form and orders it
 * with order. It then moves the order through editing, pre-approval, approval, printing,
 * cancelling or closing. statuses packs the status of the order, its lines, their request lines
 * and the request into one string, so one assertion covers the whole chain.
 */
package form.transaction;

import static form.transaction.SupplierJobs.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.*;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

class PurchaseEntryTest {

    /**
     * Millis modulo 1,000,000 in base 36 gives a short run tag; for example, 123456 becomes
     * "2n9c", making TAG "PO2n9c". The tag repeats every 1,000 seconds.
     */
    static final String TAG = "PO" + Long.toString(System.currentTimeMillis() % 1000000, 36);
    /**
     * These are the item codes for the tag; since lines sort by ItemCode, M1 is the Cement line
     * and M2 the Gravel line.
     */
    static final String M1 = "M-" + TAG + "1", M2 = "M-" + TAG + "2";

    @BeforeAll
    static void setUp() {
        masters(TAG);
    }

    /** An approved request of 4 cement and 6 gravel. */
    static String approvedRequest(String tag) throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        String no = RequestEntryTest.request(form, tag, 4, 6);
        click(form, "Approve", "OK");
        return no;
    }

    /** An order made as a user makes it: Add, Site, Supplier, Terms, PO Date, Remarks, Add Request, prices 240 and 90, Save. */
    static String order(PurchaseEntry form, String tag, String requestNo) throws Exception {
        click(form, "Add", "OK");
        select(form, "siteCodeField", "T" + tag);
        select(form, "supplierCodeField", "S" + tag);
        select(form, "termCodeField", "SC");
        enter(form, "purchasingDateField", days(0));
        enter(form, "remarksField", "urgent");
        click(form, "Add Request", "OK", requestNo);
        JTable table = named(form, "purchasingTable");
        onEdt(() -> {
            // Column 4 holds the price; with the request's quantities the amounts come to 4 × 240
            // = 960 and 6 × 90 = 540.
            table.setValueAt(240.0, row(table, "Cement"), 4);
            table.setValueAt(90.0, row(table, "Gravel"), 4);
        });
        assertEquals(List.of(), click(form, "Save", "OK"));
        return text(form, "purchasingNoField");
    }

    /** An order of a new approved request, pre-approved and approved. */
    static String approvedOrder(PurchaseEntry form, String tag) throws Exception {
        String po = order(form, tag, approvedRequest(tag));
        // Pre-approval must come before approval, and each shows exactly one message.
        assertEquals(List.of(po + " has been pre-approved."), click(form, "Pre-Approve", "OK"));
        assertEquals(List.of(po + " has been approved."), click(form, "Approve", "OK"));
        return po;
    }

    static List<List<Object>> lines(String po) {
        return rows("SELECT ItemCode, OrderQuantity, Price, Amount FROM purchasing WHERE PurchasingNo = ?1 ORDER BY ItemCode", po);
    }

    static List<List<Object>> ordered(String requestNo) {
        return rows("SELECT ItemCode, Ordered FROM request WHERE RequestNo = ?1 ORDER BY ItemCode", requestNo);
    }

    /** Order status / its lines' / their request lines' / the request's. */
    static String statuses(String po) {
        // MAX collapses the summary status repeated on each joined row, and each GROUP_CONCAT
        // gives one character per line in item order. "N/NN/NN/A" is a new order with two new
        // lines whose request lines are new and whose request is approved.
        return (String) value("SELECT CONCAT(MAX(s.Status), '/', GROUP_CONCAT(p.POStatus ORDER BY p.ItemCode SEPARATOR ''), '/', "
                + "GROUP_CONCAT(r.Status ORDER BY p.ItemCode SEPARATOR ''), '/', MAX(q.Status)) FROM purchasingsummary s JOIN purchasing p ON p.PurchasingNo = s.PurchasingNo "
                + "JOIN request r ON r.RequestID = p.RequestID JOIN requestsummary q ON q.RequestNo = r.RequestNo WHERE s.PurchasingNo = ?1", po);
    }

    @Test
    void ordersAnApprovedRequestAndLoadsItBySupplierSiteAndRequest() throws Exception {
        String requestNo = approvedRequest(TAG);
        PurchaseEntry form = Ui.open(PurchaseEntry.class, "Purchase Order");
        String po = order(form, TAG, requestNo);

        assertTrue(po.startsWith("P-"));
        assertEquals(asList("T" + TAG, "S" + TAG, "SC", "urgent", "admin"),
                rows("SELECT SiteCode, SupplierCode, TermCode, Remarks, PreparedBy FROM purchasingsummary WHERE PurchasingNo = ?1", po).get(0));
        assertEquals("N/NN/NN/A", statuses(po));
        assertEquals(List.of(asList(M1, 4.0, 240.0, 960.0), asList(M2, 6.0, 90.0, 540.0)), lines(po));
        // Ordering the request records 4 and 6 as ordered on its lines.
        assertEquals(List.of(asList(M1, 4.0), asList(M2, 6.0)), ordered(requestNo));

        // A second form loads by every filter at once, with dates from days(-1) to days(1), and
        // must find only this order.
        PurchaseEntry other = Ui.open(PurchaseEntry.class, "Purchase Order");
        select(other, "supplierCodeFilter", "S" + TAG);
        select(other, "siteCodeFilter", "T" + TAG);
        enter(other, "PRNoFilter", requestNo);
        enter(other, "documentNoFilter", po);
        enter(other, "fromDateFilter", days(-1));
        enter(other, "toDateFilter", days(1));
        click(other, "Load", "OK");
        JTable summary = named(other, "summaryTable");
        assertEquals(List.of(po), onEdt(() -> List.of(summary.getValueAt(0, 0))));
        assertEquals(1, onEdt(() -> summary.getRowCount()));
    }

    @Test
    void editsAnOrderRecomputingWhatItsRequestHasOrdered() throws Exception {
        PurchaseEntry form = Ui.open(PurchaseEntry.class, "Purchase Order");
        String requestNo = approvedRequest(TAG);
        String po = order(form, TAG, requestNo);
        JTable table = named(form, "purchasingTable");

        click(form, "Edit", "OK");
        onEdt(() -> {
            // Column 2 is the quantity: Cement drops from 4 to 3, giving 720, while Gravel is
            // removed. Its request line keeps a row with 0 ordered.
            table.setValueAt(3.0, row(table, "Cement"), 2);
            table.setRowSelectionInterval(row(table, "Gravel"), row(table, "Gravel"));
        });
        click(form, "Delete Item", "OK");
        assertEquals(List.of(), click(form, "Save", "OK"));
        assertEquals(List.of(asList(M1, 3.0, 240.0, 720.0)), lines(po));
        assertEquals(List.of(asList(M1, 3.0), asList(M2, 0.0)), ordered(requestNo));
    }

    @Test
    void approvesPrintsAndCancelsAnOrderWithItsRequest() throws Exception {
        PurchaseEntry form = Ui.open(PurchaseEntry.class, "Purchase Order");
        String po = approvedOrder(form, TAG);
        assertEquals("A/AA/NN/A", statuses(po));
        assertEquals("admin", value("SELECT ApprovedBy FROM purchasingsummary WHERE PurchasingNo = ?1", po));

        String report = printed(() -> click(form, "Print", "OK"));
        assertTrue(report.contains(po) && report.contains("Gravel " + TAG), report);

        // Answering OK also cancels the request; the first message shown is skipped by taking only
        // messages 1 and 2.
        assertEquals(List.of(po + " has been cancelled.", "Purchase request has been cancelled."), click(form, "Cancel PO", "OK").subList(1, 3));
        assertEquals("C/CC/CC/C", statuses(po));
    }

    @Test
    void cancelsAnOrderKeepingItsRequestAndClosesAnother() throws Exception {
        PurchaseEntry form = Ui.open(PurchaseEntry.class, "Purchase Order");
        String cancelled = approvedOrder(form, TAG);
        // Answering Cancel cancels only the order, leaving its request lines new and the request
        // approved.
        assertEquals(cancelled + " has been cancelled.", click(form, "Cancel PO", "Cancel").get(1));
        assertEquals("C/CC/NN/A", statuses(cancelled));

        String closed = approvedOrder(form, TAG);
        assertEquals(List.of(closed + " has been closed."), click(form, "Close PO", "OK"));
        assertEquals("X/XX/NN/A", statuses(closed));
        // Closing marks the order and its lines X and releases what its request had ordered, so
        // the sum is 0.
        assertEquals(0.0, value("SELECT SUM(request.Ordered) FROM request JOIN purchasing ON purchasing.RequestID = request.RequestID"
                + " WHERE purchasing.PurchasingNo = ?1", closed));
    }

}
