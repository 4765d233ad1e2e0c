/*
 * Checks the request, purchase order and receiving documents, the check clearing and interment
 * advisories, and the Billing Advisory print, all produced by ReportLoader. The data() setup
 * writes purchasing, receiving, house and interment rows by native SQL. It writes vouchers as
 * entities, mostly dated relative to today, all in one committed transaction. The advisory tests
 * therefore rely on today's date: interments 3 and 10 days ahead, checks due today and tomorrow,
 * and bills due in 6 or 7 days. The Swing test loads the Reminders form, then compares its grid
 * with what its print button produces.
 */
package common;

import static common.ReportPrint.column;
import static common.ReportPrint.row;
import static common.ReportPrint.texts;
import static common.ReportPrint.viewed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.named;

import entity.Voucher;
import entity.Vouchersummary;

import form.report.Reminders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import testsupport.Ui;

/** The supplier documents and the advisories, filled through ReportLoader on the documents and vouchers written. */
class ReportLoaderSupplierTest {

    /**
     * Opened once by Ui.login. It is shared by sql(), voucher() and every report call.
     */
    static EntityManager em;
    /**
     * The preparer name each document is expected to print for rows created or prepared by
     * 'admin'.
     */
    static final String USER = "System Administrator";

    /**
     * Everything below runs inside the one transaction begun here and committed at the end. A
     * failing statement stops the setup before the commit.
     */
    @BeforeAll
    static void data() {
        em = Ui.login();
        em.getTransaction().begin();
        // Appended as the last two values of each insert, filling CreatedID and CreatedDate.
        String made = "'admin', NOW()";
        sql("INSERT INTO item (ItemCode, ItemDesc, UseUnit, BuyUnit, ItemGroupCode, Conversion, Status, CreatedID, CreatedDate) VALUES"
                + " ('RLX-I1', 'RLX Cement', 'bag', 'bag', 'RLX', 1, 'A', " + made + "), ('RLX-I2', 'RLX Steel Bar', 'pc', 'pc', 'RLX', 1, 'A', " + made + ")",
            "INSERT INTO supplier (SupplierCode, SupplierName, Address, Status, CreatedID, CreatedDate) VALUES ('RLX-SUP', 'RLX Builders', 'RLX Avenue', 'A', " + made + ")",
            "INSERT INTO project (ProjectNo, ProjectName, Location, CreatedID, CreatedDate) VALUES ('RLX-P', 'RLX Chapel', 'RLX Hill', " + made + ")",
            "INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate)"
                + " VALUES ('RLXS', 'RLX Site', 'RLX', '', '', '', 'A', " + made + ")",
            "INSERT INTO requestsummary (RequestNo, RequestDate, DateNeeded, Remarks, Status, ProjectID, SupplierCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('RLX-REQ-1', '1993-04-01', '1993-04-15', 'RLX for the chapel', 'A', (SELECT ProjectID FROM project WHERE ProjectNo = 'RLX-P'),"
                + " 'RLX-SUP', 'admin', " + made + ")",
            "INSERT INTO request (RequestNo, ItemCode, Quantity, RequestedQty, Ordered, Price, Amount, Remarks, Status, CreatedID, CreatedDate) VALUES"
                + " ('RLX-REQ-1', 'RLX-I1', 10, 10, 10, 0, 0, 'RLX gray', 'A', " + made + "), ('RLX-REQ-1', 'RLX-I2', 20, 20, 0, 0, 0, NULL, 'A', " + made + ")",
            "INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, SiteCode, TermCode, Remarks, Status, Pickup, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('RLX-PO-1', '1993-04-03', 'RLX-SUP', 'RLXS', 'SC', 'RLX deliver', 'A', 0, 'admin', " + made + ")",
            "INSERT INTO purchasing (PurchasingNo, ItemCode, RequestID, OrderQuantity, ReceivedQuantity, Price, Amount, DeliveryDate, POStatus,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES"
                + " ('RLX-PO-1', 'RLX-I1', (SELECT RequestID FROM request WHERE RequestNo = 'RLX-REQ-1' AND ItemCode = 'RLX-I1'), 10, 10, 250, 2500, '1993-04-10', 'A', 0, 0, 0, 0, 0, " + made + "),"
                + " ('RLX-PO-1', 'RLX-I2', NULL, 20, 20, 75.5, 1510, '1993-04-10', 'A', 0, 0, 0, 0, 0, " + made + ")");
        // The three receiving numbers get identical rows and lines. Only the report that prints
        // them differs: RR, PR or CP in the number picks the report in the parameterized test.
        for (String no : new String[]{"RLX-RR-1", "RLX-PR-1", "RLX-CP-1"}) {
            sql("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ReceiptNo, Remarks, SupplierCode, ProjectID, SiteCode, TermCode, Status, ReceivedBy, PreparedBy,"
                    + " CreatedID, CreatedDate) VALUES ('" + no + "', '1993-04-11', '" + no + "-OR', 'RLX received', 'RLX-SUP', (SELECT ProjectID FROM project WHERE ProjectNo = 'RLX-P'),"
                    + " 'RLXS', 'SC', 'A', 'admin', 'admin', " + made + ")",
                "INSERT INTO receiving (ReceivingNo, Seq, ItemCode, PurchasingID, ReceivedQuantity, Price, Amount, IssuedQuantity, ReturnQuantity, PaidAmount,"
                    + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES"
                    + " ('" + no + "', 1, 'RLX-I1', (SELECT PurchasingID FROM purchasing WHERE PurchasingNo = 'RLX-PO-1' AND ItemCode = 'RLX-I1'), 10, 250, 2500, 0, 0, 0, 0, 0, 0, 0, 0, " + made + "),"
                    + " ('" + no + "', 2, 'RLX-I2', NULL, 20, 75.5, 1510, 0, 0, 0, 0, 0, 0, 0, 0, " + made + ")");
        }
        // The interments are three rows cross-joined from the one house. CONCAT builds the remarks
        // from the day offset d and the approved flag a. Days 3 and flag 0 give "RLX Deceased 30",
        // days 3 and flag 1 give "RLX Deceased 31", and days 10 and flag 0 give "RLX Deceased
        // 100".
        sql("INSERT INTO person (LastName, FirstName, MiddleName, CreatedID, CreatedDate) VALUES ('Rt9lastname', 'Ana', 'M', " + made + ")",
            "INSERT INTO customer (CustomerNo, CustomerID, Status, CreatedID, CreatedDate) VALUES ('RLX-C1', (SELECT MAX(PersonID) FROM person WHERE LastName = 'Rt9lastname'), 'A', " + made + ")",
            "INSERT INTO subdivision (SubdivisionCode, SubdivisionName, Location, SiteCode, CreatedID, CreatedDate) VALUES ('RLXSUB', 'RLX Gardens', '', 'RLXS', " + made + ")",
            "INSERT INTO house (HouseCode, BlockCode, SubdivisionCode, Section, CreatedID, CreatedDate) VALUES ('RLX-H1', 'B9', 'RLXSUB', 'S', " + made + ")",
            "INSERT INTO housedetails (HouseCode, Lot, Model, Type, Amount, UnitNo, FullyPaid, CreatedID, CreatedDate) VALUES ('RLX-H1', '7', 'Lawn', 'L', 0, '7', 0, " + made + ")",
            "INSERT INTO burial (BurialCode, BurialName, Price, Status, CreatedID, CreatedDate) VALUES ('RLX-BUR', 'RLX Burial', 0, 'A', " + made + ")",
            "INSERT INTO interment (HouseDetailsID, BurialCode, IntermentDate, Amount, Seq, Remarks, Status, Approved, CreatedID, CreatedDate)"
                + " SELECT HouseDetailsID, 'RLX-BUR', CURDATE() + INTERVAL d DAY, 0, 1, CONCAT('RLX Deceased ', d, a), 'A', a, " + made
                + " FROM housedetails, (SELECT 3 d, 0 a UNION SELECT 3, 1 UNION SELECT 10, 0) x WHERE HouseCode = 'RLX-H1'");
        // Each entry is an account number and a status. RLX-A1 is active, and RLX-A2 has status C.
        // Each account gets one houseaccount row whose AccountID the billing vouchers refer to.
        for (String account : new String[]{"RLX-A1 A", "RLX-A2 C"}) {
            String[] a = account.split(" ");
            sql("INSERT INTO houseaccountsummary (AccountNo, Status, HouseCode, CustomerNo, UnitPrice, BasePrice, AgentNo, SalesManagerNo, BrokerCode, TermCode,"
                    + " BurialCode, DpRate, Type, CreatedID, CreatedDate) VALUES ('" + a[0] + "', '" + a[1] + "', 'RLX-H1', 'RLX-C1', 0, 0, '', '', '', 'SC', '', 0, 'L', " + made + ")",
                "INSERT INTO houseaccount (AccountNo, AccountTypeID, EntryDate, AccountDate, Amount, Status, PrincipalAmount, InterestAmount, BalanceAmount,"
                    + " VatAmount, AmortizationAmount, McfAmount, CreatedID, CreatedDate) VALUES ('" + a[0] + "', 9, NOW(), NOW(), 0, 'A', 0, 0, 0, 0, 0, 0, " + made + ")");
        }
        // The native query's numeric ID is turned to text, because the voucher Reference field
        // that points at it is a string.
        String bill = String.valueOf(em.createNativeQuery("SELECT AccountID FROM houseaccount WHERE AccountNo = 'RLX-A1'").getSingleResult());
        String cancelled = String.valueOf(em.createNativeQuery("SELECT AccountID FROM houseaccount WHERE AccountNo = 'RLX-A2'").getSingleResult());
        // Only R1 should appear as a bill due in a week. R2 is paid, R3 refers to the cancelled
        // account, and R4 falls due in six days instead of seven.
        voucher("ARRLX-R1", false, "DR", 5000, "Downpayment", days(7)).setReference(bill);
        voucher("ARRLX-R2", true, "DR", 5000, "Downpayment", days(7)).setReference(bill);
        voucher("ARRLX-R3", false, "DR", 5000, "Downpayment", days(7)).setReference(cancelled);
        voucher("ARRLX-R4", false, "DR", 5000, "Downpayment", days(6)).setReference(bill);
        // The sale line refers to the account by its number rather than its ID, and it has no due
        // date. The two checks below point at it through referenceID.
        Voucher sale = voucher("ARRLX-C0", false, "DR", 8000, "Reservation", null);
        sale.setReference("RLX-A1");
        // Check d falls due today plus d days, with amount 8,000 + d. So RLX-CLR-0 is due today
        // and RLX-CLR-1 is due tomorrow.
        for (int d = 0; d < 2; d++) {
            Voucher check = voucher("CRRLX-C" + d, false, "DR", 8000 + d, "RLX check " + d, days(d));
            check.setReferenceID(sale);
            check.setPaymentType("check");
            check.setBank("RLX Bank");
            check.setCheckNo("RLX-CLR-" + d);
        }
        em.getTransaction().commit();
    }

