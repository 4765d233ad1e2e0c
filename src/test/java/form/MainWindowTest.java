/*
 * Drives the program's main window from the JUnit thread, starting it through MainMDI.main as a
 * user would. After a start or a click, answer polls the showing dialogs every 100 ms until a
 * condition holds. It types a queue of values into option panes and lookup lists, presses OK, and
 * returns the texts of the message panes. item finds a menu item by its text after the "[n] "
 * prefix, and status reads the logged-in user from the label holding " - ". The users are seeded
 * once, the window is disposed after each test, and the look and feel is restored after all tests
 * because the skin test changes it for the whole JVM.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.sql;
import static testsupport.Ui.value;

import form.report.CheckClearing;
import form.report.ContractMonitoring;
import form.report.IntermentReminders;
import form.report.Reminders;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import lookup.LookupDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The main window's jobs, through MainMDI.main as the program starts and its menu items as the user clicks them:
 * start (version check, login, rights, advisory windows), log out and in, change password, skins, About.
 * The dialogs are answered from the test thread; none is ever cancelled (Cancel at the login exits the program).
 */
public class MainWindowTest {

    /**
     * Look and feel in force before any test. The skin test changes it through UIManager, which
     * affects the whole JVM.
     */
    private static LookAndFeel lookAndFeel;
    /**
     * Window of the running test, disposed by close. It stays null when start fails before a
     * window shows, and dispose then does nothing.
     */
    private MainMDI main;

    @BeforeAll
    static void users() throws Exception {
        lookAndFeel = UIManager.getLookAndFeel();
        // Seeds a group whose only right is "Available - View", two ADMIN users and one clerk of
        // that group. mt-pw has its own login so that changing its password leaves the logins of
        // the other tests intact.
        sql("INSERT INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES ('MT-CLERK', 'admin', NOW())",
                "INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate)"
                + " VALUES ('MT-CLERK', 'Available - View', 'A', 'admin', NOW())",
                user("mt-admin", "mt-pass", "ADMIN"), user("mt-clerk", "mt-clerk", "MT-CLERK"), user("mt-pw", "mt-old", "ADMIN"));
    }

    @AfterAll
    static void restoreLookAndFeel() throws Exception {
        UIManager.setLookAndFeel(lookAndFeel);
    }

    @AfterEach
    void close() throws Exception {
        dispose(main);
    }

    @Test
    void startUpdatesTheVersionRetriesTheLoginAndOpensTheAdvisoriesWithTheMenusOfTheRights() throws Exception {
        // Putting the stored version back to 1.00 makes start take its update path, which is where
        // the first expected message comes from.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        ((entity.System) em.createQuery("SELECT s FROM System s").getResultList().get(0)).setVersion("1.00");
        em.getTransaction().commit();

        List<String> messages = new ArrayList<String>();
        // Values are used in order: the first pair is refused with "Invalid Password.", so the
        // login pane shows again and takes the second pair.
        main = start(messages, "mt-admin", "wrong", "mt-admin", "mt-pass");

        assertEquals(Arrays.asList("Message: Successfully updated to version 2.31", "Message: Invalid Password."), messages);
        assertEquals("2.31", value("SELECT Version FROM system"));
        assertTrue(status(main).startsWith(" mt-admin - Tester, Main"));
        Set<Class<?>> open = new HashSet<Class<?>>();
        for (JInternalFrame frame : Ui.onEdt(() -> desktop(main).getAllFrames())) {
            open.add(frame.getClass());
        }
        assertEquals(new HashSet<Class<?>>(Arrays.asList(Reminders.class, IntermentReminders.class, CheckClearing.class,
                ContractMonitoring.class)), open);
        // After a second click on Contract Advisory there are still four frames, so an advisory
        // that is already open is not added again.
        click(item(main, "Contract Advisory"));
        assertEquals(4, Ui.onEdt(() -> desktop(main).getAllFrames().length));
        assertTrue(Ui.onEdt(() -> item(main, "Customer").isEnabled() && item(main, "Contract Advisory").isEnabled()));
    }

    @Test
    void logoutWaitsForTheWindowsToCloseThenLogsInAnotherUserWithOnlyItsMenus() throws Exception {
        main = start(new ArrayList<String>(), "mt-admin", "mt-pass");

        // The advisory frames opened by start are still showing, so Logout only shows this
        // message; the frames are then closed on the event thread.
        assertEquals(Arrays.asList("Message: Please close all windows first before logging out."), click(item(main, "Logout")));
        SwingUtilities.invokeAndWait(() -> {
            for (JInternalFrame frame : desktop(main).getAllFrames()) {
                frame.doDefaultCloseAction();
            }
        });
        // With no frames left, the logout shows no message, and the two values answer the login
        // pane for the clerk.
        assertEquals(Arrays.asList(), click(item(main, "Logout"), "mt-clerk", "mt-clerk"));

        assertTrue(status(main).startsWith(" mt-clerk - Clerk, Main"));
        assertTrue(Ui.onEdt(() -> item(main, "Available").isEnabled() && item(main, "Change Password").isEnabled()));
        // Menu items outside the clerk group's rights stay disabled after the new login.
        assertFalse(Ui.onEdt(() -> item(main, "Customer").isEnabled() || item(main, "Billing Advisory - DP").isEnabled()));
    }

