/*
 * Drives each report form of the running main window against a seeded test database. start inserts
 * one fixed set of sites, lots, accounts, brokers and vouchers, opens an EntityManager and logs in
 * as the seeded rf-admin user. Each test opens a form through its menu item and sets the filter
 * fields on the event thread. It then presses Load and compares chosen grid columns, joined into
 * strings by rows. It then presses Print and reads back the text of the JasperPrint the viewer
 * receives. closeForms closes every internal frame after each test, so open never finds a frame
 * left over from an earlier test.
 */
package form.report;

import static form.MainWindowTest.click;
import static form.MainWindowTest.desktop;
import static form.MainWindowTest.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.button;
import static testsupport.Ui.named;
import static testsupport.Ui.onEdt;

import com.toedter.calendar.JDateChooser;

import entity.Account;
import entity.Site;
import entity.Subdivision;
import entity.Subsidiary;

import form.BaseForm;
import form.MainMDI;
import form.MainWindowTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The report forms, each opened from its menu item of the running main window: choose the filters,
 * Load (the grid), Print (the report the viewer shows, read back from the viewer).
 */
class ReportFormsTest {

    /**
     * Look and feel in force before the main window starts; stop puts it back so later test
     * classes run under it.
     */
    private static LookAndFeel lookAndFeel;
    private static MainMDI main;
    /**
     * Used only to fetch entities and generated IDs for the filter fields; it is not the forms'
     * own EntityManager.
     */
    private static EntityManager em;

