/*
 * Each test runs a ReportLoader call through ReportPrint.rows, which flattens the shown report
 * into lines of non-blank cells joined by " | ", ordered by position on the page. It then compares
 * chosen lines, using detail to cut the rows between a header and a total, or line to pick the
 * first row holding a fragment. All tests read the same static entity manager and the rows written
 * once in writeUnits, so they rely on that setup and on no test changing the data.
 */
package common;

import static common.ReportPrint.detail;
import static common.ReportPrint.line;
import static common.ReportPrint.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Ui.sql;

import entity.Houseaccountsummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/**
 * The unit prints: reserved units, available units, inventory and CPU inventory, over a phase of five lots where two
 * accounts hold reservations (Accounting), a third account is cancelled and one account has its CPU numbers generated.
 */
class ReportLoaderUnitsTest {

    /**
     * Set by writeUnits from Ui.login, then passed to every ReportLoader call and to
     * ReportPrint.account.
     */
    static EntityManager entityManager;

    @BeforeAll
    static void writeUnits() throws Exception {
        entityManager = Ui.login();
        // Writes the phase P-RLU01, block RLUB, class RLUK, customers RLUC1 and RLUC2, agent
        // RLUAG, term RLUTM and burial RLUBU that the houses and accounts below point to, so it
        // must come first.
        ReportPrint.masters("RLU");
        // masters writes only block RLUB, so this second block gives the block filter in the
        // reserved units test a row to drop.
        sql("INSERT INTO block (BlockCode, BlockName, Description, CreatedID, CreatedDate) VALUES ('RLUB2', 'RLUB2', '-', 'admin', NOW())");
        // Lots 1 and 2 share house RLUH1, so its one account shows as "1,2" in the reserved list
        // but gives two rows in the CPU inventory.
        ReportPrint.house("RLU", "RLUH1", "RLUB", "S-1", 40000, "1", "2");
        ReportPrint.house("RLU", "RLUH2", "RLUB2", "S-2", 40000, "3");
        ReportPrint.house("RLU", "RLUH3", "RLUB", "S-1", 40000, "4");
        ReportPrint.house("RLU", "RLUH4", "RLUB", "S-1", 40000, "5");
        ReportPrint.account(entityManager, "RLU", "RLU-ACT-1", "RLUH1", "RLUC1", "RLUAG", "2024-03-01 10:00:00");
        ReportPrint.account(entityManager, "RLU", "RLU-ACT-2", "RLUH2", "RLUC2", "RLUAG", "2024-03-01 10:00:00");
        ReportPrint.account(entityManager, "RLU", "RLU-ACT-3", "RLUH3", "RLUC2", "RLUAG", "2024-03-01 10:00:00");
        // Cancelling after the account is saved leaves lot 4 held by an account whose status is C,
        // so the available list and the inventory show it as open.
        sql("UPDATE houseaccountsummary SET Status = 'C' WHERE AccountNo = 'RLU-ACT-3'");
        // the CPU numbers as Accounting.checkIfFullyPaid has them generated, on its own entity manager
        Houseaccountsummary paid = Accounting.entityManager.find(Houseaccountsummary.class, "RLU-ACT-1");
        assertEquals(List.of(), Ui.answering("OK", () -> Accounting.generateCPU(paid, Accounting.entityManager)));
    }

    /** Customer Transactions › Reserved Units › Print: a row per customer with a reservation; block and dates filter. */
    @Test
    void reservedUnitsListsTheReservationsNotCancelled() throws Exception {
        // The reservation rows carry today's date in MM/dd/yyyy, so the expected rows are built at
        // run time.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // A single space as block and null dates give the unfiltered list; RLU-ACT-3 is missing
        // because its status is C.
        List<String> all = rows(() -> ReportLoader.showReservedUnits("P-RLU01", " ", null, null, entityManager));
        assertEquals(List.of("Phase RLU | RLUB | 1,2 | T-00000001 | " + today + " | SantosRLU, Juan Cruz",
                "Phase RLU | RLUB2 | 3 | T-00000001 | " + today + " | LopezRLU, Maria Dela"),
                detail(all, "Phase Name", "Total reserved:"));
        // Counts reservations, not lots: lots 1, 2 and 3 are held by two accounts, so the total is
        // 2.
        assertEquals("Total reserved: | 2", line(all, "Total reserved:"));

        List<String> block = rows(() -> ReportLoader.showReservedUnits("P-RLU01", "RLUB2", null, null, entityManager));
        assertEquals(List.of("Phase RLU | RLUB2 | 3 | T-00000001 | " + today + " | LopezRLU, Maria Dela"), detail(block, "Phase Name", "Total reserved:"));

        // 24 * 3600 * 1000 ms is one day, so a start date of tomorrow leaves none of today's
        // reservations.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        List<String> later = rows(() -> ReportLoader.showReservedUnits("P-RLU01", " ", tomorrow, null, entityManager));
        assertEquals("Total reserved: | 0", line(later, "Total reserved:"));
    }

