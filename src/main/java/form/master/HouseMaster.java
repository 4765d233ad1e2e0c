/*
 * Maintains House records in an internal frame: every House loaded through JPA is listed read-only
 * in a table, and the selected row is bound to a HousePanel editor. The constructor hands the
 * table, list, buttons and entity manager to BaseMaster, which drives add, edit, save and delete
 * through the hooks overridden here. The panel's detail rows (Housedetails) are edited with
 * auto-complete combos, and customSave turns their text back into Type and Category entities
 * through typeMap and categoryMap. customEdit records each lot's amount in hList, and on an edit
 * save customSave persists a History row for each lot whose amount differs from that record.
 * performDelete removes the detail rows and then the house in one transaction.
 */
package form.master;

import common.LoginInfo;

import control.Java2sAutoComboBox;

import entity.Category;
import entity.History;
import entity.House;
import entity.Housedetails;
import entity.Type;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.HistoryDialog;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.EntityContainer;
import panel.HousePanel;

public class HouseMaster extends BaseMaster {

    /**
     * History snapshots, one per detail row of the house being edited, each holding the amount
     * before editing; rebuilt by customEdit and read by customSave only in EDIT state.
     */
    List<History> hList = new ArrayList<History>();
    /**
     * Maps a Type description to its Type entity; filled once in the constructor. With duplicate
     * descriptions the last one loaded wins, and any text with no key gives null at save.
     */
    HashMap typeMap = new HashMap();
    /**
     * Maps a Category description to its Category entity in the same way as typeMap, with the same
     * last-wins and null-on-miss behaviour.
     */
    HashMap categoryMap = new HashMap();
    private JButton addButton;
    private JButton cancelButton;
    private List<Category> categoryList;
    private Query categoryQuery;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private List<House> houseList;
    private HousePanel housePanel;
    private Query houseQuery;
    private JTable houseTable;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private List<Type> typeList;
    private Query typeQuery;
    private JButton viewButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first because it creates every field registered below; the Type and
     * Category lists it loads are also what the combos are built from.
     */
    public HouseMaster() {
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(houseTable);
        setBaseList(houseList);
        setBaseClass(House.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        setBasePrintButton(copyButton);

        addBaseEditableOnAdd(housePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(housePanel.getBaseEditableAlways());

        setBaseBindingGroup(housePanel.getBindingGroup());
        List<String> type = new ArrayList<String>();
        // The blank first entry lets a cell be cleared; "" is never put in typeMap, so a blank
        // cell saves as a null Type.
        type.add("");
        for (Type a : typeList) {
            type.add(a.getTypeDesc());
            typeMap.put(a.getTypeDesc(), a);
        }
        Java2sAutoComboBox typeCombo = new Java2sAutoComboBox(type);
        typeCombo.setStrict(false);
        // Column index 1 of the panel's detail table gets the Type combo; if the panel's columns
        // are reordered, this editor lands on the wrong column.
        housePanel.gethouseDetailsTable().getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(typeCombo));

        // Built like the Type list: a blank entry first, then one entry per Category, recorded in
        // categoryMap for lookup at save.
        List<String> category = new ArrayList<String>();
        category.add("");
        for (Category c : categoryList) {
            category.add(c.getCategoryDesc());
            categoryMap.put(c.getCategoryDesc(), c);
        }
        Java2sAutoComboBox categoryCombo = new Java2sAutoComboBox(category);
        categoryCombo.setStrict(false);
        // Column index 2 gets the Category combo, so its values are looked up in categoryMap at
        // save.
        housePanel.gethouseDetailsTable().getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(categoryCombo));
    }

