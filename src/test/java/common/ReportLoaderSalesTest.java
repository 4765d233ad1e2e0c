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

    static EntityManager entityManager;
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static String[] ap = new String[2];

    @BeforeAll
    static void writeSales() throws Exception {
        entityManager = Ui.login();
        ReportPrint.masters("R8S");
        sql("INSERT INTO broker (BrokerCode, BrokerName, Status, CreatedID, CreatedDate) VALUES ('R8SBR2', 'Realty R8S2', 'A', 'admin', NOW())",
                "INSERT INTO agent (AgentNo, BrokerCode, SalesManagerNo, AgentID, Status, CreatedID, CreatedDate)"
                        + " SELECT 'R8SAG2', 'R8SBR2', SalesManagerNo, AgentID, 'A', 'admin', NOW() FROM agent WHERE AgentNo = 'R8SAG'");
        ReportPrint.house("R8S", "R8SH1", "R8SB", "S-1", 30000, "1");
        ReportPrint.house("R8S", "R8SH2", "R8SB", "S-1", 50000, "2");
        ReportPrint.house("R8S", "R8SH3", "R8SB", "S-1", 20000, "3");
        ReportPrint.house("R8S", "R8SH4", "R8SB", "S-1", 40000, "4");
        ReportPrint.account(entityManager, "R8S", "R8S-ACT-1", "R8SH1", "R8SC1", "R8SAG", "2019-02-13 09:00:00");
        ReportPrint.account(entityManager, "R8S", "R8S-ACT-2", "R8SH2", "R8SC2", "R8SAG2", "2019-02-13 15:00:00");
        ReportPrint.account(entityManager, "R8S", "R8S-ACT-3", "R8SH3", "R8SC1", "R8SAG", "2019-02-14 10:00:00");
        ReportPrint.account(entityManager, "R8S", "R8S-ACT-4", "R8SH4", "R8SC2", "R8SAG", "2019-02-13 11:00:00");
        sql("UPDATE houseaccountsummary SET Status = 'C' WHERE AccountNo = 'R8S-ACT-4'");

        sql("INSERT INTO project (ProjectNo, ProjectName, Location, CreatedID, CreatedDate) VALUES ('R8SP1', 'Chapel R8S', '-', 'admin', NOW()), ('R8SP2', 'Road R8S', '-', 'admin', NOW())",
                "INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate) VALUES ('R8SP1', 'Chapel R8S', 'A', 'admin', NOW()), ('R8SP2', 'Road R8S', 'A', 'admin', NOW())");
        ap[0] = receive("R8SP1", "R8S-RR-1", "2019-03-01", 6000, 4000);
        ap[1] = receive("R8SP2", "R8S-RR-2", "2019-03-05", 3000);
        // the check voucher paying part of the first: Accounts Payable debited on the project
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID, DocumentNo, CreatedID, CreatedDate)"
                        + " SELECT 'CV-R8S-1', '2019-03-10', SubsidiaryID, 'CHK-R8S-1', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'R8SP1'",
                "INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, Nature, Amount, Status, CreatedID, CreatedDate)"
                        + " SELECT 'CV-R8S-1', 12, SubsidiaryID, 'DR', 4000, 'A', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'R8SP1'"
                        + " UNION ALL SELECT 'CV-R8S-1', 1, SubsidiaryID, 'CR', 4000, 'A', 'admin', NOW() FROM subsidiary WHERE SubsidiaryCode = 'R8SP1'");
    }

    /** A receiving for the project as Receiving Entry posts it: the AP voucher of Accounting.createAPVoucher; returns its number. */
    static String receive(String projectNo, String receivingNo, String date, double... amounts) throws Exception {
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setReceivingNo(receivingNo);
        receivingsummary.setReceiptNo("SI-" + receivingNo);
        receivingsummary.setDocumentDate(DAY.parse(date));
        receivingsummary.setProjectCode((Project) entityManager.createQuery("SELECT p FROM Project p WHERE p.projectNo = :no").setParameter("no", projectNo).getSingleResult());
        receivingsummary.setReceivingList(new ArrayList<Receiving>());
        for (double amount : amounts) {
            Receiving receiving = new Receiving();
            receiving.setAmount(amount);
            receivingsummary.getReceivingList().add(receiving);
        }
        assertEquals(List.of(), Ui.answering("OK", () -> Accounting.createAPVoucher(receivingsummary)));
        return (String) entityManager.createNativeQuery("SELECT TransactionNo FROM voucher WHERE Reference = ?1").setParameter(1, receivingNo).getSingleResult();
    }

    /** Reports › Daily Sales › Daily Sale Report (MainMDI.java:1550): the sales of the day, cancelled ones left out. */
    @Test
    void dailySalesListsTheSalesOfTheDay() throws Exception {
        Date day = DAY.parse("2019-02-13");
        List<String> sales = rows(() -> ReportLoader.showDailySales(day, entityManager));
        assertEquals(List.of("R8S-ACT-1 | SantosR8S, Juan Cruz | Phase R8S | R8SB | 1 | Installment 2 Years | Realty R8S | ReyesR8S, Ana Bo | 33,600.00",
                "R8S-ACT-2 | LopezR8S, Maria Dela | Phase R8S | R8SB | 2 | Installment 2 Years | Realty R8S2 | ReyesR8S, Ana Bo | 56,000.00"),
                detail(sales, "Account No", "TOTAL"));
        assertEquals("TOTAL | 89,600.00", line(sales, "TOTAL"));
        assertEquals("Number of sales: | 2", line(sales, "Number of sales:"));
    }

    /** Reports › Daily Sales › Daily Sales per Broker (form.report.BrokerSales): one broker, or the chosen brokers of a site. */
    @Test
    void brokerSalesGroupTheSalesOfThePeriodByBroker() throws Exception {
        Date from = DAY.parse("2019-02-13"), to = DAY.parse("2019-02-14");
        List<String> one = rows(() -> ReportLoader.showBrokerPerformance(from, to, "R8SBR", entityManager));
        assertEquals(List.of("Broker: Realty R8S",
                "02/13/2019 | R8S-ACT-1 | SantosR8S, Juan Cruz | Phase R8S | R8SB | 1 | Installment 2 Years | ReyesR8S, Ana Bo | 33,600.00",
                "02/14/2019 | R8S-ACT-3 | SantosR8S, Juan Cruz | Phase R8S | R8SB | 3 | Installment 2 Years | ReyesR8S, Ana Bo | 22,400.00",
                "Sub-total (2) | 56,000.00"), detail(one, "Date | Account No", "TOTAL"));
        assertEquals("TOTAL | 56,000.00", line(one, "TOTAL"));

        List<String> site = rows(() -> ReportLoader.showBrokerSales("R8SS", from, to, List.of("R8SBR", "R8SBR2"), entityManager));
        assertEquals("Sub-total (2) | 56,000.00", line(site, "Sub-total (2)"));
        assertEquals(List.of("Broker: Realty R8S2",
                "02/13/2019 | R8S-ACT-2 | LopezR8S, Maria Dela | Phase R8S | R8SB | 2 | Installment 2 Years | ReyesR8S, Ana Bo | 56,000.00",
                "Sub-total (1) | 56,000.00"), detail(site, "Sub-total (2)", "TOTAL"));
        assertEquals("TOTAL | 112,000.00", line(site, "TOTAL"));
        assertEquals("Number of sales: | 3", line(site, "Number of sales:"));
    }

    /** Reports › Project Summary (form.report.ProjectSummary): AP amounts against CV payments, one project or several. */
    @Test
    void projectSummariesSetPaymentsAgainstPayables() throws Exception {
        Date from = DAY.parse("2019-01-01"), to = DAY.parse("2019-12-31");
        String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();
        List<String> one = rows(() -> ReportLoader.project("R8SP1", from, to, user, entityManager));
        assertEquals(List.of("03/01/2019 | " + ap[0] + " | 10,000.00 | 0.00 | 10,000.00", "03/10/2019 | CV-R8S-1 | CHK-R8S-1 | 0.00 | 4,000.00 | 6,000.00"),
                detail(one, "Date | Trans #", "TOTAL"));
        assertEquals("TOTAL | 10,000.00 | 4,000.00", line(one, "TOTAL"));
        assertEquals("Balance: | 6,000.00", line(one, "Balance:"));
        assertEquals("Prepared by: | " + user, line(one, "Prepared by:"));

        List<String> both = rows(() -> ReportLoader.projectSummary(List.of("R8SP1", "R8SP2"), from, to, user, entityManager));
        assertEquals(List.of("R8SP2 - Road R8S", "03/05/2019 | " + ap[1] + " | 3,000.00 | 0.00 | 3,000.00", "Sub-total R8SP2 | 3,000.00 | 0.00"),
                detail(both, "Sub-total R8SP1 | 10,000.00 | 4,000.00", "TOTAL"));
        assertEquals("TOTAL | 13,000.00 | 4,000.00", line(both, "TOTAL"));
        assertEquals("Balance: | 9,000.00", line(both, "Balance:"));
    }
}
