/*
 * Shows a report of house reservations in an internal window, with filters for phase, block and a
 * reserved-date range. The constructor builds the widgets, passes the result table and entity
 * manager to the base report, and then fills the block drop-down from the block table. Load turns
 * the current filters into one native SQL query and shows its rows in the table. Print reads the
 * same filters and hands them to ReportLoader along with the shared entity manager. initComponents
 * must run before anything else, because it creates both the table and the entity manager.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Subdivision;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

/**
 * Report window built on BaseReport, which receives this window's table and entity manager and
 * supplies getResultSet, dateFormat and dateRenderer.
 */
public class Reservations
        extends BaseReport {

    /**
     * Its first item is a single space, which means "no block filter"; block names read from the
     * database follow it.
     */
    private JComboBox<String> blockComboBox;
    private JDateChooser endDateField;
    /**
     * Null at design time; otherwise opened from the "PU" persistence unit and shared by the block
     * list, the Load query and the printed report.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    private JDateChooser startDateField;
    private BaseLookup subdivisionField;

    /**
     * Creates new form Reservations
     */
    public Reservations() {
        // Must come first: resultTable and entityManager are only created inside initComponents,
        // so the base report would otherwise receive nulls.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        // A native query that selects one column returns a list of plain values, so each row is
        // turned into text with toString. Each name is appended after the " " entry, so index 0
        // stays the no-filter choice; for blocks A and B the items become " ", "A", "B".
        List subList = entityManager.createNativeQuery("SELECT BlockName FROM block  ").getResultList();
        for (int i = 0; i < subList.size(); i++) {
            blockComboBox.addItem(subList.get(i).toString());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Beans.isDesignTime lets a GUI builder show the form without opening a database
        // connection.
        entityManager =
                Beans.isDesignTime()
                ? null
                : Persistence
                .createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        printButton = new JButton();
        subdivisionField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        endDateField = new JDateChooser();
        jLabel3 = new JLabel();
        startDateField = new JDateChooser();
        blockComboBox = new JComboBox<String>();
        jLabel4 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Lets the user sort the loaded rows by clicking a column header. The empty model below
        // has no columns until loadResultSet fills the table.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Sets the lookup to Subdivision, so getEntity returns a Subdivision, which Load and Print
        // cast to read its code.
        subdivisionField.setLookupType(BaseLookup.LookupType.Subdivision);
        subdivisionField.setName("subdivisionField"); // NOI18N

        jLabel1.setText("Phase:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("To :");
        jLabel2.setName("jLabel2"); // NOI18N

        // Uses the base report's dateFormat, so both date pickers show dates the same way.
        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel3.setText("From :");
        jLabel3.setName("jLabel3"); // NOI18N

        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

        // Seeds the " " no-filter entry; the constructor appends the real block names after it.
        blockComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{" "}));
        blockComboBox.setName("blockComboBox"); // NOI18N
        blockComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                blockComboBoxActionPerformed(evt);
            }
        });

        jLabel4.setText("Block:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(loadButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(blockComboBox, GroupLayout.PREFERRED_SIZE, 427, GroupLayout.PREFERRED_SIZE)
                .addComponent(subdivisionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel1)
                .addComponent(subdivisionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(blockComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the label and the lookup the same height so they line up in the first row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel1, subdivisionField});

        // Gives the date pickers and their labels one shared height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{endDateField, jLabel2, jLabel3, startDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles each backslash, then each single quote, so the value stays inside its quoted
        // literal; O'Neil\ becomes O''Neil\\.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds the report SQL from a fixed join, adds one AND clause for each filter that is set,
     * runs it and shows the rows.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Filter dates are written as yyyy-MM-dd text, which is compared against the DATE() value
        // in the query, so the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT DISTINCT SubdivisionName 'Phase Name' ");
        sb.append("         ,BlockName ");
        sb.append("         ,group_concat( distinct Lot) 'Lot' ");
        sb.append("         ,group_concat( distinct Model) 'Model' ");
        // The reserved date is the voucher's CreatedDate, or ConfirmDate when CreatedDate is null;
        // the date filters below repeat this same expression.
        sb.append("         ,DATE(IFNULL(voucher.CreatedDate, ConfirmDate)) 'ReservedDate' ");
        sb.append("         ,CONCAT(LastName, ', ', FirstName, ' ', MiddleName) 'Customer' ");
        sb.append("     FROM houseaccountsummary ");
        sb.append("     JOIN houseaccount on houseaccount.AccountNo = houseaccountsummary.AccountNo ");
        sb.append("     JOIN house ON house.HouseCode = houseaccountsummary.HouseCode ");
        sb.append("     JOIN block on block.BlockCode = house.BlockCode ");
        sb.append("     JOIN housedetails ON housedetails.HouseCode = house.HouseCode ");
        sb.append("     JOIN subdivision ON subdivision.SubdivisionCode = house.SubdivisionCode");
        sb.append("     JOIN customer ON houseaccountsummary.CustomerNo = customer.CustomerNo ");
        sb.append("     JOIN person ON customer.CustomerID = person.PersonID ");
        sb.append("     JOIN voucher on voucher.Reference = houseaccount.AccountID ");
        sb.append("     join vouchersummary on vouchersummary.TransactionNo = voucher.TransactionNo ");
        // Base condition for every load: skips accounts with status 'C' and keeps only vouchers
        // explained as 'Reservation'.
        sb.append("    WHERE houseaccountsummary.Status <> 'C' and voucher.Explanation = 'Reservation' ");
        if (subdivisionField.getEntity() != null) {
            // String.valueOf turns a null code into the text "null" instead of throwing; the code
            // is escaped before it goes into the quoted literal.
            sb.append("  AND house.SubdivisionCode = '").append(escapeSql(String.valueOf(((Subdivision) subdivisionField.getEntity()).getSubdivisionCode()))).append("'");
        }
        // Adds no block clause when the " " entry is selected; any other name is escaped and
        // matched exactly.
        if (!blockComboBox.getSelectedItem().equals(" ")) {
            sb.append("  AND BlockName = '").append(escapeSql(blockComboBox.getSelectedItem().toString())).append("'");
        }
        if (startDateField.getDate() != null) {
            // Both date bounds are inclusive, and either one can be left empty to keep that side
            // of the range open.
            sb.append("      AND DATE(IFNULL(voucher.CreatedDate, ConfirmDate)) >= '").append(sdf.format(startDateField.getDate())).append("'");
        }
        if (endDateField.getDate() != null) {
            sb.append("      AND DATE(IFNULL(voucher.CreatedDate, ConfirmDate)) <= '").append(sdf.format(endDateField.getDate())).append("'");
        }
        // GROUP BY 6 groups on the sixth selected column, Customer, so group_concat joins each
        // customer's distinct lots and models into one cell. ORDER BY 1,2,3 sorts by phase name,
        // block and lot.
        sb.append(" GROUP BY 6 ");
        sb.append(" ORDER BY 1,2,3 ");
        System.out.println(sb.toString());
        // Runs the query through the inherited getResultSet and replaces the table's columns and
        // rows with its result.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Column 4 is the fifth column, ReservedDate, which is shown with the base report's
        // dateRenderer. This must come after loading, because the initial model has no columns.
        resultTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Collects the filters, leaving null for any that are not set, and opens the printed
     * reservation report with the same entity manager.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        String subdivision = null;
        String block = null;
        Date startDate = null;
        Date endDate = null;
        if (subdivisionField.getEntity() != null) {
            subdivision = ((Subdivision) subdivisionField.getEntity()).getSubdivisionCode();
        }
        // Any selected item is passed on, including the " " entry, whereas Load treats that entry
        // as no block filter.
        if (blockComboBox.getSelectedItem() != null) {
            block = blockComboBox.getSelectedItem().toString();
        }
        if (startDateField.getDate() != null) {
            startDate = startDateField.getDate();
        }
        if (endDateField.getDate() != null) {
            endDate = endDateField.getDate();
        }
        ReportLoader.showReservedUnits(subdivision, block, startDate, endDate, entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void blockComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_blockComboBoxActionPerformed
    }//GEN-LAST:event_blockComboBoxActionPerformed
}
