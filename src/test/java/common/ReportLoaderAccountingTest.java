/*
 * Checks the accounting books (trial balance, balance sheet, income statement, general and
 * subsidiary ledgers), the chart of accounts and subsidiary lists, the printed voucher documents,
 * the check, and the Check Monitoring print, all produced by ReportLoader. The data() setup writes
 * a small 1993 set of vouchers, plus five long vouchers dated 1994, in one transaction. Every test
 * reads those rows through the shared EntityManager, so the expected figures below are worked out
 * from exactly these fixtures. The Swing test drives the Checks form on the event thread and then
 * compares its grid with the printed text.
 */
package common;

import static common.ReportPrint.column;
import static common.ReportPrint.pdf;
import static common.ReportPrint.row;
import static common.ReportPrint.texts;
import static common.ReportPrint.viewed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.named;

import com.toedter.calendar.JDateChooser;

import entity.Account;
import entity.Headaccount;
import entity.Subsidiary;
import entity.Subsidiarytype;
import entity.Voucher;
import entity.Vouchersummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import form.report.Checks;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import testsupport.Ui;

/** The accounting books and voucher documents, filled through ReportLoader on vouchers written as entities. */
class ReportLoaderAccountingTest {

    /**
     * Shared by all tests. It is opened once by Ui.login in data() and is also the EntityManager
     * passed to every ReportLoader call.
     */
    static EntityManager em;
    /**
     * Kept so tests can pass account IDs to the ledger reports. Only cash and receivable sit under
     * the head account; the other four have no head account.
     */
    static Account cash, receivable, payable, capital, sales, supplies;
    /**
     * Assigned before any voucher is written, so voucher() can set it as the subsidiary of every
     * summary, including the JV, AR and CR ones.
     */
    static Subsidiary hardware;

    /**
     * Writes the head account, six accounts, one subsidiary type with two subsidiaries, five
     * posted or unposted 1993 vouchers, and five long 1994 vouchers, all committed together. Each
     * 1993 voucher balances its DR and CR lines, and the AP and CV vouchers carry the hardware
     * subsidiary on both of their lines.
     */
    @BeforeAll
    static void data() {
        em = Ui.login();
        em.getTransaction().begin();
        Headaccount head = new Headaccount();
        head.setHeadaccountDesc("RLX Current Assets");
        head.setHeadaccountno("RLX-H");
        em.persist(head);
        cash = account("RLX-101", "RLX Cash", "Asset", "DR", head);
        receivable = account("RLX-102", "RLX Receivable", "Asset", "DR", head);
        payable = account("RLX-201", "RLX Payable", "Liability", "CR", null);
        capital = account("RLX-301", "RLX Capital", "Equity", "CR", null);
        sales = account("RLX-401", "RLX Sales", "Income", "CR", null);
        supplies = account("RLX-501", "RLX Supplies", "Expense", "DR", null);
        Subsidiarytype type = new Subsidiarytype();
        type.setSubsidiarytypeDesc("RLX Suppliers");
        em.persist(type);
        hardware = subsidiary("RLX-S1", "RLX Hardware", "RLX Hardware Payee", type);
        subsidiary("RLX-S2", "RLX Lumber", null, type);
        voucher("JVRLX-1", day(3, 1), true, line(cash, "DR", 10000, null), line(capital, "CR", 10000, null));
        voucher("ARRLX-1", day(3, 5), true, line(receivable, "DR", 2500, null), line(sales, "CR", 2500, null));
        // The only unposted voucher. Reports called with the posted-only flag set to true drop it.
        voucher("APRLX-1", day(3, 10), false, line(supplies, "DR", 1234.56, hardware), line(payable, "CR", 1234.56, hardware));
        Voucher check = line(cash, "CR", 1234.56, null);
        check.setBank("RLX Bank");
        check.setCheckNo("RLX-CHK-1");
        check.setDueDate(day(3, 25));
        // Its cash credit line carries the check data. The due date of March 25 is the one the
        // Check Monitoring date filters are tested against.
        voucher("CVRLX-1", day(3, 15), true, line(payable, "DR", 1234.56, hardware), check);
        Voucher received = line(cash, "DR", 2500, null);
        received.setBank("RLX Bank");
        received.setCheckNo("RLX-CHK-2");
        received.setDueDate(day(3, 28));
        // The received check falls due March 28. That is after the March 26 limit used in
        // checkMonitoring, so an end date of March 26 leaves it out.
        voucher("CRRLX-1", day(3, 20), true, received, line(receivable, "CR", 2500, null));
        // Each prefix gets a voucher of 60 debit lines of 10 and one 600 credit line, so both
        // totals are 600. They are dated June 1994, so they fall outside every 1993 report date
        // and appear only in the multi-page document test.
        for (String prefix : new String[]{"AR", "CR", "AP", "CV", "JV"}) {
            Voucher[] lines = new Voucher[61];
            for (int i = 0; i < 60; i++) {
                lines[i] = line(supplies, "DR", 10, null);
            }
            lines[60] = line(payable, "CR", 600, null);
            voucher(prefix + "RLX-2", day(1994, 6, 1), true, lines);
        }
        em.getTransaction().commit();
    }

