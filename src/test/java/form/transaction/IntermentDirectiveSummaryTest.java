/*
 * Exercises the Interment Directives form on fully paid accounts. paidAccount sets up one shared
 * account once. Each test opens the form, selects the account and presses Edit, picks a lot row in
 * the house panel, then works on the directives panel's interment rows. It checks what Save writes
 * to the interment and voucher tables and what Print fills into the Word document. The first and
 * third tests use lots 1 and 2 of the shared house, while the lawn-lot test builds its own house.
 */
package form.transaction;

import static form.transaction.Lots.press;
import static form.transaction.Lots.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Accounting;

import entity.House;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Interment;

import form.master.HouseMaster;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import panel.DirectivesPanel;
import panel.HousePanel;
import testsupport.Ui;

class IntermentDirectiveSummaryTest {

    /**
     * Set once by paidAccount and shared by the tests and the two-argument edit.
     */
    static House house;
    static String account;

    /** A confirmed account of two lots, paid in full: no form books amortization payments, so the call Collection Entry makes for reservations does. */
    @BeforeAll
    static void paidAccount() throws Exception {
        Lots.masters();
        house = Lots.lot("CT-I1", 100000f, 40000f);
        account = paid(house);
    }

    /** Confirms an account of the lots and books the rest of its price as paid: its status is P, so Interment Directives edits it. */
    static String paid(House lots) throws Exception {
        String accountNo = Lots.confirmed(Ui.open(Summary.class, "Summary"), lots, 0);
        // A separate EntityManager loads the saved summary so its payable and payment totals are
        // current.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Houseaccountsummary has = em.find(Houseaccountsummary.class, accountNo);
        // Books the gap between total payables and total payments as an Amortization payment,
        // after which the status must read P.
        Accounting.createHouseaccount(has, "Amortization", has.getTotalPayables() - has.getTotalPayments(), em, "Payment", new Date());
        assertEquals("P", row("SELECT Status FROM houseaccountsummary WHERE AccountNo = ?1", accountNo)[0].toString());
        return accountNo;
    }

    static DirectivesPanel edit(IntermentDirectiveSummary form, String lot) throws Exception {
        return edit(form, house, lot);
    }

    /** Edit, then the lot of the given no.: its interments show in the directives. */
    static DirectivesPanel edit(IntermentDirectiveSummary form, House lots, String lot) throws Exception {
        // Selects the account, presses Edit (which must raise nothing), then picks the lot.
        Lots.select(form, lots);
        assertEquals(List.of(), press(form, "houseaccountsummaryEditButton"));
        return choose(form, lot);
    }

