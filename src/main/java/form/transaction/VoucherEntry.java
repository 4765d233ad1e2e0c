/*
 * Drives a master-detail voucher screen. The left table lists Vouchersummary rows found by
 * performFilter. Selecting one makes rowSelectionChanged reload its Voucher rows into voucherList,
 * which the right-hand grid and the header fields show through beans bindings. The FormFunction
 * passed to the constructor decides which columns and buttons stay, and its name is the
 * two-character prefix that links saved transaction numbers, filtering and the duplicate checks.
 * Detail rows come from lookup dialogs and point back to earlier vouchers through referenceID and
 * reference; a row whose own voucherList is non-empty counts as referenced and blocks edits and
 * deletes. The overridden hooks (canSave, beforeSave, customSave, afterSave, canDelete,
 * performDelete) turn grid names into entities through accountMap and subsidiaryMap, and for CR
 * collections they mark reservations paid and write house account entries, all through the one
 * EntityManager made in initComponents.
 */
package form.transaction;

import common.Accounting;
import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import converter.IntegerConverter;

import editor.DoubleEditor;
import editor.StringEditor;

import entity.Account;
import entity.Bank;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Subsidiary;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import lookup.AccountDialog;
import lookup.BaseLookup;
import lookup.VoucherAccountDialog;
import lookup.VoucherDialog;

import org.jdesktop.beansbinding.BindingGroup;

import panel.VoucherPanel;

/**
 * Each instance serves one FormFunction for its whole life. The constructor trims columns and
 * buttons once, and the maps and lists below belong to this form's own entity manager.
 */
public class VoucherEntry extends BaseTransaction {

    /**
     * Fixed at construction. The constructor and many handlers read it to choose columns, reports,
     * dialog modes and the prefix of transaction numbers.
     */
    FormFunction formFunction;

    /**
     * initComponents must run first. It creates the tables, lists, entity manager, binding group
     * and buttons that the setBase calls hand to the base class. It also loads accountList,
     * subsidiaryList and bankList, which the combo editors further down are built from.
     */
    public VoucherEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        // Gives the base class the summary table, its list, the entity class, the manager and the
        // binding group. The calls that follow give it the Load, Add, Save, Cancel, Delete, Edit,
        // print and post buttons; none of these exist before initComponents.
        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseFilterButton(loadButton);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        setBasePrintButton(print1Button);
        setBasePostButton(print2Button);

        addBaseEditableAlways(subsidiaryIDField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(particularsField);
        addBaseEditableAlways(termsField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(selectAPButton);
        addBaseEditableAlways(selectARButton);
        addBaseEditableAlways(selectAdvancesButton);
        addBaseEditableAlways(selectAccountButton);

        // These controls are hidden for every form function at this point, and nothing later in
        // the constructor shows them again.
        representativeField.setVisible(false);
        representativeLabel.setVisible(false);
        termsField.setVisible(false);
        termsLabel.setVisible(false);
        viewButton.setVisible(false);
        postedField.setVisible(false);
        // Bound grid columns start as 0 Account, 1 Subsidiary, 2 Nature, 3 Amount, 4 Type, 5 Check
        // No., 6 Bank, 7 Date, 8 Explanation, 9 Reference. Removing index 9 before index 8 drops
        // Reference and then Explanation without shifting the lower index. removeColumn only
        // changes the view, so voucherList and the model indices stay as bound.
        voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(9));
        voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(8));
        // Summary columns are 0 System #, 1 Date, 2 Subject, 3 Remarks. PV here, and JV just
        // below, lose Subject from the view.
        if (formFunction == FormFunction.PV) {
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
        }

        // Every function other than JV takes the else branch, so only JV keeps the Compute button.
        if (formFunction == FormFunction.JV) {
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
        } else {
            computeButton.setVisible(false);
        }

        // The Select AP button stays only for CV and PV.
        if (formFunction != FormFunction.CV && formFunction != FormFunction.PV) {
            selectAPButton.setVisible(false);
        }

        // For CV, dropping view index 4 removes Type, so Check No. moves to 4 and Bank to 5. The
        // bank editor placed on index 5 at the end of the constructor relies on this.
        if (formFunction == FormFunction.CV) {
            representativeField.setVisible(false);
            representativeLabel.setVisible(false);

            print3Button.setVisible(false);
            print4Button.setVisible(false);

            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        // print2Button, which is also the base class's post button, stays visible only for CV.
        if (formFunction != FormFunction.CV) {
            print2Button.setVisible(false);
            print3Button.setVisible(false);
            print4Button.setVisible(false);
        }

        // This leaves Select AR for CV and OR. The CR block further down makes the button visible
        // again, so that block has to stay after this one or CR would lose the button.
        if (formFunction != FormFunction.CV && formFunction != FormFunction.OR) {
            selectARButton.setVisible(false);
        }

        // The Advances button stays for AR, OR and JV only.
        if (formFunction != FormFunction.AR && formFunction != FormFunction.OR && formFunction != FormFunction.JV) {
            selectAdvancesButton.setVisible(false);
        }

        // Each removal at index 4 shifts the next column into index 4. Three removals therefore
        // take out Type, Check No. and Bank, and AP keeps Account, Subsidiary, Nature, Amount and
        // Date. No removal touches indices 2 and 3, which print1ButtonActionPerformed reads as
        // Nature and Amount.
        if (formFunction == FormFunction.AP) {
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        if (formFunction != FormFunction.OR) {
        }

        // For CR, removing index 4 drops Type and leaves Bank at index 5, which gets the bank
        // combo editor below. The Select AR button is re-shown here and the Accounts button
        // hidden.
        if (formFunction == FormFunction.CR) {
            postedField.setVisible(false);
            selectARButton.setVisible(true);
            selectAccountButton.setVisible(false);
            viewButton.setVisible(false);
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        // AR ends with the same five columns as AP: Type, Check No. and Bank come out one after
        // another at index 4.
        if (formFunction == FormFunction.AR) {
            postedField.setVisible(false);
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        // Four removals at index 4 take out Type, Check No., Bank and Date, leaving Account,
        // Subsidiary, Nature and Amount.
        if (formFunction == FormFunction.MV) {
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        // JV ends with the same four columns as MV.
        if (formFunction == FormFunction.JV) {
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));

        }

        // The leading empty entry lets a user clear the Account cell. accountMap has no key for
        // it, so a blank name resolves to a null account, and canSave then reports the account as
        // required.
        List<String> accounts = new ArrayList<String>();
        accounts.add("");
        for (Account a : accountList) {
            accounts.add(a.getAccountName());
            // Names are the map keys. If two active accounts share a name, the later one in
            // accountList (sorted by name) replaces the earlier, and every row with that name
            // links to it.
            accountMap.put(a.getAccountName(), a);
        }
        Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
        accountCombo.setStrict(false);
        // The editor writes the chosen name into the row's account text. The Account entity link
        // is set later from accountMap, so only accounts that had status 'A' when the form opened
        // can be resolved.
        voucherTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(accountCombo));

        List<String> subsidiaries = new ArrayList<String>();
        subsidiaries.add("");
        for (Subsidiary s : subsidiaryList) {
            subsidiaries.add(s.getSubsidiaryName());
            // Subsidiaries follow the same pattern as accounts: a blank first choice, a
            // name-to-entity map, and status 'A' entities only.
            subsidiaryMap.put(s.getSubsidiaryName(), s);
        }
        Java2sAutoComboBox subsidiaryCombo = new Java2sAutoComboBox(subsidiaries);
        subsidiaryCombo.setStrict(false);
        voucherTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(subsidiaryCombo));

        List<String> bank = new ArrayList<String>();
        bank.add("");
        for (Bank b : bankList) {
            bank.add(b.getBankName());
            bankMap.put(b.getBankName(), b);
        }
        // This local shadows the bankCombo field created in initComponents, so the Bank column
        // editor below is this name list built from bankList, not that field.
        Java2sAutoComboBox bankCombo = new Java2sAutoComboBox(bank);
        bankCombo.setStrict(false);

        // Bank sits at view index 5 only for CV and CR, as traced above. For other functions index
        // 5 holds a different column; for OR, which keeps eight columns, it is Check No.
        if (formFunction == FormFunction.CV || formFunction == FormFunction.CR) {
            voucherTable.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(bankCombo));
        }

