package editor;

/**
 * Table cell editor for a Float column: as DoubleEditor, giving back a Float.
 */
public class FloatEditor extends DoubleEditor {

    public FloatEditor(String pattern) {
        super(pattern);
    }

    @Override
    public Object getCellEditorValue() {
        Object value = super.getCellEditorValue();
        if (value == null) {
            return null;
        }
        return ((Double) value).floatValue();
    }
}