    @Test
    void changePasswordRefusesAMismatchThenStoresTheNewPassword() throws Exception {
        main = start(new ArrayList<String>(), "mt-pw", "mt-old");

        // The pane has three text fields, filled in order: old password, new password,
        // confirmation. A mismatch leaves the stored password unchanged.
        assertEquals(Arrays.asList("Message: Passwords did not match."), click(item(main, "Change Password"), "mt-old", "mt-new1", "mt-new2"));
        assertEquals("mt-old", value("SELECT Password FROM user WHERE UserCode = 'mt-pw'"));
        assertEquals(Arrays.asList("Message: Password successfully changed."), click(item(main, "Change Password"), "mt-old", "mt-new1", "mt-new1"));
        assertEquals("mt-new1", value("SELECT Password FROM user WHERE UserCode = 'mt-pw'"));
    }

    @Test
    void skinsSwitchTheLookAndFeelAndAboutShowsTheVersion() throws Exception {
        main = start(new ArrayList<String>(), "mt-admin", "mt-pass");

        // Each skin is a menu item named after its look and feel; the change is global, hence the
        // restore in restoreLookAndFeel.
        click(item(main, "Metal"));
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
        click(item(main, "CDE/Motif"));
        assertEquals("CDE/Motif", UIManager.getLookAndFeel().getName());

        List<String> about = click(item(main, "About"));
        assertEquals(1, about.size());
        // answer joins the About pane's labels with " | " after "About:", so the company, system
        // name and version come out as one string.
        assertTrue(about.get(0).startsWith("About: Example Realty Holdings | Property Management System | Version 2.31"), about.get(0));
    }

    /** The insert of a user of the group. */
    static String user(String code, String password, String group) {
        // The last name is "Tester" for group ADMIN and "Clerk" for any other, which is what the
        // status assertions match, e.g. " mt-admin - Tester, Main".
        return "INSERT INTO user (UserCode, Password, LastName, FirstName, MiddleName, GroupCode, Status, CreatedID, CreatedDate) VALUES ('"
                + code + "', '" + password + "', '" + (group.equals("ADMIN") ? "Tester" : "Clerk") + "', 'Main', '', '" + group + "', 'A', 'admin', NOW())";
    }

