package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a quantity right-aligned, with decimals only when it has them.
 */
public class QuantityRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value instanceof Number) {
            // Alignment is set only for Number values.
            setHorizontalAlignment(SwingConstants.RIGHT);
            // With "#,##0.##", 1234 shows as 1,234, 1234.5 as 1,234.5, and 0.125 as 0.12
            // (half-even rounding to two places).
            setText(new DecimalFormat("#,##0.##").format(((Number) value).doubleValue()));
        }
        return this;
    }
}
