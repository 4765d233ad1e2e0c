/*
 * Builds a Swing master form for Burial records, which the form labels as services. It loads every
 * Burial through its own EntityManager into an observable list, shows that list in a read-only
 * four-column table, and binds the selected row to a BurialPanel for editing. The constructor then
 * passes the table, list, entity class, entity manager, filter controls, buttons and the panel's
 * editable component groups to inherited BaseForm setters. customSave extends the inherited save
 * step by giving a newly added record a code from generateSeries("SRV-").
 */
package form.master;

import entity.Burial;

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

import panel.BurialPanel;

/**
 * Master form of the services (menu Masters > Services); the code is generated on add.
 */
public class BurialMaster extends BaseMaster
{
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One EntityManager per form instance, made from a new factory for unit PU on each
     * construction; it is null at design time in a GUI builder.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Must stay the same observable list the table is bound to, so that inserts and removals made
     * through it show up as table rows.
     */
    private List<Burial> burialList;
    private BurialPanel burialPanel;
    private Query burialQuery;
    private JTable burialTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form BurialMaster
     */
    public BurialMaster()
    {
        // Must run before the setBase calls below, since they pass the fields it creates; run any
        // later, those calls would receive nulls.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        // The list passed here is the very instance bound to burialTable, so any change made to it
        // through the base form appears in the table.
        setBaseTable(burialTable);
        setBaseList(burialList);
        setBaseClass(Burial.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Registers the panel's two component groups, one through addBaseEditableOnAdd and one
        // through addBaseEditableAlways. BurialPanel decides which components belong to each
        // group.
        addBaseEditableOnAdd(burialPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(burialPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() keeps the GUI builder from opening a database connection. At run
        // time the query loads every Burial row once, when the form is built.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        burialQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Burial b");
        // Wrapping the result in ObservableCollections lets the table binding see element inserts
        // and removals.
        burialList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(burialQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        burialTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        burialPanel = new BurialPanel();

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

        burialTable.setName("burialTable"); // NOI18N

        // The READ strategy copies list values into the table only, and the table never writes
        // back, in line with the non-editable columns.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, burialList, burialTable, "burialTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${burialCode}"));
        columnBinding.setColumnName("Service No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${burialName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        // Status is the fourth bound column, index 3, which receives the statusRenderer that
        // BaseMaster set up.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(burialTable);
        // The check skips the renderer only when the table has no columns; getColumn(3) relies on
        // the four columns bound above.
        if (burialTable.getColumnModel().getColumnCount() > 0)
        {
            burialTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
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

        burialPanel.setName("burialPanel"); // NOI18N

        // Selecting a row pushes that Burial into the panel's entity property. With no selection,
        // or an unreadable one, the panel receives null rather than keeping the previous record.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, burialTable, ELProperty.create("${selectedElement}"), burialPanel, BeanProperty.create("entity"), "burialPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Places the filter row on top, the table stretching to fill the space, the panel beneath
        // it, and the buttons right-aligned in one row at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                    .addComponent(burialPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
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
                .addComponent(burialPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the bindings held in the group, including the selection-to-panel binding;
        // before this call the panel does not follow the table.
        bindingGroup.bind();

        pack();
    }

    @Override
    protected void customSave()
    {
        // The inherited save step runs first, so whatever it does happens before any code is
        // assigned.
        super.customSave();

        // Only in FormState.ADD does the entity returned by fetchEntityFromList get a new code
        // from generateSeries("SRV-"); a service being edited keeps its existing code.
        if (formState == FormState.ADD)
        {
            ((Burial) fetchEntityFromList()).setBurialCode(generateSeries("SRV-"));
        }
    }
}