    /**
     * Every single-year date in these tests is in 1993.
     */
    static Date day(int month, int day) {
        return day(1993, month, day);
    }

    static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields as well, so each date is midnight and compares equal to
        // dates the reports print or filter on.
        c.clear();
        // Calendar months start at 0, so March is passed as 2.
        c.set(year, month - 1, day);
        return c.getTime();
    }

    static Account account(String no, String name, String type, String nature, Headaccount head) {
        Account a = new Account();
        a.setAccountNo(no);
        a.setAccountName(name);
        a.setAccountType(type);
        a.setNature(nature);
        a.setHeadAccountID(head);
        em.persist(a);
        return a;
    }

    static Subsidiary subsidiary(String code, String name, String payee, Subsidiarytype type) {
        Subsidiary s = new Subsidiary();
        s.setSubsidiaryCode(code);
        s.setSubsidiaryName(name);
        s.setSubsidiaryPayee(payee);
        s.setSubsidiaryAddress(name + " Street");
        s.setSubsidiaryTypeID(type);
        em.persist(s);
        return s;
    }

    static Voucher line(Account account, String nature, double amount, Subsidiary subsidiary) {
        Voucher v = new Voucher();
        v.setAccountID(account);
        v.setNature(nature);
        v.setAmount(amount);
        v.setSubsidiaryID(subsidiary);
        v.setExplanation(account.getAccountName() + " line");
        return v;
    }

    /**
     * The summary's document number and particulars are derived from the transaction number ("X"
     * gives "X-DOC" and "X particulars"). The tests look for these strings in the printed output.
     */
    static void voucher(String no, Date date, boolean posted, Voucher... lines) {
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(no);
        vs.setTransactionDate(date);
        vs.setPosted(posted);
        vs.setSubsidiaryID(hardware);
        vs.setDocumentNo(no + "-DOC");
        vs.setParticulars(no + " particulars");
        vs.setVoucherList(new ArrayList<Voucher>());
        for (Voucher v : lines) {
            v.setSeq(vs.getVoucherList().size() + 1);
            v.setTransactionNo(vs);
        }
        em.persist(vs);
    }

    @Test
    void trialBalanceDebitsEqualCreditsForTheVouchersEntered() throws Exception {
        // To December 31 with unposted entries included, cash is 10,000 + 2,500 - 1,234.56 =
        // 11,265.44. Receivable and payable each net to zero, which is why neither appears in the
        // expected row. Debits are 11,265.44 + 1,234.56 = 12,500 and credits are 10,000 + 2,500 =
        // 12,500.
        List<String> all = texts(viewed(() -> ReportLoader.showTrialBalance(day(12, 31), false, em)));
        assertEquals(List.of("RLX-101", "RLX Cash", "11,265.44", "0.00", "RLX-301", "RLX Capital", "0.00", "10,000.00",
                "RLX-401", "RLX Sales", "0.00", "2,500.00", "RLX-501", "RLX Supplies", "1,234.56", "0.00",
                "TOTAL", "12,500.00", "12,500.00"), row(all, "RLX-101", 19));

        // posted entries up to March 12: the unposted AP voucher and the later CV and CR vouchers are left out
        List<String> posted = texts(viewed(() -> ReportLoader.showTrialBalance(day(3, 12), true, em)));
        // Receivable still shows 2,500 here because the March 20 collection that clears it is
        // after the cutoff. Cash holds only the March 1 journal entry.
        assertEquals(List.of("RLX-101", "RLX Cash", "10,000.00", "0.00", "RLX-102", "RLX Receivable", "2,500.00", "0.00",
                "RLX-301", "RLX Capital", "0.00", "10,000.00", "RLX-401", "RLX Sales", "0.00", "2,500.00",
                "TOTAL", "12,500.00", "12,500.00"), row(posted, "RLX-101", 19));
    }

    @Test
    void balanceSheetAndIncomeStatementCarryTheNetIncome() throws Exception {
        // Assets print as the head account total, 11,265.44. Net income is sales 2,500 less
        // supplies 1,234.56 = 1,265.44, and it is added to capital 10,000 so that equity equals
        // assets. Payable nets to zero, so no liability line is expected.
        List<String> balance = texts(viewed(() -> ReportLoader.showBalanceSheet(day(12, 31), false, false, em)));
        assertEquals(List.of("ASSETS", "RLX Current Assets", "11,265.44", "TOTAL ASSETS", "11,265.44", "EQUITY", "RLX Capital", "10,000.00",
                "Net Income (Loss)", "1,265.44", "TOTAL EQUITY", "11,265.44", "TOTAL LIABILITIES AND EQUITY", "11,265.44"),
                row(balance, "ASSETS", 14));

        // The period covers the whole of 1993, so the one revenue and one expense account give
        // 2,500 - 1,234.56 = 1,265.44.
        List<String> income = texts(viewed(() -> ReportLoader.showIncomeStatement(day(1, 1), false, day(12, 31), false, em)));
        assertEquals(List.of("REVENUE", "RLX Sales", "2,500.00", "TOTAL REVENUE", "2,500.00", "EXPENSES", "RLX Supplies", "1,234.56",
                "TOTAL EXPENSES", "1,234.56", "NET INCOME (LOSS)", "1,265.44"), row(income, "REVENUE", 12));
    }

    @Test
    void ledgersRunTheBalanceFromTheBeginningBalance() throws Exception {
        // Starting March 10, the beginning balance is the 10,000 from the March 1 journal entry;
        // the March 5 receivable entry never touches cash. The running balance then goes 10,000 -
        // 1,234.56 = 8,765.44, then + 2,500 = 11,265.44.
        List<String> general = texts(viewed(() -> ReportLoader.showGeneralLedger(cash.getAccountID(), false, day(3, 10), day(12, 31), em)));
        assertEquals(List.of("RLX-101 - RLX Cash", "", "", "", "", "Beginning Balance", "0.00", "0.00", "10,000.00",
                "03/15/1993", "CVRLX-1", "CVRLX-1-DOC", "", "RLX Cash line", "0.00", "1,234.56", "8,765.44",
                "03/20/1993", "CRRLX-1", "CRRLX-1-DOC", "", "RLX Cash line", "2,500.00", "0.00", "11,265.44",
                "TOTAL", "2,500.00", "1,234.56", "11,265.44"), row(general, "RLX-101 - RLX Cash", 29));

        // The unposted AP credit is included because the flag is false, and the balance runs as
        // debit minus credit. It goes to -1,234.56, and the check voucher's debit brings it back
        // to 0.00.
        List<String> subsidiary = texts(viewed(() -> ReportLoader.showSubsidiaryLedger(payable.getAccountID(), false, day(3, 1), day(12, 31),
                hardware.getSubsidiaryID(), em)));
        assertEquals(List.of("RLX-201 - RLX Payable", "03/10/1993", "APRLX-1", "APRLX-1-DOC", "RLX Payable line", "0.00", "1,234.56", "-1,234.56",
                "03/15/1993", "CVRLX-1", "CVRLX-1-DOC", "RLX Payable line", "1,234.56", "0.00", "0.00",
                "TOTAL", "1,234.56", "1,234.56", "0.00"), row(subsidiary, "RLX-201 - RLX Payable", 19));
    }

    @Test
    void mastersPrintTheAccountsOfTheHeadAccountAndTheSubsidiariesOfTheType() throws Exception {
        // Only accounts under the named head account print, so the payable account, which has no
        // head account, must be absent.
        String chart = pdf("ChartAccounts", () -> ReportLoader.showChartOfAccounts("RLX Current Assets", em)).get(0);
        assertTrue(chart.contains("RLX-101 RLX Cash Asset DR A\nRLX-102 RLX Receivable Asset DR A"), chart);
        assertFalse(chart.contains("RLX-201"), chart);

        // RLX-S2 was written with a null payee, and that column is expected to print as an empty
        // string.
        List<String> subsidiaries = texts(viewed(() -> ReportLoader.showSubsidiary("RLX Suppliers", em)));
        assertEquals(List.of("RLX-S1", "RLX Hardware", "RLX Hardware Street", "", "RLX Hardware Payee", "", "", "A",
                "RLX-S2", "RLX Lumber", "RLX Lumber Street", "", "", "", "", "A"), row(subsidiaries, "RLX-S1", 16));
    }

    /**
     * The expected total is both the DR and CR sum of the voucher's 1993 lines. The empty words
     * field for JV reaches the test as null, because the journal voucher is printed without an
     * amount.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "AR|AccountsReceivable|2,500.00|Two Thousand Five Hundred Pesos Only",
        "CR|CollectionEntry|2,500.00|Two Thousand Five Hundred Pesos Only",
        "AP|AccountsPayable|1,234.56|One Thousand Two Hundred Thirty-Four Pesos and 56/100 Only",
        "CV|CheckVoucher|1,234.56|One Thousand Two Hundred Thirty-Four Pesos and 56/100 Only",
        "JV|JournalVoucher|10,000.00|"})
    void voucherDocumentPrintsTheLinesAndTheAmountInWords(String type, String report, String total, String words) throws Exception {
        // The transaction number is used as the Vouchersummary key.
        Vouchersummary vs = em.find(Vouchersummary.class, type + "RLX-1");
        List<String> pages = pdf(report, () -> printDocument(type, vs));
        assertEquals(1, pages.size());
        String page = pages.get(0);
        assertTrue(page.contains(vs.getTransactionNo() + "\n") && page.contains(vs.getDocumentNo()) && page.contains(vs.getParticulars()), page);
        for (Voucher v : vs.getVoucherList()) {
            assertTrue(page.contains(v.getAccountID().getAccountNo() + " " + v.getAccountID().getAccountName()), page);
        }
        assertTrue(page.contains("TOTAL " + total + " " + total), page);
        assertTrue(words == null || page.contains(words), page);

        // a voucher over one page is printed whole (by the Full variant, for those that have one)
        Vouchersummary longer = em.find(Vouchersummary.class, type + "RLX-2");
        List<String> full = pdf(report, () -> printDocument(type, longer));
        assertTrue(full.size() > 1);
        assertTrue(full.get(0).contains("Page 1 of"), full.get(0));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals the
        // number of line explanations found across all pages. That must be all 61 lines, with none
        // lost at page breaks.
        assertEquals(61, String.join("", full).split("RLX Supplies line|RLX Payable line", -1).length - 1);
        assertTrue(full.get(full.size() - 1).contains("TOTAL 600.00 600.00"));
    }

    /** What VoucherEntry's Print Document does for the voucher type: the amount is the sum of the CR lines. */
    static void printDocument(String type, Vouchersummary vs) {
        // The amount passed in is the CR total. For these balanced vouchers it equals the printed
        // total, for example 1,234.56 for AP and CV.
        double amount = vs.getTotalCRAmount();
        switch (type) {
            case "AR": ReportLoader.showAccountsReceivable(vs.getTransactionNo(), amount, em); break;
            case "CR": ReportLoader.showCollectionEntry(vs.getTransactionNo(), amount, em); break;
            case "AP": ReportLoader.showAccountsPayable(vs.getTransactionNo(), amount, em); break;
            case "CV": ReportLoader.showCheckVoucher(vs.getTransactionNo(), amount, em); break;
            // The journal voucher report takes no amount, which is why its words field is empty in
            // the test data.
            default: ReportLoader.showJournalVoucher(vs.getTransactionNo(), em);
        }
    }

    @Test
    void checkPrintsThePayeeAndTheAmountInFiguresAndWords() throws Exception {
        Vouchersummary vs = em.find(Vouchersummary.class, "CVRLX-1");
        // The payee comes from the summary's subsidiary, which voucher() set to hardware, so the
        // check is written to "RLX Hardware Payee" for 1,234.56.
        String check = pdf("PBCOM_1", () -> ReportLoader.showCheck(vs.getSubsidiaryID().getSubsidiaryPayee(), vs.getDocumentNo(),
                vs.getTotalCRAmount(), em)).get(0);
        assertTrue(check.contains("No. CVRLX-1-DOC"), check);
        assertTrue(check.contains("RLX Hardware Payee **1,234.56**"), check);
        assertTrue(check.contains("**One Thousand Two Hundred Thirty-Four Pesos and 56/100 Only**"), check);
    }

    @Test
    void checkMonitoringPrintsTheRowsOfTheGridWithOpenDateLimits() throws Exception {
        // The form is opened by its window title, and its controls are found by component name.
        Checks form = Ui.open(Checks.class, "Check Monitoring");
        JTable grid = named(form, "resultTable", JTable.class);
        // Each filter row is type, start date and end date, with null leaving that date limit
        // open. Against the due dates March 25 (CHK-1) and March 28 (CHK-2), a start of March 26
        // drops CHK-1, and an end of March 26 drops CHK-2.
        for (Object[] filter : new Object[][]{{" ", null, null}, {" ", day(3, 26), null}, {"CV", null, day(3, 26)}}) {
            // The combo box, date fields and load button are driven on the Swing event thread.
            // invokeAndWait returns only after the load click has run.
            SwingUtilities.invokeAndWait(() -> {
                named(form, "typeComboBox", JComboBox.class).setSelectedItem(filter[0]);
                named(form, "startDateField", JDateChooser.class).setDate((Date) filter[1]);
                named(form, "endDateField", JDateChooser.class).setDate((Date) filter[2]);
                named(form, "loadButton", JButton.class).doClick();
            });
            List<String> printed = texts(viewed(() -> named(form, "printButton", JButton.class).doClick()));
            List<String> checks = column(grid, "Check No");
            assertTrue(printed.containsAll(checks));
            // Each grid row prints exactly one status word, Outstanding or Cleared, so the count
            // of those words must equal the number of grid rows.
            assertEquals(checks.size(), printed.stream().filter(t -> t.equals("Outstanding") || t.equals("Cleared")).count());
            assertEquals(filter[2] == null, checks.contains("RLX-CHK-2"));
            assertEquals(filter[1] == null, checks.contains("RLX-CHK-1"));
        }
    }
}
