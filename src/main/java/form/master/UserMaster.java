/*
 * Builds a form that lists every User in a read-only six-column table and shows the selected row
 * in a UserPanel. It then hands the table, list, entity class, EntityManager, filter controls and
 * buttons to inherited setBase setters. initComponents must run first: it loads all User rows with
 * one JPQL query into an observable list, creates the components, and binds the list to the table
 * and the selection to the panel's entity property. The panel's own component groups are forwarded
 * to the inherited editable lists, so which user fields can change is decided inside UserPanel.
 */
package form.master;

import entity.User;
import entity.Usergroup;

import java.beans.Beans;
import java.util.Collections;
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

import panel.UserPanel;

/**
 * Master form of the program users (menu System > User Account); the user ID is typed on add
 * and the password is stored as typed, as the login compares it.
 */
public class UserMaster extends BaseMaster
{
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened from the persistence unit "PU" when the form is built; it is null in design-time
     * mode, where the query is skipped.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query result. The table binding watches it, so entities added
     * to or removed from it change the table rows.
     */
    private List<User> userList;
    private UserPanel userPanel;
    private Query userQuery;
    private JTable userTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form UserMaster
     */
    public UserMaster()
    {
        // Assigns every field used by the setBase and addBase calls that follow; before this call
        // they are all null.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(userTable);
        setBaseList(userList);
        setBaseClass(User.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // UserPanel supplies both component groups, so a new user field is registered by changing
        // the panel, not this form.
        addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(userPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder; there the database is not touched and
        // the list stays empty. At run time each form instance opens its own factory and
        // EntityManager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u");
        // All users are read once here; this class does not run the query again while the form is
        // open.
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        userPanel = new UserPanel();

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

        userTable.setName("userTable"); // NOI18N

        // READ lets data flow only from the list into the table; every column is also
        // non-editable, so user data changes only through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, userList, userTable, "userTableElements");
        // Column indexes follow this order: User ID 0, Last Name 1, First Name 2, Middle Name 3,
        // Access Group 4, Status 5.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("User ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${middleName}"));
        columnBinding.setColumnName("Middle Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Access Group");
        // Declared as Usergroup, so with no renderer set for this column JTable's default Object
        // renderer shows the Usergroup's toString() text.
        columnBinding.setColumnClass(Usergroup.class);
        columnBinding.setEditable(false);
        // Declared as Character; the inherited statusRenderer is installed on this column below.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound now so the model and its six columns exist before the renderer lookup that
        // follows.
        jTableBinding.bind();

        jScrollPane1.setViewportView(userTable);
        // The six column bindings give a count of 6, so index 5 is Status. The guard avoids
        // getColumn throwing if no columns existed. Adding or reordering columns above means
        // changing the 5.
        if (userTable.getColumnModel().getColumnCount() > 0)
        {
            userTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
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

        userPanel.setName("userPanel"); // NOI18N

        // Each time the selection changes, the selected User is set as the panel's entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, userTable, ELProperty.create("${selectedElement}"), userPanel, BeanProperty.create("entity"), "userPanelEntity");
        // With no row selected, or an unreadable selection, the panel's entity becomes null rather
        // than keeping the previous user.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table prefers 526 pixels and stretches, the filter combo is fixed at 201, and the
        // filter field prefers 252 and grows. The panel spans the full width, and the
        // zero-to-maximum gap pushes the buttons right.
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
                    .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: an 11-pixel gap, the filter row, the table (preferring 191 pixels and
        // absorbing extra height), a 9-pixel gap, the panel at its preferred height, an 18-pixel
        // gap, then the baseline-aligned buttons.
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
                .addComponent(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the collected bindings, including the selection-to-panel binding added above.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes given in the layout.
        pack();
    }
}
