/*
 * Base class for the application's Swing internal frames that show a list of JPA entities in a
 * bound table and edit them one record at a time. Subclasses register their table, list, entity
 * class, binding group, buttons and input components through the setters; setBaseTitle then runs
 * formLoad. Add, edit, save, cancel and delete all work through one shared EntityManager, whose
 * transaction is opened by add or edit, held across the user's typing, and ended by save or
 * cancel. FormState (NORMAL, ADD, EDIT) decides which buttons and registered components are
 * enabled. The class also provides series number generators backed by Series rows, plus static
 * rounding helpers.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.BaseConverter;
import converter.FloatConverter;
import converter.IntegerConverter;
import converter.PaymentTypeConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.PessimisticLockException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.BillStatusRenderer;
import renderer.DateRenderer;
import renderer.IntermentDirectivesRenderer;

/**
 * Subclasses take part through the protected hooks (canDelete, canSave, beforeSave, customSave,
 * afterSave, customEdit, updateButtonState) and by registering their components before the title
 * is set.
 */
public abstract class BaseForm extends JInternalFrame {

    /**
     * Left null here; it is only declared for subclasses to assign.
     */
    protected BaseConverter statusConverter;
    protected DefaultTableCellRenderer statusRenderer;
    protected FloatConverter floatConverter = new FloatConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    protected DateRenderer dateRenderer = new DateRenderer();
    
    protected BillStatusRenderer billStatusRenderer = new BillStatusRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
    protected IntermentDirectivesRenderer intermentDirectives = new IntermentDirectivesRenderer();
    
    /**
     * Month-first pattern string; nothing in this class reads it.
     */
    protected String dateFormat = "MM/dd/yyyy";
    
    /**
     * Checked by performDelete and performCustomDelete after the selection check; returning false
     * makes both return without touching the entity.
     */
    protected boolean canDelete() {
        return true;
    }

    /**
     * Checked by performSave after baseValidation succeeds; returning false leaves the transaction
     * open and the form in ADD or EDIT.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Runs first in performSave, before any validation, so it can prepare entity fields that
     * getSaveError then checks.
     */
    protected void beforeSave() {
    }

    /**
     * Runs inside the transaction opened by performAdd or performEdit, just before performSave
     * commits it, so changes made here are committed together with the record.
     */
    protected void customSave() {

    }

    /**
     * Runs after the commit. If it throws while adding, performSave deletes the record that was
     * just committed.
     */
    protected void afterSave() {
    }

    /**
     * Converts the selected view row to a model index because the sorter can filter or reorder
     * rows. For example, view row 0 may be model index 4, and baseList is indexed by model index.
     * Returns null when nothing is selected.
     */
    protected Object fetchEntityFromList() {
        if (baseTable.getSelectedRow() != -1) {
            return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
        } else {
            return null;
        }
    }

    /**
     * Uses a separate factory and manager for persistence unit "PU", so the lookup sees only rows
     * already committed, not entities pending in baseEntityManager. Returns null when the selected
     * entity has no key yet.
     */
    protected Object fetchEntityFromDB() {
        BaseEntity e = (BaseEntity) fetchEntityFromList();

        if (e.getPrimarykey() == null) {
            return null;
        } else {
            EntityManagerFactory emf = Persistence.createEntityManagerFactory("PU");
            EntityManager em = emf.createEntityManager();
            try {
                return em.find(baseClass, e.getPrimarykey());
            } finally {
                // Both the manager and its factory are closed on every path, including when find
                // throws.
                em.close();
                emf.close();
            }
        }
    }

    /**
     * Casts the fifth ancestor in the Swing hierarchy; any other nesting depth throws
     * ClassCastException.
     */
    public MainMDI getMainMDI() {
        return (MainMDI) getParent().getParent().getParent().getParent().getParent();
    }

    /**
     * NORMAL is browsing; ADD means a new entity has been persisted and appended but not yet
     * committed; EDIT means the selected entity has been refreshed under a read lock inside an
     * open transaction.
     */
    public enum FormState {

