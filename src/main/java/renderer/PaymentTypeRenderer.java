/*
 * Renders a payment type cell by converting the stored value with PaymentTypeConverter and showing
 * the result.
 */
package renderer;

import converter.PaymentTypeConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the payment type word (Cash, Check, Online Transfer).
 */
public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    private PaymentTypeConverter converter = new PaymentTypeConverter();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (value == null) {
            return this;
        }

        // convertForward maps the stored value to its display form. A null result keeps the
        // default text set by super, and null cells return before conversion.
        Object type = converter.convertForward(value);
        if (type != null) {
            setValue(type);
        }
        return this;
    }
}