        // Members of the ADMIN group also get postedField in the always-editable set, which lets
        // them change the paid flag that field is bound to.
        if (LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            addBaseEditableAlways(postedField);
        }

    }

    /**
     * These maps turn display names back into entities. They are filled once in the constructor
     * and read whenever a row's name must become an Account or Subsidiary link (performEdit,
     * canSave, beforeSave, canDelete). Entities created after the form opened are not in them.
     */
    HashMap accountMap = new HashMap();
    HashMap subsidiaryMap = new HashMap();
    HashMap bankMap = new HashMap();
    private List<Bank> bankList;
    private Query bankQuery;

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Outside design time, each form builds its own factory and manager from the "PU"
        // persistence unit. Every query, find, merge and transaction in this class goes through
        // this one manager, so entities loaded here stay managed by it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false WHERE 0 = 1 makes the first fetch return no rows, so both tables start
        // empty. performFilter and rowSelectionChanged fill the observable lists later, and the
        // table bindings follow those changes.
        vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        vouchersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        // Ordering by nature descending puts DR rows before CR rows, since "DR" sorts after "CR".
        voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1 order by v.nature desc");
        voucherList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(voucherQuery.getResultList());
        // Only accounts and subsidiaries with status 'A' are loaded, sorted by name. These lists
        // feed the grid combos and the name maps built in the constructor.
        accountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
        accountList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(accountQuery.getResultList());
        subsidiaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subsidiary s WHERE s.status = 'A' ORDER BY s.subsidiaryName");
        subsidiaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(subsidiaryQuery.getResultList());

        natureCombo = new javax.swing.JComboBox();
        paymentCombo = new javax.swing.JComboBox();
        bankCombo = new javax.swing.JComboBox();
        // Banks are also limited to status 'A'; their names become the choices of the Bank column
        // editor.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        rightPanel1 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        voucherTable = new javax.swing.JTable();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        transactionDateField = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        transactionField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        termsField = new javax.swing.JFormattedTextField();
        termsLabel = new javax.swing.JLabel();
        representativeField = new javax.swing.JTextField();
        representativeLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        particularsField = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        subsidiaryIDField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        postedField = new javax.swing.JCheckBox();
        print1Button = new javax.swing.JButton();
        print2Button = new javax.swing.JButton();
        print3Button = new javax.swing.JButton();
        print4Button = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        selectAPButton = new javax.swing.JButton();
        selectARButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        totalCRField = new javax.swing.JFormattedTextField();
        totalDRField = new javax.swing.JFormattedTextField();
        jLabel10 = new javax.swing.JLabel();
        balanceField = new javax.swing.JFormattedTextField();
        selectAdvancesButton = new javax.swing.JButton();
        computeButton = new javax.swing.JButton();
        selectAccountButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        leftPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vouchersummaryTable = new javax.swing.JTable();
        transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        transactionFilter = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        loadButton = new javax.swing.JButton();
        accountFilter = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subsidiaryFilter = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();

        natureCombo.setEditable(true);
        natureCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"CR", "DR"}));

        paymentCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Check", "Others"}));

        bankCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"BDO", "PBCOM", "CHINA BANK", "METRO BANK", "PNB", "RCBC", "BPI", "WEALTH BANK", "EAST WEST", "LAND BANK", "DBP"}));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        jSplitPane1.setDividerLocation(400);

        // With a row sorter, a view row index can differ from its voucherList index once the user
        // sorts. The handlers therefore pass the selected row through convertRowIndexToModel
        // before indexing voucherList.
        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setRowHeight(28);

        // READ_WRITE means cell edits go straight back into the Voucher beans in voucherList.
        // Columns marked non-editable here are named by header in setFormState, which passes them
        // to enableColumn for ADD and EDIT.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${account}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiary}"));
        columnBinding.setColumnName("Subsidiary");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No.");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${explanation}"));
        columnBinding.setColumnName("Explanation");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${reference}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(voucherTable);
        // These indices run before the constructor removes any column, so they use the full order:
        // 7 is Date and 8 is Explanation. Later removals move view positions, but editors and
        // renderers stay attached to their TableColumn objects.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            voucherTable.getColumnModel().getColumn(2).setCellEditor(new StringEditor());
            // Amounts are edited through a DoubleEditor with the "#,##0.00" pattern and displayed
            // through amountRenderer.
            voucherTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            // The Type column is edited by choosing "Check" or "Others".
            voucherTable.getColumnModel().getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(paymentCombo));
            voucherTable.getColumnModel().getColumn(7).setCellEditor(new editor.DateEditor());
            voucherTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);
            voucherTable.getColumnModel().getColumn(8).setPreferredWidth(100);
        }

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        transactionDateField.setDateFormatString(dateFormat);
        transactionDateField.setEnabled(false);

        // Header fields bind to selectedElement of the summary table, so they follow the selected
        // summary and write edits back to it. With no selection, the null and unreadable settings
        // blank the field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Transaction No");

        transactionField.setEnabled(false);

        // The transaction number is shown but the field stays disabled. beforeSave assigns the
        // number for new summaries.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionNo}"), transactionField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");

        documentNoField.setEnabled(false);

        // An empty string is shown when the summary has no document number or no row is selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // This label names documentNoField, whose value checkDocumentNo tests for duplicates when
        // a summary is added.
        jLabel5.setText("OR No.");

        termsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        termsField.setEnabled(false);

        // IntegerConverter sits between the summary's terms and the field's number value. The
        // "#,##0" format shows whole numbers only.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.terms}"), termsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "termsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        termsField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                termsFieldActionPerformed(evt);
            }
        });

        termsLabel.setText("Terms");

        representativeField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.representative}"), representativeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "representativeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        representativeLabel.setText("Representative");

        // The GroupLayout blocks that follow only position components; the bindings and listeners
        // around them carry the behaviour.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(termsLabel)
                    .add(representativeLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(representativeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(termsField)
                    .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(transactionField)
                    .add(documentNoField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(7, 7, 7))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(transactionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(documentNoField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(representativeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(representativeLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(termsField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(termsLabel))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(new java.awt.Component[]{jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        particularsField.setColumns(20);
        particularsField.setRows(5);
        particularsField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.particulars}"), particularsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(particularsField);

        jLabel6.setText("Remarks");

        subsidiaryIDField.setLookupType(lookup.BaseLookup.LookupType.Subsidiary);

        // This lookup edits the Subsidiary entity itself through its entity property. The grid's
        // Subsidiary column, by contrast, holds only a name.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.subsidiaryID}"), subsidiaryIDField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Subject");

        postedField.setText("Posted");
        postedField.setEnabled(false);

        // postedField mirrors the summary's paid flag and shows false when nothing is selected.
        // performEdit refuses edits on a summary with this flag set, and customSave sets it for CR
        // reservation payments.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paid}"), postedField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "postedFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        postedField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postedFieldActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(postedField)
                        .addContainerGap())))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(postedField)
                .addContainerGap())
        );

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel3, subsidiaryIDField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel6, jScrollPane2}, org.jdesktop.layout.GroupLayout.VERTICAL);

        print1Button.setText("Print Document");
        print1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print1ButtonActionPerformed(evt);
            }
        });

        print2Button.setText("Print Check");
        print2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print2ButtonActionPerformed(evt);
            }
        });

        print3Button.setText("Print Deposit Slip");
        print3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print3ButtonActionPerformed(evt);
            }
        });

        print4Button.setText("Print Transmittal");
        print4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print4ButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanel1Layout = new org.jdesktop.layout.GroupLayout(rightPanel1);
        rightPanel1.setLayout(rightPanel1Layout);
        rightPanel1Layout.setHorizontalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3)
                    .add(rightPanel1Layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(2, rightPanel1Layout.createSequentialGroup()
                        .add(print1Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(print2Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(print3Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(print4Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(addButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(editButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(deleteButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(saveButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton)))
                .addContainerGap())
        );
        rightPanel1Layout.setVerticalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanel1Layout.createSequentialGroup()
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(saveButton)
                        .add(editButton)
                        .add(addButton)
                        .add(cancelButton)
                        .add(deleteButton))
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(print1Button)
                        .add(print2Button)
                        .add(print3Button)
                        .add(print4Button)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .addContainerGap())
        );

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        selectAPButton.setText("Select AP");
        selectAPButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAPButtonActionPerformed(evt);
            }
        });

        selectARButton.setText("Select AR");
        selectARButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectARButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("DR:");

        jLabel7.setText("CR:");

        totalCRField.setEditable(false);
        totalCRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

        // The DR and CR totals are display-only. deleteDetailButtonActionPerformed fires change
        // events under these property names so these fields refresh after a row is removed.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

        // The balance is computed from two properties by an EL expression: DR 1,500.00 and CR
        // 1,200.00 show BAL 300.00.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount - selectedElement.totalCRAmount}"), balanceField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        selectAdvancesButton.setText("Advances");
        selectAdvancesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAdvancesButtonActionPerformed(evt);
            }
        });

        computeButton.setText("Compute");
        computeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                computeButtonActionPerformed(evt);
            }
        });

        selectAccountButton.setText("Accounts");
        selectAccountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAccountButtonActionPerformed(evt);
            }
        });

        viewButton.setText("View Ref.");
        viewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1)
                        .add(2, 2, 2)
                        .add(totalDRField)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(totalCRField)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel10)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(balanceField)
                        .add(49, 49, 49)
                        .add(viewButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(computeButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectAccountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectAdvancesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectAPButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectARButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(deleteDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(7, 7, 7)))
                .add(0, 0, 0))
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(addDetailButton)
                    .add(deleteDetailButton)
                    .add(selectAPButton)
                    .add(selectARButton)
                    .add(jLabel1)
                    .add(jLabel7)
                    .add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(selectAdvancesButton)
                    .add(computeButton)
                    .add(selectAccountButton)
                    .add(viewButton))
                .add(8, 8, 8))
        );

        jSplitPane1.setRightComponent(rightPanel);

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // Summary rows are read-only in the table. Selecting one drives the header bindings above
        // and rowSelectionChanged.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiaryID}"));
        columnBinding.setColumnName("Subject");
        columnBinding.setColumnClass(entity.Subsidiary.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${particulars}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        // The Date column uses dateRenderer. The width set on index 2 applies to Subject, which PV
        // and JV later remove from view.
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(15);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(120);
        }

        // The filter fields are read only when performFilter runs. Their dates use the same
        // dateFormat pattern as the header date.
        transactionFromDateFilter.setDateFormatString(dateFormat);

        jLabel8.setText("From Date");

        jLabel9.setText("Search");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");

        accountFilter.setLookupType(lookup.BaseLookup.LookupType.Account);

        jLabel11.setText("Account");

        transactionToDateFilter.setDateFormatString(dateFormat);

        subsidiaryFilter.setLookupType(lookup.BaseLookup.LookupType.Subsidiary);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(leftPanelLayout.createSequentialGroup()
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(jLabel9)
                            .add(jLabel11)
                            .add(jLabel12)
                            .add(jLabel13))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                .add(transactionFilter)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(1, 1, 1))
                            .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(transactionFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                .addContainerGap())
        );

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel12, subsidiaryFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jSplitPane1.setLeftComponent(leftPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1320, Short.MAX_VALUE)
                .add(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1)
        );

        // Binds all header bindings added above at once. Until this call the form fields do not
        // follow the selection.
        bindingGroup.bind();

        pack();
    }

    /**
     * Opens the lookup of accounts with status 'A', then appends one detail row to voucherList per
     * chosen key for the selected summary. The dialog's right edge lines up with the button's, and
     * its bottom sits 5 pixels above it: a button at x 900, y 500, 100 wide, with a 600 by 400
     * dialog, gives (400, 95). The selection is read after setVisible returns; a null key list
     * adds nothing.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        StringBuilder filter = new StringBuilder();
        filter.append(" WHERE status = 'A' ");
        AccountDialog accountDialog = new AccountDialog(null, filter.toString(), this.getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - accountDialog.getWidth() + addDetailButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                // New rows default to the "Check" payment type.
                voucher.setPaymentType("Check");
                voucher.setAccountID(account);
                // The display name keeps the Account column filled. canSave later resolves the
                // link again from this name.
                voucher.setAccount(account.getAccountName());
                // The first row gets seq 1. Later rows get size + 1, so with three rows the next
                // seq is 4. They also copy the first row's referenceID and, when it has one, its
                // initial payment.
                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setReferenceID(voucherList.get(0).getReferenceID());
                    if (voucherList.get(0).getReferenceID() != null) {
                        voucher.setInitialPayment(voucherList.get(0).getReferenceID().getInitialPayment());
                    }
                    voucher.setSeq(voucherList.size() + 1);
                }
                voucherList.add(voucher);
            }
        }
    }

    /**
     * Removes the selected detail from both the summary's own voucherList and the table's list,
     * then renumbers seq. A row that other vouchers point back to is refused, and the message
     * names the first referencing transaction. With no selected row nothing happens.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return;
            }
            // The totals are captured before removal so the events fired afterwards carry old and
            // new values. The DR, CR and BAL fields are bound to these property names through the
            // selected summary.
            double oldTotalDR = vouchersummary.getTotalDRAmount();
            double oldTotalCR = vouchersummary.getTotalCRAmount();
            // Removal compares by identity, so only this instance is removed, even if another
            // unsaved row would compare equal to it.
            vouchersummary.getVoucherList().removeIf(v -> v == voucher);
            voucherList.removeIf(v -> v == voucher);
            // Under JPA, remove on a new, never-persisted entity is ignored, so an unsaved row
            // simply drops out of the lists. A row loaded in rowSelectionChanged is managed and is
            // marked for deletion.
            entityManager.remove(voucher);
            vouchersummary.firePropertyChange("totalDRAmount", oldTotalDR, vouchersummary.getTotalDRAmount());
            vouchersummary.firePropertyChange("totalCRAmount", oldTotalCR, vouchersummary.getTotalCRAmount());

            // Renumbering keeps seq contiguous in list order: removing the second of rows 1, 2, 3
            // leaves 1, 2.
            int i = 1;
            for (Voucher v : voucherList) {
                v.setSeq(i);
                i++;
            }
        }
    }

    /**
     * Lets the user pick entries from VoucherDialog in its "AP" mode for the summary's subsidiary
     * (null when none is set). Transactions already referenced by rows in voucherList are
     * excluded. Each pick becomes a detail row carrying the chosen voucher as its reference and
     * the amount the dialog returns for it.
     */
    private void selectAPButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (vouchersummaryTable != null) {
            Integer subsidiary = null;
            if (vouchersummary.getSubsidiaryID() != null) {
                subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
            }

            // The exclusion fragment keeps transactions that current rows already point to out of
            // the dialog's list.
            String filter = referencedTransactionsFilter();

            VoucherDialog voucherDialog = new VoucherDialog(null, filter, "AP", subsidiary, entityManager);
            voucherDialog.loadData();
            Point p = selectAPButton.getLocationOnScreen();
            p.move(p.x - voucherDialog.getWidth() + selectAPButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
            voucherDialog.setLocation(p);
            voucherDialog.setVisible(true);

            if (voucherDialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
                    Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

                    Voucher voucher = new Voucher();
                    voucher.setTransactionNo(vouchersummary);
                    if (formFunction == FormFunction.CV) {
                        voucher.setPaymentType("check");
                    }
                    voucher.setReferenceID(reference);
                    // The value list is read at the same index as the key list, so the amount is
                    // the one the dialog returned for this pick, not a field of the referenced
                    // voucher.
                    voucher.setAmount((Double) voucherDialog.getValueList().get(i));
                    if (voucherList.isEmpty()) {
                        voucher.setSeq(1);
                    } else {
                        voucher.setSeq(voucherList.size() + 1);
                    }
                    voucherList.add(voucher);
                }
            }
        }
    }

    /**
     * Follows the AP flow in the dialog's "AR" mode, but each new row also copies payment type,
     * bank, check number, explanation and initial payment from the referenced voucher. Its due
     * date comes from the dialog's second value list. Rows are added only when both the key list
     * and the single primary key are non-null.
     */
    private void selectARButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        Integer subsidiary = null;
        if (vouchersummary.getSubsidiaryID() != null) {
            subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
        }

        String filter = referencedTransactionsFilter();

        VoucherDialog voucherDialog = new VoucherDialog(null, filter, "AR", subsidiary, entityManager);
        voucherDialog.loadData();
        Point p = selectARButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectARButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);

        if (voucherDialog.getPrimaryKeyList() != null) {
            if (voucherDialog.getPrimaryKey() != null) {
                for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
                    Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

                    Voucher voucher = new Voucher();
                    voucher.setTransactionNo(vouchersummary);
                    if (formFunction == FormFunction.CV) {
                        voucher.setPaymentType("check");
                    }
                    voucher.setPaymentType(reference.getPaymentType());
                    voucher.setBank(reference.getBank());
                    voucher.setCheckNo(reference.getCheckNo());
                    voucher.setAmount((Double) voucherDialog.getValueList().get(i));
                    // getValue1List holds the due dates, indexed like the key list.
                    voucher.setDueDate((Date) voucherDialog.getValue1List().get(i));
                    voucher.setExplanation(reference.getExplanation());
                    voucher.setInitialPayment(reference.getInitialPayment());
                    voucher.setReferenceID(reference);
                    if (voucherList.isEmpty()) {
                        voucher.setSeq(1);
                    } else {
                        voucher.setSeq(voucherList.size() + 1);
                    }
                    voucherList.add(voucher);
                }
            }
        }
    }

    /**
     * Builds extra query conditions, one " AND main.transactionNo != '...' " per detail row whose
     * reference names an existing summary; a reference of CR-0001 adds " AND main.transactionNo !=
     * 'CR-0001' ". Rows with no reference or an unknown one add nothing, and an empty voucherList
     * gives an empty string.
     */
    private String referencedTransactionsFilter() {
        StringBuilder filter = new StringBuilder();
        for (Voucher voucher : voucherList) {
            String reference = voucher.getReference();
            // The reference string is used directly as the summary's primary key.
            Vouchersummary referenced = reference == null ? null : entityManager.find(Vouchersummary.class, reference);
            if (referenced != null && referenced.getTransactionNo() != null) {
                // Single quotes are doubled, so A'B becomes 'A''B' inside the literal. The
                // fragment names an alias main, which the receiving query has to define.
                filter.append(" AND main.transactionNo != '").append(referenced.getTransactionNo().replace("'", "''")).append("' ");
            }
        }
        return filter.toString();
    }

    /**
     * Shows the report for the selected summary according to formFunction; with no summary
     * selected it shows a message naming the form instead. For AP, AR, CV and CR the report
     * receives the sum of Amount over rows whose Nature contains "CR", read from view columns 2
     * and 3. Rows DR 1,000, CR 600 and CR 400 give 1,000.
     */
    private void print1ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        double amount = 0;
        if (vouchersummaryTable.getSelectedRowCount() != 0) {
            if (formFunction == FormFunction.AP) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        // getValueAt returns the bound Double, so toString yields text such as
                        // "600.0" that Double.valueOf reads back. The loop walks every view row,
                        // so sorting does not change the sum.
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showAccountsPayable(vouchersummary.getTransactionNo(), amount, entityManager);
            }
            if (formFunction == FormFunction.AR) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showAccountsReceivable(vouchersummary.getTransactionNo(), amount, entityManager);
            }
            if (formFunction == FormFunction.CV) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showCheckVoucher(vouchersummary.getTransactionNo(), amount, entityManager);
            }
            if (formFunction == FormFunction.OR) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showOfficialReceipt(vouchersummary.getTransactionNo(), entityManager);
            }
            if (formFunction == FormFunction.PV) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showPettyCashVoucher(vouchersummary.getTransactionNo(), entityManager);
            }
            if (formFunction == FormFunction.JV) {
                // The journal report takes only the transaction number and no amount.
                ReportLoader.showJournalVoucher(vouchersummary.getTransactionNo(), entityManager);
            }
            if (formFunction == FormFunction.CR) {
                for (int k = 0; k < voucherTable.getRowCount(); k++) {
                    if (voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                        amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                    }
                }
                ReportLoader.showCollectionEntry(vouchersummary.getTransactionNo(), amount, entityManager);
            }
        } else {
            String message = null;
            if (formFunction.equals(FormFunction.AP)) {
                message = "Account Payable";
            } else if (formFunction.equals(FormFunction.AR)) {
                message = "Account Receivable";
            } else if (formFunction.equals(FormFunction.CV)) {
                message = "Check Voucher";
            } else if (formFunction.equals(FormFunction.PV)) {
                message = "Petty Cash Voucher";
            } else if (formFunction.equals(FormFunction.JV)) {
                message = "Jornal Voucher";
            } else if (formFunction.equals(FormFunction.CR)) {
                message = "Collection Entry";
            } else if (formFunction.equals(FormFunction.OR)) {
                message = "Official Receipt";
            }
            JOptionPane.showMessageDialog(this, "No, Selected Data! " + message);

        }
    }

    /**
     * Prints a check for the selected summary. The payee is the subsidiary's payee when that is
     * non-empty, otherwise the subsidiary name, and the document number and total CR amount go
     * with it. The subsidiary is read directly, so the summary needs one set.
     */
    private void print2ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        ReportLoader.showCheck(vs.getSubsidiaryID().getSubsidiaryPayee() != null && !vs.getSubsidiaryID().getSubsidiaryPayee().isEmpty() ? vs.getSubsidiaryID().getSubsidiaryPayee() : vs.getSubsidiaryID().getSubsidiaryName(), vs.getDocumentNo(), vs.getTotalCRAmount(), entityManager);
    }

    /**
     * Offers entries from the dialog's "JV" mode for the summary's subsidiary, with no exclusion
     * filter. Each pick is added as a detail with its reference and returned amount, and closing
     * with no selection returns early.
     */
    private void selectAdvancesButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        Integer subsidiary = null;
        if (vouchersummary.getSubsidiaryID() != null) {
            subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
        }

        VoucherDialog voucherDialog = new VoucherDialog(null, null, "JV", subsidiary, entityManager);
        voucherDialog.loadData();
        Point p = selectAdvancesButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectAdvancesButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKeyList() == null) {
            return;
        }

        for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
            Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setReferenceID(reference);
            voucher.setAmount((Double) voucherDialog.getValueList().get(i));
            if (voucherList.isEmpty()) {
                voucher.setSeq(1);
            } else {
                voucher.setSeq(voucherList.size() + 1);
            }
            voucherList.add(voucher);
        }
    }

    private void print3ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // Prints the deposit slip for the selected summary's transaction number.
        ReportLoader.showDepositSlip(vs.getTransactionNo(), entityManager);
    }

    private void print4ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // Prints the bank transmittal for the selected summary's transaction number.
        ReportLoader.showBankTransmittal(vs.getTransactionNo(), entityManager);
    }

    /**
     * Sets the selected detail's amount to its account's running balance for the same subsidiary
     * minus an ending balance the user types. canSave runs first, which also re-links each row's
     * Account and Subsidiary from their names, so getAccountID reflects the grid. A failing check
     * or no selected row does nothing.
     */
    private void computeButtonActionPerformed(ActionEvent evt) {
        if (canSave()) {
            Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
            if (voucherTable.getSelectedRow() != -1) {
                Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
                double amount = 0;
                // merge returns the managed copy and refresh reloads it from the database, so the
                // account's voucher list includes rows saved since it was last loaded.
                Account account = entityManager.merge(voucher.getAccountID());
                entityManager.refresh(account);

                // Only vouchers with the same subsidiary count, and two nulls match through
                // Objects.equals. DR adds and any other nature subtracts: DR 5,000 and CR 2,000
                // give 3,000.
                for (Voucher loop : account.getVoucherList()) {
                    if (Objects.equals(loop.getSubsidiaryID(), voucher.getSubsidiaryID())) {
                        if (loop.getNature().equals("DR")) {
                            amount += loop.getAmount();
                        } else {
                            amount -= loop.getAmount();
                        }
                    }
                }

                JTextField field = new JTextField();
                final JOptionPane jop = new JOptionPane(
                        new Object[]{new JLabel("Ending Balance: "), field},
                        JOptionPane.INFORMATION_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION
                );
                final JDialog dialog = jop.createDialog("Ledger");
                dialog.setSize(400, dialog.getHeight());
                dialog.setVisible(true);
                // getValue is the Integer 0 (OK_OPTION) only when OK is pressed; Cancel or closing
                // leaves the amount unchanged. Entering 1200 against a 3,000 balance sets the
                // amount to 1,800. Text Double.valueOf cannot parse, including "1,200" with a
                // comma, throws NumberFormatException.
                if (jop.getValue() != null && jop.getValue().equals(0)) {
                    Double ending = Double.valueOf(field.getText());
                    voucher.setAmount(amount - ending);
                }
            }
        }
    }

    /**
     * A two-step pick. First comes the account lookup with no status filter, unlike addDetail.
     * Then, for each chosen account, a VoucherAccountDialog in "JV" mode opens for that account
     * and the summary's subsidiary, and its picks become detail rows referencing the chosen
     * vouchers. OR rows also take a due date from the dialog.
     */
    private void selectAccountButtonActionPerformed(ActionEvent evt) {
        AccountDialog accountDialog = new AccountDialog(null, null, this.getBaseEntityManager());
        Point p = selectAccountButton.getLocationOnScreen();
        p.move(p.x - accountDialog.getWidth() + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
                Integer accountID = null;
                accountID = account.getAccountID();

                Integer subsidiaryID = null;

                if (vouchersummary.getSubsidiaryID() != null) {
                    subsidiaryID = vouchersummary.getSubsidiaryID().getSubsidiaryID();
                }

                VoucherAccountDialog voucheraccountDialog = new VoucherAccountDialog(null, "JV", accountID, subsidiaryID, entityManager);
                voucheraccountDialog.loadData();
                Point q = selectAccountButton.getLocationOnScreen();
                q.move(q.x - voucheraccountDialog.getWidth() + selectAdvancesButton.getWidth() + 5, q.y - voucheraccountDialog.getHeight() - 5);
                voucheraccountDialog.setLocation(q);
                voucheraccountDialog.setVisible(true);

                if (voucheraccountDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < voucheraccountDialog.getPrimaryKeyList().size(); i++) {
                        Voucher reference = entityManager.find(Voucher.class, voucheraccountDialog.getPrimaryKeyList().get(i));
                        Voucher voucher = new Voucher();
                        voucher.setTransactionNo(vouchersummary);
                        voucher.setReferenceID(reference);
                        if (formFunction == FormFunction.OR) {
                            voucher.setDueDate((Date) voucheraccountDialog.getValue1List().get(i));
                        }
                        // The amount comes from the dialog's value list at the same index. A value
                        // of -250 is stored as 250 with the nature switched.
                        double amount = (Double) voucheraccountDialog.getValueList().get(i);
                        // a negative balance is booked on the opposite side
                        if (amount < 0) {
                            if (voucher.getNature().equals("CR")) {
                                voucher.setNature("DR");
                            } else {
                                voucher.setNature("CR");
                            }
                            amount *= -1;
                        }
                        voucher.setAmount(amount);
                        if (voucherList.isEmpty()) {
                            voucher.setSeq(1);
                        } else {
                            voucher.setSeq(voucherList.size() + 1);
                        }
                        voucherList.add(voucher);
                    }
                }
            }
        }
    }

    /**
     * Opens a VoucherPanel for the summary named by the selected detail's reference string. One
     * message covers a reference with no matching summary, another a detail with no reference, and
     * nothing happens without a selected detail.
     */
    private void viewButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
            if (voucher != null) {
                if (voucher.getReference() != null) {
                    Vouchersummary refVoucher = entityManager.find(Vouchersummary.class, voucher.getReference());
                    if (refVoucher != null) {
                        VoucherPanel voucherpanel = new VoucherPanel(refVoucher);
                        voucherpanel.setLocationRelativeTo(null);
                        voucherpanel.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(this, "Select a detail to view");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "No reference voucher");
                }

            }
        }
    }

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    private void saveButtonActionPerformed(ActionEvent evt) {

    }

    private void termsFieldActionPerformed(ActionEvent evt) {

    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
    }

    private void editButtonActionPerformed(ActionEvent evt) {
    }

    private void postedFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Before handing over to the base edit, re-links each row's account and subsidiary from their
     * names. It refuses when any row is referenced by another voucher or when the summary is
     * posted (paid). With no selected summary nothing happens.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary != null) {
            for (Voucher v : voucherList) {
                // Re-linking runs before the reference check in the same loop, so rows before the
                // first referenced one are already updated when the edit is refused.
                v.setAccountID((Account) accountMap.get(v.getAccount()));
                v.setSubsidiaryID((Subsidiary) subsidiaryMap.get(v.getSubsidiary()));
                if (v.getVoucherList() != null && !v.getVoucherList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot Edit as this record is being referenced by " + v.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                    return;
                }
            }
            if (vouchersummary.isPaid() == true) {
                JOptionPane.showMessageDialog(this, "Cannot edit POSTED transactions.");
                return;
            }
            super.performEdit(evt);
        }
    }

    @Override
    protected boolean canSave() {
        int i = 0;
        for (Voucher voucher : voucherList) {
            i++;
            if (voucher.getVoucherList() != null) {
                // The typed name is compared with the still-linked entity, so these checks have to
                // come before the re-linking below.
                if (voucher.getVoucherList().size() > 0 && !voucher.getAccountID().getAccountName().equals(voucher.getAccount())) {
                    JOptionPane.showMessageDialog(this, "Account in line " + i + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                }
                // A null subsidiary link counts as a null name, so a row with neither a link nor a
                // name passes.
                if (voucher.getVoucherList().size() > 0 && !Objects.equals(voucher.getSubsidiaryID() == null ? null : voucher.getSubsidiaryID().getSubsidiaryName(), voucher.getSubsidiary())) {
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + i + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;

                }
                // Names missing from the maps, such as blanks or inactive accounts, give null
                // links.
                voucher.setAccountID(accountMap.get(voucher.getAccount()) == null ? null : (Account) accountMap.get(voucher.getAccount()));
                voucher.setSubsidiaryID(subsidiaryMap.get(voucher.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(voucher.getSubsidiary()));

                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;

                }
            } else {
                voucher.setAccountID(accountMap.get(voucher.getAccount()) == null ? null : (Account) accountMap.get(voucher.getAccount()));
                voucher.setSubsidiaryID(subsidiaryMap.get(voucher.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(voucher.getSubsidiary()));

                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }
            }
        }

        // checkChequeNo runs first, and && skips checkDocumentNo when it fails, so at most one of
        // their messages appears.
        if (formState == FormState.ADD || formState == FormState.EDIT) {
            return checkChequeNo() && checkDocumentNo();
        }

        return true;
    }

    /**
     * Gives a new summary a transaction number from generateSeries with the form code and a dash,
     * such as "CV-" for CV. That two-character code is what performFilter matches; an existing
     * number is kept. Afterwards rows are re-linked from the name maps.
     */
    @Override
    protected void beforeSave() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        if (formState == FormState.ADD && vs.getTransactionNo() == null) {
            vs.setTransactionNo(generateSeries(formFunction.toString() + "-"));
        }

        for (Voucher voucher : voucherList) {
            if (voucher.getVoucherList() != null) {
                // For a referenced row, if either the account or the subsidiary link differs from
                // what the map gives for its name, the empty branch leaves both links as they are.
                // Otherwise, and for rows without a reference list, both links are set from the
                // maps.
                if ((voucher.getVoucherList().size() > 0 && !voucher.getAccountID().equals(accountMap.get(voucher.getAccount()) == null ? null : (Account) accountMap.get(voucher.getAccount())))
                        || (voucher.getVoucherList().size() > 0 && !voucher.getSubsidiaryID().equals(subsidiaryMap.get(voucher.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(voucher.getSubsidiary())))) {
                } else {
                    voucher.setAccountID(accountMap.get(voucher.getAccount()) == null ? null : (Account) accountMap.get(voucher.getAccount()));
                    voucher.setSubsidiaryID(subsidiaryMap.get(voucher.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(voucher.getSubsidiary()));
                }
            } else {
                voucher.setAccountID(accountMap.get(voucher.getAccount()) == null ? null : (Account) accountMap.get(voucher.getAccount()));
                voucher.setSubsidiaryID(subsidiaryMap.get(voucher.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(voucher.getSubsidiary()));

            }

        }

    }

    @Override
    protected void performCancel(ActionEvent evt) {
        super.performCancel(evt);
    }

    /**
     * Persists the selected summary. On ADD for CR it first processes each detail that references
     * another voucher. Only DR details whose referenced voucher is also DR, with an explanation
     * containing "Reservation", are handled. For those, the referenced voucher's reference text is
     * a Houseaccount id, and its account summary receives a "Payment" entry for the detail amount,
     * dated with the referenced due date.
     */
    @Override
    protected void customSave() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            Houseaccountsummary ha = null;
            if (formFunction == FormFunction.CR) {
                for (int k = 0; k < vs.getVoucherList().size(); k++) {
                    Voucher voucher = vs.getVoucherList().get(k);
                    Voucher reference = voucher.getReferenceID();

                    if ((reference != null)) {
                        // The referenced voucher's own summary, found by its transaction number,
                        // is the one marked paid below.
                        Vouchersummary vsAR = entityManager.find(Vouchersummary.class, reference.getTransactionNo().getTransactionNo());

                        try {

                            if ((reference.getExplanation() != null) && (voucher.getNature().equals("DR") && reference.getExplanation().contains("Reservation") && reference.getNature().equals("DR"))) { //collection was reservation fee
                                // Long.valueOf throws NumberFormatException when the reference
                                // text is not a whole number. The catch below prints and rethrows
                                // it, so the save fails.
                                Houseaccount h = entityManager.find(Houseaccount.class, Long.valueOf(reference.getReference()));
                                ha = entityManager.find(Houseaccountsummary.class, h.getAccountNo().getAccountNo());
                                // Begins a transaction only when none is active; one that is
                                // already running is reused.
                                if (!entityManager.getTransaction().isActive()) {
                                    entityManager.getTransaction().begin();
                                }
                                vsAR.setPaid(true);
                                // Both summaries are flagged paid. Deleting this CR later runs
                                // setRefernceUnpaid to clear the referenced flag, and afterSave
                                // checks full payment because this summary is now paid.
                                vs.setPaid(true);
                                // The new house account entry is linked to the detail, which lets
                                // deleteHouseaccount find and remove it when this CR is deleted.
                                voucher.setHousehouseaccountID(Accounting.createHouseaccount(ha, reference.getExplanation(), voucher.getAmount(), entityManager, "Payment", reference.getDueDate()));
                                Accounting.createHistory("Paid Reservation", entityManager, ha, null);
                                Accounting.findContract(Accounting.getDRVoucher(vsAR.getTransactionNo(), entityManager).getReference(), reference.getExplanation(), entityManager);
                            }
                        } catch (Exception e) {
                            System.out.println(e);
                            throw e;
                        }
                    }
                }
            }
        }
        // persist is called in every form state, not only ADD.
        entityManager.persist(vs);
    }

    /**
     * Rebuilds voucherList for the newly selected summary and sets button states before the base
     * class handles the change. The list is cleared first, so with no selection the detail grid
     * empties and only Add stays enabled.
     */
    @Override
    protected void rowSelectionChanged() {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        voucherList.clear();

        addButton.setEnabled(true);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        print1Button.setEnabled(false);

        // With a row selected, Add is disabled while the form is in ADD. In any other state Add,
        // Edit, Delete and Print are enabled.
        if (vouchersummaryTable.getSelectedRow() != -1) {
            addButton.setEnabled(false);
            if (formState != FormState.ADD) {
                addButton.setEnabled(true);
                editButton.setEnabled(true);
                deleteButton.setEnabled(true);
                print1Button.setEnabled(true);
            }
            if (vouchersummary != null) {
                // Details are fetched fresh by query, DR first, rather than through the summary's
                // relation. The names set next fill the Account and Subsidiary columns, which hold
                // names rather than entities.
                List<Voucher> voucherListFromDB = (List<Voucher>) entityManager.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :transNo order by v.nature desc")
                        .setParameter("transNo", vouchersummary)
                        .getResultList();
                for (Voucher voucher : voucherListFromDB) {
                    voucherList.add(voucher);
                    if (voucher.getAccountID() != null) {
                        voucher.setAccount(voucher.getAccountID().getAccountName());
                    }
                    if (voucher.getSubsidiaryID() != null) {
                        voucher.setSubsidiary(voucher.getSubsidiaryID().getSubsidiaryName());
                    }
                }
                // The final order comes from Voucher's natural ordering, which can differ from the
                // query's nature order.
                Collections.sort(voucherList);
            }
        }

        super.rowSelectionChanged();
    }

    /**
     * val is true in every state except NORMAL. Grid columns are named by header, not index, so
     * the constructor's removals do not matter here. The deposit slip and transmittal buttons are
     * enabled only in NORMAL. NORMAL disables Edit and Delete, which rowSelectionChanged enables
     * again for a selected row; ADD disables Add, Edit and Delete, and EDIT disables Add.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);

        boolean val = !(formState == FormState.NORMAL);

        enableColumn(voucherTable, "Date", val);
        enableColumn(voucherTable, "Account", val);
        enableColumn(voucherTable, "Subsidiary", val);
        enableColumn(voucherTable, "Nature", val);
        enableColumn(voucherTable, "Amount", val);
        enableColumn(voucherTable, "Explanation", val);
        enableColumn(voucherTable, "Type", val);
        enableColumn(voucherTable, "Bank", val);
        enableColumn(voucherTable, "Reference", val);

        print3Button.setEnabled(!val);
        print4Button.setEnabled(!val);

        if (formState == FormState.NORMAL) {
            editButton.setEnabled(val);
            deleteButton.setEnabled(val);
        }

        if (formState == FormState.ADD) {
            addButton.setEnabled(!val);
            editButton.setEnabled(!val);
            deleteButton.setEnabled(!val);
        }

        if (formState == FormState.EDIT) {
            addButton.setEnabled(!val);
        }


    }

    /**
     * Replaces the summary list with those matching the filters, using JPQL with named parameters.
     * Only transactions whose first two characters equal the form code are kept, so "CV-000123"
     * matches for CV. DISTINCT stops a summary with several matching details from appearing more
     * than once.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        vouchersummaryList.clear();

        HashMap map = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");
        // The join is added exactly when a later clause uses alias v. An account filter or search
        // text without it would leave v undefined.
        if (accountFilter.getEntity() != null || !transactionFilter.getText().isEmpty()) {
            sb.append("LEFT JOIN vs.voucherList v ");
        }
        // The code goes into the query text directly; SUBSTRING counts from 1, so characters 1 and
        // 2 are compared.
        sb.append("WHERE SUBSTRING(vs.transactionNo, 1, 2) = '").append(formFunction.toString()).append("' ");

        if (accountFilter.getEntity() != null) {
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }

        if (subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.subsidiaryID = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }

        if (!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            // The search is a contains match over the summary's number, document and remarks and
            // the details' reference and explanation: "123" becomes "%123%". The text is used as
            // typed, without trimming.
            sb.append(" OR v.reference LIKE :search ");
            sb.append(" OR v.explanation LIKE :search) ");
            map.put("search", "%" + transactionFilter.getText() + "%");
        }

        // Both date bounds are optional and inclusive.
        if (transactionFromDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate >= :fromDate ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }

        if (transactionToDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate <= :toDate ");
            map.put("toDate", transactionToDateFilter.getDate());
        }

        Query query = entityManager.createQuery(sb.toString());

        // A parameter is bound only when its clause was added, so each name in the query has a
        // value.
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }

        vouchersummaryList.addAll(query.getResultList());

    }

    /**
     * Re-links each row from the name maps, then refuses deletion when any detail is referenced by
     * another voucher, naming the first referencing transaction.
     */
    @Override
    protected boolean canDelete() {

        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        for (Voucher v : voucherList) {
            v.setAccountID(accountMap.get(v.getAccount()) == null ? null : (Account) accountMap.get(v.getAccount()));
            v.setSubsidiaryID(subsidiaryMap.get(v.getSubsidiary()) == null ? null : (Subsidiary) subsidiaryMap.get(v.getSubsidiary()));
            if (v.getVoucherList() != null && !v.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + v.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return false;
            }
        }

        return true;
    }

    /**
     * For a paid CR summary, passes it to Accounting.checkIfFullyPaid. Unlike in customSave,
     * exceptions here are only printed, so the finished save stands.
     */
    @Override
    protected void afterSave() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();

        if (formFunction == FormFunction.CR && vs.isPaid()) {
            try {
                Accounting.checkIfFullyPaid(vs);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Rejects an ADD whose document number already exists on a summary whose transaction number
     * contains the form code anywhere. In every other state it returns true. String.valueOf turns
     * a null document number into the text "null" for the comparison.
     */
    private boolean checkDocumentNo() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // The form code is placed in the SQL text; the document number goes in as parameter 1.
        List list = entityManager.createNativeQuery("Select * from vouchersummary where documentNo = ?1 AND vouchersummary.transactionNo like '%" + formFunction.toString() + "%'")
                .setParameter(1, String.valueOf(vs.getDocumentNo()))
                .getResultList();

        if (formState == FormState.ADD) {
            if (list.isEmpty()) {
                return true;
            } else {
                JOptionPane.showMessageDialog(null, "OR " + vs.getDocumentNo() + " already exists.");
                return false;
            }
        }
        return true;
    }

    /**
     * Looks, for a DR detail, for another transaction of the same form code with the same check
     * number and bank. A match shows both values and fails the save. Parameter 3 excludes the
     * current transaction, so a summary never clashes with its own check.
     */
    private boolean checkChequeNo() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        for (Voucher voucher : vs.getVoucherList()) {
            if (voucher.getNature().equals("DR")) {
                List list = entityManager.createNativeQuery("Select vouchersummary.TransactionNo  from voucher join vouchersummary on vouchersummary.TransactionNo = voucher.TransactionNo where CheckNo = ?1 and Bank = ?2 and vouchersummary.TransactionNo != ?3 and vouchersummary.transactionNo like '%" + formFunction.toString() + "%'")
                        .setParameter(1, String.valueOf(voucher.getCheckNo()))
                        .setParameter(2, String.valueOf(voucher.getBank()))
                        .setParameter(3, vs.getTransactionNo())
                        .getResultList();
                if (list.isEmpty()) {
                    return true;
                } else {
                    JOptionPane.showMessageDialog(null, "Check Number: " + voucher.getCheckNo() + "\nBank Name: " + voucher.getBank() + "\nAlready exists.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deletes the selected summary inside one transaction, after canDelete passes and the user
     * confirms. A CR deletion first clears the paid flag on summaries its DR details referenced.
     * House account entries tied to DR details are then removed, and finally the summary itself.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (vouchersummaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (canDelete()) {
            // The selected row is converted to its model index because the summary table can be
            // sorted. merge returns the managed instance that the remove below needs.
            Object o = entityManager.merge(vouchersummaryList.get(vouchersummaryTable.convertRowIndexToModel(vouchersummaryTable.getSelectedRow())));
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

                // Begin and commit wrap the paid-flag changes, the house account removals and the
                // summary removal as one unit.
                entityManager.getTransaction().begin();
                if (formFunction == FormFunction.CR) {
                    setRefernceUnpaid((Vouchersummary) o);
                }
                deleteHouseaccount((Vouchersummary) o);

                entityManager.remove(o);
                vouchersummaryList.remove(o);
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
        }
    }

    /**
     * Undoes the paid flag that customSave sets on a CR's referenced summaries. Each DR detail
     * with a reference string names a summary by primary key, and that summary is marked unpaid.
     */
    private void setRefernceUnpaid(Vouchersummary vouchersummary) {
        for (Voucher voucher : vouchersummary.getVoucherList()) {
            if (voucher.getNature().equals("DR") && voucher.getReference() != null) {
                Vouchersummary ARvs = entityManager.find(Vouchersummary.class, voucher.getReference());
                ARvs.setPaid(false);
                entityManager.persist(ARvs);
            }
        }

    }

    /**
     * Removes house account entries tied to DR details before their summary goes. For CR the entry
     * is the one customSave linked to the detail; for AR the detail's reference text is parsed as
     * a Houseaccount id. After each removal, updateStatus is called on the owning
     * Houseaccountsummary.
     */
    private void deleteHouseaccount(Vouchersummary vouchersummary) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        for (Voucher v : vouchersummary.getVoucherList()) {
            // && binds tighter than ||, so this reads: DR, and either CR with a linked entry or AR
            // with a reference. Other natures and other form functions are left alone.
            if ("DR".equals(v.getNature()) && (formFunction == FormFunction.CR && v.getHousehouseaccountID() != null || formFunction == FormFunction.AR && v.getReference() != null)) {
                int key = 0;
                if (formFunction == FormFunction.CR) {
                    Houseaccountsummary has = entityManager.find(Houseaccountsummary.class, v.getHousehouseaccountID().getAccountNo().getAccountNo());
                    entityManager.merge(has);
                    entityManager.remove(v.getHousehouseaccountID());
                    has.updateStatus();
                    continue;
                } else {
                    Houseaccount houseaccount = entityManager.find(Houseaccount.class, Long.valueOf(v.getReference()));
                    Houseaccountsummary has = entityManager.find(Houseaccountsummary.class, houseaccount.getAccountNo().getAccountNo());
                    entityManager.merge(has);
                    entityManager.remove(houseaccount);
                    has.updateStatus();
                }
            }
        }
    }

    /**
     * Created in initComponents and given to the base class; each database operation in this class
     * uses it.
     */
    private EntityManager entityManager;
    private Query vouchersummaryQuery;
    /**
     * Summaries shown in the left table; performFilter replaces its contents.
     */
    private List<Vouchersummary> vouchersummaryList;
    private Query voucherQuery;
    /**
     * Detail rows of the selected summary, bound to the grid. rowSelectionChanged rebuilds it, the
     * detail buttons append to it, and seq follows list order.
     */
    private List<Voucher> voucherList;

    private Query accountQuery;
    private List<Account> accountList;

    private Query subsidiaryQuery;
    private List<Subsidiary> subsidiaryList;

    private BindingGroup bindingGroup;

    private BaseLookup accountFilter;
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JFormattedTextField balanceField;
    private javax.swing.JComboBox bankCombo;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton computeButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JButton editButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton loadButton;
    private javax.swing.JComboBox<String> natureCombo;
    private javax.swing.JTextArea particularsField;
    private javax.swing.JComboBox paymentCombo;
    private javax.swing.JCheckBox postedField;
    private javax.swing.JButton print1Button;
    private javax.swing.JButton print2Button;
    private javax.swing.JButton print3Button;
    private javax.swing.JButton print4Button;
    private javax.swing.JTextField representativeField;
    private javax.swing.JLabel representativeLabel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel rightPanel1;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton selectAPButton;
    private javax.swing.JButton selectARButton;
    private javax.swing.JButton selectAccountButton;
    private javax.swing.JButton selectAdvancesButton;
    private BaseLookup subsidiaryFilter;
    private BaseLookup subsidiaryIDField;
    private javax.swing.JFormattedTextField termsField;
    private javax.swing.JLabel termsLabel;
    private javax.swing.JFormattedTextField totalCRField;
    private javax.swing.JFormattedTextField totalDRField;
    private com.toedter.calendar.JDateChooser transactionDateField;
    private javax.swing.JTextField transactionField;
    private javax.swing.JTextField transactionFilter;
    private com.toedter.calendar.JDateChooser transactionFromDateFilter;
    private com.toedter.calendar.JDateChooser transactionToDateFilter;
    private javax.swing.JButton viewButton;
    private javax.swing.JTable voucherTable;
    private javax.swing.JTable vouchersummaryTable;

    /**
     * Each constant's name becomes the start of transaction numbers through generateSeries, and
     * performFilter and the duplicate checks match it. performFilter compares exactly two
     * characters, so a longer name would never match its own transactions.
     */
    public enum FormFunction {

        AP,
        AR,
        CV,
        OR,
        PV,
        JV,
        CA,
        LV,
        CR,
        MV,
        CM
    }
}
