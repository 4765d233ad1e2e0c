package testsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import common.LoginInfo;
import common.Variables;
import entity.User;
import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

/**
 * What the tests share: a login as the seeded user, a form opened the way MainMDI.showMenu opens it,
 * the answer to the dialogs that a job shows, the reports it shows or writes, components by name,
 * work on the event thread and native SQL.
 */
public final class Ui {

    /** Work that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Made on the first open and shared by every form opened after it, for the life of the JVM.
     */
    private static JDesktopPane desktopPane;

    private Ui() {
    }

    /** Logs in as the seeded user `admin` the way MainMDI.login does. */
    public static EntityManager login() {
        // Each login makes a new factory from the unit "PU"; the manager stays open, held by
        // Variables.
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        User user = entityManager.find(User.class, "admin");
        Variables.setEntityManager(entityManager);
        LoginInfo.setUser(user);
        return entityManager;
    }

    /** Builds the form (with the constructor arguments) and shows it on a desktop pane under the menu title, as MainMDI.showMenu does. */
    public static <T extends BaseForm> T open(Class<T> formClass, String title, Object... args) throws Exception {
        return onEdt(() -> {
            if (desktopPane == null) {
                JFrame frame = new JFrame();
                desktopPane = new JDesktopPane();
                frame.setContentPane(desktopPane);
                frame.setSize(1400, 900);
                frame.setVisible(true);
            }
            // The constructor is found by the arguments' exact runtime classes; one declaring a
            // supertype or a primitive parameter is not found, and NoSuchMethodException is
            // thrown.
            T form = formClass.getDeclaredConstructor(Arrays.stream(args).map(Object::getClass).toArray(Class<?>[]::new)).newInstance(args);
            desktopPane.add(form);
            form.setVisible(true);
            form.setBaseTitle(title);
            return form;
        });
    }

