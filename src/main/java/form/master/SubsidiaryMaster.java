/*
 * Gives a master screen for subsidiary records. initComponents loads every Subsidiary, ordered by
 * type and then by name, into an observable list shown read-only in a four-column table, and binds
 * the selected row to a SubsidiaryPanel. The constructor hands the widgets, list, entity class and
 * EntityManager to the BaseMaster setters after initComponents has created them. Besides the add,
 * edit, delete, save and cancel buttons, a Print button opens a report through ReportLoader using
 * the selected subsidiary's type, and a Copy button exports the whole table to the system
 * clipboard. A subsidiary that has any vouchers cannot be deleted.
 */
package form.master;

import common.ReportLoader;

import entity.Subsidiary;
import entity.Subsidiarytype;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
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
import javax.swing.TransferHandler;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SubsidiaryPanel;

public class SubsidiaryMaster extends BaseMaster
{
    /**
     * Opened from the persistence unit "PU", or null at design time; it backs the list query and
     * is passed to ReportLoader when printing.
     */
    private EntityManager entityManager;
    private JButton addButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private SubsidiaryPanel subsidiaryPanel;
    private JTable subsidiaryTable;
    /**
     * Observable wrapper around the query result, so the table binding follows additions and
     * removals; at design time it is an empty immutable list.
     */
    private List<Subsidiary> subsidiaryList;
    private Query subsidiaryQuery;
    private BindingGroup bindingGroup;
    private JButton printButton;

    public SubsidiaryMaster()
    {
        initComponents();

        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(subsidiaryTable);
        setBaseList(subsidiaryList);
        setBaseClass(Subsidiary.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel's two component groups, editable only when adding and editable always, are
        // registered with the base form here.
        addBaseEditableOnAdd(subsidiaryPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(subsidiaryPanel.getBaseEditableAlways());
    }

    /**
     * Builds the widgets, list, bindings and layout. The Beans.isDesignTime() checks let a GUI
     * builder create the form without a database, leaving the EntityManager and query null and the
     * list empty.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Ordering by subsidiaryTypeID first keeps rows of the same type together; within one type
        // they run alphabetically by name.
        subsidiaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subsidiary s ORDER BY s.subsidiaryTypeID, s.subsidiaryName");
        subsidiaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(subsidiaryQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        subsidiaryTable = new JTable();
        filterComboBox = new JComboBox();
        filterField = new JTextField();
        copyButton = new JButton();
        filterButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        subsidiaryPanel = new SubsidiaryPanel();
        printButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1");

        subsidiaryTable.setName("subsidiaryTable");

        // The READ strategy makes the table mirror the list without writing back, and every column
        // below is non-editable, so the table only displays.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, subsidiaryList, subsidiaryTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryTypeID}"));
        columnBinding.setColumnName("Subsidiary Type");
        // This column holds the Subsidiarytype entity itself, so the table's default renderer
        // shows that object's text form.
        columnBinding.setColumnClass(Subsidiarytype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryName}"));
        columnBinding.setColumnName("Subsidiary Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryCode}"));
        columnBinding.setColumnName("Reference Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(subsidiaryTable);
        // Index 3 is the status column, counting type as 0, name as 1 and code as 2. It gets a
        // narrow preferred width of 20 and the statusRenderer inherited from the base form, but
        // only when the binding has produced columns.
        if(subsidiaryTable.getColumnModel().getColumnCount()>0){
            subsidiaryTable.getColumnModel().getColumn(3).setPreferredWidth(20);
            subsidiaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }


        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        copyButton.setText("Copy");
        copyButton.setName("copyButton");
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        // Two-way link from the table's selectedElement to the panel's entity property, so
        // selecting a row shows that subsidiary in the panel.
        org.jdesktop.beansbinding.Binding binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, subsidiaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), subsidiaryPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding12);

        printButton.setMnemonic('A');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // The filter combo is fixed at 228 pixels. Print and Copy sit at the left of the button
        // row, separated from the other buttons by a gap that can grow without limit. Vertically
        // only the table's scroll pane grows beyond its default 144 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(subsidiaryPanel, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                .addComponent(jScrollPane1)
                .addGroup(layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(printButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subsidiaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton)
                .addComponent(printButton)
                .addComponent(copyButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }

    /**
     * Passes only the subsidiary type's description and the EntityManager to
     * ReportLoader.showSubsidiary. Nothing identifying this particular subsidiary is passed, so
     * the report depends on its type alone.
     */
    private void printButtonActionPerformed(ActionEvent evt)
    {
        Subsidiary subsidiary = (Subsidiary) fetchEntityFromList();
        ReportLoader.showSubsidiary(subsidiary.getSubsidiaryTypeID().getSubsidiarytypeDesc(), entityManager);
    }

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        copyToClipboard();
    }

    /**
     * Selects every row for a moment so the table's TransferHandler exports the whole table
     * instead of the current selection, then restores one row. getSelectedRow gives only the first
     * selected index, so a selection of rows 2 to 4 comes back as row 2 alone; if nothing was
     * selected (-1), the selection is cleared.
     */
    protected void copyToClipboard(){
        int row = baseTable.getSelectedRow();
        baseTable.selectAll();
        TransferHandler th = baseTable.getTransferHandler();
        // If the table has no TransferHandler, nothing is copied, but the selection is still
        // restored below.
        if (th != null)
        {
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The COPY action leaves the table's data untouched; the standard JTable handler
            // exports the selected cells as tab-separated text.
            th.exportToClipboard(baseTable, cb, TransferHandler.COPY);
        }
        // restore the selection that was active before copying
        if (row >= 0)
        {
            baseTable.setRowSelectionInterval(row, row);
        }
        else
        {
            baseTable.clearSelection();
        }
    }

    /**
     * One voucher in the subsidiary's voucher list is enough to refuse deletion, and the message
     * does not say which voucher it is.
     */
    @Override
    protected boolean canDelete()
    {
        Subsidiary s = (Subsidiary) fetchEntityFromList();
        if (s.getVoucherList().size() > 0)
        {
            JOptionPane.showMessageDialog(this, "Subsidiary is being used in transactions.");
            return false;
        }
        return true;
    }

    /**
     * No subsidiary-specific check is made, so this form never blocks a save.
     */
    @Override
    protected boolean canSave()
    {
        return true;
    }
}
