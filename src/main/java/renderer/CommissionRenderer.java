package renderer;

import converter.TransactionStatusConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a commission's status word (New, Approved, Cancelled).
 */
public class CommissionRenderer extends DefaultTableCellRenderer {

    private TransactionStatusConverter converter = new TransactionStatusConverter();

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
