package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DateEditor;

import entity.Bank;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingsummary;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ReceivingsummaryDialog;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;

public class PaymentEntry1 extends BaseTransaction {

    /**
     * Series prefix for a new header. It is set to "AR" by the Add AR button and to "CV" by the
     * Add button, each time after performAdd has returned, so during performAdd it still holds the
     * previous value (null before the first add). customSave reads it only in COLLECTION mode;
     * PAYMENT mode always uses "CV".
     */
    String type;
    /**
     * Mode switch for the whole form. COLLECTION maps to header type 'R', customer lookups, the
     * Customer summary column and the Add AR button, while PAYMENT maps to type 'P', supplier
     * lookups, the Supplier column, the Add and Print buttons and the receiving-report detail
     * picker.
     */
    public static enum FormFunction {

        COLLECTION,
        PAYMENT
    }
    /**
     * Assigned first in the constructor, before initComponents, because initComponents already
     * reads it when choosing lookup types and the customer or supplier bindings; moving the
     * assignment later would leave it null there and every branch would fall to its else side.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addButton1;
    private JButton addDetailButton;
    private JButton addExpensesButton;
    private JButton addPaymentDetailsButton;
    private JFormattedTextField amountField;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JComboBox bankCombo;
    /**
     * Banks whose status is 'A', loaded once when the form is built. It feeds bankCombo, which is
     * the cell editor of the Bank column in the payment details table, so banks changed after the
     * form opens are not reflected until the form is rebuilt.
     */
    private List<entity.Bank> bankList;
    private Query bankQuery;
    private JButton cancelButton;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerCodeLabel1;
    private JLabel customerSupplierLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton deletePaymentDetailsButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One EntityManager for every query, find, persist, merge and remove in the form. It is also
     * given to setBaseEntityManager and to each ReceivingsummaryDialog, so entities loaded by the
     * dialog and by this form are managed by the same manager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser paymentDateField;
    /**
     * Rows of paymentTable. rowSelectionChanged fills it with copies of the selected header's
     * payment list references, not with the list object itself, so every add or remove here must
     * also be applied to paymentsummary.getPaymentList(), which the handlers do explicitly.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    private Query paymentQuery;
    private JTable paymentTable;
    private JComboBox paymentTypeCombo;
    /**
     * Rows of paymentdetailsTable, filled the same way as paymentList from the selected header's
     * getPaymentdetailsList(); the add and delete handlers keep the two lists in step by changing
     * both.
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Rows of summaryTable and the base list registered with setBaseList. performFilter clears it
     * and adds the query results, and because it is an observable list the bound table refreshes
     * on each change.
     */
    private List<Paymentsummary> paymentsummaryList;
    private Query paymentsummaryQuery;
    private BaseLookup preparedByField;
    private JDateChooser preparedDateField;
    private JButton printButton;
    private JButton printButton2;
    private JButton printCheckButton;
    private JTextField remarksField;
    private BaseLookup salesmanCodeFilter;
    private JLabel salesmanLabel;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCustomerCodeField;
    private JDateChooser toDateFilter;
    private BaseLookup withdrawalNoFilter;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel1;
    private JLabel withdrawalNoLabel2;
    private JLabel withdrawalReceivingLabel;
    private BindingGroup bindingGroup;

