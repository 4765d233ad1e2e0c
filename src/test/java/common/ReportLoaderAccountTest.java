package common;

import static common.ReportPrint.detail;
import static common.ReportPrint.line;
import static common.ReportPrint.prints;
import static common.ReportPrint.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Ui.sql;

import entity.Accounttype;
import entity.Commission;
import entity.House;
import entity.Houseaccount;
import entity.Houseaccountsummary;

import form.transaction.Summary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The prints of Customer Transactions › Summary for one account: statements, amortization, aging, commissions.
 * The account holds what the program writes: the reservation (Accounting), three monthly dues with their AR vouchers
 * (Accounting.createAmortizationVouchers), the reservation and the first due paid (the payment rows of Accounting.createHouseaccount).
 */
class ReportLoaderAccountTest {

    static EntityManager entityManager;
    static Houseaccountsummary account;
    static final SimpleDateFormat DATE = new SimpleDateFormat("MM/dd/yyyy");
    static Date[] due = new Date[3];
    static String collection;
    static Summary summary;

    @BeforeAll
    static void writeAccount() throws Exception {
        entityManager = Ui.login();
        ReportPrint.masters("RLA");
        ReportPrint.house("RLA", "RLAH1", "RLAB", "S-1", 50000, "11", "12");
        account = ReportPrint.account(entityManager, "RLA", "RLA-ACT-1", "RLAH1", "RLAC1", "RLAAG", "2024-03-01 10:00:00");
        Accounting.createHouseaccount(account, "Reservation", 10000.0, entityManager, "Payment", new Date());

        // three monthly dues as Summary.generateAmortization writes them, each with its AR voucher
        double balance = 80000;
        for (int k = 0; k < 3; k++) {
            Calendar calendar = Calendar.getInstance();
            // Offsets of -45, -10 and +20 days from today put each due in a different aging
            // column. The first two are past due and the third is not yet due.
            calendar.add(Calendar.DATE, new int[] {-45, -10, 20}[k]);
            due[k] = calendar.getTime();
            entityManager.getTransaction().begin();
            Houseaccount ha = new Houseaccount();
            ha.setAccountNo(account);
            ha.setAccountTypeID(entityManager.find(Accounttype.class, 13));
            ha.setAccountDate(due[k]);
            ha.setSeq(k + 1);
            ha.setAmortizationAmount(4000.0);
            ha.setVatAmount(360.0);
            ha.setMcfAmount(140.0);
            // 4,000 amortization + 360 VAT + 140 MCF = 4,500, and 3,760 principal + 600 interest =
            // 4,360 = amortization + VAT.
            ha.setAmount(4500.0);
            ha.setInterestAmount(600.0);
            ha.setPrincipalAmount(3760.0);
            // Only principal reduces the balance: 80,000 → 76,240 → 72,480 → 68,720, as the
            // schedule rows expect.
            balance -= 3760;
            ha.setBalanceAmount(balance);
            // Also added to the in-memory list, so anything reading account.getHouseaccountList()
            // sees the due without reloading the account.
            account.getHouseaccountList().add(ha);
            entityManager.persist(ha);
            // Committed before the vouchers are made: the DR voucher's Reference holds this row's
            // AccountID, which the query below joins on.
            entityManager.getTransaction().commit();
            Accounting.createAmortizationVouchers(null, ha, entityManager);
        }

        // the first due collected as Collection Entry saves it: a paid CR whose lines refer to the AR's DR line
        Object[] dr = (Object[]) entityManager.createNativeQuery("SELECT voucher.TransactionID, voucher.TransactionNo, voucher.SubsidiaryID FROM voucher"
                + " JOIN houseaccount ON houseaccount.AccountID = voucher.Reference WHERE houseaccount.AccountNo = 'RLA-ACT-1' AND houseaccount.Seq = 1 AND voucher.Nature = 'DR'")
                .getSingleResult();
        // Kept because the aging print shows this CR number on the paid period.
        String cr = collection = Accounting.genSeries("CR-", entityManager);
        // Both CR lines carry ReferenceID = the AR's DR line. The last statement marks the AR
        // voucher paid, which is why period 1 ages as Paid.
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID, Paid, CreatedID, CreatedDate) VALUES ('" + cr + "', NOW(), " + dr[2] + ", 1, 'admin', NOW())",
                "INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, ReferenceID, Nature, Amount, Explanation, Status, CreatedID, CreatedDate) VALUES"
                        + " ('" + cr + "', 1, " + dr[2] + ", " + dr[0] + ", 'DR', 4500, 'Amortization', 'A', 'admin', NOW()),"
                        + " ('" + cr + "', 4, " + dr[2] + ", " + dr[0] + ", 'CR', 4500, 'Amortization', 'A', 'admin', NOW())",
                "UPDATE vouchersummary SET Paid = 1 WHERE TransactionNo = '" + dr[1] + "'");
        // Dated due[0] so the payment row sorts right after the first due in the statement.
        Accounting.createHouseaccount(account, "Amortization", 4500.0, entityManager, "Payment", due[0]);

        // commissions as the Commission tab enters them: an advance to the agent, an incentive to the broker, the final one
        entityManager.getTransaction().begin();
        commission('A', 1000f);
        commission('I', 500f);
        // No amount is set; the final commission's 3,500 comes from the entity's own computation.
        commission('F', null);
        entityManager.getTransaction().commit();

        // Customer Transactions › Summary with the account's house selected in its tree, as a user does
        summary = Ui.open(Summary.class, "Summary");
        JTree tree = (JTree) Ui.named(summary, "houseTree");
        // Runs on the event thread and waits, so every test starts with the house already
        // selected.
        SwingUtilities.invokeAndWait(() -> {
            for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (node.getUserObject() instanceof House && ((House) node.getUserObject()).getHouseCode().equals("RLAH1")) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        });
    }

    static void commission(char type, Float amount) {
        Commission commission = new Commission();
        commission.setCommissionNo("RLA-COM-" + type);
        commission.setAccountNo(account);
        commission.setType(type);
        // An incentive is paid to the broker, the others to the agent. These are the payees the
        // commission prints show.
        if (type == 'I') {
            commission.setBrokerCode(account.getBrokerCode());
        } else {
            commission.setAgentNo(account.getAgentNo());
        }
        commission.setAmount(amount);
        account.getCommissionList().add(commission);
        entityManager.persist(commission);
    }

    /**
     * Returned as a Runnable so prints() and rows() can run the click and capture what it opens.
     */
    static Runnable click(String button) {
        return () -> Ui.named(summary, button, AbstractButton.class).doClick();
    }

    @Test
    void printCustomerShowsTheStatementThenTheAmortization() throws Exception {
        List<List<String>> prints = prints(click("houseaccountsummaryPrintButton"));
        assertEquals(2, prints.size());
        List<String> statement = prints.get(0);
        assertEquals("STATEMENT OF ACCOUNT", statement.get(0));
        assertEquals("Customer: | SantosRLA, Juan Cruz", line(statement, "Customer:"));
        assertEquals("Lot(s): | 11, 12", line(statement, "Lot(s):"));
        assertEquals("Total Contract Price: | 112,000.00", line(statement, "Total Contract Price:"));
        String today = DATE.format(new Date());
        // Rows are in date order (day -45, its payment, day -10, today's reservation and payment,
        // day +20). The running balance is 4,500, 0, 4,500, 14,500, 4,500, 9,000.
        assertEquals(List.of(DATE.format(due[0]) + " | 1 | Amortization | 4,500.00 | 0.00 | 4,500.00",
                DATE.format(due[0]) + " | Amortization | Payment | 0.00 | 4,500.00 | 0.00",
                DATE.format(due[1]) + " | 2 | Amortization | 4,500.00 | 0.00 | 4,500.00",
                today + " | Reservation | 10,000.00 | 0.00 | 14,500.00",
                today + " | Reservation | Payment | 0.00 | 10,000.00 | 4,500.00",
                DATE.format(due[2]) + " | 3 | Amortization | 4,500.00 | 0.00 | 9,000.00"),
                detail(statement, "Date | Period", "TOTAL"));
        // Debits are 3 × 4,500 + 10,000 = 23,500; credits are 4,500 + 10,000 = 14,500; 23,500 −
        // 14,500 leaves 9,000 due.
        assertEquals("TOTAL | 23,500.00 | 14,500.00", line(statement, "TOTAL"));
        assertEquals("Balance Due: | 9,000.00", line(statement, "Balance Due:"));

        // the Amortization tab's schedule with the terms Summary.amortizationPrintout passes
        List<String> amortization = prints.get(1);
        assertEquals("AMORTIZATION SCHEDULE", amortization.get(0));
        assertEquals("Lot(s): | 11, 12 | Class: | Class RLA", line(amortization, "Lot(s):"));
        assertEquals("Interest Rate: | 0.12 | Interest Amount: | 12,000.00", line(amortization, "Interest Rate:"));
        assertEquals("Term (years): | 2 | Payment Frequency: | 24", line(amortization, "Term (years):"));
        assertEquals(List.of("1 | " + DATE.format(due[0]) + " | 4,000.00 | 360.00 | 140.00 | 4,500.00 | 3,760.00 | 600.00 | 76,240.00",
                "2 | " + DATE.format(due[1]) + " | 4,000.00 | 360.00 | 140.00 | 4,500.00 | 3,760.00 | 600.00 | 72,480.00",
                "3 | " + DATE.format(due[2]) + " | 4,000.00 | 360.00 | 140.00 | 4,500.00 | 3,760.00 | 600.00 | 68,720.00"),
                detail(amortization, "Period | Date Due", "TOTAL"));
        // Each total is three times the row value, for example 3 × 3,760 = 11,280 principal.
        assertEquals("TOTAL | 12,000.00 | 1,080.00 | 420.00 | 13,500.00 | 11,280.00 | 1,800.00", line(amortization, "TOTAL"));
    }

    @Test
    void printInternalShowsTheInternalStatementThenTheAmortization() throws Exception {
        List<List<String>> prints = prints(click("houseaccountsummaryPrintButton1"));
        assertEquals(2, prints.size());
        List<String> statement = prints.get(0);
        assertEquals("STATEMENT OF ACCOUNT (INTERNAL COPY)", statement.get(0));
        assertEquals("Account Status: | Unpaid | Broker: | Realty RLA", line(statement, "Account Status:"));
        assertEquals("Agent: | ReyesRLA, Ana Bo | Sales Manager: | LimRLA, Ben Co", line(statement, "Agent:"));
        List<String> detail = detail(statement, "Date | Period", "TOTAL");
        assertEquals(6, detail.size());
        // Same six rows as the customer copy plus the creator column.
        assertEquals(DATE.format(due[2]) + " | 3 | Amortization | 4,500.00 | 0.00 | 9,000.00 | admin", detail.get(5));
        assertEquals("TOTAL | 23,500.00 | 14,500.00", line(statement, "TOTAL"));
        assertEquals("AMORTIZATION SCHEDULE", prints.get(1).get(0));
    }

    @Test
    void printAgingShowsEachDueInItsBucket() throws Exception {
        List<String> aging = rows(click("printButton1"));
        assertEquals(List.of("1 | " + DATE.format(due[0]) + " | " + collection + " | 4,500.00 | 4,500.00 | 0.00 | 0.00 | 0.00 | 0.00 | 0.00 | Paid",
                "2 | " + DATE.format(due[1]) + " | 4,500.00 | 0.00 | 4,500.00 | 0.00 | 4,500.00 | 0.00 | 0.00 | Unpaid",
                "3 | " + DATE.format(due[2]) + " | 4,500.00 | 0.00 | 4,500.00 | 4,500.00 | 0.00 | 0.00 | 0.00 | Unpaid"),
                detail(aging, "Period | Date Due", "TOTAL"));
        // Collected 4,500 of 13,500 due leaves 9,000, split 4,500 into each of the two unpaid
        // dues' columns.
        assertEquals("TOTAL | 13,500.00 | 4,500.00 | 9,000.00 | 4,500.00 | 4,500.00 | 0.00 | 0.00", line(aging, "TOTAL"));
    }

    /** The Commission tab's Print (hidden and disabled in Summary, Summary.java:299, 821) calls these by the commission's type. */
    @Test
    void commissionIncentiveAndFinalCommissionShowTheirCommission() throws Exception {
        List<String> advance = rows(() -> ReportLoader.showCommission("RLA-COM-A", entityManager));
        assertEquals("Type: | Advance", line(advance, "Type:"));
        assertEquals("Phase / Block / Lot(s): | Phase RLA / RLAB / 11, 12", line(advance, "Phase / Block"));
        assertEquals("Payee: | ReyesRLA, Ana Bo", line(advance, "Payee:"));
        assertEquals("Amount: | 1,000.00", line(advance, "Amount:"));

        List<String> incentive = rows(() -> ReportLoader.showIncentive("RLA-COM-I", entityManager));
        assertEquals("Incentive No: | RLA-COM-I", line(incentive, "Incentive No:"));
        assertEquals("Payee: | Realty RLA", line(incentive, "Payee:"));
        assertEquals("Amount: | 500.00", line(incentive, "Amount:"));

        // 5% of the base price, less 10% (broker not in-house), less the advance: as the entity computes it
        Commission commission = entityManager.find(Commission.class, "RLA-COM-F");
        List<String> last = rows(() -> ReportLoader.showFinalCommission(commission, entityManager));
        assertEquals("Percentage: | 0.05", line(last, "Percentage:"));
        assertEquals("Amount: | 3,500.00", line(last, "Amount:"));
        assertEquals("Amount in Words: | THREE THOUSAND FIVE HUNDRED PESOS", line(last, "Amount in Words:"));
    }
}
