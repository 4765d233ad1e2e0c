/*
 * Builds a form that lists every Unitofmeasure in a read-only two-column table and mirrors the
 * selected row's code and description into two text fields. It then registers the table, list,
 * entity class, EntityManager, filter controls and buttons through inherited setBase setters.
 * initComponents must run before those setters, since it loads all rows with one JPQL query into
 * an observable list and creates the components. Each text field is bound directly to one property
 * of the selected element, with no intermediate panel. The code field goes to addBaseEditableOnAdd
 * and the description field to addBaseEditableAlways.
 */
package form.master;

import entity.Unitofmeasure;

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

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Master form of the units of measure (menu Masters > Item > Unit of Measure); its fields sit in the form,
 * the code is typed on add.
 */
public class UnitofmeasureMaster extends BaseMaster
{
    private JButton addButton;
    private JButton cancelButton;
    /**
     * Shows and writes the selected row's unitOfMeasureCode; it starts disabled and is passed only
     * to addBaseEditableOnAdd.
     */
    private JTextField codeField;
    private JButton deleteButton;
    /**
     * Shows and writes the selected row's unitOfMeasureDesc; it starts disabled and is passed only
     * to addBaseEditableAlways.
     */
    private JTextField descriptionField;
    private JButton editButton;
    /**
     * Opened from the persistence unit "PU" when the form is built; it is null in design-time
     * mode, where no rows are loaded.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query result. The table binding listens to it, so list
     * additions and removals change the visible rows.
     */
    private List<Unitofmeasure> unitofmeasureList;
    private Query unitofmeasureQuery;
    private JTable unitofmeasureTable;
    private BindingGroup bindingGroup;

    /**
     * Creates new form UnitofmeasureMaster
     */
    public UnitofmeasureMaster()
    {
        // Must run first: the fields handed to every call below are assigned inside
        // initComponents.
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(unitofmeasureTable);
        setBaseList(unitofmeasureList);
        setBaseClass(Unitofmeasure.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Only the two text fields are registered here, and this class never enables them itself
        // after setting them disabled.
        addBaseEditableOnAdd(codeField);
        addBaseEditableAlways(descriptionField);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // In a GUI builder, Beans.isDesignTime() is true and no database connection is made. At
        // run time each form instance creates its own factory and EntityManager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        unitofmeasureQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Unitofmeasure u");
        // The whole table is loaded once at construction; this class never queries it again, so
        // later outside changes appear only in a newly opened form.
        unitofmeasureList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(unitofmeasureQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        unitofmeasureTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jLabel1 = new JLabel();
        codeField = new JTextField();
        jLabel2 = new JLabel();
        descriptionField = new JTextField();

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

        unitofmeasureTable.setName("unitofmeasureTable"); // NOI18N

        // READ keeps data flowing only from the list into the table; with both columns
        // non-editable, changes reach an entity only through the two text fields.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, unitofmeasureList, unitofmeasureTable, "unitofmeasureTableElements");
        // Column 0 is Code and column 1 is Description; unlike the other masters, this table has
        // no status column and no custom renderer.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitOfMeasureCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitOfMeasureDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately so that the table model and its two columns exist as soon as the
        // scroll pane shows the table.
        jTableBinding.bind();

        jScrollPane1.setViewportView(unitofmeasureTable);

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

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Disabled from the start, so nothing can be typed before a mode change elsewhere enables
        // it.
        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // READ_WRITE on selectedElement.unitOfMeasureCode: selecting a row copies its code into
        // the field. Text entered in the field is written back to that same Unitofmeasure object's
        // code.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, unitofmeasureTable, ELProperty.create("${selectedElement.unitOfMeasureCode}"), codeField, BeanProperty.create("text"), "codeFieldText");
        // When there is no selection the path is null or unreadable, so the field shows an empty
        // string instead of the last row's code.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Starts disabled for the same reason as the code field.
        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N

        // Same pattern as the code binding, targeting unitOfMeasureDesc. Both bindings share the
        // selected element, so the two fields always show the same row.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, unitofmeasureTable, ELProperty.create("${selectedElement.unitOfMeasureDesc}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
        // A missing selection clears the description to an empty string rather than leaving stale
        // text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels sit in one column and the fields in the next, so both fields start at the
        // same left edge. The code field is fixed at 120 pixels, while the description prefers 440
        // and grows with the frame. The zero-to-maximum gap keeps the buttons right-aligned.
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
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(codeField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Top to bottom: an 11-pixel gap, the filter row, the table (preferring 191 pixels and
        // taking extra height), a 9-pixel gap, the code row, the description row, an 18-pixel gap,
        // then the buttons. Each row is aligned on its text baseline.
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the two text-field bindings added to the group; the table binding was already
        // bound above.
        bindingGroup.bind();

        // Sizes the frame to the preferred widths and heights given in the layout.
        pack();
    }
}