    /** Customer Transactions › Available › Print: the lots no account holds, a cancelled account's lot among them. */
    @Test
    void openHousesListsTheLotsNoAccountHolds() throws Exception {
        // Lots 1 to 3 are held, lot 4's account is cancelled and lot 5 has none, so two lots
        // remain.
        List<String> available = rows(() -> ReportLoader.showOpenHouses("P-RLU01", " ", entityManager));
        assertEquals(List.of("Phase RLU | RLUB | 4 | Lawn Lot | Class RLU | 40,000.00", "Phase RLU | RLUB | 5 | Lawn Lot | Class RLU | 40,000.00"),
                detail(available, "Phase Name", "Available units:"));
        assertEquals("Available units: | 2", line(available, "Available units:"));
    }

    /** Reports › Inventory and Reports › CPU Inventory Report (MainMDI.java:1841, 1862): every unit, with its account or none. */
    @Test
    void inventoriesListEveryUnitWithItsAccount() throws Exception {
        // The inventory lists houses outside this fixture too, so rows are found by their "block |
        // section | lot |" fragment and the totals are checked against the database.
        List<String> inventory = rows(() -> ReportLoader.loadReport("InventoryUnits", new HashMap(), entityManager));
        assertEquals("Phase RLU | RLUB | S-1 | 2 | Lawn Lot | Class RLU | 40,000.00 | RLU-ACT-1 | SantosRLU, Juan Cruz | Reserve", line(inventory, "RLUB | S-1 | 2 |"));
        assertEquals("Phase RLU | RLUB | S-1 | 4 | Lawn Lot | Class RLU | 40,000.00 | Available", line(inventory, "RLUB | S-1 | 4 |"));
        assertEquals("Phase RLU | RLUB2 | S-2 | 3 | Lawn Lot | Class RLU | 40,000.00 | RLU-ACT-2 | LopezRLU, Maria Dela | Reserve", line(inventory, "RLUB2 | S-2 | 3 |"));
        // The inner joins count only lots whose house joins to a block and a subdivision; COUNT
        // and SUM give the expected Units and TOTAL lines.
        Object[] units = (Object[]) entityManager.createNativeQuery("SELECT COUNT(*), SUM(Amount) FROM housedetails JOIN house ON house.HouseCode = housedetails.HouseCode"
                + " JOIN block ON block.BlockCode = house.BlockCode JOIN subdivision ON subdivision.SubdivisionCode = house.SubdivisionCode").getSingleResult();
        assertEquals("Units: | " + units[0], line(inventory, "Units:"));
        // %,.2f gives grouped thousands and two decimals, so 200000 becomes 200,000.00.
        assertEquals(String.format("TOTAL | %,.2f", ((Number) units[1]).doubleValue()), line(inventory, "TOTAL"));

        List<String> cpu = rows(() -> ReportLoader.loadReport("CPUInventoryUnits", new HashMap(), entityManager));
        // The numbers come from generateCPU during setup, so they are read back; ordering by Lot
        // ties get(0) to lot 1 and get(1) to lot 2.
        List<String> numbers = entityManager.createNativeQuery("SELECT CPUNo FROM housedetails WHERE HouseCode = 'RLUH1' ORDER BY Lot").getResultList();
        assertEquals("Phase RLU | RLUB | 1 | Lawn Lot | " + numbers.get(0) + " | RLU-ACT-1 | SantosRLU, Juan Cruz", line(cpu, numbers.get(0)));
        assertEquals("Phase RLU | RLUB | 2 | Lawn Lot | " + numbers.get(1) + " | RLU-ACT-1 | SantosRLU, Juan Cruz", line(cpu, numbers.get(1)));
        // CPU numbers were generated only for RLU-ACT-1, so no CPU inventory line mentions
        // RLU-ACT-2.
        assertEquals(null, line(cpu, "RLU-ACT-2"));
    }
}
