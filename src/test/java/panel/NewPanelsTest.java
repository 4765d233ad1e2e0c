/*
 * Checks that each panel shows the entity set on it and writes a user's edit back into that same
 * entity. One test logs in, then builds every panel on the event thread. For each panel it sets an
 * entity holding one known value and passes it to edit. edit compares the named field's text or
 * selected item, types or picks a new value, and returns the panel's entity for the caller to
 * check. The voucher panel is built from a summary instead, and only its shown values are read.
 */
package panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static testsupport.Ui.named;
import static testsupport.Ui.onEdt;

import entity.Account;
import entity.Accounttype;
import entity.Agent;
import entity.Collector;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Person;
import entity.Project;
import entity.Receipt;
import entity.Refund;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Usergroup;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The panels: the entity set on a panel is what its fields show, and getEntity returns it
 * holding what a user typed or chose in a field.
 */
class NewPanelsTest {

    @Test
    void panelsShowTheirEntityAndReturnTheUsersEdit() throws Exception {
        // Runs before any panel is built, so the shared entity manager and the logged-in user are
        // already set when the panels are created.
        Ui.login();
        // All Swing work runs in this one block on the event thread, and onEdt rethrows a failed
        // assertion to the test.
        onEdt(() -> {
            Account account = new Account();
            account.setAccountName("PT Cash");
            assertEquals("PT Bank", edit(new AccountPanel(), account, "accountNameField", "PT Cash", "PT Bank").getAccountName());

            Accounttype accounttype = new Accounttype();
            accounttype.setSort(3);
            assertEquals(7, edit(new AccounttypePanel(), accounttype, "sortField", "3", "7").getSort());

            Agent agent = new Agent();
            agent.setCommission(0.05f);
            // The rate 0.05 shows as the percent text "5.0%", and the typed "7.5%" reads back as
            // 0.075.
            assertEquals(0.075f, edit(new AgentPanel(), agent, "agentCommissionRateField", "5.0%", "7.5%").getCommission());

            // A new Collector's status shows as "Active", and picking "Inactive" stores the
            // character 'I'.
            assertEquals('I', edit(new ColllectorPanel(), new Collector(), "statusField", "Active", "Inactive").getStatus());

            Houseaccount houseaccount = new Houseaccount();
            houseaccount.setAmount(1500.0);
            // Amounts show with grouping and two decimals: 1500.0 shows as "1,500.00", and
            // "2,000.50" parses to 2000.5.
            assertEquals(2000.5, edit(new HouseaccountPanel(), houseaccount, "amountField", "1,500.00", "2,000.50").getAmount());

            Houseaccountsummary summary = new Houseaccountsummary();
            summary.setDpRate(0.2f);
            HouseaccountsummaryPanel summaryPanel = new HouseaccountsummaryPanel();
            // The downpayment rate is a combo box: 0.2 selects "20% Downpayment Rate", and
            // choosing "0% Downpayment Rate" stores 0.
            assertEquals(0f, edit(summaryPanel, summary, "dpRateField", "20% Downpayment Rate", "0% Downpayment Rate").getDpRate());
            // The panel's getter must return the very component named dpRateField.
            assertSame(summaryPanel.getDpRate(), named(summaryPanel, "dpRateField"));

            Project project = new Project();
            project.setTotalPrice(1000000.0);
            assertEquals(1250000.0, edit(new ProjectPanel(), project, "totalPriceField", "1,000,000.00", "1,250,000.00").getTotalPrice());

            Refund refund = new Refund();
            refund.setAmount(500f);
            assertEquals(750.25f, edit(new RefundPanel(), refund, "amountField", "500.00", "750.25").getAmount());

            Series series = new Series();
            series.setSeriesLength(6);
            assertEquals(8, edit(new SeriesPanel(), series, "seriesLengthField", "6", "8").getSeriesLength());

            Site site = new Site();
            site.setReturnCopy((short) 2);
            assertEquals((short) 3, edit(new SitePanel(), site, "returnCopyField", "2", "3").getReturnCopy());

            Supplier supplier = new Supplier();
            supplier.setSupplierName("PT Supplier");
            assertEquals("PT Hardware", edit(new SupplierPanel(), supplier, "supplierNameField", "PT Supplier", "PT Hardware").getSupplierName());

            Terms terms = new Terms();
            terms.setDiscount(0.1);
            assertEquals(0.125, edit(new TermsPanel(), terms, "discountField", "10.0%", "12.5%").getDiscount());

            Usergroup usergroup = new Usergroup();
            usergroup.setGroupCode("PT-GROUP");
            assertEquals("PT-CLERK", edit(new UsergroupPanel(), usergroup, "groupCodeField", "PT-GROUP", "PT-CLERK").getGroupCode());

            Person person = new Person();
            person.setPosition("PT Clerk");
            assertEquals("PT Manager", edit(new OthersPanel(), person, "positionField", "PT Clerk", "PT Manager").getPosition());

            Receipt receipt = new Receipt();
            receipt.setRemarks("PT first");
            assertEquals("PT second", edit(new ReceiptPanel(), receipt, "remarksField", "PT first", "PT second").getRemarks());

            Vouchersummary vouchersummary = new Vouchersummary();
            vouchersummary.setTransactionNo("PT-V-1");
            Voucher voucher = new Voucher();
            voucher.setNature("DR");
            voucher.setAmount(250.0);
            List<Voucher> vouchers = new ArrayList<Voucher>();
            vouchers.add(voucher);
            vouchersummary.setVoucherList(vouchers);
            VoucherPanel voucherPanel = new VoucherPanel(vouchersummary);
            assertEquals("PT-V-1", ((JTextField) named(voucherPanel, "transactionField")).getText());
            assertEquals(1, ((JTable) named(voucherPanel, "voucherTable")).getRowCount());
            // With one DR voucher of 250.0, the debit total shows as "250.00".
            assertEquals("250.00", ((JTextField) named(voucherPanel, "totalDRField")).getText());
            voucherPanel.dispose();
        });
    }

    /**
     * Sets the entity on the panel, checks what the field shows, types or picks the new value in it as a user
     * does, and returns the panel's entity.
     */
    @SuppressWarnings("unchecked")
    private static <E> E edit(BasePanel panel, E entity, String field, String shown, String typed) throws Exception {
        panel.setEntity(entity);
        // named throws an AssertionError naming the field when no component in the panel has that
        // name.
        Component component = named(panel, field);
        // A combo box is compared and set through its selected item, and any other component is
        // taken to be a text field.
        if (component instanceof JComboBox) {
            // The field name is the failure message, so a mismatch shows which field held the
            // wrong value.
            assertEquals(shown, ((JComboBox) component).getSelectedItem(), field);
            ((JComboBox) component).setSelectedItem(typed);
        } else {
            assertEquals(shown, ((JTextField) component).getText(), field);
            ((JTextField) component).setText(typed);
            // commitEdit parses the typed text into the formatted field's value, which otherwise
            // keeps the old value. Text that does not parse throws a ParseException, which fails
            // the test.
            if (component instanceof JFormattedTextField) {
                ((JFormattedTextField) component).commitEdit();
            }
        }
        // The panel must return the instance it was given, with the edit written into it.
        assertSame(entity, panel.getEntity());
        // The unchecked cast to the caller's type holds because of the assertSame above.
        return (E) panel.getEntity();
    }
}