    /**
     * At design time, as in a GUI builder, no database is touched and the lists are empty; at run
     * time the House, Type and Category lists are loaded once and not requeried here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each HouseMaster creates its own EntityManagerFactory from the "PU" persistence unit,
        // and one EntityManager shared by every query, persist and remove in this frame.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        houseQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM House h");
        // The observable wrapper lets the table binding see rows added to or removed from
        // houseList, as performDelete relies on.
        houseList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(houseQuery.getResultList());
        entityContainer = new EntityContainer();
        typeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Type b ");
        typeList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(typeQuery.getResultList());
        categoryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Category b ");
        categoryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(categoryQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        houseTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        housePanel = new HousePanel();
        copyButton = new JButton();
        viewButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(573, 628));
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formComponentsActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        houseTable.setName("houseTable"); // NOI18N

        // READ strategy: values flow only from houseList to the table, and all three columns are
        // read-only, so editing happens solely in housePanel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, houseList, houseTable, "houseTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subdivisionCode.subdivisionName}"));
        columnBinding.setColumnName("Phase");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${blockCode.blockName}"));
        columnBinding.setColumnName("Block");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${section}"));
        columnBinding.setColumnName("Set");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // A null or unreadable property, such as a house with no block, shows as an empty cell
        // instead of failing.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(houseTable);

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        housePanel.setName("housePanel"); // NOI18N

        // READ_WRITE link between the table's selected House and the panel's entity: selecting a
        // row loads that House into the panel, and a new panel entity flows back to the table's
        // selection. It goes live when bindingGroup.bind() runs below.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, houseTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), housePanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "housePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        viewButton.setMnemonic('A');
        viewButton.setText("History");
        viewButton.setName("viewButton"); // NOI18N
        viewButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                historyButtonActionPerformed(evt);
            }
        });

        // Layout from top to bottom: the filter row, the house table (stretches), the detail panel
        // (fixed 284 high), then the button row aligned right with History pushed to the left.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(viewButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(housePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE))
                .addContainerGap())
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
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(housePanel, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(copyButton)
                    .addComponent(viewButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }

    /**
     * The source house is read before super.performAdd, while the selection still points at it.
     * Only block and subdivision are copied to the new house. Calling the superclass method skips
     * this class's performAdd override, so entityContainer is not given the copy.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        House oldHouse = (House) fetchEntityFromList();
        House newHouse = (House) super.performAdd(evt);
        newHouse.setBlockCode(oldHouse.getBlockCode());
        newHouse.setSubdivisionCode(oldHouse.getSubdivisionCode());
        housePanel.setEntity(newHouse);

    }

    private void formComponentsActionPerformed(ActionEvent evt) {
    }

    /**
     * Does nothing without a selected row; the view index is converted to a model index because
     * the table's visible order may differ from houseList.
     */
    private void historyButtonActionPerformed(ActionEvent evt) {
        if (houseTable.getSelectedRow() != -1) {
            House house = houseList.get(houseTable.convertRowIndexToModel(houseTable.getSelectedRow()));
            HistoryDialog historyDialog = new HistoryDialog(null, house.getHouseCode(), entityManager);
            historyDialog.loadData();
            Point p = viewButton.getLocationOnScreen();
            // Places the dialog right of and above the button: for a button at (100, 500) and a
            // 400x300 dialog, the dialog goes to (500, 200).
            p.move(p.x + historyDialog.getWidth(), p.y - historyDialog.getHeight());
            historyDialog.setLocation(p);
            historyDialog.setVisible(true);
        }
    }

