/*
 * Builds a screen for browsing and maintaining Subaccount records. It loads every subaccount
 * through JPA, ordered by subaccountno, and shows them in a table whose cells cannot be edited.
 * The Status column is narrow, fixed in size and drawn with the inherited statusRenderer. The
 * table's selected row is bound two ways to a SubaccountPanel for editing. After initComponents
 * creates the components, the constructor passes them, together with the list, entity class and
 * entity manager, to inherited BaseMaster setters. Two overridden checks complete it: canDelete
 * refuses a subaccount that accounts still refer to and tells the user why, while canSave never
 * blocks.
 */
package form.master;

import entity.Subaccount;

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

import panel.SubaccountPanel;

public class SubaccountMaster extends BaseMaster
{
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created from the persistence unit named PU. The same instance runs the subaccount query and
     * is handed to the base class through setBaseEntityManager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper over the query results. The table binding listens to this list, so list
     * additions and removals reach the table without rebinding.
     */
    private List<Subaccount> subaccountList;
    private SubaccountPanel subaccountPanel;
    private Query subaccountQuery;
    private JTable subaccountTable;
    private BindingGroup bindingGroup;
    
    /**
     * Creates new form SubaccountMaster
     */
    public SubaccountMaster() 
    {
        // Must run first, because the setters below receive fields that stay null until
        // initComponents assigns them.
        initComponents(); 
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(subaccountTable);
        setBaseList(subaccountList);
        setBaseClass(Subaccount.class);
        setBaseEntityManager(entityManager);
        
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel supplies two separate component groups, from getBaseEditableOnAdd and
        // getBaseEditableAlways, and each is registered with the base class under its own call.
        addBaseEditableOnAdd(subaccountPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(subaccountPanel.getBaseEditableAlways());
    }  

    private void initComponents() 
    {
        bindingGroup = new BindingGroup();

        // In a GUI builder Beans.isDesignTime is true, so no connection is opened. The following
        // two lines check the same flag, so the null entity manager is never used.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // ORDER BY s.subaccountno means that at load time the rows appear sorted by subaccount
        // number.
        subaccountQuery = Beans.isDesignTime() ? null :entityManager.createQuery("SELECT s FROM Subaccount s ORDER BY s.subaccountno");
        // At design time the table binds to an empty list. Otherwise the query runs once here, and
        // its results are wrapped so the binding notices later list changes.
        subaccountList = Beans.isDesignTime() ? Collections.emptyList() :ObservableCollections.observableList(subaccountQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        subaccountTable = new JTable();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        subaccountPanel = new SubaccountPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        subaccountTable.setName("subaccountTable"); // NOI18N

        // The READ strategy copies list values into the table only; this binding never writes
        // table values back to the entities.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, subaccountList, subaccountTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subaccountno}"));
        columnBinding.setColumnName("Sub Account #");
        columnBinding.setColumnClass(String.class);
        // Every column is marked not editable, so the table cannot be typed into; editing happens
        // only through the panel bound to the selected row.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subaccountDesc}"));
        columnBinding.setColumnName("Sub Account Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away because the column-model changes just below need the columns that
        // binding creates.
        jTableBinding.bind();
        jScrollPane1.setViewportView(subaccountTable);
        // The column model is filled only once the table binding has bound, so this guard skips
        // the adjustments if no columns were created. Index 2 is the third column binding, which
        // is Status.
        if (subaccountTable.getColumnModel().getColumnCount() > 0)
        {
            subaccountTable.getColumnModel().getColumn(2).setResizable(false);
            subaccountTable.getColumnModel().getColumn(2).setPreferredWidth(20);
            // statusRenderer is an inherited field, so the base class decides how each status
            // Character is drawn.
            subaccountTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        subaccountPanel.setName("subaccountPanel"); // NOI18N

        // Two-way link between the table's selected row and the panel's entity property, so
        // choosing a row loads that Subaccount into the panel.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, subaccountTable, ELProperty.create("${selectedElement}"), subaccountPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel (preferred width 477), the scroll pane and the filter field stretch with the
        // window, while the filter combo stays fixed at 228. The button group is trailing-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(subaccountPanel, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // From top to bottom: the filter row, the table (preferred height 174, growing with the
        // window), the panel at its preferred height, and then the baseline-aligned buttons,
        // separated by related-component gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subaccountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds the selection binding; without it the panel would not follow the table selection.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes worked out by the layout.
        pack();
    }       
    
    /**
     * The cast expects the fetched entity to be a Subaccount, matching
     * setBaseClass(Subaccount.class). If getAccountList holds any entries, the user is told and
     * false is returned. For example, a subaccount used by 2 accounts gives size 2 and is refused,
     * while one with an empty list returns true.
     */
    @Override
    protected boolean canDelete() {
        Subaccount subaccount = (Subaccount) fetchEntityFromList();

        if (subaccount.getAccountList().size() > 0) {
            JOptionPane.showMessageDialog(this, "Subaccount is being used in Accounts.");
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Returns true unconditionally, so this check never stops a save of a Subaccount.
     */
    @Override
    protected boolean canSave() {
        // nothing to check
        return true;
    }  
}
