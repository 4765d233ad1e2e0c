/*
 * A Swing internal frame for browsing houses in a tree and managing the last non-cancelled account
 * on the selected house, with tabs for the account summary, commissions, refunds, history,
 * contracts, amortization, surcharges and aging. Selecting a tree node runs houseTreeValueChanged,
 * which merges and refreshes the house and its account through one shared EntityManager, stores
 * them in entityContainer and refills the observable lists that the table bindings display. Each
 * edit flow opens or expects an open transaction and switches its area into edit mode through a
 * setEnabled helper that locks the tree and tabs. The flow then ends with a commit on Save or a
 * rollback on Cancel. Confirming a reservation chains downpayment vouchers, fully-paid receivables
 * and the monthly amortization rows. The Load and Check buttons fill result-set tables or create
 * surcharges from native SQL keyed by the account number.
 */
package form.transaction;

import common.Accounting;
import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import control.ContractFile;
import control.ResultSetTable;

import converter.HouseStatusConverter;

import editor.DateEditor;
import editor.FloatEditor;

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
import entity.Refund;
import entity.Surcharges;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import lookup.HouseDialog;
import lookup.HouseaccountsummaryDialog;

import org.jdesktop.beansbinding.BindingGroup;

import panel.AmortizationPanel;
import panel.EntityContainer;
import panel.HousePanel;
import panel.HouseaccountPanel;
import panel.HouseaccountsummaryPanel;
import panel.RefundPanel;

import renderer.CommissionRenderer;
import renderer.DateRenderer;
import renderer.HouseaccountStatusRenderer;

public class Summary extends BaseTransaction {

    //<editor-fold defaultstate="collapsed" desc="Variables">
    SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Tells the Expand/Collapse button what to do next: true means the tree is treated as
     * collapsed and the next click expands. It starts true to match the initial "Expand All" label
     * and the freshly built tree, and collapseExpandButtonActionPerformed flips it after every
     * run.
     */
    boolean collapsed = true;
    private Query accounttypeQuery;
    /**
     * Loaded once, ordered by the sort column. Whenever the current account changes, each row gets
     * that account set on it and is then merged and refreshed, so the type table is re-read for
     * the new account.
     */
    private List<Accounttype> accounttypeList;
    private JTable accounttypeTable;
    private AmortizationPanel amortizationPanel1;
    private Query commissionQuery;
    private List<Commission> commissionList;
    private JButton commissionPrintButton;
    private JPanel commissionTab;
    private JTable commissionTable;
    private JPanel contractMonitoringPanel;
    private JTable customerContractTable;
    /**
     * Holds the current house and account. housePanel and houseaccountsummaryPanel are bound
     * READ_WRITE to its house and houseaccountsummary properties, so setting them here swaps what
     * those panels show, and null means nothing is selected.
     */
    private EntityContainer entityContainer;
    /**
     * The single EntityManager for the whole frame, created from the "PU" persistence unit. Every
     * query, merge and transaction in this form goes through it, so at most one transaction is
     * open at a time, and several flows check isActive before calling begin.
     */
    private EntityManager entityManager;
    private JComboBox filterStatusField;
    private Query historyQuery;
    private List<History> historyList;
    private JPanel historyTab;
    private JTable historyTable;
    /**
     * Source for the tree. It first holds every house ordered by blockCode and is replaced by the
     * filtered query in refreshTreeButtonActionPerformed. initializeTree only groups consecutive
     * entries, so its order matters.
     */
    private List<House> houseList;
    private HousePanel housePanel;
    private JTree houseTree;
    private JButton houseaccountAddPayableButton;
    private JButton houseaccountCancelButton;
    private JButton houseaccountDeleteButton;
    private JButton houseaccountEditButton;
    private JButton houseaccountsummaryEditButton;
    private Query houseaccountQuery;
    /**
     * Observable, so the houseaccountTable binding follows every add, remove and clear.
     * accounttypeRowSelectionChanged fills it with the entries of the selected payable type.
     */
    private List<Houseaccount> houseaccountList;
    private HouseaccountPanel houseaccountPanel;
    private JButton houseaccountRefreshButton;
    private JButton houseaccountSaveButton;
    private JTable houseaccountTable;
    private Query houseQuery;
    private JButton houseaccountsummaryPrintButton;
    private JButton houseaccountsummaryPrintButton1;
    private JButton houseaccountsummaryDeleteButton;
    private HouseaccountsummaryPanel houseaccountsummaryPanel;
    private JButton houseaccountsummaryCancelButton;
    private JButton houseaccountsummarySaveButton;
    private JButton jButton2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JButton collapseExpandButton;
    private JButton Generate;
    /**
     * Filled from a ResultSet by loadAmortizaion. refresh and clearTables empty it by casting its
     * model to DefaultTableModel.
     */
    private ResultSetTable amortizationTable;
    private JButton loadButton;
    private JButton printButton1;
    private JButton refreshTreeButton;
    private JButton refundAddButton;
    private JButton refundApproveButton;
    private JButton refundCancelButton;
    private JButton refundDeleteButton;
    private JButton refundEditButton;
    private Query refundQuery;
    private List<Refund> refundList;
    private RefundPanel refundPanel;
    private JButton refundSaveButton;
    private JPanel refundTab;
    private JTable refundTable;
    private JButton reloadContractsButton;
    private JButton removeContractsButton;
    private JButton houseaccountsummaryConfirmButton;
    private JButton printButton;
    /**
     * Aging rows filled by loadAging from native SQL; clearTables empties it on every tree
     * selection.
     */
    private ResultSetTable resultTable;

