package editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Table cell editor for a text column.
 */
public class StringEditor extends DefaultCellEditor {

    public StringEditor() {
        super(new JTextField());
    }
}
