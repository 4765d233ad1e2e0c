/*
 * Drives the Purchase Request form the way a user would, then checks what it wrote to the request
 * and requestsummary tables. setUp() inserts masters under a per-run TAG. request() is the shared
 * path that creates a request with one or two lines and returns its number. Each test then edits,
 * reloads, deletes, approves, prints or cancels that request. Swing state is read and written on
 * the event dispatch thread through onEdt. Database rows are read back with lines(), rows() and
 * value().
 */
package form.transaction;

import static form.transaction.SupplierJobs.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.*;

import java.util.List;

import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

class RequestEntryTest {

    /**
     * Milliseconds mod 1,000,000 written in base 36 take at most four characters. For example, a
     * remainder of 123456 gives "2n9c", so TAG is "RQ2n9c". The tag keeps this run's masters and
     * requests apart from rows left in the same database by earlier runs.
     */
    static final String TAG = "RQ" + Long.toString(System.currentTimeMillis() % 1000000, 36);
    /**
     * These are the Cement and Gravel item codes that masters() inserts. Only Cement has a selling
     * price (250).
     */
    static final String M1 = "M-" + TAG + "1", M2 = "M-" + TAG + "2";

    @BeforeAll
    static void setUp() {
        // Logs in and inserts the unit, items, supplier, project and site that every test here
        // picks by name.
        masters(TAG);
    }

    /** A request made as a user makes it: Add, Project, Date Needed, Add Item (cement, gravel), requested quantities, Save. */
    static String request(RequestEntry form, String tag, double... quantities) throws Exception {
        click(form, "Add", "OK");
        select(form, "customerCodeField", "Project " + tag);
        enter(form, "dateNeededField", days(0));
        // With one quantity only Cement is picked. Otherwise both codes go in as one
        // comma-separated pick, so a single lookup selects both rows.
        click(form, "Add Item", "OK", quantities.length == 1 ? "M-" + tag + "1" : "M-" + tag + "1,M-" + tag + "2");
        JTable table = named(form, "requestTable");
        // Row i of the request table gets quantities[i] in column 1, the requested quantity. This
        // is done on the event dispatch thread like any other Swing change.
        onEdt(() -> {
            for (int i = 0; i < quantities.length; i++) {
                table.setValueAt(quantities[i], i, 1);
            }
        });
        // An empty list means Save showed no message, so validation passed.
        assertEquals(List.of(), click(form, "Save", "OK"));
        // Save fills in the request number, which is read back as the key for later queries.
        return text(form, "requestNoField");
    }

    static List<List<Object>> lines(String no) {
        // Ordering by ItemCode puts the M-...1 line before the M-...2 line, so tests can compare
        // whole lists.
        return rows("SELECT ItemCode, RequestedQty, Quantity, Ordered, Price FROM request WHERE RequestNo = ?1 ORDER BY ItemCode", no);
    }

    @Test
    void createsRequestsWithTheirLinesAndLoadsThemByProjectNumberAndDates() throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        String first = request(form, TAG, 4, 6);
        String second = request(form, TAG, 1);

        assertTrue(first.startsWith("RS-"));
        assertEquals(asList("N", "Project " + TAG, "admin"), rows("SELECT Status, ProjectName, PreparedBy FROM requestsummary "
                + "JOIN project ON project.ProjectID = requestsummary.ProjectID WHERE RequestNo = ?1", first).get(0));
        // On creation Quantity equals RequestedQty and Ordered is 0. Cement carries its item price
        // of 250. Gravel has no price and reads back as 0.0.
        assertEquals(List.of(asList(M1, 4.0, 4.0, 0.0, 250.0), asList(M2, 6.0, 6.0, 0.0, 0.0)), lines(first));

