/*
 * Checks the DoubleEditor and FloatEditor cell editors on a one-cell table. Typed text is parsed
 * with the editor's pattern and written back when editing stops. Text that is not a number keeps
 * the editor open and the old value, and cleared text writes back null.
 */
package editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class DoubleEditorTest {

    /**
     * Starts editing the single "Amount" cell so getEditorComponent returns the formatted field;
     * every caller runs it through Ui.onEdt.
     */
    private JTable table(Object value, DoubleEditor editor) {
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{value}}, new Object[]{"Amount"}));
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        table.editCellAt(0, 0);
        return table;
    }

    @Test
    void writesBackTheNumberTyped() throws Exception {
        JTable table = Ui.onEdt(() -> table(100.0, new DoubleEditor("#,##0.00")));
        // The grouping comma is accepted, so "1,234.50" parses to 1234.5.
        Ui.onEdt(() -> ((JFormattedTextField) table.getEditorComponent()).setText("1,234.50"));

        assertTrue(Ui.onEdt(() -> table.getCellEditor().stopCellEditing()));
        // The Double 1234.5 equals only a Double, so this also shows the editor writes back a
        // Double.
        assertEquals(1234.5, Ui.onEdt(() -> table.getModel().getValueAt(0, 0)));
    }

    @Test
    void keepsEditingOnTextThatIsNoNumber() throws Exception {
        JTable table = Ui.onEdt(() -> table(100.0, new DoubleEditor("#,##0.00")));
        Ui.onEdt(() -> ((JFormattedTextField) table.getEditorComponent()).setText("abc"));

        assertFalse(Ui.onEdt(() -> table.getCellEditor().stopCellEditing()));
        // stopCellEditing returned false, so the model keeps its 100.0.
        assertEquals(100.0, Ui.onEdt(() -> table.getModel().getValueAt(0, 0)));
    }

    @Test
    void clearedTextStopsEditingAndWritesBackNoNumber() throws Exception {
        JTable table = Ui.onEdt(() -> table(100.0, new DoubleEditor("#,##0.00")));
        Ui.onEdt(() -> ((JFormattedTextField) table.getEditorComponent()).setText(""));

        assertTrue(Ui.onEdt(() -> table.getCellEditor().stopCellEditing()));
        assertNull(Ui.onEdt(() -> table.getModel().getValueAt(0, 0)));
    }

    @Test
    void floatEditorWritesBackAFloat() throws Exception {
        JTable table = Ui.onEdt(() -> table(1.5f, new FloatEditor("#.##")));
        Ui.onEdt(() -> ((JFormattedTextField) table.getEditorComponent()).setText("2.25"));

        assertTrue(Ui.onEdt(() -> table.getCellEditor().stopCellEditing()));
        // The expected Float 2.25f would not equal a Double 2.25, so this shows FloatEditor writes
        // back a Float.
        assertEquals(2.25f, Ui.onEdt(() -> table.getModel().getValueAt(0, 0)));
    }
}