    /** Clicks the lot of the given no. in the lot's table. */
    static DirectivesPanel choose(IntermentDirectiveSummary form, String lot) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable details = Ui.find(form, HousePanel.class).gethouseDetailsTable();
            // Clearing first means an unknown lot leaves no row selected; if several rows match,
            // the last one stays selected.
            details.clearSelection();
            for (int r = 0; r < details.getRowCount(); r++) {
                if (lot.equals(details.getValueAt(r, 0))) {
                    details.setRowSelectionInterval(r, r);
                }
            }
        });
        // The panel is returned whether or not a lot matched.
        return Ui.find(form, DirectivesPanel.class);
    }

    /** Adds the lot's interment rows and fills the first (or, with no name, approves it), then saves. */
    static DirectivesPanel record(IntermentDirectiveSummary form, DirectivesPanel directives, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Only a new interment needs a row added; with no name, the existing first row is
            // approved instead.
            if (name != null) {
                Lots.click(directives, "+");
            }
            directives.getIntermentTable().setRowSelectionInterval(0, 0);
            Interment interment = directives.getIntermentList().get(0);
            if (name == null) {
                interment.setAppproved(true);
            } else {
                interment.setBurial("CT Fresh Remains");
                interment.setDescription(name);
                interment.setRemarks(name);
                // This fixed date is checked again after a later Save.
                interment.setIntermentDate(java.sql.Date.valueOf("2026-12-20"));
            }
        });
        assertEquals(List.of(), press(form, "houseaccountsummarySaveButton"));
        return directives;
    }

    @Test
    void anIntermentIsRecordedThenApprovedWithItsFeeVoucher() throws Exception {
        IntermentDirectiveSummary form = Ui.open(IntermentDirectiveSummary.class, "Interment Directives");
        record(form, edit(form, "1"), "Pedro Cruz");
        // Matching on house code and description keeps other tests' interments out of the result.
        String interment = "SELECT i.IntermentID, i.BurialCode, i.Amount, i.Approved, DATE(i.IntermentDate) FROM interment i JOIN housedetails d"
                + " ON d.HouseDetailsID = i.HouseDetailsID WHERE d.HouseCode = ?1 AND i.Description = 'Pedro Cruz'";
        Object[] recorded = row(interment, house.getHouseCode());
        // Before approval, the row holds the lot's burial code, its fee and false.
        assertEquals(Lots.burial.getBurialCode() + " 25000.0 false", recorded[1] + " " + recorded[2] + " " + recorded[3]);
        // an edit that is cancelled is not written by the next Save, nor printed after the Cancel (the account's customer as saved)
        DirectivesPanel cancelled = edit(form, "1");
        SwingUtilities.invokeAndWait(() -> {
            cancelled.getIntermentList().get(0).setDescription("Cancelled Edit");
            // Clearing the customer is part of the edit that Cancel must throw away; the later
            // print must still show the customer as saved.
            Ui.<BaseLookup>named(form, "customerNoField").setEntity(null);
        });
        // "-" then "+" fills the lot up to its five rows again
        JTable rows = cancelled.getIntermentTable();
        SwingUtilities.invokeAndWait(() -> {
            // Row 4 is the fifth; removing it leaves 4, and addButton fills the table back up to
            // the lot's 5.
            rows.setRowSelectionInterval(4, 4);
            Lots.click(cancelled, "-");
        });
        assertEquals(4, Ui.onEdt(() -> rows.getRowCount()));
        assertEquals(List.of(), press(cancelled, "addButton"));
        assertEquals(5, Ui.onEdt(() -> rows.getRowCount()));
        // Cancel discards the description change, the cleared customer and the row changes
        // together.
        press(form, "houseaccountsummaryCancelButton");
        JTable printed = choose(form, "1").getIntermentTable();
        SwingUtilities.invokeAndWait(() -> printed.setRowSelectionInterval(0, 0));
        Lots.assertFilled(Lots.printed(() -> Ui.named(form, "houseaccountsummaryPrintButton", AbstractButton.class).doClick()), "INTERMENT DIRECTIVE", account, "1");

        // Passing no name approves the first interment, and Save then books its fee voucher.
        record(form, edit(form, "1"), null);
        assertEquals(true, row(interment, house.getHouseCode())[3]);
        // Vouchers are tied to the interment through the summary's Representative, which holds the
        // IntermentID. Ordering by Nature descending puts the DR line before the CR line, so index
        // 0 is the debit.
        List<List<Object>> lines = Ui.rows("SELECT CONCAT(v.Nature, ' ', a.AccountName, ' ', v.Amount) FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " JOIN vouchersummary s ON s.TransactionNo = v.TransactionNo WHERE s.Representative = ?1 ORDER BY v.Nature DESC", recorded[0].toString());
        assertEquals("DR Interment Fee 25000 CR Other Revenue - Interment Fee 25000", lines.get(0).get(0) + " " + lines.get(1).get(0));
        // a later Save keeps the approval and the typed date
        edit(form, "1");
        assertEquals(List.of(), press(form, "houseaccountsummarySaveButton"));
        Object[] saved = row(interment, house.getHouseCode());
        assertEquals("true 2026-12-20", saved[3] + " " + saved[4]);
    }

    @Test
    void aLawnLotTakesTwelveInterments() throws Exception {
        // Builds a house through the inventory form with one detail of model Lawn Lot, then pays
        // it in full like the shared account.
        House lawn = Lots.<HouseMaster, House>add(HouseMaster.class, "Inventory List", (f, h) -> {
            h.setSubdivisionCode(Lots.phase);
            h.setBlockCode(Lots.block);
            h.setSection("CT-I2");
            Lots.click(f, "+");
            Housedetails d = h.getHousedetailsList().get(0);
            d.setLot("1");
            d.setUnitNo("UCT-I2");
            d.setStringModel("Lawn Lot");
            d.setStringType(Lots.kind.getCategoryDesc());
            d.setAmount(100000f);
        });
        paid(lawn);
        IntermentDirectiveSummary form = Ui.open(IntermentDirectiveSummary.class, "Interment Directives");
        DirectivesPanel directives = edit(form, lawn, "1");
        assertEquals(List.of(), press(directives, "addButton"));
        // A lawn lot fills to 12 rows, against 5 for the shared lot.
        assertEquals(12, Ui.onEdt(() -> directives.getIntermentTable().getRowCount()));
        // Cancel leaves this account as it was saved.
        press(form, "houseaccountsummaryCancelButton");
    }

    @Test
    void theDirectiveOfTheChosenIntermentIsPrintedForItsLot() throws Exception {
        IntermentDirectiveSummary form = Ui.open(IntermentDirectiveSummary.class, "Interment Directives");
        // no lot chosen yet
        assertTrue(press(form, "houseaccountsummaryPrintButton").get(0).endsWith("Contract is Not AVAILABLE"));
        JTable interments = record(form, edit(form, "2"), "Rosa Cruz").getIntermentTable();
        SwingUtilities.invokeAndWait(interments::clearSelection);
        // A lot with an interment but no selected interment row still gives the same message, so
        // Print needs a selected row.
        assertTrue(press(form, "houseaccountsummaryPrintButton").get(0).endsWith("Contract is Not AVAILABLE"));

        SwingUtilities.invokeAndWait(() -> interments.setRowSelectionInterval(0, 0));
        XWPFDocument document = Lots.printed(() -> Ui.named(form, "houseaccountsummaryPrintButton", javax.swing.AbstractButton.class).doClick());
        Lots.assertFilled(document, "INTERMENT DIRECTIVE", account, "2");
        String text = new XWPFWordExtractor(document).getText();
        // The name, burial and date set in record appear in the text, with the date printed in
        // month/day/year order.
        assertTrue(text.contains("Interment of: Rosa Cruz. Service: CT Fresh Remains. Date of interment: 12/20/2026."), text);
    }
}
