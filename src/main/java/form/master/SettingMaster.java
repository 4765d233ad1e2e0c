/*
 * Builds a form for editing one settings row, the Setting whose settingID is 1, which holds a
 * company name, address, telephone number and start and end dates. The row appears in a read-only
 * table. Five fields below the table are bound read-write to its selected row, so typing changes
 * that Setting entity directly. Only the save, cancel and edit buttons are registered with
 * BaseMaster; there are no add, delete or filter controls. After a save, afterSave fetches row 1
 * again through the entity manager held by Variables, refreshes it and stores it there, so code
 * that reads the setting from Variables sees the saved values.
 */
package form.master;

import com.toedter.calendar.JDateChooser;

import common.Variables;

import entity.Setting;

import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
 * Edits the program's setting (the single row 1, menu Masters > System > Setting); its fields sit in the form.
 * The saved row is handed to Variables so that reports use it at once.
 */
public class SettingMaster extends BaseMaster
{
    private JTextField addressField;
    private JButton cancelButton;
    private JTextField companyNameField;
    private JButton editButton;
    private JDateChooser endDateField;
    /**
     * Created here and not taken from Variables. This separation is why afterSave has to reload
     * the row through the Variables manager after a save.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Holds the rows with settingID 1. If no such row exists the list is empty, nothing is
     * selected, and every field shows blank.
     */
    private List<Setting> settingList;
    private Query settingQuery;
    private JTable settingTable;
    private JDateChooser startDateField;
    private JTextField telephoneNoField;
    private BindingGroup bindingGroup;

    /**
     * Creates new form SettingMaster
     */
    public SettingMaster()
    {
        // Must come before the setters, because they read the fields created there.
        initComponents();

        // Unlike the customer and contract forms, no filter widgets and no add or delete buttons
        // are passed to the base class. It receives only the table, list, class, manager and three
        // buttons.
        setBaseTable(settingTable);
        setBaseList(settingList);
        setBaseClass(Setting.class);
        setBaseEntityManager(entityManager);

        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // All five fields go into the always-editable group and none into the add-only group,
        // since this form has no add button.
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(startDateField);
        addBaseEditableAlways(endDateField);

        // Only the two date choosers are also passed to setFieldProperties.
        setFieldProperties(startDateField);
        setFieldProperties(endDateField);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the list is empty. At run time the
        // single query runs here.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        settingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Setting s WHERE s.settingID = 1");
        settingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(settingQuery.getResultList());
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        settingTable = new JTable();
        editButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        companyNameField = new JTextField();
        jLabel2 = new JLabel();
        addressField = new JTextField();
        jLabel3 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel4 = new JLabel();
        startDateField = new JDateChooser();
        jLabel5 = new JLabel();
        endDateField = new JDateChooser();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        settingTable.setName("settingTable"); // NOI18N

        // Five read-only columns are added in this order: company name (0), address (1), telephone
        // (2), start date (3) and end date (4).
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, settingList, settingTable, "settingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${companyName}"));
        columnBinding.setColumnName("Company Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${address}"));
        columnBinding.setColumnName("Address");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${telephoneNo}"));
        columnBinding.setColumnName("Telephone No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${startDate}"));
        columnBinding.setColumnName("Start Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${endDate}"));
        columnBinding.setColumnName("End Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(settingTable);
        // Indexes 3 and 4 are the two date columns, and they get the inherited dateRenderer
        // instead of the table's default Date renderer. Changing the column order above requires
        // changing these indexes.
        if (settingTable.getColumnModel().getColumnCount() > 0)
        {
            settingTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            settingTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
        }

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel1.setText("Company Name:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The text fields are created disabled, like the date choosers below.
        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField"); // NOI18N

        // This binding writes typing back to the selected Setting. A null company name, or no
        // selection at all, puts an empty string in the field instead of null. The same pattern is
        // repeated for address and telephone.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settingTable, ELProperty.create("${selectedElement.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Address:");
        jLabel2.setName("jLabel2"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settingTable, ELProperty.create("${selectedElement.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Telephone No:");
        jLabel3.setName("jLabel3"); // NOI18N

        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settingTable, ELProperty.create("${selectedElement.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Start Date:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The chooser's display format comes from the inherited dateFormat string, the same one
        // used for the start date.
        startDateField.setDateFormatString(dateFormat);
        startDateField.setEnabled(false);
        startDateField.setName("startDateField"); // NOI18N

        // Date bindings set only the unreadable value. With no row selected the chooser gets null,
        // and a null date on the row also reaches the chooser as null through the default null
        // value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settingTable, ELProperty.create("${selectedElement.startDate}"), startDateField, BeanProperty.create("date"), "startDateFieldDate");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("End Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        endDateField.setDateFormatString(dateFormat);
        endDateField.setEnabled(false);
        endDateField.setName("endDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settingTable, ELProperty.create("${selectedElement.endDate}"), endDateField, BeanProperty.create("date"), "endDateFieldDate");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in one column and fields in another. Name and address stretch from a
        // preferred width of 420, the telephone field is fixed at 200, and both date choosers are
        // fixed at 157.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(companyNameField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                            .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                            .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                            .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // The table's preferred height is 60, smaller than the 191 used by the customer and
        // contract forms, though it still stretches on resize. The two date rows align on CENTER,
        // while the text rows align on BASELINE.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Activates the five field bindings collected in the group.
        bindingGroup.bind();

        pack();
    }

    /**
     * find looks up primary key 1 in the Variables manager, and the result is stored before the
     * refresh. find may return an instance already cached in that manager's persistence context,
     * holding values from before this form saved.
     */
    @Override
    protected void afterSave()
    {
        // reports and the default dates read the setting from Variables, so hand it the saved row as the database holds it
        Variables.setSetting(Variables.getEntityManager().find(Setting.class, 1));
        // refresh reloads the stored instance from the database, overwriting any cached values
        // with the saved ones. It must follow setSetting, because otherwise it would refresh
        // whatever object Variables held before.
        Variables.getEntityManager().refresh(Variables.getSetting());
    }
}
