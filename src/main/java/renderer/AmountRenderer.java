/*
 * Renders numeric table cells as right-aligned amounts with thousands grouping and two decimals,
 * after the default renderer has set colours, border and plain text.
 */
package renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AmountRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value instanceof BigDecimal) {
            // BigDecimal is converted to double first; the pattern then gives, for example, 1234.5
            // as 1,234.50 and 0.004 as 0.00.
            String strAmount = new DecimalFormat("#,##0.00").format(((BigDecimal) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        if (value instanceof Float) {
            String strAmount = new DecimalFormat("#,##0.00").format(((Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        if (value instanceof Double) {
            String strAmount = new DecimalFormat("#,##0.00").format(((Double) value));
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        // Values of other types keep the text the superclass set.
        return this;
    }
}
