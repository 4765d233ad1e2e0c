/*
 * Gives a master screen for subdivision records, whose table columns are titled "Phase Code" and
 * "Phase Name". initComponents loads every Subdivision through a JPA query into an observable
 * list, binds that list read-only to the table, and binds the selected row to a SubdivisionPanel
 * for editing. The constructor then passes the widgets, list, entity class and EntityManager to
 * the BaseMaster setters; it must call initComponents first, because those fields are null until
 * then. The overrides hold the subdivision-specific rules: a subdivision that any House refers to
 * cannot be deleted, and a newly added one gets a code generated with the prefix "P-".
 */
package form.master;

import entity.House;
import entity.Subdivision;

import form.BaseForm;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;

import panel.SubdivisionPanel;

public class SubdivisionMaster extends BaseMaster
{
    /**
     * Opened from the persistence unit "PU" in initComponents, or null at design time; the list
     * query and the House lookup in canDelete both use it.
     */
    private EntityManager entityManager;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private SubdivisionPanel subdivisionPanel;
    private JTable subdivisionTable;
    /**
     * Holds the result of subdivisionQuery, wrapped as an observable list so the table binding
     * follows additions and removals; at design time it is an empty immutable list.
     */
    private List<Subdivision> subdivisionList;
    private Query subdivisionQuery;
    private BindingGroup bindingGroup;

    public SubdivisionMaster()
    {
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(subdivisionTable);
        setBaseList(subdivisionList);
        setBaseClass(Subdivision.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel reports two groups of its components, those editable only when adding and
        // those editable always, and both are registered with the base form here.
        addBaseEditableOnAdd(subdivisionPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(subdivisionPanel.getBaseEditableAlways());
    }

    /**
     * Builds the widgets, the query-backed list and two bindings, then lays out the frame. Each
     * data line checks Beans.isDesignTime() so a GUI builder can create the form without a
     * database: the EntityManager and query are then null and the list is empty.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // Each form instance creates its own EntityManagerFactory and EntityManager here.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        subdivisionQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subdivision s");
        // The query runs once, at construction, so the list is a snapshot taken when the form
        // opens and changes afterwards only through the list itself.
        subdivisionList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(subdivisionQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        subdivisionTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        subdivisionPanel = new SubdivisionPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        subdivisionTable.setName("subdivisionTable");

        // With the READ strategy the table mirrors subdivisionList but never writes back to it,
        // and both columns are marked non-editable, so the table only displays.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, subdivisionList, subdivisionTable, "subdivisionTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subdivisionCode}"));
        columnBinding.setColumnName("Phase Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subdivisionName}"));
        columnBinding.setColumnName("Phase Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(subdivisionTable);

        filterField.setName("filterField");

        filterComboBox.setName("filterComboBox");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        subdivisionPanel.setName("subdivisionPanel");

        // Links the table's selectedElement to the panel's entity property in both directions, so
        // choosing a row loads that subdivision into the panel; with no row selected, or when the
        // selection cannot be read, the panel receives null rather than keeping the previous
        // entity.
        org.jdesktop.beansbinding.Binding binding6 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, subdivisionTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), subdivisionPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subdivisionPanelEntity");
        binding6.setSourceNullValue(null);
        binding6.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding6);

        // The filter combo stays 201 pixels wide while the panel, table and filter field stretch
        // horizontally; vertically only the table's scroll pane grows beyond its default 191
        // pixels, and the button row is right-aligned.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(subdivisionPanel, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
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
                .addContainerGap())))
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subdivisionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
        );

        // Puts the selection-to-panel link into effect; the table binding was bound on its own
        // earlier, right after its columns were defined.
        bindingGroup.bind();

        pack();
    }

    /**
     * The parameter is the Subdivision entity itself, not a code string. Any matching house blocks
     * deletion, but the message names only the first one: with three dependent houses, the user
     * sees one house code.
     */
    @Override
    protected boolean canDelete()
    {
        Query query = entityManager.createQuery("SELECT h FROM House h WHERE h.subdivisionCode = :subdivisionCode");
        query.setParameter("subdivisionCode", fetchEntityFromList());
        List<House> dependencies = query.getResultList();
        if (!dependencies.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "This subdivision is being used by house: " + dependencies.get(0).getHouseCode() + " and cannot be deleted.");
            return false;
        }
        return true;
    }

    /**
     * No subdivision-specific check is made, so this form never blocks a save.
     */
    @Override
    protected boolean canSave()
    {
        return true;
    }

    /**
     * Runs the base save steps first; then, only in ADD state, it gives the entity from
     * fetchEntityFromList a code from generateSeries with the prefix "P-", so edited subdivisions
     * keep their existing code.
     */
    @Override
    protected void customSave()
    {
        super.customSave();

        if (formState == BaseForm.FormState.ADD)
        {
            ((Subdivision) fetchEntityFromList()).setSubdivisionCode(generateSeries("P-"));
        }
    }
}