    @BeforeAll
    static void start() throws Exception {
        lookAndFeel = UIManager.getLookAndFeel();
        // The CreatedID and CreatedDate pair that most seeded rows end with, spliced into each
        // VALUES list.
        String by = "'admin', NOW()";
        // The statements run in order, and LAST_INSERT_ID() ties the customer to the person row
        // and the account contract to the contract file row, so each of those pairs must stay
        // adjacent. RF-A1 sells house RF-H2 (lot RF-L2, block RF-B1) through broker RF-BR1, and
        // RF-A2 sells RF-H4 (RF-L4, block RF-B2) through RF-BR2. RF-H1 and RF-H3 stay unsold.
        // AR-RF-1 falls due seven days after today, CR-RF-1 and CV-RF-1 carry different check
        // numbers, the JV lines post to RF-ACC, and AP-RF-1 and CV-RF-2 post to RF-ACC2 under
        // RF-PRJ.
        Ui.sql(
                "INSERT INTO user (UserCode, Password, LastName, FirstName, MiddleName, GroupCode, Status, CreatedID, CreatedDate)"
                + " VALUES ('rf-admin', 'rf-pass', 'Reporter', 'RF', '', 'ADMIN', 'A', " + by + ")",
                "INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate)"
                + " VALUES ('RF-SITE', 'RF Site', 'RF', '', '', '', 'A', " + by + ")",
                "INSERT INTO subdivision (SubdivisionCode, SubdivisionName, Location, SiteCode, CreatedID, CreatedDate)"
                + " VALUES ('RF-PH', 'RF Phase', '', 'RF-SITE', " + by + ")",
                "INSERT INTO block (BlockCode, BlockName, Description, CreatedID, CreatedDate)"
                + " VALUES ('RF-B1', 'RF Block 1', '', " + by + "), ('RF-B2', 'RF Block 2', '', " + by + ")",
                "INSERT INTO house (HouseCode, BlockCode, SubdivisionCode, Section, CreatedID, CreatedDate) VALUES ('RF-H1', 'RF-B1', 'RF-PH', '', "
                + by + "), ('RF-H2', 'RF-B1', 'RF-PH', '', " + by + "), ('RF-H3', 'RF-B2', 'RF-PH', '', " + by + "), ('RF-H4', 'RF-B2', 'RF-PH', '', " + by + ")",
                "INSERT INTO housedetails (HouseCode, Lot, Model, Type, Amount, FullyPaid, UnitNo, CreatedID, CreatedDate) VALUES ('RF-H1', 'RF-L1', 'M', 'T', 1, 0, '', "
                + by + "), ('RF-H2', 'RF-L2', 'M', 'T', 1, 0, '', " + by + "), ('RF-H3', 'RF-L3', 'M', 'T', 1, 0, '', " + by + "), ('RF-H4', 'RF-L4', 'M', 'T', 1, 0, '', " + by + ")",
                "INSERT INTO person (LastName, FirstName, MiddleName, CreatedID, CreatedDate) VALUES ('Buyer', 'RF', '', " + by + ")",
                "INSERT INTO customer (CustomerNo, CustomerID, Status, CreatedID, CreatedDate) VALUES ('RF-C1', LAST_INSERT_ID(), 'A', " + by + ")",
                "INSERT INTO terms (TermCode, TermDesc, NumberOfDays, ReferenceDate, Status, CreatedID, CreatedDate) VALUES ('RF-T', 'RF Terms', 0, 'D', 'A', " + by + ")",
                "INSERT INTO broker (BrokerCode, BrokerName, RealtyName, Status, CreatedID, CreatedDate)"
                + " VALUES ('RF-BR1', 'RF Broker One', 'RF', 'A', " + by + "), ('RF-BR2', 'RF Broker Two', 'RF', 'A', " + by + ")",
                "INSERT INTO houseaccountsummary (AccountNo, ConfirmDate, UnitPrice, BasePrice, Status, HouseCode, AgentNo, SalesManagerNo, BrokerCode, TermCode,"
                + " BurialCode, CustomerNo, DpRate, Type, CreatedID, CreatedDate) VALUES ('RF-A1', '2001-02-03', 1000, 1000, 'A', 'RF-H2', '', '', 'RF-BR1', 'RF-T', '', 'RF-C1', 0, 'P', "
                + by + "), ('RF-A2', '2001-02-04', 2000, 2000, 'A', 'RF-H4', '', '', 'RF-BR2', 'RF-T', '', 'RF-C1', 0, 'P', " + by + ")",
                "INSERT INTO houseaccount (EntryDate, AccountDate, Amount, AccountNo, AccountTypeID, Status, PrincipalAmount, InterestAmount, BalanceAmount, VatAmount,"
                + " AmortizationAmount, McfAmount, CreatedID, CreatedDate) VALUES (NOW(), NOW(), 300, 'RF-A1', 9, 'A', 0, 0, 0, 0, 0, 0, " + by + ")",
                "INSERT INTO contractfile (ContractName, ContractFile, Status, Type, CreatedID, CreatedDate) VALUES ('RF Deed', '', 'A', 9, " + by + ")",
                "INSERT INTO accountcontract (ContractFileID, AccountNo, Status, CreatedID, CreatedDate) VALUES (LAST_INSERT_ID(), 'RF-A2', 'A', 'admin', CURDATE())",
                "INSERT INTO account (AccountNo, AccountName, AccountType, Nature, Status, CreatedDate)"
                + " VALUES ('RF-ACC', 'RF Ledger', 'A', 'DR', 'A', NOW()), ('RF-ACC2', 'RF Payables', 'L', 'CR', 'A', NOW())",
                "INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate)"
                + " VALUES ('RF-SUB', 'RF Sub', 'A', " + by + "), ('RF-PRJ', 'RF Project Sub', 'A', " + by + ")",
                "INSERT INTO project (ProjectNo, ProjectName, Location, CreatedID, CreatedDate) VALUES ('RF-PRJ', 'RF Project', 'RF', " + by + ")",
                "INSERT INTO vouchersummary (TransactionNo, TransactionDate, CreatedID, CreatedDate) VALUES ('AR-RF-1', NOW(), " + by + "), ('AR-RF-2', '2001-02-05', "
                + by + "), ('CR-RF-1', '2001-03-01', " + by + "), ('CV-RF-1', '2001-03-01', " + by + "), ('JV-RF-1', '2001-04-02', " + by + "), ('JV-RF-2', '2001-04-03', "
                + by + "), ('AP-RF-1', '2001-05-02', " + by + "), ('CV-RF-2', '2001-05-03', " + by + ")",
                voucher("AR-RF-1", "DR", 300, "NULL", "NULL", "CURDATE() + INTERVAL 7 DAY", "'Downpayment'", "NULL"),
                voucher("AR-RF-2", "DR", 500, "NULL", "NULL", "NULL", "'Amortization'", "NULL"),
                voucher("CR-RF-1", "DR", 700, "NULL", "NULL", "'2001-03-05'", "NULL", "'RF-CHK-1'"),
                voucher("CV-RF-1", "CR", 800, "NULL", "NULL", "'2001-03-06'", "NULL", "'RF-CHK-2'"),
                voucher("JV-RF-1", "DR", 100, "'RF-ACC'", "'RF-SUB'", "NULL", "'RF first'", "NULL"),
                voucher("JV-RF-2", "CR", 30, "'RF-ACC'", "NULL", "NULL", "'RF second'", "NULL"),
                voucher("AP-RF-1", "CR", 1000, "'RF-ACC2'", "'RF-PRJ'", "NULL", "NULL", "NULL"),
                voucher("CV-RF-2", "DR", 400, "'RF-ACC2'", "'RF-PRJ'", "NULL", "NULL", "NULL"));
        // Opened after the inserts, so every find and native query below sees the seeded rows.
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Logs in with the user row inserted above, so it must come after the seeding.
        main = MainWindowTest.start(new ArrayList<String>(), "rf-admin", "rf-pass");
    }

