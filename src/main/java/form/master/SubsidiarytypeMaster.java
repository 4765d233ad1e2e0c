/*
 * Builds a form that lists every Subsidiarytype row in a read-only table and shows the selected
 * row in a SubsidiarytypePanel. It then hands the table, list, entity class, EntityManager, filter
 * controls and action buttons to inherited setBase setters. initComponents runs first because it
 * opens the EntityManager, loads all rows with one JPQL query into an observable list, and creates
 * every component those setters receive. Beans Binding links the parts: the list feeds the table
 * rows, and the table's selected element is pushed into the panel's entity property. The panel's
 * own component groups are forwarded to the inherited editable lists.
 */
package form.master;

import entity.Subsidiarytype;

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

import panel.SubsidiarytypePanel;

/**
 * Master form of the subsidiary types (menu Accounting > Subsidiary Type); the id is an identity column.
 */
public class SubsidiarytypeMaster extends BaseMaster
{
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened from the persistence unit named "PU" when the form is built; it stays null only in
     * design-time mode, where the query and the load are skipped as well.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query result. The table binding listens to it, so entities
     * added to or removed from this list appear in or vanish from the table without rebinding.
     */
    private List<Subsidiarytype> subsidiarytypeList;
    /**
     * Receives the selected Subsidiarytype through the entity binding, so the form itself holds no
     * per-field components.
     */
    private SubsidiarytypePanel subsidiarytypePanel;
    private Query subsidiarytypeQuery;
    private JTable subsidiarytypeTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form SubsidiarytypeMaster
     */
    public SubsidiarytypeMaster()
    {
        // Must come first: every field passed to the setBase calls below is still null until
        // initComponents assigns it.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(subsidiarytypeTable);
        // This is the same list instance the table binding reads, so changes made through it show
        // up in the table.
        setBaseList(subsidiarytypeList);
        setBaseClass(Subsidiarytype.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel decides which of its components belong to the add-only and always-editable
        // groups; this form only forwards them.
        addBaseEditableOnAdd(subsidiarytypePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(subsidiarytypePanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        // Collects the bindings so that the single bind call near the end activates the
        // selection-to-panel binding.
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder, where no database is opened and the
        // list is left empty. At run time each new form builds its own factory and EntityManager
        // for "PU".
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        subsidiarytypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subsidiarytype s");
        // All rows are read once, at construction; nothing in this class runs the query again, so
        // rows changed elsewhere show only in a newly opened form.
        subsidiarytypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(subsidiarytypeQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        subsidiarytypeTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        subsidiarytypePanel = new SubsidiarytypePanel();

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

        subsidiarytypeTable.setName("subsidiarytypeTable"); // NOI18N

        // READ lets data flow only from the list into the table, and every column below is set
        // non-editable, so the grid only displays rows.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, subsidiarytypeList, subsidiarytypeTable, "subsidiarytypeTableElements");
        // Column indexes follow the order of these addColumnBinding calls: ID is 0, Description is
        // 1, Status is 2.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryTypeID}"));
        columnBinding.setColumnName("ID");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiarytypeDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away instead of waiting for bindingGroup.bind(), because binding installs
        // the table model and creates the columns that the renderer step below looks up.
        jTableBinding.bind();

        jScrollPane1.setViewportView(subsidiarytypeTable);
        // With three column bindings the count is 3, so index 2 is the Status column and gets the
        // inherited statusRenderer. The guard avoids the ArrayIndexOutOfBoundsException getColumn
        // would throw if no columns existed. Reordering the columns above means changing the 2.
        if (subsidiarytypeTable.getColumnModel().getColumnCount() > 0)
        {
            subsidiarytypeTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        // The letters A, S, E, C, D and F are all different, so no two buttons on this form share
        // a mnemonic.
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

        subsidiarytypePanel.setName("subsidiarytypePanel"); // NOI18N

        // Each time the table selection changes, the selected Subsidiarytype is set as the panel's
        // entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, subsidiarytypeTable, ELProperty.create("${selectedElement}"), subsidiarytypePanel, BeanProperty.create("entity"), "subsidiarytypePanelEntity");
        // When no row is selected, or the selection cannot be read, the panel's entity is set to
        // null instead of keeping the previous row.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table prefers 526 pixels and widens with the frame. The filter combo stays at 201,
        // and the filter field prefers 252 and takes the extra width. The leading zero-to-maximum
        // gap pushes the buttons to the right edge.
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
                    .addComponent(subsidiarytypePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From the top: an 11-pixel gap, the filter row, the table (preferring 191 pixels and
        // taking extra height), a 9-pixel gap, the panel at its preferred height, an 18-pixel gap,
        // and the buttons aligned on their text baseline.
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
                .addComponent(subsidiarytypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the bindings collected in the group, including the selection-to-panel binding.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes set in the layout above.
        pack();
    }
}
