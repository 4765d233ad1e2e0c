package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Houseaccountsummary;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import testsupport.Ui;

/**
 * What the report tests share: the report that a ReportLoader call shows, read back as its texts or as lines of text,
 * the texts of the PDF it writes, the masters a sale needs, and an account with its reservation as Summary saves it.
 */
final class ReportPrint {

    private ReportPrint() {
    }

    /** Runs the call on the event thread; it must show no message and open one viewer, whose print is returned (the viewer is closed). */
    static JasperPrint viewed(Runnable call) throws Exception {
        // Exactly one viewer must open; a call showing two reports, or none, fails here.
        List<JasperPrint> prints = Ui.viewed(() -> Ui.answering("OK", call));
        assertEquals(1, prints.size(), "reports shown");
        return prints.get(0);
    }

    /** Runs the call on the event thread; returns the lines of the report it shows (cells joined by " | "). */
    static List<String> rows(Runnable loaderCall) throws Exception {
        return lines(viewed(loaderCall));
    }

    /** Runs the action on the event thread; returns the lines of each report it shows, in the order shown. */
    static List<List<String>> prints(Runnable action) throws Exception {
        List<List<String>> prints = new ArrayList<List<String>>();
        for (JasperPrint print : Ui.viewed(() -> Ui.answering("OK", action))) {
            prints.add(lines(print));
        }
        return prints;
    }

