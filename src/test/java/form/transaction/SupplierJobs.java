/*
 * Helpers the supplier-transaction tests share: masters inserted straight into the database, and a
 * user's clicks, picks and entries on Swing forms. click() finds the button, then run() performs
 * it through Ui.answering. run() passes each new BaseDialog that opens to choose(). Lookup dialogs
 * take the next pick in order, and a dialog without a pick is closed. select(), enter(), text(),
 * row() and days() cover the rest of what a test types or reads. printed() turns what a click
 * shows in report viewers into XML.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.LookupDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import testsupport.Ui;

/** What the supplier-transaction tests share: masters of their own, a user's clicks, choices and entries, what a job wrote. */
final class SupplierJobs {

    /** Logs in; masters as their forms write them: unit U, items M-1 (price 250, account 5), M-2, E-1, E-R Retainer Fee (account 11), supplier S, project P, site T. */
    static void masters(String tag) {
        // Logging in comes first, since the forms the tests open expect a user.
        Ui.login();
        Ui.exec("INSERT INTO unitofmeasure VALUES (?1, 'pcs', 'admin', NOW(), NULL, NULL)", "U" + tag);
        String item = "INSERT INTO item (ItemCode, ItemDesc, Status, Conversion, SellingPrice, UseUnit, BuyUnit, AccountID, CreatedID, CreatedDate) "
                + "VALUES (?1, ?2, 'A', 1, ?3, ?4, ?4, ?5, 'admin', NOW())";
        // Cement is the only item with a selling price (250) and uses account 5. The other three
        // items have no price and use account 11.
        Ui.exec(item, "M-" + tag + "1", "Cement " + tag, 250.0, "U" + tag, 5);
        Ui.exec(item, "M-" + tag + "2", "Gravel " + tag, null, "U" + tag, 11);
        Ui.exec(item, "E-" + tag + "1", "Hauling " + tag, null, "U" + tag, 11);
        Ui.exec(item, "E-" + tag + "R", "Retainer Fee", null, "U" + tag, 11);
        Ui.exec("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A', 'admin', NOW())", "S" + tag);
        Ui.exec("INSERT INTO project (ProjectNo, ProjectName, CreatedID, CreatedDate) VALUES (?1, ?2, 'admin', NOW())", "P" + tag, "Project " + tag);
        Ui.exec("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate) "
                + "VALUES (?1, ?1, ?1, ?1, ?1, ?1, 'A', 'admin', NOW())", "T" + tag);
        // The supplier and the project codes each get a subsidiary of the same code.
        for (String code : new String[]{"S" + tag, "P" + tag}) {
            Ui.exec("INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A', 'admin', NOW())", code);
        }
    }

    /** Ui.answering, choosing in each lookup the action opens the rows showing one of the comma-separated picks (none: closed). */
    static List<String> run(String button, Runnable action, String... picks) throws Exception {
        // A dialog reported again is not chosen in twice and does not use up a second pick.
        Set<Window> seen = new HashSet<Window>();
        // The counter is held in an array so the lambda can advance it.
        int[] next = {0};
        return Ui.answering(button, action, dialog -> {
            if (dialog instanceof BaseDialog && seen.add(dialog)) {
                // Only LookupDialogs take picks, in the order they open. Any other BaseDialog, or
                // a lookup after the picks run out, gets null and is closed.
                choose((BaseDialog) dialog, dialog instanceof LookupDialog && next[0] < picks.length ? picks[next[0]++] : null);
            }
        });
    }

    private static void choose(BaseDialog dialog, String pick) {
        JTable table = Ui.find(dialog, JTable.class);
        // "A,B" becomes two values. A cell must equal one of them exactly to select its row.
        List<String> wanted = pick == null ? List.of() : Arrays.asList(pick.split(","));
        // Clears any selection the dialog starts with, so only matching rows end up selected.
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                // A match in any column selects the row. String.valueOf turns a null cell into
                // "null", so null cells never match a real pick.
                if (wanted.contains(String.valueOf(table.getValueAt(row, col)))) {
                    table.addRowSelectionInterval(row, row);
                }
            }
        }
        // No match, or a null pick, closes the lookup without choosing anything.
        if (table.getSelectedRow() == -1) {
            dialog.dispose();
            return;
        }
        KeyEvent enter = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        // Enter goes straight to the table's own key listeners, which accept the selected rows.
        for (KeyListener listener : table.getKeyListeners()) {
            listener.keyPressed(enter);
        }
    }

    /** Clicks the (enabled) button of the text. */
    static List<String> click(Container form, String text, String button, String... picks) throws Exception {
        AbstractButton enabled = Ui.onEdt(() -> {
            AbstractButton found = null;
            for (AbstractButton b : Ui.findAll(form, AbstractButton.class)) {
                // Among showing buttons with this text, any later enabled one replaces the current
                // find. The result is the last enabled button, or the first showing one if none
                // are enabled.
                if (text.equals(b.getText()) && b.isShowing() && (found == null || b.isEnabled())) {
                    found = b;
                }
            }
            if (found == null || !found.isEnabled()) {
                throw new AssertionError("button not enabled: " + text);
            }
            return found;
        });
        // The click runs inside run(), so message boxes are answered with the given button and
        // lookups get the picks.
        return run(button, enabled::doClick, picks);
    }

    /** Chooses through the Select button of the named lookup field. */
    static void select(Container form, String field, String pick) throws Exception {
        BaseLookup lookup = Ui.named(form, field);
        // Message boxes raised while choosing are answered OK.
        run("OK", lookup.getButton()::doClick, pick);
    }

    static void enter(Container form, String field, Object value) throws Exception {
        Ui.onEdt(() -> {
            // A Date goes to a JDateChooser and anything else is treated as a String for a
            // JTextField; any other value type fails the cast.
            if (value instanceof Date) {
                ((JDateChooser) Ui.named(form, field)).setDate((Date) value);
            } else {
                ((JTextField) Ui.named(form, field)).setText((String) value);
            }
        });
    }

    static String text(Container form, String field) throws Exception {
        return Ui.onEdt(() -> ((JTextField) Ui.named(form, field)).getText());
    }

    static Date days(int days) {
        // The long constant keeps days * 86400000 from overflowing int. days(-1) is exactly 24
        // hours before now.
        return new Date(System.currentTimeMillis() + days * 86400000L);
    }

    static int row(JTable table, String text) {
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                // Matches by substring in any column and returns the first row that matches, so
                // "Cement" finds "Cement RQ...".
                if (String.valueOf(table.getValueAt(row, col)).contains(text)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The reports that the step (a click returning the messages shown) shows in report viewers (closed), as XML. */
    static String printed(Callable<List<String>> step) throws Exception {
        StringBuilder text = new StringBuilder();
        // Each report the step shows is exported to XML and appended, giving one string to search.
        for (JasperPrint print : Ui.viewed(step)) {
            text.append(JasperExportManager.exportReportToXml(print));
        }
        return text.toString();
    }
}