    private JTextField searchField;
    private Query surchargesQuery;
    private List<Surcharges> surchargesList;
    private ResultSetTable surchargesTable;
    private JButton surchargesRefreshButton;
    private JPanel tabPanelHouseaccountsummary;
    private JTabbedPane tabbedPane;
    private JPanel tabbedPaneAccountDetailPanel;
    private JButton transferButton;
    private JButton reviveButton;
    private Query voucherQuery;
    private List<Voucher> voucherList;
    /**
     * Starts as an empty observable ArrayList rather than a query result. It is filled from the
     * account's own contract list on selection, or by reloadContractsButtonActionPerformed.
     */
    private List<Accountcontract> accountcontractList;
    private BindingGroup bindingGroup;
    Icon iconB = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/B.png")));
    Icon iconC = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/C.png")));
    Icon iconI = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/I.png")));
    Icon iconP = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("images/P.png")));

    //</editor-fold>
    public Summary() {
        //<editor-fold defaultstate="collapsed" desc="Form Implementation">
        initComponents();
        // The base class receives housePanel's binding group and the always-editable components of
        // all three panels before the panels are switched into view mode below.
        setBaseBindingGroup(housePanel.getBindingGroup());
        addBaseEditableAlways(houseaccountPanel.getBaseEditableAlways());
        addBaseEditableAlways(houseaccountsummaryPanel.getBaseEditableAlways());
        addBaseEditableAlways(housePanel.getBaseEditableAlways());

        // All three editing areas start in view mode. Their fields are disabled and only the
        // browse buttons the helpers allow are enabled.
        refundSetEnabled(false);
        houseaccountsummarySetEnabled(false);
        houseaccountSetEnabled(false);
        // The base class gets the same EntityManager; getBaseEntityManager later hands it to the
        // lookup dialogs used by transfer and revive.
        setBaseEntityManager(entityManager);
        // Index 1 is the second tab added in initComponents, "Account Details". Only the tab is
        // dropped: its table and panel still exist and are still filled by the selection handlers.
        tabbedPane.remove(1);

        //<editor-fold defaultstate="collapsed" desc="Renderer">
        houseTree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                // The super call resets text, colours and icon for this row first, so a colour or
                // icon set below only sticks when a branch sets it.
                super.getTreeCellRendererComponent(tree, node, selected, expanded, leaf, row, hasFocus);
                if (((DefaultMutableTreeNode) node).getUserObject().getClass() == House.class) {
                    House house = (House) ((DefaultMutableTreeNode) node).getUserObject();
                    String level = "";
                    String value = null;
                    // Only the last detail's category survives the loop. A house with no details
                    // keeps the empty level and its label ends with "-".
                    for (int j = 0; j < house.getHousedetailsList().size(); j++) {
                        level = house.getHousedetailsList().get(j).getType().getCategoryDesc();
                    }
                    // Example: section "12" with level "A" gives "12-A", while a two-letter level
                    // "AB" gives "Set 12-AB".
                    if (level.length() > 1) {
                        value = "Set " + house.getSection() + "-" + level;
                    } else {
                        value = house.getSection() + "-" + level;
                    }
                    // For a house with a main house, accounts are read from the main house, so
                    // every sub-house shows the customer and colour of the account held on the
                    // main one.
                    if (house.getMainHouse() != null) {
                        house = house.getMainHouse();
                    }
                    Houseaccountsummary account = null;
                    List<Houseaccountsummary> houseaccountsummaryList = house.getHouseaccountsummaryList();
                    // Every non-cancelled account appends " - customer - status", so two open
                    // accounts both appear in the label. Cancelled accounts ('C') are skipped, and
                    // account ends up as the last non-cancelled one in list order.
                    for (int j = 0; j < houseaccountsummaryList.size(); j++) {
                        if (houseaccountsummaryList.get(j).getStatus() != 'C') {
                            account = houseaccountsummaryList.get(j);
                            if (account.getCustomerNo() != null) {
                                value += " - " + account.getCustomerNo().toString() + " - " + new HouseStatusConverter().convertForward((Character) houseaccountsummaryList.get(j).getStatus());
                            }
                        }
                        // The colour check runs inside the loop on whatever account is held so
                        // far: R gives blue, U red and P green. Any other status keeps the colour
                        // the super call chose.
                        if (account != null) {
                            if (account.getStatus() == 'R') {
                                this.setForeground(Color.BLUE);
                            }
                            if (account.getStatus() == 'U') {
                                this.setForeground(Color.RED);
                            }
                            if (account.getStatus() == 'P') {
                                this.setForeground(Color.GREEN);
                            }
                        }

                    }

                    this.setText(value);
                    // The icon comes from the first character of the scheme of the last
                    // non-cancelled account. With no account, or a null or empty scheme, the leaf
                    // icon is used.
                    if (account != null && account.getScheme() != null && account.getScheme().length() > 0) {
                        switch (account.getScheme().charAt(0)) {
                            case 'B':
                                this.setIcon(iconB);
                                break;
                            case 'C':
                                this.setIcon(iconC);
                                break;
                            case 'I':
                                this.setIcon(iconI);
                                break;
                            case 'P':
                                this.setIcon(iconP);
                                break;
                            default:
                                this.setIcon(leafIcon);
                                break;
                        }
                    } else {
                        this.setIcon(leafIcon);
                    }
                }
                return this;
            }
        });
        //</editor-fold> 
        initializeTree();
        houseTree.expandRow(0);
        houseTree.setRootVisible(false);
        // Sort keys follow the column bindings in initComponents: Date ascending, then Payable
        // ascending, then Payment descending.
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));

        houseaccountTable.getRowSorter().setSortKeys(sortKeys);
        // Ignores events fired while the selection is still adjusting, such as during a mouse
        // drag, so the native queries in accounttypeRowSelectionChanged run once per settled
        // selection.
        ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    accounttypeRowSelectionChanged();
                }
            }
        };
        accounttypeTable.getSelectionModel().addListSelectionListener(listener);
        // Transfer, Revive and commission Print are hidden. The rights-based enabling in the
        // setEnabled helpers still toggles them, with no visible effect.
        transferButton.setVisible(false);
        reviveButton.setVisible(false);
        commissionPrintButton.setVisible(false);
        //</editor-fold>
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Generated by the GUI builder. It builds entities, lists, components, bindings and
        // layouts in this order, then binds the group and packs the frame.
        bindingGroup = new BindingGroup();

        // At design time the EntityManager and queries are null and the lists empty, so the
        // builder can draw the form without a database. At runtime the "PU" unit is opened here.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Initial tree content: every house ordered by blockCode, with no status filter and no
        // search text.
        houseQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("select h from House h order by h.blockCode");
        houseList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(houseQuery.getResultList());
        entityContainer = new EntityContainer();
        // "WHERE 0 = 1" returns no rows. These queries only give each list an empty observable
        // start for its table binding, and the handlers fill the lists later.
        houseaccountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Houseaccount h WHERE 0 = 1");
        houseaccountList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(houseaccountQuery.getResultList());
        commissionQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Commission c WHERE 0 = 1");
        commissionList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(commissionQuery.getResultList());
        accounttypeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Accounttype a ORDER BY a.sort");
        accounttypeList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(accounttypeQuery.getResultList());
        historyQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM History h WHERE 0 = 1");
        historyList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(historyQuery.getResultList());
        refundQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Refund r WHERE 0 = 1");
        refundList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(refundQuery.getResultList());
        // Wrapping an ArrayList in an observable list lets the contract table binding react to
        // later adds and clears.
        accountcontractList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(new ArrayList());
        jPanel1 = new javax.swing.JPanel();
        voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(voucherQuery.getResultList());
        surchargesQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Surcharges s WHERE 0 = 1");
        surchargesList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(surchargesQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        houseTree = new javax.swing.JTree();
        tabbedPane = new javax.swing.JTabbedPane();
        tabPanelHouseaccountsummary = new javax.swing.JPanel();
        houseaccountsummaryEditButton = new javax.swing.JButton();
        houseaccountsummarySaveButton = new javax.swing.JButton();
        houseaccountsummaryCancelButton = new javax.swing.JButton();
        houseaccountsummaryPanel = new panel.HouseaccountsummaryPanel();
        houseaccountsummaryPrintButton = new javax.swing.JButton();
        houseaccountsummaryDeleteButton = new javax.swing.JButton();
        transferButton = new javax.swing.JButton();
        housePanel = new HousePanel("summary");
        reviveButton = new javax.swing.JButton();
        houseaccountsummaryConfirmButton = new javax.swing.JButton();
        houseaccountsummaryPrintButton1 = new javax.swing.JButton();
        tabbedPaneAccountDetailPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        houseaccountTable = new javax.swing.JTable();
        houseaccountPanel = new panel.HouseaccountPanel();
        houseaccountDeleteButton = new javax.swing.JButton();
        houseaccountAddPayableButton = new javax.swing.JButton();
        houseaccountEditButton = new javax.swing.JButton();
        houseaccountSaveButton = new javax.swing.JButton();
        houseaccountCancelButton = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        accounttypeTable = new javax.swing.JTable();
        houseaccountRefreshButton = new javax.swing.JButton();
        commissionTab = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        commissionTable = new javax.swing.JTable();
        commissionPrintButton = new javax.swing.JButton();
        refundTab = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        refundTable = new javax.swing.JTable();
        refundAddButton = new javax.swing.JButton();
        refundEditButton = new javax.swing.JButton();
        refundSaveButton = new javax.swing.JButton();
        refundDeleteButton = new javax.swing.JButton();
        refundCancelButton = new javax.swing.JButton();
        refundApproveButton = new javax.swing.JButton();
        refundPanel = new panel.RefundPanel();
        historyTab = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        historyTable = new javax.swing.JTable();
        contractMonitoringPanel = new javax.swing.JPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        customerContractTable = new javax.swing.JTable();
        printButton = new javax.swing.JButton();
        removeContractsButton = new javax.swing.JButton();
        reloadContractsButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        amortizationPanel1 = new panel.AmortizationPanel();
        Generate = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane7 = new javax.swing.JScrollPane();
        amortizationTable = new control.ResultSetTable();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane10 = new javax.swing.JScrollPane();
        surchargesTable = new control.ResultSetTable();
        surchargesRefreshButton = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        loadButton = new javax.swing.JButton();
        printButton1 = new javax.swing.JButton();
        jScrollPane9 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        jPanel4 = new javax.swing.JPanel();
        filterStatusField = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        refreshTreeButton = new javax.swing.JButton();
        collapseExpandButton = new javax.swing.JButton();

        jPanel1.setName("jPanel1"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(986, 650));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // A placeholder model; the constructor replaces it through initializeTree.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        houseTree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        houseTree.setName("houseTree"); // NOI18N
        // Tree selection drives the whole form: each change reloads the house, account and every
        // tab list.
        houseTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                houseTreeValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(houseTree);

        tabbedPane.setName("tabbedPane"); // NOI18N

        tabPanelHouseaccountsummary.setName("tabPanelHouseaccountsummary"); // NOI18N

        houseaccountsummaryEditButton.setText("Edit");
        // The summary buttons start disabled; houseaccountsummarySetEnabled(false) in the
        // constructor then enables the browse ones.
        houseaccountsummaryEditButton.setEnabled(false);
        houseaccountsummaryEditButton.setName("houseaccountsummaryEditButton");
        houseaccountsummaryEditButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryEditButtonActionPerformed(evt);
            }
        });

        houseaccountsummarySaveButton.setText("Save");
        houseaccountsummarySaveButton.setEnabled(false);
        houseaccountsummarySaveButton.setName("houseaccountsummarySaveButton");
        houseaccountsummarySaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummarySaveButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryCancelButton.setText("Cancel");
        houseaccountsummaryCancelButton.setEnabled(false);
        houseaccountsummaryCancelButton.setName("houseaccountsummaryCancelButton");
        houseaccountsummaryCancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryCancelButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryPanel.setName("houseaccountsummaryPanel"); // NOI18N

        // READ_WRITE auto binding: setting entityContainer.houseaccountsummary pushes that account
        // into the panel's entity property. A null or unreadable source becomes a null entity
        // instead of an error.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${houseaccountsummary}"), houseaccountsummaryPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "houseaccountsummaryPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        houseaccountsummaryPrintButton.setText("Print - Customer ");
        houseaccountsummaryPrintButton.setEnabled(false);
        houseaccountsummaryPrintButton.setName("houseaccountsummaryPrintButton");
        houseaccountsummaryPrintButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryPrintButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryDeleteButton.setText("Delete");
        houseaccountsummaryDeleteButton.setEnabled(false);
        houseaccountsummaryDeleteButton.setName("houseaccountsummaryDeleteButton");
        houseaccountsummaryDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryDeleteButtonActionPerformed(evt);
            }
        });

        transferButton.setText("Transfer");
        transferButton.setEnabled(false);
        transferButton.setName("transferButton");
        transferButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                transferButtonActionPerformed(evt);
            }
        });

        housePanel.setName("housePanel"); // NOI18N

        // Same pattern for the house: entityContainer.house drives housePanel's entity, and null
        // clears it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${house}"), housePanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "housePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        reviveButton.setText("Revive");
        reviveButton.setEnabled(false);
        reviveButton.setName("reviveButton");
        reviveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                reviveButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryConfirmButton.setText("Confirm Reservation");
        houseaccountsummaryConfirmButton.setEnabled(false);
        houseaccountsummaryConfirmButton.setName("houseaccountsummaryConfirmButton");
        houseaccountsummaryConfirmButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryConfirmButtonActionPerformed(evt);
            }
        });

        houseaccountsummaryPrintButton1.setText("Print - Internal");
        houseaccountsummaryPrintButton1.setEnabled(false);
        houseaccountsummaryPrintButton1.setName("houseaccountsummaryPrintButton1");
        houseaccountsummaryPrintButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountsummaryPrintButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tabPanelHouseaccountsummaryLayout = new javax.swing.GroupLayout(tabPanelHouseaccountsummary);
        tabPanelHouseaccountsummary.setLayout(tabPanelHouseaccountsummaryLayout);
        tabPanelHouseaccountsummaryLayout.setHorizontalGroup(
            tabPanelHouseaccountsummaryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(housePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                        .addComponent(houseaccountsummaryPrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(houseaccountsummaryPrintButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transferButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reviveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(houseaccountsummaryEditButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(houseaccountsummaryDeleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(houseaccountsummarySaveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(houseaccountsummaryCancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(houseaccountsummaryConfirmButton))
                    .addComponent(houseaccountsummaryPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tabPanelHouseaccountsummaryLayout.setVerticalGroup(
            tabPanelHouseaccountsummaryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tabPanelHouseaccountsummaryLayout.createSequentialGroup()
                .addComponent(houseaccountsummaryPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(housePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(houseaccountsummaryConfirmButton)
                    .addGroup(tabPanelHouseaccountsummaryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(houseaccountsummaryPrintButton)
                        .addComponent(transferButton)
                        .addComponent(houseaccountsummaryEditButton)
                        .addComponent(houseaccountsummaryDeleteButton)
                        .addComponent(houseaccountsummarySaveButton)
                        .addComponent(houseaccountsummaryCancelButton)
                        .addComponent(reviveButton)
                        .addComponent(houseaccountsummaryPrintButton1)))
                .addGap(17, 17, 17))
        );

        tabbedPane.addTab("Account Summary", tabPanelHouseaccountsummary);

        tabbedPaneAccountDetailPanel.setName("tabbedPaneAccountDetailPanel"); // NOI18N

        // The detail panel is focusable only while an account is selected. The EL expression is
        // re-evaluated each time houseaccountsummary changes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${houseaccountsummary != null}"), tabbedPaneAccountDetailPanel, org.jdesktop.beansbinding.BeanProperty.create("focusable"), "tabPaneAccountDetailPanelFocusable");
        bindingGroup.addBinding(binding);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // With a row sorter, view indexes can differ from model indexes. That is why the
        // houseaccount handlers call convertRowIndexToModel before indexing houseaccountList.
        houseaccountTable.setAutoCreateRowSorter(true);
        houseaccountTable.setName("houseaccountTable"); // NOI18N

        // Four read-only columns: Date, Payable, Payment and Status. The guard below gives column
        // 0 the date renderer and column 3 the status renderer.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, houseaccountList, houseaccountTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${accountDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${payable}"));
        columnBinding.setColumnName("Payable");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${payment}"));
        columnBinding.setColumnName("Payment");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(houseaccountTable);
        // The generated guard skips renderer setup when the binding produced no columns, so column
        // indexes 0 and 3 are only touched when they exist.
        if (houseaccountTable.getColumnModel().getColumnCount() > 0) {
            houseaccountTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
            houseaccountTable.getColumnModel().getColumn(3).setCellRenderer(new HouseaccountStatusRenderer());
        }

        houseaccountPanel.setName("houseaccountPanel"); // NOI18N

        // houseaccountPanel always shows the selected row of houseaccountTable; with no selection
        // its entity becomes null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, houseaccountTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), houseaccountPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "houseaccountPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        houseaccountDeleteButton.setText("Delete");
        houseaccountDeleteButton.setName("houseaccountDeleteButton");
        houseaccountDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountDeleteButtonActionPerformed(evt);
            }
        });

        houseaccountAddPayableButton.setText("Add Payable");
        houseaccountAddPayableButton.setName("houseaccountAddPayableButton");
        houseaccountAddPayableButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountAddPayableButtonActionPerformed(evt);
            }
        });

        houseaccountEditButton.setText("Edit");
        houseaccountEditButton.setName("houseaccountEditButton");
        houseaccountEditButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountEditButtonActionPerformed(evt);
            }
        });

        houseaccountSaveButton.setText("Save");
        houseaccountSaveButton.setName("houseaccountSaveButton");
        houseaccountSaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountSaveButtonActionPerformed(evt);
            }
        });

        houseaccountCancelButton.setText("Cancel");
        houseaccountCancelButton.setName("houseaccountCancelButton");
        houseaccountCancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountCancelButtonActionPerformed(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        accounttypeTable.setName("accounttypeTable"); // NOI18N

        // Type, Payable and Payment come straight from the accounttype entities. The guard below
        // caps Payable and Payment at 80 pixels so the type description takes the remaining width.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, accounttypeList, accounttypeTable, "accounttypeTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${accountTypeDesc}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${payable}"));
        columnBinding.setColumnName("Payable");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${payment}"));
        columnBinding.setColumnName("Payment");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // The click handler is empty; selection changes are handled by the list selection listener
        // added in the constructor.
        accounttypeTable.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                accounttypeTableMouseClicked(evt);
            }
        });
        jScrollPane4.setViewportView(accounttypeTable);
        if (accounttypeTable.getColumnModel().getColumnCount() > 0) {
            accounttypeTable.getColumnModel().getColumn(1).setMaxWidth(80);
            accounttypeTable.getColumnModel().getColumn(2).setMaxWidth(80);
        }

        houseaccountRefreshButton.setText("Refresh");
        houseaccountRefreshButton.setName("houseaccountRefreshButton");
        houseaccountRefreshButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                houseaccountRefreshButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tabbedPaneAccountDetailPanelLayout = new javax.swing.GroupLayout(tabbedPaneAccountDetailPanel);
        tabbedPaneAccountDetailPanel.setLayout(tabbedPaneAccountDetailPanelLayout);
        tabbedPaneAccountDetailPanelLayout.setHorizontalGroup(
            tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tabbedPaneAccountDetailPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(houseaccountPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(tabbedPaneAccountDetailPanelLayout.createSequentialGroup()
                        .addGroup(tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tabbedPaneAccountDetailPanelLayout.createSequentialGroup()
                                .addComponent(houseaccountRefreshButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(houseaccountAddPayableButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountEditButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountDeleteButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountSaveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(houseaccountCancelButton))
                            .addGroup(tabbedPaneAccountDetailPanelLayout.createSequentialGroup()
                                .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
        );
        tabbedPaneAccountDetailPanelLayout.setVerticalGroup(
            tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabbedPaneAccountDetailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(houseaccountPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tabbedPaneAccountDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(houseaccountCancelButton)
                    .addComponent(houseaccountEditButton)
                    .addComponent(houseaccountDeleteButton)
                    .addComponent(houseaccountSaveButton)
                    .addComponent(houseaccountAddPayableButton)
                    .addComponent(houseaccountRefreshButton))
                .addContainerGap())
        );

        tabbedPane.addTab("Account Details", tabbedPaneAccountDetailPanel);

        commissionTab.setName("commissionTab"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        commissionTable.setName("commissionTable"); // NOI18N

        // Commission columns, all read-only. This table has no row sorter, so
        // commissionPrintButtonActionPerformed can use the selected view row directly as the list
        // index.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, commissionList, commissionTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Request Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${referralName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releaseDate}"));
        columnBinding.setColumnName("Release Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(commissionTable);
        if (commissionTable.getColumnModel().getColumnCount() > 0) {
            commissionTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
            commissionTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            commissionTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            // Column 0 and 3 hold dates, 2 the amount and 4 the status, each with its own
            // renderer.
            commissionTable.getColumnModel().getColumn(4).setCellRenderer(new CommissionRenderer());
        }

        commissionPrintButton.setText("Print");
        commissionPrintButton.setEnabled(false);
        commissionPrintButton.setName("commissionPrintButton");
        commissionPrintButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                commissionPrintButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout commissionTabLayout = new javax.swing.GroupLayout(commissionTab);
        commissionTab.setLayout(commissionTabLayout);
        commissionTabLayout.setHorizontalGroup(
            commissionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(commissionTabLayout.createSequentialGroup()
                .addGroup(commissionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                    .addGroup(commissionTabLayout.createSequentialGroup()
                        .addComponent(commissionPrintButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        commissionTabLayout.setVerticalGroup(
            commissionTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, commissionTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(commissionPrintButton)
                .addContainerGap())
        );

        tabbedPane.addTab("Commission", commissionTab);

        refundTab.setName("refundTab"); // NOI18N

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        refundTable.setName("refundTable"); // NOI18N

        // The refund table has no row sorter either, so the refund handlers index refundList with
        // getSelectedRow without conversion.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, refundList, refundTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${refundNo}"));
        columnBinding.setColumnName("Refund No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${refundDate}"));
        columnBinding.setColumnName("Refund Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane6.setViewportView(refundTable);
        if (refundTable.getColumnModel().getColumnCount() > 0) {
            refundTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            refundTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        refundAddButton.setText("Add");
        refundAddButton.setEnabled(false);
        refundAddButton.setName("refundAddButton");
        refundAddButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundAddButtonActionPerformed(evt);
            }
        });

        refundEditButton.setText("Edit");
        refundEditButton.setEnabled(false);
        refundEditButton.setName("refundEditButton");
        refundEditButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundEditButtonActionPerformed(evt);
            }
        });

        refundSaveButton.setText("Save");
        refundSaveButton.setEnabled(false);
        refundSaveButton.setName("refundSaveButton");
        refundSaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundSaveButtonActionPerformed(evt);
            }
        });

        refundDeleteButton.setText("Delete");
        refundDeleteButton.setEnabled(false);
        refundDeleteButton.setName("refundDeleteButton");
        refundDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundDeleteButtonActionPerformed(evt);
            }
        });

        refundCancelButton.setText("Cancel");
        refundCancelButton.setEnabled(false);
        refundCancelButton.setName("refundCancelButton");
        refundCancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundCancelButtonActionPerformed(evt);
            }
        });

        refundApproveButton.setText("Approve");
        refundApproveButton.setEnabled(false);
        refundApproveButton.setName("refundApproveButton");
        refundApproveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refundApproveButtonActionPerformed(evt);
            }
        });

        refundPanel.setName("refundPanel"); // NOI18N

        // refundPanel always shows the selected refund; a new refund selected by
        // refundAddButtonActionPerformed appears here for editing.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, refundTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), refundPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "refundPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout refundTabLayout = new javax.swing.GroupLayout(refundTab);
        refundTab.setLayout(refundTabLayout);
        refundTabLayout.setHorizontalGroup(
            refundTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(refundTabLayout.createSequentialGroup()
                .addGroup(refundTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(refundTabLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(refundApproveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refundAddButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refundEditButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refundDeleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refundSaveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refundCancelButton))
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(refundPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        refundTabLayout.setVerticalGroup(
            refundTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, refundTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(refundPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(refundTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(refundAddButton)
                    .addComponent(refundEditButton)
                    .addComponent(refundDeleteButton)
                    .addComponent(refundSaveButton)
                    .addComponent(refundCancelButton)
                    .addComponent(refundApproveButton))
                .addContainerGap())
        );

        tabbedPane.addTab("Refund", refundTab);

        historyTab.setName("historyTab"); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        historyTable.setName("historyTable"); // NOI18N

        // History rows show date, user and details. New History entities added by the handlers
        // show up at once because historyList is observable.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, historyList, historyTable, "historyTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${createdDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${createdID}"));
        columnBinding.setColumnName("User");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${details}"));
        columnBinding.setColumnName("Details");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane5.setViewportView(historyTable);
        if (historyTable.getColumnModel().getColumnCount() > 0) {
            historyTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            // Column 0 gets its own DateRenderer instance; the other tables share the inherited
            // dateRenderer.
            historyTable.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
            historyTable.getColumnModel().getColumn(1).setPreferredWidth(30);
            historyTable.getColumnModel().getColumn(2).setPreferredWidth(300);
        }

        javax.swing.GroupLayout historyTabLayout = new javax.swing.GroupLayout(historyTab);
        historyTab.setLayout(historyTabLayout);
        historyTabLayout.setHorizontalGroup(
            historyTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(historyTabLayout.createSequentialGroup()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                .addContainerGap())
        );
        historyTabLayout.setVerticalGroup(
            historyTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(historyTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
        );

        tabbedPane.addTab("History", historyTab);

        contractMonitoringPanel.setName("contractMonitoringPanel");

        jScrollPane8.setName("jScrollPane8");

        customerContractTable.setToolTipText("");
        customerContractTable.setName("customerContractTable");

        // A single column showing the contract name through contractFileID.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, accountcontractList, customerContractTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${contractFileID.contractName}"));
        columnBinding.setColumnName("Contract");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane8.setViewportView(customerContractTable);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        removeContractsButton.setMnemonic('P');
        removeContractsButton.setText("Delete Contracts");
        removeContractsButton.setName("removeContractsButton");
        removeContractsButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                removeContractsButtonActionPerformed(evt);
            }
        });

        reloadContractsButton.setMnemonic('P');
        reloadContractsButton.setText("Load Contracts");
        reloadContractsButton.setName("reloadContractsButton");
        reloadContractsButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadContractsButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout contractMonitoringPanelLayout = new javax.swing.GroupLayout(contractMonitoringPanel);
        contractMonitoringPanel.setLayout(contractMonitoringPanelLayout);
        contractMonitoringPanelLayout.setHorizontalGroup(
            contractMonitoringPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contractMonitoringPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contractMonitoringPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane8)
                    .addGroup(contractMonitoringPanelLayout.createSequentialGroup()
                        .addComponent(reloadContractsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(removeContractsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );
        contractMonitoringPanelLayout.setVerticalGroup(
            contractMonitoringPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contractMonitoringPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane8, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contractMonitoringPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(removeContractsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(reloadContractsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tabbedPane.addTab("Contract Monitoring", contractMonitoringPanel);

        jPanel2.setName("jPanel2"); // NOI18N

        amortizationPanel1.setName("amortizationPanel1"); // NOI18N

        // The button labelled "Load" fills the amortization table through GenerateActionPerformed.
        Generate.setText("Load");
        Generate.setName("Generate");
        Generate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                GenerateActionPerformed(evt);
            }
        });

        jButton2.setText("Print");
        jButton2.setName("jButton2");
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jScrollPane7.setName("jScrollPane7"); // NOI18N

        amortizationTable.setAutoCreateRowSorter(true);
        // An empty DefaultTableModel. refresh and clearTables later cast this model to
        // DefaultTableModel to drop its rows.
        amortizationTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        amortizationTable.setName("amortizationTable"); // NOI18N
        jScrollPane7.setViewportView(amortizationTable);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(amortizationPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane7)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(Generate)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(amortizationPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(Generate)
                    .addComponent(jButton2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("Amortization ", jPanel2);

        jPanel9.setName("jPanel9"); // NOI18N

        jScrollPane10.setName("jScrollPane10"); // NOI18N

        surchargesTable.setAutoCreateRowSorter(true);
        surchargesTable.setName("surchargesTable"); // NOI18N

        // Unlike the other tables, these columns are not marked read-only. Amount gets a
        // FloatEditor with pattern #,##0.00 and Date a DateEditor, each paired with the shared
        // renderers.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, surchargesList, surchargesTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${createdDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane10.setViewportView(surchargesTable);
        if (surchargesTable.getColumnModel().getColumnCount() > 0) {
            surchargesTable.getColumnModel().getColumn(0).setCellEditor(new FloatEditor("#,##0.00"));
            surchargesTable.getColumnModel().getColumn(0).setCellRenderer(amountRenderer);
            surchargesTable.getColumnModel().getColumn(1).setCellEditor(new DateEditor());
            surchargesTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        }

        // Labelled "Check": each press may create at most one surcharge for today through
        // checkSurcharges.
        surchargesRefreshButton.setText("Check");
        surchargesRefreshButton.setName("surchargesRefreshButton");
        surchargesRefreshButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                surchargesRefreshButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane10, javax.swing.GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(surchargesRefreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane10, javax.swing.GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(surchargesRefreshButton)
                .addContainerGap())
        );

        tabbedPane.addTab("Surcharges and Penalties", jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton");
        loadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton1.setText("Print Aging");
        printButton1.setName("printButton1");
        printButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        jScrollPane9.setName("jScrollPane9"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane9.setViewportView(resultTable);

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addComponent(jScrollPane9, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(loadButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane9, javax.swing.GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(printButton1))
                .addContainerGap())
        );

        tabbedPane.addTab("Aging", jPanel10);

        jPanel4.setName("jPanel4"); // NOI18N

        // These choices are read in refreshTreeButtonActionPerformed. All, Vacant, Reserve and
        // Unpaid are matched there directly, and the rest go through HouseStatusConverter.
        filterStatusField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Vacant", "Reserve", "Unpaid", "Paid", "Finished", "Cancelled" }));
        filterStatusField.setName("filterStatusField");

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5");

        searchField.setName("searchField");

        jLabel6.setText("Search:");
        jLabel6.setName("jLabel6");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(203, 203, 203)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterStatusField, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterStatusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        refreshTreeButton.setText("Refresh Tree");
        refreshTreeButton.setName("refreshTreeButton");
        refreshTreeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refreshTreeButtonActionPerformed(evt);
            }
        });

        collapseExpandButton.setText("Expand All");
        collapseExpandButton.setName("collapseExpandButton");
        collapseExpandButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                collapseExpandButtonActionPerformed(evt);
            }
        });

        // Main layout: the filter bar across the top, the tree buttons below it, the tree at a
        // fixed 325 pixels on the left, and the tabbed pane filling the rest.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(refreshTreeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(collapseExpandButton, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(821, 821, 821))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 325, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(collapseExpandButton)
                    .addComponent(refreshTreeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addContainerGap())
                    .addComponent(tabbedPane, javax.swing.GroupLayout.Alignment.TRAILING)))
        );

        // Activates the auto bindings in the group, including the container-to-panel and
        // selection-to-panel bindings; the table bindings were bound one by one above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>                        
    //<editor-fold defaultstate="collapsed" desc="Button Events">

    private void houseTreeValueChanged(javax.swing.event.TreeSelectionEvent evt) {                                       
        // The selection is read from the tree itself, not from evt, so callers pass null to reload
        // whatever node is currently selected.
        TreePath[] paths = houseTree.getSelectionPaths();
        //*****************************************
        //*Clear tables*
        //*****************************************
        entityContainer.setHouse(null);
        entityContainer.setHouseaccountsummary(null);

        houseaccountList.clear();

        commissionList.clear();
        surchargesList.clear();
        refundList.clear();
        historyList.clear();
        accountcontractList.clear();

        //<editor-fold defaultstate="collapsed" desc="Loop">    
        if (paths != null && paths.length > 0) {
            // Only the first selected path counts, and only when its user object is a House; block
            // labels are Strings and are skipped.
            if (((DefaultMutableTreeNode) paths[0].getLastPathComponent()).getUserObject().getClass() == House.class) {
                House house = (House) ((DefaultMutableTreeNode) paths[0].getLastPathComponent()).getUserObject();
                // The summary panel filter is set from the subdivision code and block name before
                // the house is merged.
                houseaccountsummaryPanel.setFilter(house.getSubdivisionCode().getSubdivisionCode(), house.getBlockCode().getBlockName());

                // merge returns the managed instance and refresh reloads it and its state from the
                // database, so changes made by other screens appear. The tree node keeps its own
                // detached object.
                house = entityManager.merge(house);
                entityManager.refresh(house);
                entityContainer.setHouse(house);
                // Each non-cancelled account in turn becomes current, so the last one in list
                // order wins. The related lists are appended for each one, so with two open
                // accounts the tabs show rows from both.
                for (int i = 0; i < house.getHouseaccountsummaryList().size(); i++) {
                    if (house.getHouseaccountsummaryList().get(i).getStatus() != 'C') { //Return last record not cancelled.                    
                        Houseaccountsummary has = entityManager.merge(house.getHouseaccountsummaryList().get(i));
                        entityManager.refresh(has);
                        entityContainer.setHouseaccountsummary(has);

                        commissionList.addAll(entityContainer.getHouseaccountsummary().getCommissionList());
                        surchargesList.addAll(entityContainer.getHouseaccountsummary().getSurchargesList());
                        refundList.addAll(entityContainer.getHouseaccountsummary().getRefundList());
                        historyList.addAll(entityContainer.getHouseaccountsummary().getHistoryList());
                        accountcontractList.addAll(entityContainer.getHouseaccountsummary().getAccountcontractList());
                    }
                }
            }
        }
        //</editor-fold>
        for (int i = 0; i < accounttypeList.size(); i++) {
            accounttypeList.get(i).setHouseaccountsummary(entityContainer.getHouseaccountsummary());
            entityManager.refresh(entityManager.merge(accounttypeList.get(i)));
        }
        if (entityContainer.getHouseaccountsummary() != null) {
            amortizationPanel1.setEntity(entityContainer.getHouseaccountsummary());
            // Confirm is enabled when Accounting.checkReservation accepts the account's toString()
            // and the status is neither U nor P. Example: status R with a reservation enables it,
            // while status P disables it. With no account, the button is left as it was.
            boolean enable = Accounting.checkReservation(entityContainer.getHouseaccountsummary().toString());
            char status = entityContainer.getHouseaccountsummary().getStatus();
            if ((status == 'U') || (status == 'P')) {
                enable = false;
            }

            houseaccountsummaryConfirmButton.setEnabled(enable);
        } else {
            amortizationPanel1.setEntity(null);
        }
        // Button states follow the new selection. The houseaccount table is then refilled for the
        // selected type, the aging and amortization tables are emptied until Load is pressed
        // again, and the downpayment-rate combo is locked when a rate exists.
        updateButtonState();
        housePanel.updateButtonState(formState.toString());
        accounttypeRowSelectionChanged();
        clearTables();
        agingRowSelectionChanged();
        dpRateRowSelectionChanged();
    }                                      

    private void refreshTreeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="Query Methods">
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
        // The search term may match any of six fields. It is wrapped as "%text%", so empty text
        // gives "%%".
        query.append("WHERE (");
        query.append(" house.subdivisionCode.subdivisionName LIKE :search ");
        query.append(" OR house.section LIKE :search ");
        query.append(" OR personc.lastName LIKE :search ");
        query.append(" OR personc.firstName LIKE :search ");
        query.append(" OR persona.lastName LIKE :search ");
        query.append(" OR persona.firstName LIKE :search) ");
        // Vacant means a cancelled account or no account at all; Reserve means R and Unpaid means
        // U. Any other choice is turned into a status character by the converter's reverse mapping
        // and bound as :status. Because the filter applies per joined account, a house with one
        // cancelled and one open account can match Vacant as well as the open account's status.
        if (!filterStatusField.getSelectedItem().equals("All")) {
            if (filterStatusField.getSelectedItem().equals("Vacant")) {
                query.append("AND (houseaccountsummary.status = 'C' OR houseaccountsummary.status IS NULL) ");
            } else if (filterStatusField.getSelectedItem().equals("Reserve")) {
                query.append("AND (houseaccountsummary.status = 'R') ");
            } else if (filterStatusField.getSelectedItem().equals("Unpaid")) {
                query.append("AND (houseaccountsummary.status = 'U') ");
            } else {
                query.append("AND houseaccountsummary.status = :status ");
                param.put("status", new HouseStatusConverter().convertReverse(filterStatusField.getSelectedItem()).toString().charAt(0));
            }
        }
        param.put("search", "%" + searchField.getText() + "%");
        // Ordering by block and section keeps equal blocks and houses adjacent, which
        // initializeTree relies on to merge nodes.
        query.append("Order by house.blockCode,house.section,housedetails.type ");
        // The eclipselink.refresh hint makes the results overwrite cached entity state with
        // current database values.
        houseQuery = entityManager.createQuery(query.toString()).setHint("eclipselink.refresh", "true");
        // Binds whichever of "search" and "status" were put into param; "status" is only present
        // for the converter branch.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            houseQuery.setParameter(key, param.get(key));
        }
        //</editor-fold>
        houseList = houseQuery.getResultList();
        initializeTree();

        // The rebuilt tree shows collapsed. If the button last expanded, calling the handler with
        // collapsed false runs a collapse pass over already collapsed rows, resets the label to
        // "Expand All" and sets collapsed back to true, so the flag matches the tree again.
        if (!collapsed) {
            collapseExpandButtonActionPerformed(null);
        }
        // Empties the amortization table; the other tabs are refilled when a node is selected.
        refresh();
    }                                             

    private void collapseExpandButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        // getRowCount is read again on each pass. When expanding, row i's children become rows i+1
        // onward, so the loop walks into them and opens every level. When collapsing, row i hides
        // its children, so the next row is its next sibling and every top-level node ends up
        // collapsed.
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
        // The flag flips after the label is set, so the label always names the action the next
        // click will take.
        collapsed = !collapsed;
    }                                                    

    private void removeContractsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        // The entities are gathered before anything is removed, because removing rows from the
        // list while reading selected indexes would shift them. Each view index is converted to a
        // model index first.
        List<Accountcontract> list = new ArrayList();
        for (int i = 0; i < customerContractTable.getSelectedRows().length; i++) {
            list.add(accountcontractList.get(customerContractTable.convertRowIndexToModel(customerContractTable.getSelectedRows()[i])));
        }

        // Joins an open transaction if there is one, otherwise begins one. The commit at the end
        // covers every pending change in the shared EntityManager, not only these removals.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        for (int i = 0; i < list.size(); i++) {
            Accountcontract contract = list.get(i);
            // Each contract is removed from the table list, from the persistence context and from
            // the account's own list, so the in-memory account matches the deleted rows.
            accountcontractList.remove(contract);
            entityManager.remove(contract);
            Houseaccountsummary summary = entityContainer.getHouseaccountsummary();
            summary.getAccountcontractList().remove(contract);
            customerContractTable.requestFocusInWindow();
            customerContractTable.setColumnSelectionInterval(0, 0);
        }
        entityManager.getTransaction().commit();
    }                                                

    private void reloadContractsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Cleared first; with no account the list stays empty.
        accountcontractList.clear();
        if (entityContainer.getHouseaccountsummary() != null) {
            // When Accounting.checkDuePayments reports due payments, a "Collection Demand"
            // contract with status 'A' is attached to the account. A native query checks by name
            // first, so the contract is added only once.
            if (Accounting.checkDuePayments(entityContainer.getHouseaccountsummary().getAccountNo(), entityManager)) {
                List checkContract = entityManager.createNativeQuery("select * from accountcontract JOIN contractfile on contractfile.ContractFileID = accountcontract.ContractFileID  where accountcontract.AccountNo = '" + entityContainer.getHouseaccountsummary().getAccountNo() + "' and ContractName like '%Collection Demand%'").getResultList();
                entityManager.getTransaction().begin();
                if (checkContract.isEmpty()) {
                    Accountcontract accountcontract = new Accountcontract();
                    accountcontract.setContractFileID(Accounting.getContract("Collection Demand", entityManager));
                    accountcontract.setAccountNo(entityContainer.getHouseaccountsummary());
                    accountcontract.setStatus('A');
                    entityManager.persist(accountcontract);
                }
                if (entityManager.getTransaction().isActive()) {
                    entityManager.getTransaction().commit();
                }
            }
            // Contract IDs are read with native SQL and each is loaded through find, so the table
            // holds managed entities. This runs whether or not due payments were found.
            StringBuilder sb = new StringBuilder();
            if (entityContainer.getHouseaccountsummary() != null) {
                sb.append("Select AccountContractID from accountcontract where accountNo = '").append(entityContainer.getHouseaccountsummary().getAccountNo()).append("'");
                List accountContractList = entityManager.createNativeQuery(sb.toString()).getResultList();
                for (int i = 0; i < accountContractList.size(); i++) {
                    Accountcontract accon = (Accountcontract) entityManager.find(Accountcontract.class, accountContractList.get(i));
                    accountcontractList.add(accon);
                }
            } else {
                JOptionPane.showMessageDialog(null, "No account selected");
            }
        } else if (entityContainer.getHouseaccountsummary() != null) {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + " \nContract is Not AVAILABLE");
        }
    }                                                

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // Needs a selected contract row. The message branch reads the section from
        // entityContainer's house.
        if (customerContractTable.getSelectedRow() > -1) {
            //<editor-fold defaultstate="collapsed" desc="Print">
            ClassLoader classLoader = getClass().getClassLoader();
            Contractfile contract = accountcontractList.get(customerContractTable.convertRowIndexToModel(customerContractTable.getSelectedRow())).getContractFileID();
            Houseaccountsummary hs = entityContainer.getHouseaccountsummary();
            // Contract file 38 is printed through ContractFile.File with this class's loader, and
            // every other contract through DocxManipulator.generateAndSendDocx. An IOException
            // from the first path is only logged.
            if (contract.getContractFileID() != 38) {
                DocxManipulator.generateAndSendDocx(contract, hs, null);
            } else {
                try {
                    ContractFile.File(classLoader, contract, hs);
                } catch (IOException ex) {
                    java.util.logging.Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //</editor-fold>
        } else {

            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + " \nContract is Not AVAILABLE");
        }
    }                                           

    private void refundApproveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        // Once performEdit returns true, every branch ends with commit or rollback, so this
        // handler expects a transaction to be open at that point.
        if (performEdit(refundTable, refundList)) {
            Refund refund = refundList.get(refundTable.getSelectedRow());
            // Only a refund with status 'N' can move to 'A'. Its account's updateStatus runs
            // before the commit, so the refund, the account and the History row are saved
            // together.
            if (refund.getStatus() == 'N') {
                refund.setStatus('A');
                refund.getAccountNo().updateStatus();
                History history = new History(entityContainer.getHouseaccountsummary(), "Approved refund # " + refund.getRefundNo());
                entityManager.persist(history);
                historyList.add(history);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Refund approved.");
            } else {
                // For any other status the rollback undoes whatever was started, and only a
                // message is shown.
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Can only approve refunds with 'NEW' status.");
            }
        }
    }                                                   

    private void refundCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        // A refund with no refund number is new and is dropped from the list. A saved one has its
        // list slot replaced with the result of find by primary key. The rollback then discards
        // the persisted new refund, its History rows and any edits, and the area returns to view
        // mode.
        Refund refund = refundList.get(refundTable.getSelectedRow());
        if (refund.getRefundNo() == null) {
            refundList.remove(refundTable.getSelectedRow());
        } else {
            refundList.set(refundTable.getSelectedRow(), entityManager.find(Refund.class, refund.getPrimarykey()));
            selectRow(refundTable, refundTable.getSelectedRow());
        }
        entityManager.getTransaction().rollback();
        refundSetEnabled(false);

    }                                                  

    private void refundDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        if (performEdit(refundTable, refundList)) {
            Refund refund = refundList.get(refundTable.getSelectedRow());

            // A soft delete: the status becomes 'C' and a History row is written in the same
            // commit. The refund stays in the list showing the new status.
            if (refund.getStatus() != 'C') {
                refund.setStatus('C');
                History history = new History(entityContainer.getHouseaccountsummary(), "Deleted refund # " + refund.getRefundNo());
                entityManager.persist(history);
                historyList.add(history);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "This record has been deleted / cancelled.");
            } else {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "This record has already been deleted / cancelled.");
            }
        }
    }                                                  

    private void refundSaveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        Refund refund = refundList.get(refundTable.getSelectedRow());
        // Saves only when getSaveError equals msgNoError. Otherwise the error text is shown and
        // edit mode stays on with the transaction still open.
        if (refund.getSaveError().equals(refund.msgNoError())) {
            // The "RE-" number is assigned only on the first save, so later edits keep the
            // original number.
            if (refund.getRefundNo() == null) {
                refund.setRefundNo(generateSeries("RE-"));
            }
            entityManager.getTransaction().commit();
            refundSetEnabled(false);
        } else {
            JOptionPane.showMessageDialog(this, refund.getSaveError());
        }

    }                                                

    private void refundEditButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        if (performEdit(refundTable, refundList)) {
            Refund refund = refundList.get(refundTable.getSelectedRow());
            // The History row joins the open transaction: Save commits it with the refund, and
            // Cancel's rollback discards it.
            if (refund.getStatus() != 'C') {
                refundSetEnabled(true);
                History history = new History(entityContainer.getHouseaccountsummary(), "Edited refund # " + refund.getRefundNo());
                entityManager.persist(history);
                historyList.add(history);
            } else {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Can only edit refunds that are not cancelled.");
            }

        }
    }                                                

    private void refundAddButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (entityContainer.getHouseaccountsummary() != null) {
            // Begins its own transaction and persists the new refund at once. The refund table has
            // no sorter, so the last row is the new one and selecting it shows it in refundPanel.
            entityManager.getTransaction().begin();
            Refund refund = new Refund();
            refund.setAccountNo(entityContainer.getHouseaccountsummary());
            entityManager.persist(refund);
            refundList.add(refund);
            selectRow(refundTable, refundTable.getRowCount() - 1);
            refundSetEnabled(true);

            // Add-only fields are switched on here; refundSetEnabled(false) switches them off
            // again on save or cancel.
            for (int i = 0; i < refundPanel.getBaseEditableOnAdd().size(); i++) {
                refundPanel.getBaseEditableOnAdd().get(i).setEnabled(true);
            }

            History history = new History(entityContainer.getHouseaccountsummary(), "Created refund");
            entityManager.persist(history);
            historyList.add(history);

        } else {
            JOptionPane.showMessageDialog(this, "You need to create an account first before adding refund.");
        }
    }                                               

    private void commissionPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        if (commissionTable.getSelectedRow() != -1) {
            Commission c = commissionList.get(commissionTable.getSelectedRow());
            if (c.getType() == 'F') {
                if (performEdit(commissionTable, commissionList)) {
                    c.setPercentage(c.getPercentage());
                    entityManager.getTransaction().commit();
                }
                ReportLoader.showFinalCommission(c, entityManager);
            } else if (c.getType() == 'I') {
                ReportLoader.showIncentive(c.getCommissionNo(), entityManager);
            } else {
                ReportLoader.showCommission(c.getCommissionNo(), entityManager);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No commission selected.");
        }
    }                                                     

    private void houseaccountRefreshButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        // Passing null reloads the selected house, its account and every tab from the database.
        houseTreeValueChanged(null);
    }                                                         

    private void houseaccountCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                         
        // The selected view row is converted to a model index first. An entry with no AccountID is
        // new and is removed, while a saved one is replaced by the result of find. The rollback
        // then undoes the changes and any History rows.
        Houseaccount houseaccount = houseaccountList.get(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow()));
        if (houseaccount.getAccountID() == null) {
            houseaccountList.remove(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow()));
        } else {
            houseaccountList.set(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow()), entityManager.find(Houseaccount.class, houseaccount.getPrimarykey()));
            selectRow(houseaccountTable, houseaccountTable.getSelectedRow());
        }
        entityManager.getTransaction().rollback();
        houseaccountSetEnabled(false);

    }                                                        

    private void houseaccountSaveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        Houseaccount houseaccount = houseaccountList.get(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow()));
        // On success the account's updateStatus runs before the commit, so the status change is
        // saved with the entry. On a failed check the form stays in edit mode without a message.
        if (houseaccount.getSaveError().equals(houseaccount.msgNoError())) {
            entityContainer.getHouseaccountsummary().updateStatus();
            entityManager.getTransaction().commit();
            houseaccountSetEnabled(false);
            // Points each type at the current account again; unlike houseTreeValueChanged, the
            // types are not refreshed here.
            for (int i = 0; i < accounttypeList.size(); i++) {
                accounttypeList.get(i).setHouseaccountsummary(entityContainer.getHouseaccountsummary());

            }
        }
    }                                                      

    private void houseaccountEditButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        if (performEdit(houseaccountTable, houseaccountList)) {
            // Only entries without a receipt number can be edited here. Entries with a receipt are
            // rolled back and the user is sent to the Payments screen.
            if (houseaccountList.get(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow())).getReceiptNo() == null) {
                houseaccountSetEnabled(true);
                History history = new History(entityContainer.getHouseaccountsummary(), "Added payable - " + houseaccountList.get(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow())).getAccountTypeID().getAccountTypeDesc());
                entityManager.persist(history);
                historyList.add(history);
            } else {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Please go to the Payments screen to edit this item.");
            }

        }
    }                                                      

    private void houseaccountAddPayableButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                             
        // Needs both an account and a selected payable type. It only switches the houseaccount
        // panel into edit mode; no entity or transaction is created here.
        if (entityContainer.getHouseaccountsummary() != null) {
            if (accounttypeTable.getSelectedRow() != -1) {
                houseaccountSetEnabled(true);
            } else {
                JOptionPane.showMessageDialog(this, "Please select a payable type to add.");
            }
        } else {
            JOptionPane.showMessageDialog(this, "You need to create an account first before adding details.");
        }
    }                                                            

    private void houseaccountDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                         
        if (performEdit(houseaccountTable, houseaccountList)) {
            Houseaccount houseaccount = houseaccountList.get(houseaccountTable.convertRowIndexToModel(houseaccountTable.getSelectedRow()));
            // An entry without a receipt is removed from the account's list, the table list and
            // the database in one commit; receipted entries are refused as in the edit handler.
            if (houseaccount.getReceiptNo() == null) {
                entityContainer.getHouseaccountsummary().getHouseaccountList().remove(houseaccount);
                houseaccountList.remove(houseaccount);
                entityManager.remove(houseaccount);
                entityManager.getTransaction().commit();
            } else {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Please go to the Payments screen to delete this item.");
            }
        }
    }                                                        

    private void reviveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Revive works only when the selected house has no open account. The dialog's filter
        // limits it to cancelled accounts ('C') of this house code.
        if (entityContainer.getHouseaccountsummary() == null) {
            if (entityContainer.getHouse() != null) {
                HouseaccountsummaryDialog houseaccountsummaryDialog = new HouseaccountsummaryDialog(getMainMDI(), "houseaccountsummary.Status = 'C' AND house.HouseCode = '" + entityContainer.getHouse().getHouseCode() + "'", getBaseEntityManager());
                // The dialog sits just above the button: y minus the dialog height minus 5.
                // Example: a button at y 600 with a 300-pixel dialog places its top at 295.
                Point p = reviveButton.getLocationOnScreen();
                p.move(p.x, p.y - houseaccountsummaryDialog.getHeight() - 5);
                houseaccountsummaryDialog.setLocation(p);
                houseaccountsummaryDialog.loadData();
                houseaccountsummaryDialog.setVisible(true);

                // A null primary key means the dialog was closed without a choice, and nothing
                // changes.
                if (houseaccountsummaryDialog.getPrimaryKey() != null) {
                    Houseaccountsummary h = entityManager.find(Houseaccountsummary.class, houseaccountsummaryDialog.getPrimaryKey());
                    String details = "Revived account.";
                    // The transaction begins before houseTreeValueChanged reloads, so its merges
                    // and refreshes run inside it. The revived account gets status 'A', then
                    // updateStatus and a History row, all in one commit. The house is refreshed
                    // and the tree rebuilt with the current filter.
                    entityManager.getTransaction().begin();
                    houseTreeValueChanged(null);
                    h.setStatus('A');
                    h.updateStatus();
                    History history = new History(h, details);
                    historyList.add(history);
                    entityManager.persist(history);
                    entityManager.getTransaction().commit();
                    entityManager.refresh(entityContainer.getHouse());
                    refreshTreeButton.doClick();

                }
            } else {
                JOptionPane.showMessageDialog(this, "No house selected.");
            }
        } else {
            JOptionPane.showMessageDialog(this, "Cancel current owner first before reviving old one.");
        }

    }                                            

    private void transferButtonActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // Needs an open account. HouseDialog is given an empty filter and a null key means no
        // house was picked.
        if (entityContainer.getHouseaccountsummary() != null) {
            HouseDialog houseDialog = new HouseDialog(getMainMDI(), "", getBaseEntityManager());
            Point p = transferButton.getLocationOnScreen();
            p.move(p.x, p.y - houseDialog.getHeight() - 5);
            houseDialog.setLocation(p);
            houseDialog.loadData();
            houseDialog.setVisible(true);

            if (houseDialog.getPrimaryKey() != null) {
                // The account is merged before the details text is built, so the old house code is
                // read from the managed instance.
                Houseaccountsummary h = entityManager.merge(entityContainer.getHouseaccountsummary());
                String details = "Transferred from " + h.getHouseCode().getHouseCode();
                entityManager.getTransaction().begin();
                houseTreeValueChanged(null);
                House newHouse = entityManager.find(House.class, houseDialog.getPrimaryKey());
                newHouse = entityManager.merge(newHouse);

                // Entries without a receipt are deleted from the database and the list. The i--
                // re-checks the same index after a removal shifts the list: in [paid, unpaid,
                // unpaid], index 1 is removed, then index 1 is checked again and the second unpaid
                // entry is removed too.
                for (int i = 0; i < h.getHouseaccountList().size(); i++) {
                    if (h.getHouseaccountList().get(i).getReceiptNo() == null) {
                        entityManager.remove(entityManager.merge(h.getHouseaccountList().get(i)));
                        h.getHouseaccountList().remove(i);
                        i--;
                    }
                }

                // Paid entries stay with the account and move with it to the new house.
                h.setHouseCode(newHouse);
                details += " to " + newHouse.getHouseCode();

                // updateStatus runs after the unpaid entries are gone. The History text reads
                // "Transferred from" the old code "to" the new code, and the tree is rebuilt after
                // the commit.
                h.updateStatus();
                History history = new History(h, details);
                historyList.add(history);
                entityManager.persist(history);
                entityManager.getTransaction().commit();
                refreshTreeButton.doClick();

            }
        } else {
            JOptionPane.showMessageDialog(this, "No account to transfer.");
        }
    }                                              

    private void houseaccountsummaryDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                                
        if (entityContainer.getHouse() != null) {
            if (entityContainer.getHouseaccountsummary() != null) {
                // Nothing happens unless the user answers Yes.
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete/cancel this record?", "Confirm delete", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // The status becomes 'C' with a History row, and the account is taken out of
                    // its customer's and its house's account lists before the commit.
                    entityManager.getTransaction().begin();
                    houseTreeValueChanged(null);
                    entityContainer.getHouseaccountsummary().setStatus('C');
                    History history = new History(entityContainer.getHouseaccountsummary(), "Account cancelled.");
                    entityManager.persist(history);
                    historyList.add(history);
                    Customer c = entityManager.merge(entityContainer.getHouseaccountsummary().getCustomerNo());
                    c.getHouseaccountsummaryList().remove(entityContainer.getHouseaccountsummary());
                    entityContainer.getHouseaccountsummary().getHouseCode().getHouseaccountsummaryList().remove(entityContainer.getHouseaccountsummary());
                    entityManager.getTransaction().commit();
                    // The account is also removed from entityContainer's house list. The container
                    // is then cleared and the node reloaded, so the tree and tabs show the house
                    // as vacant.
                    for (int i = 0; i < entityContainer.getHouse().getHouseaccountsummaryList().size(); i++) {
                        if (entityContainer.getHouse().getHouseaccountsummaryList().get(i).equals(entityContainer.getHouseaccountsummary())) {
                            entityContainer.getHouse().getHouseaccountsummaryList().remove(i);
                        }
                    }
                    entityContainer.setHouseaccountsummary(null);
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

    private void houseaccountsummaryPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                               
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            // A term is required. The customer statement is shown by account number, and a second
            // report built from amortizationPrintout follows when the account has any row with
            // AccountTypeID '13'; the account's toString() is used in that query.
            if (entityContainer.getHouseaccountsummary().getTermCode() != null) {
                try {
                    ReportLoader.showStatement_customer(entityContainer.getHouseaccountsummary().getAccountNo(), entityManager);
                    List list = entityManager.createNativeQuery("SELECT AccountID  FROM houseaccount  where AccountTypeID = '13' AND AccountNo ='" + entityContainer.getHouseaccountsummary().toString() + "' ").getResultList();
                    if (!list.isEmpty()) {
                        ReportLoader.showStatement_customer1(amortizationPrintout(houseaccountsummary),entityManager);
                    }
                } catch (IOException ex) {
                    java.util.logging.Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Terms cannot be null.");
            }
        } else {
            // Without an account the message reads the section from entityContainer's house.
            JOptionPane.showMessageDialog(this, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + "\nPrinout is Not AVAILABLE");
        }

    }                                                              

    private void houseaccountsummaryCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                                
        // The rollback comes first and discards the persist of a new account and any History rows.
        // An account without a number is new and is cleared; otherwise the saved state is read
        // back with find.
        entityManager.getTransaction().rollback();
        if (entityContainer.getHouseaccountsummary().getAccountNo() == null) {
            entityContainer.setHouseaccountsummary(null);
        } else {
            Houseaccountsummary saved = entityManager.find(Houseaccountsummary.class, entityContainer.getHouseaccountsummary().getPrimarykey());
            // the saved account equals the edited copy, so the copy is let go first for the panel to show the saved one
            entityContainer.setHouseaccountsummary(null);
            entityContainer.setHouseaccountsummary(saved);

        }

        // Back to view mode and FormState.NORMAL, with housePanel's buttons following the new
        // state.
        houseaccountsummarySetEnabled(false);
        setFormState(FormState.NORMAL);
        housePanel.updateButtonState(formState.toString());
    }                                               

    private void houseaccountsummarySaveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                              
        // Nothing is saved unless getSaveError equals msgNoError; otherwise the error text is
        // shown and edit mode stays on.
        if (entityContainer.getHouseaccountsummary().getSaveError().equals(entityContainer.getHouseaccountsummary().msgNoError())) {
            Houseaccountsummary has = entityContainer.getHouseaccountsummary();
            // On the first save, and only if Accounting.checkAvailability accepts the house code,
            // the account gets an "ACT-" number, is linked to the house both ways, and gets a
            // reservation AR voucher and a "Reservation" contract. If availability fails, the save
            // goes on without a number.
            if (entityContainer.getHouseaccountsummary().getAccountNo() == null) {
                if (Accounting.checkAvailability(entityContainer.getHouse().getHouseCode())) {
                    entityContainer.getHouseaccountsummary().setAccountNo(generateSeries("ACT-"));
                    entityContainer.getHouse().getHouseaccountsummaryList().add(entityContainer.getHouseaccountsummary());
                    has.setHouseCode(entityContainer.getHouse());
                    Accounting.createARVoucherReservation(has, entityManager);
                    Accounting.findContract(has.getAccountNo(), "Reservation", entityManager);
                }
            }
            // updateStatus runs before the commit. A failed commit shows the house code as not
            // available and rolls back, and in both cases the form leaves edit mode.
            entityContainer.getHouseaccountsummary().updateStatus();
            if (entityManager.getTransaction().isActive()) {
                try {
                    entityManager.getTransaction().commit();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Section :" + entityContainer.getHouseaccountsummary().getHouseCode() + " is not available.");
                    if (entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().rollback();
                    }
                }

            }

            houseaccountsummarySetEnabled(false);
            setFormState(FormState.NORMAL);
            housePanel.updateButtonState(formState.toString());
        } else {
            JOptionPane.showMessageDialog(this, entityContainer.getHouseaccountsummary().getSaveError());
        }
    }                                             

    private void houseaccountsummaryEditButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                              
        if (entityContainer.getHouse() != null) {
            // No account yet: a new one is linked to the house both ways and priced at the house
            // TCP. It is persisted in a new transaction, its fields including the add-only ones
            // are enabled, a History row is written and the form enters ADD state.
            if (entityContainer.getHouseaccountsummary() == null) {
                Houseaccountsummary houseaccountsummary = new Houseaccountsummary();
                House house = entityContainer.getHouse();
                house.getHouseaccountsummaryList().add(houseaccountsummary);
                houseaccountsummary.setHouseCode(house);
                houseaccountsummary.setUnitPrice(house.getTCP());
                entityContainer.setHouseaccountsummary(houseaccountsummary);
                entityManager.getTransaction().begin();
                entityManager.persist(houseaccountsummary);
                houseaccountsummarySetEnabled(true);
                for (int i = 0; i < houseaccountsummaryPanel.getBaseEditableOnAdd().size(); i++) {
                    houseaccountsummaryPanel.getBaseEditableOnAdd().get(i).setEnabled(true);
                }
                String details = "Created customer details";
                History history = new History(entityContainer.getHouseaccountsummary(), details);
                entityManager.persist(history);
                historyList.add(history);
                setFormState(FormState.ADD);
                housePanel.updateButtonState(formState.toString());
            } else {
                // Existing account: the transaction begins before the reload, then the account and
                // house are merged again, given update listeners and set on both panels.
                // housePanel refreshes its model values, and a History row is written before the
                // form enters EDIT state.
                entityManager.getTransaction().begin();
                houseTreeValueChanged(null);
                entityContainer.setHouseaccountsummary((Houseaccountsummary) entityManager.merge(entityContainer.getHouseaccountsummary()));
                entityContainer.getHouseaccountsummary().addUpdateListener();
                houseaccountsummaryPanel.setEntity(entityContainer.getHouseaccountsummary());
                entityContainer.setHouse((House) entityManager.merge(entityContainer.getHouse()));
                entityContainer.getHouse().addUpdateListener();
                housePanel.setEntity(entityContainer.getHouse());
                housePanel.refreshModelValues(entityManager);
                houseaccountsummarySetEnabled(true);
                String details = "Edited customer details";
                History history = new History(entityContainer.getHouseaccountsummary(), details);
                entityManager.persist(history);
                historyList.add(history);
                setFormState(FormState.EDIT);
                housePanel.updateButtonState(formState.toString());
            }
            // customEdit runs for both the add and the edit path.
            customEdit();
        } else {
            JOptionPane.showMessageDialog(this, "No house selected.");
        }
    }                                             

    private void accounttypeTableMouseClicked(java.awt.event.MouseEvent evt) {                                              
    }                                             

    private void GenerateActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Loads the amortization table only when an account is selected; an SQLException is
        // logged. The message branch reads the section from entityContainer's house.
        if (entityContainer.getHouseaccountsummary() != null) {
            try {
                loadAmortizaion();
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);

            }
        } else {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + "Data is Not AVAILABLE");
        }
    }                                        

    private void printButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Shows the aging report for the current account's number; the message branch needs a
        // house in entityContainer.
        Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();

        if (houseaccountsummary != null) {
            String accountNo = houseaccountsummary.getAccountNo();
            ReportLoader.showAging(accountNo, entityManager);
        } else {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + " Print is Not AVAILABLE");
        }
    }                                            

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Fills the aging table only when an account is selected.
        if (entityContainer.getHouseaccountsummary() != null) {
            loadAging();
        } else {

            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + "Data is Not AVAILABLE");
        }

    }                                          

    private void houseaccountsummaryConfirmButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                                 
        if (entityContainer.getHouseaccountsummary() != null) {
            // Needs a term, and either a "Spot Cash" term or a non-null downpayment rate. Example:
            // an installment term with rate 0.2 passes, while an installment term with a null rate
            // gets the "cannot be null" message.
            if ((entityContainer.getHouseaccountsummary().getTermCode() != null) && (entityContainer.getHouseaccountsummary().getTermCode().getTermDesc().equals("Spot Cash") || entityContainer.getHouseaccountsummary().getDpRate() != null)) {
                // The reservation check uses the account number. A transaction is opened if none
                // is active, and the unit price is reset to the house TCP at confirmation.
                if (Accounting.checkReservation(entityContainer.getHouseaccountsummary().getAccountNo())) {
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }
                    entityContainer.getHouseaccountsummary().setUnitPrice(entityContainer.getHouse().getTCP());
                    Accounting.createHistory("Confirmed Reservation ", entityManager, entityContainer.getHouseaccountsummary(), historyList);
                    // A downpayment voucher is created only for terms containing "Installment"
                    // with a rate other than 0.
                    if ((entityContainer.getHouseaccountsummary().getTermCode().getTermDesc().contains("Installment") && !entityContainer.getHouseaccountsummary().getDpRate().equals(Float.valueOf(0)))) {
                        createARDownpayment(entityContainer.getHouseaccountsummary());
                    }
                    // createARForFullyPaid is called once for each fully paid house detail when
                    // the term is not Spot Cash, so two such details give two calls.
                    for (Housedetails housedetailsList : entityContainer.getHouseaccountsummary().getHouseCode().getHousedetailsList()) {
                        if (housedetailsList.isFullyPaid()) {
                            if (!entityContainer.getHouseaccountsummary().getTermCode().getTermDesc().equals("Spot Cash")) {
                                Accounting.createARForFullyPaid(entityContainer.getHouseaccountsummary(), entityManager);
                            }
                        }
                    }
                    // The schedule is generated before the button is disabled and the status
                    // updated. The confirmation message lists the account number and the
                    // customer's last, first and middle names.
                    generateAmortization();
                    houseaccountsummaryConfirmButton.setEnabled(false);
                    Accounting.updateStatus(entityManager, entityContainer.getHouseaccountsummary());
                    JOptionPane.showMessageDialog(null, "Account No: " + entityContainer.getHouseaccountsummary().getAccountNo() + "\nCustomer Name: " + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getLastName() + "," + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getFirstName() + " " + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getMiddleName() + "\nConfirmed!.");
                    // A zero downpayment rate also attaches a "Downpayment" contract after
                    // confirmation.
                    if (entityContainer.getHouseaccountsummary().getDpRate() != null && entityContainer.getHouseaccountsummary().getDpRate() == 0) {
                        Accounting.findContract(entityContainer.getHouseaccountsummary().getAccountNo(), "Downpayment", entityManager);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Account No: " + entityContainer.getHouseaccountsummary().getAccountNo() + "\nCustomer Name: " + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getLastName() + "," + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getFirstName() + " " + entityContainer.getHouseaccountsummary().getCustomerNo().getCustomerID().getMiddleName() + "\nNo reservation!.");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Terms or Downpayment Rate cannot be null.");
            }
        } else if (entityContainer.getHouseaccountsummary() != null) {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + " is Not AVAILABLE");
        }
    }                                                                

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Prints the amortization report from the amortizationPrintout map; an IOException is
        // logged.
        Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
        if (entityContainer.getHouseaccountsummary() != null) {
            try {
                ReportLoader.showAmoratization(amortizationPrintout(houseaccountsummary), entityManager);
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + " \nPrint is Not AVAILABLE");
        }
    }                                        

    private void surchargesRefreshButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                        
        // Runs the surcharge check only when an account is selected.
        if (entityContainer.getHouseaccountsummary() != null) {
            checkSurcharges();
        } else {
            JOptionPane.showMessageDialog(null, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + "Data is Not AVAILABLE");
        }
    }                                                       

    private void houseaccountsummaryPrintButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                                                
        // Same flow as the customer print, using the internal statement reports instead.
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            if (entityContainer.getHouseaccountsummary().getTermCode() != null) {
                try {
                    ReportLoader.showStatement_internal(entityContainer.getHouseaccountsummary().getAccountNo(), entityManager);
                    List list = entityManager.createNativeQuery("SELECT AccountID  FROM houseaccount  where AccountTypeID = '13' AND AccountNo ='" + entityContainer.getHouseaccountsummary().toString() + "' ").getResultList();
                    if (!list.isEmpty()) {
                        ReportLoader.showStatement_internal1(amortizationPrintout(houseaccountsummary),entityManager);
                    }
                } catch (IOException ex) {
                    java.util.logging.Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Terms cannot be null.");
            }
        } else {
            JOptionPane.showMessageDialog(this, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "\n Section " + entityContainer.getHouse().getSection() + "\nPrinout is Not AVAILABLE");
        }
    }                                                               
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Logic Methods">
    private void initializeTree() {

        // Three node levels: the subdivision object, a "Block " + blockCode String, and the House
        // itself. Nodes merge only with the last node created, so houseList must keep equal
        // subdivisions, blocks and houses adjacent; a subdivision that appears again later gets a
        // second node.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
        DefaultMutableTreeNode subdivision = null;
        DefaultMutableTreeNode block = null;
        DefaultMutableTreeNode section = null;
        DefaultMutableTreeNode model = null;
        DefaultMutableTreeNode type = null;
        DefaultMutableTreeNode lot = null;
        for (int i = 0; i < houseList.size(); i++) {
            // A new subdivision always gets its first block node at once. The next check then sees
            // the same block label and adds no duplicate.
            if (subdivision == null || !houseList.get(i).getSubdivisionCode().equals(subdivision.getUserObject())) {
                subdivision = new DefaultMutableTreeNode(houseList.get(i).getSubdivisionCode());
                root.add(subdivision);
                block = new DefaultMutableTreeNode("Block " + houseList.get(i).getBlockCode());
                subdivision.add(block);
            }
            if (block == null || !("Block " + houseList.get(i).getBlockCode()).equals(block.getUserObject())) {
                block = new DefaultMutableTreeNode("Block " + houseList.get(i).getBlockCode());
                subdivision.add(block);
            }
            // Consecutive entries for the same house collapse into one node.
            if (section == null || !houseList.get(i).equals(section.getUserObject())) {
                section = new DefaultMutableTreeNode(houseList.get(i));
                block.add(section);
            }
        }
        // Replacing the model drops all expansion, so the tree shows collapsed afterwards.
        houseTree.setModel(new DefaultTreeModel(root));
    }

    private void refundSetEnabled(boolean val) {
        // With val true the area enters edit mode: fields on, browse buttons off, Save and Cancel
        // on, and the table, tabs, tree and frame close button locked, so the user must save or
        // cancel. Add-only fields are only switched off here; refundAddButtonActionPerformed
        // switches them on.
        for (int i = 0; i < refundPanel.getBaseEditableAlways().size(); i++) {
            refundPanel.getBaseEditableAlways().get(i).setEnabled(val);
        }
        if (val == false) {
            for (Component component : refundPanel.getBaseEditableOnAdd()) {
                component.setEnabled(val);
            }
        }
        refundTable.setEnabled(!val);
        // Approve and Delete change only when the user holds the right. Without it they keep the
        // disabled state set in initComponents.
        if (LoginInfo.hasRights("Summary - Approve Refund")) {
            refundApproveButton.setEnabled(!val);
        }
        refundAddButton.setEnabled(!val);
        refundEditButton.setEnabled(!val);
        if (LoginInfo.hasRights("Summary - Delete Refund")) {
            refundDeleteButton.setEnabled(!val);
        }
        refundSaveButton.setEnabled(val);
        refundCancelButton.setEnabled(val);
        tabbedPane.setEnabled(!val);
        houseTree.setEnabled(!val);
        this.setClosable(!val);
    }

    private void houseaccountsummarySetEnabled(boolean val) {
        // The same edit-mode pattern covers both the summary and the house panels; in view mode
        // the Confirm button is switched on as well.
        for (int i = 0; i < houseaccountsummaryPanel.getBaseEditableAlways().size(); i++) {
            houseaccountsummaryPanel.getBaseEditableAlways().get(i).setEnabled(val);
        }
        for (int i = 0; i < housePanel.getBaseEditableAlways().size(); i++) {
            housePanel.getBaseEditableAlways().get(i).setEnabled(val);
        }
        if (val == false) {
            for (int i = 0; i < houseaccountsummaryPanel.getBaseEditableOnAdd().size(); i++) {
                houseaccountsummaryPanel.getBaseEditableOnAdd().get(i).setEnabled(val);
            }
        }
        houseaccountsummaryPrintButton.setEnabled(!val);
        houseaccountsummaryPrintButton1.setEnabled(!val);
        houseaccountsummaryEditButton.setEnabled(!val);
        houseaccountsummaryDeleteButton.setEnabled(!val);
        houseaccountsummarySaveButton.setEnabled(val);
        houseaccountsummaryCancelButton.setEnabled(val);
        houseaccountsummaryConfirmButton.setEnabled(!val);
        tabbedPane.setEnabled(!val);
        houseTree.setEnabled(!val);
        // Transfer and Revive change only when the user holds the matching right.
        if (LoginInfo.hasRights("Summary - Transfer House")) {
            transferButton.setEnabled(!val);
        }
        if (LoginInfo.hasRights("Summary - Revive Account")) {
            reviveButton.setEnabled(!val);
        }

        this.setClosable(!val);
    }

    private void houseaccountSetEnabled(boolean val) {
        // The same pattern without add-only fields or rights checks; the houseaccount Refresh
        // button is locked along with the browse buttons.
        for (int i = 0; i < houseaccountPanel.getBaseEditableAlways().size(); i++) {
            houseaccountPanel.getBaseEditableAlways().get(i).setEnabled(val);
        }

        houseaccountAddPayableButton.setEnabled(!val);
        houseaccountEditButton.setEnabled(!val);
        houseaccountDeleteButton.setEnabled(!val);
        houseaccountSaveButton.setEnabled(val);
        houseaccountCancelButton.setEnabled(val);
        houseaccountRefreshButton.setEnabled(!val);
        tabbedPane.setEnabled(!val);
        houseTree.setEnabled(!val);

        this.setClosable(!val);
    }

    private void accounttypeRowSelectionChanged() {
        // Needs both an account and a selected type row; otherwise houseaccountList is left as it
        // is.
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            if (accounttypeTable.getSelectedRow() != -1) {
                // The type ID is found with a native LIKE '%description%' on column 0's text,
                // taking the first ID returned. The entry IDs for this account and type are read
                // next, and the list is refilled with the entities found by those IDs.
                List tempList = entityManager.createNativeQuery("Select AccountTypeID from accounttype where AccountTypeDesc like '%" + accounttypeTable.getValueAt(accounttypeTable.getSelectedRow(), 0).toString() + "%'").getResultList();
                StringBuilder sb1 = new StringBuilder();
                sb1.append("Select AccountID from houseaccount where AccountNo = '").append(houseaccountsummary.getAccountNo()).append("' and AccountTypeID = '").append(tempList.get(0)).append("'");
                List tempList1 = entityManager.createNativeQuery(sb1.toString()).getResultList();
                houseaccountList.clear();
                for (int i = 0; i < tempList1.size(); i++) {
                    Houseaccount houseaccount = (Houseaccount) entityManager.find(Houseaccount.class, tempList1.get(i));
                    houseaccountList.add(houseaccount);
                }

            }
        }

    }

    private void dpRateRowSelectionChanged() {
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            // A Float 0.2 prints as "0.2", so a 20% rate selects index 1 and any other non-null
            // rate selects index 0. Both cases lock the combo, and a null rate leaves it
            // untouched.
            if (houseaccountsummary.getDpRate() != null) {
                if (houseaccountsummary.getDpRate().toString().equals("0.2")) {
                    houseaccountsummaryPanel.getDpRate().setSelectedIndex(1);
                    houseaccountsummaryPanel.getDpRate().setEnabled(false);
                } else {
                    houseaccountsummaryPanel.getDpRate().setSelectedIndex(0);
                    houseaccountsummaryPanel.getDpRate().setEnabled(false);
                }
            }
        }
    }

    private void checkAccount() {
        // Scans every house in houseList. For each non-cancelled account, every entry with a
        // receipt and AccountTypeID 9 has its entry date compared with now.
        for (int k = 0; k < houseList.size(); k++) {
            if (!houseList.get(k).getHouseaccountsummaryList().isEmpty()) {
                House house = houseList.get(k);
                List<Houseaccountsummary> houseaccountsummaryList = house.getHouseaccountsummaryList();
                for (int a = 0; a < houseaccountsummaryList.size(); a++) {
                    Houseaccountsummary houseaccountsummary = houseaccountsummaryList.get(a);
                    if (houseaccountsummary.getStatus() != 'C') {
                        List<Houseaccount> houseaccountList1 = houseaccountsummary.getHouseaccountList();
                        for (int r = 0; r < houseaccountList1.size(); r++) {
                            Houseaccount houseaccount = houseaccountList1.get(r);
                            if (houseaccount.getReceiptNo() != null && houseaccount.getAccountTypeID().getAccountTypeID() == 9) {
                                // Whole days are the millisecond gap divided by 86,400,000,
                                // truncated toward zero. Example: an entry 45 days old gives -45,
                                // whose absolute value 45 exceeds 30, so the account is cancelled;
                                // at exactly 30 days it is kept.
                                long diff = houseaccount.getEntryDate().getTime() - new Date().getTime();
                                long diffDays = diff / (24 * 60 * 60 * 1000);
                                if (Math.abs(diffDays) > 30) {
                                    // The account becomes current in entityContainer so autoDelete
                                    // cancels that one.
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

    private void autoDelete() {
        if (entityContainer.getHouse() != null) {
            if (entityContainer.getHouseaccountsummary() != null) {
                // The same cancellation steps as the delete button, without the confirmation and
                // without removing the account from the customer's list. houseChanged reloads the
                // lists inside the transaction before the status change and History row are
                // committed.
                entityManager.getTransaction().begin();
                houseChanged();
                entityContainer.getHouseaccountsummary().setStatus('C');
                History history = new History(entityContainer.getHouseaccountsummary(), "Account cancelled.");
                entityManager.persist(history);
                historyList.add(history);
                entityManager.getTransaction().commit();
                for (int i = 0; i < entityContainer.getHouse().getHouseaccountsummaryList().size(); i++) {
                    if (entityContainer.getHouse().getHouseaccountsummaryList().get(i).equals(entityContainer.getHouseaccountsummary())) {
                        entityContainer.getHouse().getHouseaccountsummaryList().remove(i);
                    }
                }
                entityContainer.setHouseaccountsummary(null);
                houseTree.repaint();
                // Reloads from the tree's current selection, which can be a different house from
                // the one just processed.
                houseTreeValueChanged(null);
            } else {
                JOptionPane.showMessageDialog(this, "No account to delete/cancel.");
            }
        } else {
            JOptionPane.showMessageDialog(this, "No house selected.");
        }
    }

    private void houseChanged() {
        // Reloads from entityContainer's house rather than from the tree selection. The surcharges
        // list is neither cleared nor refilled here.
        TreePath[] paths = houseTree.getSelectionPaths();
        houseaccountList.clear();
        commissionList.clear();
        refundList.clear();
        historyList.clear();
        accountcontractList.clear();
        House house = entityContainer.getHouse();
        houseaccountsummaryPanel.setFilter(house.getSubdivisionCode().getSubdivisionCode(), house.getBlockCode().getBlockName());
        // The house is refreshed through its managed copy. As in houseTreeValueChanged, the last
        // non-cancelled account becomes current and the related lists are appended for each one.
        entityManager.refresh(entityManager.merge(house));
        entityContainer.setHouse((House) entityManager.merge(house));
        for (int i = 0; i < house.getHouseaccountsummaryList().size(); i++) {
            if ((house.getHouseaccountsummaryList().get(i).getStatus() != 'C')) {//Return last record not cancelled.
                entityManager.refresh(entityManager.merge(house.getHouseaccountsummaryList().get(i)));
                entityContainer.setHouseaccountsummary((Houseaccountsummary) entityManager.merge(house.getHouseaccountsummaryList().get(i)));
                commissionList.addAll(entityContainer.getHouseaccountsummary().getCommissionList());
                accountcontractList.addAll(entityContainer.getHouseaccountsummary().getAccountcontractList());
                refundList.addAll(entityContainer.getHouseaccountsummary().getRefundList());
                historyList.addAll(entityContainer.getHouseaccountsummary().getHistoryList());

            }
        }
        // Points every type at the current account and refreshes it, then refills the houseaccount
        // table for the selected type.
        for (int i = 0; i < accounttypeList.size(); i++) {
            accounttypeList.get(i).setHouseaccountsummary(entityContainer.getHouseaccountsummary());
            entityManager.refresh(entityManager.merge(accounttypeList.get(i)));
        }
        accounttypeRowSelectionChanged();
    }

    private void refresh() {
        // Relies on the model being a DefaultTableModel, as set in initComponents. It drops every
        // row and tells the table the data changed.
        DefaultTableModel dm = (DefaultTableModel) amortizationTable.getModel();
        dm.getDataVector().removeAllElements();
        dm.fireTableDataChanged();
    }

    private void agingRowSelectionChanged() {
    }

    private ResultSet loadAmortizaion() throws SQLException {
        if (entityContainer.getHouseaccountsummary() != null) {
            // Selects only unpaid rows (ReceiptNo null) with AccountTypeID '13' for the account,
            // aliased to the display headers.
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT a.seq as 'Period' ");
            sb.append(" , a.AccountDate as 'Date Due' ");
            sb.append(" , a.AmortizationAmount as 'Monthly Amortization' ");
            sb.append(" , a.VatAmount as 'Vat' ");
            sb.append(" , a.McfAmount as 'PCF' ");
            sb.append(" , a.amount as 'Total Amortization' ");
            sb.append(" , a.PrincipalAmount as 'Principal' ");
            sb.append(" , a.InterestAmount as 'Interest' ");
            sb.append(" , a.BalanceAmount as 'Balance' ");
            sb.append(" FROM houseaccount a ");
            sb.append(" WHERE a.ReceiptNo is null ");
            sb.append(" AND a.AccountNo ='").append(entityContainer.getHouseaccountsummary().getAccountNo()).append("'");
            sb.append(" AND a.AccountTypeID = '13'");
            System.out.println(sb.toString());
            // getResultSet is called once to test for a row, again to fill the table, and a third
            // time for the return value, each time giving its own ResultSet. With no rows the
            // table keeps whatever it held, and clearTables empties it on each selection.
            if (getResultSet(sb.toString()).next()) {
                amortizationTable.loadResultSet(getResultSet(sb.toString()));
                // Column 1 is the due date; columns 2 to 8 are amounts. Column 0, the period, uses
                // the default renderer.
                amortizationTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
                amortizationTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
                amortizationTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            }
            return getResultSet(sb.toString());
        }
        // Without an account nothing is queried and null is returned.
        return null;
    }

    private void createARDownpayment(Houseaccountsummary has) {
        Date date = null;
        // partialdp is the house downpayment. vatableSales is round2 of it, vatPayable is 12% of
        // it and dp is round2 of 112% of it. Example: 100,000 gives vatable sales 100,000, VAT
        // 12,000 and dp 112,000.
        double resevation = has.getHouseCode().getReservation(), mcf = has.getHouseCode().getMCF(), partialdp = has.getHouseCode().getDownpayment(),
                vatableSales = round2(partialdp),
                vatPayable = (partialdp * 0.12),
                dp = round2((partialdp * 1.12));
        // The "Downpayment" houseaccount is created first; its AccountID becomes the reference on
        // each voucher line.
        Houseaccount h = Accounting.createHouseaccount(has, "Downpayment", dp, entityManager, null, new Date());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        // One voucher summary with a new "AR-" number, today's date, the customer's subsidiary and
        // the logged-in user as preparer.
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(Accounting.genSeries("AR-", entityManager));
        vs.setTransactionDate(new Date());
        vs.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
        vs.setPreparedBy(LoginInfo.getUser());
        entityManager.persist(vs);
        // Three lines: k=0 debits the receivable account for dp, k=1 credits VAT payable for
        // vatPayable, and k=2 credits vatable sales for vatableSales. With the example, the
        // 112,000 debit equals the 12,000 + 100,000 credits. Only the debit line gets a due date.
        for (int k = 0; k < 3; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);
            v.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
            v.setExplanation(("Downpayment"));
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
                    v.setAccountID(Accounting.getAccount("OCL-VAT PAYABLE"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setAmount(vatPayable);
                    v.setReference(h.getAccountID().toString());
                    break;

                case 2:
                    v.setAccountID(Accounting.getAccount("VATABLE SALES"));
                    v.setNature("CR");
                    v.setPaymentType("Check");
                    v.setAmount(vatableSales);
                    v.setReference(h.getAccountID().toString());
                    break;
            }
            entityManager.persist(v);
        }
        // Commits if a transaction is open, which also covers changes pending from the confirm
        // flow.
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }

    }

    public void generateAmortization() {
        // Creates one houseaccount per term period. Each row is committed on its own and then
        // passed to createAmortizationVouchers.
        Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
        Calendar cal = Calendar.getInstance();
        double runningbalance = 0;
        double mcf = 0;
        // MCF is spread over at most 12 rows: the term's days divided by 30, capped at 12.
        // Example: 180 days gives 6, so each of the first 6 rows carries MCF/6, while 1,800 days
        // gives 12.
        double mcfCount = Math.abs(houseaccountsummary.getTermCode().getNumberOfDays() / 30);
        if (!(mcfCount < 12)) {
            mcfCount = 12;
        }
        System.out.println("Mcf Count :" + mcfCount);
        mcf = houseaccountsummary.getHouseCode().getMCF() / mcfCount;
        // The starting balance is 80% of the house's interested amount for a 0.2 rate, and the
        // full amount for any other rate or a null rate.
        if (houseaccountsummary.getDpRate() != null) {
            if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                runningbalance = (houseaccountsummary.getHouseCode().getInterestedAmount() * .80);
            } else {
                runningbalance = houseaccountsummary.getHouseCode().getInterestedAmount();
            }
        } else {
            runningbalance = houseaccountsummary.getHouseCode().getInterestedAmount();
        }

        for (int a = 0; a < houseaccountsummary.getTermCode().getPeriod(); a++) {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Houseaccount ha = new Houseaccount();
            ha.setAccountNo(houseaccountsummary);
            Accounttype accounttype = entityManager.find(Accounttype.class, Integer.valueOf(13));
            ha.setAccountTypeID(accounttype);
            // The calendar starts at today and gains one month per row, so row a+1 is due a+1
            // months from now; seq is one-based.
            cal.add(Calendar.MONTH, 1);
            ha.setAccountDate(cal.getTime());
            ha.setSeq(a + 1);
            ha.setReceiptNo(null);
            // Spot Cash: each row is (TCP − reservation) / period. Example: TCP 500,000,
            // reservation 20,000 and period 1 give one row of 480,000. MCF is recorded on the
            // first mcfCount rows but not added to the amount.
            if (houseaccountsummary.getTermCode().getTermDesc().contains("Spot Cash")) {
                double tcp = houseaccountsummary.getHouseCode().getTCP();
                double reservation = houseaccountsummary.getHouseCode().getReservation();
                double lotPrice = tcp - reservation;
                double disccountPrice = houseaccountsummary.getHouseCode().getDiscountAmount();
                double period = houseaccountsummary.getTermCode().getPeriod();
                double vat = houseaccountsummary.getHouseCode().getVat();
                ha.setAmount(round2((lotPrice / period)));
                ha.setStatus('A');
                ha.setRemarks("Spot Cash");
                if (a < mcfCount) {
                    ha.setMcfAmount(mcf);
                } else {
                    ha.setMcfAmount(0d);
                }
            } else {
                double tcp = houseaccountsummary.getHouseCode().getTCP();
                double amount = houseaccountsummary.getHouseCode().getAmount();
                double period = houseaccountsummary.getTermCode().getPeriod();
                double vat = houseaccountsummary.getHouseCode().getVat();
                double interestedAmount = 0, factorRate = 0, additionalAmount = 0, mcfAmount = 0;

                // Installment: for a 0.2 rate the interested amount is cut to 80%. The row amount
                // is interestedAmount × factorRate, and additionalAmount is 12% of
                // interestedAmount divided by the period.
                if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                    interestedAmount = (houseaccountsummary.getHouseCode().getInterestedAmount() * .80);
                    factorRate = houseaccountsummary.getHouseCode().getFactorRate();
                    additionalAmount = (interestedAmount * .12) / period;
                    if (period > 12) {
                        ha.setAmount(round2((interestedAmount * factorRate)));
                    } else {
                        ha.setAmount(round2((interestedAmount * factorRate)));
                    }

                } else {
                    interestedAmount = houseaccountsummary.getHouseCode().getInterestedAmount();
                    factorRate = houseaccountsummary.getHouseCode().getFactorRate();
                    additionalAmount = (interestedAmount * .12) / period;
                    if (period > 12) {
                        ha.setAmount(round2((interestedAmount * factorRate)));
                    } else {
                        ha.setAmount(round2((interestedAmount * factorRate)));
                    }
                }
                ha.setStatus('A');
                double interestRate = 0;
                // The interest rate is the term's twenty-percent or zero-percent downpayment rate,
                // chosen by the account's rate.
                if (houseaccountsummary.getDpRate().floatValue() == 0.2f) {
                    interestRate = houseaccountsummary.getTermCode().getInterestTwentyDp();
                } else {
                    interestRate = houseaccountsummary.getTermCode().getInterestZeroDp();
                }

                // Example: interested amount 1,000,000 at rate 0.2 gives 800,000. Factor 0.03
                // gives an amount of 24,000, and period 60 gives additionalAmount 1,600, so
                // amortization is 22,400. Interest rate 0.12 gives 96,000/12 = 8,000 interest,
                // 16,000 principal and a balance of 784,000. The next row's interest is then
                // 7,840.
                ha.setAmortizationAmount(ha.getAmount() - additionalAmount);
                ha.setInterestAmount(round2(round2((runningbalance * interestRate)) / 12.0));
                ha.setVatAmount(additionalAmount);
                ha.setPrincipalAmount(round2((ha.getAmount() - ha.getInterestAmount())));
                ha.setBalanceAmount(round2((runningbalance - ha.getPrincipalAmount())));
                // The balance carries into the next row's interest calculation.
                runningbalance = ha.getBalanceAmount();
                // MCF is added after principal and balance are set, so it raises the row amount
                // without reducing the balance.
                if (a < mcfCount) {
                    ha.setMcfAmount(mcf);
                    ha.setAmount(ha.getAmount() + ha.getMcfAmount());
                } else {
                    ha.setMcfAmount(0d);
                }
            }
            // The row is added to the account's list, persisted and committed before its vouchers
            // are created, so each row is saved even if a later row fails.
            houseaccountsummary.getHouseaccountList().add(ha);
            entityManager.persist(ha);
            entityManager.getTransaction().commit();

            Accounting.createAmortizationVouchers(null, ha, entityManager);
        }
    }

    private void checkSurcharges() {
        if (entityContainer.getHouseaccountsummary() != null) {
            Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // At most one surcharge per account per day: the check stops if any surcharge for the
            // account has today's RequestDate.
            List surchargeslist = entityManager.createNativeQuery("select SurchargesNo FROM surcharges where AccountNo = '" + houseaccountsummary.getAccountNo() + "' and Date(RequestDate)= '" + formatter.format(date) + "' ").getResultList();
            if (surchargeslist.isEmpty()) {
                // A candidate is an unpaid row with AccountTypeID '13' whose due date plus 30 days
                // is exactly today, so a row due 30 days ago qualifies and rows due 29 or 31 days
                // ago do not. Only the first match is used.
                List houseaccountlist = entityManager.createNativeQuery("SELECT houseaccount.AccountID FROM houseaccount where AccountNo = '" + houseaccountsummary.getAccountNo() + "' and date_add(DATE(houseaccount.AccountDate),INTERVAL 30 DAY) = '" + formatter.format(date) + "'  and houseaccount.ReceiptNo is null and houseaccount.AccountTypeID = '13' ").getResultList();
                if (!houseaccountlist.isEmpty()) {
                    Houseaccount houseaccount = (Houseaccount) entityManager.find(Houseaccount.class, houseaccountlist.get(0));
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }
                    Surcharges surcharges = new Surcharges();
                    // The surcharge gets an "SP-" number, the row's account, the due date as
                    // release date and 3% of the row amount: 24,000 gives 720. It is added to the
                    // table list and the account's list, committed, and then booked through
                    // createARSurcharges.
                    surcharges.setSurchargesNo(generateSeries("SP-"));
                    surcharges.setAccountNo(houseaccount.getAccountNo());
                    surcharges.setReleaseDate(houseaccount.getAccountDate());
                    surcharges.setAmount(houseaccount.getAmount().floatValue() * 0.03F);
                    surchargesList.add(surcharges);
                    houseaccountsummary.getSurchargesList().add(surcharges);
                    entityManager.persist(surcharges);
                    entityManager.getTransaction().commit();
                    createARSurcharges(entityContainer.getHouseaccountsummary(), houseaccount.getAmount());
                }
            }
        }
    }

    private void createARSurcharges(Houseaccountsummary has, double Amount) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        // 3% is recomputed as a double from the amount passed in, so a 24,000 row gives 720.
        double surchargeAmount = Amount * .03;
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionNo(Accounting.genSeries("AR-", entityManager));
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        vs.setTransactionDate(new Date());
        vs.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
        vs.setPreparedBy(LoginInfo.getUser());
        entityManager.persist(vs);
        // Two lines, both referencing the account number: k=0 debits "Accounts Receivable" and k=1
        // credits the fund account named in the code, each for the surcharge amount, so the
        // voucher balances.
        for (int k = 0; k < 2; k++) {
            Voucher v = new Voucher();
            v.setTransactionNo(vs);
            v.setSubsidiaryID(Accounting.getSubsidiary(has.getCustomerNo().getCustomerNo()));
            v.setExplanation(("SurchargesAndPenalties"));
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
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    private void loadAging() {
        Houseaccountsummary houseaccountsummary = entityContainer.getHouseaccountsummary();
        //Query aging
        if (houseaccountsummary != null) {
            // One row per debit voucher line that references a houseaccount of this account,
            // excluding lines explained as "Reservation". Each row joins its voucher summary for
            // the paid flag and any credit collection line whose referenceID is the line's
            // transactionID.
            StringBuilder sb = new StringBuilder();
            sb.append("Select  houseaccount.seq as 'Period' ");
            sb.append("  ,date(houseaccount.AccountDate) as 'Date Due' ");
            sb.append("  ,collection.TransactionNo as 'Receipt No' ");
            sb.append("  ,round(houseaccount.amount,2) as 'Monthly Amortization' ");
            // Paid shows the collection amount only when the summary is marked paid. Balance is
            // the rounded amount minus the collection amount, or minus 0 when there is none.
            sb.append("  ,case when vouchersummary.paid = 1 then collection.amount else 0 end 'Paid' ");
            sb.append("  ,round(houseaccount.amount,2) - IFNULL(collection.Amount,0)  as 'Balance' ");
            // For unpaid rows, the overdue days are DATEDIFF(today, due date + 1 day). A row due
            // today or later lands in Current; due 10 days ago gives 9 and lands in 1-30; due 45
            // days ago gives 44 and lands in 31-60; due 100 days ago gives 99 and lands in > 60.
            sb.append("  ,CASE WHEN vouchersummary.paid = 0 AND DATE(houseaccount.AccountDate) >= curdate() AND DATEDIFF(curdate(), date_add(date(houseaccount.AccountDate), INTERVAL 1 DAY)) <= 0 THEN round(houseaccount.amount,2) ELSE 0 END 'Current' ");
            sb.append("  ,CASE WHEN vouchersummary.paid = 0 AND DATE(houseaccount.AccountDate) < curdate() AND DATEDIFF(curdate(), date_add(date(houseaccount.AccountDate), INTERVAL 1 DAY)) BETWEEN 1 AND 30 THEN round(houseaccount.amount,2) ELSE 0 END '1-30' ");
            sb.append("  ,CASE WHEN vouchersummary.paid = 0 AND DATE(houseaccount.AccountDate) < curdate() AND DATEDIFF(curdate(), date_add(date(houseaccount.AccountDate), INTERVAL 1 DAY)) BETWEEN 31 AND 60 THEN round(houseaccount.amount,2) ELSE 0 END '31-60' ");
            sb.append("  ,CASE WHEN vouchersummary.paid = 0 AND DATE(houseaccount.AccountDate) < curdate() AND  DATEDIFF(curdate(), date_add(date(houseaccount.AccountDate), INTERVAL 1 DAY)) > 60 THEN round(houseaccount.amount,2) ELSE 0 END '> 60' ");
            sb.append("  ,case when vouchersummary.paid = 1 then 'Paid' else 'Unpaid' end as Remarks ");
            sb.append(" FROM voucher");
            sb.append(" JOIN houseaccount on houseaccount.accountID = voucher.reference");
            sb.append(" LEFT JOIN setting ON 1=1");
            sb.append(" LEFT JOIN  voucher collection on collection.referenceID = voucher.transactionID AND collection.nature = 'CR' ");
            sb.append(" Join vouchersummary  on vouchersummary.TransactionNo = voucher.TransactionNo");
            sb.append(" WHERE voucher.Explanation <>  'Reservation' ");
            sb.append("AND houseaccount.AccountNo =  '").append(houseaccountsummary.getAccountNo()).append("'");
            sb.append(" AND voucher.nature = 'DR'");
            System.out.println(sb.toString());
            // Column 1 is the due date and columns 3 onward get the amount renderer; columns 0 and
            // 2 keep the default.
            resultTable.loadResultSet(getResultSet(sb.toString()));
            resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
        }
    }

    private void clearTables() {
        // Both result tables are emptied by setting their row count to 0, so each new selection
        // needs Load to fill them again.
        DefaultTableModel aging = (DefaultTableModel) resultTable.getModel();
        aging.setRowCount(0);
        DefaultTableModel amort = (DefaultTableModel) amortizationTable.getModel();
        amort.setRowCount(0);
    }

    private HashMap amortizationPrintout(Houseaccountsummary houseaccountsummary) {
        try {
            // Three native queries list the distinct lots, category descriptions and model
            // descriptions of the account's house details, so a house with several details lists
            // each value once.
            List<Integer> lotList = entityManager.createNativeQuery("SELECT distinct lot FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode where AccountNo = '" + houseaccountsummary.getAccountNo() + "'").getResultList();
            List<Integer> typeList = entityManager.createNativeQuery("SELECT distinct CategoryDesc FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode  join category on category.CategoryCode = housedetails.Type where AccountNo = '" + houseaccountsummary.getAccountNo() + "'").getResultList();
            List<Integer> modelList = entityManager.createNativeQuery("SELECT distinct TypeDesc FROM houseaccountsummary join housedetails on housedetails.HouseCode = houseaccountsummary.HouseCode  join type on type.TypeCode = housedetails.Model where AccountNo = '" + houseaccountsummary.getAccountNo() + "'").getResultList();
            HashMap map = new HashMap();
            map.put("AccountNo", houseaccountsummary.getAccountNo());
            map.put("lot", lotList);
            map.put("type", typeList);
            map.put("model", modelList);
            map.put("principalAmount", houseaccountsummary.getHouseCode().getInterestedAmount());
            // Example: a 1,825-day term gives term 5, with paymentFrequency and holdingPeriod both
            // 60.
            map.put("paymentFrequency", houseaccountsummary.getTermCode().getNumberOfDays() / 365 * 12);
            map.put("term", houseaccountsummary.getTermCode().getNumberOfDays() / 365);
            map.put("holdingPeriod", houseaccountsummary.getTermCode().getNumberOfDays() / 365 * 12);
            map.put("principal", houseaccountsummary.getHouseCode().getAmount());
            map.put("principal", houseaccountsummary.getHouseCode().getAmount());
            map.put("lotPrice", houseaccountsummary.getHouseCode().getAmount());
            map.put("vat", houseaccountsummary.getHouseCode().getVat());
            map.put("mcf", houseaccountsummary.getHouseCode().getMCF());
            map.put("tcp", houseaccountsummary.getHouseCode().getTCP());
            // Both logos are read from the classpath. An IOException is logged and null is
            // returned, and callers pass that null on to the report.
            map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
            map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
            map.put("dp", houseaccountsummary.getHouseCode().getDownpayment());
            map.put("discount", houseaccountsummary.getTermCode().getDiscount());
            // The "interest" key is set only when a rate exists: the twenty-percent downpayment
            // rate for 0.2, and the zero-percent rate otherwise.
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
            Logger.getLogger(Summary.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }
    //</editor-fold>
}