    /**
     * Always true, so BaseMaster is never blocked from deleting here.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Always true, so BaseMaster is never blocked from saving here; no field checks run in this
     * class.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Besides the base behaviour, passes the new house to entityContainer; the copy path does not
     * go through here.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        House house = (House) super.performAdd(evt);
        entityContainer.setHouse(house);
        return house;
    }

    /**
     * The panel reloads its model values from the shared entity manager before the base class
     * switches the form into edit mode.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        housePanel.refreshModelValues(entityManager);
        super.performEdit(evt);
    }

    /**
     * Resolves each detail's combo text to an entity: the Type combo text goes to setModel and the
     * Category combo text goes to setType. Text matching no description stores null, then every
     * detail row in the panel is persisted.
     */
    @Override
    protected void customSave() {
        super.customSave();
        for (Housedetails hd : housePanel.getHouseDetailsList()) {
            hd.setModel((Type) typeMap.get(hd.getStringModel()));
            hd.setType((Category) categoryMap.get(hd.getStringType()));
            entityManager.persist(hd);
        }
        // A new house gets its code from generateSeries with the "BL-" prefix, set on the entity
        // found by fetchEntityFromList.
        if (formState == FormState.ADD) {
            ((House) fetchEntityFromList()).setHouseCode(generateSeries("BL-"));
        }
        // Compares every snapshot with every current detail by lot, so the cost grows as snapshots
        // times details. Example: lot L1 recorded at 1000 and saved at 1200 persists a History
        // with previous 1000, current 1200, type 'X' and the current time; an unchanged amount
        // writes nothing.
        if (formState == FormState.EDIT) {
            House house = houseList.get(houseTable.convertRowIndexToModel(houseTable.getSelectedRow()));
            house.setEdited(true);
            for (History h : hList) {
                for (Housedetails hd : house.getHousedetailsList()) {
                    if (h.getLot().equals(hd.getLot())) {
                        // The recorded amount is unboxed to float so both sides are compared as
                        // floats.
                        if (hd.getAmount() != h.getPreviousAmount().floatValue()) {
                            h.setCurrentAmount(hd.getAmount());
                            h.setCreatedDate(new Date());
                            h.setType('X');
                            entityManager.persist(h);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void beforeSave() {
        House house = (House) fetchEntityFromList();
        if (formState == FormState.ADD) {
        }
    }

    /**
     * The panel's detail list is cleared first so rows of the previously selected house never
     * remain. Description strings are then filled from the linked entities so the combo cells show
     * text. super.rowSelectionChanged runs even when nothing is selected.
     */
    @Override
    protected void rowSelectionChanged() {
        housePanel.getHouseDetailsList().clear();
        House h = (House) fetchEntityFromList();
        if (houseTable.getSelectedRow() > -1) {
            if (h.getHousedetailsList() != null) {
                housePanel.getHouseDetailsList().addAll(h.getHousedetailsList());
                for (Housedetails hd : h.getHousedetailsList()) {
                    if (hd.getModel() != null) {
                        hd.setStringModel(hd.getModel().getTypeDesc());
                    }
                    if (hd.getType() != null) {
                        hd.setStringType(hd.getType().getCategoryDesc());
                    }
                }
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Every detail column is first enabled, then locked again only when a row is selected and the
     * form is in NORMAL state; with no selection, or in ADD or EDIT, the columns stay editable.
     */
    @Override
    protected void updateButtonState() {
        enableColumn(housePanel.gethouseDetailsTable(), "Lot", true);
        enableColumn(housePanel.gethouseDetailsTable(), "Class", true);
        enableColumn(housePanel.gethouseDetailsTable(), "Type", true);
        enableColumn(housePanel.gethouseDetailsTable(), "Amount", true);
        enableColumn(housePanel.gethouseDetailsTable(), "Unit Code", true);
        if (houseTable.getSelectedRow() != -1) {
            House h = (House) fetchEntityFromList();
            if (formState == FormState.NORMAL) {
                enableColumn(housePanel.gethouseDetailsTable(), "Lot", false);
                enableColumn(housePanel.gethouseDetailsTable(), "Class" ,false);
                enableColumn(housePanel.gethouseDetailsTable(), "Type" ,false);
                enableColumn(housePanel.gethouseDetailsTable(), "Amount" ,false);
                enableColumn(housePanel.gethouseDetailsTable(), "Unit Code" ,false);
            }
        }
    }

    /**
     * hList is cleared first so snapshots from an earlier edit never produce history. Each
     * snapshot stores the logged-in user's code as creator and is taken from the house at the
     * selected model row.
     */
    @Override
    protected void customEdit() {
        House house = houseList.get(houseTable.convertRowIndexToModel(houseTable.getSelectedRow()));
        hList.clear();
        // remember the current amounts so changed ones can be written to history on save
        for (Housedetails hd : house.getHousedetailsList()) {
            History h = new History();
            h.setHouseCode(house.getHouseCode());
            h.setLot(hd.getLot());
            h.setPreviousAmount(hd.getAmount());
            h.setCreatedID(LoginInfo.getUser().getUserCode());
            hList.add(h);
        }
    }

    /**
     * Details are taken from the panel's list, which rowSelectionChanged filled from the selected
     * house. Index 0 is removed until the list is empty, which avoids changing a list while
     * iterating it. merge returns a managed instance, since remove needs one.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        House house = houseList.get(houseTable.convertRowIndexToModel(houseTable.getSelectedRow()));
        entityManager.getTransaction().begin();
        while (!housePanel.getHouseDetailsList().isEmpty()) {
            Housedetails housedetails = housePanel.getHouseDetailsList().get(0);
            housePanel.getHouseDetailsList().remove(housedetails);
            entityManager.remove(entityManager.merge(housedetails));
            // Also drops the row from the house's own collection, so the house no longer holds
            // rows already deleted.
            house.getHousedetailsList().remove(housedetails);
        }
        // Removing from the observable houseList takes the row out of the table before the house
        // itself is deleted and the transaction committed.
        houseList.remove(house);
        entityManager.remove(entityManager.merge(house));
        entityManager.getTransaction().commit();
        JOptionPane.showMessageDialog(this, "Record deleted.");
    }
}
