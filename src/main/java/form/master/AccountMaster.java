/*
 * Swing window that loads every Account through a JPA query into an observable list, shows it in a
 * read-only table and binds the selected row to an AccountPanel for editing. The constructor
 * builds the components and then hands the table, list, entity class, entity manager, filter
 * controls and Add/Edit/Delete/Save/Cancel buttons to BaseMaster. This class attaches no listeners
 * to those buttons and leaves their wiring to the base class. The base class calls back into
 * canDelete, canSave and customSave. Only Print and Copy are handled here: Print opens the
 * chart-of-accounts report for the selected account's head account, and Copy exports the whole
 * table to the system clipboard.
 */
package form.master;

import common.ReportLoader;

import entity.Account;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.TransferHandler;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AccountPanel;

/**
 * Master Form for Account Entity
 */
public class AccountMaster extends BaseMaster {

    /**
     * The same observable list is bound to the table and passed to setBaseList, so rows the base
     * class adds or removes show up in the table.
     */
    private List<Account> accountList;
    private AccountPanel accountPanel;
    private Query accountQuery;
    private JTable accountTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created once per form from the "PU" persistence unit and shared by the query, the base class
     * and the print report.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton printButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Constructor
     */
    public AccountMaster() {
        // Must run before the setBase calls below, because they pass on fields that initComponents
        // creates and that are null until then.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(accountTable);
        setBaseList(accountList);
        setBaseClass(Account.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel supplies two groups of fields: those editable only while adding, and those
        // editable whenever the form is in an editing state.
        addBaseEditableOnAdd(accountPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(accountPanel.getBaseEditableAlways());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();
        // In a GUI designer no database is opened, the query is skipped and the table gets an
        // empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The ordering fixes the initial row order: account number first, then head and sub
        // account.
        accountQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a order by  a.accountNo,a.headAccountID, a.subAccountID\n");
        accountList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accountQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        accountTable = new JTable();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        accountPanel = new AccountPanel();
        printButton = new JButton();
        copyButton = new JButton();
        filterButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1");

        accountTable.setName("accountTable");

        // READ keeps the table in step with the list but writes nothing back from the cells; every
        // column is also marked non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, accountList, accountTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${headAccountID.headaccountDesc}"));
        columnBinding.setColumnName("Head Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subAccountID.subaccountDesc}"));
        columnBinding.setColumnName("Sub Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountNo}"));
        columnBinding.setColumnName("Account No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountName}"));
        columnBinding.setColumnName("Account Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountType}"));
        columnBinding.setColumnName("Account Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        // Status is bound as a Character and drawn by the inherited statusRenderer set below.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away, before the group is bound, so the table's column model already holds
        // its seven columns when the Status renderer is installed; otherwise the count check would
        // skip the renderer.
        jTableBinding.bind();
        jScrollPane1.setViewportView(accountTable);
        if (accountTable.getColumnModel().getColumnCount() > 0) {
            // Index 6 is the seventh bound column, Status.
            accountTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        accountPanel.setName("accountPanel");
        // Selecting a row pushes that Account into the panel's entity property. READ_WRITE also
        // lets a new entity set on the panel flow back to the table selection.
        Binding binding21 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, accountTable, ELProperty.create("${selectedElement}"), accountPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding21);

        printButton.setMnemonic('A');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton");
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(accountPanel, -1, -1, Short.MAX_VALUE).addComponent(jScrollPane1, -1, 608, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(filterComboBox, -2, 228, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterField).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterButton)))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(printButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterComboBox, -2, -1, -2).addComponent(filterField, -2, -1, -2).addComponent(filterButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, -1, 180, Short.MAX_VALUE).addGap(3, 3, 3).addComponent(accountPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(editButton).addComponent(addButton).addComponent(cancelButton).addComponent(deleteButton).addComponent(printButton).addComponent(copyButton)).addContainerGap()));

        // Binds the selection-to-panel binding; the table binding was bound earlier and is not
        // bound again.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes worked out by the group layout.
        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Uses the selected account's head account description as the report argument, with the
        // form's own entity manager for data access.
        Account account = (Account)fetchEntityFromList();
        ReportLoader.showChartOfAccounts(account.getHeadAccountID().getHeadaccountDesc(), entityManager);
    }
    
    protected void copyToClipboard(){
        // Remembers the selected row, then selects every row, because the table's transfer handler
        // exports only selected rows.
        int row = baseTable.getSelectedRow();
        baseTable.selectAll();
        TransferHandler th = baseTable.getTransferHandler();
        // If the table has no transfer handler, nothing is copied, but the selection is still
        // restored.
        if(th != null){
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            th.exportToClipboard(baseTable, cb,TransferHandler.COPY);
        }
        // restore the previous selection, if there was one
        if (row >= 0) {
            baseTable.setRowSelectionInterval(row, row);
        } else {
            baseTable.clearSelection();
        }
    }
    
    @Override
    protected boolean canDelete() {
        // Deletion is refused, with a message, as soon as the account has one or more vouchers; an
        // unused account may be deleted.
        Account a = (Account)fetchEntityFromList();
        if (a.getVoucherList().size() > 0) {
            JOptionPane.showMessageDialog(this, "Account is being used in transactions.");            
            return false;
        }
        return true;
    }

    @Override
    protected boolean canSave() {
        // Adds no save condition of its own, so whether a save goes ahead depends only on the base
        // class's checks.
        return true;
    }

    @Override
    protected void customSave() {        
        // Only a newly added account gets a number, taken from generateSeries with the "A" prefix;
        // editing keeps the existing account number.
        if (formState == BaseForm.FormState.ADD) {
            Account account = (Account)fetchEntityFromList();
            account.setAccountNo(generateSeries("A"));
        }
    }
}
