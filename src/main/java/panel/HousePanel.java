/*
 * Edits one House in a Swing panel. The phase lookup, block lookup and set field are bound
 * read-write through an entity container to the current house, and a table shows the house's
 * detail rows from an observable list. setEntity puts the house into the container and copies its
 * detail list into the table's list, which the bindings then display. The add and delete buttons
 * change both that list and the house's own detail list, and persist the change through the entity
 * manager created in initComponents. A parent form calls updateButtonState on state changes, which
 * refreshes each row's Type and Class strings.
 */
package panel;

import editor.FloatEditor;

import entity.Block;
import entity.Category;
import entity.House;
import entity.Housedetails;
import entity.Type;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class HousePanel extends BasePanel {
    private JComboBox TypeCombo;
    private JButton addButton;
    private BaseLookup blockCodeField;
    private List <Block> blockList;
    private Query blockQuery;
    private List <Category> categoryList;
    private Query categoryQuery;
    private JButton deleteButton;
    /**
     * Holds the house being edited; every field binding reads and writes through it, so setting a
     * new house here repaints all bound fields at once.
     */
    private EntityContainer entityContainer;
    /**
     * Opened once per panel from the "PU" persistence unit and used by both buttons; it stays null
     * at design time.
     */
    private EntityManager entityManager;
    /**
     * Observable backing list of the table: adding to or removing from it adds or removes table
     * rows, so it must be kept in step with the house's own detail list.
     */
    private List <Housedetails> housedetailsList;
    private Query housedetailsQuery;
    private JTable housedetailsTable;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JScrollPane jScrollPane3;
    private JComboBox modelCombo;
    private JTextField sectionField;
    private BaseLookup subdivisionCodeField;
    private List <Type> typeList;
    private Query typeQuery;
    private BindingGroup bindingGroup;
    
    /**
     * Full editing mode: the lookups, set field, buttons and table are registered as editable in
     * every form state, and the CPU No column is hidden.
     */
    public HousePanel() {
        initComponents();        
        
        addBaseEditableAlways(subdivisionCodeField);
        addBaseEditableAlways(blockCodeField);
        
        addBaseEditableAlways(sectionField);
        addBaseEditableAlways(addButton);
        addBaseEditableAlways(deleteButton);
        addBaseEditableAlways(housedetailsTable);
        // Removing from the column model hides CPU No only from the view; the binding still fills
        // it, and view indices after it shift left, so Paid becomes view column 5.
        housedetailsTable.getColumnModel().removeColumn(housedetailsTable.getColumnModel().getColumn(5));
    }
    
    /**
     * Read-only variant: only the phase lookup becomes editable, and only when adding; the block
     * lookup stays disabled and the buttons are hidden. CPU No is hidden only when the title is
     * exactly "summary", so any other title keeps all seven columns.
     */
    public HousePanel(String title) {
        initComponents(); 
        
        addBaseEditableOnAdd(this.subdivisionCodeField);
        
        blockCodeField.setEnabled(false);
        
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        
        if ("summary".equals(title)) {
            housedetailsTable.getColumnModel().removeColumn(housedetailsTable.getColumnModel().getColumn(5));
        }
    }
    
    //<editor-fold defaultstate="collapsed" desc="BasePanel">
    public Object getEntity() {
        return entityContainer.getHouse();
    }

    /**
     * The cast fails for anything but a House. A null entity only clears the container's house;
     * the table list then keeps the rows it already had.
     */
    public void setEntity(Object entity) {
        entityContainer.setHouse((House) entity);
        if (entity != null) {
            // Clearing before adding replaces the rows rather than appending to the previous
            // house's rows.
            housedetailsList.clear();
            housedetailsList.addAll(((House) entity).getHousedetailsList());
        }               
    }
    
    public void refreshModelValues(EntityManager entityManager) {
    }
    //</editor-fold>
    
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // At design time no database is opened, and every query and list below falls back to null
        // or an empty list so the form can be previewed.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE condition is never true, so the query returns no rows; it only yields an empty
        // list to wrap as observable, which setEntity fills later.
        housedetailsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Housedetails h WHERE 0 = 1");
        housedetailsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(housedetailsQuery.getResultList());
        TypeCombo = new JComboBox <String> ();
        modelCombo = new JComboBox();

        blockQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Block b ");
        blockList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(blockQuery.getResultList());
        typeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Type b ");
        typeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(typeQuery.getResultList());
        categoryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Category b ");
        categoryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(categoryQuery.getResultList());
        subdivisionCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        sectionField = new JTextField();
        jScrollPane3 = new JScrollPane();
        housedetailsTable = new JTable();
        addButton = new JButton();
        deleteButton = new JButton();
        blockCodeField = new BaseLookup();

        TypeCombo.setModel(new javax.swing.DefaultComboBoxModel<String> (new String[]{"DEVOTION", "FAITH", "HOPE", "LOVE", "PEACE", " "}));
        TypeCombo.setName("TypeCombo"); // NOI18N

        modelCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"LAWN LOT", "COLUMBARIUM", "OSSUARY", "MAUSOLEUM", "GARDEN STATE"}));
        modelCombo.setName("modelCombo");

        setPreferredSize(new Dimension(500, 267));

        subdivisionCodeField.setEnabled(false);
        subdivisionCodeField.setLookupType(BaseLookup.LookupType.Subdivision);
        subdivisionCodeField.setName("subdivisionCodeField");

        // Links the lookup's entity property to the house's subdivision code in both directions;
        // the binding name lets it be looked up later in the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${house.subdivisionCode}"), subdivisionCodeField, BeanProperty.create("entity"), "subdivisionCodeFieldEntity");
        // When the house is null or its subdivision code is null or unreadable, the lookup
        // receives null instead of keeping a stale entity.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Block:");
        jLabel2.setName("jLabel2");

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Phase:");
        jLabel7.setName("jLabel7");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Set:");
        jLabel5.setName("jLabel5");

        sectionField.setEnabled(false);
        sectionField.setName("sectionField");
        // Unlike the phase binding, no null or unreadable value is set here, so with no house the
        // text field keeps the binding's default.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${house.section}"), sectionField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jScrollPane3.setName("jScrollPane3");

        housedetailsTable.setAutoCreateRowSorter(true);
        housedetailsTable.setName("housedetailsTable");
        housedetailsTable.setRowHeight(28);

        // Columns are bound in this order, and the index lookups below depend on it: 0 Lot, 1
        // Type, 2 Class, 3 Amount, 4 Unit Code, 5 CPU No, 6 Paid. Every column is marked
        // non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, housedetailsList, housedetailsTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lot}"));
        columnBinding.setColumnName("Lot");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${stringModel}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${stringType}"));
        columnBinding.setColumnName("Class");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitNo}"));
        columnBinding.setColumnName("Unit Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${cpuNo}"));
        columnBinding.setColumnName("CPU No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${fullyPaid}"));
        columnBinding.setColumnName("Paid");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Binding now creates the seven columns, so the index accesses just below find them.
        jTableBinding.bind();
        jScrollPane3.setViewportView(housedetailsTable);
        // Guards the fixed index lookups; with no columns, getColumn(3) would throw.
        if (housedetailsTable.getColumnModel().getColumnCount() > 0) {
            // Amount gets a float editor with the "#.##" pattern, plus the amount renderer, so
            // values such as 1250.5 are formatted consistently.
            housedetailsTable.getColumnModel().getColumn(3).setCellEditor(new FloatEditor("#.##"));
            housedetailsTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            // Paid holds only a checkbox, so it is kept narrow at 50 pixels and cannot be resized.
            housedetailsTable.getColumnModel().getColumn(6).setResizable(false);
            housedetailsTable.getColumnModel().getColumn(6).setPreferredWidth(50);
        }

        addButton.setText("+");
        addButton.setName("addButton");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("-");
        deleteButton.setName("deleteButton");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        blockCodeField.setEnabled(false);
        blockCodeField.setLookupType(BaseLookup.LookupType.Block);
        blockCodeField.setName("blockCodeField");
        // Same two-way link as the phase lookup, but without null handling, so the block code is
        // set to whatever entity the lookup holds.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${house.blockCode}"), blockCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subdivisionCodeField, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(blockCodeField, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sectionField, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sectionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(blockCodeField, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(subdivisionCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(addButton)
                        .addGap(18, 18, 18)
                        .addComponent(deleteButton)
                        .addContainerGap(78, Short.MAX_VALUE))))
        );

        // Forces the Phase label and phase lookup to the same height so they line up in the top
        // row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel7, subdivisionCodeField});

        // Activates the field bindings in the group; until this runs, the container's house is not
        // shown anywhere.
        bindingGroup.bind();

    }

    /**
     * Requires a house in the container, since getHouse() is dereferenced on the last line. The
     * new detail row starts with no values set.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Housedetails hd =new Housedetails();        
        // Sets the owning side of the relation so the persisted row points at the current house.
        hd.setHouseCode(entityContainer.getHouse());
        // persist only makes the instance managed; no transaction is started here, so the insert
        // waits for a later flush or commit.
        entityManager.persist(hd);
        
        // Adding to the observable list shows the row at once, and adding to the house's list
        // keeps the in-memory relation in step.
        housedetailsList.add(hd);
        entityContainer.getHouse().getHousedetailsList().add(hd);
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedRow() returns -1 when nothing is selected, and then nothing happens.
        if (housedetailsTable.getSelectedRow() > -1) {
            entityManager.getTransaction().begin();
            // The table has a row sorter, so view and list order can differ; for example, after
            // sorting by Lot, view row 0 may be list index 4. Converting the index makes the right
            // detail get deleted.
            Housedetails hd = housedetailsList.get(housedetailsTable.convertRowIndexToModel(housedetailsTable.getSelectedRow()));
            // merge returns the managed copy; that copy is what remove needs, and it is also the
            // one taken out of both lists.
            hd = entityManager.merge(hd);
            entityContainer.getHouse().getHousedetailsList().remove(hd);
            housedetailsList.remove(hd);
            entityManager.remove(hd);
            // The commit runs the delete in the transaction begun above, together with any pending
            // insert from the add button.
            entityManager.getTransaction().commit();
        }
    }
    
    //<editor-fold defaultstate="collapsed" desc="Parent Support">
    public JTable gethouseDetailsTable() {
        return housedetailsTable;
    }

    public List<Housedetails> getHouseDetailsList(){
        return housedetailsList;
    }
    
    public BindingGroup getBindingGroup(){
        return bindingGroup;
    }
    
    public void updateButtonState(String formstate) {
        // Any state other than "NORMAL" turns the flag on, which is passed with view index 5 to
        // enableColumn; a null state throws here.
        boolean nani = !formstate.equals("NORMAL");
        enableColumn(housedetailsTable, 5, nani, bindingGroup);
        rowSelectionChanged(formstate);
    }
    
    /**
     * Copies each row's related descriptions into the string properties behind the Type and Class
     * columns, so the table shows text instead of entity references.
     */
    public void rowSelectionChanged(String formState) {
        for (Housedetails hd : housedetailsList) {
            // Rows with no model or type keep their previous strings; nothing is cleared.
            if (hd.getModel() != null) {
                hd.setStringModel(hd.getModel().getTypeDesc());
            }
            if (hd.getType() != null) {
                hd.setStringType(hd.getType().getCategoryDesc());
            }
        }
    }
    
    //</editor-fold>
}
