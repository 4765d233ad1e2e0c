/*
 * Shows one-letter price-type codes in table cells as readable labels, after the default renderer
 * has set colours, border and the raw text.
 */
package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HousePriceTypeRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        // Null keeps the superclass's empty rendering and skips the code lookup.
        if (value == null) {
            return this;
        }

        // Codes are matched on the value's toString, case-sensitively; unmatched codes keep their
        // raw text.
        if (value.toString().equals("R")) {
            setValue("Regular");
        } else if (value.toString().equals("E")) {
            setValue("Extra Special");
        } else if (value.toString().equals("U")) {
            {
                setValue("Supreme");
            }
        } else if (value.toString().equals("P")) {
            setValue("Premium");
        } else if (value.toString().equals("S")) {
            setValue("Special");
        }

        return this;
    }
}