    /**
     * Builds the form for the given mode. Field registration order follows the fields' creation in
     * initComponents. siteCodeField is editable only while adding, while the other registered
     * fields and buttons are editable whenever the form is editable, as the two registration
     * method names separate them.
     */
    public PaymentEntry1(FormFunction formFunction) {
        this.formFunction = formFunction;
        try {
            initComponents();
            setBaseFilterButton(filterButton);
            setBasePrintButton(printButton2);
            setBaseTable(summaryTable);
            setBaseList(paymentsummaryList);
            setBaseClass(Paymentsummary.class);
            setBaseEntityManager(entityManager);
            setBaseBindingGroup(bindingGroup);
            setBaseSaveButton(saveButton);
            setBaseCancelButton(cancelButton);
            setBaseEditButton(editButton);
            setBaseDeleteButton(deleteButton);
            addBaseEditableOnAdd(siteCodeField);
            addBaseEditableAlways(supplierCustomerCodeField);
            addBaseEditableAlways(paymentDateField);
            addBaseEditableAlways(documentNoField);
            addBaseEditableAlways(addDetailButton);
            addBaseEditableAlways(deleteDetailButton);
            addBaseEditableAlways(remarksField);
            addBaseEditableAlways(addExpensesButton);
            // The petty cash button is hidden right after registration, and the COLLECTION branch
            // below hides it again, so it is not visible in either mode when the constructor
            // finishes.
            addExpensesButton.setVisible(false);
            addBaseEditableAlways(addPaymentDetailsButton);
            addBaseEditableAlways(deletePaymentDetailsButton);
            setFieldProperties(fromDateFilter);
            setFieldProperties(toDateFilter);
            //If form loaded is for Payment

            if (formFunction == FormFunction.PAYMENT) {
                //Update the labels to reflect the term Payment
                customerCodeLabel.setText("Supplier:");
                // Removes the Customer column from the view in PAYMENT mode. The model keeps all
                // six bound columns (Payment No, Customer, Supplier, Doc #, Date, Amount); after
                // removing view index 1 the view shows Payment No, Supplier, Doc #, Date, Amount.
                // The renderers set in initComponents were attached to the TableColumn objects, so
                // they move with the Date and Amount columns.
                summaryTable.getColumnModel().removeColumn(
                        summaryTable.getColumnModel().getColumn(1));
                customerSupplierLabel.setText("Supplier:");
                withdrawalReceivingLabel.setText("RR#:");
                // PAYMENT mode adds headers only through the Add button, which sets type to "CV";
                // Add AR is hidden here, and the COLLECTION branch hides Add instead.
                addButton1.setVisible(false);
            } else {
                customerCodeLabel.setText("Customer:");
                // COLLECTION mode removes view index 2, the Supplier column, leaving Payment No,
                // Customer, Doc #, Date, Amount; the Customer column keeps the 80-pixel preferred
                // width set during initComponents.
                summaryTable.getColumnModel().removeColumn(
                        summaryTable.getColumnModel().getColumn(2));
                customerSupplierLabel.setText("Customer:");
                withdrawalReceivingLabel.setText("Invoice #:");
                // In COLLECTION mode the only add path is Add AR, which sets type to "AR", and the
                // print and petty cash buttons are hidden.
                addButton.setVisible(false);
                printButton2.setVisible(false);
                addExpensesButton.setVisible(false);
            }
        } catch (Exception e) {
            // Any exception from setup is shown in a dialog with no parent and then swallowed, so
            // the constructor still returns and the caller receives a form that may be only partly
            // configured.
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * Creates the persistence objects, every component, the table and field bindings and the
     * layout, then binds the group and packs the frame. Each persistence object is replaced by
     * null or an empty list when Beans.isDesignTime() is true, so a visual GUI builder can
     * instantiate the form without opening a database connection.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // "WHERE 0 = 1" never matches a row, so this and the two queries below return empty lists;
        // they exist only to give the bindings an empty observable list to attach to until
        // performFilter and rowSelectionChanged supply real data.
        paymentsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE 0 = 1");

        // ObservableCollections.observableList wraps the result so that later add, remove and
        // clear calls notify the JTableBinding, which is what makes the summary table follow
        // changes to paymentsummaryList.
        paymentsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");

        paymentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");

        paymentdetailsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentdetailsQuery.getResultList());

        bankCombo = new JComboBox();

        // Only active banks are loaded; the combo built from this list is the editor of the Bank
        // column, so a detail can be given only a bank that had status 'A' when the form opened.
        bankQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A'");

        bankList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bankQuery.getResultList());

