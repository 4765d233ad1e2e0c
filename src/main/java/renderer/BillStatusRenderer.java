package renderer;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Check clearing grid: colours a row by the days left to its due date (column 8),
 * red when due today or past, orange a day before, yellow within a week; amounts and dates formatted.
 */
public class BillStatusRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        setHorizontalAlignment(SwingConstants.LEADING);
        if (value instanceof Number) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(new DecimalFormat("#,##0.00").format(((Number) value).doubleValue()));
        }
        if (value instanceof Date) {
            setText(new SimpleDateFormat("MM/dd/yyyy").format((Date) value));
        }

        if (!isSelected) {
            Color color = table.getBackground();
            Object days = table.getValueAt(row, 8);
            if (days instanceof Number) {
                long d = ((Number) days).longValue();
                if (d <= 0) {
                    color = new Color(255, 200, 200);
                } else if (d == 1) {
                    color = new Color(255, 225, 180);
                } else if (d <= 7) {
                    color = new Color(255, 255, 200);
                }
            }
            setBackground(color);
        }
        return this;
    }
}
