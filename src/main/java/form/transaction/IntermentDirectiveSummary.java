/*
 * Swing form for browsing cemetery-style lots ("houses") in a tree grouped by subdivision and
 * block, and for viewing or editing the open account summary, house details and interment
 * directives of the selected lot. Selecting a tree node reloads that house and its non-cancelled
 * accounts through one shared EntityManager and places them in an EntityContainer whose properties
 * are bound to the three panels. Edit opens a transaction that stays open until Save commits it or
 * Cancel rolls it back, while Delete, Transfer and Revive each run and commit their own short
 * transaction and then reload. Further methods build accounting vouchers for downpayments,
 * surcharges, interment fees and amortization schedules in the same EntityManager.
 */
package form.transaction;

import common.Accounting;
import common.DocxManipulator;
import common.LoginInfo;

import converter.HouseStatusConverter;

import entity.Accountcontract;
import entity.Accounttype;
import entity.Commission;
import entity.Contractfile;
import entity.Customer;
import entity.History;
import entity.House;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Interment;
import entity.Refund;
import entity.Subsidiary;
import entity.Surcharges;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import lookup.HouseDialog;
import lookup.HouseaccountsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;

import panel.DirectivesPanel;
import panel.EntityContainer;
import panel.HousePanel;
import panel.IntermentDirectivesSummaryPanel;

/**
 * Extends BaseTransaction, which supplies the form state, the base entity manager slot, the
 * editable-component lists, the MDI parent and the series and rounding helpers used below.
 */
public class IntermentDirectiveSummary extends BaseTransaction {

    SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True while the tree is shown collapsed; flipped by the Expand/Collapse button and read after
     * a refresh to bring the button label back in line with the rebuilt tree.
     */
    boolean collapsed = true;
    Icon iconB = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/B.png")));
    Icon iconC = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/C.png")));
    Icon iconI = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/I.png")));
    Icon iconP = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/P.png")));
    /**
     * Last interment for which an interment-fee voucher was booked; the approval listener skips an
     * interment equal to this one. It starts as a blank Interment so the first equals call has a
     * non-null receiver.
     */
    Interment inter = new Interment();

