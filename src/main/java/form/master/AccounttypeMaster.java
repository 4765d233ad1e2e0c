/*
 * Shows every Accounttype row, ordered by its sort value, in a read-only table and edits the
 * selected row through an AccounttypePanel. initComponents opens an EntityManager on the "PU"
 * persistence unit, loads the rows into an observable list, binds that list to the table and binds
 * the table's selected element to the panel's entity property. The constructor must call
 * initComponents first, because it then passes these fields, the buttons and the panel's component
 * groups to the inherited setters. canDelete refuses removal while any Houseaccount still refers
 * to the selected type.
 */
package form.master;

import entity.Accounttype;
import entity.Houseaccount;

import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AccounttypePanel;

public class AccounttypeMaster extends BaseMaster {

    /**
     * Observable wrapper around the query result; this same instance feeds the table binding and
     * is handed to the base through setBaseList, so changes to the list reach the table rows.
     */
    private List<Accounttype> accounttypeList;
    private AccounttypePanel accounttypePanel;
    /**
     * Used only inside initComponents to load accounttypeList; it is null at design time.
     */
    private Query accounttypeQuery;
    private JTable accounttypeTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Shared by canDelete's query and the base class through setBaseEntityManager; null at design
     * time, so any use outside a running application would fail.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /** Creates new form AccounttypeMaster */
    public AccounttypeMaster() {
        // Must come first: before it runs, every field passed to the setters below is still null.
        initComponents();
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(accounttypeTable);
        setBaseList(accounttypeList);
        setBaseClass(Accounttype.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // Forwards the panel's two component groups to the matching base registrations;
        // AgentMaster registers only the getBaseEditableAlways group.
        addBaseEditableOnAdd(accounttypePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(accounttypePanel.getBaseEditableAlways());
    }
    
    /**
     * Blocks deletion of the selected type while a house account refers to it: the query compares
     * Houseaccount.accountTypeID with the entity from fetchEntityFromList, and a non-empty result
     * shows a dialog and returns false. With three referencing accounts, only the first result's
     * account number appears in the message.
     */
    @Override
    protected boolean canDelete() {
        //check if there is any house account using this kind of account type
        Query houseaccountQuery = entityManager.createQuery(
                "SELECT h FROM Houseaccount h WHERE h.accountTypeID = :accountType");
        // The entity itself is bound rather than an id, so JPA matches the accountTypeID relation
        // by that entity's key.
        houseaccountQuery.setParameter("accountType", fetchEntityFromList());
        List<Houseaccount> houseaccountList = houseaccountQuery.getResultList();
        if(!houseaccountList.isEmpty()){
            // getAccountNo on a Houseaccount returns an object whose own getAccountNo supplies the
            // number shown in the dialog.
            JOptionPane.showMessageDialog(
                    this, "This record is being used by Account # " +
                    houseaccountList.get(0).getAccountNo().getAccountNo() +
                    " and cannot be deleted.");
            return false;
        }
        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Collects the table and selection bindings so the single bindingGroup.bind() near the end
        // activates those not yet bound.
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder; there the manager, query and list
        // stay null or empty so the form can be drawn without a database. At run time each form
        // instance builds its own EntityManagerFactory from the "PU" unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // ORDER BY a.sort fixes the row order: sort values 3, 1, 2 appear in the table as 1, 2, 3.
        accounttypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Accounttype a ORDER BY a.sort");
        // observableList wraps the result so the table binding is notified when elements are added
        // or removed.
        accounttypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accounttypeQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        accounttypeTable = new JTable();
        filterField = new JTextField();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        accounttypePanel = new AccounttypePanel();
        filterComboBox = new JComboBox<>();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        accounttypeTable.setName("accounttypeTable"); // NOI18N

        // READ strategy means data flows only from list to table; both columns below are also
        // marked non-editable, so changes go through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, accounttypeList, accounttypeTable, "accounttypeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeDesc}"));
        columnBinding.setColumnName("Account Type Desc");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sort}"));
        columnBinding.setColumnName("Sort");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(accounttypeTable);
        // Widens the description column to a preferred 200 pixels; it must follow
        // jTableBinding.bind(), which creates the columns.
        accounttypeTable.getColumnModel().getColumn(0).setPreferredWidth(200);

        filterField.setName("filterField"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        accounttypePanel.setName("accounttypePanel"); // NOI18N

        // READ_WRITE ties the table's selected Accounttype to the panel's entity property, so
        // choosing a row loads it into the panel and the panel's entity is written back as the
        // selection.
        Binding selectedBinding0 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                accounttypeTable, ELProperty.create("${selectedElement}"),
                accounttypePanel, BeanProperty.create("entity"), "accounttypePanelEntity");
        // When no row is selected or selectedElement cannot be read, the panel receives null
        // instead of keeping the previous entity.
        selectedBinding0.setSourceNullValue(null);
        selectedBinding0.setSourceUnreadableValue(null);
        bindingGroup.addBinding(selectedBinding0);

        // Four fixed strings fill the combo; this combo instance is handed to the base through
        // setBaseFilterCombo.
        filterComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterComboBox.setName("filterComboBox"); // NOI18N

        // Stacks the filter row, the table, the panel and the button row; the table and panel
        // start 534 pixels wide and stretch, and the table alone starts 222 pixels tall and grows
        // vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(accounttypePanel, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(accounttypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Runs after every binding is added, activating the selection binding and any other
        // binding of the group still unbound.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes computed by the layout.
        pack();
    }// </editor-fold>                        

    
}
