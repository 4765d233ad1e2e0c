/*
 * Builds an internal-frame master form for contract records, each of which carries a Word template
 * as raw bytes. During construction it opens its own entity manager and loads every Contractfile
 * row once into an observable list. It binds that list read-only to the table and binds the
 * selected row to ContractPanel. It then hands the table, list, entity manager, filter widgets,
 * buttons and editable controls to BaseMaster. The Load File button reads a chosen file into the
 * current contract. The canDelete and canSave overrides veto a delete while any account contract
 * points at the record, and a save while no template bytes are set.
 */
package form.master;

import entity.Accountcontract;
import entity.Accounttype;
import entity.Contractfile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.ContractPanel;

/**
 * Master form of the contract templates (menu Masters > Contract); the Word template is loaded from a file.
 */
public class ContractMaster extends BaseMaster
{
    private JButton addButton;
    /**
     * The same list instance goes to the table binding and to setBaseList. Because it is wrapped
     * by ObservableCollections, adding or removing elements updates the table rows without
     * rebinding.
     */
    private List<Contractfile> contractfileList;
    private ContractPanel contractPanel;
    private Query contractfileQuery;
    private JTable contractfileTable;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * This form's own persistence context, opened from the unit named PU. It runs the list query
     * and the dependency query in canDelete, and it is also handed to the base class. It is null
     * when the form is built at design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton loadFileButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Creates new form ContractMaster
     */
    public ContractMaster()
    {
        // initComponents must run first, because every setter below reads a field it creates, and
        // before that call those fields are still null.
        initComponents();

        // From here on the widgets are only handed to BaseMaster. This class attaches no listener
        // to the filter, add, save, cancel, delete or edit buttons itself.
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);

        setBaseTable(contractfileTable);
        setBaseList(contractfileList);
        setBaseClass(Contractfile.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel supplies both groups of its own controls. loadFileButton is the one control
        // from this form that joins the always-editable group, and it is not put in the add-only
        // group.
        addBaseEditableOnAdd(contractPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(contractPanel.getBaseEditableAlways());
        addBaseEditableAlways(loadFileButton);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the list stays empty. At run time the
        // query runs once, here, and its result is wrapped so the table binding sees later list
        // changes.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        contractfileQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Contractfile c");
        contractfileList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(contractfileQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        contractfileTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        contractPanel = new ContractPanel();
        loadFileButton = new JButton();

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

        contractfileTable.setName("contractfileTable"); // NOI18N

        // With the READ strategy the table only shows list values and never writes back to them.
        // Every column is also marked non-editable, so cells cannot be edited in place.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, contractfileList, contractfileTable, "contractfileTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${contractName}"));
        columnBinding.setColumnName("Contract Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The type column holds an Accounttype object rather than text. The table's default Object
        // renderer shows it through its toString().
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountTypeID}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(Accounttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(contractfileTable);
        // The guard skips the renderer while the binding has produced no columns. Index 2 is the
        // status column only because the bindings above add name (0), type (1) and status (2) in
        // that order. Reordering them means changing this index too.
        if (contractfileTable.getColumnModel().getColumnCount() > 0)
        {
            contractfileTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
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

        loadFileButton.setMnemonic('L');
        loadFileButton.setText("Load File");
        loadFileButton.setEnabled(false);
        loadFileButton.setName("loadFileButton"); // NOI18N
        // The button is created disabled, and its single listener only forwards to the file
        // chooser handler.
        loadFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadFileButtonActionPerformed(evt);
            }
        });

        contractPanel.setName("contractPanel"); // NOI18N

        // The panel's entity follows the table's selected row. With no selection the source is
        // null, and setSourceNullValue(null) passes null on to the panel instead of an unreadable
        // marker.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, contractfileTable, ELProperty.create("${selectedElement}"), contractPanel, BeanProperty.create("entity"), "contractPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table, the filter row, the button row and the panel share one column. In the button
        // row, the unbounded gap after Load File pushes the remaining five buttons to the right
        // edge.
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
                        .addComponent(loadFileButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(contractPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the table can grow vertically (default, 191, unbounded). On resize the extra height
        // goes to the table, while the panel keeps its preferred height.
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
                .addComponent(contractPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(loadFileButton))
                .addContainerGap())
        );

        // Binds the rest of the group, including the selection-to-panel binding. The table binding
        // was already bound on its own above.
        bindingGroup.bind();

        pack();
    }

    /**
     * Cancelling or closing the chooser returns without touching the contract, since
     * loadContractFile is reached only on APPROVE_OPTION. The .docx filter is simply the filter
     * the chooser starts with.
     */
    private void loadFileButtonActionPerformed(ActionEvent evt)
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Word Document (*.docx)", "docx"));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            loadContractFile(fileChooser.getSelectedFile());
        }
    }

    /**
     * Puts the content of the given template file into the selected contract.
     */
    protected void loadContractFile(File file)
    {
        // The whole file is read into memory in one call. Its bytes replace the template on the
        // entity that fetchEntityFromList returns, which must be a Contractfile for the cast to
        // succeed. No commit happens here. If an IOException occurs, the entity keeps its previous
        // bytes and the exception message is shown in a dialog.
        try
        {
            ((Contractfile) fetchEntityFromList()).setContractFile(Files.readAllBytes(file.toPath()));
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * The query matches Accountcontract rows whose contractfileID equals this entity. Any match
     * vetoes the delete, but the message names only the first account returned. For example, three
     * referencing accounts still yield one account number in the dialog.
     */
    @Override
    protected boolean canDelete()
    {
        // the accounts' contracts would be deleted with it (cascade), so refuse while any account uses it
        Query query = entityManager.createQuery("SELECT a FROM Accountcontract a WHERE a.contractfileID = :contractfile");
        query.setParameter("contractfile", fetchEntityFromList());
        List<Accountcontract> dependencies = query.getResultList();
        if (!dependencies.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "This contract is being used by Account # " + dependencies.get(0).getAccountNo().getAccountNo() + " and cannot be deleted.");
            return false;
        }
        return true;
    }

    /**
     * Only a null template blocks the save. A zero-length file read through Load File produces an
     * empty byte array, which passes this check. The dialog text comes from the entity's
     * msgValueRequired with the label Contract File.
     */
    @Override
    protected boolean canSave()
    {
        Contractfile c = (Contractfile) fetchEntityFromList();
        if (c.getContractFile() == null)
        {
            JOptionPane.showMessageDialog(this, c.msgValueRequired("Contract File"));
            return false;
        }
        return true;
    }
}
