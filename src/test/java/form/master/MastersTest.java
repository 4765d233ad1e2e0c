/*
 * Drives the master forms through their buttons as a logged-in user would, then checks the stored
 * rows with value, rows and sql. press clicks a button, answers each confirmation with Yes and
 * returns the messages shown. set selects an item in a combo box or types into a text component,
 * on the event thread. The static form is opened by each test and disposed after it. Parameterized
 * sources list the masters that share one path: plain add, filter, edit, cancel and delete; a
 * delete refused while other rows depend on the record; and person masters with a spouse.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.named;
import static testsupport.Ui.rows;
import static testsupport.Ui.sql;
import static testsupport.Ui.value;

import common.Variables;

import entity.Accounttype;
import entity.House;
import entity.Usergroup;

import form.BaseForm;
import form.transaction.Lots;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import lookup.BaseLookup;

import panel.PersonPanel;

import testsupport.Ui;

/**
 * The master jobs of the Masters menu: each form opened under its menu title and driven through its
 * buttons and panel, the rows read back from the database.
 */
class MastersTest {

    /**
     * Form under test, used by press, set and grant. Each test must open one, because close
     * disposes it after every test.
     */
    static BaseForm form;

    @BeforeAll
    static void login() {
        // Ui.login runs once for the class, before any form is opened.
        Ui.login();
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> form.dispose());
    }

    /** Masters whose add, edit, cancel and delete run the same BaseForm path: table, key column, expected key
     *  (the typed code, the prefix of a generated one, null for an identity), name column, name field, other fields. */
    static Stream<Arguments> plainMasters() {
        // A typed key such as "MTB1" must come back exactly. A prefix such as "BLK-" must be
        // followed only by digits in the generated code. The extra fields are "name=value" pairs
        // typed in after the name.
        return Stream.of(
                plain(BankMaster.class, "Bank", "bank", "BankCode", "MTB1", "BankName", "bankNameField", "bankCodeField=MTB1", "statusField=Active"),
                plain(BlockMaster.class, "Block", "block", "BlockCode", "BLK-", "BlockName", "subdivisionNameField", "CpuCodeField=MT-CPU"),
                plain(BrokerMaster.class, "Broker", "broker", "BrokerCode", "BRK-", "BrokerName", "brokerNameField",
                        "realtyNameField=MT Realty", "addressField=MT Street"),
                plain(BurialMaster.class, "Services", "burial", "BurialCode", "SRV-", "BurialName", "burialNameField", "burialPriceField=1500"),
                plain(CategoryMaster.class, "Class", "category", "CategoryCode", "CAT-", "CategoryDesc", "subdivisionNameField"),
                plain(HeadaccountMaster.class, "Head Account", "headaccount", "HeadaccountID", null, "HeadaccountDesc", "headAcctDescField",
                        "headAcctNoField=MT-HA", "statusField=Inactive"),
                plain(ProjectMaster.class, "Project", "project", "ProjectNo", "MTP1", "ProjectName", "projectNameField", "projectNoField=MTP1"),
                plain(SeriesMaster.class, "Series", "series", "SeriesCode", "MTS-", "SeriesDesc", "seriesDescField",
                        "seriesCodeField=MTS-", "seriesLengthField=8"),
                plain(SubsidiarytypeMaster.class, "Subsidiary Type", "subsidiarytype", "SubsidiaryTypeID", null, "SubsidiarytypeDesc",
                        "subsidiaryTypeField", "statusField=Inactive"),
                plain(SupplierMaster.class, "Supplier", "supplier", "SupplierCode", "MTSUP1", "SupplierName", "supplierNameField",
                        "supplierCodeField=MTSUP1"),
                plain(TermsMaster.class, "Payment Terms", "terms", "TermCode", "TRM-", "TermDesc", "termDescField", "referenceDateField=D"),
                plain(TypeMaster.class, "Type", "type", "TypeCode", "TYP-", "TypeDesc", "subdivisionNameField"),
                plain(UnitofmeasureMaster.class, "Unit of Measure", "unitofmeasure", "UnitOfMeasureCode", "MTU", "UnitOfMeasureDesc",
                        "descriptionField", "codeField=MTU"));
    }

    static Arguments plain(Class<? extends BaseForm> c, String title, String table, String keyCol, String key, String nameCol,
            String nameField, String... fields) {
        // fields is passed as one String[] argument, so it fills only the last parameter of the
        // test.
        return Arguments.of(c, title, table, keyCol, key, nameCol, nameField, fields);
    }

    @ParameterizedTest(name = "{1}")
    @MethodSource("plainMasters")
    void plainMasterAddsFiltersEditsCancelsAndDeletes(Class<? extends BaseForm> c, String title, String table, String keyCol, String key,
            String nameCol, String nameField, String[] fields) throws Exception {
        // For Bank, the name becomes "MT Bank", byName becomes "SELECT BankCode FROM bank WHERE
        // BankName = ?1", and byKey reads the name back by code.
        String name = "MT " + title;
        String byName = "SELECT " + keyCol + " FROM " + table + " WHERE " + nameCol + " = ?1";
        String byKey = "SELECT " + nameCol + " FROM " + table + " WHERE " + keyCol + " = ?1";
        // Takes the value of a "statusField=" pair, e.g. "Active" for Bank; null skips the status
        // checks.
        String status = Stream.of(fields).filter(f -> f.startsWith("statusField=")).map(f -> f.split("=")[1]).findFirst().orElse(null);
        form = Ui.open(c, title);

        // An empty list means the step showed no message pane.
        assertEquals(List.of(), press("Add"));
        set(nameField, name);
        for (String field : fields) {
            set(field.split("=")[0], field.split("=")[1]);
        }
        assertEquals(List.of(), press("Save"));
        Object saved = value(byName, name);
        assertNotNull(saved);
        if (key != null) {
            // Pattern.quote makes the key literal, so "BLK-" matches BLK- followed by any run of
            // digits, and "MTB1" matches only itself.
            assertTrue(saved.toString().matches(Pattern.quote(key) + "\\d*"), saved.toString());
        }

        set("filterField", name);
        press("Filter");
        // The name is unique to this run, so the filter leaves one row; the edits and status
        // checks below work on that row.
        assertEquals(1, Ui.onEdt(() -> Ui.find(form, JTable.class).getRowCount()));
        if (status != null) {
            // Only the first letter of the status word is stored, e.g. "Inactive" is kept as I,
            // while the combo box shows the whole word.
            assertEquals(status.substring(0, 1), String.valueOf(value("SELECT Status FROM " + table + " WHERE " + keyCol + " = ?1", saved)));
            assertEquals(status, Ui.onEdt(() -> ((JComboBox) named(form, "statusField")).getSelectedItem()));
        }

        press("Edit");
        set(nameField, name + " 2");
        assertEquals(List.of(), press("Save"));
        assertEquals(name + " 2", value(byKey, saved));

        press("Edit");
        set(nameField, "MT Cancelled");
        // Cancel must leave both the stored name and the name field at the saved value, not the
        // typed one.
        press("Cancel");
        assertEquals(name + " 2", value(byKey, saved));
        assertEquals(name + " 2", Ui.onEdt(() -> ((JTextComponent) named(form, nameField)).getText()));

        // press answers the confirmation with Yes, so both the question and the result appear
        // among the messages.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record successfully deleted."), press("Delete"));
        assertNull(value(byKey, saved));
    }

    @Test
    void editOfARecordDeletedElsewhereShowsOneErrorAndLeavesNoTransactionOpen() throws Exception {
        form = Ui.open(BankMaster.class, "Bank");
        press("Add");
        set("bankCodeField", "MTB7");
        set("bankNameField", "MT Gone Bank");
        assertEquals(List.of(), press("Save"));
        set("filterField", "MT Gone Bank");
        press("Filter");
        // The row is deleted outside the form, so the following Edit works on a record that no
        // longer exists.
        sql("DELETE FROM bank WHERE BankCode = 'MTB7'");

        // The edit shows exactly one error pane.
        assertEquals(1, press("Edit").size());
        // A following Add that shows no message means the failed edit left no transaction open. It
        // is cancelled, so the form is disposed from its normal state.
        List<String> added = press("Add");
        press("Cancel");
        assertEquals(List.of(), added);
    }

    @Test
    void saveShowsTheEntityErrorAndRefusesADuplicateCode() throws Exception {
        // The row with code MTB9 is inserted directly, so the form's save meets a key that already
        // exists.
        sql("INSERT INTO bank (BankCode, BankName, Status, CreatedID, CreatedDate) VALUES ('MTB9', 'MT Old Bank', 'A', 'admin', NOW())");
        form = Ui.open(BankMaster.class, "Bank");
        press("Add");
        set("bankNameField", "MT New Bank");

        // A missing code is reported first; once the duplicate code is typed, the save is refused
        // for the duplicate instead.
        assertEquals(List.of("Value required for Code"), press("Save"));
        set("bankCodeField", "MTB9");
        assertEquals(List.of("There is already a previous record of same ID saved."), press("Save"));
        press("Cancel");

        // After Cancel the form is back in NORMAL state, the old row is unchanged and no row with
        // the new name was stored.
        assertEquals(BaseForm.FormState.NORMAL, Ui.onEdt(() -> form.getFormState()));
        assertEquals("MT Old Bank", value("SELECT BankName FROM bank WHERE BankCode = 'MTB9'"));
        assertNull(value("SELECT BankCode FROM bank WHERE BankName = 'MT New Bank'"));
    }

    /** A master whose delete would cascade to other rows: the dependant is set up, the delete is refused. */
    static Stream<Arguments> guardedMasters() {
        // The house and account rows serve both the customer case and the contract case. The
        // account belongs to customer MTG-CUS and is the row that accountcontract points at.
        String house = "INSERT INTO house (HouseCode, BlockCode, SubdivisionCode, Section, CreatedID, CreatedDate) "
                + "VALUES ('MTG-H', 'B', 'S', 'MTG Section', 'admin', NOW())";
        String account = "INSERT INTO houseaccountsummary (AccountNo, UnitPrice, BasePrice, Status, HouseCode, AgentNo, SalesManagerNo, "
                + "BrokerCode, TermCode, BurialCode, CustomerNo, DpRate, Type, CreatedID, CreatedDate) "
                + "VALUES ('MTG-ACC', 0, 0, 'A', 'MTG-H', 'X', 'X', 'X', 'X', 'X', 'MTG-CUS', 0, 'A', 'admin', NOW())";
        // Each case gives the form, its menu title, the key to select in column 0 of its table, a
        // query that must still find the row, the refusal expected, and the setup statements.
        return Stream.of(
                Arguments.of(BrokerMaster.class, "Broker", "MTG-BRK", "SELECT BrokerCode FROM broker WHERE BrokerCode = 'MTG-BRK'",
                        "This broker is being used by agent: MTG-AGT and cannot be deleted.", new String[] {
                            "INSERT INTO broker (BrokerCode, RealtyName, BrokerName, Address, Status, CreatedID, CreatedDate) "
                                    + "VALUES ('MTG-BRK', 'MTG Realty', 'MTG Broker', 'MTG Street', 'A', 'admin', NOW())",
                            "INSERT INTO agent (AgentNo, BrokerCode, AgentID, Status, CreatedID, CreatedDate) "
                                    + "VALUES ('MTG-AGT', 'MTG-BRK', 0, 'A', 'admin', NOW())"}),
                Arguments.of(CustomerMaster.class, "Customer", "MTG-CUS", "SELECT CustomerNo FROM customer WHERE CustomerNo = 'MTG-CUS'",
                        "Customer has a record with MTG Section", new String[] {
                            "INSERT INTO person (PersonID, LastName, FirstName, CivilStatus, CreatedID, CreatedDate) "
                                    + "VALUES (990001, 'MTG Buyer', 'Pat', 'S', 'admin', NOW())",
                            "INSERT INTO customer (CustomerNo, CustomerID, Status, CreatedID, CreatedDate) "
                                    + "VALUES ('MTG-CUS', 990001, 'A', 'admin', NOW())",
                            house, account}),
                Arguments.of(ContractMaster.class, "Contract", "MTG Contract", "SELECT ContractFileID FROM contractfile WHERE ContractFileID = 990",
                        "This contract is being used by Account # MTG-ACC and cannot be deleted.", new String[] {
                            "INSERT INTO contractfile (ContractFileID, ContractName, ContractFile, Status, Type, CreatedID, CreatedDate) "
                                    + "VALUES (990, 'MTG Contract', X'00', 'A', 999, 'admin', NOW())",
                            "INSERT INTO accountcontract (ContractFileID, AccountNo, Status, CreatedID, CreatedDate) "
                                    + "VALUES (990, 'MTG-ACC', 'A', 'admin', NOW())",
                            house, account}));
    }

    @ParameterizedTest(name = "{1}")
    @MethodSource("guardedMasters")
    void deleteIsRefusedWhileOtherRowsDependOnTheRecord(Class<? extends BaseForm> c, String title, String key, String check, String message,
            String[] setup) throws Exception {
        sql(setup);
        try {
            refuseDelete(c, title, key, check, message);
        } finally {
            // Cleanup runs in finally and deletes dependants before the rows they point at;
            // deleting rows a case did not insert matches nothing.
            sql("DELETE FROM accountcontract WHERE AccountNo = 'MTG-ACC'", "DELETE FROM contractfile WHERE ContractFileID = 990",
                    "DELETE FROM houseaccountsummary WHERE AccountNo = 'MTG-ACC'", "DELETE FROM house WHERE HouseCode = 'MTG-H'",
                    "DELETE FROM customer WHERE CustomerNo = 'MTG-CUS'", "DELETE FROM person WHERE PersonID = 990001",
                    "DELETE FROM agent WHERE AgentNo = 'MTG-AGT'", "DELETE FROM broker WHERE BrokerCode = 'MTG-BRK'");
        }
    }

    void refuseDelete(Class<? extends BaseForm> c, String title, String key, String check, String message) throws Exception {
        form = Ui.open(c, title);
        JTable table = Ui.find(form, JTable.class);
        // The row count is taken before the delete so the table can be checked for a lost row
        // afterwards.
        int rows = Ui.onEdt(() -> table.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < rows; i++) {
                // Selects the row whose first column equals the key; in the contract case the key
                // is the contract name.
                if (key.equals(table.getValueAt(i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
        });

        // The refusal must be the only pane, so no confirmation is asked before it.
        assertEquals(List.of(message), press("Delete"));
        assertEquals(rows, Ui.onEdt(() -> table.getRowCount()));
        assertNotNull(value(check));
    }

    static Stream<Arguments> personMasters() {
        // Each case gives the form, its menu title, its table, its key column, the column holding
        // the PersonID, and the prefix of the generated key.
        return Stream.of(
                Arguments.of(CustomerMaster.class, "Customer", "customer", "CustomerNo", "CustomerID", "CUS-"),
                Arguments.of(CollectorMaster.class, "Collector", "collector", "CollectorNo", "CollectorID", "COL-"),
                Arguments.of(SalesmanagerMaster.class, "Sales Manager", "salesmanager", "SalesManagerNo", "SalesManagerID", "SMG-"));
    }

    @ParameterizedTest(name = "{1}")
    @MethodSource("personMasters")
    void personMasterSavesTheSpouseOnlyWhileMarried(Class<? extends BaseForm> c, String title, String table, String keyCol, String personCol,
            String prefix) throws Exception {
        // The record is found through its person's last name, and the query returns the record's
        // key and its SpouseID.
        String byPerson = "SELECT t." + keyCol + ", t.SpouseID FROM " + table + " t JOIN person p ON p.PersonID = t." + personCol
                + " WHERE p.LastName = ?1";
        form = Ui.open(c, title);
        press("Add");
        // The first PersonPanel holds the record's own person, the second the spouse.
        List<PersonPanel> persons = Ui.findAll(form, PersonPanel.class);
        set(persons.get(0), "lastNameField", "MT " + title);
        set(persons.get(0), "firstNameField", "Pat");
        set(persons.get(0), "civilStatusField", "Married");
        JTabbedPane tabs = Ui.find(form, JTabbedPane.class);
        SwingUtilities.invokeAndWait(() -> {
            tabs.setSelectedIndex(1);
            // A mouse release on the tab strip follows the selection, as a user's click would; the
            // spouse panel must then accept input.
            tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        });
        assertTrue(Ui.onEdt(() -> named(persons.get(1), "placeOfBirthField").isEnabled()));
        set(persons.get(1), "lastNameField", "MT Spouse of " + title);
        set(persons.get(1), "firstNameField", "Sam");

        assertEquals(List.of(), press("Save"));
        List<Object> saved = rows(byPerson, "MT " + title).get(0);
        assertTrue(saved.get(0).toString().startsWith(prefix), saved.get(0).toString());
        assertEquals("MT Spouse of " + title, value("SELECT LastName FROM person WHERE PersonID = ?1", saved.get(1)));

        press("Edit");
        set(persons.get(0), "civilStatusField", "Single");
        assertEquals(List.of(), press("Save"));
        assertNull(rows(byPerson, "MT " + title).get(0).get(1));
        assertNull(value("SELECT LastName FROM person WHERE PersonID = ?1", saved.get(1)));

        press("Delete");
        // value returns null when no row matches, so this shows the delete removed the record.
        assertNull(value(byPerson, "MT " + title));
    }

    @Test
    void inventoryListEditIsShownUnderHistoryAndDeleteFollowsAnEditOrACancel() throws Exception {
        // Lots.masters sets up the master rows that Lots.lot needs to create a lot.
        Lots.masters();
        // MT-SAVED edits and saves, MT-CANCELLED edits and cancels; Delete must work after either
        // one.
        for (String set : new String[] {"MT-SAVED", "MT-CANCELLED"}) {
            House lot = Lots.lot(set, 1000f);
            form = Ui.open(HouseMaster.class, "Inventory List");
            JTable lots = (JTable) named(form, "houseTable");
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < lots.getRowCount(); i++) {
                    // Column 2 of houseTable holds the name the lot was created with.
                    if (set.equals(lots.getValueAt(i, 2))) {
                        lots.setRowSelectionInterval(i, i);
                    }
                }
            });
            press("Edit");
            // Row 0, column 3 of housedetailsTable holds the amount, changed here from 1000 to
            // 1200.
            SwingUtilities.invokeAndWait(() -> ((JTable) named(form, "housedetailsTable")).setValueAt(1200f, 0, 3));
            assertEquals(List.of(), press(set.equals("MT-SAVED") ? "Save" : "Cancel"));
            if (set.equals("MT-SAVED")) {
                List<Object> shown = new ArrayList<>();
                // History opens a dialog whose first row is read and which is then disposed; any
                // other pane is answered OK.
                Ui.answering("OK", Ui.button(form, "History")::doClick, dialog -> {
                    JTable history = Ui.find(dialog, JTable.class);
                    for (int c = 0; c < history.getColumnCount(); c++) {
                        shown.add(history.getValueAt(0, c));
                    }
                    dialog.dispose();
                });
                // The first history row holds admin, 1, the old amount 1000.0 and the new amount
                // 1200.0.
                assertEquals("[admin, 1, 1000.0, 1200.0]", shown.toString());

                press("Edit");
                SwingUtilities.invokeAndWait(() -> ((JTable) named(form, "housedetailsTable")).setValueAt(1500f, 0, 3));
                assertEquals(List.of(), press("Save"));
                // A second save adds a second row, so the rows chain in HistoryID order: each
                // row's previous amount is the current amount of the row before, 1000 to 1200,
                // then 1200 to 1500.
                assertEquals("[[1000.0, 1200.0], [1200.0, 1500.0]]", rows("SELECT PreviousAmount, CurrentAmount FROM history "
                        + "WHERE HouseCode = ?1 ORDER BY HistoryID", lot.getHouseCode()).toString());
            }
            // In both passes the delete shows this one message and removes the house row.
            assertEquals(List.of("Record deleted."), press("Delete"));
            assertNull(value("SELECT HouseCode FROM house WHERE HouseCode = ?1", lot.getHouseCode()));
            // The form is disposed here because the next pass opens a new one; close only disposes
            // the last.
            SwingUtilities.invokeAndWait(() -> form.dispose());
        }
    }

    @Test
    void materialsLoadShowsEachItemOnce() throws Exception {
        // INSERT IGNORE leaves an item kept from an earlier run as it is, instead of failing on
        // the duplicate key.
        sql("INSERT IGNORE INTO item (ItemCode, ItemDesc, Status, Conversion, UseUnit, CreatedID, CreatedDate) VALUES ('M-MT1', 'MT Cement', 'A', 1, 'U', 'admin', NOW())");
        form = Ui.open(ItemMaster.class, "Materials", ItemMaster.FormFunction.MATERIALS);
        press("Load");
        // The table must hold as many rows as the query counts items whose code contains M; a row
        // listed twice would raise the count.
        assertEquals(((Number) value("SELECT COUNT(*) FROM item WHERE ItemCode LIKE '%M%'")).intValue(), Ui.onEdt(() -> Ui.find(form, JTable.class).getRowCount()));
    }

    @Test
    void contractLoadsItsTemplateFile() throws Exception {
        // A small temp file with a .docx suffix serves as the template; its exact bytes are
        // compared with the stored blob below.
        Path template = Files.write(Files.createTempFile("mt-contract", ".docx"), new byte[] {'P', 'K', 3, 4, 'M', 'T'});
        form = Ui.open(ContractMaster.class, "Contract");
        press("Add");
        set("contractNameField", "MT Contract");
        // The account type with id 9 is set straight on the lookup, without opening its dialog.
        SwingUtilities.invokeAndWait(() -> ((BaseLookup) named(form, "accounttypeLookUp"))
                .setEntity(form.getBaseEntityManager().find(Accounttype.class, 9)));
        // Save is refused until a file is loaded.
        assertEquals(List.of("Value required for Contract File"), press("Save"));

        // Yes answers any question that Load File asks; in the file chooser dialog the temp file
        // is selected and approved.
        Ui.answering("Yes", Ui.button(form, "Load File")::doClick, dialog -> {
            JFileChooser fc = Ui.find(dialog, JFileChooser.class);
            if (fc != null) {
                fc.setSelectedFile(template.toFile());
                fc.approveSelection();
            }
        });
        assertEquals(List.of(), press("Save"));

        // The contract's stored blob must match the file byte for byte.
        assertArrayEquals(Files.readAllBytes(template),
                (byte[]) value("SELECT ContractFile FROM contractfile WHERE ContractName = 'MT Contract' AND Type = 9"));
        press("Delete");
        assertNull(value("SELECT ContractFileID FROM contractfile WHERE ContractName = 'MT Contract'"));
    }

    @Test
    void accessGroupGrantsTheCheckedRights() throws Exception {
        String status = "SELECT Status FROM usergroupaccess WHERE GroupCode = 'MTGRP' AND AccessCode = ?1";
        form = Ui.open(UsergroupMaster.class, "Access Group");
        press("Add");
        set("groupCodeField", "MTGRP");
        // Only the checked right is stored; the count of one shows that unchecked rights leave no
        // rows.
        grant("Bank - View", true);
        assertEquals(List.of(), press("Save"));
        assertEquals("A", value(status, "Bank - View"));
        assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM usergroupaccess WHERE GroupCode = 'MTGRP'")).longValue());

        press("Edit");
        // Unchecking a stored right keeps its row, with status I.
        grant("Bank - View", false);
        grant("Bank - Add", true);
        assertEquals(List.of(), press("Save"));
        assertEquals("I", value(status, "Bank - View"));
        assertEquals("A", value(status, "Bank - Add"));

        // Delete removes the group together with all of its access rows.
        press("Delete");
        assertNull(value("SELECT GroupCode FROM usergroup WHERE GroupCode = 'MTGRP'"));
        assertNull(value("SELECT Status FROM usergroupaccess WHERE GroupCode = 'MTGRP'"));
    }

    static void grant(String right, boolean granted) throws Exception {
        JTable rights = (JTable) named(form, "accessTable");
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < rights.getRowCount(); i++) {
                // Column 0 holds the right's name and column 1 its check box; every row with that
                // name is set.
                if (right.equals(rights.getValueAt(i, 0).toString())) {
                    rights.setValueAt(granted, i, 1);
                }
            }
        });
    }

    @Test
    void userPasswordIsStoredAsTyped() throws Exception {
        // The password must be stored as typed, both on add and after an edit.
        form = Ui.open(UserMaster.class, "User Account");
        press("Add");
        set("userCodeField", "mtuser");
        set("passwordField", "secret1");
        set("lastNameField", "MT User");
        // The ADMIN group is set straight on the lookup, without opening its dialog.
        SwingUtilities.invokeAndWait(() -> ((BaseLookup) named(form, "groupCodeField"))
                .setEntity(form.getBaseEntityManager().find(Usergroup.class, "ADMIN")));
        assertEquals(List.of(), press("Save"));
        assertEquals("secret1", value("SELECT Password FROM user WHERE UserCode = 'mtuser' AND GroupCode = 'ADMIN'"));

        press("Edit");
        set("passwordField", "secret22");
        assertEquals(List.of(), press("Save"));
        assertEquals("secret22", value("SELECT Password FROM user WHERE UserCode = 'mtuser'"));

        press("Delete");
        assertNull(value("SELECT Password FROM user WHERE UserCode = 'mtuser'"));
    }

    @Test
    void settingSavesRowOneAndHandsItToVariables() throws Exception {
        form = Ui.open(SettingMaster.class, "Setting");
        // The telephone number is kept so the finally block can put it back, since the whole
        // program reads this row.
        String old = Ui.onEdt(() -> ((JTextComponent) named(form, "telephoneNoField")).getText());
        // The Setting form has no Add button; it only edits row 1.
        assertEquals(List.of(), Ui.onEdt(() -> Ui.findAll(form, AbstractButton.class).stream().filter(b -> "Add".equals(b.getText())).toList()));
        try {
            press("Edit");
            set("telephoneNoField", "MT-555-0101");
            assertEquals(List.of(), press("Save"));
            assertEquals("MT-555-0101", value("SELECT TelephoneNo FROM setting WHERE SettingID = 1"));
            // After Save, Variables holds the saved values, so the rest of the program sees the
            // new telephone number without a reload.
            assertEquals("MT-555-0101", Variables.getSetting().getTelephoneNo());
            press("Edit");
            set("companyNameField", "MT Cancelled");
            press("Cancel");
            // After Cancel, Variables still agrees with the stored company name, not the typed
            // one.
            assertEquals(value("SELECT CompanyName FROM setting WHERE SettingID = 1"), Variables.getSetting().getCompanyName());
        } finally {
            press("Edit");
            set("telephoneNoField", old);
            press("Save");
        }
    }

    // ---- what the tests share

    static List<String> press(String text) throws Exception {
        // Every confirmation is answered Yes, and the texts of the message panes are returned.
        return Ui.answering("Yes", Ui.button(form, text)::doClick);
    }

    static void set(String name, String value) throws Exception {
        set(form, name, value);
    }

    static void set(Container container, String name, String value) throws Exception {
        // The component found by name is set on the event thread: a combo box gets the selected
        // item, and anything else is treated as a text component.
        SwingUtilities.invokeAndWait(() -> {
            Component c = named(container, name);
            if (c instanceof JComboBox) {
                ((JComboBox) c).setSelectedItem(value);
            } else {
                ((JTextComponent) c).setText(value);
            }
        });
    }
}
