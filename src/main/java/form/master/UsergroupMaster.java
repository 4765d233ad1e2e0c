/*
 * Edits access groups and the rights each group holds. The groups are loaded once through JPA into
 * an observable list bound to the upper table, and the selected row is bound both ways to the
 * group panel. Each selection change rebuilds a second observable list of usergroupaccess rows:
 * the group's own rows, then an unchecked row for every right it lacks. The lower table edits each
 * row's status through a checkbox converter. Saving runs the inherited save first, then persists
 * only the new rows that were checked.
 */
package form.master;

import entity.Access;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.beans.Beans;
import java.util.ArrayList;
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
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.UsergroupPanel;

/**
 * Master form of the access groups (menu Masters > System > Access Group). Below the group, one row per
 * access right: a right is granted when its usergroupaccess row has status 'A'. Rows for rights the group
 * does not have yet are shown unchecked and saved only when checked.
 */
public class UsergroupMaster extends BaseMaster
{
    /**
     * Every access right, ordered by access code. It is a plain list read once, used only as the
     * catalogue of rights to fill in when a group is selected.
     */
    private List<Access> accessList;
    private Query accessQuery;
    private JScrollPane accessScrollPane;
    private JTable accessTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Rows shown in the access table. It mixes the selected group's stored rows with unsaved rows
     * built for its missing rights. It is observable so that clearing and refilling it in
     * rowSelectionChanged reaches the READ_WRITE table binding.
     */
    private List<Usergroupaccess> usergroupaccessList;
    /**
     * Groups loaded when the form is built; observable so the READ table binding follows additions
     * and removals.
     */
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    private Query usergroupQuery;
    private JTable usergroupTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form UsergroupMaster
     */
    public UsergroupMaster()
    {
        // Must run first: every component and the entity manager passed to the base setters below
        // is created there and would still be null before it.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(usergroupTable);
        setBaseList(usergroupList);
        setBaseClass(Usergroup.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        // The access table joins the panel's always-editable components, so rights can be ticked
        // on an existing group as well as a new one.
        addBaseEditableAlways(accessTable);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // In the form designer no persistence unit is opened: the entity manager and queries stay
        // null and both lists are empty, so the layout can be shown without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        usergroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u");
        usergroupList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(usergroupQuery.getResultList());
        accessQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Access a ORDER BY a.accessCode");
        accessList = Beans.isDesignTime() ? Collections.emptyList() : accessQuery.getResultList();
        // Starts empty and is filled only by rowSelectionChanged; it is built the same way at
        // design time because it needs no database.
        usergroupaccessList = ObservableCollections.observableList(new ArrayList<Usergroupaccess>());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        usergroupTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        usergroupPanel = new UsergroupPanel();
        accessScrollPane = new JScrollPane();
        accessTable = new JTable();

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

        usergroupTable.setName("usergroupTable"); // NOI18N

        // READ only: list changes flow to the table, and the single Code column cannot be edited
        // in the grid, so group edits go through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, usergroupList, usergroupTable, "usergroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(usergroupTable);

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

        usergroupPanel.setName("usergroupPanel"); // NOI18N

        // Ties the selected group to the panel's entity property in both directions; with no row
        // selected, the null and unreadable source values hand null to the panel.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupTable, ELProperty.create("${selectedElement}"), usergroupPanel, BeanProperty.create("entity"), "usergroupPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        accessScrollPane.setName("accessScrollPane"); // NOI18N

        // Starts disabled, so rights cannot be ticked until the form enables its editable
        // components.
        accessTable.setEnabled(false);
        accessTable.setName("accessTable"); // NOI18N

        // READ_WRITE, so ticking a checkbox writes the status back into the Usergroupaccess object
        // in the list; for stored rows that is the group's own entity.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupaccessList, accessTable, "accessTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessCode}"));
        columnBinding.setColumnName("Access");
        columnBinding.setColumnClass(Access.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Granted");
        columnBinding.setColumnClass(Boolean.class);
        // Maps the one-character status to the checkbox and back. 'A' shows ticked, while 'I', any
        // other letter or null shows unticked. Ticking writes 'A' and unticking writes 'I', so a
        // row stored with some other letter becomes 'I' once it has been ticked and unticked.
        columnBinding.setConverter(new Converter<Character, Boolean>()
        {
            @Override
            public Boolean convertForward(Character value)
            {
                return value != null && value == 'A';
            }

            @Override
            public Character convertReverse(Boolean value)
            {
                return value != null && value ? 'A' : 'I';
            }
        });
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        accessScrollPane.setViewportView(accessTable);
        // Column 0 is Access and column 1 is Granted, in the order they were bound above; the
        // count check avoids asking for columns the table has not created.
        if (accessTable.getColumnModel().getColumnCount() > 0)
        {
            accessTable.getColumnModel().getColumn(0).setPreferredWidth(400);
            accessTable.getColumnModel().getColumn(1).setPreferredWidth(80);
        }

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
                    .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accessScrollPane, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE))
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
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accessScrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // The selection-to-panel binding was only added to the group and not bound on its own, so
        // this call is what makes it live.
        bindingGroup.bind();

        pack();
    }

    @Override
    protected void rowSelectionChanged()
    {
        // Cleared first so rows of the previously selected group never remain; when nothing is
        // selected the list stays empty.
        usergroupaccessList.clear();
        Usergroup g = (Usergroup) fetchEntityFromList();
        if (g != null)
        {
            // the group's own rows, then an unchecked row for every right it does not have yet
            List<Access> present = new ArrayList<Access>();
            // A group with no rows yet may return a null list; then every right is added below as
            // a new unchecked row.
            if (g.getUsergroupaccessList() != null)
            {
                for (Usergroupaccess uga : g.getUsergroupaccessList())
                {
                    usergroupaccessList.add(uga);
                    // Records which rights are already covered; the contains check below relies on
                    // Access equality and scans this list once per right.
                    present.add(uga.getAccessCode());
                }
            }
            for (Access a : accessList)
            {
                // Example: with rights X, Y and Z and the group holding only Y, the table shows
                // Y's stored row, then new rows for X and Z with status 'I'. These new rows have
                // no ID and are not persisted here.
                if (!present.contains(a))
                {
                    Usergroupaccess uga = new Usergroupaccess();
                    uga.setGroupCode(g);
                    uga.setAccessCode(a);
                    uga.setStatus('I');
                    usergroupaccessList.add(uga);
                }
            }
        }
        // Runs only after the list is rebuilt, so the inherited handling sees the new rows.
        super.rowSelectionChanged();
    }

    @Override
    protected void customSave()
    {
        // The inherited save runs before the rights are handled, and the rights are attached to
        // the group that is selected at that point.
        super.customSave();

        Usergroup g = (Usergroup) fetchEntityFromList();
        // A group with no rights may have a null collection; it is created here so that new rows
        // can be attached to it.
        if (g.getUsergroupaccessList() == null)
        {
            g.setUsergroupaccessList(new ArrayList<Usergroupaccess>());
        }
        for (Usergroupaccess uga : usergroupaccessList)
        {
            // Only rows that have no ID and are ticked are persisted, so unticked new rows are
            // dropped. Rows that have an ID are not persisted again; the table binding has already
            // written their status into those same objects.
            if (uga.getUsergroupAccessID() == null && uga.getStatus() == 'A')
            {
                entityManager.persist(uga);
                // Also added to the group's collection, so the in-memory group lists the new right
                // when rowSelectionChanged reads getUsergroupaccessList again.
                g.getUsergroupaccessList().add(uga);
            }
        }
    }
}
