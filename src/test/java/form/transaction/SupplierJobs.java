package form.transaction;

import com.toedter.calendar.JDateChooser;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.LookupDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

import testsupport.Ui;

/** What the supplier-transaction tests share: masters of their own, a user's clicks, choices and entries, what a job wrote. */
final class SupplierJobs {

    interface Step {
        void run() throws Exception;
    }

    private static EntityManager db;
    private static JDesktopPane desktopPane;

    /** Logs in; masters as their forms write them: unit U, items M-1 (price 250, account 5), M-2, E-1, E-R Retainer Fee (account 11), supplier S, project P, site T. */
    static void masters(String tag) {
        Ui.login();
        db = Persistence.createEntityManagerFactory("PU").createEntityManager();
        exec("INSERT INTO unitofmeasure VALUES (?1, 'pcs', 'admin', NOW(), NULL, NULL)", "U" + tag);
        String item = "INSERT INTO item (ItemCode, ItemDesc, Status, Conversion, SellingPrice, UseUnit, BuyUnit, AccountID, CreatedID, CreatedDate) "
                + "VALUES (?1, ?2, 'A', 1, ?3, ?4, ?4, ?5, 'admin', NOW())";
        exec(item, "M-" + tag + "1", "Cement " + tag, 250.0, "U" + tag, 5);
        exec(item, "M-" + tag + "2", "Gravel " + tag, null, "U" + tag, 11);
        exec(item, "E-" + tag + "1", "Hauling " + tag, null, "U" + tag, 11);
        exec(item, "E-" + tag + "R", "Retainer Fee", null, "U" + tag, 11);
        exec("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A', 'admin', NOW())", "S" + tag);
        exec("INSERT INTO project (ProjectNo, ProjectName, CreatedID, CreatedDate) VALUES (?1, ?2, 'admin', NOW())", "P" + tag, "Project " + tag);
        exec("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate) "
                + "VALUES (?1, ?1, ?1, ?1, ?1, ?1, 'A', 'admin', NOW())", "T" + tag);
        for (String code : new String[]{"S" + tag, "P" + tag}) {
            exec("INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A', 'admin', NOW())", code);
        }
    }

    private static Query query(String sql, Object... params) {
        Query query = db.createNativeQuery(sql);
        for (int i = 0; i < params.length; i++) {
            query.setParameter(i + 1, params[i]);
        }
        return query;
    }

    static void exec(String sql, Object... params) {
        db.getTransaction().begin();
        query(sql, params).executeUpdate();
        db.getTransaction().commit();
    }

    static List<List<Object>> rows(String sql, Object... params) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (Object row : query(sql, params).getResultList()) {
            rows.add(row instanceof Object[] ? Arrays.asList((Object[]) row) : Arrays.asList(row));
        }
        return rows;
    }

    static Object value(String sql, Object... params) {
        return rows(sql, params).get(0).get(0);
    }

    /** Builds the form with its argument and shows it as MainMDI.showMenu does. */
    static <T extends BaseForm> T open(Class<T> formClass, Object arg, String title) throws Exception {
        List<T> form = new ArrayList<T>();
        onEdt(() -> {
            if (desktopPane == null) {
                JFrame frame = new JFrame();
                frame.setContentPane(desktopPane = new JDesktopPane());
                frame.setSize(1400, 900);
                frame.setVisible(true);
            }
            try {
                form.add(formClass.getConstructor(arg.getClass()).newInstance(arg));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            desktopPane.add(form.get(0));
            form.get(0).setVisible(true);
            form.get(0).setBaseTitle(title);
        });
        return form.get(0);
    }

    /** Ui.answering, choosing in each lookup the action opens the rows showing one of the comma-separated picks (none: closed). */
    static List<String> run(String button, Runnable action, String... picks) throws Exception {
        Set<Window> seen = new HashSet<Window>();
        Thread watcher = new Thread(() -> {
            int next = 0;
            while (!Thread.currentThread().isInterrupted()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof BaseDialog && window.isShowing() && seen.add(window)) {
                        String pick = window instanceof LookupDialog && next < picks.length ? picks[next++] : null;
                        SwingUtilities.invokeLater(() -> choose((BaseDialog) window, pick));
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.start();
        try {
            return Ui.answering(button, action);
        } finally {
            watcher.interrupt();
            watcher.join();
        }
    }

    private static void choose(BaseDialog dialog, String pick) {
        JTable table = Ui.find(dialog, JTable.class);
        List<String> wanted = pick == null ? List.of() : Arrays.asList(pick.split(","));
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (wanted.contains(String.valueOf(table.getValueAt(row, col)))) {
                    table.addRowSelectionInterval(row, row);
                }
            }
        }
        if (table.getSelectedRow() == -1) {
            dialog.dispose();
            return;
        }
        KeyEvent enter = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : table.getKeyListeners()) {
            listener.keyPressed(enter);
        }
    }

    /** Clicks the (enabled) button of the text. */
    static List<String> click(Container form, String text, String button, String... picks) throws Exception {
        AbstractButton found = null;
        for (AbstractButton b : Ui.findAll(form, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing() && (found == null || b.isEnabled())) {
                found = b;
            }
        }
        if (found == null || !found.isEnabled()) {
            throw new AssertionError("button not enabled: " + text);
        }
        return run(button, found::doClick, picks);
    }

    /** Chooses through the Select button of the named lookup field. */
    static void select(Container form, String field, String pick) throws Exception {
        BaseLookup lookup = named(form, field);
        run("OK", lookup.getButton()::doClick, pick);
    }

    static void enter(Container form, String field, Object value) throws Exception {
        onEdt(() -> {
            if (value instanceof Date) {
                ((JDateChooser) named(form, field)).setDate((Date) value);
            } else {
                ((JTextField) named(form, field)).setText((String) value);
            }
        });
    }

    static String text(Container form, String field) {
        return ((JTextField) named(form, field)).getText();
    }

    static Date days(int days) {
        return new Date(System.currentTimeMillis() + days * 86400000L);
    }

    @SuppressWarnings("unchecked")
    static <C extends Component> C named(Container form, String name) {
        for (Component c : Ui.findAll(form, Component.class)) {
            if (name.equals(c.getName())) {
                return (C) c;
            }
        }
        throw new AssertionError("no component " + name);
    }

    static int row(JTable table, String text) {
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (String.valueOf(table.getValueAt(row, col)).contains(text)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** The reports shown in report viewers (closed), as XML. */
    static String printed() throws Exception {
        StringBuilder text = new StringBuilder();
        Field field = JRViewer.class.getDeclaredField("jasperPrint");
        field.setAccessible(true);
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                text.append(JasperExportManager.exportReportToXml((JasperPrint) field.get(Ui.find(window, JRViewer.class))));
                window.dispose();
            }
        }
        return text.toString();
    }
}
