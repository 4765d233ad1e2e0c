package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.beansbinding.Converter;

/**
 * Shows the status word that the converter gives for a status code, or the code when it has none.
 */
public class StatusRenderer extends DefaultTableCellRenderer {

    private Converter converter;

    public StatusRenderer(Converter converter) {
        this.converter = converter;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value == null) {
            return this;
        }

        Object status = converter.convertForward(value);
        if (status != null) {
            setValue(status);
        }
        return this;
    }
}
