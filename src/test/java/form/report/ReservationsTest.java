/*
 * Reserves one lot through the Summary form, then checks that the Reserved Units form lists
 * exactly that reservation when filtered to the lot's phase and to block CT8. Lots supplies the
 * master data and the reservation step.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Ui.named;

import entity.Subdivision;

import form.transaction.Lots;
import form.transaction.Summary;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class ReservationsTest {

    @Test
    void reservedUnitsListTheReservationsOfThePhaseAndBlock() throws Exception {
        Lots.masters();
        entity.House lot = Lots.lot(Lots.block("CT8"), "CT-V1", 100000f);
        Lots.reserve(Ui.open(Summary.class, "Summary"), lot, Lots.installment.getTermCode(), 0);

        Reservations form = Ui.open(Reservations.class, "Reserved Units");
        SwingUtilities.invokeAndWait(() -> {
            // The phase is fetched through the form's own entity manager, then block CT8 is chosen
            // by name.
            named(form, "subdivisionField", BaseLookup.class).setEntity(form.getBaseEntityManager().find(Subdivision.class, Lots.phase.getSubdivisionCode()));
            named(form, "blockComboBox", JComboBox.class).setSelectedItem("CT8");
        });
        // Load runs before the table is read, so the single row comes from these filters.
        Lots.press(form, "loadButton");
        JTable table = named(form, "resultTable", JTable.class);
        assertEquals(1, Ui.onEdt(() -> table.getRowCount()));
        // The expected row holds today's date, because the reservation made above is dated when
        // the test runs.
        assertEquals("CT Garden Phase CT8 1 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " Cruz, Juan Santos", Ui.onEdt(() -> table.getValueAt(0, 0) + " "
                + table.getValueAt(0, 1) + " " + table.getValueAt(0, 2) + " " + table.getValueAt(0, 4) + " " + table.getValueAt(0, 5)));
    }
}
