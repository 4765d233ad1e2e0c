/*
 * Tests the Summary form for lot accounts: reservation, confirmation into downpayment, at-need and
 * amortization rows with their vouchers, and refused confirmation. It also covers editing,
 * cancelling, refunds, surcharges, the amortization and aging tabs, and contract monitoring.
 * confirmedAccount() builds one confirmed installment account on lot CT-A1 once, and several tests
 * reopen the form on that lot through open(). Other tests reserve lots of their own. TYPE and
 * vouchers() read unpaid houseaccount rows and their AR- voucher lines back from the database.
 * Changes one test makes to the shared account, such as backdated dates, stay visible to the
 * others.
 */
package form.transaction;

import static form.transaction.Lots.press;
import static form.transaction.Lots.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.named;
import static testsupport.Ui.rows;

import entity.House;
import entity.Housedetails;
import entity.Refund;
import entity.Type;
import form.master.HouseMaster;
import form.master.TypeMaster;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import panel.RefundPanel;
import testsupport.Ui;

class SummaryTest {

    /**
     * Reads the unpaid rows (ReceiptNo IS NULL) of one account and one account type, ordered by
     * Seq. The tests index the columns as 0 AccountID, 1 Amount, 2 Seq, 3 McfAmount, 4 VAT plus
     * amortization, and 5 Remarks.
     */
    static final String TYPE = "SELECT h.AccountID, h.Amount, h.Seq, h.McfAmount, h.VatAmount + h.AmortizationAmount, h.Remarks FROM houseaccount h JOIN"
            + " accounttype t ON t.AccountTypeID = h.AccountTypeID WHERE h.AccountNo = ?1 AND t.AccountTypeDesc = ?2 AND h.ReceiptNo IS NULL ORDER BY h.Seq";

    /**
     * The lot and account number shared by the tests that use open(). Both are set once in
     * confirmedAccount().
     */
    static House house;
    static String account;

    /** An installment account without downpayment, reserved, paid and confirmed: the one the tabs below work on. */
    @BeforeAll
    static void confirmedAccount() throws Exception {
        Lots.masters();
        house = Lots.lot("CT-A1", 100000f);
        // Returns the number of the account that was reserved, paid and confirmed on the form.
        account = Lots.confirmed(Ui.open(Summary.class, "Summary"), house, 0);
    }

    static Summary open() throws Exception {
        // Each call opens a fresh form and selects the shared lot, so one test's unsaved form
        // state does not carry into the next.
        Summary summary = Ui.open(Summary.class, "Summary");
        Lots.select(summary, house);
        return summary;
    }

    static String status(String accountNo) {
        // Reads the account's status letter: R reserved, U confirmed, C cancelled, as asserted
        // below.
        return row("SELECT Status FROM houseaccountsummary WHERE AccountNo = ?1", accountNo)[0].toString();
    }

