/*
 * Edits numeric table cells in a right-aligned formatted field using the caller's DecimalFormat
 * pattern, and returns a Double, or null for a blank field.
 */
package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Table cell editor for a Double column: a formatted field with the given number pattern.
 */
public class DoubleEditor extends DefaultCellEditor {

    private JFormattedTextField field;

    public DoubleEditor(String pattern) {
        super(new JFormattedTextField());
        field = (JFormattedTextField) getComponent();
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        // PERSIST keeps unparsable text when focus leaves, so stopCellEditing can reject it
        // instead of the field quietly reverting.
        field.setFocusLostBehavior(JFormattedTextField.PERSIST);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.setValue(value);
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        Object value = field.getValue();
        if (value == null) {
            return null;
        }
        // The formatter can hand back a Long for whole numbers, so the value is read as a Number
        // and widened to double.
        return ((Number) value).doubleValue();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Blank text clears the value so the cell becomes null; otherwise commitEdit parses
            // the text, and a parse failure returns false so the editor stays open.
            if (field.getText().trim().isEmpty()) {
                field.setValue(null);
            } else {
                field.commitEdit();
            }
        } catch (ParseException e) {
            return false;
        }
        return super.stopCellEditing();
    }
}
