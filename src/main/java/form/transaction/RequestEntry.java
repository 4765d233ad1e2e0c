/*
 * A Swing form for request summaries and their request detail lines, backed by one JPA entity
 * manager and Beans Binding. The left side holds a filter panel and a summary table bound to
 * requestsummaryList; performFilter refills that list from a JPQL query. The right side shows
 * header fields bound to the table's selected element and a detail table bound to requestList,
 * which rowSelectionChanged rebuilds from the selected summary's request list. The constructor
 * hands the widgets to BaseTransaction, which drives add, edit, save, cancel and delete and calls
 * back into the overridden hooks here. Approve moves a summary from status 'N' to 'A', and Cancel
 * PR moves it from 'A' to 'C'; each commits or rolls back the transaction that performEdit leaves
 * open.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Request;
import entity.Requestsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Supplies the concrete widgets, entity types and hook overrides that the BaseTransaction workflow
 * runs against.
 */
public class RequestEntry extends BaseTransaction {

    /**
     * initComponents must run before the setBase calls, because those calls pass the fields it
     * creates; without it every registered widget would be null.
     */
    public RequestEntry() {
        initComponents();
        // The base class uses the filter button, summary table, bound list, entity class, entity
        // manager and binding group to load, select and persist Requestsummary rows.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(requestsummaryList);
        setBaseClass(Requestsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        // Registering the buttons lets the base enable and disable them as the form state changes;
        // updateButtonState below then adjusts them by status and rights.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);

        // customerCodeField is editable on add mode only
        addBaseEditableOnAdd(customerCodeField);
        //requestNoField must remain uneditable all the time
        //preparedByField must remain uneditable all the time
        //requestDateField must remain uneditable all the time

        //dateNeededField must be added here so it can can editable in add/edit mode
        addBaseEditableAlways(dateNeededField);


        //These fields must be added here so it can can editable in add/edit mode
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        // The base applies its own setup to the two filter date choosers; they are plain filters
        // and are not bound to any entity property.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Hidden after the layout is built; GroupLayout ignores invisible components by default,
        // so Add Item and Delete Detail close up to the right.
        addOrderButton.setVisible(false);


    }

    /**
     * Creates the entity manager, the queries and the observable lists, then binds the tables and
     * header fields, builds three GroupLayouts and packs the frame. Each data object falls back to
     * null or an empty list at design time, so a GUI builder can render the form without a
     * database.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each form instance builds its own factory and manager from the persistence unit "PU",
        // and every handler in this class shares that one manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so the form opens with an empty list; performFilter
        // later replaces this query and fills the same list.
        requestsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 = 1");
        // The result is wrapped in an observable list so the JTableBinding sees later clear, add
        // and addAll calls and updates the table without rebinding.
        requestsummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestsummaryQuery.getResultList());
        requestQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Request r WHERE 0 = 1");
        requestList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        preparedByField = new BaseLookup();
        requestNoField = new JTextField();
        requestDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane3 = new JScrollPane();
        requestTable = new JTable();
        addDetailButton = new JButton();
        deleteDetailButton = new JButton();
        customerCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        printButton = new JButton();
        dateNeededField = new JDateChooser();
        jLabel14 = new JLabel();
        addOrderButton = new JButton();
        approveButton = new JButton();
        closeButton = new JButton();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();
        customerCodeFilter = new BaseLookup();
        jLabel6 = new JLabel();

        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter, view row indices can differ from model indices after the user sorts;
        // deleteDetailButtonActionPerformed converts them before indexing requestList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The binding is READ_WRITE, but every column is marked non-editable, so the summary table
        // serves only for selection and display.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("RS No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${project.projectName}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        // Status is a single character ('N', 'A' or 'C' in the handlers below) and is drawn by the
        // inherited statusRenderer.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The indexes match the four column bindings above: 0 RS No, 1 Project, 2 Date, 3 Status.
        // The renderers are inherited fields, and the guard skips this when no columns exist.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(20);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(20);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Header fields follow summaryTable.selectedElement, so changing the selection repaints
        // them. A null source value clears the lookup when nothing is selected.
        org.jdesktop.beansbinding.Binding binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        requestNoField.setEnabled(false);
        requestNoField.setName("requestNoField"); // NOI18N

        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestNo}"), requestNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "requestNoFieldText");
        // Text fields get an empty string rather than null when no row is selected or the property
        // is unreadable.
        binding12.setSourceNullValue("");
        binding12.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding12);

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setEnabled(false);
        requestDateField.setName("requestDateField"); // NOI18N

        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestDate}"), requestDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "requestDateFieldDate");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Request #:");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Request Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // The detail table also sorts, so selectRow and selection reads on it work with view
        // indices.
        requestTable.setAutoCreateRowSorter(true);
        requestTable.setName("requestTable"); // NOI18N

        // Detail rows come from requestList. Only the Requested Quantity column has no
        // setEditable(false) call, so it is the one left editable; Item and Ordered Quantity are
        // read-only.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestList, requestTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestedQty}"));
        columnBinding.setColumnName("Requested Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ordered}"));
        columnBinding.setColumnName("Ordered Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Null and unreadable source values pass through as null, so an empty list or a detail
        // with a missing property shows blank cells.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(requestTable);
        if (requestTable.getColumnModel().getColumnCount() > 0) {
            // The item column gets a fixed preferred width of 200 and cannot be resized by
            // dragging.
            requestTable.getColumnModel().getColumn(0).setResizable(false);
            requestTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        }

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton");
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton");
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // The field starts disabled; the constructor registers it with addBaseEditableOnAdd, so
        // the base enables it only while adding a new summary.
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Project);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The lookup is bound to the selected summary's project property, and performFilter
        // filters on the same property.
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.project}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesOrderNoFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Project:");
        jLabel2.setName("jLabel2"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Disabled until the base enables it; it is registered with addBaseEditableAlways, so it
        // can be edited in both add and edit mode.
        dateNeededField.setDateFormatString(dateFormat);
        dateNeededField.setEnabled(false);
        dateNeededField.setName("dateNeededField"); // NOI18N

        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.dateNeeded}"), dateNeededField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateNeededFieldDate");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        jLabel14.setText("Date Needed:");
        jLabel14.setName("jLabel14"); // NOI18N

        addOrderButton.setMnemonic('E');
        addOrderButton.setLabel("Add Estimate");
        addOrderButton.setName("addOrderButton");
        addOrderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addOrderButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('v');
        closeButton.setText("Cancel PR");
        closeButton.setName("closeButton");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The detail panel stacks, top to bottom: the header fields in two columns, the action
        // button row, a separator, the detail table and the detail buttons aligned right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addOrderButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jSeparator1, GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(closeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(requestNoField))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(34, 34, 34)
                                .addComponent(jLabel12)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(requestDateField, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel14)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateNeededField, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)))))
                .addGap(6, 6, 6))
        );
        // Only the detail scroll pane grows vertically without limit (436 preferred), so extra
        // height goes to the detail table.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(requestNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(requestDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateNeededField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton)
                    .addComponent(approveButton)
                    .addComponent(closeButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                    .addComponent(deleteDetailButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addDetailButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addOrderButton))
                .addContainerGap())
        );

        // Linked components share one height, so the request number, date chooser, labels and
        // lookups line up row by row.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {requestDateField, requestNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel2});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Project);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel6.setText("Project:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The filter panel holds the project lookup on its own row, with the date range, search
        // text and Load button beneath it.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(searchFilter, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 28, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        // The filter panel and summary table stack on the left at a shared width; the detail panel
        // fills the right and spans the full height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 718, Short.MAX_VALUE)
        );

        // Starts every binding in the group, including the header field bindings, which were only
        // added and not yet bound individually.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * Opens the item picker and appends one detail per chosen item to the selected summary, with
     * requested quantity 1. The summary comes from fetchEntityFromList, so a summary row must be
     * selected; the base registers this button as editable, which ties it to add and edit mode.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

        // open item dialog
        ItemDialog itemDialog = new ItemDialog(null, "MATERIALS", getBaseEntityManager());

        Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog with its right edge on the button's right edge and its bottom 5 px
        // above the button. For example, a 100 px button at (600, 500) and a 400 by 300 dialog
        // give (600 - 400 + 100, 500 - 300 - 5) = (300, 195).
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // append items
        for (int i = 0; itemDialog.getPrimaryKeyList() != null && i < itemDialog.getPrimaryKeyList().size(); i++) {
            // Refreshing after find reloads the item from the database, so a price changed
            // elsewhere is used instead of the copy cached in this entity manager.
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            entityManager.refresh(item);

            //create request and link to parent
            Request request = new Request();
            // Both sides of the relationship are set: the detail points to its summary, and the
            // summary's own list gains the detail. canDelete and customSave later walk that list.
            request.setRequestNo(requestsummary);
            request.setRequestedQty(Double.valueOf(1));
            requestsummary.getRequestList().add(request);

            //link item to request
            request.setItemCode(item);

            //transfer price if defined
            if (item.getSellingPrice() != null) {
                // The price is copied only when the item has a selling price; otherwise the detail
                // keeps whatever price a new Request starts with.
                request.setPrice(item.getSellingPrice());
            }

            // Adding to the observable list shows the row at once. The new last row is selected,
            // and column 1 (Requested Quantity, the editable one) gets focus for typing.
            requestList.add(request);
            selectRow(requestTable, requestList.size() - 1);

            // set focus
            requestTable.requestFocusInWindow();
            requestTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes every selected detail but always leaves at least one row in the table, so a summary
     * keeps one detail.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // get all selected rows
        List<Request> list = new ArrayList<Request>();
        // The selected details are copied into a list first. Removing rows while reading view
        // indices would shift the later indices, and convertRowIndexToModel maps each sorted view
        // row back to its position in requestList.
        for (int i = 0; i < requestTable.getSelectedRows().length; i++) {
            list.add(requestList.get(requestTable.convertRowIndexToModel(requestTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // The row count is checked again for each selected detail. With 3 rows all selected,
            // the first two are removed, and the third shows the message instead of being deleted.
            if (requestTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                //delete detail
                Request request = list.get(i);
                request.setQuantity(Double.valueOf(0));
                // The detail leaves the bound list, so its table row disappears, and the entity
                // manager marks it for removal; it is then taken out of the parent's list so the
                // summary no longer refers to it.
                requestList.remove(request);
                entityManager.remove(request);

                //delete link from parent
                Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
                requestsummary.getRequestList().remove(request);

                // After each removal the last remaining row is selected, and focus moves to column
                // 2 (Ordered Quantity).
                selectRow(requestTable, requestList.size() - 1);

                // set focus
                requestTable.requestFocusInWindow();
                requestTable.setColumnSelectionInterval(2, 2);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * The report is looked up by the selected summary's request number through the shared entity
     * manager; report errors show as a message instead of propagating.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

        try {
            ReportLoader.showRequest(requestsummary.getRequestNo(), entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    private void addOrderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addOrderButtonActionPerformed
    }//GEN-LAST:event_addOrderButtonActionPerformed

    /**
     * The inherited performEdit overload returns true when the selected summary can be edited.
     * Each branch below ends by committing or rolling back, so it relies on that call having begun
     * a transaction.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

            // Only a summary in status 'N' is approved. Any other status, including 'C', gets the
            // already approved message and the transaction is rolled back, with nothing changed.
            if (requestsummary.getStatus() == 'N') {
                requestsummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, so the approver reference
                // belongs to this entity manager's persistence context.
                requestsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                requestsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, requestsummary.getRequestNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Re-running the selection hook refreshes the summary from the database and
            // recalculates the buttons for the new status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Moves an approved summary to status 'C' using the same edit, then commit or rollback,
     * pattern as approve.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            Requestsummary requestSummary = (Requestsummary) fetchEntityFromList();

            // Only status 'A' can be cancelled. A summary still in 'N', or one already 'C', shows
            // the already closed message and the transaction is rolled back.
            if (requestSummary.getStatus() == 'A') {
                requestSummary.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, requestSummary.getRequestNo() + " has been cancelled.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already closed.");
                entityManager.getTransaction().rollback();
            }

            // The status changes shown by the table and the button state come from this call, as
            // they do after approve.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_closeButtonActionPerformed

    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
    }//GEN-LAST:event_addButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    }//GEN-LAST:event_saveButtonActionPerformed

    //this method will be called during delete confirmation
    @Override
    protected boolean canDelete() {
        // The summary is refused on the first detail that has any purchasing or transfer records.
        // A summary with no details passes and returns true.
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        for (Request request : requestsummary.getRequestList()) {
            if (!(request.getPurchasingList().isEmpty())) {
                JOptionPane.showMessageDialog(this, "Cannot delete due to dependencies in detail.");
                return false;
            }
            if (!(request.getTransferList().isEmpty())) {
                JOptionPane.showMessageDialog(this, "Cannot delete due to dependencies in detail.");
                return false;
            }
        }
        return true;
    }

    // this will be called whenever there is a change in the table selection
    @Override
    protected void rowSelectionChanged() {
        //to perform udpating of detail information
        if (formState == BaseForm.FormState.NORMAL) {
            // The refresh happens only in NORMAL state, because refresh overwrites the managed
            // entity with database values and would discard unsaved changes made in add or edit
            // mode.
            Requestsummary rs = (Requestsummary) fetchEntityFromList();
            if (rs != null) {
                entityManager.refresh(rs);
            }
        }
        // The detail list is cleared even when nothing is selected, so the detail table empties
        // when the summary selection goes away.
        requestList.clear();

        //remove all sort and filters
        requestTable.setRowSorter(new TableRowSorter(requestTable.getModel()));
        requestTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            // add matching details
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            // The details shown are the summary's own request list, so add and delete detail must
            // keep that list and requestList in step.
            requestList.addAll(requestsummary.getRequestList());

            // A summary that is new and not yet saved has no request number until customSave
            // assigns one, so no detail row is preselected for it.
            if (requestsummary.getRequestNo() != null && requestTable.getRowCount() > 0) {
                requestTable.setRowSelectionInterval(0, 0);
            }

            // update button state
            updateButtonState();
        }
        // The base hook runs last, after the details and buttons for the new selection are in
        // place.
        super.rowSelectionChanged();
    }

    @Override
    protected void updateButtonState() {
        // The four named columns are enabled first, so in add or edit mode they stay editable; the
        // NORMAL branch below then locks three of them.
        enableColumn(requestTable, "Quantity", true);
        enableColumn(requestTable, "Amount", true);
        enableColumn(requestTable, "Requested Qty", true);
        enableColumn(requestTable, "Ordered", true);

        if (summaryTable.getSelectedRow() != -1) {
            Requestsummary r = (Requestsummary) fetchEntityFromList();

            // normal state
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(requestTable, "Quantity", false);
                enableColumn(requestTable, "Amount", false);
                enableColumn(requestTable, "Requested Qty", false);

                // enable approve
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                // enable print
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }

                // enable edit
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                // enable edit approved
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                // This is the only rule that disables. Without Edit Approved, an approved summary
                // has both edit and delete turned off, even if the base had enabled them.
                if (r.getStatus() == 'A' && !LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                }

            }
        }
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The summary and the selected detail row are captured before super.performEdit, and the
        // detail row is reselected afterwards, so entering edit mode keeps the user's place in the
        // detail table. If no detail row was selected, row is -1.
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        int row = requestTable.getSelectedRow();

        super.performEdit(evt);

        selectRow(requestTable, row);

        // update header statuses
        requestsummary.updateStatus();
    }

    @Override
    protected void customSave() {
        // Called by the base during save. It acts only in ADD mode, and edits to an existing
        // summary pass through unchanged.
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

        // add mode
        if (formState == BaseForm.FormState.ADD) {
            //custom series generator            
            requestsummary.setRequestNo(generateSeries("RS-"));

            // copy requested quantities
            for (Request request : requestsummary.getRequestList()) {
                // Each detail's quantity starts equal to its requested quantity; a detail with
                // requested quantity 1 from Add Item saves with quantity 1.
                request.setQuantity(request.getRequestedQty());
            }

        }

    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The buttons are recalculated after each state change, so status and rights rules apply
        // on top of the base's state-driven enabling.
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // clear existing list
        requestsummaryList.clear();

        // prepare query
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // The query starts from Request and joins to its summary, so summaries with no detail
        // lines never appear. DISTINCT lists a summary with several details only once.
        query.append(" SELECT DISTINCT requestsummary ");
        query.append("   FROM Request request ");
        query.append("   JOIN request.requestNo requestsummary ");
        // The always-true 1 = 1 lets each optional filter below start with AND. With a project
        // chosen and search text "12", the query gains "AND requestsummary.project = :customer AND
        // (requestsummary.requestNo LIKE :search)", with :search bound to "%12%".
        query.append("  WHERE 1 = 1 ");

        // add customer filter
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND requestsummary.project = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        // add request number filter
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (requestsummary.requestNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }

        // add date filter
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive and either may be left empty. Leaving both empty
            // returns summaries of every date.
            query.append("AND requestsummary.requestDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND requestsummary.requestDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // Newest request dates come first, and summaries on the same date are ordered by request
        // number descending.
        query.append(" ORDER BY requestsummary.requestDate DESC, requestsummary.requestNo DESC ");

        // execute query
        requestsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            requestsummaryQuery.setParameter(key, param.get(key));
        }
        requestsummaryList.addAll(requestsummaryQuery.getResultList());
    }
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addOrderButton;
    private JButton approveButton;
    private JButton cancelButton;
    private JButton closeButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JDateChooser dateNeededField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    /**
     * The single persistence context used for loading, refreshing, adding and removing details and
     * for the approve and cancel transactions.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JDateChooser requestDateField;
    /**
     * An observable list holding the selected summary's details. rowSelectionChanged rebuilds it,
     * and the detail handlers add to it and remove from it.
     */
    private List<Request> requestList;
    private JTextField requestNoField;
    private Query requestQuery;
    private JTable requestTable;
    /**
     * An observable list of the summaries the last filter returned; the summary table and the base
     * class both read it.
     */
    private List<Requestsummary> requestsummaryList;
    private Query requestsummaryQuery;
    private JButton saveButton;
    private JTextField searchFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Holds every binding created in initComponents and is also handed to the base class.
     */
    private BindingGroup bindingGroup;
}
