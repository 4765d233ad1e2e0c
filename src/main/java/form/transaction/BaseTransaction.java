package form.transaction;

import converter.TransactionStatusConverter;

import form.BaseForm;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the transaction forms: shows the transaction status word in the status column.
 */
public abstract class BaseTransaction extends BaseForm {

    public BaseTransaction() {
        statusConverter = new TransactionStatusConverter();
        statusRenderer = new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {

                super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                        row, column);

                if (value == null) {
                    return this;
                }

                Object status = statusConverter.convertForward(value);
                if (status != null) {
                    setValue(status);
                }

                return this;
            }
        };
    }
}