    /**
     * Order matters: initComponents creates the EntityManager, the lists and every component, so
     * registering editables, installing the renderer and building the tree must all come after it.
     */
    public IntermentDirectiveSummary() {
        initComponents();
        // Hands the summary panel's always-editable components to the base form so its editing
        // logic covers them too.
        addBaseEditableAlways(intermentDirectivesSummaryPanel.getBaseEditableAlways());
        // Starts in view mode: the panel's fields, Save and Cancel are disabled while Edit, Print
        // and Delete are enabled.
        houseaccountsummarySetEnabled(false);
        setBaseEntityManager(entityManager);
        // Custom renderer for lot nodes. For a House it shows "Set <section>-<category>" plus the
        // customer and status of each non-cancelled account, colours the text by status and picks
        // an icon from the account scheme. Root, subdivision and block nodes fall through with the
        // default text and icon set by the super call.
        houseTree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // Exact class check: string nodes ("Root", "Block ...") and subdivision nodes are
                // left with the default rendering.
                if (((DefaultMutableTreeNode) value).getUserObject().getClass() == House.class) {
                    House house = (House) ((DefaultMutableTreeNode) value).getUserObject();
                    String level = null;
                    // Only the last house detail's category survives the loop; with no details
                    // level stays null and the label reads "Set A-null". Example: section "A" with
                    // categories Lawn then Garden gives "Set A-Garden".
                    for (int j = 0; j < house.getHousedetailsList().size(); j++) {
                        level = house.getHousedetailsList().get(j).getType().getCategoryDesc();
                    }
                    String value1 = "Set " + house.getSection() + "-" + level;
                    // A lot that belongs to a main house shows the main house's accounts, while
                    // the section and category in the label still come from the lot itself.
                    if (house.getMainHouse() != null) {
                        house = house.getMainHouse();
                    }
                    Houseaccountsummary account = null;
                    List<Houseaccountsummary> houseaccountsummaryList = house.getHouseaccountsummaryList();
                    // Each non-cancelled account appends " - customer - status" to the label;
                    // account keeps the last non-cancelled one seen, and the colour check runs on
                    // every pass, so the last matching status decides the colour.
                    for (int j = 0; j < houseaccountsummaryList.size(); j++) {
                        if (houseaccountsummaryList.get(j).getStatus() != 'C') {
                            account = houseaccountsummaryList.get(j);
                            if (account.getCustomerNo() != null) {
                                value1 += " - " + account.getCustomerNo().toString() + " - " + new HouseStatusConverter().convertForward(houseaccountsummaryList.get(j).getStatus());
                            }
                        }
                        if (account != null) {
                            // Reserve is blue, Unpaid red, 'P' green; any other status keeps the
                            // foreground the super call chose for selected or unselected rows.
                            if (account.getStatus() == 'R') {
                                setForeground(Color.BLUE);
                            }
                            if (account.getStatus() == 'U') {
                                setForeground(Color.RED);
                            }
                            if (account.getStatus() == 'P') {
                                setForeground(Color.GREEN);
                            }
                        }
                    }
                    setText(value1);
                    // Icon follows the first character of the scheme of the last non-cancelled
                    // account; no account, an empty scheme or an unknown letter falls back to the
                    // renderer's standard leaf icon.
                    if (account != null && account.getScheme() != null && account.getScheme().length() > 0) {
                        switch (account.getScheme().charAt(0)) {
                            case 'B':
                                setIcon(iconB);
                                break;
                            case 'C':
                                setIcon(iconC);
                                break;
                            case 'I':
                                setIcon(iconI);
                                break;
                            case 'P':
                                setIcon(iconP);
                                break;
                            default:
                                setIcon(leafIcon);
                                break;
                        }
                    } else {
                        setIcon(leafIcon);
                    }
                }
                // The renderer itself is the painted component, as DefaultTreeCellRenderer
                // expects.
                return this;
            }
        });

        // Builds nodes from houseList as loaded in initComponents, ordered by block code.
        initializeTree();
        // Row 0 is still the root here, so expanding it reveals the subdivisions; hiding the root
        // first would make row 0 the first subdivision instead.
        houseTree.expandRow(0);
        houseTree.setRootVisible(false);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
        // Hidden from the start; houseaccountsummarySetEnabled only changes their enabled state,
        // so they stay hidden.
        transferButton.setVisible(false);
        reviveButton.setVisible(false);

        // Keeps the directives and summary panels following the row picked in the house-details
        // table.
        ListSelectionListener listener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Waits for the selection to settle so a drag across rows triggers one update
                // instead of one per row.
                if (!e.getValueIsAdjusting()) {
                    updateInterment();
                }
            }

            private void updateInterment() {
                // With no selected row (-1) the panels keep whatever entity they showed before.
                if (housePanel1.gethouseDetailsTable().getSelectedRow() != -1) {
                    // The view row is converted to a model index because the table may be sorted,
                    // so view and list positions can differ.
                    Housedetails hd = housePanel1.getHouseDetailsList().get(housePanel1.gethouseDetailsTable().convertRowIndexToModel(housePanel1.gethouseDetailsTable().getSelectedRow()));
                    directivesPanel1.setEntity(hd);
                    // The directives panel's buttons depend on whether the form is in NORMAL or
                    // EDIT state.
                    directivesPanel1.updateButtonState(formState.toString());
                    intermentDirectivesSummaryPanel.setHouseDetail(hd);
                }
            }
        };
        housePanel1.gethouseDetailsTable().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Builds the EntityManager, the observable lists, every component, the layouts and the
     * bindings. At design time the GUI builder gets null queries and empty lists so it can draw
     * the form without a database.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // One EntityManager for the whole form; its single transaction links Edit, Save and
        // Cancel, so any code that begins or commits here affects pending edits.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Initial tree source: every house ordered by block code, later replaced by the Refresh
        // Tree query.
        houseQuery = Beans.isDesignTime() ? null : entityManager.createQuery("select h from House h order by h.blockCode");
        houseList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(houseQuery.getResultList());
        entityContainer = new EntityContainer();
        // The "WHERE 0 = 1" queries return no rows; they only give empty observable lists of the
        // right type, which tree selection fills later.
        houseaccountQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Houseaccount h WHERE 0 = 1");
        houseaccountList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(houseaccountQuery.getResultList());
        commissionQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Commission c WHERE 0 = 1");
        commissionList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(commissionQuery.getResultList());
        accounttypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Accounttype a ORDER BY a.sort");
        accounttypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accounttypeQuery.getResultList());
        historyQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM History h WHERE 0 = 1");
        historyList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(historyQuery.getResultList());
        refundQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Refund r WHERE 0 = 1");
        refundList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(refundQuery.getResultList());
        // No query backs this list; it starts empty and is filled from the selected account.
        accountcontractList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList());
        jPanel1 = new JPanel();
        voucherQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(voucherQuery.getResultList());
        surchargesQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Surcharges s WHERE 0 = 1");
        surchargesList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(surchargesQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        houseTree = new JTree();
        tabbedPane = new JTabbedPane();
        tabPanelHouseaccountsummary = new JPanel();
        houseaccountsummaryEditButton = new JButton();
        houseaccountsummarySaveButton = new JButton();
        houseaccountsummaryCancelButton = new JButton();
        houseaccountsummaryDeleteButton = new JButton();
        transferButton = new JButton();
        reviveButton = new JButton();
        intermentDirectivesSummaryPanel = new IntermentDirectivesSummaryPanel();
        directivesPanel1 = new DirectivesPanel();
        housePanel1 = new HousePanel("interment");
        houseaccountsummaryPrintButton = new JButton();
        jPanel4 = new JPanel();
        filterStatusField = new JComboBox();
        jLabel5 = new JLabel();
        searchField = new JTextField();
        jLabel6 = new JLabel();
        refreshTreeButton = new JButton();
        collapseExpandButton = new JButton();

        jPanel1.setName("jPanel1");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new Dimension(986, 650));

        jScrollPane1.setName("jScrollPane1");

        // Placeholder model; the constructor replaces it through initializeTree.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        houseTree.setModel(new DefaultTreeModel(treeNode1));
        houseTree.setName("houseTree");
        // Selecting a node reloads the chosen lot and its accounts into the panels.
        houseTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                houseTreeValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(houseTree);

        tabbedPane.setName("tabbedPane");

        tabPanelHouseaccountsummary.setName("tabPanelHouseaccountsummary");

        houseaccountsummaryEditButton.setText("Edit");
        houseaccountsummaryEditButton.setEnabled(false);
        houseaccountsummaryEditButton.setName("houseaccountsummaryEditButton");
        houseaccountsummaryEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryEditButtonActionPerformed(evt);
            }
        });

        houseaccountsummarySaveButton.setText("Save");
        houseaccountsummarySaveButton.setEnabled(false);
        houseaccountsummarySaveButton.setName("houseaccountsummarySaveButton");
        houseaccountsummarySaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummarySaveButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryCancelButton.setText("Cancel");
        houseaccountsummaryCancelButton.setEnabled(false);
        houseaccountsummaryCancelButton.setName("houseaccountsummaryCancelButton");
        houseaccountsummaryCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryCancelButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryDeleteButton.setText("Delete");
        houseaccountsummaryDeleteButton.setEnabled(false);
        houseaccountsummaryDeleteButton.setName("houseaccountsummaryDeleteButton");
        houseaccountsummaryDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryDeleteButtonActionPerformed(evt);
            }
        });

        transferButton.setText("Transfer");
        transferButton.setEnabled(false);
        transferButton.setName("transferButton");
        transferButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferButtonActionPerformed(evt);
            }
        });

        reviveButton.setText("Revive");
        reviveButton.setEnabled(false);
        reviveButton.setName("reviveButton");
        reviveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reviveButtonActionPerformed(evt);
            }
        });

        intermentDirectivesSummaryPanel.setName("intermentDirectivesSummaryPanel");

        // READ_WRITE bindings: setting houseaccountsummary, housedetails or house on the container
        // pushes it into the matching panel's entity, and a panel change writes back. They only
        // take effect once bindingGroup.bind() runs at the end of this method.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${houseaccountsummary}"), intermentDirectivesSummaryPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        directivesPanel1.setName("directivesPanel1");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${housedetails}"), directivesPanel1, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        housePanel1.setName("housePanel1");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${house}"), housePanel1, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        houseaccountsummaryPrintButton.setText("Print");
        houseaccountsummaryPrintButton.setEnabled(false);
        houseaccountsummaryPrintButton.setName("houseaccountsummaryPrintButton");
        houseaccountsummaryPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryPrintButtonActionPerformed(evt);
            }
        });

        GroupLayout tabPanelHouseaccountsummaryLayout = new GroupLayout(tabPanelHouseaccountsummary);
        tabPanelHouseaccountsummary.setLayout(tabPanelHouseaccountsummaryLayout);
        tabPanelHouseaccountsummaryLayout.setHorizontalGroup(
            tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(directivesPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                        .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(housePanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                                .addComponent(transferButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(reviveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountsummaryEditButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountsummaryDeleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountsummarySaveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountsummaryCancelButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountsummaryPrintButton)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(intermentDirectivesSummaryPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        tabPanelHouseaccountsummaryLayout.setVerticalGroup(
            tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(intermentDirectivesSummaryPanel, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(housePanel1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(directivesPanel1, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(transferButton)
                        .addComponent(houseaccountsummaryEditButton)
                        .addComponent(houseaccountsummaryDeleteButton)
                        .addComponent(houseaccountsummarySaveButton)
                        .addComponent(reviveButton))
                    .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(houseaccountsummaryCancelButton)
                        .addComponent(houseaccountsummaryPrintButton)))
                .addContainerGap())
        );

        // The only tab; its title is used in the Print failure message.
        tabbedPane.addTab("Interment Directives", tabPanelHouseaccountsummary);

        jPanel4.setName("jPanel4");

        // Labels read by the Refresh Tree handler: All adds no condition, Vacant, Reserve and
        // Unpaid are matched by hand, and the other labels go through HouseStatusConverter.
        filterStatusField.setModel(new DefaultComboBoxModel(new String[] { "All", "Vacant", "Reserve", "Unpaid", "Paid", "Finished", "Cancelled" }));
        filterStatusField.setName("filterStatusField");

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5");

        searchField.setName("searchField");

        jLabel6.setText("Search:");
        jLabel6.setName("jLabel6");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                .addGap(203, 203, 203)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterStatusField, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterStatusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        refreshTreeButton.setText("Refresh Tree");
        refreshTreeButton.setName("refreshTreeButton");
        refreshTreeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshTreeButtonActionPerformed(evt);
            }
        });

        // Starts as "Expand All" to match collapsed being true.
        collapseExpandButton.setText("Expand All");
        collapseExpandButton.setName("collapseExpandButton");
        collapseExpandButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                collapseExpandButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(refreshTreeButton, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(collapseExpandButton, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addGap(821, 821, 821))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 325, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(collapseExpandButton)
                    .addComponent(refreshTreeButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addContainerGap())
                    .addComponent(tabbedPane, GroupLayout.Alignment.TRAILING)))
        );

        // Activates all bindings after the panels and container exist; before this call container
        // changes do not reach the panels.
        bindingGroup.bind();

        pack();
    }

    /**
     * The event argument is never read, so callers pass null to mean "reload whatever is selected
     * now". It clears the container and lists, then for a selected House merges and refreshes it
     * from the database and loads every non-cancelled account. With several open accounts the
     * lists gather all of them but the container ends up holding the last one.
     */
    private void houseTreeValueChanged(TreeSelectionEvent evt) {
        TreePath[] paths = houseTree.getSelectionPaths();
        // Clearing first means an empty selection, or a subdivision or block node, leaves the
        // panels empty.
        entityContainer.setHouse(null);
        entityContainer.setHouseaccountsummary(null);
        houseaccountList.clear();
        commissionList.clear();
        surchargesList.clear();
        refundList.clear();
        historyList.clear();
        accountcontractList.clear();
        directivesPanel1.getIntermentList().clear();
        directivesPanel1.setEntity(null);
        if (paths != null && paths.length > 0) {
            // Only the first selected path is used when several nodes are selected.
            if (((DefaultMutableTreeNode) paths[0].getLastPathComponent()).getUserObject().getClass() == House.class) {
                House house = (House) ((DefaultMutableTreeNode) paths[0].getLastPathComponent()).getUserObject();
                // The summary panel's filter is set from the lot's subdivision code and block name
                // before the lot is loaded.
                intermentDirectivesSummaryPanel.setFilter(house.getSubdivisionCode().getSubdivisionCode(), house.getBlockCode().getBlockName());
                // merge gives the managed instance and refresh overwrites it with database state.
                // When called right after a transaction begins, this reload happens before any
                // change is made, so the later changes apply to fresh data.
                house = entityManager.merge(house);
                entityManager.refresh(house);
                entityContainer.setHouse(house);
                for (int i = 0; i < house.getHouseaccountsummaryList().size(); i++) {
                    if (house.getHouseaccountsummaryList().get(i).getStatus() != 'C') {
                        // Each open account is reloaded the same way, so the panels never show
                        // stale in-memory values from an earlier selection.
                        Houseaccountsummary has = entityManager.merge(house.getHouseaccountsummaryList().get(i));
                        entityManager.refresh(has);
                        entityContainer.setHouseaccountsummary(has);
                        commissionList.addAll(entityContainer.getHouseaccountsummary().getCommissionList());
                        surchargesList.addAll(entityContainer.getHouseaccountsummary().getSurchargesList());
                        refundList.addAll(entityContainer.getHouseaccountsummary().getRefundList());
                        historyList.addAll(entityContainer.getHouseaccountsummary().getHistoryList());
                        accountcontractList.addAll(entityContainer.getHouseaccountsummary().getAccountcontractList());
                        // Every interment of every house detail gets an approval listener, so
                        // approving one in the directives panel can book its fee.
                        for (Housedetails hd : entityContainer.getHouseaccountsummary().getHouseCode().getHousedetailsList()) {
                            for (final Interment in : hd.getIntermentList()) {
                                // Books the interment fee once an approved interment with a burial and an amount is seen
                                in.addPropertyChangeListener(new PropertyChangeListener() {

                                    public void propertyChange(PropertyChangeEvent event) {
                                        // Reacts only to the property named "appproved" exactly as
                                        // Interment fires it, and skips the interment booked most
                                        // recently.
                                        if (event.getPropertyName().equals("appproved") && !inter.equals(in)) {
                                            // Needs a burial and a non-zero amount; getAmount must
                                            // not be null here. Booking goes through
                                            // createARInterment, which only persists, so the
                                            // vouchers are written at the next commit of the
                                            // shared EntityManager.
                                            if (in.getBurial() != null && in.getAmount().doubleValue() != 0.0d) {
                                                createARInterment(in);
                                                inter = in;
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        // Every account type is given the current account summary (null when the lot has none) and
        // then reloaded from the database.
        for (int i = 0; i < accounttypeList.size(); i++) {
            accounttypeList.get(i).setHouseaccountsummary(entityContainer.getHouseaccountsummary());
            entityManager.refresh(entityManager.merge(accounttypeList.get(i)));
        }
        // Button state and the house panel are updated last, after the container holds its final
        // house and account.
        updateButtonState();
        housePanel1.rowSelectionChanged(formState.toString());
    }

    @Override
    protected void updateButtonState() {
        Houseaccountsummary has = entityContainer.getHouseaccountsummary();
        if (has != null) {
            houseaccountsummaryEditButton.setEnabled(has.getStatus() == 'P');
        }
    }

    /**
     * Rebuilds the tree from a search. Outer joins keep houses with no details or accounts, the
     * search text is matched with LIKE against subdivision name, section and the customer's and
     * agent's first and last names, and the status combo may narrow the result. An empty search
     * field gives "%%", which matches any non-null value.
     */
    private void refreshTreeButtonActionPerformed(ActionEvent evt) {
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append("SELECT DISTINCT house ");
        query.append("FROM House house ");
        query.append("LEFT OUTER JOIN house.housedetailsList housedetails ");
        query.append("LEFT OUTER JOIN house.houseaccountsummaryList houseaccountsummary ");
        query.append("LEFT OUTER JOIN houseaccountsummary.customerNo customer ");
        query.append("LEFT OUTER JOIN customer.customerID personc ");
        query.append("LEFT OUTER JOIN houseaccountsummary.agentNo agent ");
        query.append("LEFT OUTER JOIN agent.agentID persona ");
        query.append("WHERE (");
        query.append(" house.subdivisionCode.subdivisionName LIKE :search ");
        query.append(" OR house.section LIKE :search ");
        query.append(" OR personc.lastName LIKE :search ");
        query.append(" OR personc.firstName LIKE :search ");
        query.append(" OR persona.lastName LIKE :search ");
        query.append(" OR persona.firstName LIKE :search) ");
        if (!filterStatusField.getSelectedItem().equals("All")) {
            if (filterStatusField.getSelectedItem().equals("Vacant")) {
                // Vacant means a cancelled account or no account at all; the outer join yields a
                // null status for a house without accounts.
                query.append("AND (houseaccountsummary.status = 'C' OR houseaccountsummary.status IS NULL) ");
            } else if (filterStatusField.getSelectedItem().equals("Reserve")) {
                query.append("AND (houseaccountsummary.status = 'R') ");
            } else if (filterStatusField.getSelectedItem().equals("Unpaid")) {
                query.append("AND (houseaccountsummary.status = 'U') ");
            } else {
                // Other labels such as Paid, Finished and Cancelled are turned into a status by
                // the converter and bound as its first character.
                query.append("AND houseaccountsummary.status = :status ");
                param.put("status", new HouseStatusConverter().convertReverse(filterStatusField.getSelectedItem()).toString().charAt(0));
            }
        }
        param.put("search", "%" + searchField.getText() + "%");
        query.append("Order by house.blockCode,house.section,housedetails.type ");

        // The refresh hint makes the query reload rows from the database rather than reuse cached
        // entities, so changes made elsewhere appear.
        houseQuery = entityManager.createQuery(query.toString()).setHint("eclipselink.refresh", "true");
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            houseQuery.setParameter(key, param.get(key));
        }
        // houseList now holds the plain query result rather than an observable list;
        // initializeTree only reads it.
        houseList = houseQuery.getResultList();

        initializeTree();
        // A new model shows collapsed. If the flag says expanded, running the toggle once
        // collapses, sets the flag back to true and resets the label to "Expand All", so both
        // match the new tree.
        if (!collapsed) {
            collapseExpandButtonActionPerformed(null);
        }
    }

    /**
     * getRowCount is read on every pass, so rows revealed by expanding row i are visited too and
     * every level opens. Example: two subdivisions with one block each give 2 rows; expanding row
     * 0 adds its block at row 1, which is then expanded, and so on down.
     */
    private void collapseExpandButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < houseTree.getRowCount(); i++) {
            if (collapsed) {
                houseTree.expandRow(i);
            } else {
                houseTree.collapseRow(i);
            }
        }
        if (collapsed) {
            collapseExpandButton.setText("Collapse All");
        } else {
            collapseExpandButton.setText("Expand All");
        }
        collapsed = !collapsed;
    }

    private void reviveButtonActionPerformed(ActionEvent evt) {
        // Reviving is refused while the lot still has an open account.
        if (entityContainer.getHouseaccountsummary() != null) {
            JOptionPane.showMessageDialog(this, "Cancel current owner first before reviving old one.");
        } else {
            if (entityContainer.getHouse() == null) {
                JOptionPane.showMessageDialog(this, "No house selected.");
            } else {
                // The dialog lists only cancelled accounts of the selected house code.
                HouseaccountsummaryDialog houseaccountsummaryDialog = new HouseaccountsummaryDialog(getMainMDI(), "houseaccountsummary.Status = 'C' AND house.HouseCode = '" + entityContainer.getHouse().getHouseCode() + "'", getBaseEntityManager());
                Point p = reviveButton.getLocationOnScreen();
                // Places the dialog so its bottom edge sits 5 pixels above the Revive button.
                p.move(p.x, p.y - houseaccountsummaryDialog.getHeight() - 5);
                houseaccountsummaryDialog.setLocation(p);
                houseaccountsummaryDialog.loadData();
                houseaccountsummaryDialog.setVisible(true);
                // A null key means the dialog was closed without picking an account.
                if (houseaccountsummaryDialog.getPrimaryKey() != null) {
                    Houseaccountsummary h = entityManager.find(Houseaccountsummary.class, houseaccountsummaryDialog.getPrimaryKey());
                    String details = "Revived account.";
                    // The transaction begins before the reload so the status change and the
                    // history row commit together.
                    entityManager.getTransaction().begin();
                    houseTreeValueChanged(null);
                    // Status 'A' is set first and updateStatus runs on the revived account before
                    // the history entry is written.
                    h.setStatus('A');
                    h.updateStatus();
                    History history = new History(h, details);
                    historyList.add(history);
                    entityManager.persist(history);
                    entityManager.getTransaction().commit();
                    // Reloads the house so its account list includes the revived account before
                    // the tree is rebuilt.
                    entityManager.refresh(entityContainer.getHouse());

                    // doClick runs the refresh handler on this thread, so the tree is rebuilt
                    // before this method returns; the new model drops the current selection.
                    refreshTreeButton.doClick();
                }
            }
        }
    }

    private void transferButtonActionPerformed(ActionEvent evt) {
        // Needs an open account on the selected lot; the target lot comes from an unfiltered house
        // dialog.
        if (entityContainer.getHouseaccountsummary() != null) {
            HouseDialog houseDialog = new HouseDialog(getMainMDI(), "", getBaseEntityManager());
            Point p = transferButton.getLocationOnScreen();
            p.move(p.x, p.y - houseDialog.getHeight() - 5);
            houseDialog.setLocation(p);
            houseDialog.loadData();
            houseDialog.setVisible(true);
            if (houseDialog.getPrimaryKey() != null) {
                Houseaccountsummary h = entityManager.merge(entityContainer.getHouseaccountsummary());
                // The message is started before the account moves so it names the old house.
                String details = "Transferred from " + h.getHouseCode().getHouseCode();
                entityManager.getTransaction().begin();
                // Reload happens inside the new transaction, before any entry is removed.
                houseTreeValueChanged(null);
                House newHouse = entityManager.find(House.class, houseDialog.getPrimaryKey());
                newHouse = entityManager.merge(newHouse);
                // Unreceipted entries are dropped; paid ones move with the account
                for (int i = 0; i < h.getHouseaccountList().size(); i++) {
                    if (h.getHouseaccountList().get(i).getReceiptNo() == null) {
                        entityManager.remove(entityManager.merge(h.getHouseaccountList().get(i)));
                        h.getHouseaccountList().remove(i);
                        // Steps back after a removal so the entry that slid into slot i is checked
                        // too. Example: receipts [r, none, none, r] remove the entry at 1, revisit
                        // 1, remove again, then reach the last entry.
                        i--;
                    }
                }
                // The account and its remaining receipted entries now point at the new house; the
                // history text gains the new house code.
                h.setHouseCode(newHouse);
                details += " to " + newHouse.getHouseCode();
                h.updateStatus();
                History history = new History(h, details);
                historyList.add(history);
                entityManager.persist(history);
                entityManager.getTransaction().commit();
                // Rebuilds the tree so the account shows under its new lot.
                refreshTreeButton.doClick();
            }
        } else {
            JOptionPane.showMessageDialog(this, "No account to transfer.");
        }
    }

    private void houseaccountsummaryDeleteButtonActionPerformed(ActionEvent evt) {
        if (entityContainer.getHouse() != null) {
            if (entityContainer.getHouseaccountsummary() != null) {
                // Cancels rather than deletes: the account stays in the database with status 'C'
                // and a history entry.
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete/cancel this record?", "Confirm delete", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    entityManager.getTransaction().begin();
                    // Reload runs inside the transaction, before the status changes.
                    houseTreeValueChanged(null);
                    entityContainer.getHouseaccountsummary().setStatus('C');
                    History history = new History(entityContainer.getHouseaccountsummary(), "Account cancelled.");
                    entityManager.persist(history);
                    historyList.add(history);
                    // The account must have a customer; the customer's and the house's account
                    // lists drop the account so neither still lists it as open.
                    Customer c = entityManager.merge(entityContainer.getHouseaccountsummary().getCustomerNo());
                    c.getHouseaccountsummaryList().remove(entityContainer.getHouseaccountsummary());
                    entityContainer.getHouseaccountsummary().getHouseCode().getHouseaccountsummaryList().remove(entityContainer.getHouseaccountsummary());
                    // After commit the container's own house list is cleaned as well, so the
                    // renderer and the following reload no longer see the account.
                    entityManager.getTransaction().commit();
                    for (int i = 0; i < entityContainer.getHouse().getHouseaccountsummaryList().size(); i++) {
                        if (entityContainer.getHouse().getHouseaccountsummaryList().get(i).equals(entityContainer.getHouseaccountsummary())) {
                            entityContainer.getHouse().getHouseaccountsummaryList().remove(i);
                        }
                    }
                    entityContainer.setHouseaccountsummary(null);
                    // Repaint so lot labels are drawn again from the updated lists.
                    houseTree.repaint();
                    houseTreeValueChanged(null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "No account to delete/cancel.");
            }
        } else {
            JOptionPane.showMessageDialog(this, "No Lot selected.");
        }
    }

    /**
     * Needs the transaction opened by Edit; JPA's rollback throws IllegalStateException when none
     * is active. Rolling back also discards the "Edited customer details" history row written by
     * Edit.
     */
    private void houseaccountsummaryCancelButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        // An account without an account number was never stored, so there is nothing to reload and
        // it is dropped.
        if (entityContainer.getHouseaccountsummary().getAccountNo() == null) {
            entityContainer.setHouseaccountsummary(null);
        } else {
            Houseaccountsummary saved = entityManager.find(Houseaccountsummary.class, entityContainer.getHouseaccountsummary().getPrimarykey());
            // the saved account equals the edited copy, so the copy is let go first for the panel to show the saved one
            entityContainer.setHouseaccountsummary(null);
            entityContainer.setHouseaccountsummary(saved);
        }
        houseaccountsummarySetEnabled(false);
        setFormState(BaseForm.FormState.NORMAL);
        // Returns the directives panel to view mode, clears its interment list and reloads its
        // model values from the database.
        directivesPanel1.updateButtonState(formState.toString());
        directivesPanel1.setIntermentrow(12);
        directivesPanel1.getIntermentList().clear();
        directivesPanel1.refreshModelValues(entityManager);
        housePanel1.rowSelectionChanged(formState.toString());
    }

    /**
     * Proceeds only when the account reports no save error; otherwise the error text is shown and
     * the transaction stays open for more editing.
     */
    private void houseaccountsummarySaveButtonActionPerformed(ActionEvent evt) {
        if (entityContainer.getHouseaccountsummary().getSaveError().equals(entityContainer.getHouseaccountsummary().msgNoError())) {
            entityContainer.getHouseaccountsummary();
            if (entityContainer.getHouseaccountsummary().getAccountNo() == null) {
            }
            // The account recomputes its status and the directives panel saves its rows before the
            // commit, so both go into the same transaction.
            entityContainer.getHouseaccountsummary().updateStatus();
            directivesPanel1.save();
            // Commits only if Edit's transaction is still open; with none active nothing is
            // written here.
            if (entityManager.getTransaction().isActive()) {
                try {
                    entityManager.getTransaction().commit();
                } catch (Exception e) {
                    // Any commit failure is reported with this one message naming the house code;
                    // the transaction is then rolled back so the EntityManager can be used again.
                    JOptionPane.showMessageDialog(this, "Section :" + entityContainer.getHouseaccountsummary().getHouseCode() + " is not available.");
                    if (entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().rollback();
                    }
                }
            }
            // The form returns to view mode whether the commit worked or not.
            houseaccountsummarySetEnabled(false);
            setFormState(BaseForm.FormState.NORMAL);
            directivesPanel1.updateButtonState(formState.toString());
            housePanel1.rowSelectionChanged(formState.toString());
        } else {
            JOptionPane.showMessageDialog(this, entityContainer.getHouseaccountsummary().getSaveError());
        }
    }

    /**
     * Opens the transaction that Save commits or Cancel rolls back, reloads the lot, then puts
     * managed copies of the account and house in the container and registers their update
     * listeners.
     */
    private void houseaccountsummaryEditButtonActionPerformed(ActionEvent evt) {
        if (entityContainer.getHouse() != null && entityContainer.getHouseaccountsummary() != null) {
            entityManager.getTransaction().begin();
            // Reload comes right after begin so the managed state edited below is fresh from the
            // database.
            houseTreeValueChanged(null);
            entityContainer.setHouseaccountsummary(entityManager.merge(entityContainer.getHouseaccountsummary()));
            entityContainer.getHouseaccountsummary().addUpdateListener();
            // Also set directly on the panel besides the container binding, so the panel holds the
            // merged instance.
            intermentDirectivesSummaryPanel.setEntity(entityContainer.getHouseaccountsummary());
            entityContainer.setHouse(entityManager.merge(entityContainer.getHouse()));
            entityContainer.getHouse().addUpdateListener();
            houseaccountsummarySetEnabled(true);
            String details = "Edited customer details";
            // The history row is persisted inside the edit transaction, so it survives only if
            // Save commits.
            History history = new History(entityContainer.getHouseaccountsummary(), details);
            entityManager.persist(history);
            historyList.add(history);
            // EDIT state is set before the house and directives panels read it to adjust their
            // buttons; customEdit runs last.
            setFormState(BaseForm.FormState.EDIT);
            housePanel1.rowSelectionChanged(formState.toString());
            directivesPanel1.updateButtonState(formState.toString());
            customEdit();
        } else {
            JOptionPane.showMessageDialog(this, "This lot currently has no customer/available.");
        }
    }

    private void houseaccountsummaryPrintButtonActionPerformed(ActionEvent evt) {
        // Needs a selected interment row; the contract template is the Contractfile stored under
        // key 39.
        if (directivesPanel1.getIntermentTable().getSelectedRow() > -1) {
            Contractfile contract = entityManager.find(Contractfile.class, 39);
            // View row is converted to a model index because the interment table may be sorted.
            Interment interment = directivesPanel1.getIntermentList().get(directivesPanel1.getIntermentTable().convertRowIndexToModel(directivesPanel1.getIntermentTable().getSelectedRow()));
            Houseaccountsummary hs = entityContainer.getHouseaccountsummary();
            DocxManipulator.generateAndSendDocx(contract, hs, interment);
        } else {
            // Without a selected interment the message names the tab and the lot's section, or an
            // empty section when no lot is selected.
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section "
                    + (entityContainer.getHouse() != null ? entityContainer.getHouse().getSection() : "")
                    + " \nContract is Not AVAILABLE");
        }
    }

    /**
     * Groups houseList into Root > subdivision > "Block x" > house. A new subdivision or block
     * node starts only when the value differs from the previous house, so the list must already be
     * ordered with equal subdivisions and blocks together or duplicate nodes appear. Example: A1
     * and A2 in s1/b1 then B1 in s1/b2 give s1 > Block b1 > A1, A2 and s1 > Block b2 > B1.
     */
    private void initializeTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
        DefaultMutableTreeNode subdivision = null;
        DefaultMutableTreeNode block = null;
        DefaultMutableTreeNode section = null;
        DefaultMutableTreeNode model = null;
        DefaultMutableTreeNode type = null;
        DefaultMutableTreeNode lot = null;
        for (int i = 0; i < houseList.size(); i++) {
            if (subdivision == null || !houseList.get(i).getSubdivisionCode().equals(subdivision.getUserObject())) {
                // A new subdivision also gets its first block node right away, so the block check
                // below finds a matching label and adds no second one.
                subdivision = new DefaultMutableTreeNode(houseList.get(i).getSubdivisionCode());
                root.add(subdivision);
                block = new DefaultMutableTreeNode("Block " + houseList.get(i).getBlockCode());
                subdivision.add(block);
            }
            // Blocks are compared by their label text, built from the block code's string form.
            if (block == null || !("Block " + houseList.get(i).getBlockCode()).equals(block.getUserObject())) {
                block = new DefaultMutableTreeNode("Block " + houseList.get(i).getBlockCode());
                subdivision.add(block);
            }
            // A house node is added unless the same house came just before.
            if (section == null || !houseList.get(i).equals(section.getUserObject())) {
                section = new DefaultMutableTreeNode(houseList.get(i));
                block.add(section);
            }
        }
        // Replacing the model discards expansion state; callers re-expand as needed.
        houseTree.setModel(new DefaultTreeModel(root));
    }

    /**
     * Switches between edit mode (true) and view mode (false). In edit mode the panel's editable
     * fields, Save and Cancel are on while Edit, Print, Delete, the tabs, the tree and the close
     * box are off, so the selected lot cannot change while an edit is under way. View mode
     * reverses this.
     */
    private void houseaccountsummarySetEnabled(boolean val) {
        for (int i = 0; i < intermentDirectivesSummaryPanel.getBaseEditableAlways().size(); i++) {
            intermentDirectivesSummaryPanel.getBaseEditableAlways().get(i).setEnabled(val);
        }
        // The on-add fields are only ever switched off here; turning them on is left to other
        // code.
        if (!val) {
            for (int i = 0; i < intermentDirectivesSummaryPanel.getBaseEditableOnAdd().size(); i++) {
                intermentDirectivesSummaryPanel.getBaseEditableOnAdd().get(i).setEnabled(val);
            }
        }
        intermentDirectivesSummaryPanel.setEnabled(!val);
        intermentDirectivesSummaryPanel.setEnabled(!val);
        houseaccountsummaryEditButton.setEnabled(!val);
        houseaccountsummaryPrintButton.setEnabled(!val);
        houseaccountsummaryDeleteButton.setEnabled(!val);
        houseaccountsummarySaveButton.setEnabled(val);
        houseaccountsummaryCancelButton.setEnabled(val);
        intermentDirectivesSummaryPanel.setEnabled(!val);
        tabbedPane.setEnabled(!val);
        houseTree.setEnabled(!val);
        // Transfer and Revive follow the mode only for users holding the matching right; without
        // it their state is left as it was, which starts disabled.
        if (LoginInfo.hasRights("Summary - Transfer House")) {
            transferButton.setEnabled(!val);
        }
        if (LoginInfo.hasRights("Summary - Revive Account")) {
            reviveButton.setEnabled(!val);
        }
        setClosable(!val);
    }

    private void dpRateRowSelectionChanged() {
        if (entityContainer.getHouseaccountsummary() != null) {
            entityContainer.getHouseaccountsummary();
        }
    }

    // Cancels open accounts holding a receipted entry of account type 9 that is more than 30 days old
    private void checkAccount() {
        for (int k = 0; k < houseList.size(); k++) {
            if (!houseList.get(k).getHouseaccountsummaryList().isEmpty()) {
                House house = houseList.get(k);

                List<Houseaccountsummary> houseaccountsummaryList = house.getHouseaccountsummaryList();
                for (int a = 0; a < houseaccountsummaryList.size(); a++) {
                    Houseaccountsummary houseaccountsummary = houseaccountsummaryList.get(a);
                    if (!(houseaccountsummary.getStatus() == 'C')) {
                        List<Houseaccount> houseaccountList1 = houseaccountsummary.getHouseaccountList();

                        for (int r = 0; r < houseaccountList1.size(); r++) {

                            Houseaccount houseaccount = houseaccountList1.get(r);

                            if (!(houseaccount.getReceiptNo() == null)) {
                                if (houseaccount.getAccountTypeID().getAccountTypeID() == 9) {
                                    // Entry date minus now, in milliseconds; a date in the past
                                    // gives a negative value.
                                    long diff = houseaccount.getEntryDate().getTime() - ((new Date()).getTime());
                                    // 86,400,000 ms per day; integer division truncates, so 30
                                    // days and 23 hours counts as 30.
                                    long diffDays = diff / (24 * 60 * 60 * 1000);
                                    // abs also catches entry dates more than 30 days ahead.
                                    // Example: an entry dated 45 days ago gives -45, abs 45 > 30,
                                    // so the account is cancelled.
                                    if (Math.abs(diffDays) > 30) {
                                        entityContainer.setHouse(house);
                                        entityContainer.setHouseaccountsummary(houseaccountsummary);
                                        autoDelete();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the container's account without asking, reloading through houseChanged instead of
     * the tree selection. Unlike the Delete button it does not remove the account from the
     * customer's or house's list inside the transaction.
     */
    private void autoDelete() {
        if (entityContainer.getHouse() != null) {
            if (entityContainer.getHouseaccountsummary() != null) {
                entityManager.getTransaction().begin();
                houseChanged();
                entityContainer.getHouseaccountsummary().setStatus('C');
                History history = new History(entityContainer.getHouseaccountsummary(), "Account cancelled.");
                entityManager.persist(history);
                historyList.add(history);
                entityManager.getTransaction().commit();
                // Cleans the container house's own list after commit so the renderer stops showing
                // the account.
                for (int i = 0; i < entityContainer.getHouse().getHouseaccountsummaryList().size(); i++) {
                    if (entityContainer.getHouse().getHouseaccountsummaryList().get(i).equals(entityContainer.getHouseaccountsummary())) {
                        entityContainer.getHouse().getHouseaccountsummaryList().remove(i);
                    }
                }
                entityContainer.setHouseaccountsummary(null);
                houseTree.repaint();
                // Finally reloads whatever the tree currently selects, which may differ from the
                // house just processed.
                houseTreeValueChanged(null);
            } else {
                JOptionPane.showMessageDialog(this, "No account to delete/cancel.");
            }
        } else {
            JOptionPane.showMessageDialog(this, "No house selected.");
        }
    }

    /**
     * Reloads from the house already in the container instead of the tree selection. It does not
     * clear surcharges, and when the house has no open account the container keeps the account it
     * held before.
     */
    private void houseChanged() {
        houseTree.getSelectionPaths();
        houseaccountList.clear();
        commissionList.clear();
        refundList.clear();
        historyList.clear();
        accountcontractList.clear();
        House house = entityContainer.getHouse();
        intermentDirectivesSummaryPanel.setFilter(house.getSubdivisionCode().getSubdivisionCode(), house.getBlockCode().getBlockName());
        // Refreshes the managed copy from the database and then puts that managed copy into the
        // container.
        entityManager.refresh(entityManager.merge(house));
        entityContainer.setHouse(entityManager.merge(house));
        // Iterates the list of the house passed in, merging and refreshing each open account
        // before copying its child lists.
        for (int i = 0; i < house.getHouseaccountsummaryList().size(); i++) {
            if (house.getHouseaccountsummaryList().get(i).getStatus() != 'C') {
                entityManager.refresh(entityManager.merge(house.getHouseaccountsummaryList().get(i)));
                entityContainer.setHouseaccountsummary(entityManager.merge(house.getHouseaccountsummaryList().get(i)));
                commissionList.addAll(entityContainer.getHouseaccountsummary().getCommissionList());
                accountcontractList.addAll(entityContainer.getHouseaccountsummary().getAccountcontractList());
                refundList.addAll(entityContainer.getHouseaccountsummary().getRefundList());
                historyList.addAll(entityContainer.getHouseaccountsummary().getHistoryList());
            }
        }

        // Same account-type update as after a tree selection.
        for (int i = 0; i < accounttypeList.size(); i++) {
            accounttypeList.get(i).setHouseaccountsummary(entityContainer.getHouseaccountsummary());
            entityManager.refresh(entityManager.merge(accounttypeList.get(i)));
        }
    }

    /**
     * Books a downpayment: creates the account entry through Accounting, then an AR voucher
     * summary with four lines that balance. Example: partial downpayment 10000, reservation 2000,
     * care fund 500 gives vatable sales 8000, VAT 1200 and a debit of 9700 = 500 + 1200 + 8000.
     */
    private void createARDownpayment(Houseaccountsummary has) {
        Date date = null;
        double resevation = has.getHouseCode().getReservation();
        double mcf = has.getHouseCode().getMCF();
        double partialdp = has.getHouseCode().getPartialDownpayment();
        double vatableSales = round2(partialdp - resevation);
        // VAT is 12% of the partial downpayment and, unlike the other amounts, is not passed
        // through round2.
        double vatPayable = partialdp * 0.12;
        double dp = round2((partialdp * 1.12) + mcf - resevation);
        // The account entry is created before any transaction is begun here; the begin below only
        // runs if none is active.
        Houseaccount h = Accounting.createHouseaccount(has, "Downpayment", dp, entityManager, null, new Date());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(Accounting.genSeries("AR-", entityManager));
        vs.setTransactionDate(new Date());
        vs.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
        vs.setPreparedBy(LoginInfo.getUser());
        entityManager.persist(vs);
        for (int k = 0; k < 4; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);
            v.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
            v.setExplanation("Downpayment");
            switch (k) {
                case 0:
                    v.setAccountID(Accounting.getAccount("TOR-INSTALLMENT RECEIVABLE"));
                    v.setNature("DR");
                    date = new Date();
                    v.setDueDate(new Date());
                    v.setAmount(dp);
                    v.setPaymentType("Check");
                    v.setReference(h.getAccountID().toString());
                    break;
                case 1:
                    v.setAccountID(Accounting.getAccount("TOP-MEMORIAL CARE FUND"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setReference(h.getAccountID().toString());
                    v.setAmount(mcf);
                    break;
                case 2:
                    v.setAccountID(Accounting.getAccount("OCL-VAT PAYABLE"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setAmount(vatPayable);
                    v.setReference(h.getAccountID().toString());
                    break;
                case 3:
                    v.setAccountID(Accounting.getAccount("VATABLE SALES"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setAmount(vatableSales);
                    v.setReference(h.getAccountID().toString());
                    break;
            }
            entityManager.persist(v);
        }
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Creates one installment entry per term period, dated a month apart starting one month from
     * now, committing each entry and then creating its vouchers. The running balance starts at 80%
     * of the interested amount for a 0.2 downpayment rate, otherwise at the full amount.
     */
    public void generateAmortization() {
        Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
        Calendar cal = Calendar.getInstance();
        double runningbalance = 0.0D;
        if (houseaccountsummary.getDpRate() != null && houseaccountsummary.getDpRate().floatValue() == 0.2f) {
            runningbalance = houseaccountsummary.getHouseCode().getInterestedAmount() * 0.8d;
        } else {
            runningbalance = houseaccountsummary.getHouseCode().getInterestedAmount();
        }
        // Each pass begins a transaction if none is open and commits at the end, so every entry is
        // stored on its own.
        for (int a = 0; a < houseaccountsummary.getTermCode().getPeriod(); a++) {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Houseaccount ha = new Houseaccount();
            ha.setAccountNo(houseaccountsummary);
            // Every installment uses the account type stored under key 13.
            Accounttype accounttype = entityManager.find(Accounttype.class, 13);
            ha.setAccountTypeID(accounttype);
            // Field 2 is Calendar.MONTH; the calendar is never reset, so the dates step 1, 2, 3...
            // months after today.
            cal.add(2, 1);
            ha.setAccountDate(cal.getTime());
            ha.setSeq(a + 1);
            ha.setReceiptNo(null);
            // Spot Cash splits the partial TCP evenly and loads care fund and VAT, less the
            // reservation, onto the first entry. Example: 120000 over 12 gives 10000 each, and the
            // first is 10000 + 1000 + 500 - 2000 = 9500 for care fund 1000, VAT 500 and
            // reservation 2000. Balance fields stay unset on this path.
            if (houseaccountsummary.getTermCode().getTermDesc().contains("Spot Cash")) {

                double lotPrice = houseaccountsummary.getHouseCode().getpartialTCP();
                double reservation = houseaccountsummary.getHouseCode().getReservation();
                double period = houseaccountsummary.getTermCode().getPeriod();
                double mcf = houseaccountsummary.getHouseCode().getMCF();
                double vat = houseaccountsummary.getHouseCode().getVat();

                if (a == 0) {
                    ha.setAmount(round2(lotPrice / period) + mcf + vat - reservation);
                } else {
                    ha.setAmount(round2(lotPrice / period));
                }
                ha.setStatus('A');
                ha.setRemarks("Spot Cash");
            } else {
                double tcp = houseaccountsummary.getHouseCode().getTCP();
                double period = houseaccountsummary.getTermCode().getPeriod();
                double interestedAmount = 0.0D;
                double factorRate = 0.0D;
                double additionalAmount = 0.0D;

                // Outside Spot Cash the downpayment rate must be set; it is read without a null
                // check.
                if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                    interestedAmount = houseaccountsummary.getHouseCode().getInterestedAmount() * 0.8d;
                    factorRate = houseaccountsummary.getHouseCode().getFactorRate();
                    // With a 20% downpayment the VAT share is 12% of the financed 80% spread over
                    // the periods: 100000 gives 80000 * 0.12 / 12 = 800 a month.
                    additionalAmount = ((interestedAmount * .12) / period);
                    // Terms longer than 12 periods use the factor rate rounded with
                    // halfround6thplace, shorter ones halfround5thplace.
                    if (period > 12) {
                        ha.setAmount(round2(interestedAmount * halfround6thplace(factorRate)) + additionalAmount);
                    } else {
                        ha.setAmount(round2(interestedAmount * halfround5thplace(factorRate)) + additionalAmount);
                    }
                } else {
                    interestedAmount = houseaccountsummary.getHouseCode().getInterestedAmount();
                    factorRate = houseaccountsummary.getHouseCode().getFactorRate();
                    // Without the 20% rate the amount is treated as VAT-inclusive: 112000 / 1.12 =
                    // 100000, times 0.12, over 12 gives 1000 a month.
                    additionalAmount = ((interestedAmount / 1.12) * .12 / period);
                    if (period > 12) {
                        ha.setAmount(round2(additionalAmount + (interestedAmount * halfround6thplace(factorRate))));
                    } else {
                        ha.setAmount(round2(additionalAmount + (interestedAmount * halfround5thplace(factorRate))));
                    }
                }
                ha.setStatus('A');
                double interestRate = 0.0D;
                // Interest rate follows the same downpayment split as the amount.
                if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                    interestRate = houseaccountsummary.getTermCode().getInterestTwentyDp();
                } else {
                    interestRate = houseaccountsummary.getTermCode().getInterestZeroDp();
                }
                // Amortization is the installment minus its VAT share; interest is the balance
                // times the rate, divided by 12; principal is amortization minus interest.
                // Example: balance 80000 at 0.12 gives 800 interest, so an amortization of 7000
                // repays 6200 and leaves 73800.
                ha.setAmortizationAmount(ha.getAmount() - additionalAmount);
                ha.setInterestAmount(round2(round2(runningbalance * interestRate) / 12));
                ha.setVatAmount(additionalAmount);
                ha.setPrincipalAmount(round2(ha.getAmortizationAmount() - ha.getInterestAmount()));
                ha.setBalanceAmount(round2(runningbalance - ha.getPrincipalAmount()));
                // The next period's interest is taken from this reduced balance.
                runningbalance = ha.getBalanceAmount();
            }

            houseaccountsummary.getHouseaccountList().add(ha);
            entityManager.persist(ha);
            entityManager.getTransaction().commit();
            // Vouchers are created after the commit, for the entry just stored.
            Accounting.createAmortizationVouchers(null, ha, entityManager);
        }
    }

    /**
     * Charges at most one surcharge per account per day: if one was already requested today
     * nothing happens, otherwise the first unreceipted installment of type 13 whose date plus 30
     * days is today gets a 3% surcharge. Example: a 5000 installment yields 150.
     */
    private void checkSurcharges() {
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // Native SQL compares only the date part of RequestDate with today's "yyyy-MM-dd"
            // string.
            List surchargeslist = entityManager.createNativeQuery("select SurchargesNo FROM surcharges where AccountNo = ?1 and Date(RequestDate)= ?2 ")
                    .setParameter(1, houseaccountsummary.getAccountNo())
                    .setParameter(2, formatter.format(date))
                    .getResultList();
            if (surchargeslist.isEmpty()) {
                // Uses the database's date_add to find installments exactly 30 days past their
                // date; one a day later no longer matches.
                List houseaccountlist = entityManager.createNativeQuery("SELECT houseaccount.AccountID FROM houseaccount where AccountNo = ?1 and date_add(DATE(houseaccount.AccountDate),INTERVAL 30 DAY) = ?2  and houseaccount.ReceiptNo is null and houseaccount.AccountTypeID = '13' ")
                        .setParameter(1, houseaccountsummary.getAccountNo())
                        .setParameter(2, formatter.format(date))
                        .getResultList();
                if (!houseaccountlist.isEmpty()) {
                    // Only the first match is charged even if several installments are due.
                    Houseaccount houseaccount = entityManager.find(Houseaccount.class, houseaccountlist.get(0));
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }
                    Surcharges surcharges = new Surcharges();
                    surcharges.setSurchargesNo(generateSeries("SP-"));
                    surcharges.setAccountNo(houseaccount.getAccountNo());
                    surcharges.setReleaseDate(houseaccount.getAccountDate());
                    surcharges.setAmount(houseaccount.getAmount().floatValue() * 0.03f);
                    surchargesList.add(surcharges);
                    houseaccountsummary.getSurchargesList().add(surcharges);
                    entityManager.persist(surcharges);
                    entityManager.getTransaction().commit();
                    // The installment amount, not the surcharge, is passed on; createARSurcharges
                    // applies the 3% itself.
                    createARSurcharges(entityContainer.getHouseaccountsummary(), houseaccount.getAmount());
                }
            }
        }
    }

    /**
     * Books a surcharge as a two-line AR voucher: receivable debited and memorial care fund
     * credited with the same 3% of the given amount, both referencing the account number. Example:
     * 5000 gives 150 on each line.
     */
    private void createARSurcharges(Houseaccountsummary has, double Amount) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        double surchargeAmount = Amount * 0.03;
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(Accounting.genSeries("AR-", entityManager));
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        vs.setTransactionDate(new Date());
        vs.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
        vs.setPreparedBy(LoginInfo.getUser());
        entityManager.persist(vs);

        for (int k = 0; k < 2; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);
            v.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
            v.setExplanation("SurchargesAndPenalties");
            switch (k) {
                case 0:
                    v.setAccountID(Accounting.getAccount("Accounts Receivable"));
                    v.setNature("DR");
                    v.setAmount(surchargeAmount);
                    v.setPaymentType("Check");
                    v.setReference(has.getAccountNo());
                    break;
                case 1:
                    v.setAccountID(Accounting.getAccount("TOP-MEMORIAL CARE FUND"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setReference(has.getAccountNo());
                    v.setAmount(surchargeAmount);
                    break;
            }
            entityManager.persist(v);
        }
        // Commits the transaction opened above, or one the caller had open.
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Builds the parameter map for an amortization printout: distinct lots, types and models of
     * the account's house details, pricing figures, term values and two logo images. It returns
     * null when a logo cannot be read.
     */
    private HashMap amortizationPrintout(Houseaccountsummary houseaccountsummary) {
        try {
            List<Integer> lotList = entityManager.createNativeQuery("SELECT distinct lot FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode where AccountNo = ?1").setParameter(1, houseaccountsummary.getAccountNo()).getResultList();
            List<Integer> typeList = entityManager.createNativeQuery("SELECT distinct housedetails.type FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode where AccountNo = ?1").setParameter(1, houseaccountsummary.getAccountNo()).getResultList();
            List<Integer> modelList = entityManager.createNativeQuery("SELECT distinct Model FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode where AccountNo = ?1").setParameter(1, houseaccountsummary.getAccountNo()).getResultList();
            HashMap map = new HashMap();
            map.put("AccountNo", houseaccountsummary.getAccountNo());
            map.put("lot", lotList);
            map.put("type", typeList);
            map.put("model", modelList);
            map.put("principalAmount", houseaccountsummary.getHouseCode().getInterestedAmount());
            // Term values come from the day count over 365: 1825 days gives a term of 5 and 60 for
            // payment frequency and holding period.
            map.put("paymentFrequency", (houseaccountsummary.getTermCode().getNumberOfDays() / 365) * 12);
            map.put("term", houseaccountsummary.getTermCode().getNumberOfDays() / 365);
            map.put("holdingPeriod", (houseaccountsummary.getTermCode().getNumberOfDays() / 365) * 12);
            map.put("principal", houseaccountsummary.getHouseCode().getAmount());
            map.put("principal", houseaccountsummary.getHouseCode().getAmount());
            map.put("lotPrice", houseaccountsummary.getHouseCode().getAmount());
            map.put("vat", houseaccountsummary.getHouseCode().getVat());
            map.put("mcf", houseaccountsummary.getHouseCode().getMCF());
            map.put("tcp", houseaccountsummary.getHouseCode().getTCP());
            map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
            map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
            map.put("dp", houseaccountsummary.getHouseCode().getDownpayment());
            map.put("discount", houseaccountsummary.getTermCode().getDiscount());
            // "interest" is added only when a downpayment rate is set, choosing the 20% or the
            // zero-downpayment rate.
            if (houseaccountsummary.getDpRate() != null) {
                if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                    map.put("interest", houseaccountsummary.getTermCode().getInterestTwentyDp());
                } else {
                    map.put("interest", houseaccountsummary.getTermCode().getInterestZeroDp());
                }
            }
            map.put("discountedAmount", houseaccountsummary.getDiscountedAmount());
            map.put("interestAmount", houseaccountsummary.getInterestAmount());
            return map;
        } catch (IOException ex) {
            Logger.getLogger(IntermentDirectiveSummary.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Books an interment fee as an AR summary with a debit to Interment Fee and a credit to Other
     * Revenue - Interment Fee, both for the full amount and referencing the interment id. It only
     * persists and neither begins nor commits, so the rows are written at the shared
     * EntityManager's next commit. The current account must have a customer.
     */
    private void createARInterment(Interment in) {
        Subsidiary s = Accounting.getSubsidiary(entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerNo());
        Vouchersummary vs = new Vouchersummary();
        vs.setSubsidiaryID(s);
        // Unlike the other voucher builders, this summary's number comes from the base class's
        // generateSeries.
        vs.setTransactionNo(generateSeries("AR-"));
        vs.setTransactionDate(new Date());
        vs.setRepresentative(in.getIntermentID().toString());
        entityManager.persist(vs);

        Voucher dr = new Voucher();
        dr.setTransactionNo(vs);
        dr.setSubsidiaryID(s);
        dr.setAccountID(Accounting.getAccount("Interment Fee"));
        dr.setAmount(in.getAmount());
        dr.setReference(in.getIntermentID().toString());
        dr.setExplanation("Interment");
        dr.setNature("DR");
        dr.setDueDate(new Date());
        entityManager.persist(dr);

        Voucher cr = new Voucher();
        cr.setTransactionNo(vs);
        cr.setSubsidiaryID(s);
        cr.setAccountID(Accounting.getAccount("Other Revenue - Interment Fee"));
        cr.setAmount(in.getAmount());
        cr.setReference(in.getIntermentID().toString());
        cr.setNature("CR");
        cr.setExplanation("Interment");
        cr.setDueDate(new Date());
        entityManager.persist(cr);
    }

    private JButton collapseExpandButton;
    private DirectivesPanel directivesPanel1;
    /**
     * Bean holding the selected house, account summary and house detail; its properties are bound
     * to the three panels, so setting them is how the panels change.
     */
    private EntityContainer entityContainer;
    /**
     * The single EntityManager used by every action; see initComponents for why its transaction
     * state matters.
     */
    private EntityManager entityManager;
    private JComboBox filterStatusField;
    private HousePanel housePanel1;
    private JTree houseTree;
    private JButton houseaccountsummaryCancelButton;
    private JButton houseaccountsummaryDeleteButton;
    private JButton houseaccountsummaryEditButton;
    private JButton houseaccountsummaryPrintButton;
    private JButton houseaccountsummarySaveButton;
    private IntermentDirectivesSummaryPanel intermentDirectivesSummaryPanel;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JButton refreshTreeButton;
    private JButton reviveButton;
    private JTextField searchField;
    private JPanel tabPanelHouseaccountsummary;
    private JTabbedPane tabbedPane;
    private JButton transferButton;
    private List<Accountcontract> accountcontractList;
    private List<Accounttype> accounttypeList;
    private Query accounttypeQuery;
    private List<Commission> commissionList;
    private Query commissionQuery;
    private List<History> historyList;
    private Query historyQuery;
    /**
     * Source of the tree; replaced by each Refresh Tree query.
     */
    private List<House> houseList;
    private Query houseQuery;
    private List<Houseaccount> houseaccountList;
    private Query houseaccountQuery;
    private List<Refund> refundList;
    private Query refundQuery;
    private List<Surcharges> surchargesList;
    private Query surchargesQuery;
    private List<Voucher> voucherList;
    private Query voucherQuery;
    private BindingGroup bindingGroup;

}