    /** The texts of the print in page and band order, one entry per text element. */
    static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    // String.valueOf turns a null text into "null", so the list keeps one entry
                    // per element.
                    texts.add(String.valueOf(((JRPrintText) e).getFullText()));
                }
            }
        }
        return texts;
    }

    /** The n texts that follow the first one equal to the given text (itself included). */
    static List<String> row(List<String> texts, String first, int n) {
        // Only the first occurrence counts; near the end the sublist is shorter than n.
        int i = texts.indexOf(first);
        assertTrue(i >= 0, first + " not in " + texts);
        return texts.subList(i, Math.min(i + n, texts.size()));
    }

    /** The texts of a grid's column. */
    static List<String> column(JTable table, String header) throws Exception {
        return Ui.onEdt(() -> {
            List<String> values = new ArrayList<String>();
            for (int r = 0; r < table.getRowCount(); r++) {
                // getColumnIndex throws IllegalArgumentException if no column has that header;
                // rows are read in view order.
                values.add(String.valueOf(table.getValueAt(r, table.getColumnModel().getColumnIndex(header))));
            }
            return values;
        });
    }

    /** Runs the call (a loader that writes tmpdir/NAME.pdf and opens it with the desktop), answering its panes; returns the pages' texts. */
    static List<String> pdf(String name, Runnable call) throws Exception {
        return Ui.pdf(name, () -> Ui.answering("OK", call));
    }

    /**
     * Texts are grouped by exact Y and ordered by X, so a cell one pixel off its row becomes a
     * line of its own, and two texts at the same X and Y keep only the last. Blank texts are
     * dropped and the rest are trimmed. For example, "TOTAL" at (10, 500) and "89,600.00" at (400,
     * 500) give "TOTAL | 89,600.00".
     */
    private static List<String> lines(JasperPrint print) {
        List<String> rows = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            TreeMap<Integer, TreeMap<Integer, String>> lines = new TreeMap<Integer, TreeMap<Integer, String>>();
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText && ((JRPrintText) element).getFullText() != null
                        && !((JRPrintText) element).getFullText().isBlank()) {
                    lines.computeIfAbsent(element.getY(), y -> new TreeMap<Integer, String>())
                            .put(element.getX(), ((JRPrintText) element).getFullText().trim());
                }
            }
            for (TreeMap<Integer, String> line : lines.values()) {
                rows.add(String.join(" | ", line.values()));
            }
        }
        return rows;
    }

    /** The detail lines: those after the column header line starting with the text, up to the line starting with the end text. */
    static List<String> detail(List<String> rows, String header, String end) {
        // There is no bounds check, so a missing header or end line ends in
        // IndexOutOfBoundsException. The end is sought only after the header and neither is
        // returned; for example, [title, header, a, b, TOTAL] gives [a, b].
        int from = 0;
        while (!rows.get(from).startsWith(header)) {
            from++;
        }
        int to = from + 1;
        while (!rows.get(to).startsWith(end)) {
            to++;
        }
        return rows.subList(from + 1, to);
    }

    /** The first line holding the text, or null. */
    static String line(List<String> rows, String text) {
        // A substring match, so the text must be specific enough to hit only the intended line.
        return rows.stream().filter(row -> row.contains(text)).findFirst().orElse(null);
    }

    /**
     * Site {p}S, phase P-{p}01, block {p}B, class {p}K, customers {p}C1, {p}C2 with their subsidiaries, broker {p}BR
     * with agent {p}AG and sales manager {p}SM, burial {p}BU and a 2-year installment term {p}TM.
     */
    static void masters(String p) {
        // Each LAST_INSERT_ID() takes the person inserted just before it, so every person
        // statement must stay directly ahead of the customer, sales manager or agent that uses it.
        String[] statements = {
            "INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate) VALUES ('#S', '# Site', 'Finisterre', '-', '-', '-', 'A', @)",
            "INSERT INTO subdivision (SubdivisionCode, SubdivisionName, Location, SiteCode, CreatedID, CreatedDate) VALUES ('P-#01', 'Phase #', '-', '#S', @)",
            "INSERT INTO block (BlockCode, BlockName, Description, CreatedID, CreatedDate) VALUES ('#B', '#B', '-', @)",
            "INSERT INTO category (CategoryCode, CategoryDesc, CreatedID, CreatedDate) VALUES ('#K', 'Class #', @)",
            "INSERT INTO person (LastName, FirstName, MiddleName, ResidenceAddress, CreatedID, CreatedDate) VALUES ('Santos#', 'Juan', 'Cruz', '1 Main St', @)",
            "INSERT INTO customer (CustomerNo, CustomerID, Status, CreatedID, CreatedDate) VALUES ('#C1', LAST_INSERT_ID(), 'A', @)",
            "INSERT INTO person (LastName, FirstName, MiddleName, ResidenceAddress, CreatedID, CreatedDate) VALUES ('Lopez#', 'Maria', 'Dela', '2 Side St', @)",
            "INSERT INTO customer (CustomerNo, CustomerID, Status, CreatedID, CreatedDate) VALUES ('#C2', LAST_INSERT_ID(), 'A', @)",
            "INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate) VALUES ('#C1', 'Santos#', 'A', @), ('#C2', 'Lopez#', 'A', @)",
            "INSERT INTO broker (BrokerCode, BrokerName, Status, CreatedID, CreatedDate) VALUES ('#BR', 'Realty #', 'A', @)",
            "INSERT INTO person (LastName, FirstName, MiddleName, CreatedID, CreatedDate) VALUES ('Lim#', 'Ben', 'Co', @)",
            "INSERT INTO salesmanager (SalesManagerNo, SalesManagerID, Status, CreatedID, CreatedDate) VALUES ('#SM', LAST_INSERT_ID(), 'A', @)",
            "INSERT INTO person (LastName, FirstName, MiddleName, CreatedID, CreatedDate) VALUES ('Reyes#', 'Ana', 'Bo', @)",
            "INSERT INTO agent (AgentNo, BrokerCode, SalesManagerNo, AgentID, Status, CreatedID, CreatedDate) VALUES ('#AG', '#BR', '#SM', LAST_INSERT_ID(), 'A', @)",
            "INSERT INTO burial (BurialCode, BurialName, Price, Status, CreatedID, CreatedDate) VALUES ('#BU', 'Regular', 0, 'A', @)",
            "INSERT INTO terms (TermCode, TermDesc, NumberOfDays, ReferenceDate, Status, Increase, InterestTwentyDp, InterestZeroDp, Discount, AtNeedIncrease,"
                    + " CreatedID, CreatedDate) VALUES ('#TM', 'Installment 2 Years', 730, 'M', 'A', 0, 0.12, 0.15, 0, 0, @)"};
        for (int i = 0; i < statements.length; i++) {
            // '#' becomes the prefix and '@' the creator and creation time; the prefix is put in
            // first.
            statements[i] = statements[i].replace("#", p).replace("@", "'admin', NOW()");
        }
        Ui.sql(statements);
    }

    /** A house of the phase in the block, with lots of the Lawn Lot model and the class, each of the amount. */
    static void house(String p, String code, String block, String section, double amount, String... lots) {
        Ui.sql("INSERT INTO house (HouseCode, BlockCode, SubdivisionCode, Section, CreatedID, CreatedDate) VALUES ('" + code + "', '" + block + "', 'P-" + p + "01', '" + section + "', 'admin', NOW())");
        for (String lot : lots) {
            // One housedetails row per lot, all of the same amount; Model is 'T-00000001' and Type
            // is the class {p}K.
            Ui.sql("INSERT INTO housedetails (FullyPaid, HouseCode, Lot, Model, Type, Amount, UnitNo, CreatedID, CreatedDate)"
                    + " VALUES (0, '" + code + "', '" + lot + "', 'T-00000001', '" + p + "K', " + amount + ", '" + lot + "', 'admin', NOW())");
        }
    }

    /**
     * The account as Customer Transactions › Summary saves it: the account on the house through the agent, its prices
     * from the house, and the reservation due that Accounting.createARVoucherReservation writes.
     */
    static Houseaccountsummary account(EntityManager entityManager, String p, String accountNo, String houseCode, String customerNo, String agentNo, String confirmDate) {
        // The sales manager and the broker come from the agent row; with no such agent nothing is
        // inserted and find returns null.
        Ui.sql("INSERT INTO houseaccountsummary (AccountNo, ConfirmDate, UnitPrice, BasePrice, Status, HouseCode, AgentNo, SalesManagerNo, BrokerCode, TermCode,"
                + " BurialCode, CustomerNo, DpRate, Type, CreatedID, CreatedDate) SELECT '" + accountNo + "', '" + confirmDate + "', 0, 0, 'R', '" + houseCode + "', AgentNo,"
                + " SalesManagerNo, BrokerCode, '" + p + "TM', '" + p + "BU', '" + customerNo + "', 0.2, 'P', 'admin', NOW() FROM agent WHERE AgentNo = '" + agentNo + "'");
        Houseaccountsummary has = entityManager.find(Houseaccountsummary.class, accountNo);
        // The house and its details were inserted by native SQL, so the house is refreshed before
        // getTCP and getAmount are read.
        entityManager.refresh(has.getHouseCode());
        // Begun here for the price updates and the reservation voucher; this method does not
        // commit it.
        entityManager.getTransaction().begin();
        has.setUnitPrice(has.getHouseCode().getTCP());
        has.setBasePrice(has.getHouseCode().getAmount());
        Accounting.createARVoucherReservation(has, entityManager);
        return has;
    }
}
