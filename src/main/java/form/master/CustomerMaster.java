/*
 * Builds the master form for customers. It opens its own entity manager and loads every Customer
 * once into an observable list. A read-only table shows the customer number, names and status, and
 * the selected row drives CustomerPanel through a binding. Filtering and the add, edit, delete,
 * save and cancel buttons are handed to BaseMaster through setters, and this class overrides only
 * two hooks. canDelete vetoes removal while any house account summary references the customer.
 * After calling the inherited customSave, customSave drops the spouse record of a single customer
 * and gives a newly added customer a generated number.
 */
package form.master;

import entity.Customer;
import entity.Houseaccountsummary;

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

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.CustomerPanel;

/**
 * Master form of the customers (menu Masters > Customer); the number is generated on add.
 */
public class CustomerMaster extends BaseMaster
{
    private JButton addButton;
    /**
     * This one instance is shared by the table binding and setBaseList. Being observable, it makes
     * element additions and removals appear in the table.
     */
    private List<Customer> customerList;
    private CustomerPanel customerPanel;
    private Query customerQuery;
    private JTable customerTable;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created per form from the PU unit. It runs the list query, the dependency query in canDelete
     * and the spouse removal in customSave.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Creates new form CustomerMaster
     */
    public CustomerMaster()
    {
        // Must come before the setters, because they read the fields this call creates.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(customerTable);
        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Both editable groups come from the panel, and this form registers no control of its own
        // in either.
        addBaseEditableOnAdd(customerPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // At design time the manager is null and the list is empty. At run time the query runs
        // once, here.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        customerQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c");
        customerList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        customerPanel = new CustomerPanel();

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

        customerTable.setName("customerTable"); // NOI18N

        // customerID is a related object that holds the names. Columns 1 and 2 therefore reach
        // into it with nested EL paths instead of reading Customer properties directly.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, customerList, customerTable, "customerTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerNo}"));
        columnBinding.setColumnName("Customer No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerID.lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerID.firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(customerTable);
        // Status is column 3, after number (0), last name (1) and first name (2). The guard skips
        // the renderer if the binding created no columns, and the index must follow any reordering
        // of the bindings above.
        if (customerTable.getColumnModel().getColumnCount() > 0)
        {
            customerTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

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

        customerPanel.setName("customerPanel"); // NOI18N

        // Selecting a row sets the panel's entity. With no row selected the panel receives null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerTable, ELProperty.create("${selectedElement}"), customerPanel, BeanProperty.create("entity"), "customerPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A zero-minimum, unbounded gap at the start of the button row pushes the five buttons to
        // the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the table stretches vertically, so the panel and button row keep their preferred
        // heights when the frame is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the group, which also holds the table-to-panel binding.
        bindingGroup.bind();

        pack();
    }

    /**
     * Houseaccountsummary rows are matched on their customerNo field, and that field is compared
     * with the Customer entity itself, not with a number string. The message quotes, through
     * toString(), the house code of the first match only, even when several exist.
     */
    @Override
    protected boolean canDelete()
    {
        // the customer's account summaries would be deleted with it (cascade), so refuse while it has any
        Query query = entityManager.createQuery("SELECT h FROM Houseaccountsummary h WHERE h.customerNo = :customerNo");
        query.setParameter("customerNo", fetchEntityFromList());
        List<Houseaccountsummary> dependencies = query.getResultList();
        if (!dependencies.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Customer has a record with " + dependencies.get(0).getHouseCode().toString());
            return false;
        }
        return true;
    }

    @Override
    protected void customSave()
    {
        // The inherited steps run first. The spouse clean-up and numbering below then act on the
        // entity returned by fetchEntityFromList.
        super.customSave();

        Customer c = (Customer) fetchEntityFromList();
        // Civil status 'S' with a spouse attached: the spouse entity is marked for removal in this
        // entity manager and the link is cleared, so a customer changed to single keeps no spouse.
        // The null check comes first so equals is never called on a missing status. Any other
        // status, or no spouse, leaves the link as it is.
        if (c.getCustomerID().getCivilStatus() != null && c.getCustomerID().getCivilStatus().equals('S') && c.getSpouseID() != null)
        {
            entityManager.remove(c.getSpouseID());
            c.setSpouseID(null);
        }
        // Only a record in the ADD state gets a number, so editing an existing customer keeps its
        // number. generateSeries receives the prefix CUS-, and its return value becomes
        // customerNo.
        if (formState == FormState.ADD)
        {
            c.setCustomerNo(generateSeries("CUS-"));
        }
    }
}