    /**
     * Starts the program as its main does and answers the dialogs until its main window shows (see answer);
     * the messages shown on the way are added to the list.
     */
    public static MainMDI start(List<String> messages, String... values) throws Exception {
        // Frames that already exist are remembered, so a MainMDI still around from an earlier test
        // is not taken for the new window.
        Set<Frame> before = Ui.onEdt(() -> new HashSet<Frame>(Arrays.asList(Frame.getFrames())));
        MainMDI.main(new String[0]);
        // A one-element array lets the lambda below store the window it finds.
        MainMDI[] main = new MainMDI[1];
        // The condition is checked on the event thread at each poll; a new MainMDI only counts
        // once it is showing, that is, after the login has been answered.
        messages.addAll(answer(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof MainMDI && frame.isShowing() && !before.contains(frame)) {
                    main[0] = (MainMDI) frame;
                }
            }
            return main[0] != null;
        }, values));
        return main[0];
    }

    /** Disposes the main window (its internal frames go with it). */
    public static void dispose(MainMDI main) throws Exception {
        if (main != null) {
            SwingUtilities.invokeAndWait(main::dispose);
        }
    }

    /** Clicks the button (or menu item) on the event thread and answers the dialogs it shows (see answer). */
    public static List<String> click(AbstractButton button, String... values) throws Exception {
        // done is set in finally, so answer stops even when the click throws. invokeLater leaves
        // the test thread free to answer the modal dialogs the click opens; invokeAndWait would
        // block until those dialogs closed.
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } finally {
                done.set(true);
            }
        });
        return answer(done::get, values);
    }

    /**
     * Answers the dialogs shown until done, in turn: an option pane with text fields gets the next values typed into
     * its fields and OK; a lookup list gets the row holding the next value chosen, or is closed (its rows returned)
     * when the values are used up; any other option pane OK (its title and texts returned).
     */
    static List<String> answer(BooleanSupplier done, String... values) throws Exception {
        List<String> messages = new ArrayList<String>();
        int[] next = {0};
        // After 60 seconds the test fails with the messages gathered so far, instead of hanging on
        // a dialog the loop cannot answer.
        long end = java.lang.System.currentTimeMillis() + 60000;
        while (!Ui.onEdt(done::getAsBoolean)) {
            if (java.lang.System.currentTimeMillis() > end) {
                throw new AssertionError("no end after " + messages);
            }
            // Every showing JDialog is answered on the event thread, in the order
            // Window.getWindows lists them.
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        answer((JDialog) window, values, next, messages);
                    }
                }
            });
            // The pause gives the event thread time to act on the answers and open the next
            // dialog.
            Thread.sleep(100);
        }
        return messages;
    }

    /**
     * next is a one-element counter shared across calls, so consecutive dialogs take consecutive
     * values.
     */
    private static void answer(JDialog dialog, String[] values, int[] next, List<String> messages) {
        // A dialog closed by an earlier answer in the same poll is skipped.
        if (!dialog.isShowing()) {
            return;
        }
        if (dialog instanceof LookupDialog) {
            JTable table = Ui.find(dialog, JTable.class);
            // When the values are used up, the lookup is read instead of answered: each row
            // becomes the title, a colon and its cells, e.g. cells A and B in a lookup titled X
            // give "X: A B". The lookup is then hidden.
            if (next[0] == values.length) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    StringBuilder sb = new StringBuilder(dialog.getTitle()).append(":");
                    for (int col = 0; col < table.getColumnCount(); col++) {
                        sb.append(" ").append(table.getValueAt(row, col));
                    }
                    messages.add(sb.toString());
                }
                dialog.setVisible(false);
                return;
            }
            String value = values[next[0]++];
            // Every cell is compared as a string; when several rows match, the last match stays
            // selected.
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    if (value.equals(String.valueOf(table.getValueAt(row, col)))) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
            }
            // Enter sent to the table accepts the selected row, as a user's key press would.
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
            return;
        }
        JOptionPane pane = Ui.find(dialog, JOptionPane.class);
        // A JDialog that is neither a lookup nor an option pane is left alone.
        if (pane == null) {
            return;
        }
        List<JTextField> fields = Ui.findAll(dialog, JTextField.class);
        // A pane without text fields is a message: its title and non-empty label texts are
        // recorded, e.g. title Message and label "Invalid Password." give "Message: Invalid
        // Password.". A second label would follow after " | ".
        if (fields.isEmpty()) {
            StringBuilder sb = new StringBuilder(dialog.getTitle()).append(":");
            for (JLabel label : Ui.findAll(dialog, JLabel.class)) {
                if (label.getText() != null && !label.getText().isEmpty()) {
                    sb.append(sb.charAt(sb.length() - 1) == ':' ? " " : " | ").append(label.getText());
                }
            }
            messages.add(sb.toString());
        } else if (next[0] + fields.size() > values.length) {
            throw new AssertionError(dialog.getTitle() + " asks for more values than given; " + messages);
        } else {
            for (JTextField field : fields) {
                field.setText(values[next[0]++]);
            }
        }
        // Only a button labelled OK is pressed; a pane without one stays open and is met again at
        // the next poll.
        for (AbstractButton button : Ui.findAll(dialog, AbstractButton.class)) {
            if ("OK".equals(button.getText())) {
                button.doClick();
                return;
            }
        }
    }

    /** The menu item whose text, without its "[n] " prefix, is the given one. */
    public static JMenuItem item(MainMDI main, String text) throws Exception {
        return Ui.onEdt(() -> {
            // The search is breadth first: each JMenu's items are appended to the list while it is
            // being walked, so nested submenus are searched too.
            List<Component> items = new ArrayList<Component>(Arrays.asList(main.getJMenuBar().getComponents()));
            for (int i = 0; i < items.size(); i++) {
                JMenuItem item = (JMenuItem) items.get(i);
                if (item.getText().substring(item.getText().indexOf("] ") + 2).equals(text)) {
                    return item;
                }
                if (item instanceof JMenu) {
                    for (Component c : ((JMenu) item).getMenuComponents()) {
                        // Only JMenuItem children are queued, so separators and other components
                        // never reach the cast above.
                        if (c instanceof JMenuItem) {
                            items.add(c);
                        }
                    }
                }
            }
            throw new AssertionError("no menu item " + text);
        });
    }

    public static JDesktopPane desktop(MainMDI main) {
        // The internal frames live in the first JDesktopPane found in the content pane.
        return Ui.find(main.getContentPane(), JDesktopPane.class);
    }

    private static String status(MainMDI main) throws Exception {
        // The status label is the first label in the content pane whose text contains " - ", e.g.
        // " mt-clerk - Clerk, Main"; the result is null when there is none.
        return Ui.onEdt(() -> {
            for (JLabel label : Ui.findAll(main.getContentPane(), JLabel.class)) {
                if (label.getText() != null && label.getText().contains(" - ")) {
                    return label.getText();
                }
            }
            return null;
        });
    }
}
