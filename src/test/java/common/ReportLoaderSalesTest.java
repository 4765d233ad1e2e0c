/*
 * Checks the daily sales, broker sales and project summary reports from ReportLoader against
 * fixtures written once in writeSales. The sales data is four accounts on houses priced 30,000,
 * 50,000, 20,000 and 40,000. The fourth account is then cancelled, and the third is dated a day
 * after the others. The project data comes from two receivings posted through
 * Accounting.createAPVoucher, plus a check voucher written directly in SQL. Each test prints a
 * report through rows() and compares selected lines with expected strings.
 */
package common;

import static common.ReportPrint.detail;
import static common.ReportPrint.line;
import static common.ReportPrint.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Ui.sql;

import entity.Project;
import entity.Receiving;
import entity.Receivingsummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The sales prints over four accounts of a site (two brokers; one sale a day later, one cancelled) and the project
 * summaries over the AP vouchers that receiving writes for two projects (Accounting.createAPVoucher) and a check voucher paying one.
 */
class ReportLoaderSalesTest {

    /**
     * Logged in once and shared by the setup, receive() and every report call.
     */
    static EntityManager entityManager;
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the AP transaction numbers that createAPVoucher assigned for the two projects. The
     * project tests read them because the numbers are not known in advance.
     */
    static String[] ap = new String[2];