    /** Runs the action on the event thread while a watcher hands each dialog that shows to the handler (on the event thread) until the action ends. */
    public static void watching(Consumer<JDialog> handler, Runnable action) throws Exception {
        // done is written and read only on the event thread, so it needs no lock.
        boolean[] done = {false};
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // A scan is queued every 100 ms; it runs even while the action is blocked in a
                // modal dialog, whose loop keeps handling events.
                SwingUtilities.invokeLater(() -> {
                    for (Window window : Window.getWindows()) {
                        // A dialog still showing is handed over again on each scan, so the handler
                        // must close it or allow repeats; after the action ends, nothing more is
                        // handed over.
                        if (!done[0] && window instanceof JDialog && window.isShowing()) {
                            handler.accept((JDialog) window);
                        }
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.start();
        try {
            onEdt(() -> {
                try {
                    action.run();
                } finally {
                    done[0] = true;
                }
            });
        } finally {
            // The watcher is stopped and joined; scans already queued may still run, but do
            // nothing since done is set.
            watcher.interrupt();
            watcher.join();
        }
    }

    /**
     * Runs the action on the event thread, answering every option pane that it shows with the button
     * of the given text (or closing the pane when no button has it); returns the panes' messages.
     */
    public static List<String> answering(String button, Runnable action) throws Exception {
        return answering(button, action, dialog -> {
        });
    }

    /** The same, handing every other dialog that shows to the handler. */
    public static List<String> answering(String button, Runnable action, Consumer<JDialog> others) throws Exception {
        List<String> messages = new ArrayList<String>();
        watching(dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class);
            if (pane == null) {
                others.accept(dialog);
                return;
            }
            // Messages are added on the event thread and read by the caller after watching
            // returns.
            synchronized (messages) {
                messages.add(String.valueOf(pane.getMessage()));
            }
            for (AbstractButton b : findAll(dialog, AbstractButton.class)) {
                if (button.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
            // No button of that text: the pane is closed without a choice.
            dialog.dispose();
        }, action);
        return messages;
    }

    /** Runs the step, which must show no message (it returns those shown) and open a report viewer; returns the reports of the viewers it opened, closed. */
    public static List<JasperPrint> viewed(Callable<List<String>> step) throws Exception {
        // Windows open before the step are skipped, so viewers left by earlier steps are not
        // counted.
        List<Window> before = onEdt(() -> Arrays.asList(Window.getWindows()));
        assertEquals(List.of(), step.call());
        // The viewer keeps its print in the private field jasperPrint, read by reflection.
        Field printField = JRViewer.class.getDeclaredField("jasperPrint");
        printField.setAccessible(true);
        List<JasperPrint> prints = onEdt(() -> {
            List<JasperPrint> shown = new ArrayList<JasperPrint>();
            for (Window window : Window.getWindows()) {
                if (window instanceof JasperViewer && window.isShowing() && !before.contains(window)) {
                    shown.add((JasperPrint) printField.get(find(window, JRViewer.class)));
                    // Each counted viewer is closed, so a later call sees only new ones.
                    window.dispose();
                }
            }
            return shown;
        });
        assertFalse(prints.isEmpty(), "no report shown");
        return prints;
    }

    /** Runs the print (a loader that writes tmpdir/NAME.pdf and opens it with the desktop); returns the pages' texts of the PDF it wrote. */
    public static List<String> pdf(String name, Step print) throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        // A folder per process keeps test JVMs running side by side from sharing files.
        File dir = new File(tmp, "prints-" + ProcessHandle.current().pid());
        dir.mkdirs();
        File file = new File(dir, name + ".pdf");
        // Deleted first, so the exists check below proves this print wrote the file.
        file.delete();
        // The loader writes under java.io.tmpdir, so the property points at the folder during the
        // print and is restored after it, even when the print throws.
        System.setProperty("java.io.tmpdir", dir.getPath());
        try {
            print.run();
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
        assertTrue(file.exists(), name + ".pdf not written");
        PdfReader reader = new PdfReader(file.getPath());
        List<String> pages = new ArrayList<String>();
        // PdfReader numbers pages from 1.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            pages.add(new PdfTextExtractor(reader).getTextFromPage(p));
        }
        reader.close();
        return pages;
    }

    /** The first component of the type inside the container, depth first. */
    public static <C> C find(Container container, Class<C> type) {
        List<C> all = findAll(container, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every component of the type inside the container, depth first (looked up on the event thread). */
    public static <C> List<C> findAll(Container container, Class<C> type) {
        // Nested calls run at once, since they are already on the event thread.
        return edt(() -> {
            List<C> found = new ArrayList<C>();
            for (Component c : container.getComponents()) {
                if (type.isInstance(c)) {
                    found.add(type.cast(c));
                }
                if (c instanceof Container) {
                    // A container is listed before its descendants, so find returns the outermost
                    // match.
                    found.addAll(findAll((Container) c, type));
                }
            }
            return found;
        });
    }

    /** The component of the type whose name (setName) is the given one, inside the container. */
    public static <C extends Component> C named(Container container, String name, Class<C> type) {
        return edt(() -> {
            for (C c : findAll(container, type)) {
                if (name.equals(c.getName())) {
                    return c;
                }
            }
            throw new AssertionError("no component " + name);
        });
    }

    @SuppressWarnings("unchecked")
    public static <C extends Component> C named(Container container, String name) {
        // The cast is unchecked: a wrong type fails with ClassCastException where the caller uses
        // the result.
        return (C) named(container, name, Component.class);
    }

    /** The first button of the text inside the container. */
    public static AbstractButton button(Container container, String text) {
        return edt(() -> {
            for (AbstractButton b : findAll(container, AbstractButton.class)) {
                if (text.equals(b.getText())) {
                    return b;
                }
            }
            throw new AssertionError("no button " + text);
        });
    }

    /** Runs the step on the event thread; what it throws is thrown here. */
    public static void onEdt(Step step) throws Exception {
        onEdt(() -> {
            step.run();
            return null;
        });
    }

    /** Runs the call on the event thread (at once when already there) and returns its result; what it throws is thrown here. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        // invokeAndWait throws when called on the event thread, so the call runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            // Callable throws only Exception, so a cause that is not an Error is an Exception.
            throw (Exception) e.getCause();
        }
    }

    /** The same, for callers that may not throw checked exceptions. */
    private static <T> T edt(Callable<T> call) {
        try {
            return onEdt(call);
        } catch (RuntimeException e) {
            // Runtime exceptions pass unchanged; checked ones are wrapped in
            // IllegalStateException.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the statements in one transaction. */
    public static void sql(String... statements) {
        // A new factory for each call; all statements commit together at the end.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    /** Runs the statement with its parameters (?1, ?2...). */
    public static void exec(String sql, Object... params) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        query(em, sql, params).executeUpdate();
        em.getTransaction().commit();
        em.close();
    }

    private static Query query(EntityManager em, String sql, Object... params) {
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < params.length; i++) {
            // JPA positional parameters count from 1: params[0] binds ?1.
            query.setParameter(i + 1, params[i]);
        }
        return query;
    }

    /** The rows of the query with its parameters, each a list of its columns. */
    public static List<List<Object>> rows(String sql, Object... params) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (Object row : query(em, sql, params).getResultList()) {
            // A query of one column gives plain values rather than Object[], so each is wrapped in
            // a list of one.
            rows.add(row instanceof Object[] ? Arrays.asList((Object[]) row) : Arrays.asList(row));
        }
        em.close();
        return rows;
    }

    /** The first column of the query's first row, or null when it has none. */
    public static Object value(String sql, Object... params) {
        List<List<Object>> rows = rows(sql, params);
        // Also null when the first column of the first row is SQL NULL.
        return rows.isEmpty() ? null : rows.get(0).get(0);
    }
}