        paymentTypeCombo = new JComboBox();
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        withdrawalReceivingLabel = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        withdrawalNoFilter = new BaseLookup();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        printButton = new JButton();
        siteCodeFilter = new BaseLookup();
        jLabel3 = new JLabel();
        salesmanCodeFilter = new BaseLookup();
        salesmanLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        supplierCustomerCodeField = new BaseLookup();
        withdrawalNoLabel1 = new JLabel();
        jLabel9 = new JLabel();
        preparedDateField = new JDateChooser();
        amountField = new JFormattedTextField();
        paymentDateField = new JDateChooser();
        paymentNoField = new JTextField();
        preparedByField = new BaseLookup();
        jLabel5 = new JLabel();
        withdrawalNoLabel = new JLabel();
        approvedByField = new BaseLookup();
        withdrawalNoLabel2 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel6 = new JLabel();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        siteCodeField = new BaseLookup();
        customerCodeLabel1 = new JLabel();
        addButton1 = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addPaymentDetailsButton = new JButton();
        deletePaymentDetailsButton = new JButton();
        remarksField = new JTextField();
        jLabel2 = new JLabel();
        addButton = new JButton();
        printButton2 = new JButton();
        deleteButton = new JButton();
        addExpensesButton = new JButton();
        printCheckButton = new JButton();

        bankCombo.setName("bankCombo"); // NOI18N
        // Binds the elements of bankCombo to bankList, so the combo's items are the Bank entities
        // themselves and the value the Bank column receives from the editor is a Bank.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        bindingGroup.addBinding(jComboBoxBinding);

