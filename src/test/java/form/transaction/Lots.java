/*
 * Builds the shared data for the customer-transaction tests and the UI steps that act on it.
 * masters logs in and, once, enters every master record through its own form, keeping each saved
 * entity in a static field that later steps read. Every record goes through add, which clicks Add,
 * fetches the new entity by reflection, fills it on the event thread, saves while answering OK and
 * asserts that the form is back to NORMAL. A sale then runs in order: a lot in Inventory List,
 * reserve in Summary, payReservation in Collection Entry, then confirmed, with printed and
 * assertFilled checking the saved contract.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.*;
import form.BaseForm;
import form.master.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BiConsumer;

import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import testsupport.Ui;

/** The customer-transaction tests' data, entered through the masters, and the steps they share. */
public final class Lots {

    /**
     * These stay null until masters has run; lot, reserve and assertFilled read them directly, so
     * masters must come first.
     */
    public static Site site;
    public static Subdivision phase;
    public static Block block;
    public static Type model;
    public static Category kind;
    public static Terms installment;
    public static Burial burial;
    public static Broker broker;
    public static Salesmanager manager;
    public static Agent agent;
    public static Customer customer;

    private Lots() {
    }

    /** Logs in and enters, once, the masters the accounts need. */
    public static synchronized void masters() throws Exception {
        // The login runs on every call, even when the masters already exist.
        Ui.login();
        // phase is the guard: once it is non-null, a later call enters nothing again.
        if (phase != null) {
            return;
        }
        site = add(SiteMaster.class, "Site", (f, s) -> {
            s.setSiteCode("CT-SITE");
            s.setSiteName("CT Site");
            s.setCompanyName("CT Park");
            s.setAddress1("1 Road");
            s.setAddress2("Quezon City");
            s.setTelephoneNo("555-0100");
        });
        phase = add(SubdivisionMaster.class, "Phase", (f, p) -> {
            p.setSubdivisionName("CT Garden Phase");
            p.setSiteCode(site);
        });
        block = block("CT7");
        kind = add(CategoryMaster.class, "Class", (f, c) -> c.setCategoryDesc("CT Family"));
        model = add(TypeMaster.class, "Type", (f, t) -> {
            t.setTypeDesc("CT Garden Lot");
            t.setMcf(0.10);
        });
        installment = add(TermsMaster.class, "Payment Terms", (f, t) -> {
            t.setTermDesc("CT 12 Months Installment");
            t.setNumberOfDays(360);
            t.setReferenceDate('D');
            t.setTempIncrease("10%");
            t.setTempInterestTwentyDp("12%");
            t.setTempInterestZeroDp("15%");
            t.setTempDiscount("0%");
        });
        burial = add(BurialMaster.class, "Services", (f, b) -> {
            b.setBurialName("CT Fresh Remains");
            b.setPrice(25000.0);
        });
        broker = add(BrokerMaster.class, "Broker", (f, b) -> {
            b.setRealtyName("CT Realty");
            b.setBrokerName("CT Brokerage");
            b.setAddress("2 Broker Street");
        });
        // The lambda ignores the form and fills the Person returned by the getter; the fixed
        // middle name set by person is why assertFilled expects "Mara Santos Lopez".
        manager = add(SalesmanagerMaster.class, "Sales Manager", (f, s) -> person(s.getSalesmanagerID(), "Mara", "Lopez"));
        agent = add(AgentMaster.class, "Agent", (f, a) -> {
            person(a.getAgentID(), "Ana", "Reyes");
            // The broker and the sales manager must be saved before the agent that links to them.
            a.setBrokerCode(broker);
            a.setSalesmanagerno(manager);
        });
        customer = add(CustomerMaster.class, "Customer", (f, c) -> person(c.getCustomerID(), "Juan", "Cruz"));
        // The type arguments are written out because the result is discarded and the untyped
        // lambda gives nothing to infer the entity type from.
        Lots.<SubsidiaryMaster, Subsidiary>add(SubsidiaryMaster.class, "Subsidiary", (f, s) -> {
            // The code equals the customer number, which is how payReservation finds this
            // subsidiary; its name is the one written on every voucher line there.
            s.setSubsidiaryCode(customer.getCustomerNo());
            s.setSubsidiaryName("Juan CT Cruz");
        });
    }