    /** The voucher lines booked against a houseaccount row (or account), as "nature account amount", DR first. */
    static List<String> vouchers(Object reference) {
        List<String> lines = new ArrayList<>();
        // Nature DESC puts DR before CR, and then lines sort by account name. For example, CR
        // OCL-VAT PAYABLE comes before CR TOP-MEMORIAL CARE FUND, which comes before CR VATABLE
        // SALES. Only AR- transactions count, and amounts are rounded to cents in SQL.
        for (List<Object> v : rows("SELECT v.Nature, a.AccountName, ROUND(v.Amount, 2) FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " WHERE v.Reference = ?1 AND v.TransactionNo LIKE 'AR-%' ORDER BY v.Nature DESC, a.AccountName", reference.toString())) {
            lines.add(v.get(0) + " " + v.get(1) + " " + amount(v.get(2)));
        }
        return lines;
    }

    static double amount(Object value) {
        // Values come back as whatever Number type the driver gives, so they are compared as
        // double.
        return ((Number) value).doubleValue();
    }

    @Test
    void aLotIsReservedPaidInCollectionEntryAndConfirmedIntoDownpaymentFullyPaidLotAndAmortization() throws Exception {
        // The second amount, 40,000, shows up below as the At Need row.
        House lot = Lots.lot("CT-C1", 100000f, 40000f);
        Summary summary = Ui.open(Summary.class, "Summary");
        String accountNo = Lots.reserve(summary, lot, Lots.installment.getTermCode(), 1);
        assertEquals("R", status(accountNo));
        Object[] reservation = row(TYPE, accountNo, "Reservation");
        // Reserving books the reservation as receivable against deferred income, each line
        // referencing the reservation row's AccountID.
        assertEquals(List.of("DR TOR-RESERVATION RECEIVABLE 10000.0", "CR TOP-DEFERRED INCOME 10000.0"), vouchers(reservation[0]));
        Lots.payReservation(accountNo);
        // Payment recorded through collection entry appears as a houseaccount row whose ReceiptNo
        // is 'Payment'.
        assertEquals(10000.0, amount(row("SELECT Amount FROM houseaccount WHERE AccountNo = ?1 AND ReceiptNo = 'Payment'", accountNo)[0]));

        Lots.select(summary, lot);
        assertTrue(press(summary, "houseaccountsummaryConfirmButton").get(0).endsWith("Confirmed!."));
        assertEquals("U", status(accountNo));
        // 20% of 100,000 + 10% increase, x 1.12, less two lots' reservations, plus VAT
        Object[] downpayment = row(TYPE, accountNo, "Downpayment");
        assertEquals(16396.8, amount(downpayment[1]), 0.01);
        // The credits add up to the debit: 1756.8 + 14640.0 = 16396.8. 1756.8 is 12% of 14640.
        assertEquals(List.of("DR TOR-INSTALLMENT RECEIVABLE 16396.8", "CR OCL-VAT PAYABLE 1756.8", "CR VATABLE SALES 14640.0"), vouchers(downpayment[0]));
        assertEquals(40000.0, amount(row(TYPE, accountNo, "At Need")[1]), 0.01);
        List<List<Object>> amortization = rows(TYPE, accountNo, "Amortization");
        assertEquals(12, amortization.size());
        for (List<Object> a : amortization) {
            // Each row's amount splits into its care-fund part (column 3) and its VAT plus
            // amortization part (column 4).
            assertEquals(amount(a.get(1)), amount(a.get(4)) + amount(a.get(3)), 0.01);
            List<String> lines = vouchers(a.get(0));
            // The first voucher line is the PDC debit of the row amount rounded to cents.
            assertEquals("DR TOR-INSTALLMENT RECEIVABLE-PDC " + Math.round(amount(a.get(1)) * 100) / 100.0, lines.get(0));
            // Index 2 is the third line in name order, after DR and OCL-VAT. 833.33 is 10,000 of
            // care fund spread over 12 amortizations.
            assertEquals("CR TOP-MEMORIAL CARE FUND 833.33", lines.get(2));
        }
    }

    @Test
    void aLotOfTwoModelsGetsEachModelsCareFund() throws Exception {
        // This model's care-fund rate is 0.20, against the 10% the first model gives.
        Type estate = Lots.add(TypeMaster.class, "Type", (f, t) -> {
            t.setTypeDesc("CT Garden Estate");
            t.setMcf(0.20);
        });
        House lot = Lots.add(HouseMaster.class, "Inventory List", (f, h) -> {
            h.setSubdivisionCode(Lots.phase);
            h.setBlockCode(Lots.block);
            h.setSection("CT-M1");
            Type[] models = {Lots.model, estate};
            for (int i = 0; i < models.length; i++) {
                // "+" adds a detail row to the house, which is then filled in through the entity.
                Lots.click(f, "+");
                Housedetails d = h.getHousedetailsList().get(i);
                d.setLot(String.valueOf(i + 1));
                d.setUnitNo("UCT-M1" + i);
                d.setStringModel(models[i].getTypeDesc());
                d.setStringType(Lots.kind.getCategoryDesc());
                // Lot 1 of the first model at 100,000 and lot 2 of the new model at 50,000.
                d.setAmount(i == 0 ? 100000f : 50000f);
            }
        });
        String accountNo = Lots.confirmed(Ui.open(Summary.class, "Summary"), lot, 0);
        // 10% of 100,000 and 20% of 50,000, spread over the amortizations
        assertEquals(20000.0, rows(TYPE, accountNo, "Amortization").stream().mapToDouble(a -> amount(a.get(3))).sum(), 0.01);
    }

    @Test
    void confirmingSpotCashBooksTheBalanceAsOnePayment() throws Exception {
        House lot = Lots.lot("CT-S1", 100000f);
        Summary summary = Ui.open(Summary.class, "Summary");
        // Reserves and pays with terms "SC", confirmed just below.
        String accountNo = Lots.reservePaid(summary, lot, "SC", 0);
        press(summary, "houseaccountsummaryConfirmButton");
        // Spot cash makes no downpayment rows; the whole balance becomes one Amortization row.
        assertEquals(List.of(), rows(TYPE, accountNo, "Downpayment"));
        // 100,000 + 12% VAT + 10% care fund, less the reservation
        Object[] payment = row(TYPE, accountNo, "Amortization");
        assertEquals("117000.0 Spot Cash", amount(payment[1]) + " " + payment[5]);
        // 11464.29 + 10000.0 + 95535.71 = 117000.0. 95535.71 x 0.12 = 11464.285, which rounds to
        // 11464.29.
        assertEquals(List.of("DR TOR-INSTALLMENT RECEIVABLE-PDC 117000.0", "CR OCL-VAT PAYABLE 11464.29", "CR TOP-MEMORIAL CARE FUND 10000.0",
                "CR VATABLE SALES 95535.71"), vouchers(payment[0]));
        assertEquals(1, rows("SELECT * FROM accountcontract WHERE AccountNo = ?1 AND ContractFileID = 38", accountNo).size());
    }

    @Test
    void confirmingWithNoTermsIsRefused() throws Exception {
        House lot = Lots.lot("CT-N1", 100000f);
        Summary summary = Ui.open(Summary.class, "Summary");
        String accountNo = Lots.reservePaid(summary, lot, null, 0);
        // With null terms the confirmation is refused. The account stays reserved and no
        // amortizations are written.
        assertEquals(List.of("Terms or Downpayment Rate cannot be null."), press(summary, "houseaccountsummaryConfirmButton"));
        assertEquals("R", status(accountNo));
        assertEquals(List.of(), rows(TYPE, accountNo, "Amortization"));
    }

    /** Opens the lot lookup, chooses the row of the section (Escape when none); returns the rows it listed as "phase block section". */
    static List<String> lots(Summary summary, String lookup, String section) throws Exception {
        // Collects the lookup's rows from columns 1 to 3, matching the "phase block section"
        // strings the tests compare.
        List<String> listed = new ArrayList<>();
        // The lookup must show no message box answered with OK while it is open.
        assertEquals(List.of(), Ui.answering("OK", () -> named(summary, lookup, BaseLookup.class).getButton().doClick(), dialog -> {
            JTable table = Ui.find(dialog, JTable.class);
            int key = KeyEvent.VK_ESCAPE;
            for (int r = 0; r < table.getRowCount(); r++) {
                listed.add(table.getValueAt(r, 1) + " " + table.getValueAt(r, 2) + " " + table.getValueAt(r, 3));
                // When several rows match, the last one stays selected. An empty or absent section
                // leaves Escape as the key.
                if (section.equals(table.getValueAt(r, 3))) {
                    table.setRowSelectionInterval(r, r);
                    key = KeyEvent.VK_ENTER;
                }
            }
            // The key press goes to the table as a real event. Enter accepts the selected row, and
            // Escape closes the lookup.
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }));
        return listed;
    }

    @Test
    void editingAnAccountSavesItWithItsHistory() throws Exception {
        House second = Lots.lot("CT-E2", 50000f);
        Summary summary = open();
        press(summary, "houseaccountsummaryEditButton");
        // The scheme is changed on the event dispatch thread while the form is in edit mode.
        SwingUtilities.invokeAndWait(() -> named(summary, "schemeField", JTextField.class).setText("B"));
        // the second lot: a vacant lot of the phase and block of the account's lot
        List<String> listed = lots(summary, "secondLotLookup", "CT-E2");
        // Only vacant lots of the account lot's phase and block are offered, and the account's own
        // lot CT-A1 is not among them.
        assertTrue(listed.contains("CT Garden Phase CT7 CT-E2") && !listed.contains("CT Garden Phase CT7 CT-A1"), listed.toString());
        assertTrue(listed.stream().allMatch(l -> l.startsWith("CT Garden Phase CT7 ")), listed.toString());
        assertEquals(List.of(), press(summary, "houseaccountsummarySaveButton"));
        assertEquals("B", row("SELECT Scheme FROM houseaccountsummary WHERE AccountNo = ?1", account)[0]);
        // The chosen second lot is stored as its house code.
        assertEquals(second.getHouseCode(), row("SELECT SecondLot FROM houseaccountsummary WHERE AccountNo = ?1", account)[0]);
        row("SELECT * FROM history WHERE AccountNo = ?1 AND Details = 'Edited customer details'", account);
        // now taken: no longer offered as a third lot
        press(summary, "houseaccountsummaryEditButton");
        assertFalse(lots(summary, "thirdLotLookup", "").contains("CT Garden Phase CT7 CT-E2"));
        // an edit cancelled: the saved account is shown again
        SwingUtilities.invokeAndWait(() -> named(summary, "schemeField", JTextField.class).setText("Z"));
        press(summary, "houseaccountsummaryCancelButton");
        // Cancel reloads the saved scheme B, dropping the unsaved Z.
        assertEquals("B", Ui.onEdt(() -> named(summary, "schemeField", JTextField.class).getText()));
    }

    @Test
    void cancellingAnAccountLeavesTheLotVacant() throws Exception {
        House lot = Lots.lot("CT-X1", 90000f);
        Summary summary = Ui.open(Summary.class, "Summary");
        String accountNo = Lots.reserve(summary, lot, Lots.installment.getTermCode(), 0);
        press(summary, "houseaccountsummaryEditButton");
        // Leaves edit mode without saving, so the delete button can be used.
        press(summary, "houseaccountsummaryCancelButton");
        // Answers the confirmation Yes. The account is cancelled (status C) rather than removed.
        Ui.answering("Yes", () -> named(summary, "houseaccountsummaryDeleteButton", AbstractButton.class).doClick());
        assertEquals("C", status(accountNo));
        row("SELECT * FROM history WHERE AccountNo = ?1 AND Details = 'Account cancelled.'", accountNo);
        // after the Cancel too, the lot shows what the database holds: no account, also after another lot and back
        Lots.select(summary, house);
        Lots.select(summary, lot);
        assertEquals("", Ui.onEdt(() -> named(summary, "accountNoField", JTextField.class).getText()));
        // vacant again: the lot can be reserved anew
        assertEquals("R", status(Lots.reserve(summary, lot, Lots.installment.getTermCode(), 0)));
    }

    @Test
    void aRefundIsRecordedApprovedAndCancelled() throws Exception {
        Summary summary = open();
        press(summary, "refundAddButton");
        SwingUtilities.invokeAndWait(() -> {
            // The refund is filled through the panel's entity, not its fields.
            Refund refund = (Refund) named(summary, "refundPanel", RefundPanel.class).getEntity();
            refund.setAmount(2500f);
            refund.setBank("CT Bank");
            refund.setCheckNo("CT-555");
        });
        assertEquals(List.of(), press(summary, "refundSaveButton"));
        // CONCAT gives the status letter and the amount, for example "N 2500" while new.
        String refund = "SELECT CONCAT(Status, ' ', Amount) FROM refund WHERE AccountNo = ?1 AND CheckNo = 'CT-555' AND RefundNo LIKE 'RE-%'";
        assertEquals("N 2500", row(refund, account)[0]);
        assertEquals(List.of("Refund approved."), press(summary, "refundApproveButton"));
        assertEquals("A 2500", row(refund, account)[0]);
        assertEquals(List.of("This record has been deleted / cancelled."), press(summary, "refundDeleteButton"));
        assertEquals("C 2500", row(refund, account)[0]);
        // Saving, approving and cancelling each leave history that mentions a refund: three rows
        // in all.
        assertEquals(3, rows("SELECT * FROM history WHERE AccountNo = ?1 AND Details LIKE '%refund%'", account).size());
    }

    @Test
    void anAmortizationDueThirtyDaysAgoIsSurcharged() throws Exception {
        List<Object> first = rows(TYPE, account, "Amortization").get(0);
        // Backdates the first amortization so it is 30 days overdue.
        Ui.exec("UPDATE houseaccount SET AccountDate = CURDATE() - INTERVAL 30 DAY WHERE AccountID = ?1", first.get(0));
        Summary summary = open();
        press(summary, "surchargesRefreshButton");
        // The second refresh must not add another surcharge; the exact two-line voucher list below
        // would catch a duplicate.
        press(summary, "surchargesRefreshButton");
        // The surcharge is 3% of the amortization, rounded to cents. For example, 9000 gives
        // Math.round(27000) / 100.0 = 270.0.
        double surcharge = Math.round(amount(first.get(1)) * 3) / 100.0;
        assertEquals(surcharge, amount(row("SELECT Amount FROM surcharges WHERE AccountNo = ?1 AND SurchargesNo LIKE 'SP-%'", account)[0]), 0.01);
        // Surcharge vouchers reference the account number itself, not a houseaccount row.
        assertEquals(List.of("DR Accounts Receivable " + surcharge, "CR TOP-MEMORIAL CARE FUND " + surcharge), vouchers(account));

        JTable table = named(summary, "surchargesTable", JTable.class);
        SwingUtilities.invokeAndWait(() -> {
            // The amount is edited as a user would: start editing, type into the formatted editor,
            // stop editing. The table then holds the Float 250.5.
            table.editCellAt(0, 0);
            ((JFormattedTextField) table.getEditorComponent()).setText("250.50");
            table.getCellEditor().stopCellEditing();
        });
        assertEquals(250.5f, Ui.onEdt(() -> table.getValueAt(0, 0)));
    }

    @Test
    void theAmortizationAndAgingTabsLoadTheAccountsSchedule() throws Exception {
        Summary summary = open();
        // Generate fills the amortization tab with the 12 monthly rows of the installment terms.
        press(summary, "Generate");
        assertEquals(12, Ui.onEdt(() -> named(summary, "amortizationTable", JTable.class).getRowCount()));
        press(summary, "loadButton");
        JTable aging = named(summary, "resultTable", JTable.class);
        assertEquals(12, Ui.onEdt(() -> aging.getRowCount()));
        // The last aging column holds the payment status, and the first row is still unpaid.
        assertEquals("Unpaid", Ui.onEdt(() -> aging.getValueAt(0, aging.getColumnCount() - 1)));
        // unpaid: the balance is the whole monthly amortization
        assertEquals(Ui.onEdt(() -> aging.getValueAt(0, 3)), Ui.onEdt(() -> aging.getValueAt(0, 5)));
    }

    @Test
    void contractMonitoringLoadsAndRemovesTheAccountsContracts() throws Exception {
        // a month passes: the first amortization's voucher is due, so loading adds a collection demand, once
        Ui.exec("UPDATE vouchersummary SET TransactionDate = CURDATE() - INTERVAL 30 DAY WHERE TransactionNo ="
                + " (SELECT TransactionNo FROM voucher WHERE Reference = ?1 LIMIT 1)", rows(TYPE, account, "Amortization").get(0).get(0).toString());
        // The form is opened after the backdate so the reload sees the due voucher.
        Summary summary = open();
        JTable table = named(summary, "customerContractTable", JTable.class);
        press(summary, "reloadContractsButton");
        List<Object> loaded = new ArrayList<>();
        Ui.onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                loaded.add(table.getValueAt(r, 0));
            }
        });
        // The second reload must not add rows, so the row count still equals what the first load
        // showed.
        press(summary, "reloadContractsButton");
        assertTrue(loaded.contains("Contract To Sell") && loaded.contains("Collection Demand") && Ui.onEdt(() -> table.getRowCount()) == loaded.size(), loaded.toString());
        String stored = "SELECT * FROM accountcontract WHERE AccountNo = ?1";
        int before = rows(stored, account).size();
        // Removes the first listed contract, which drops one row from both the table and
        // accountcontract.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        press(summary, "removeContractsButton");
        assertEquals(loaded.size() - 1, Ui.onEdt(() -> table.getRowCount()));
        assertEquals(before - 1, rows(stored, account).size());
    }
}