    @BeforeAll
    static void writeSales() throws Exception {
        entityManager = Ui.login();
        ReportPrint.masters("RLS");
        // The second broker gets an agent copied from RLSAG, with the same sales manager and
        // person. Only the broker differs, so the same agent name prints under both brokers.
        sql("INSERT INTO broker (BrokerCode, BrokerName, Status, CreatedID, CreatedDate) VALUES ('RLSBR2', 'Realty RLS2', 'A', 'admin', NOW())",
                "INSERT INTO agent (AgentNo, BrokerCode, SalesManagerNo, AgentID, Status, CreatedID, CreatedDate)"
                        + " SELECT 'RLSAG2', 'RLSBR2', SalesManagerNo, AgentID, 'A', 'admin', NOW() FROM agent WHERE AgentNo = 'RLSAG'");
        // Each printed sale amount is 1.12 times the price passed here: 30,000 gives 33,600,
        // 50,000 gives 56,000, and 20,000 gives 22,400.
        ReportPrint.house("RLS", "RLSH1", "RLSB", "S-1", 30000, "1");
        ReportPrint.house("RLS", "RLSH2", "RLSB", "S-1", 50000, "2");
        ReportPrint.house("RLS", "RLSH3", "RLSB", "S-1", 20000, "3");
        ReportPrint.house("RLS", "RLSH4", "RLSB", "S-1", 40000, "4");
        ReportPrint.account(entityManager, "RLS", "RLS-ACT-1", "RLSH1", "RLSC1", "RLSAG", "2019-02-13 09:00:00");
        ReportPrint.account(entityManager, "RLS", "RLS-ACT-2", "RLSH2", "RLSC2", "RLSAG2", "2019-02-13 15:00:00");
        ReportPrint.account(entityManager, "RLS", "RLS-ACT-3", "RLSH3", "RLSC1", "RLSAG", "2019-02-14 10:00:00");
        ReportPrint.account(entityManager, "RLS", "RLS-ACT-4", "RLSH4", "RLSC2", "RLSAG", "2019-02-13 11:00:00");
        // Cancelled after it is written, so this February 13 sale must be missing from every sales
        // report.
        sql("UPDATE houseaccountsummary SET Status = 'C' WHERE AccountNo = 'RLS-ACT-4'");

        sql("INSERT INTO project (ProjectNo, ProjectName, Location, CreatedID, CreatedDate) VALUES ('RLSP1', 'Chapel RLS', '-', 'admin', NOW()), ('RLSP2', 'Road RLS', '-', 'admin', NOW())",
                "INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate) VALUES ('RLSP1', 'Chapel RLS', 'A', 'admin', NOW()), ('RLSP2', 'Road RLS', 'A', 'admin', NOW())");
        // RLSP1 gets two lines, 6,000 + 4,000, which its summary shows as one 10,000 payable.
        // RLSP2 gets a single 3,000 line.
        ap[0] = receive("RLSP1", "RLS-RR-1", "2019-03-01", 6000, 4000);
        ap[1] = receive("RLSP2", "RLS-RR-2", "2019-03-05", 3000);
        // the check voucher paying part of the first: Accounts Payable debited on the project
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID, DocumentNo, CreatedID, CreatedDate)"
                        + " SELECT 'CV-RLS-1', '2019-03-10', SubsidiaryID, 'CHK-RLS-1', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'RLSP1'",
                "INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, Nature, Amount, Status, CreatedID, CreatedDate)"
                        + " SELECT 'CV-RLS-1', 12, SubsidiaryID, 'DR', 4000, 'A', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'RLSP1'"
                        + " UNION ALL SELECT 'CV-RLS-1', 1, SubsidiaryID, 'CR', 4000, 'A', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'RLSP1'");
    }

    /** A receiving for the project as Receiving Entry posts it: the AP voucher of Accounting.createAPVoucher; returns its number. */
    static String receive(String projectNo, String receivingNo, String date, double... amounts) throws Exception {
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setReceivingNo(receivingNo);
        receivingsummary.setReceiptNo("SI-" + receivingNo);
        receivingsummary.setDocumentDate(DAY.parse(date));
        // getSingleResult throws unless exactly one project has this number.
        receivingsummary.setProjectCode((Project) entityManager.createQuery("SELECT p FROM Project p WHERE p.projectNo = :no").setParameter("no", projectNo).getSingleResult());
        receivingsummary.setReceivingList(new ArrayList<Receiving>());
        for (double amount : amounts) {
            Receiving receiving = new Receiving();
            receiving.setAmount(amount);
            receivingsummary.getReceivingList().add(receiving);
        }
        // createAPVoucher runs while Ui.answering replies "OK". The returned list must come back
        // empty.
        assertEquals(List.of(), Ui.answering("OK", () -> Accounting.createAPVoucher(receivingsummary)));
        // The AP voucher is found by its Reference column holding the receiving number. This fails
        // if the receiving wrote no voucher or more than one.
        return (String) entityManager.createNativeQuery("SELECT TransactionNo FROM voucher WHERE Reference = ?1").setParameter(1, receivingNo).getSingleResult();
    }

    /** Reports › Daily Sales › Daily Sale Report (MainMDI.java:1550): the sales of the day, cancelled ones left out. */
    @Test
    void dailySalesListsTheSalesOfTheDay() throws Exception {
        // On February 13 only accounts 1 and 2 count. Account 4 is cancelled and account 3 is
        // dated the 14th, so the total is 33,600 + 56,000 = 89,600.
        Date day = DAY.parse("2019-02-13");
        List<String> sales = rows(() -> ReportLoader.showDailySales(day, entityManager));
        assertEquals(List.of("RLS-ACT-1 | SantosRLS, Juan Cruz | Phase RLS | RLSB | 1 | Installment 2 Years | Realty RLS | ReyesRLS, Ana Bo | 33,600.00",
                "RLS-ACT-2 | LopezRLS, Maria Dela | Phase RLS | RLSB | 2 | Installment 2 Years | Realty RLS2 | ReyesRLS, Ana Bo | 56,000.00"),
                detail(sales, "Account No", "TOTAL"));
        assertEquals("TOTAL | 89,600.00", line(sales, "TOTAL"));
        assertEquals("Number of sales: | 2", line(sales, "Number of sales:"));
    }

    /** Reports › Daily Sales › Daily Sales per Broker (form.report.BrokerSales): one broker, or the chosen brokers of a site. */
    @Test
    void brokerSalesGroupTheSalesOfThePeriodByBroker() throws Exception {
        Date from = DAY.parse("2019-02-13"), to = DAY.parse("2019-02-14");
        // Broker RLSBR over February 13–14 has accounts 1 and 3, since its account 4 is cancelled.
        // That gives 33,600 + 22,400 = 56,000.
        List<String> one = rows(() -> ReportLoader.showBrokerPerformance(from, to, "RLSBR", entityManager));
        assertEquals(List.of("Broker: Realty RLS",
                "02/13/2019 | RLS-ACT-1 | SantosRLS, Juan Cruz | Phase RLS | RLSB | 1 | Installment 2 Years | ReyesRLS, Ana Bo | 33,600.00",
                "02/14/2019 | RLS-ACT-3 | SantosRLS, Juan Cruz | Phase RLS | RLSB | 3 | Installment 2 Years | ReyesRLS, Ana Bo | 22,400.00",
                "Sub-total (2) | 56,000.00"), detail(one, "Date | Account No", "TOTAL"));
        assertEquals("TOTAL | 56,000.00", line(one, "TOTAL"));

        // With both brokers of site RLSS, RLSBR2 adds account 2 for 56,000. The total becomes
        // 112,000 over three sales.
        List<String> site = rows(() -> ReportLoader.showBrokerSales("RLSS", from, to, List.of("RLSBR", "RLSBR2"), entityManager));
        assertEquals("Sub-total (2) | 56,000.00", line(site, "Sub-total (2)"));
        assertEquals(List.of("Broker: Realty RLS2",
                "02/13/2019 | RLS-ACT-2 | LopezRLS, Maria Dela | Phase RLS | RLSB | 2 | Installment 2 Years | ReyesRLS, Ana Bo | 56,000.00",
                "Sub-total (1) | 56,000.00"), detail(site, "Sub-total (2)", "TOTAL"));
        assertEquals("TOTAL | 112,000.00", line(site, "TOTAL"));
        assertEquals("Number of sales: | 3", line(site, "Number of sales:"));
    }

    /** Reports › Project Summary (form.report.ProjectSummary): AP amounts against CV payments, one project or several. */
    @Test
    void projectSummariesSetPaymentsAgainstPayables() throws Exception {
        Date from = DAY.parse("2019-01-01"), to = DAY.parse("2019-12-31");
        // First and middle names are joined with no space, then a space and the last name. The
        // Prepared by line is expected to match this string exactly.
        String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();
        // RLSP1 shows 10,000 payable and the 4,000 check payment, leaving a running balance of
        // 6,000. The check line also shows the voucher's document number.
        List<String> one = rows(() -> ReportLoader.project("RLSP1", from, to, user, entityManager));
        assertEquals(List.of("03/01/2019 | " + ap[0] + " | 10,000.00 | 0.00 | 10,000.00", "03/10/2019 | CV-RLS-1 | CHK-RLS-1 | 0.00 | 4,000.00 | 6,000.00"),
                detail(one, "Date | Trans #", "TOTAL"));
        assertEquals("TOTAL | 10,000.00 | 4,000.00", line(one, "TOTAL"));
        assertEquals("Balance: | 6,000.00", line(one, "Balance:"));
        assertEquals("Prepared by: | " + user, line(one, "Prepared by:"));

        // RLSP2 adds a 3,000 payable with no payment. Totals are 10,000 + 3,000 = 13,000 against
        // 4,000, for a balance of 9,000.
        List<String> both = rows(() -> ReportLoader.projectSummary(List.of("RLSP1", "RLSP2"), from, to, user, entityManager));
        assertEquals(List.of("RLSP2 - Road RLS", "03/05/2019 | " + ap[1] + " | 3,000.00 | 0.00 | 3,000.00", "Sub-total RLSP2 | 3,000.00 | 0.00"),
                detail(both, "Sub-total RLSP1 | 10,000.00 | 4,000.00", "TOTAL"));
        assertEquals("TOTAL | 13,000.00 | 4,000.00", line(both, "TOTAL"));
        assertEquals("Balance: | 9,000.00", line(both, "Balance:"));
    }
}