    private static void person(Person p, String first, String last) {
        p.setFirstName(first);
        p.setMiddleName("Santos");
        p.setLastName(last);
        p.setCivilStatus('S');
        p.setNationality("Filipino");
        p.setResidenceAddress("3 Sampaguita Street");
    }

    /**
     * Each block's description is its name plus " block", so block("CT7") is described as "CT7
     * block".
     */
    public static Block block(String name) throws Exception {
        return add(BlockMaster.class, "Block", (f, b) -> {
            b.setBlockName(name);
            b.setDescription(name + " block");
        });
    }

    public static House lot(String section, float... prices) throws Exception {
        return lot(block, section, prices);
    }

    /** A lot entered through Inventory List: lots 1, 2... at the prices; all but the first fully paid. */
    public static House lot(Block block, String section, float... prices) throws Exception {
        // Each "+" click must append exactly one detail, since the i-th entry of the list is read
        // right after it. For lot("A", 100000f, 50000f) the details become lot "1", unit "UA0",
        // not fully paid, and lot "2", unit "UA1", fully paid: the lot number counts from 1 but
        // the unit suffix counts from 0.
        return add(HouseMaster.class, "Inventory List", (f, h) -> {
            h.setSubdivisionCode(phase);
            h.setBlockCode(block);
            h.setSection(section);
            for (int i = 0; i < prices.length; i++) {
                click(f, "+");
                Housedetails d = h.getHousedetailsList().get(i);
                d.setLot(String.valueOf(i + 1));
                d.setUnitNo("U" + section + i);
                d.setStringModel(model.getTypeDesc());
                d.setStringType(kind.getCategoryDesc());
                d.setAmount(prices[i]);
                d.setFullyPaid(i > 0);
            }
        });
    }

    /** Adds a record through a master: Add, fill the new entity, Save. */
    @SuppressWarnings("unchecked")
    public static <F extends BaseForm, E> E add(Class<F> master, String title, BiConsumer<F, E> fill) throws Exception {
        F form = Ui.open(master, title);
        // Add and the fetch run as one event-thread task, so the entity returned is the one that
        // Add has just made in the form.
        E entity = (E) Ui.onEdt(() -> {
            click(form, "Add");
            return call(form, "fetchEntityFromList");
        });
        SwingUtilities.invokeAndWait(() -> fill.accept(form, entity));
        List<String> messages = Ui.answering("OK", () -> click(form, "Save"));
        // NORMAL means the save went through; on failure, the title and the dialog messages shown
        // become the assertion text.
        assertEquals(BaseForm.FormState.NORMAL, Ui.onEdt(() -> form.getFormState()), title + ": " + messages);
        SwingUtilities.invokeAndWait(form::dispose);
        return entity;
    }

    /** Reserves the lot in Summary: select it, Edit, fill the account, Save. */
    public static String reserve(Summary summary, House house, String terms, int dpRateIndex) throws Exception {
        select(summary, house);
        SwingUtilities.invokeAndWait(() -> {
            Ui.named(summary, "houseaccountsummaryEditButton", AbstractButton.class).doClick();
            pick(summary, "customerLookup", customer);
            pick(summary, "agentLookup", agent);
            pick(summary, "brokerLookup", broker);
            pick(summary, "salesmanagerLookup", manager);
            // A null code clears the term lookup; otherwise Terms is found by its code through the
            // summary's own entity manager.
            pick(summary, "termLookup", terms == null ? null : summary.getBaseEntityManager().find(Terms.class, terms));
            pick(summary, "burialLookup", burial);
            Ui.named(summary, "dpRateField", JComboBox.class).setSelectedIndex(dpRateIndex);
        });
        // The save must show no message at all.
        assertEquals(List.of(), press(summary, "houseaccountsummarySaveButton"));
        // The account is the one on this lot whose Status is not 'C'; row fails unless exactly one
        // such account exists.
        return (String) row("SELECT AccountNo FROM houseaccountsummary WHERE HouseCode = ?1 AND Status <> 'C'", house.getHouseCode())[0];
    }

    public static String reservePaid(Summary summary, House house, String terms, int dpRateIndex) throws Exception {
        String accountNo = reserve(summary, house, terms, dpRateIndex);
        payReservation(accountNo);
        // The lot is selected again after the payment, so a following button press such as Confirm
        // applies to it.
        select(summary, house);
        return accountNo;
    }

