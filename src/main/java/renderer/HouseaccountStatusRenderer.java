/*
 * Replaces a status cell's text with a word for its code, and keeps the default rendering
 * otherwise.
 */
package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the status word of an account schedule line.
 */
public class HouseaccountStatusRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value == null) {
            return this;
        }

        // Only the code A is mapped, to Active; any other value keeps its toString text, and null
        // stays empty.
        if (value.toString().equals("A")) {
            setValue("Active");
        }
        return this;
    }
}