    /**
     * Keeps the current time of day and moves only the date.
     */
    static Date days(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /** A voucher of one line. */
    static Voucher voucher(String no, boolean paid, String nature, double amount, String explanation, Date due) {
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(no);
        vs.setPaid(paid);
        vs.setVoucherList(new ArrayList<Voucher>());
        Voucher v = new Voucher();
        v.setNature(nature);
        v.setAmount(amount);
        v.setExplanation(explanation);
        v.setDueDate(due);
        // Each voucher has a single line, so its sequence is always 1. The line is returned so the
        // caller can set its reference or check fields before the commit.
        v.setSeq(1);
        v.setTransactionNo(vs);
        em.persist(vs);
        return v;
    }

    /**
     * Runs the statements in the given order as native updates, so later statements can select IDs
     * that earlier ones inserted.
     */
    static void sql(String... statements) {
        for (String s : statements) {
            em.createNativeQuery(s).executeUpdate();
        }
    }

    @Test
    void requestAndPurchaseOrderPrintTheirLines() throws Exception {
        // JRException is checked, so inside this callback it is rethrown as an unchecked
        // exception.
        List<String> request = texts(viewed(() -> {
            try {
                ReportLoader.showRequest("RLX-REQ-1", em);
            } catch (JRException e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals(List.of("RLX-REQ-1", "Date", "04/01/1993", "Project", "RLX Chapel", "Date Needed", "04/15/1993", "Supplier", "RLX Builders"),
                row(request, "RLX-REQ-1", 9));
        // The request lines print item, description, unit, quantity and ordered quantity. RLX-I2
        // was inserted with 0 ordered and null remarks, and the null remarks print as an empty
        // string.
        assertEquals(List.of("RLX-I1", "RLX Cement", "bag", "10", "10", "RLX gray", "2", "RLX-I2", "RLX Steel Bar", "pc", "20", "0", ""),
                row(request, "RLX-I1", 13));

        List<String> order = texts(viewed(() -> ReportLoader.showPurchaseOrder("RLX-PO-1", em)));
        // RLX-I2's order line has no request, so its request column is empty. The total is 2,500 +
        // 1,510 = 4,010, and term code SC is expected to print as Spot Cash.
        assertEquals(List.of("RLX-I1", "RLX Cement", "bag", "RLX-REQ-1", "10", "250.00", "2,500.00", "04/10/1993",
                "RLX-I2", "RLX Steel Bar", "pc", "", "20", "75.50", "1,510.00", "04/10/1993", "TOTAL", "4,010.00"), row(order, "RLX-I1", 18));
        assertTrue(order.containsAll(List.of("RLX-PO-1", "RLX Builders", "RLX Avenue", "Spot Cash", "RLX Site", "RLX deliver", USER)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "RLX-RR-1;RLX Builders;1|RLX-PO-1|RLX-I1|RLX Cement|10|250.00|2,500.00|2||RLX-I2|RLX Steel Bar|20|75.50|1,510.00|TOTAL|4,010.00",
        "RLX-PR-1;RLX Builders;1|RLX-I1|RLX Cement|2,500.00|2|RLX-I2|RLX Steel Bar|1,510.00|TOTAL|4,010.00",
        "RLX-CP-1;RLX-P RLX Chapel;1|RLX Cement|2,500.00|2|RLX Steel Bar|1,510.00|TOTAL|4,010.00"})
    void receivingDocumentsPrintTheirLinesAndTotal(String no, String party, String lines) throws Exception {
        List<String> printed = texts(viewed(() -> {
            if (no.contains("RR")) {
                ReportLoader.showReceivingReport(no, em);
            } else if (no.contains("PR")) {
                ReportLoader.showPaymentRequest(no, em);
            } else {
                ReportLoader.showContractorsPayment(no, em);
            }
        }));
        // The printed texts are joined with '|', so the expected sequence must appear in that
        // order with nothing printed between its items.
        assertTrue(String.join("|", printed).contains(lines), printed.toString());
        assertTrue(printed.containsAll(List.of(no, "04/11/1993", party, "RLX received", USER)));
    }

    @Test
    void checkClearingAdvisoryListsTheUnpaidChecksDue() throws Exception {
        // The "1" run is expected to show only the check due today and the "2" run only the check
        // due tomorrow. The customer and house expected are those of RLX-A1, the account named by
        // the sale line both checks refer to.
        List<String> today = texts(viewed(() -> ReportLoader.CheckClearingAdvisory(new Date(), null, USER, "1", em)));
        assertEquals(List.of("CRRLX-C0", "Rt9lastname, Ana M", "RLX Gardens, Block - B9, Lot - 7 Model - Lawn", "RLX check 0", "RLX Bank", "RLX-CLR-0"),
                row(today, "CRRLX-C0", 6));
        assertFalse(today.contains("CRRLX-C1"));
        List<String> tomorrow = texts(viewed(() -> ReportLoader.CheckClearingAdvisory(new Date(), null, USER, "2", em)));
        assertTrue(tomorrow.contains("RLX-CLR-1") && !tomorrow.contains("RLX-CLR-0"));
        assertTrue(tomorrow.contains("Prepared by: " + USER));
    }

    @Test
    void intermentAdvisoryListsTheUnapprovedIntermentsOfTheWeek() throws Exception {
        // Only the unapproved interment three days out is listed. The approved one on the same day
        // ("31") and the one ten days out ("100") must both be absent.
        List<String> printed = texts(viewed(() -> ReportLoader.IntermentAdvisory(new Date(), USER, em)));
        assertEquals(List.of("RLX-A1", "Rt9lastname, Ana M", "Lot-7", "RLX Burial"), row(printed, "RLX-A1", 4));
        assertTrue(printed.contains("RLX Deceased 30"));
        assertFalse(printed.contains("RLX Deceased 31") || printed.contains("RLX Deceased 100"));
    }

    @Test
    void billingAdvisoryPrintsTheRowsOfTheGrid() throws Exception {
        // The form is opened by its window title. jButton1 loads the grid for the chosen date
        // filter, and jButton2 prints it.
        Reminders form = Ui.open(Reminders.class, "Billing Advisory - DP");
        SwingUtilities.invokeAndWait(() -> {
            named(form, "dateFilter", JComboBox.class).setSelectedItem("A Week");
            named(form, "jButton1", JButton.class).doClick();
        });
        List<String> bills = column(named(form, "summaryTable", JTable.class), "TransactionNo");
        assertTrue(bills.contains("ARRLX-R1"));
        assertFalse(bills.contains("ARRLX-R2") || bills.contains("ARRLX-R3") || bills.contains("ARRLX-R4"));
        List<String> printed = texts(viewed(() -> named(form, "jButton2", JButton.class).doClick()));
        assertTrue(printed.containsAll(bills));
        // One date is printed per bill row, so the count of dd/MM/yyyy-shaped texts must equal the
        // number of grid rows.
        assertEquals(bills.size(), printed.stream().filter(t -> t.matches("\\d\\d/\\d\\d/\\d{4}")).count());
        assertEquals(List.of("ARRLX-R1", "Rt9lastname, Ana M", "RLX Gardens, Block - B9, Lot -7 Model- Lawn"), row(printed, "ARRLX-R1", 3));
    }
}