    /** Reserves the lot on installment, pays the reservation, confirms it. */
    public static String confirmed(Summary summary, House house, int dpRateIndex) throws Exception {
        String accountNo = reservePaid(summary, house, installment.getTermCode(), dpRateIndex);
        // The messages shown by the Confirm press are not checked.
        press(summary, "houseaccountsummaryConfirmButton");
        return accountNo;
    }

    /** Pays the reservation in Accounting > Collection Entry. */
    @SuppressWarnings("unchecked")
    public static void payReservation(String accountNo) throws Exception {
        // The receivable is the DR voucher line explained 'Reservation' whose Reference is the
        // account's AccountID as text; row requires exactly one.
        Object ar = row("SELECT v.TransactionNo FROM voucher v JOIN houseaccount h ON v.Reference = CAST(h.AccountID AS CHAR)"
                + " WHERE h.AccountNo = ?1 AND v.Explanation = 'Reservation' AND v.Nature = 'DR'", accountNo)[0];
        Object subsidiary = row("SELECT SubsidiaryID FROM subsidiary WHERE SubsidiaryCode = ?1", customer.getCustomerNo())[0];
        // Collection Entry is built directly in its CR function inside a new 1400 by 900 frame
        // instead of through Ui.open.
        VoucherEntry form = Ui.onEdt(() -> {
            VoucherEntry cr = new VoucherEntry(VoucherEntry.FormFunction.CR);
            JFrame frame = new JFrame();
            frame.add(cr);
            frame.setSize(1400, 900);
            frame.setVisible(true);
            cr.setVisible(true);
            cr.setBaseTitle("Collection Entry");
            // After Add, the subsidiary lookup gets the customer's subsidiary and the new voucher
            // summary gets the document number "OR-" plus the account number.
            click(cr, "Add");
            ((BaseLookup) field(cr, "subsidiaryIDField")).setEntity(cr.getBaseEntityManager().find(Subsidiary.class, subsidiary));
            ((Vouchersummary) call(cr, "fetchEntityFromList")).setDocumentNo("OR-" + accountNo);
            return cr;
        });
        choose(() -> click(form, "Select AR"), ar.toString());
        choose(() -> click(form, "Add Detail"), "TOR-RESERVATION RECEIVABLE");
        List<Voucher> lines = (List<Voucher>) field(form, "voucherList");
        // The first line becomes the cash debit and the second a credit of the same amount and due
        // date, so both sides balance.
        SwingUtilities.invokeAndWait(() -> {
            lines.get(0).setAccount("Cash in Bank");
            lines.get(0).setNature("DR");
            lines.get(1).setNature("CR");
            lines.get(1).setAmount(lines.get(0).getAmount());
            lines.get(1).setDueDate(lines.get(0).getDueDate());
            lines.forEach(line -> line.setSubsidiary("Juan CT Cruz"));
        });
        List<String> messages = Ui.answering("OK", () -> click(form, "Save"));
        assertEquals(BaseForm.FormState.NORMAL, Ui.onEdt(() -> form.getFormState()), "Collection Entry: " + messages);
    }