        // A second form instance finds the requests through its filters and the database alone,
        // not through the first form's state.
        RequestEntry other = Ui.open(RequestEntry.class, "Purchase Request");
        JTable summary = named(other, "summaryTable");
        select(other, "customerCodeFilter", "Project " + TAG);
        enter(other, "fromDateFilter", days(-1));
        enter(other, "toDateFilter", days(1));
        click(other, "Load", "OK");
        // Loading leaves the project lookup holding an entity, not just text.
        assertNotNull(onEdt(() -> ((BaseLookup) named(other, "customerCodeFilter")).getEntity()));
        // The expected count comes from the database because other tests in this run add requests
        // to the same project.
        assertEquals(value("SELECT COUNT(*) FROM requestsummary JOIN project ON project.ProjectID = requestsummary.ProjectID WHERE ProjectName = ?1",
                "Project " + TAG), (long) onEdt(() -> summary.getRowCount()));
        // The newer request is listed above the older one.
        assertEquals(List.of(second, first), onEdt(() -> List.of(summary.getValueAt(0, 0), summary.getValueAt(1, 0))));

        // The search filter on the request number narrows the same project and date range to one
        // row.
        enter(other, "searchFilter", first);
        click(other, "Load", "OK");
        assertEquals(1, onEdt(() -> summary.getRowCount()));
        assertEquals(first, onEdt(() -> summary.getValueAt(0, 0)));
    }

    @Test
    void saveWithoutAProjectAsksForTheProject() throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        click(form, "Add", "OK");
        enter(form, "dateNeededField", days(0));
        assertEquals(List.of("Value required for Project"), click(form, "Save", "OK"));
        // Cancels the unsaved add, so no request is left behind.
        click(form, "Cancel", "OK");
    }

    @Test
    void editsARequestAndCancelsAnEdit() throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        String no = request(form, TAG, 4, 6);
        JTable table = named(form, "requestTable");

        click(form, "Edit", "OK");
        onEdt(() -> table.setValueAt(9.0, row(table, "Cement"), 1));
        // Cancelling the edit discards the 9.0, and the stored requested quantity stays 4.
        click(form, "Cancel", "OK");
        assertEquals(4.0, lines(no).get(0).get(1));

        click(form, "Edit", "OK");
        onEdt(() -> {
            table.setValueAt(8.0, row(table, "Cement"), 1);
            table.setRowSelectionInterval(row(table, "Gravel"), row(table, "Gravel"));
        });
        click(form, "Delete Detail", "OK");
        assertEquals(List.of(), click(form, "Save", "OK"));
        // Only RequestedQty changes to 8; Quantity keeps its saved 4. The deleted Gravel line is
        // gone.
        assertEquals(List.of(asList(M1, 8.0, 4.0, 0.0, 250.0)), lines(no));
    }

    @Test
    void keepsTheLastLineAndDeletesTheRequestInstead() throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        String no = request(form, TAG, 3);

        click(form, "Edit", "OK");
        assertEquals(List.of("Cannot delete the last remaining detail. You may delete the header instead."), click(form, "Delete Detail", "OK"));
        // A null pick closes the item lookup without a choice, so Save keeps the single existing
        // line.
        click(form, "Add Item", "OK", (String) null);
        assertEquals(List.of(), click(form, "Save", "OK"));
        assertEquals(1, lines(no).size());

        // The confirmation is answered Yes, and the header delete also removes the request lines.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record successfully deleted."), click(form, "Delete", "Yes"));
        assertEquals(0L, value("SELECT COUNT(*) FROM requestsummary WHERE RequestNo = ?1", no));
        assertEquals(List.of(), lines(no));
    }

    @Test
    void approvesPrintsAndCancelsARequest() throws Exception {
        RequestEntry form = Ui.open(RequestEntry.class, "Purchase Request");
        String no = request(form, TAG, 2, 5);

        // Approval sets status A, ApprovedBy to the logged-in admin and an approval date.
        assertEquals(List.of(no + " has been approved."), click(form, "Approve", "OK"));
        List<Object> approved = rows("SELECT Status, ApprovedBy, ApprovedDate FROM requestsummary WHERE RequestNo = ?1", no).get(0);
        assertEquals(asList("A", "admin"), approved.subList(0, 2));
        assertNotNull(approved.get(2));

        // printed() collects the report XML shown in the viewer, which must name the request and
        // the Cement item.
        String report = printed(() -> click(form, "Print", "OK"));
        assertTrue(report.contains(no) && report.contains("Cement " + TAG), report);

        // Cancel PR moves the approved request to status C.
        assertEquals(List.of(no + " has been cancelled."), click(form, "Cancel PR", "OK"));
        assertEquals("C", value("SELECT Status FROM requestsummary WHERE RequestNo = ?1", no));
    }

}