    /** A voucher line; AR lines refer to RF-A1's account entry. */
    private static String voucher(String no, String nature, double amount, String account, String subsidiary, String due, String explanation, String checkNo) {
        // account and subsidiary come as quoted codes or the literal NULL and are turned into IDs
        // by subquery; a NULL code matches no row, so the ID is NULL. due, explanation and checkNo
        // are spliced in as SQL text, which is why callers quote them. For example,
        // voucher("JV-RF-2", "CR", 30, "'RF-ACC'", "NULL", ...) stores RF-ACC's AccountID, a NULL
        // SubsidiaryID and the amount 30.0.
        return "INSERT INTO voucher (TransactionNo, Nature, Amount, AccountID, SubsidiaryID, DueDate, Explanation, CheckNo, Bank, Reference, Status, CreatedID, CreatedDate)"
                + " VALUES ('" + no + "', '" + nature + "', " + amount + ", (SELECT AccountID FROM account WHERE AccountNo = " + account + "),"
                + " (SELECT SubsidiaryID FROM subsidiary WHERE SubsidiaryCode = " + subsidiary + "), " + due + ", " + explanation + ", " + checkNo + ", 'RF Bank',"
                + (no.startsWith("AR") ? " (SELECT AccountID FROM houseaccount WHERE AccountNo = 'RF-A1')" : " NULL") + ", 'A', 'admin', NOW())";
    }

    @AfterAll
    static void stop() throws Exception {
        // Disposes the main window first, then restores the look and feel saved in start.
        MainWindowTest.dispose(main);
        UIManager.setLookAndFeel(lookAndFeel);
    }

    @AfterEach
    void closeForms() throws Exception {
        // invokeAndWait finishes the closing on the event thread before the next test starts;
        // doDefaultCloseAction runs each frame's own close handling.
        SwingUtilities.invokeAndWait(() -> {
            for (JInternalFrame frame : desktop(main).getAllFrames()) {
                frame.doDefaultCloseAction();
            }
        });
    }

    @Test
    void availableShowsAndPrintsTheFreeLotsOfThePhaseAndBlock() throws Exception {
        // Of the four seeded houses only RF-H1 and RF-H2 lie in block RF-B1, and RF-H2 is sold to
        // RF-A1, so only lot RF-L1 should remain.
        OpenHouses form = open("Available", OpenHouses.class);
        onEdt(() -> {
            named(form, "subdivisionField", BaseLookup.class).setEntity(em.find(Subdivision.class, "RF-PH"));
            named(form, "blockComboBox", JComboBox.class).setSelectedItem("RF Block 1");
        });
        load(form);
        // Columns 0 to 3 give the phase name, block name, lot and model.
        assertEquals(Arrays.asList("RF Phase RF Block 1 RF-L1 M"), rows(form, 0, 1, 2, 3));
        String printed = print(form, "OpenHouses");
        // RF-L2 being absent shows the sold lot is left out; RF-L3 being absent shows the other
        // block is left out.
        assertTrue(printed.contains("RF-L1") && !printed.contains("RF-L2") && !printed.contains("RF-L3"), printed);
    }