    /** Opens a lookup dialog and picks the row holding the text with the Enter key. */
    static void choose(Runnable open, String text) throws Exception {
        Ui.watching(w -> {
            JTable table = Ui.find(w, JTable.class);
            // The scan runs only on a LookupDialog and compares each cell as text, so a null cell
            // reads "null". On a match the row is selected and Enter is sent straight to every key
            // listener of the table; the column scan stops once the dialog is no longer showing.
            for (int r = 0; w instanceof LookupDialog && r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount() && w.isShowing(); c++) {
                    if (text.equals(String.valueOf(table.getValueAt(r, c)))) {
                        table.setRowSelectionInterval(r, r);
                        for (KeyListener l : table.getKeyListeners()) {
                            l.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                        }
                    }
                }
            }
        }, open);
    }

    /** Runs a print that saves a .docx in Output/, then opens it (failing here); returns the file. */
    public static XWPFDocument printed(Runnable print) throws Exception {
        // One second is taken off so that a file stamped up to a second before the call still
        // counts as new.
        long start = java.lang.System.currentTimeMillis() - 1000;
        try {
            SwingUtilities.invokeAndWait(print);
        } catch (InvocationTargetException e) {
            // Desktop.open after the save
        }
        // The newest file in Output by modification time is taken; an empty folder makes
        // Collections.max throw.
        File newest = Collections.max(Arrays.asList(new File("Output").listFiles()), Comparator.comparingLong(File::lastModified));
        assertTrue(newest.lastModified() >= start, "document saved");
        try (InputStream in = new FileInputStream(newest)) {
            return new XWPFDocument(in);
        }
    }

    /** A contract printed for the account: no placeholder left, its values, a row per amortization due. */
    public static void assertFilled(XWPFDocument document, String title, String accountNo, String lot) {
        String text = new XWPFWordExtractor(document).getText();
        assertTrue(text.startsWith(title), text);
        // (?s) lets the dot cross line breaks, so no #UPPER_CASE# placeholder and no CITIZENSHIP
        // may remain anywhere in the text.
        assertFalse(text.matches("(?s).*(#[A-Z_]+#|CITIZENSHIP).*"), text);
        for (String value : new String[] {"Juan Santos Cruz, ", "Filipino, residing at 3 Sampaguita", "Block CT7, Section", ", Lot " + lot + ", Model CT Garden Lot",
            "122,000 (VAT: 12,000, MCF: 10,000)", "Ana Santos Reyes. Sales Manager: Mara Santos Lopez. Broker: CT Brokerage.",
            new SimpleDateFormat("MMMM yyyy").format(new Date())}) {
            assertTrue(text.contains(value), value + " in " + text);
        }
        List<XWPFTable> tables = document.getTables();
        assertEquals("CT Garden Phase", tables.get(0).getRow(1).getCell(0).getText());
        List<List<Object>> due = Ui.rows("SELECT AccountDate, Amount FROM houseaccount WHERE AccountNo = ?1 AND AccountTypeID = 13 AND ReceiptNo IS NULL ORDER BY Seq", accountNo);
        // Row 0 of the second table is the header, so the loop runs to due.size() inclusive and
        // compares row i with due line i - 1. Cells 0 and 3 must read its date as MM/dd/yyyy and
        // its amount as ###,###.##, for example 10166.67 as "10,166.67" and 10000.0 as "10,000".
        for (int i = 0; i <= due.size(); i++) {
            assertEquals(i == 0 ? "Date Amount" : new SimpleDateFormat("MM/dd/yyyy").format(due.get(i - 1).get(0)) + " " + new DecimalFormat("###,###.##").format(due.get(i - 1).get(1)),
                    tables.get(1).getRow(i).getCell(0).getText() + " " + tables.get(1).getRow(i).getCell(3).getText());
        }
        // No rows may follow the due lines.
        assertEquals(due.size() + 1, tables.get(1).getRows().size());
    }

    /** Clicks the lot in the form's tree. */
    public static void select(BaseForm form, House house) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = Ui.find(form, JTree.class);
            tree.clearSelection();
            // Every node whose House has the same code is selected in turn, so the last match in
            // depth-first order is the one that stays selected.
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof House && ((House) node.getUserObject()).getHouseCode().equals(house.getHouseCode())) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            assertFalse(tree.isSelectionEmpty(), "lot in the tree");
        });
    }

    static void pick(BaseForm form, String lookup, BaseEntity entity) {
        // The entity is looked up again by its primary key through the form's entity manager
        // instead of being passed as given; null clears the lookup.
        Ui.named(form, lookup, BaseLookup.class).setEntity(entity == null ? null : form.getBaseEntityManager().find(entity.getClass(), entity.getPrimarykey()));
    }

    /** Clicks the named button, answering OK; returns the messages shown. */
    public static List<String> press(Container form, String button) throws Exception {
        return Ui.answering("OK", () -> Ui.named(form, button, AbstractButton.class).doClick());
    }

    public static void click(Container container, String text) {
        Ui.button(container, text).doClick();
    }

    static Object call(Object target, String method) throws ReflectiveOperationException {
        // The method is looked up on BaseForm itself, so only a no-argument method declared there
        // can be called.
        Method m = BaseForm.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    static Object field(Object target, String name) throws ReflectiveOperationException {
        // Only fields declared on the target's own runtime class are found, not inherited ones.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static Object[] row(String sql, Object... parameters) {
        List<List<Object>> rows = Ui.rows(sql, parameters);
        // The SQL becomes the failure message when the query gives no row or more than one.
        assertEquals(1, rows.size(), sql);
        return rows.get(0).toArray();
    }
}
