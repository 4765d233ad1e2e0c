/*
 * Checks lookups on master forms by clicking their buttons and acting in the dialogs they open.
 * Each test inserts its rows with INSERT IGNORE, so rows left by an earlier run do not make it
 * fail, then logs in and opens the form. A lookup is reached either through add(), which presses
 * Add so the lookup turns into a Select button, or through onRow(), which selects a table row so
 * the lookup shows View. choose() and the View test go through click(), which runs the user's part
 * inside the modal BaseDialog and fails when no dialog opens, the dialog stays open, the user's
 * part throws, or any message pane appears.
 */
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

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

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
        Ui.sql("INSERT IGNORE INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES ('PT-LOOKUP', 'admin', NOW())");
        Ui.login();
        UserMaster form = Ui.open(UserMaster.class, "User Account");
        // After Add the group lookup is a Select button.
        BaseLookup lookup = add(form, "groupCodeField");

        choose(lookup, "PT-LOOKUP");

        assertEquals("PT-LOOKUP", Ui.onEdt(() -> ((Usergroup) lookup.getEntity()).getGroupCode()));
        // The entity the lookup holds is the same instance the panel's User now has as its group.
        assertSame(Ui.onEdt(() -> lookup.getEntity()), Ui.onEdt(() -> ((User) Ui.find(form, BasePanel.class).getEntity()).getGroupCode()));
    }

    @Test
    void choosingAUnitInMaterialsGivesThatUnit() throws Exception {
        Ui.sql("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES ('PT-BOX', 'PT box', 'admin', NOW())");
        Ui.login();
        ItemMaster form = Ui.open(ItemMaster.class, "Materials", ItemMaster.FormFunction.MATERIALS);
        BaseLookup lookup = add(form, "unitField");

        choose(lookup, "PT-BOX");

        assertEquals("PT box", Ui.onEdt(() -> ((Unitofmeasure) lookup.getEntity()).getUnitOfMeasureDesc()));
        // The chosen unit becomes the new item's buy unit, the same instance as the lookup's
        // entity.
        assertSame(Ui.onEdt(() -> lookup.getEntity()), Ui.onEdt(() -> ((Item) Ui.find(form, BasePanel.class).getEntity()).getBuyUnit()));
    }

    @Test
    void viewOnTheBlockOfAnInventoryLotShowsTheBlock() throws Exception {
        // Site, subdivision, block and lot are inserted in that order, each referring to the one
        // before.
        Ui.sql("INSERT IGNORE INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, CreatedID, CreatedDate) VALUES ('PT-SITE', 'PT Site', '', '', '', '', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO subdivision (SubdivisionCode, SubdivisionName, Location, SiteCode, CreatedID, CreatedDate) VALUES ('PT-SUB', 'PT Garden', '', 'PT-SITE', 'admin', NOW())",
                "INSERT IGNORE INTO block (BlockCode, BlockName, Description, CreatedID, CreatedDate) VALUES ('PT-BLK', 'PT Block', '', 'admin', NOW())",
                "INSERT IGNORE INTO house (HouseCode, BlockCode, SubdivisionCode, Section, Block, CreatedID, CreatedDate) VALUES ('PT-LOT', 'PT-BLK', 'PT-SUB', 'PT', 'PT Block', 'admin', NOW())");
        Ui.login();
        HouseMaster form = Ui.open(HouseMaster.class, "Inventory List");
        // Column 1 of the house table holds the block name; selecting the lot's row puts its block
        // into the lookup.
        BaseLookup lookup = onRow(form, "houseTable", 1, "PT Block", "blockCodeField");
        assertEquals("View", Ui.onEdt(() -> lookup.getButton().getText()));
        // A one-element array lets the lambda in the dialog hand the panel back.
        BlockPanel[] shown = new BlockPanel[1];

        click(lookup, dialog -> {
            shown[0] = Ui.find(dialog, BlockPanel.class);
            dialog.dispose();
        });

        // The dialog opened must hold a BlockPanel showing the lot's block.
        assertNotNull(shown[0]);
        assertEquals("PT-BLK", Ui.onEdt(() -> ((Block) shown[0].getEntity()).getBlockCode()));
        assertEquals("PT Block", Ui.onEdt(() -> ((JTextField) Ui.named(shown[0], "subdivisionNameField")).getText()));
    }

    @Test
    void viewOnTheUnitOfAMaterialShowsNoPanelAndThrowsNothing() throws Exception {
        Ui.sql("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES ('PT-BOX', 'PT box', 'admin', NOW())",
                "INSERT IGNORE INTO item (ItemCode, ItemDesc, Status, Conversion, UseUnit, BuyUnit, CreatedID, CreatedDate) VALUES ('PT-M1', 'PT cement', 'A', 1, 'PT-BOX', 'PT-BOX', 'admin', NOW())");
        Ui.login();
        ItemMaster form = Ui.open(ItemMaster.class, "Materials", ItemMaster.FormFunction.MATERIALS);
        BaseLookup lookup = onRow(form, "itemTable", 0, "PT-M1", "unitField");
        assertEquals("View", Ui.onEdt(() -> lookup.getButton().getText()));
        // The lookup holds the selected item's unit before View is clicked.
        assertEquals("PT-BOX", Ui.onEdt(() -> ((Unitofmeasure) lookup.getEntity()).getUnitOfMeasureCode()));

        // a unit has no panel to view: the click does nothing (it threw on the event thread)
        assertEquals(List.of(), Ui.answering("OK", () -> lookup.getButton().doClick()));
    }

    /** Clicks Add on the form and returns its lookup of that name, now a "Select" button. */
    /** The lookup named field of the form, once the row of the table holding value in the column is selected. */
    private static BaseLookup onRow(BaseForm form, String tableName, int column, String value, String field) throws Exception {
        // Each matching row is selected in turn, so the last match stays selected; the lookup is
        // returned even when no row matched.
        return Ui.onEdt(() -> {
            JTable table = Ui.named(form, tableName);
            for (int i = 0; i < table.getRowCount(); i++) {
                if (value.equals(table.getValueAt(i, column))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            return Ui.<BaseLookup>named(form, field);
        });
    }

    private static BaseLookup add(BaseForm form, String name) throws Exception {
        // Every button labelled Add is pressed, and none may show a message pane.
        for (JButton button : Ui.findAll(form, JButton.class)) {
            if ("Add".equals(Ui.onEdt(() -> button.getText()))) {
                assertTrue(Ui.answering("OK", button::doClick).isEmpty());
            }
        }
        BaseLookup lookup = Ui.named(form, name);
        // A lookup in edit mode offers Select.
        assertEquals("Select", Ui.onEdt(() -> lookup.getButton().getText()));
        return lookup;
    }

    /** Opens the lookup's list and chooses the row of the code with Enter, as a user does. */
    private static void choose(BaseLookup lookup, String code) throws Exception {
        // Selects the row whose column 0 equals the code; with no such row nothing is selected
        // when Enter is sent.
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
        // Stays "no dialog opened" unless a BaseDialog appears, which clears it before the user's
        // part runs.
        Throwable[] failure = {new AssertionError("no dialog opened")};
        // Panes are answered OK and their messages returned; only BaseDialog instances get the
        // user's part.
        List<String> messages = Ui.answering("OK", () -> lookup.getButton().doClick(), dialog -> {
            if (dialog instanceof BaseDialog) {
                failure[0] = null;
                try {
                    inDialog.accept(dialog);
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
                // A dialog left open is hidden so the modal click can return, and the failure
                // wraps any earlier one.
                if (dialog.isVisible()) {
                    failure[0] = new AssertionError("the dialog stayed open", failure[0]);
                    dialog.setVisible(false);
                }
            }
        });
        // Any message pane seen during the click fails the test with its texts.
        assertTrue(messages.isEmpty(), messages.toString());
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }
}