    @Test
    void billingAdvisoryShowsAndPrintsTheDownPaymentsDueInTheChosenTime() throws Exception {
        Reminders form = open("Billing Advisory - DP", Reminders.class);
        // AR-RF-1 is due seven days ahead, so the Today filter must leave it out while A Week, set
        // below, takes it in.
        onEdt(() -> named(form, "dateFilter", JComboBox.class).setSelectedItem("Today"));
        load(form);
        assertFalse(rows(form, 0).contains("AR-RF-1"));
        onEdt(() -> named(form, "dateFilter", JComboBox.class).setSelectedItem("A Week"));
        load(form);
        // The row joins the transaction, the customer, the lot description and the 300.0 amount of
        // AR-RF-1.
        assertTrue(rows(form, 0, 1, 2, 3).contains("AR-RF-1 Buyer, RF  RF Phase, Block - RF-B1, Lot -RF-L2 Model- M 300.0"), rows(form, 0, 1, 2, 3).toString());
        assertTrue(print(form, "Advisory_Reminder").contains("AR-RF-1"));
    }

    @Test
    void contractAdvisoryListsTheContractsAndTheCollectionDemandsDue() throws Exception {
        ContractMonitoring form = open("Contract Advisory", ContractMonitoring.class);
        // Loads with the form's default filters, so it must list both seeded accounts.
        load(form);
        List<String> rows = rows(form, 0, 3, 4);
        // RF-A1's collection demand carries the date of AR-RF-2, the amortization voucher that
        // refers to RF-A1's account entry. RF-A2's row starts with the contract name RF Deed, and
        // only a prefix is matched because its remaining column is not fixed by the seed.
        assertTrue(rows.contains("RF-A1 Collection Demand 2001-02-05") && rows.stream().anyMatch(r -> r.startsWith("RF-A2 RF Deed ")), rows.toString());
    }

    @Test
    void checkMonitoringShowsAndPrintsTheChecksOfTheTypeDueInThePeriod() throws Exception {
        Checks form = open("Check Monitoring", Checks.class);
        onEdt(() -> {
            // CR-RF-1 and CV-RF-1 both fall inside this period, so only the type filter separates
            // them.
            named(form, "typeComboBox", JComboBox.class).setSelectedItem("CV");
            period(form, "2001-03-01", "2001-03-31");
        });
        load(form);
        // Columns 0, 4, 6 and 7 give the transaction, check number, amount and status word.
        assertEquals(Arrays.asList("CV-RF-1 RF-CHK-2 800.0 Outstanding"), rows(form, 0, 4, 6, 7));
        String printed = print(form, "CheckMonitoring");
        // RF-CHK-1 belongs to CR-RF-1, so finding it would mean the type filter was ignored in the
        // printed report.
        assertTrue(printed.contains("RF-CHK-2") && !printed.contains("RF-CHK-1"), printed);
    }

