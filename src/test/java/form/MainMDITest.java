package form;

import static org.junit.jupiter.api.Assertions.assertEquals;

import entity.Block;
import entity.Subdivision;

import form.master.SubdivisionMaster;
import form.transaction.Lots;
import form.transaction.Summary;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/** Customer Transactions > Search in the main window: is a lot available, and whose is it when not. */
class MainMDITest {

    static MainMDI main;

    /** A reserved and a vacant lot in a block of their own, a later phase, the main window logged in. */
    @BeforeAll
    static void lotsAndMainWindow() throws Exception {
        Lots.masters();
        Block block = Lots.block("CT9");
        // CT-Q1 is reserved and CT-Q2 stays vacant, which gives the search one taken lot and one
        // available lot.
        entity.House lot = Lots.lot(block, "CT-Q1", 100000f);
        Lots.reserve(Ui.open(Summary.class, "Summary"), lot, Lots.installment.getTermCode(), 0);
        Lots.lot(block, "CT-Q2", 80000f);
        // A second phase with none of these lots, so searching CT9/CT-Q1 under it finds nothing.
        Lots.<SubdivisionMaster, Subdivision>add(SubdivisionMaster.class, "Phase", (f, p) -> {
            p.setSubdivisionName("CT Hill Phase");
            p.setLocation("South");
            p.setSiteCode(Lots.site);
        });
        // A list holds the window because the lambda cannot assign a local variable.
        List<MainMDI> window = new ArrayList<>();
        // Creating MainMDI shows the login pane, and the pane is filled with the admin
        // credentials.
        answering(pane -> {
            Ui.find(pane, JTextField.class).setText("admin");
            Ui.find(pane, JPasswordField.class).setText("admin");
        }, () -> window.add(new MainMDI()));
        main = window.get(0);
    }

    /** Runs the action; a pane with input fields is filled, every pane answered OK; returns the messages. */
    static List<String> answering(Consumer<JOptionPane> fill, Runnable action) throws Exception {
        List<String> messages = new ArrayList<>();
        Ui.watching(w -> {
            JOptionPane pane = Ui.find(w, JOptionPane.class);
            // A pane with a text field or combo box asks for input; any other pane is a message
            // and is recorded.
            if (Ui.find(w, JTextField.class) != null || Ui.find(w, JComboBox.class) != null) {
                fill.accept(pane);
            } else {
                messages.add(String.valueOf(pane.getMessage()));
            }
            Lots.click(pane, "OK");
        }, action);
        return messages;
    }

    /** Customer Transactions > Search with the phase, block and section chosen; returns the answer shown. */
    static List<String> search(String phase, String block, String section) throws Exception {
        JMenuItem search = Ui.onEdt(() -> {
            JMenuItem found = null;
            for (int m = 0; m < main.getJMenuBar().getMenuCount(); m++) {
                for (Component c : main.getJMenuBar().getMenu(m).getMenuComponents()) {
                    // Item texts carry a bracketed prefix, so the match is on the suffix; only
                    // direct items of each menu are scanned, and the last match wins.
                    found = c instanceof JMenuItem && ((JMenuItem) c).getText().endsWith("] Search") ? (JMenuItem) c : found;
                }
            }
            return found;
        });
        return answering(pane -> {
            // The combo boxes are taken by position: phase, block, section.
            List<JComboBox> combos = Ui.findAll(pane, JComboBox.class);
            combos.get(0).setSelectedItem(phase);
            combos.get(1).setSelectedItem(block);
            combos.get(2).setSelectedItem(section);
        }, search::doClick);
    }

    @Test
    void searchTellsAnAvailableLotATakenLotsOwnerAndALotNotFound() throws Exception {
        assertEquals(List.of("Available"), search("CT Garden Phase", "CT9", "CT-Q2"));
        assertEquals(List.of("Juan Santos Cruz"), search("CT Garden Phase", "CT9", "CT-Q1"));
        // The leading space is part of the message as shown.
        assertEquals(List.of(" Not Found"), search("CT Hill Phase", "CT9", "CT-Q1"));
    }
}
