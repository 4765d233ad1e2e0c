package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Block;
import entity.Item;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;

import form.BaseForm;
import form.master.HouseMaster;
import form.master.ItemMaster;
import form.master.UserMaster;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import panel.BasePanel;
import panel.BlockPanel;
import testsupport.Ui;

/**
 * A lookup of a form: its button opens the list dialog, the user chooses a row, and the lookup's entity is that
 * row; "View" shows the lookup's entity in its panel.
 */
class BaseLookupTest {

    @Test
    void choosingAnAccessGroupInUserAccountGivesThatGroup() throws Exception {
        sql("INSERT IGNORE INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES ('PT-LOOKUP', 'admin', NOW())");
        UserMaster form = Ui.open(UserMaster.class, "User Account");
        BaseLookup lookup = add(form, "groupCodeField");

        choose(lookup, "PT-LOOKUP");

        assertEquals("PT-LOOKUP", ((Usergroup) lookup.getEntity()).getGroupCode());
        assertSame(lookup.getEntity(), ((User) Ui.find(form, BasePanel.class).getEntity()).getGroupCode());
    }

    @Test
    void choosingAUnitInMaterialsGivesThatUnit() throws Exception {
        sql("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES ('PT-BOX', 'PT box', 'admin', NOW())");
        Ui.login();
        ItemMaster form = onEdt(() -> {
            ItemMaster temp = new ItemMaster(ItemMaster.FormFunction.MATERIALS);
            JFrame frame = new JFrame();
            frame.setContentPane(new JDesktopPane());
            frame.setSize(1400, 900);
            frame.setVisible(true);
            frame.getContentPane().add(temp);
            temp.setVisible(true);
            temp.setBaseTitle("Materials");
            return temp;
        });
        BaseLookup lookup = add(form, "unitField");

        choose(lookup, "PT-BOX");

        assertEquals("PT box", ((Unitofmeasure) lookup.getEntity()).getUnitOfMeasureDesc());
        assertSame(lookup.getEntity(), ((Item) Ui.find(form, BasePanel.class).getEntity()).getBuyUnit());
    }

    @Test
    void viewOnTheBlockOfAnInventoryLotShowsTheBlock() throws Exception {
        sql("INSERT IGNORE INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate) VALUES ('PT-SITE', 'PT Site', '', '', '', '', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO subdivision (SubdivisionCode, SubdivisionName, Location, SiteCode, CreatedID, CreatedDate) VALUES ('PT-SUB', 'PT Garden', '', 'PT-SITE', 'admin', NOW())",
                "INSERT IGNORE INTO block (BlockCode, BlockName, Description, CreatedID, CreatedDate) VALUES ('PT-BLK', 'PT Block', '', 'admin', NOW())",
                "INSERT IGNORE INTO house (HouseCode, BlockCode, SubdivisionCode, Section, Block, CreatedID, CreatedDate) VALUES ('PT-LOT', 'PT-BLK', 'PT-SUB', 'PT', 'PT Block', 'admin', NOW())");
        HouseMaster form = Ui.open(HouseMaster.class, "Inventory List");
        BaseLookup lookup = onEdt(() -> {
            JTable table = (JTable) named(form, "houseTable");
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("PT Block".equals(table.getValueAt(i, 1))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            return (BaseLookup) named(form, "blockCodeField");
        });
        assertEquals("View", lookup.getButton().getText());
        BlockPanel[] shown = new BlockPanel[1];

        click(lookup, dialog -> {
            shown[0] = Ui.find(dialog, BlockPanel.class);
            dialog.dispose();
        });

        assertNotNull(shown[0]);
        assertEquals("PT-BLK", ((Block) shown[0].getEntity()).getBlockCode());
        assertEquals("PT Block", ((JTextField) named(shown[0], "subdivisionNameField")).getText());
    }

    interface Call<T> {
        T call() throws Exception;
    }

    /** Clicks Add on the form and returns its lookup of that name, now a "Select" button. */
    private static BaseLookup add(BaseForm form, String name) throws Exception {
        for (JButton button : Ui.findAll(form, JButton.class)) {
            if ("Add".equals(button.getText())) {
                assertTrue(Ui.answering("OK", button::doClick).isEmpty());
            }
        }
        BaseLookup lookup = (BaseLookup) named(form, name);
        assertEquals("Select", lookup.getButton().getText());
        return lookup;
    }

    /** Opens the lookup's list and chooses the row of the code with Enter, as a user does. */
    private static void choose(BaseLookup lookup, String code) throws Exception {
        click(lookup, dialog -> {
            JTable table = Ui.find(dialog, JTable.class);
            for (int i = 0; i < table.getRowCount(); i++) {
                if (code.equals(table.getValueAt(i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /**
     * Clicks the lookup's button; another thread, a user, acts in the modal dialog it opens (on the event thread),
     * and that must close it.
     */
    private static void click(BaseLookup lookup, Consumer<JDialog> inDialog) throws Exception {
        Throwable[] failure = {new AssertionError("no dialog opened")};
        Thread user = new Thread(() -> {
            for (int tries = 0; tries < 100; tries++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof BaseDialog && window.isShowing()) {
                        try {
                            SwingUtilities.invokeAndWait(() -> {
                                failure[0] = null;
                                try {
                                    inDialog.accept((JDialog) window);
                                } catch (RuntimeException e) {
                                    failure[0] = e;
                                }
                                if (window.isVisible()) {
                                    failure[0] = new AssertionError("the dialog stayed open", failure[0]);
                                    window.setVisible(false);
                                }
                            });
                        } catch (Exception e) {
                            failure[0] = e;
                        }
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        user.start();
        List<String> messages = Ui.answering("OK", () -> lookup.getButton().doClick());
        user.join();
        assertTrue(messages.isEmpty(), messages.toString());
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    private static Component named(Container container, String name) {
        for (Component c : Ui.findAll(container, Component.class)) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no component " + name);
    }

    private static void sql(String... statements) {
        EntityManager entityManager = Ui.login();
        entityManager.getTransaction().begin();
        for (String statement : statements) {
            entityManager.createNativeQuery(statement).executeUpdate();
        }
        entityManager.getTransaction().commit();
    }

    private static <T> T onEdt(Call<T> call) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
