/*
 * Checks both directions of BaseMaster's status column through an anonymous subclass.
 * statusRenderer shows 'A' as Active and 'I' as Inactive, and any other code as itself, e.g. 'Z'
 * shows as "Z". statusConverter turns the two words back into their codes.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class BaseMasterTest {

    @Test
    void statusColumnShowsTheMasterStatusWord() throws Exception {
        var master = new BaseMaster() {
            String show(Object status) throws Exception {
                return Ui.onEdt(() -> {
                    // A one-cell table is enough to host the renderer.
                    JTable table = new JTable(1, 1);
                    return ((JLabel) statusRenderer.getTableCellRendererComponent(table, status, false, false, 0, 0)).getText();
                });
            }

            Object store(String word) {
                return statusConverter.convertReverse(word);
            }
        };

        assertEquals("Active", master.show('A'));
        assertEquals("Inactive", master.show('I'));
        assertEquals("Z", master.show('Z'));
        assertEquals('A', master.store("Active"));
        assertEquals('I', master.store("Inactive"));
    }
}
