package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a date cell as MM/dd/yyyy.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // Super sets colours, border and the default text. A value that is not a Date keeps that
        // default text.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value instanceof Date) {
            // For example, 5 March 2024 shows as 03/05/2024.
            setText(new SimpleDateFormat("MM/dd/yyyy").format((Date) value));
        }
        return this;
    }
}
