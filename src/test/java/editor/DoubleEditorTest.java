package editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class DoubleEditorTest {

    private JTable table(Object value, DoubleEditor editor) {
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{value}}, new Object[]{"Amount"}));
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        table.editCellAt(0, 0);
        return table;
    }

    @Test
    void writesBackTheNumberTyped() {
        JTable table = table(100.0, new DoubleEditor("#,##0.00"));
        ((JFormattedTextField) table.getEditorComponent()).setText("1,234.50");

        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(1234.5, table.getModel().getValueAt(0, 0));
    }

    @Test
    void keepsEditingOnTextThatIsNoNumber() {
        JTable table = table(100.0, new DoubleEditor("#,##0.00"));
        ((JFormattedTextField) table.getEditorComponent()).setText("abc");

        assertFalse(table.getCellEditor().stopCellEditing());
        assertEquals(100.0, table.getModel().getValueAt(0, 0));
    }

    @Test
    void floatEditorWritesBackAFloat() {
        JTable table = table(1.5f, new FloatEditor("#.##"));
        ((JFormattedTextField) table.getEditorComponent()).setText("2.25");

        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(2.25f, table.getModel().getValueAt(0, 0));
    }
}