        // The payment type column stores one of the three codes "M", "C" or "O"; the renderer
        // below shows each code through the inherited paymentTypeConverter instead of the raw
        // letter.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"M", "C", "O"}));
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A combo renderer can be called with a null value, for example when nothing is
                // selected, so the converter is applied only to non-null values and a null cell is
                // left with the default text set by the super call.
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }

        });

        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Gives the summary side 600 pixels of the split pane's width initially; the user can drag
        // the divider afterwards.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        withdrawalReceivingLabel.setText("Invoice #:");
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N

        // Both date filters use the inherited dateFormat pattern, so they display dates in the
        // same format as the bound date fields and the Date column renderer.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The filter lookup defaults to customers and switches to suppliers in PAYMENT mode;
        // performFilter relies on this, comparing the same lookup's entity with customerCode in
        // COLLECTION mode and with supplierCode in PAYMENT mode.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYMENT) {
            customerCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        }
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        if (formFunction == PaymentEntry1.FormFunction.PAYMENT) {
        }

        withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        printButton.setText("Print List");
        printButton.setName("printButton"); // NOI18N
        // Wires the Print List button to printButtonActionPerformed; the constructor registers
        // printButton2, not this button, with setBasePrintButton.
        printButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        salesmanCodeFilter.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeFilter.setName("salesmanCodeFilter"); // NOI18N

        salesmanLabel.setText("Salesman:");
        salesmanLabel.setName("salesmanLabel"); // NOI18N

        // Filter panel layout: a trailing-aligned column of labels, then a column of lookups and
        // the search field, with the date range and the Load button in a right-hand column beside
        // the invoice or RR and site lookups, and Print List and Load on the bottom baseline.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(withdrawalReceivingLabel)
                        .addComponent(jLabel17)
                        .addComponent(customerSupplierLabel)
                        .addComponent(jLabel3))
                    .addComponent(salesmanLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(withdrawalNoFilter, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                            .addComponent(printButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addComponent(salesmanCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerSupplierLabel))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(salesmanCodeFilter, GroupLayout.PREFERRED_SIZE, 34, Short.MAX_VALUE)
                    .addComponent(salesmanLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(withdrawalReceivingLabel)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel3))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(withdrawalNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(filterButton))
                .addContainerGap())
        );

        // Each linkSize call forces a label and its field to the same height, so label text and
        // field rows line up even when the lookup or date chooser is taller than a plain label.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{withdrawalNoFilter, withdrawalReceivingLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeFilter, customerSupplierLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel3, siteCodeFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With an automatic row sorter, view row numbers can differ from list indexes once the
        // user sorts, which is why row lookups into the backing lists go through
        // convertRowIndexToModel.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Read-only summary columns bound to paymentsummaryList; every column is marked
        // non-editable because header values are edited through the bound fields on the right, not
        // in the grid.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The Customer column reads the nested path customerNo.customerID; when the path cannot be
        // resolved the binding shows an empty cell rather than failing.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerNo.customerID}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(entity.Person.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Doc #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The indexes here are model-order positions set before the constructor removes the
        // Customer or Supplier column: 4 is Date and 5 is Amount, which receive the inherited date
        // and amount renderers.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(80);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The summary panel stacks the filter panel above the scrollable summary table, and the
        // table takes the remaining height through its Short.MAX_VALUE maximum.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Filter and summary list sit on the left of the split pane, and the editing panel built
        // below goes on the right.
        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        // No listener is attached to Edit, Cancel or Delete here; the constructor passes these
        // buttons to setBaseEditButton, setBaseCancelButton and setBaseDeleteButton, and the
        // form's performEdit and performDelete overrides supply the behaviour.
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N

        // Payment rows: System # is the linked receiving summary's number, Document # uses
        // ObjectProperty.create(), which makes the cell value the Payment object itself, and
        // Balance is the EL expression receivingNo.balance - paidAmount. For example a receiving
        // balance of 1,500.00 with a paid amount of 1,000.00 shows 500.00.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receivingNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ObjectProperty.create());
        columnBinding.setColumnName("Document #");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.balance - paidAmount}"));
        columnBinding.setColumnName("Balance");
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            // Paid Amount and Balance share a DoubleEditor with the "#,##0.00" pattern and the
            // inherited amount renderer, so values are entered and shown with two decimals and
            // thousands separators, for example 12,345.50.
            paymentTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Payment Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Starts disabled like the other header fields; the constructor registers it with
        // addBaseEditableAlways so its enabled state is controlled by the base class's editable
        // handling.
        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding;
        org.jdesktop.beansbinding.Binding binding1;
        // The header's party field binds to customerNo in COLLECTION mode and to supplierCode in
        // PAYMENT mode, and in both modes the selected header's site area code is fed into the
        // lookup's filter property, so the lookup follows the site chosen on the header.
        if (formFunction  == PaymentEntry1.FormFunction.COLLECTION) {
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerNo}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            binding1 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        }
        else {
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            binding1 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        }
        // A null source property and an unreadable path, such as no selected row, both give the
        // lookup a null entity instead of leaving the previous header's value in place.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        binding1.setSourceNullValue(null);
        binding1.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding1);

        withdrawalNoLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Document No.:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField"); // NOI18N

        // Each header field below follows the same pattern: a READ_WRITE binding from
        // summaryTable's selected element to the field, so selecting a row fills the field and
        // edits made while the field is enabled write back into the selected Paymentsummary.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The amount field shows totalAmount with the "#,##0.00" pattern; unlike the fields listed
        // in the constructor it is not registered with the base editable lists, so nothing in this
        // class enables it.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        // Text bindings map a null or unreadable paymentNo to an empty string, so the text field
        // always gets a String; before customSave assigns a number to a new header, this field
        // shows blank.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Prepared By and Approved By are user lookups bound to the header; neither is registered
        // as editable in the constructor, so they stay display-only in this form.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Prepared Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Payment No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Approved By:");
        jLabel1.setName("jLabel1"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // The site is registered with addBaseEditableOnAdd, so it can be chosen only when a header
        // is being added; customSave and addDetailButtonActionPerformed both need a site on the
        // header.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerCodeLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel1.setText("Site:");
        customerCodeLabel1.setName("customerCodeLabel1"); // NOI18N

        // Add AR is the COLLECTION-mode add button; its handler runs performAdd and then sets type
        // to "AR" for the series number later used by customSave.
        addButton1.setText("Add AR");
        addButton1.setName("addButton1"); // NOI18N
        addButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButton1ActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N

        // Payment method lines for the header; every column is marked non-editable in the binding
        // while editors are still installed below, and updateButtonState disables these columns
        // again by name in the NORMAL state.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTable");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            // Column 0 edits through the M/C/O combo and renders through PaymentTypeRenderer,
            // column 2 through the active-bank combo, column 3 through DateEditor with the date
            // renderer, and column 4 through a two-decimal DoubleEditor with the amount renderer.
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new renderer.PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        // The + and - buttons beside the payment details table add a blank Paymentdetails line to
        // the selected header or remove the selected line.
        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Remarks binds to the header like the other text fields and is registered as always
        // editable in the constructor.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Remarks");
        jLabel2.setName("jLabel2"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        // printButton2 is the button registered with setBasePrintButton; the constructor hides it
        // in COLLECTION mode.
        printButton2.setMnemonic('P');
        printButton2.setText("Print");
        printButton2.setName("printButton2"); // NOI18N
        printButton2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButton2ActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addExpensesButton.setMnemonic('t');
        addExpensesButton.setText("Add Petty Cash");
        addExpensesButton.setName("addExpensesButton"); // NOI18N
        addExpensesButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addExpensesButtonActionPerformed(evt);
            }
        });

        printCheckButton.setText("Print Check");
        printCheckButton.setName("printCheckButton"); // NOI18N
        printCheckButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCheckButtonActionPerformed(evt);
            }
        });

        // Editing panel layout: header fields in two label/field columns, then remarks, a
        // separator, the payment details table with its + and - buttons, the row of action
        // buttons, the payment table, and finally the detail buttons at the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                            .addComponent(withdrawalNoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerCodeLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(withdrawalNoLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(addExpensesButton)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(paymentNoField)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(22, 22, 22)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(addDetailButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(deleteDetailButton))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel12)
                                            .addComponent(jLabel9)
                                            .addComponent(jLabel6))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(amountField)
                                            .addComponent(paymentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(23, 23, 23)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(withdrawalNoLabel1)
                                    .addComponent(jLabel5))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(preparedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(documentNoField)))))
                    .addComponent(remarksField)))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jSeparator1)
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(printCheckButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                            .addComponent(addPaymentDetailsButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(withdrawalNoLabel)
                                        .addComponent(jLabel12)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(customerCodeLabel1)
                                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(withdrawalNoLabel1)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(customerCodeLabel))
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)))
                    .addComponent(preparedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(withdrawalNoLabel2)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addComponent(jLabel1)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(addButton1)
                    .addComponent(addButton)
                    .addComponent(printButton2)
                    .addComponent(deleteButton)
                    .addComponent(printCheckButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton)
                    .addComponent(addExpensesButton))
                .addContainerGap())
        );

        // Pairs each header label with its field so each row of the two header columns has a
        // uniform height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel12, paymentDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel5, preparedDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{amountField, jLabel9});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{paymentNoField, withdrawalNoLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeLabel, supplierCustomerCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{preparedByField, withdrawalNoLabel1});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{approvedDateField, jLabel6});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{approvedByField, jLabel1, withdrawalNoLabel2});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeLabel1, siteCodeField});

        // The editing panel becomes the right side of the split pane, beside the summary panel set
        // as the left side.
        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1319, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING)
        );

        // Activates the bindings added to the group above; the three table bindings were already
        // bound when they were created, which had to happen before their column models were
        // configured.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes computed by the GroupLayouts, including the 723
        // by 500 preferred size of the editing panel.
        pack();
    }

    /**
     * Adds receiving-report lines to the selected header, and does so only in PAYMENT mode; in
     * COLLECTION mode the button does nothing. It requires a supplier first and a site second,
     * reporting whichever is missing, then opens ReceivingsummaryDialog limited to that site and
     * supplier and creates one Payment per chosen receiving summary.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        //If the document is a payment
        if (formFunction == FormFunction.PAYMENT) {
            if (paymentsummary.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else if (paymentsummary.getSiteCode() != null) {
                // The filter string is handed to the dialog and excludes receiving reports already
                // on this header. For example with two existing lines on receiving numbers A1 and
                // B2 it becomes "AND receivingsummary.ReceivingNo <> 'A1' AND
                // receivingsummary.ReceivingNo <> 'B2' ", and it is empty when the header has no
                // lines.
                StringBuilder filter = new StringBuilder();
                //Exclude receiving reports that are already added as details
                for (int i = 0; i < paymentList.size(); i++) {
                    // getReceivingNo() is dereferenced for each row, so every line on a PAYMENT
                    // header is expected to reference a receiving summary.
                    filter.append("AND receivingsummary.ReceivingNo <> '").append(paymentList.get(i).getReceivingNo().getReceivingNo()).append("' ");
                }

                ReceivingsummaryDialog dialog = new ReceivingsummaryDialog(null,
                        paymentsummary.getSiteCode().getSiteCode(),
                        paymentsummary.getSupplierCode().getSupplierCode(), filter.toString(),
                        getBaseEntityManager());
                // Places the dialog so its right edge lines up with the button's right edge and
                // its bottom sits 5 pixels above the button. For example a button at x 900 and
                // width 100 with a 400-wide dialog gives x 900 - 400 + 100 = 600.
                Point p = addDetailButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                // Data is loaded before the dialog is shown, and getPrimaryKeyList is read once
                // setVisible returns; a null list means no lines are added.
                dialog.loadData();
                dialog.setVisible(true);

                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // Each selected key is loaded through the shared entityManager with a
                        // PESSIMISTIC_READ lock request before it is linked to the new payment
                        // line.
                        Receivingsummary receivingsummary =
                                entityManager.find(Receivingsummary.class,
                                dialog.getPrimaryKeyList().get(i),
                                LockModeType.PESSIMISTIC_READ);
                        // Both sides of each relationship are set by hand: payment to header and
                        // the header's list, payment to receiving summary and its list. The paid
                        // amount defaults to the receiving report's whole balance, so a balance of
                        // 2,500.00 gives a paid amount of 2,500.00.
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setReceivingNo(receivingsummary);
                        receivingsummary.getPaymentList().add(payment);
                        payment.setPaidAmount(receivingsummary.getBalance());
                        paymentList.add(payment);
                        // Each new line is selected and focus moves to column 1, Document #, of
                        // the last row; the payment is then persisted immediately rather than at
                        // save time.
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(1, 1);
                        entityManager.persist(payment);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "No Site selected.");
            }
        }
    }

    /**
     * Removes the selected payment line. The header's total is read before the removal and again
     * after it so that firePropertyChange can notify the bound Amount field and summary column
     * with both the old and new values.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        //Checking that a row of the table is selected:
        if (paymentTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            double oldTotalAmount = paymentsummary.getTotalAmount();
            // The selected view row is converted to a model index because paymentTable sorts;
            // indexing paymentList with the view row would pick the wrong line after a sort.
            Payment payment =
                    paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            //Check if form loaded is for collection or payment and remove from corresponding lists
            if (paymentsummary.getType() == 'R') {
                if (payment.getAccountID() != null) {
                    payment.getAccountID().getPaymentList().remove(payment);
                }
            } else {
                payment.getReceivingNo().getPaymentList().remove(payment);
            }
            // The line is removed from the view list and the entity manager first, and
            // reassignPayments runs on the receiving summary only after the line is gone from its
            // list, so the recomputation no longer counts it.
            paymentList.remove(payment);
            entityManager.remove(payment);
            if (paymentsummary.getType() != 'R') {
                payment.getReceivingNo().reassignPayments();
            }
            paymentsummary.getPaymentList().remove(payment);
            paymentsummary.firePropertyChange("totalAmount", oldTotalAmount, paymentsummary.getTotalAmount());
            // Selection moves to the new last row and focus to the last column, Balance.
            selectRow(paymentTable, paymentList.size() - 1);
            paymentTable.requestFocusInWindow();
            paymentTable.setColumnSelectionInterval(paymentTable.getColumnCount() - 1,
                    paymentTable.getColumnCount() - 1);
        } else {
            JOptionPane.showMessageDialog(this, "No detail to delete.F");
        }
    }

    /**
     * Runs the shared add path, which creates the header and one blank payment details line, then
     * records "AR" as the series prefix for customSave.
     */
    private void addButton1ActionPerformed(ActionEvent evt) {
        // Performing Add
        performAdd(evt);
        type = "AR";
    }

    private void printButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Creates a blank Paymentdetails on the header returned by fetchEntityFromList and adds it to
     * both the header's list and the table's list. Unlike payment lines it is not persisted here;
     * it is only linked to the header.
     */
    private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
    }

    /**
     * Removes the selected payment details line from the header's list, the table's list and the
     * entity manager. The row is converted to a model index even though this table has no row
     * sorter, which gives the same index in that case.
     */
    private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {
        //Checking if a row is selected:
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            Paymentdetails paymentdetails =
                    paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }

    /**
     * Runs the shared add path, then records "CV" as the series prefix; customSave uses "CV" for
     * PAYMENT headers regardless of this field.
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        // Performing Add
        performAdd(evt);
        type = "CV";
    }

    private void printButton2ActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
    }

    private void addExpensesButtonActionPerformed(ActionEvent evt) {
    }

    private void printCheckButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        Paymentdetails paymentdetails = (Paymentdetails) paymentsummary.getPaymentdetailsList().get(
                paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Returns true unconditionally, so no check in this class blocks a delete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true unconditionally, so no check in this class blocks a save.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Reloads both detail tables from the newly selected header. A fresh TableRowSorter drops any
     * sort the user applied to the previous header's lines, both lists are cleared even when no
     * row is selected, and the base implementation runs last, after the detail lists hold the new
     * header's children.
     */
    @Override
    protected void rowSelectionChanged() {

        //Reset the row sorter of the detail table
        paymentTable.setRowSorter(new TableRowSorter(paymentTable.getModel()));

        paymentList.clear();
        paymentdetailsList.clear();
        //Refresh the header of the detail table
        paymentTable.getTableHeader().resizeAndRepaint();
        //Load the details only if a summary row is selected
        if (summaryTable.getSelectedRow() != -1) {
            // addAll copies the header's payment references into the table list rather than
            // sharing the list, and the first row is selected and scrolled into view when there is
            // one.
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            if (!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }
            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
            if (!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }
            // Button state is refreshed here only when a header is selected; with no selection the
            // detail tables are left empty and the buttons keep their previous state.
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Recomputes button and column state from the user's rights and the form state. Rights names
     * are built from baseTitle, so a baseTitle of "Payments" checks "Payments - Add", "Payments -
     * Edit" and "Payments - Edit Approved". Edit starts disabled and is enabled only for an
     * unapproved header with Edit rights or an approved ('A') header with Edit Approved rights; an
     * approved header with only Edit rights leaves it disabled.
     */
    @Override
    protected void updateButtonState() {
        //Disable Edit Button unless the checks below allow it
        editButton.setEnabled(false);
        //Check that the user has access to add and the form is in normal state
        if (LoginInfo.hasRights(baseTitle + " - Add") && formState == FormState.NORMAL) {
            addButton.setEnabled(true);
            addButton1.setEnabled(true);
        } else {
            addButton.setEnabled(false);
            addButton1.setEnabled(false);
        }

        if (summaryTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            if (formState == FormState.NORMAL) {
                //Check If Payment is already approved
                if (paymentsummary.getStatus() != 'A' &&
                        LoginInfo.hasRights(baseTitle + " - Edit")) {
                    //If UNAPPROVED, and DOES have access rights to Edit
                    editButton.setEnabled(true);
                }
                //Check If Payment is already approved
                if (paymentsummary.getStatus() == 'A' &&
                        LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    //If APPROVED, and DOES have access rights to Edit Approved
                    editButton.setEnabled(true);
                }
                // In the NORMAL state the editable detail columns are locked by name through
                // enableColumn; this method does not re-enable them for other states.
                enableColumn(paymentTable, "Discount", false);
                enableColumn(paymentTable, "Paid Amount", false);
                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
            }
        }
    }

    /**
     * Builds a JPQL query from the filter controls and replaces the summary list. The query
     * selects headers through an inner JOIN from Payment, so a header with no payment lines is
     * never returned, and DISTINCT keeps a header with several lines from appearing more than
     * once.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        paymentsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Payment payment ");
        query.append("   JOIN payment.paymentNo paymentsummary ");
        //if collection transaction
        if (formFunction == PaymentEntry1.FormFunction.COLLECTION) {
            query.append("  WHERE paymentsummary.type = 'R' ");
        } //if payment transaction
        else {
            query.append(" WHERE paymentsummary.type = 'P' ");
        }
        // The same lookup filters customerCode in COLLECTION mode and supplierCode in PAYMENT
        // mode, matching the lookup type chosen in initComponents.
        if (customerCodeFilter.getEntity() != null &&
                formFunction == PaymentEntry1.FormFunction.COLLECTION) {
            query.append("AND paymentsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (customerCodeFilter.getEntity() != null &&
                formFunction == PaymentEntry1.FormFunction.PAYMENT) {
            query.append("AND paymentsummary.supplierCode = :supplier ");
            param.put("supplier", customerCodeFilter.getEntity());
        }
        // The salesman filter applies only to collections, through the path
        // payment.withdrawalNo.salesManCode.
        if (salesmanCodeFilter.getEntity() != null &&
                formFunction == PaymentEntry1.FormFunction.COLLECTION) {
            query.append("AND payment.withdrawalNo.salesManCode = :salesman ");
            param.put("salesman", salesmanCodeFilter.getEntity());
        }
        if (withdrawalNoFilter.getEntity() != null) {
            query.append("AND payment.withdrawalNo = :withdrawalNo ");
            param.put("withdrawalNo", withdrawalNoFilter.getEntity());
        }
        // Search text is a substring match on either the payment number or the document number;
        // typing 105 binds "%105%", and the single :filter parameter is used in both LIKE clauses.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either may be omitted to leave that side of the
        // range open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND paymentsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // Each parameter is put in the map only together with its clause, so the query and the
        // parameters always match; the map is walked to bind every named parameter before the
        // query is run.
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list refreshes summaryTable; the list was cleared at the start,
        // so an empty result leaves the table empty.
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Extends the base add: the new entity returned by super.performAdd is cast to Paymentsummary,
     * stamped with type 'R' or 'P' for the mode, and given one blank payment details line through
     * the + button's handler, which does not use its event, so passing null is accepted.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);
        if (formFunction == FormFunction.COLLECTION) {
            paymentsummary.setType('R');
        } else if (formFunction == FormFunction.PAYMENT) {
            paymentsummary.setType('P');
        }
        addPaymentDetailsButtonActionPerformed(null);
        return paymentsummary;
    }

    /**
     * Remembers the selected payment line before the base edit handling and selects the same row
     * again afterwards.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }

    /**
     * Prepares the selected header for saving. On ADD it assigns the payment number from
     * generateTransactionSeries with the site code, using "CV" in PAYMENT mode and the type field
     * in COLLECTION mode, so a header without a site cannot get a number. Each chosen bank is then
     * replaced by the instance entityManager.merge returns, so the details reference a managed
     * Bank.
     */
    @Override
    protected void customSave() {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            if (formFunction == FormFunction.PAYMENT) {
                paymentsummary.setPaymentNo(generateTransactionSeries("CV",
                        paymentsummary.getSiteCode().getSiteCode()));
            } else {
                paymentsummary.setPaymentNo(generateTransactionSeries(type,
                        paymentsummary.getSiteCode().getSiteCode()));
            }
        }
        for (Paymentdetails paymentdetails : paymentdetailsList) {
            if (paymentdetails.getBankCode() != null) {
                paymentdetails.setBankCode(entityManager.merge(paymentdetails.getBankCode()));
            }
        }
        //Recompute for all payments
        for (Payment payment : paymentsummary.getPaymentList()) {
            double amount = 0;
            //Payments without an account reference have no account amount
            if (payment.getAccountID() != null) {
                amount = payment.getAccountID().getAmount();
            }
            double paidAmount = payment.getPaidAmount();
            double balance = amount - paidAmount;
        }
    }

    /**
     * Every state change goes through the base implementation first and then refreshes buttons and
     * columns for the new state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cancels the selected header after a YES confirmation (showConfirmDialog returns 0 for YES).
     * It proceeds only when the base performEdit overload returns true, unlinks and removes every
     * payment line, sets the header status to 'C' instead of removing the header, and commits
     * baseEntityManager's transaction, which must already be active because this method does not
     * begin one.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        //Give confirmation to the user before deleting
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                "Delete Confirmation", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == 0) {
            if (performEdit(entityManager, summaryTable, paymentsummaryList)) {
                Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
                //Remove the entry from the payments table as well
                for (Payment payment : paymentList) {
                    if (payment.getAccountID() != null) {
                        payment.getAccountID().getPaymentList().remove(payment);
                    }
                    // A line can carry an account, a receiving summary, or both, so each link is
                    // checked separately; reassignPayments runs after the line is out of the
                    // receiving summary's list so it is not counted again.
                    if (payment.getReceivingNo() != null) {
                        payment.getReceivingNo().getPaymentList().remove(payment);
                        payment.getReceivingNo().reassignPayments();
                    }
                    paymentsummary.getPaymentList().remove(payment);
                    entityManager.remove(payment);
                }
                paymentList.clear();
                // Status 'C' marks the header as cancelled while keeping the record; its payment
                // details lines are not removed by this method.
                paymentsummary.setStatus('C');
                baseEntityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
        }
    }
}