    @Test
    void ledgerShowsTheRunningBalanceAndPrintsTheGeneralOrTheSubsidiaryLedger() throws Exception {
        Ledger form = open("Ledger", Ledger.class);
        // AccountID is generated by the database, so it is read back by native query and converted
        // through Number, whatever numeric type the driver returns.
        Object account = em.createNativeQuery("SELECT AccountID FROM account WHERE AccountNo = 'RF-ACC'").getSingleResult();
        onEdt(() -> {
            named(form, "accountField", BaseLookup.class).setEntity(em.find(Account.class, ((Number) account).intValue()));
            period(form, "2001-04-01", "2001-04-30");
        });
        load(form);
        // Columns 1, 6, 7 and 8 give the transaction, debit, credit and running balance: JV-RF-1
        // debits 100, giving a balance of 100, and JV-RF-2 credits 30, giving 100 - 30 = 70.
        assertEquals(Arrays.asList("JV-RF-1 100.0 0.0 100.0", "JV-RF-2 0.0 30.0 70.0"), rows(form, 1, 6, 7, 8));
        String general = print(form, "GeneralLedger");
        assertTrue(general.contains("JV-RF-1") && general.contains("JV-RF-2"), general);
        // from a later start the running balance still opens with the sum of the earlier lines
        onEdt(() -> period(form, "2001-04-03", "2001-04-30"));
        load(form);
        // The balance of 70 holds the 100 of JV-RF-1, which now lies before the start date.
        assertEquals(Arrays.asList("JV-RF-2 0.0 30.0 70.0"), rows(form, 1, 6, 7, 8));
        // Restores the full period so the subsidiary load below covers both JV lines again.
        onEdt(() -> period(form, "2001-04-01", "2001-04-30"));

        Object subsidiary = em.createNativeQuery("SELECT SubsidiaryID FROM subsidiary WHERE SubsidiaryCode = 'RF-SUB'").getSingleResult();
        // With a subsidiary chosen the form works as a subsidiary ledger, and only JV-RF-1 carries
        // RF-SUB.
        onEdt(() -> named(form, "subsidiaryField", BaseLookup.class).setEntity(em.find(Subsidiary.class, ((Number) subsidiary).intValue())));
        load(form);
        assertEquals(Arrays.asList("JV-RF-1 RF Sub 100.0"), rows(form, 1, 4, 8));
        // The report name changes with the subsidiary filter, so this checks that the other report
        // was chosen.
        String ledger = print(form, "SubsidiaryLedger");
        assertTrue(ledger.contains("JV-RF-1") && !ledger.contains("JV-RF-2"), ledger);
    }

    @Test
    void projectSummaryTotalsPrintsAndViewsTheChosenProject() throws Exception {
        ProjectSummary form = open("Project Summary", ProjectSummary.class);
        // click is given RF-PRJ along with the Select button, and the next line checks that the
        // project field then holds RF-PRJ.
        assertEquals(Arrays.asList(), click(button(form, "Select"), "RF-PRJ"));
        assertEquals("RF-PRJ", onEdt(() -> named(form, "projectField", JTextField.class).getText()));
        onEdt(() -> period(form, "2001-05-01", "2001-05-31"));
        load(form);
        // The totals come from AP-RF-1 crediting 1000 and CV-RF-2 debiting 400, leaving 1000 - 400
        // = 600.
        assertEquals(Arrays.asList("RF-PRJ RF Project 1000.0 400.0 600.0"), rows(form, 0, 1, 3, 4, 5));
        String printed = print(form, "ProjectSummary");
        assertTrue(printed.contains("AP-RF-1") && printed.contains("CV-RF-2"), printed);

        // View acts on the selected grid row, so row 0 is selected first; it must yield one entry
        // per voucher of the project.
        onEdt(() -> named(form, "resultTable", JTable.class).setRowSelectionInterval(0, 0));
        List<String> vouchers = click(button(form, "View"));
        assertEquals(2, vouchers.size());
        assertTrue(vouchers.toString().contains(" AP-RF-1 RF Project Sub ") && vouchers.toString().contains(" CV-RF-2 RF Project Sub "), vouchers.toString());
    }

