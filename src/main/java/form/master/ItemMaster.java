/*
 * Shows, adds and edits Item records in a Swing form that is set up either for materials or for
 * expenses. The constructor builds the widgets, hands them and the shared entity manager and item
 * list to the BaseMaster parent, registers the item panel's editable fields, and then loads the
 * list once. The table shows the observable item list through a read binding. The selected row is
 * bound read-write to the panel's entity, so the panel always edits the current selection. The
 * chosen function decides which item codes are loaded and which prefix a newly added item's code
 * gets.
 */
package form.master;

import entity.Account;
import entity.Item;
import entity.Unitofmeasure;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.ItemPanel;

public class ItemMaster extends BaseMaster {

    /**
     * Chooses between the two ways the form is used: which stored items it lists, and which code
     * prefix it gives new items.
     */
    public enum FormFunction {

        MATERIALS, EXPENSE
    };
    /**
     * Set once in the constructor and read by performFilter and customSave, so one instance never
     * changes between materials and expenses.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    /**
     * The table binding and the base form both hold this same list instance, so it is refilled in
     * place and never replaced.
     */
    private List<Item> itemList;
    private ItemPanel itemPanel1;
    /**
     * Created first as an always-empty query, then replaced by a new query on every performFilter
     * call.
     */
    private Query itemQuery;
    private JTable itemTable;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * initComponents must run first because every setBase call below passes a component or list
     * that it creates. performFilter runs last because it needs the entity manager and the list to
     * exist.
     */
    public ItemMaster(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();


        // Hand the form's components to the base form
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(itemTable);
        setBaseList(itemList);
        setBaseClass(Item.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // register the panel's editable components
        addBaseEditableOnAdd(itemPanel1.getBaseEditableOnAdd());
        addBaseEditableAlways(itemPanel1.getBaseEditableAlways());

        // Loads the first page of items with no triggering event, so the base class receives null
        // as its event here.
        performFilter(null);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no entity manager, and the query and list below fall back to
        // null and an empty list.
        entityManager =
                Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0=1 condition is never true, so the bound list starts empty until
        // performFilter fills it.
        itemQuery =
                Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i WHERE 0=1");
        itemList =
                Beans.isDesignTime() ? Collections.<Item>emptyList() : ObservableCollections.observableList(itemQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        itemPanel1 = new ItemPanel();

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

        itemTable.setName("itemTable"); // NOI18N

        // READ means the table follows changes to itemList, including the clear and addAll in
        // performFilter. Nothing is written back from the table to the list.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, itemList, itemTable, "brokerTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${account}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(Account.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${buyUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);
        // Index 4 is the Status column, the fifth column bound above. The Code column is fixed at
        // 90 pixels and the Status column is capped at 70 pixels.
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            itemTable.getColumnModel().getColumn(0).setMinWidth(90);
            itemTable.getColumnModel().getColumn(0).setMaxWidth(90);
            itemTable.getColumnModel().getColumn(4).setMaxWidth(70);
            itemTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        itemPanel1.setName("itemPanel1"); // NOI18N

        // READ_WRITE keeps the table's selected Item and the panel's entity property in step in
        // both directions.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemTable, ELProperty.create("${selectedElement}"), itemPanel1, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1).addGroup(layout.createSequentialGroup().addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterButton)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)).addComponent(itemPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(filterButton).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(editButton).addComponent(addButton).addComponent(cancelButton).addComponent(deleteButton)).addContainerGap()));

        // Called after both bindings are added, so the selection-to-panel binding is live before
        // the form is packed.
        bindingGroup.bind();

        pack();
    }

    private void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Returns true with no checks, so every delete request gets past this form.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true with no checks, so every save request gets past this form.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Runs the base save step first, then gives a code only to a new record: in ADD state the
     * entity taken from the list gets generateSeries("E-") for EXPENSE or generateSeries("M-") for
     * MATERIALS. In edit state the existing code is left unchanged.
     */
    @Override
    protected void customSave() {
        super.customSave();
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.EXPENSE) {
                ((Item) fetchEntityFromList()).setItemCode(generateSeries("E-"));
            }
            if (formFunction == FormFunction.MATERIALS) {
                ((Item) fetchEntityFromList()).setItemCode(generateSeries("M-"));
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {

        new HashMap<String, String>();
        StringBuilder query = new StringBuilder();
        // Any value other than EXPENSE falls into the else branch, and with two enum values that
        // branch means MATERIALS. The % on both sides matches the letter anywhere in the code, so
        // for expenses "E-0001" matches.
        if (formFunction == FormFunction.EXPENSE) {
            query.append("SELECT i FROM Item i WHERE i.itemCode like '%E%'");
        } else {
            query.append("SELECT i FROM Item i WHERE i.itemCode like '%M%'");
        }
        // The query object is rebuilt on each call from the JPQL text above, and this only works
        // once a non-null entity manager exists.
        itemQuery = entityManager.createQuery(query.toString());
        // Refilling in place sends change events through the observable list, so the table updates
        // without being bound again.
        itemList.clear();
        itemList.addAll(itemQuery.getResultList());

        // The parent's filter step runs only after the list holds the new results, and the event
        // passes through as given, which can be null.
        super.performFilter(evt);
    }
}