        NORMAL, ADD, EDIT
    };
    protected EntityManager baseEntityManager;
    /**
     * Rows are taken in model order, so baseTable.convertRowIndexToModel indices address this list
     * directly.
     */
    protected List baseList;
    /**
     * Instantiated by performAdd and used as the find type for fetchEntityFromDB and
     * performCancel, so it needs a public no-argument constructor.
     */
    protected Class baseClass;
    protected FormState formState = FormState.NORMAL;
    protected BindingGroup baseBindingGroup;
    protected JTable baseTable;
    protected JComboBox baseFilterCombo;
    protected JTextField baseFilterField;
    protected JButton baseFilterButton;
    protected String baseTitle;
    protected JButton baseAddButton;
    protected JButton baseEditButton;
    protected JButton baseDeleteButton;
    protected JButton baseSaveButton;
    protected JButton baseCancelButton;
    protected JButton basePostButton;
    protected JButton basePrintButton;
    protected TableRowSorter baseSorter;
    /**
     * Components enabled in both ADD and EDIT; baseEditableOnAdd holds those enabled only in ADD,
     * such as key fields. Both lists are disabled in NORMAL.
     */
    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();

    /**
     * Runs raw SQL on the JDBC connection behind baseEntityManager. If no transaction is active,
     * it opens one so the connection can be unwrapped, and rolls back only the transaction it
     * opened, leaving a caller's transaction alone. On SQLException it shows the message and
     * returns null.
     */
    protected ResultSet getResultSet(String query) {
        ResultSet rs = null;
        boolean close = false;
        if (!this.baseEntityManager.getTransaction().isActive()) {
            this.baseEntityManager.getTransaction().begin();
            close = true;
        }
        Connection conn = this.baseEntityManager.unwrap(Connection.class);
        try {
            // The statement is scroll-sensitive and updatable, so callers can move freely through
            // the rows and may write through the result.
            Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(query);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        if (close) {
            this.baseEntityManager.getTransaction().rollback();
        }
        return rs;
    }
    protected ResultSet resultSet;

    /**
     * Empty hook called last in setFormState, so a subclass can override the button states chosen
     * there.
     */
    protected void updateButtonState() {
    }

    public FormState getFormState() {
        return formState;
    }

    /**
     * Toggles the filter controls, table, buttons and registered components from the new state.
     * Add, Edit and Delete also need a right named from the title; for the title "Customers", the
     * Add button checks "Customers - Add".
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;

        boolean isNormal = formState == FormState.NORMAL;

        // The frame can be closed only in NORMAL, so an open transaction can't be abandoned by
        // closing the window.
        this.setClosable(isNormal);

        // Removes one leading whitespace character so the rights key and later titles match. A
        // title that is an empty string throws here.
        if (Character.isWhitespace(this.baseTitle.charAt(0))) {
            this.baseTitle = this.baseTitle.substring(1);
        }

        if (baseFilterCombo != null) {
            baseFilterCombo.setEnabled(isNormal);
        }
        if (baseFilterField != null) {
            baseFilterField.setEnabled(isNormal);
        }
        if (baseFilterButton != null) {
            baseFilterButton.setEnabled(isNormal);
        }
        if (baseTable != null) {
            baseTable.setEnabled(isNormal);
        }
        if (baseAddButton != null) {
            baseAddButton.setEnabled(isNormal && LoginInfo.hasRights(this.baseTitle + " - Add"));
        }
        if (baseEditButton != null) {
            baseEditButton.setEnabled(isNormal && LoginInfo.hasRights(this.baseTitle + " - Edit"));
        }
        if (baseDeleteButton != null) {
            baseDeleteButton.setEnabled(isNormal && LoginInfo.hasRights(this.baseTitle + " - Delete"));
        }
        if (baseSaveButton != null) {
            baseSaveButton.setEnabled(!isNormal);
        }
        if (baseCancelButton != null) {
            baseCancelButton.setEnabled(!isNormal);
        }
        if (basePrintButton != null) {
            basePrintButton.setEnabled(isNormal);
        }
        if (basePostButton != null) {
            basePostButton.setEnabled(isNormal);
        }

        // Three separate passes set the state of the registered components. ADD enables both
        // lists, EDIT enables only baseEditableAlways, and NORMAL disables the union of both.
        if (formState == FormState.ADD) {
            Iterator components = baseEditableOnAdd.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(true);
            }
        }

        if (formState == FormState.ADD || formState == FormState.EDIT) {
            Iterator components = baseEditableAlways.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(true);
            }
        }
        if (formState == FormState.NORMAL) {
            // Copies into a new list so that addAll does not grow baseEditableOnAdd.
            List mergedComponents = new ArrayList(baseEditableOnAdd);
            mergedComponents.addAll(baseEditableAlways);

            Iterator components = mergedComponents.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(false);
            }
        }

        updateButtonState();
    }

    /**
     * Goes through every JTableBinding in baseBindingGroup whose target is the given table, and
     * sets editability on each column binding whose name equals col. A missing name changes
     * nothing.
     */
    protected void enableColumn(JTable table, String col, boolean val) {
        Iterator bindings = baseBindingGroup.getBindings().iterator();
        while (bindings.hasNext()) {
            Binding binding = (Binding) bindings.next();
            if (binding instanceof JTableBinding && binding.getTargetObject().equals(table)) {
                List<JTableBinding.ColumnBinding> columns = ((JTableBinding) binding).getColumnBindings();
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).getColumnName().equals(col)) {
                        columns.get(i).setEditable(val);
                    }
                }
            }
        }
    }

    protected void enableColumn(String col, boolean val) {
        this.enableColumn(baseTable, col, val);
    }

    protected void enableColumn(JTable table, int col, boolean val) {
        this.enableColumn(table, col, val, this.baseBindingGroup);
    }

    /**
     * Here col is the index of the column binding, looked up in the given group instead of
     * baseBindingGroup.
     */
    protected void enableColumn(JTable table, int col, boolean val, BindingGroup bindingGroup) {
        Iterator bindings = bindingGroup.getBindings().iterator();
        while (bindings.hasNext()) {
            Binding binding = (Binding) bindings.next();
            if (binding instanceof JTableBinding && binding.getTargetObject().equals(table)) {
                ((JTableBinding) binding).getColumnBinding(col).setEditable(val);
            }
        }
    }

    protected void enableColumn(int col, boolean val) {
        this.enableColumn(baseTable, col, val);
    }

    public String generateSeries(String seriesCode) {
        return generateSeries(this.baseEntityManager, seriesCode);
    }

    /**
     * Uses the current date for the year-month part.
     */
    public String generateTransactionSeries(String seriesCode, String siteCode) {
        return generateTransactionSeries(seriesCode, siteCode, new Date());
    }

    /**
     * Builds a key of seriesCode, the date as yyyyMM, and siteCode, then gives a five-digit
     * counter per key. For seriesCode "OR" and siteCode "S1", the first call returns "OR" + yyyyMM
     * + "-S1-00001". Any exception, including a failed lock, gives an empty string.
     */
    public String generateTransactionSeries(String seriesCode, String siteCode, Date date) {
        try {
            String result = seriesCode + new SimpleDateFormat("yyyyMM").format(date) + "-" + siteCode + "-";
            // The read lock needs an active transaction on baseEntityManager; without one JPA
            // throws, and the catch below turns that into "".
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(0L);
                // The stored length 17 is not used for formatting here; the counter always uses
                // %05d, and values above 99999 simply print more digits.
                s.setSeriesLength(17);
                baseEntityManager.persist(s);
            }
            // The increment is on a managed entity, so it is written when the caller's transaction
            // commits. Because of the COMMIT flush mode set in setBaseEntityManager, nothing is
            // written before then.
            s.setLastSeries(s.getLastSeries() + 1L);
            return result + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Here the parameter is the full series code. A new series gets length 10, and the counter is
     * zero-padded so that code plus digits fill that length. For "INV", the width is 10 - 3 = 7,
     * giving "INV0000001". Unlike the transaction variants, exceptions are not caught here.
     */
    public String generateSeries(EntityManager entityManager, String siteCode) {
        String result = siteCode;
        Series s = entityManager.find(Series.class, siteCode, LockModeType.PESSIMISTIC_READ);
        if (s == null) {
            s = new Series();
            s.setSeriesCode(result);
            s.setSeriesDesc(result);
            s.setLastSeries(0L);
            s.setSeriesLength(10);
            entityManager.persist(s);
        }
        s.setLastSeries(s.getLastSeries() + 1L);
        result = s.getSeriesCode()
                + String.format("%0" + Integer.toString(s.getSeriesLength()
                - s.getSeriesCode().length()) + "d", s.getLastSeries());

        return result;
    }

    /**
     * Registers each component through the single-component overload, so formatted fields are
     * adjusted as well.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways) {
        for (int i = 0; i < baseEditableAlways.size(); i++) {
            addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    /**
     * Registration also adjusts JFormattedTextField behaviour, so components should be registered
     * through these methods rather than added to the lists directly.
     */
    protected void addBaseEditableAlways(Component baseEditableAlways) {
        this.baseEditableAlways.add(baseEditableAlways);

        setFormattedTextFieldProperties(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd) {
        for (int i = 0; i < baseEditableOnAdd.size(); i++) {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
        }
    }

    protected void addBaseEditableOnAdd(Component baseEditableOnAdd) {
        this.baseEditableOnAdd.add(baseEditableOnAdd);

        setFormattedTextFieldProperties(baseEditableOnAdd);
    }

    /**
     * Clearing the display and edit formatters makes the factory fall back to its default
     * formatter. The formatter settings then commit the value on every valid keystroke, accept
     * invalid text while typing, and insert rather than overwrite.
     */
    protected void setFormattedTextFieldProperties(Component component) {
        if (component instanceof JFormattedTextField) {
            DefaultFormatterFactory factory = (DefaultFormatterFactory) ((JFormattedTextField) component).getFormatterFactory();
            if (factory != null) {
                factory.setDisplayFormatter(null);
                factory.setEditFormatter(null);
                ((JFormattedTextField) component).setFormatterFactory(factory);
            }
            ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setCommitsOnValidEdit(true);
            ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setAllowsInvalid(true);
            ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setOverwriteMode(false);
        }
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    /**
     * With COMMIT flush mode, pending inserts and updates reach the database only at commit, so
     * queries on this manager before then do not see them.
     */
    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        baseEntityManager.setFlushMode(FlushModeType.COMMIT);
        this.baseEntityManager = baseEntityManager;
    }

    /**
     * Override this method to perform custom edit on form
     */
    protected void customEdit() {
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    /**
     * The title shows the view position and view row count. With the third of ten visible rows
     * selected, it reads "Customers (Row 3 of 10)". Filtered rows are not counted.
     */
    protected void rowSelectionChanged() {
        if (baseTable.getSelectedRow() == -1) {
            setTitle(this.baseTitle);
        } else {
            setTitle(this.baseTitle + " (Row " + String.valueOf(baseTable.getSelectedRow() + 1) + " of " + String.valueOf(baseTable.getRowCount()) + ")");
        }
    }

    protected void setBaseTable(JTable baseTable) {
        baseTable.setRowHeight(20);
        this.baseTable = baseTable;
        ListSelectionListener listener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events of a mouse drag, so the title is rebuilt once per
                // finished selection change.
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        };
        this.baseTable.getSelectionModel().addListSelectionListener(listener);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * Calls formLoad, so the table, filter combo and buttons must already be registered. Otherwise
     * formLoad and setFormState find them null and skip them.
     */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        this.setTitle(baseTitle);
        this.formLoad();
    }

    /**
     * formLoad still fills the hidden combo with the column names.
     */
    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
        this.baseFilterCombo.setVisible(false); // the filter combo is kept hidden
    }

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    /**
     * Each button setter adds a listener, so calling a setter twice on the same button runs its
     * action twice per click.
     */
    protected void setBaseFilterButton(JButton baseFilterButton) {
        this.baseFilterButton = baseFilterButton;
        this.baseFilterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void setBaseAddButton(JButton baseAddButton) {
        this.baseAddButton = baseAddButton;
        this.baseAddButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton baseEditButton) {
        this.baseEditButton = baseEditButton;
        this.baseEditButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton baseDeleteButton) {
        this.baseDeleteButton = baseDeleteButton;
        this.baseDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton baseSaveButton) {
        this.baseSaveButton = baseSaveButton;
        this.baseSaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton baseCancelButton) {
        this.baseCancelButton = baseCancelButton;
        this.baseCancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    /**
     * The post and print buttons only get their enabled state from setFormState; no action is
     * attached here.
     */
    protected void setBasePostButton(JButton basePostButton) {
        this.basePostButton = basePostButton;
    }

    protected void setBasePrintButton(JButton basePrintButton) {
        this.basePrintButton = basePrintButton;
    }

    protected void setBaseSorter(TableRowSorter baseSorter) {
        this.baseSorter = baseSorter;
    }

    /**
     * Starts in NORMAL, which disables every registered component, then fills the filter combo and
     * selects the first row if there is one.
     */
    protected void formLoad() {
        setFormState(FormState.NORMAL);

        if (baseTable != null) {
            baseTable.doLayout();

            if (baseFilterCombo != null) {
                for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++) {
                    baseFilterCombo.addItem(baseTable.getColumnName(i));
                }
            }

            if (baseTable.getRowCount() > 0) {
                selectRow(0);
            }
        }
    }

    protected void refreshRow(JTable table) {
        selectRow(table, table.getSelectedRow());
    }

    protected void refreshRow() {
        selectRow(baseTable.getSelectedRow());
    }

    protected void selectRow(int row) {
        this.selectRow(baseTable, row);
    }

    /**
     * The row is a view index and must be valid. JTable rejects -1, so refreshing with no
     * selection throws.
     */
    protected void selectRow(JTable table, int row) {
        table.clearSelection();
        table.setRowSelectionInterval(row, row);
        // Scrolls so that the selected row is visible in its viewport.
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * The filter text is treated as a case-insensitive regular expression and tested against every
     * column. The per-column filters are OR'd, so typing "ab" keeps any row where some column
     * contains "ab" or "AB", and empty text keeps all rows. Regex metacharacters in the text are
     * interpreted, not matched literally.
     */
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            // The sorter is created once, on the table model, and reused by later filters.
            baseSorter = new TableRowSorter(baseTable.getModel());
        }

        List<RowFilter<Object, Object>> filters = new ArrayList(baseTable.getColumnModel().getColumnCount() + 1);

        for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++) {
            filters.add(RowFilter.<Object, Object>regexFilter("(?i)" + baseFilterField.getText(), i));
        }

        // Rows whose first column is null always stay visible, whatever the text.
        filters.add(new RowFilter() {
            @Override
            public boolean include(Entry entry) {
                if (entry.getValue(0) == null) {
                    return true;
                }
                return false;
            }
        });

        baseSorter.setRowFilter(RowFilter.orFilter(filters));

        baseTable.setRowSorter(baseSorter);

        if (baseTable.getRowCount() > 0) {
            selectRow(0);
        }
    }

    /**
     * Opens the transaction that lasts until performSave or performCancel. Because begin throws
     * while a transaction is active, adding during an open edit only shows the error. The new
     * entity is persisted and appended at the end of baseList, which performCancel relies on when
     * it removes the last element.
     */
    protected Object performAdd(ActionEvent evt) {
        BaseEntity o = null;
        try {
            baseEntityManager.getTransaction().begin();

            o = (BaseEntity) baseClass.newInstance();
            baseEntityManager.persist(o);

            if (baseList != null && baseTable != null) {
                baseList.add(o);

                setFormState(FormState.ADD);
                // The new element is the last model index, converted to its position in the
                // possibly sorted view before it is selected.
                int row = baseTable.convertRowIndexToView(baseList.size() - 1);
                selectRow(row);
            }

            // Focus goes to the first add-only component if there is one, otherwise to the first
            // always-editable one.
            if (!baseEditableOnAdd.isEmpty()) {
                ((Component) baseEditableOnAdd.get(0)).requestFocusInWindow();
            } else if (!baseEditableAlways.isEmpty()) {
                ((Component) baseEditableAlways.get(0)).requestFocusInWindow();
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        return o;
    }

    /**
     * Merges the selected entity into baseEntityManager and reloads it under a read lock. The
     * managed instance then replaces the list element, so the bindings show what was loaded. The
     * lock needs an active transaction.
     */
    protected Object refreshAndLockEntity() throws Exception {
        Object o = fetchEntityFromList();
        o = baseEntityManager.merge(o);
        baseEntityManager.refresh(o, LockModeType.PESSIMISTIC_READ);

        baseList.set(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()), o);
        return o;
    }

    protected boolean performEdit(JTable table, List list) {
        return performEdit(baseEntityManager, table, list);
    }

    /**
     * Opens a transaction and merges the selected entity. The refresh reloads it from the
     * database, dropping unsaved in-memory changes, and takes a read lock held until commit or
     * rollback. If another holder's lock blocks it, the user is told and the transaction is rolled
     * back. The transaction stays open on success.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        boolean begun = false;
        try {
            if (table.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this, "No record selected for edit.");
                return false;
            }

            entityManager.getTransaction().begin();
            begun = true;

            BaseEntity entity = (BaseEntity) list.get(table.convertRowIndexToModel(table.getSelectedRow()));
            entity = entityManager.merge(entity);
            entityManager.refresh(entity, LockModeType.PESSIMISTIC_READ);

            // Puts the managed instance into the list so later edits through the bindings change
            // the entity the manager will commit.
            list.set(table.convertRowIndexToModel(table.getSelectedRow()), entity);

            entity.addUpdateListener();
            // Reselecting the same row makes the bound components reload from the replaced
            // element.
            refreshRow(table);

            return true;
        } catch (PessimisticLockException e) {
            JOptionPane.showMessageDialog(this, "This record is currently being edited by another user.");
            entityManager.getTransaction().rollback();

            return false;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // Rolls back only a transaction this call began, so an error before begin does not end
            // one started elsewhere.
            if (begun && entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }

            return false;
        }
    }

    protected void performEdit(ActionEvent evt) {
        // customEdit runs before the state switch, so its changes are in place before components
        // are enabled and updateButtonState runs.
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            customEdit();
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Asks for confirmation, then deletes in its own transaction, so it expects none to be active;
     * EntityTransaction.begin throws if one is. The merge makes a detached list element removable.
     */
    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (canDelete()) {
            Object o = baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                baseEntityManager.getTransaction().begin();

                baseEntityManager.remove(baseEntityManager.merge(o));
                // The row is removed from the list, and so from the table, before the commit.
                baseList.remove(o);

                baseEntityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
        }
    }

    /**
     * Deletes without confirmation or merge. The list element must already be managed by
     * baseEntityManager, as it is right after performSave commits a new record.
     */
    protected void performCustomDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (canDelete()) {
            Object o = baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));

            baseEntityManager.getTransaction().begin();
            baseEntityManager.remove(o);
            baseList.remove(o);
            baseEntityManager.getTransaction().commit();
        }
    }

    // stops any active table cell editing in the component tree
    private boolean endEditComponent(Component component) {
        try {
            if (component instanceof Container) {
                Component[] children = ((Container) component).getComponents();
                for (int j = 0; j < children.length; j++) {
                    if (endEditComponent(children[j]) == false) {
                        return false;
                    }
                }
            }
            // Stopping the editor writes the typed cell value into the model, so validation and
            // save see it.
            if (component instanceof JTable && ((JTable) component).isEditing()) {
                ((JTable) component).getCellEditor().stopCellEditing();
            }
            return true;

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getStackTrace());
        }

        return false;
    }

    /**
     * First commits any cell still being edited anywhere in the frame. Then it asks the selected
     * entity for its save error and passes only when that equals the entity's no-error message;
     * otherwise it shows the error and blocks the save.
     */
    protected boolean baseValidation() {
        Component[] components = getComponents();

        for (int i = 0; i < components.length; i++) {
            if (!endEditComponent(components[i])) {
                return false;
            }
        }

        BaseEntity baseEntity = (BaseEntity) fetchEntityFromList();
        String errorMsg = baseEntity.getSaveError();
        if (!errorMsg.equals(baseEntity.msgNoError())) {
            JOptionPane.showMessageDialog(this, errorMsg);
            return false;
        }

        return true;
    }

    /**
     * Order: beforeSave, validation, canSave, duplicate check, customSave, commit, afterSave. If a
     * step before the commit fails, the transaction stays open and the form stays in ADD or EDIT,
     * so the user can correct the data or cancel.
     */
    protected void performSave(ActionEvent evt) {
        beforeSave();

        if (baseValidation() && canSave()) {
            if (formState == FormState.ADD) {
                // With the COMMIT flush mode, the new row isn't in the database yet. So a hit
                // here, read through a separate manager, means a committed record already has the
                // same key.
                if (fetchEntityFromDB() != null) {
                    JOptionPane.showMessageDialog(this, "There is already a previous record of same ID saved.");
                    return;
                }
            }

            try {
                customSave();

                // Commits the transaction opened by performAdd or performEdit, unless customSave
                // already ended it.
                if (baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().commit();
                }

                try {
                    afterSave();
                } catch (Exception e) {
                    // a new record is already committed, so remove it again when post-save processing fails
                    if (formState == FormState.ADD) {
                        performCustomDelete(evt);
                    }
                    JOptionPane.showMessageDialog(this, e);
                }

                // Reached whether or not afterSave failed. It is skipped only when customSave or
                // the commit throws.
                setFormState(FormState.NORMAL);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e);
            }
        }
    }

    /**
     * Rollback comes first, discarding the pending insert or the edits and releasing the lock.
     */
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (formState == FormState.ADD) {
            // Removes the element performAdd appended at the end of the list.
            baseList.remove(baseList.size() - 1);
            if (baseTable.getRowCount() > 0) {
                selectRow(0);
            }
        } else {
            // For an edit, the entity is looked up again by its key through baseEntityManager and
            // put back at the selected model index, so the table and bound fields show it again.
            baseList.set(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()),
                    baseEntityManager.find(baseClass, ((BaseEntity) fetchEntityFromList()).getPrimarykey()));
            refreshRow();
        }

        setFormState(FormState.NORMAL);
    }

    /**
     * Same formatter handling as setFormattedTextFieldProperties, but the formatter is cast only
     * when it is a DefaultFormatter. For JDateChooser it also adds a listener that moves two-digit
     * years into the current era.
     */
    protected void setFieldProperties(Component component) {
        if (component instanceof JFormattedTextField) {
            DefaultFormatterFactory factory = (DefaultFormatterFactory) ((JFormattedTextField) component).getFormatterFactory();
            if (factory != null) {
                factory.setDisplayFormatter(null);
                factory.setEditFormatter(null);
                ((JFormattedTextField) component).setFormatterFactory(factory);
            }
            if (((JFormattedTextField) component).getFormatter() instanceof DefaultFormatter) {
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setCommitsOnValidEdit(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setAllowsInvalid(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setOverwriteMode(false);
            }
        }

        if (component instanceof com.toedter.calendar.JDateChooser) {
            ((com.toedter.calendar.JDateChooser) component).addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    Calendar date = Calendar.getInstance();
                    // The threshold is February 1 of year 100, because Calendar months start at 0.
                    date.set(100, 1, 1);

                    // dates entered with a two-digit year are moved by 2000 years
                    if (pce.getPropertyName().equals("date")) {
                        if (pce.getNewValue() != null) {
                            if (((Date) pce.getNewValue()).before(date.getTime())) {
                                // For example, a date typed with year 24 falls before the
                                // threshold and becomes year 2024. setDate fires another "date"
                                // event, but the new value is past the threshold, so it is not
                                // shifted again.
                                date.setTime((Date) pce.getNewValue());
                                date.add(Calendar.YEAR, 2000);
                                ((JDateChooser) pce.getSource()).setDate(date.getTime());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Key is seriesCode plus "-", with a four-digit counter. For "PO", the first call returns
     * "PO-0001", and counts above 9999 print more digits. Like the dated variant, it needs an
     * active transaction for the lock, and any exception gives an empty string.
     */
    public String generateTransactionSeries(String seriesCode) {
        try {
            String result = seriesCode + "-";
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(0L);
                s.setSeriesLength(seriesCode.length() + 4);
                baseEntityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1L);
            return result + String.format("%04d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rounds to two decimals by scaling by 100, rounding to a whole number and scaling back: 1.236
     * gives 123.6, then 124, then 1.24. Null input stays null.
     */
    public static Double round2(Double num) {
        if (num == null) {
            return null;
        } else {
            return Math.round(num * 100.0) / 100.0;
        }
    }

    /**
     * Rounds to a whole number, halves up: 2.5 is formatted as "3" and parsed back to 3.0. The
     * pattern has no decimal separator, so the default locale does not affect parsing. The
     * formatted text is also written to standard output.
     */
    public static Double halfround(Double num) {
        DecimalFormat df = new DecimalFormat("#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        System.out.println(df.format(num));
        return Double.valueOf(df.format(num));
    }

    public static Double halfround5thplace(Double num) {
        // Locale.ROOT makes the separator a period so Double.valueOf can parse the text back. For
        // example, 0.1234567 gives "0.12346", and trailing zeros are dropped.
        DecimalFormat df = new DecimalFormat("#.#####", new DecimalFormatSymbols(Locale.ROOT));
        df.setRoundingMode(RoundingMode.HALF_UP);
        System.out.println(df.format(num));
        return Double.valueOf(df.format(num));
    }

    public static Double halfround6thplace(Double num) {
        // Same as the five-place version but with six decimals: 0.1234567 gives 0.123457.
        DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.ROOT));
        df.setRoundingMode(RoundingMode.HALF_UP);
        System.out.println(df.format(num));
        return Double.valueOf(df.format(num));
    }
}
