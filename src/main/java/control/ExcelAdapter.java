/*
 * Lets a JTable copy its selection as tab-separated text with Ctrl+C. The constructor binds the
 * keystroke on the table to this listener. actionPerformed then builds the text from every pairing
 * of a selected row with a selected column and puts it on the system clipboard.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Ctrl+C on a table copies the selected cells to the clipboard as tab-separated text, for Excel.
 */
public class ExcelAdapter implements ActionListener {

    private JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        // The false flag fires the stroke on key press rather than release, and WHEN_FOCUSED
        // limits it to when the table itself has focus.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
        table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the command registered in the constructor is handled; any other action that reaches
        // this listener is ignored.
        if (!e.getActionCommand().equals("Copy")) {
            return;
        }
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        StringBuilder sb = new StringBuilder();
        // Each selected row becomes one line with cells joined by tabs, and every line ends in a
        // newline, the last one included. A 2×2 selection of a, b, c, d gives "a\tb\nc\td\n". Null
        // cells become empty text.
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                Object value = table.getValueAt(rows[i], columns[j]);
                sb.append(value == null ? "" : value.toString());
                if (j < columns.length - 1) {
                    sb.append("\t");
                }
            }
            sb.append("\n");
        }
        StringSelection selection = new StringSelection(sb.toString());
        // StringSelection also implements the clipboard owner interface, so the same object is
        // passed as both contents and owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
