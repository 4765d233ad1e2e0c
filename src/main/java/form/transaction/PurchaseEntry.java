/*
 * Runs a purchase-order entry screen. On the left is a filterable list of purchase-order headers.
 * On the right are the selected header's fields and a table of its detail lines. performFilter
 * runs a JPQL query into an observable header list, and bean bindings tie every header field to
 * the selected row. rowSelectionChanged copies the selected header's lines into a second
 * observable list that backs the detail table, and the add and delete handlers change both lists.
 * Pre-Approve, Approve, Cancel PO and Close PO each go through performEdit, move the header and
 * all its lines from one status letter to the next ('N' to 'P', 'P' to 'A', 'A' to 'C' or 'X'),
 * and commit or roll back the shared entity manager's transaction. updateButtonState chooses from
 * the status letter and the user's rights which of these actions are offered.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Request;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.RequestDialog;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Extends BaseTransaction. The constructor hands the base class this form's buttons, header table,
 * header list and entity manager. The form then overrides the base hooks at the end of the class:
 * performFilter, performEdit, customSave, rowSelectionChanged, updateButtonState, setFormState,
 * canSave and canDelete.
 */
public class PurchaseEntry extends BaseTransaction {

    private JTextField PRNoFilter;
    private JButton addButton;
    private JButton addItemButton;
    private JButton addRequestButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton closeButton;
    private JButton closeButton1;
    private JButton deleteAccountButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One entity manager is shared by every query, find, merge, refresh, commit and rollback in
     * this form. It is created in initComponents and also passed to the base class through
     * setBaseEntityManager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JCheckBox jPickupCheckBox;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JFormattedTextField numberOfItemsField;
    private JButton preApproveButton;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JDateChooser purchasingDateField;
    /**
     * Observable list behind the detail table. rowSelectionChanged fills it from the selected
     * header's own line list, but it is a separate list object, so every add or remove of a line
     * must touch both this list and the header's list, as the item and request handlers do.
     */
    private List<Purchasing> purchasingList;
    private JTextField purchasingNoField;
    /**
     * Used only to give purchasingList its empty starting contents in initComponents.
     */
    private Query purchasingQuery;
    private JTable purchasingTable;
    /**
     * Observable list behind summaryTable. performFilter clears and refills it, and it is the list
     * passed to setBaseList and to every performEdit call in the status handlers.
     */
    private List<Purchasingsummary> purchasingsummaryList;
    /**
     * Starts as the empty placeholder query and is replaced by a newly built query on every
     * performFilter call.
     */
    private Query purchasingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    /**
     * Collects every table and field binding made in initComponents; it is bound at the end of
     * that method and then passed to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form PurchaseEntry
     */
    public PurchaseEntry() {
        // initComponents must run first, because every setBase and addBase call below passes a
        // component, list or entity manager that it creates; before it those fields are still
        // null.
        initComponents();

        // Hands the base class, through its setters, the Load button, the header table and list,
        // the entity class, the entity manager, the binding group, and the Add, Save, Cancel and
        // Edit buttons.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(purchasingsummaryList);
        setBaseClass(Purchasingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The site lookup is registered through addBaseEditableOnAdd, while the supplier, terms,
        // date, remarks, pick-up flag and the three detail buttons use addBaseEditableAlways, so
        // the site belongs to a separate group from the other editable controls.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(purchasingDateField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteAccountButton);
        addBaseEditableAlways(addRequestButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(jPickupCheckBox);

        // The two date filters get the base class's field settings here; their display format is
        // set in initComponents.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // A single group collects all bindings. The two table bindings are bound one by one as
        // they are built, and the call near the end of the method binds the rest.
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime is true inside a GUI builder, and there the entity manager, queries
        // and lists stay null or empty so the form can be drawn without opening the persistence
        // unit "PU". At run time each form instance creates its own factory and entity manager.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0=1 never holds, so this query returns no rows. It only gives the header
        // list an empty first result until performFilter replaces it.
        purchasingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasingsummary p WHERE 0=1");
        // The observable wrapper lets the JTableBinding see later add, remove and clear calls on
        // the list and redraw summaryTable to match.
        purchasingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(purchasingsummaryQuery.getResultList());
        // The same empty placeholder is used for the detail list, which rowSelectionChanged fills
        // when a header is selected.
        purchasingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasing p WHERE 0 = 1");
        purchasingList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(purchasingQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        preparedByField = new BaseLookup();
        addItemButton = new javax.swing.JButton();
        purchasingNoField = new javax.swing.JTextField();
        purchasingDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        purchasingTable = new javax.swing.JTable();
        deleteAccountButton = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        supplierCodeField = new BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        termCodeField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        addRequestButton = new javax.swing.JButton();
        remarksField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        jPickupCheckBox = new javax.swing.JCheckBox();
        preApproveButton = new javax.swing.JButton();
        closeButton1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new JDateChooser();
        itemCodeFilter = new BaseLookup();
        supplierCodeFilter = new BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new JDateChooser();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        PRNoFilter = new javax.swing.JTextField();
        documentNoFilter = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        filterButton = new javax.swing.JButton();
        siteCodeFilter = new BaseLookup();
        jLabel22 = new javax.swing.JLabel();

        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1300, 619));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a header column sorts the rows, so view indices and list indices can differ
        // once the user sorts.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE binding of the header list to summaryTable. All four columns are set
        // non-editable, so the table only displays headers, and changes go through the bound
        // fields on the right.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, purchasingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("Purchasing No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingDate}"));
        columnBinding.setColumnName("Purchasing Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // The table binding is bound here, before the group bind, because the table model and its
        // columns only exist once it is bound. The width and renderer calls below need those
        // columns.
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column count check keeps the index calls from failing when the binding produced no
        // columns. The columns are 0 Purchasing No, 1 Supplier Code, 2 Purchasing Date and 3
        // Status; dateRenderer and statusRenderer are inherited fields.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        // This User lookup shows the selected header's preparedBy. It starts disabled and is not
        // among the controls registered as editable in the constructor.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        // Every header field follows this binding's pattern. The source is summaryTable's
        // selectedElement, so picking another row reloads the field, and with READ_WRITE a change
        // in the field is written back into the selected Purchasingsummary.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        // Both a null preparedBy and no selected row leave the lookup empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        // Disabled and not registered as editable; customSave assigns the number when a newly
        // added header is saved.
        purchasingNoField.setEnabled(false);
        purchasingNoField.setName("purchasingNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.purchasingNo}"), purchasingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "purchasingNoFieldText");
        // Text fields use an empty string for null and unreadable values, so a header without a
        // number, or no selected row, leaves the field blank.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        purchasingDateField.setDateFormatString(dateFormat);
        purchasingDateField.setEnabled(false);
        purchasingDateField.setName("purchasingDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.purchasingDate}"), purchasingDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "purchasingDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Filled through the binding with the approvedDate that both the Pre-Approve and the
        // Approve handlers set to the current time.
        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Purchasing No:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The detail table also sorts on header clicks, which is why the delete handler converts
        // selected view rows to model rows.
        purchasingTable.setAutoCreateRowSorter(true);
        purchasingTable.setName("purchasingTable"); // NOI18N

        // The detail columns are 0 Request #, 1 Item Code, 2 Order Qty, 3 Received Quantity, 4
        // Price and 5 Amount. The add and delete handlers pass these indices to
        // setColumnSelectionInterval.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, purchasingList, purchasingTable, "purchasingTableElements");
        // Reads through the line's request to that request's header number. Lines made with Add
        // Item are not given a request.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestID.requestNo.requestNo}"));
        columnBinding.setColumnName("Request #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Order Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(purchasingTable);
        // As with the header table, the columns exist only after bind, hence the check. Order Qty,
        // Received Quantity and Price get a DoubleEditor with the pattern #,##0.00, which as a
        // DecimalFormat pattern writes 1234.5 as 1,234.50. Price and Amount use the inherited
        // amountRenderer.
        if (purchasingTable.getColumnModel().getColumnCount() > 0) {
            purchasingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            purchasingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            purchasingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        // Labelled Delete Item; its handler removes the selected detail lines from the order.
        deleteAccountButton.setText("Delete Item");
        deleteAccountButton.setName("deleteAccountButton"); // NOI18N
        deleteAccountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAccountButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Approved Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        // The supplier lookup is bound to the selected header's supplierCode. No null or
        // unreadable values are set on this binding or on the filter binding below.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        bindingGroup.addBinding(binding);
        // A second binding feeds the lookup's filter property with the area code of the selected
        // header's site. The filter therefore changes whenever another header is selected or its
        // site changes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCodeFilter");
        bindingGroup.addBinding(binding);

        jLabel12.setText("PO Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        // The total uses a two-decimal NumberFormatter. With the READ strategy the value flows
        // only from the header's totalAmount into the field, never back.
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The item count is formatted with #,##0, so 1234 shows as 1,234, and it is also READ
        // only. The add and delete handlers fire a numberOfItems property change so this field
        // follows their changes.
        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("Total Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Payment);
        termCodeField.setName("termCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Terms:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Bound to the header's siteCode. The site's area code also drives the supplier lookup's
        // filter through the binding on supplierCodeField.
        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Site:");
        jLabel5.setName("jLabel5"); // NOI18N

        addRequestButton.setText("Add Request");
        addRequestButton.setName("addRequestButton"); // NOI18N
        addRequestButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRequestButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Labelled Cancel PO; its handler moves an approved header and its lines to status 'C'.
        closeButton.setMnemonic('v');
        closeButton.setText("Cancel PO");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        jPickupCheckBox.setText("For Pick-up");
        jPickupCheckBox.setName("jPickupCheckBox"); // NOI18N
        // The pick-up flag is bound READ_WRITE to the header's pickup property and has no null
        // value set.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.pickup}"), jPickupCheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        preApproveButton.setMnemonic('v');
        preApproveButton.setText("Pre-Approve");
        preApproveButton.setName("preApproveButton"); // NOI18N
        preApproveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preApproveButtonActionPerformed(evt);
            }
        });

        // Labelled Close PO; its handler moves an approved header and its lines to status 'X'.
        closeButton1.setMnemonic('v');
        closeButton1.setText("Close PO");
        closeButton1.setName("closeButton1"); // NOI18N
        closeButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButton1ActionPerformed(evt);
            }
        });

        // The header panel holds two label-and-field columns, the row of action buttons, a
        // separator, the detail table and the detail buttons.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the detail table spans the panel and the detail buttons are pushed right.
        // Below those come the labels, the left fields, a 40-pixel gap, then the right labels and
        // fields, the remarks field across both, and the action buttons in one row.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addRequestButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addItemButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteAccountButton))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(purchasingNoField)
                                    .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                                    .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGap(40, 40, 40)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel12)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel8)
                                    .addComponent(jLabel9))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(termCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(purchasingDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField)))
                            .addComponent(remarksField)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(jPickupCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton1)
                        .addGap(12, 12, 12)
                        .addComponent(closeButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(preApproveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))))
        );
        // Vertically, the field rows come first, then the action buttons on one baseline, a
        // 2-pixel separator, the detail table growing from 316 pixels, and the detail buttons at
        // the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(purchasingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(purchasingDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel11)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel3))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(termCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(approveButton)
                    .addComponent(closeButton)
                    .addComponent(jPickupCheckBox)
                    .addComponent(preApproveButton)
                    .addComponent(closeButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteAccountButton)
                    .addComponent(addItemButton)
                    .addComponent(addRequestButton))
                .addContainerGap())
        );

        // Each linkSize group gets one shared height so labels line up with the fields beside
        // them.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, purchasingDateField, purchasingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel4});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel13, preparedByField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, termCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, numberOfItemsField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel5, siteCodeField});

        // The filter panel holds the controls that performFilter reads: supplier, item, site, PR
        // number, document number and a date range.
        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Item:");
        jLabel20.setName("jLabel20"); // NOI18N

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("PR #:");
        jLabel21.setName("jLabel21"); // NOI18N

        PRNoFilter.setName("PRNoFilter"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        // The Load button is also passed to the base class through setBaseFilterButton in the
        // constructor.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Site:");
        jLabel22.setName("jLabel22"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16)
                    .addComponent(jLabel20)
                    .addComponent(jLabel17)
                    .addComponent(jLabel22))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter)
                    .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel18))
                    .addComponent(jLabel21))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(PRNoFilter)
                        .addContainerGap())))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel21)
                        .addComponent(PRNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(filterButton))
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel18});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel20});

        // The content pane stacks the filter panel above the header table on the left and puts the
        // header panel with its details on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
                .addGap(11, 11, 11))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE))))
        );

        // Binds the field bindings gathered above, so each field shows the row selected at that
        // moment, or the null values when none is selected.
        bindingGroup.bind();

        // Sizes the frame from the preferred sizes, including the 1300 by 619 set earlier.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        // The item lookup is opened on the base class's entity manager.
        ItemDialog itemDialog = new ItemDialog(null, "NORMAL", getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        // Places the dialog so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button. For example, a button at x 900 and y 700 that is 100
        // wide, with a dialog 400 wide and 300 high, gives x 900 - (400 - 100) = 600 and y 700 -
        // 300 - 5 = 395.
        p.move(p.x - (itemDialog.getWidth() - addItemButton.getWidth()), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        // The data is loaded before the dialog is shown.
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // The key is read only after setVisible returns. A null key adds nothing.
        if (itemDialog.getPrimaryKey() != null) {
            // The item is found through this form's entityManager, so the new line refers to an
            // instance of the same context that holds the header.
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());

            Purchasing purchasing = new Purchasing();
            // The line is tied to the header that fetchEntityFromList returns. Both sides are set:
            // purchasingNo on the line here, and the header's list below.
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();
            purchasing.setPurchasingNo(purchasingSummary);
            purchasing.setItemCode(item);

            // The count is read before the add so the event below carries both old and new values,
            // for example 3 and 4. The READ binding on numberOfItemsField redraws from that event.
            int oldNumberOfItems = purchasingSummary.getNumberOfItems();

            purchasingSummary.getPurchasingList().add(purchasing);
            purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());

            // The line also goes into purchasingList, which backs the detail table. That list is
            // separate from the header's, so both need the add.
            purchasingList.add(purchasing);
            // Selects the new last row, focuses the table and selects its Item Code column, index
            // 1.
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Nothing happens unless performEdit returns true. Every path inside ends in commit or
        // rollback on entityManager's transaction, so it relies on that call leaving a transaction
        // open.
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            // Only a header in status 'P', the status set by Pre-Approve, is approved. Any other
            // status shows the message below and rolls back.
            if (purchasingSummary.getStatus() == 'P') {
                // Each detail line in the table's list gets the header's new status.
                for (Purchasing purchasing : purchasingList) {
                    purchasing.setPOStatus('A');
                }

                purchasingSummary.setStatus('A');
                // merge returns a managed instance of the logged-in user, so the header points to
                // an object of this entity manager. This replaces the approver and date written at
                // pre-approval.
                purchasingSummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                purchasingSummary.setApprovedDate(new Date());

                // The commit writes the new status, approver and date of the header and its lines.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Refreshes the selected header, since the form is back in normal state, then rebuilds
            // the detail list and the buttons for its new status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void deleteAccountButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteAccountButtonActionPerformed
        // Selected rows are first turned into entity references, with view indices converted to
        // model indices because of the row sorter. Removing lines while still reading by index
        // would shift the later indices.
        List<Purchasing> list = new ArrayList<Purchasing>();
        for (int i = 0; i < purchasingTable.getSelectedRows().length; i++) {
            list.add(purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // The row count is checked before each removal, so the last row is never removed. With
            // 3 rows all selected, the first two are removed and the third only shows the message.
            if (purchasingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Purchasing purchasing = list.get(i);
                // A line that came from a request is taken out of that request's list, and the
                // request's ordered total is recounted without it. A later Add Request then
                // computes the remaining quantity without this line.
                if (purchasing.getRequestID() != null) {
                    purchasing.getRequestID().getPurchasingList().remove(purchasing);
                    purchasing.getRequestID().recomputeOrdered();
                }
                purchasingList.remove(purchasing);
                // remove is called whether or not the line was ever persisted. For a new,
                // never-persisted entity, JPA's remove leaves the entity unchanged.
                entityManager.remove(purchasing);

                // The line is also taken out of the header's list, and a numberOfItems event is
                // fired so the count field moves, for example from 4 to 3.
                Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();
                int oldNumberOfItems = purchasingSummary.getNumberOfItems();
                purchasingSummary.getPurchasingList().remove(purchasing);
                purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());

                // Selects the last remaining row and its Amount column, index 5.
                selectRow(purchasingTable, purchasingList.size() - 1);
                purchasingTable.requestFocusInWindow();
                purchasingTable.setColumnSelectionInterval(5, 5);
            }
        }
    }//GEN-LAST:event_deleteAccountButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Passes the selected header's purchasing number and this form's entity manager to
        // ReportLoader.showPurchaseOrder.
        ReportLoader.showPurchaseOrder(((Purchasingsummary) fetchEntityFromList()).getPurchasingNo(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void addRequestButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRequestButtonActionPerformed
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

        StringBuilder filter = new StringBuilder();
        for (Purchasing purchasing : purchasingList) {
            if (purchasing.getRequestID() != null) {
                filter.append(" AND request.requestID <>").append(purchasing.getRequestID().getRequestID()).append("");
                filter.append(" AND request.requestID !='").append(purchasing.getRequestID().getRequestID()).append("' ");
            }
        }
        filter.append("AND Quantity < Order ");
        // The request lookup is placed with the same arithmetic as the item lookup: right edges
        // aligned, bottom 5 pixels above the button.
        RequestDialog requestDialog = new RequestDialog(null, null, getBaseEntityManager());
        Point p = addRequestButton.getLocationOnScreen();
        p.move(p.x - (requestDialog.getWidth() - addRequestButton.getWidth()), p.y - requestDialog.getHeight() - 5);
        requestDialog.setLocation(p);
        requestDialog.loadData();
        requestDialog.setVisible(true);

        //Retrieve details
        if (requestDialog.getPrimaryKeyList() != null) {
            // Each key picked in the dialog becomes one new line on this order. A null key list
            // adds nothing.
            for (Object pk : requestDialog.getPrimaryKeyList()) {
                Request request = entityManager.find(Request.class, pk);
                // refresh reloads the request from the database, so its quantity and ordered
                // values are current before the remaining quantity is computed.
                entityManager.refresh(request);

                Purchasing purchasing = new Purchasing();

                // The line joins the request's own list before recomputeOrdered runs below, and it
                // already has its quantity at that point, so the recount includes it.
                request.getPurchasingList().add(purchasing);

                purchasing.setPurchasingNo(purchasingsummary);
                purchasing.setRequestID(request);
                purchasing.setItemCode(request.getItemCode());
                // Orders whatever is left of the request: a quantity of 10 with 4 already ordered
                // gives an order quantity of 6.
                purchasing.setOrderQuantity(request.getQuantity() - request.getOrdered());
                purchasing.getRequestID().recomputeOrdered();

                // The line is added to the header's list and to purchasingList. It is then
                // selected, with its Order Qty column, index 2, focused.
                purchasingsummary.getPurchasingList().add(purchasing);

                purchasingList.add(purchasing);
                selectRow(purchasingTable, purchasingList.size() - 1);
                purchasingTable.requestFocusInWindow();
                purchasingTable.setColumnSelectionInterval(2, 2);
            }
        }
    }//GEN-LAST:event_addRequestButtonActionPerformed

    private void filterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filterButtonActionPerformed
    }//GEN-LAST:event_filterButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Follows the same performEdit pattern as Approve: nothing happens unless it returns true,
        // and each path then commits or rolls back.
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            // Only headers in status 'A' reach the cancel logic. Any other status gets the message
            // below and a rollback.
            if (purchasingSummary.getStatus() == 'A') {
                // The JOptionPane is built by hand and shown through createDialog, so the chosen
                // answer can be read afterwards with getValue.
                JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Do you want to close the Purchase Request also?")}, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = jop.createDialog("Confirmation");
                dialog.setVisible(true);

                // getValue is null when the dialog is closed without a button and 0
                // (JOptionPane.OK_OPTION) for OK, so only OK takes this branch. Cancel or closing
                // the window goes to the else branch, which still cancels the order.
                if (jop.getValue() != null && jop.getValue().equals(0)) {
                    // On OK, the header and every line get 'C', and each line's request, and that
                    // request's header, are set to 'C' as well.
                    purchasingSummary.setStatus('C');

                    for (Purchasing purchasing : purchasingList) {
                        purchasing.setPOStatus('C');
                        // merge returns the managed copy of the line's request. It is recounted
                        // after the line's status has already been set to 'C'.
                        Request request = entityManager.merge(purchasing.getRequestID());
                        request.recomputeOrdered();
                        request.setStatus('C');
                        request.getRequestNo().setStatus('C');
                    }
                    
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been cancelled.");
                    JOptionPane.showMessageDialog(this, "Purchase request has been cancelled.");
                } else {
                    // On any other answer the order is cancelled the same way, but the requests
                    // keep their own status and are only recounted.
                    purchasingSummary.setStatus('C');

                    for (Purchasing purchasing : purchasingList) {
                        purchasing.setPOStatus('C');
                        Request request = entityManager.merge(purchasing.getRequestID());
                        request.recomputeOrdered();
                    }

                    // Commits the header, line and request changes together.
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been cancelled.");
                }
            } else {
                JOptionPane.showMessageDialog(this, "This record is already cancelled.");
                entityManager.getTransaction().rollback();
            }

            // Refreshes the selected header and rebuilds the details and buttons for the changed
            // status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_closeButtonActionPerformed

    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
    }//GEN-LAST:event_addButtonActionPerformed

    private void preApproveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_preApproveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            // Only a header in status 'N' moves to 'P'. This also records the current user and
            // time as approver and approved date, which Approve later overwrites.
            if (purchasingSummary.getStatus() == 'N') {
                for (Purchasing purchasing : purchasingList) {
                    purchasing.setPOStatus('P');
                }

                // The header gets the same status as the lines set just above.
                purchasingSummary.setStatus('P');
                purchasingSummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                purchasingSummary.setApprovedDate(new Date());

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been pre-approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already pre-approved.");
                entityManager.getTransaction().rollback();
            }

            rowSelectionChanged();
        }
    }//GEN-LAST:event_preApproveButtonActionPerformed

    private void closeButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButton1ActionPerformed
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            // Only an approved header, status 'A', is closed: the header and every line get 'X'.
            // Each line's request is merged and recounted after the status change, and the
            // requests' own status is left as it is.
            if (purchasingSummary.getStatus() == 'A') {
                purchasingSummary.setStatus('X');

                // The recount for each request runs after its line has been given 'X'.
                for (Purchasing purchasing : purchasingList) {
                    purchasing.setPOStatus('X');
                    Request request = entityManager.merge(purchasing.getRequestID());
                    request.recomputeOrdered();
                }

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been closed.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already closed.");
                entityManager.getTransaction().rollback();
            }

            rowSelectionChanged();
        }
    }//GEN-LAST:event_closeButton1ActionPerformed

    @Override
    protected boolean canDelete() {
        // No condition is checked; this override always answers true.
        return true;
    }

    @Override
    protected boolean canSave() {
        // As with canDelete, this always answers true.
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // The header is refreshed from the database only in NORMAL state. During ADD or EDIT a
        // refresh would overwrite the unsaved values in the selected header.
        if (formState == BaseForm.FormState.NORMAL) {
            Purchasingsummary ps = (Purchasingsummary) fetchEntityFromList();
            // fetchEntityFromList can return null when no header is selected, hence the check.
            if (ps != null) {
                entityManager.refresh(ps);
            }
        }

        // A new sorter is set on every selection, which drops any sort order the user applied to
        // the previous header's lines.
        purchasingTable.setRowSorter(new TableRowSorter(purchasingTable.getModel()));

        // The list is cleared first so lines of the previous header never remain. With no header
        // selected, the detail table stays empty.
        purchasingList.clear();
        purchasingTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {

            // Copies the header's lines into the table's list. From here on, adds and removes must
            // keep both lists in step.
            purchasingList.addAll(((Purchasingsummary) fetchEntityFromList()).getPurchasingList());
            if (!purchasingList.isEmpty()) {
                // Selects and scrolls to the first line, which updateButtonState needs before it
                // enables anything.
                purchasingTable.setRowSelectionInterval(0, 0);
                purchasingTable.scrollRectToVisible(purchasingTable.getCellRect(0, 0, true));
            }
            // Runs after the line selection above, since every enabling check depends on a
            // selected detail row.
            updateButtonState();
        }
        // The base handling runs last, after both lists are in place.
        super.rowSelectionChanged();
    }

    @Override
    protected void updateButtonState() {
        // Starts from everything off: Add Item hidden and the action buttons disabled. The checks
        // below turn on only what the status letter and the user's rights allow.
        addItemButton.setVisible(false);
        approveButton.setEnabled(false);
        preApproveButton.setEnabled(false);
        closeButton.setEnabled(false);
        closeButton1.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        // Unlocks the named detail columns first; NORMAL state locks them again below, so they
        // stay unlocked only in ADD and EDIT.
        enableColumn(purchasingTable, "Order Qty", true);
        enableColumn(purchasingTable, "Price", true);
        enableColumn(purchasingTable, "%1", true);
        enableColumn(purchasingTable, "%2", true);
        enableColumn(purchasingTable, "%3", true);
        enableColumn(purchasingTable, "%4", true);
        enableColumn(purchasingTable, "%5", true);

        // Everything below depends on a selected detail row, not a header row, so a header with no
        // lines keeps every action disabled.
        if (purchasingTable.getSelectedRow() != -1) {
            Purchasingsummary p = (Purchasingsummary) fetchEntityFromList();

            // In NORMAL state each action is tied to the status letter and a right named from the
            // form title plus a suffix, for example baseTitle + " - Approve".
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(purchasingTable, "Order Qty", false);
                enableColumn(purchasingTable, "Price", false);
                enableColumn(purchasingTable, "%1", false);
                enableColumn(purchasingTable, "%2", false);
                enableColumn(purchasingTable, "%3", false);
                enableColumn(purchasingTable, "%4", false);
                enableColumn(purchasingTable, "%5", false);

                // A header in status 'N', with the Pre-Approve right, enables Pre-Approve and
                // Print.
                if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Pre-Approve")) {
                    preApproveButton.setEnabled(true);
                    printButton.setEnabled(true);
                }
                // A header in status 'P', with the Approve right, enables Approve and Print.
                if (p.getStatus() == 'P' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                    printButton.setEnabled(true);
                }
                // A header in status 'A', with the Print right, enables Print, Cancel PO and Close
                // PO; here cancelling and closing depend on the Print right.
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                    closeButton.setEnabled(true);
                    closeButton1.setEnabled(true);

                }

                // A header in status 'L', with the Print right, enables Print only.
                if (p.getStatus() == 'L' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                // Editing a header in any status other than 'A', such as 'C' or 'X', needs only
                // the Edit right. An 'A' header needs Edit Approved.
                if (p.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                // This is the only check that enables Edit for an 'A' header.
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
            } else if (formState == BaseForm.FormState.EDIT) {
                // In EDIT state an approved header keeps its supplier, terms and date locked, and
                // any other status unlocks them. Nothing in this method changes those fields in
                // ADD state.
                if (p.getStatus() == 'A') {
                    supplierCodeField.setEnabled(false);
                    termCodeField.setEnabled(false);
                    purchasingDateField.setEnabled(false);

                } else {
                    supplierCodeField.setEnabled(true);
                    termCodeField.setEnabled(true);
                    purchasingDateField.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The header list is cleared before querying, so the table shows only the new result; the
        // observable list redraws it.
        purchasingsummaryList.clear();

        // Parameters are gathered by name while the query text grows, then bound in one pass once
        // the query has been created.
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();

        // The query starts from detail lines so the item and PR filters can reach them. DISTINCT
        // collapses a header with several matching lines into one row.
        query.append(" SELECT DISTINCT purchasingsummary ");
        query.append("   FROM Purchasing purchasing ");
        query.append("   JOIN purchasing.purchasingNo purchasingsummary ");
        // The LEFT JOINs keep lines that have no request. Once a PR number is entered, those lines
        // drop out, because their request number is null and fails LIKE.
        query.append("   LEFT JOIN purchasing.requestID request ");
        query.append("   LEFT JOIN request.requestNo requestsummary ");
        // 1 = 1 lets every filter be appended with a leading AND, whether or not another filter
        // came before it.
        query.append("  WHERE 1 = 1 ");

        // Each filter adds a clause only when its control has a value; with none set, every header
        // that has at least one line is returned.
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND purchasingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        // Matches anywhere in the number: typing 045 binds %045%. Any % or _ the user types also
        // acts as a LIKE wildcard.
        if (!PRNoFilter.getText().isEmpty()) {
            query.append("AND requestsummary.requestNo LIKE :PrNo ");
            param.put("PrNo", "%" + PRNoFilter.getText() + "%");
        }
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND purchasing.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND purchasingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (purchasingsummary.purchasingNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive. Either one may be left empty to leave that end of the
        // range open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Newest headers come first, and headers with the same date are ordered by number,
        // descending.
        query.append(" ORDER BY purchasingsummary.purchasingDate DESC, purchasingsummary.purchasingNo DESC ");

        // A new query replaces the field on every call.
        purchasingsummaryQuery = entityManager.createQuery(query.toString());

        // Binds each collected name to its value. Only names whose clause was appended are in the
        // map, so every parameter in the text is set.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            purchasingsummaryQuery.setParameter(key, param.get(key));
        }

        // updateButtonState runs after loading so the buttons match whatever is selected once the
        // list is reloaded.
        purchasingsummaryList.addAll(purchasingsummaryQuery.getResultList());
        updateButtonState();
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is remembered before the base edit and restored after it,
        // because this class's rowSelectionChanged moves the selection to row 0 whenever it runs.
        int row = purchasingTable.getSelectedRow();
        super.performEdit(evt);

        selectRow(purchasingTable, row);

        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

    }

    @Override
    protected void customSave() {
        Purchasingsummary ps = (Purchasingsummary) fetchEntityFromList();
        // Only a header being added gets a new number from generateSeries with the prefix "P-"; an
        // edited header keeps its number.
        if (formState == BaseForm.FormState.ADD) {
            ps.setPurchasingNo(generateSeries("P-"));
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // After the base class changes the state, the buttons, column locks and field locks are
        // recomputed, since updateButtonState branches on formState.
        super.setFormState(formState);
        updateButtonState();
    }
}