    @Test
    void dailySalesPerBrokerShowsThePeriodsSalesOfTheChosenBrokerAndPrintsThemPerBrokerOrPerSite() throws Exception {
        BrokerSales form = open("Daily Sales per Broker", BrokerSales.class);
        // click is given RF-BR1 along with the Add button, which must leave that broker in the
        // salesman table.
        assertEquals(Arrays.asList(), click(button(form, "Add"), "RF-BR1"));
        // the Broker List closed without a choice leaves the chosen brokers as they were
        Ui.watching(dialog -> dialog.setVisible(false), button(form, "Add")::doClick);
        // Still exactly one broker row after the dialog was dismissed.
        assertEquals(1, onEdt(() -> named(form, "salesmanTable", JTable.class).getRowCount()));
        // Both confirm dates fall in this period, so only the broker filter keeps RF-A2 out.
        onEdt(() -> period(form, "2001-02-01", "2001-02-28"));
        load(form);
        // Columns 0, 1, 6 and 7 give the broker name, account, lot and the 1000.0 unit price of
        // RF-A1.
        assertEquals(Arrays.asList("RF Broker One RF-A1 RF-L2 1000.0"), rows(form, 0, 1, 6, 7));
        String broker = print(form, "DailySalesPerBroker");
        assertTrue(broker.contains("RF-A1") && !broker.contains("RF-A2"), broker);

        // Choosing a site switches Print to the per-site report, which must still keep to RF-BR1's
        // sales.
        onEdt(() -> named(form, "siteField", BaseLookup.class).setEntity(em.find(Site.class, "RF-SITE")));
        String site = print(form, "SalesmanSalesR1");
        assertTrue(site.contains("RF-A1") && !site.contains("RF-A2"), site);
    }

    /** Clicks the menu item and returns the form it opened (or brought to front). */
    private static <T extends BaseForm> T open(String menu, Class<T> type) throws Exception {
        // The list click returns must be empty; the first internal frame of the requested type is
        // returned, which relies on closeForms having closed earlier frames.
        assertEquals(Arrays.asList(), click(item(main, menu)));
        for (JInternalFrame frame : onEdt(() -> desktop(main).getAllFrames())) {
            if (type.isInstance(frame)) {
                return type.cast(frame);
            }
        }
        throw new AssertionError(menu + " opened no " + type.getSimpleName());
    }

    private static void period(BaseForm form, String from, String to) throws Exception {
        // Callers run this inside onEdt because it sets Swing components; the date format is local
        // to each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        named(form, "startDateField", JDateChooser.class).setDate(format.parse(from));
        named(form, "endDateField", JDateChooser.class).setDate(format.parse(to));
    }

    private static void load(BaseForm form) throws Exception {
        // Load must return an empty list from click, like every other button pressed through this
        // helper.
        assertEquals(Arrays.asList(), click(button(form, "Load")));
    }

    /** Clicks Print and returns the text of the report the viewer shows, checking the report's name. */
    private static String print(BaseForm form, String report) throws Exception {
        // Takes the first JasperPrint Ui.viewed collects while Print runs; the name check tells
        // one report apart from another on the same form, such as GeneralLedger and
        // SubsidiaryLedger.
        JasperPrint print = Ui.viewed(() -> click(button(form, "Print"))).get(0);
        assertEquals(report, print.getName());
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            text(page.getElements(), sb);
        }
        return sb.toString();
    }

    /**
     * Text elements can sit inside frames, so frames are walked recursively; each text becomes one
     * line, and other elements are skipped.
     */
    private static void text(List<JRPrintElement> elements, StringBuilder sb) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) {
                sb.append(((JRPrintText) element).getFullText()).append('\n');
            } else if (element instanceof JRPrintFrame) {
                text(((JRPrintFrame) element).getElements(), sb);
            }
        }
    }

    /** The rows of the form's grid, each the given columns joined by blanks. */
    private static List<String> rows(BaseForm form, int... columns) throws Exception {
        return onEdt(() -> {
            // Reads whichever JTable Ui.find locates in the content pane, on the event thread.
            JTable table = Ui.find(form.getContentPane(), JTable.class);
            List<String> rows = new ArrayList<String>();
            for (int row = 0; row < table.getRowCount(); row++) {
                StringBuilder sb = new StringBuilder();
                for (int column : columns) {
                    // A blank goes between columns but not before the first, and values pass
                    // through StringBuilder.append(Object), so a null cell shows as null. For
                    // example, columns 1, 6, 7 and 8 of JV-RF-1 join to "JV-RF-1 100.0 0.0 100.0".
                    sb.append(sb.length() == 0 ? "" : " ").append(table.getValueAt(row, column));
                }
                rows.add(sb.toString());
            }
            return rows;
        });
    }
}
