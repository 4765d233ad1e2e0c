/*
 * Checks the status renderer that BaseTransaction provides by rendering single status characters
 * into a one-cell table and reading back the label's text.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class BaseTransactionTest {

    @Test
    void statusColumnShowsTheTransactionStatusWord() throws Exception {
        // The anonymous subclass gives access to the statusRenderer field.
        var transaction = new BaseTransaction() {
            String show(Object status) throws Exception {
                return Ui.onEdt(() -> {
                    JTable table = new JTable(1, 1);
                    return ((JLabel) statusRenderer.getTableCellRendererComponent(table, status, false, false, 0, 0)).getText();
                });
            }
        };

        assertEquals("New", transaction.show('N'));
        assertEquals("Pending", transaction.show('P'));
        assertEquals("Approved", transaction.show('A'));
        assertEquals("Cancelled", transaction.show('C'));
        assertEquals("Closed", transaction.show('X'));
        // A code with no word of its own, such as L, shows the character itself.
        assertEquals("L", transaction.show('L'));
    }
}
