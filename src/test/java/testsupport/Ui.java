package testsupport;

import common.LoginInfo;
import common.Variables;
import entity.User;
import form.BaseForm;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the tests share: a login as the seeded user, a form opened the way MainMDI.showMenu opens it,
 * and the answer to the option panes that a job shows.
 */
public final class Ui {

    private static JDesktopPane desktopPane;

    private Ui() {
    }

    /** Logs in as the seeded user `admin` the way MainMDI.login does. */
    public static EntityManager login() {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        User user = entityManager.find(User.class, "admin");
        Variables.setEntityManager(entityManager);
        LoginInfo.setUser(user);
        return entityManager;
    }

    /** Builds the form and shows it on a desktop pane under the menu title, as MainMDI.showMenu does. */
    public static <T extends BaseForm> T open(Class<T> formClass, String title) throws Exception {
        List<T> form = new ArrayList<T>();
        SwingUtilities.invokeAndWait(() -> {
            if (desktopPane == null) {
                JFrame frame = new JFrame();
                desktopPane = new JDesktopPane();
                frame.setContentPane(desktopPane);
                frame.setSize(1400, 900);
                frame.setVisible(true);
            }
            try {
                T temp = formClass.getDeclaredConstructor().newInstance();
                desktopPane.add(temp);
                temp.setVisible(true);
                temp.setBaseTitle(title);
                form.add(temp);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return form.get(0);
    }

    /**
     * Runs the action on the event thread, answering every option pane that it shows with the button
     * of the given text (or closing the pane when no button has it); returns the panes' messages.
     */
    public static List<String> answering(String button, Runnable action) throws Exception {
        List<String> messages = new ArrayList<String>();
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = find(window, JOptionPane.class);
                        if (pane != null) {
                            SwingUtilities.invokeLater(() -> answer((JDialog) window, pane, button, messages));
                        }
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
            SwingUtilities.invokeAndWait(action);
        } finally {
            watcher.interrupt();
            watcher.join();
        }
        return messages;
    }

    private static void answer(JDialog dialog, JOptionPane pane, String button, List<String> messages) {
        if (!dialog.isShowing()) {
            return;
        }
        synchronized (messages) {
            messages.add(String.valueOf(pane.getMessage()));
        }
        for (AbstractButton b : findAll(dialog, AbstractButton.class)) {
            if (button.equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        dialog.dispose();
    }

    /** The first component of the type inside the container, depth first. */
    public static <C> C find(java.awt.Container container, Class<C> type) {
        List<C> all = findAll(container, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every component of the type inside the container, depth first. */
    public static <C> List<C> findAll(java.awt.Container container, Class<C> type) {
        List<C> found = new ArrayList<C>();
        for (java.awt.Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof java.awt.Container) {
                found.addAll(findAll((java.awt.Container) c, type));
            }
        }
        return found;
    }
}
