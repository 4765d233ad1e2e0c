/*
 * Lets the user pick a site, any number of brokers and a date range, then either lists the
 * matching sales in a table or sends the same filters to a printed report. Load builds a query
 * string over houseaccountsummary joined to broker, customer, person, house, block and
 * subdivision, appends one AND condition for each filter that is set, and loads the result into
 * the table. Print reads the same fields and passes them to ReportLoader, choosing a single-broker
 * report when no site is chosen and exactly one broker is listed. The entity manager opened in
 * initComponents is given to the base form and to both report calls.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Site;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import panel.BrokerFilterPanel;

/**
 * Reports > Daily Sales > Daily Sales per Broker: the sales of the chosen brokers in a period,
 * printed for one broker or for a site and a list of brokers.
 */
public class BrokerSales
        extends BaseReport {

    /**
     * Source of the broker codes; a null or empty list adds no broker condition.
     */
    private BrokerFilterPanel brokerFilterPanel;
    private JDateChooser endDateField;
    /**
     * Null in a GUI designer; Print passes it to ReportLoader and the constructor hands it to the
     * base form.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Starts with an empty model; its columns come from whatever result set Load puts into it.
     */
    private ResultSetTable resultTable;
    /**
     * Lookup restricted to Site; its entity is cast to Site when read, and a null entity means no
     * site filter.
     */
    private BaseLookup siteField;
    private JDateChooser startDateField;

    /**
     * Creates new form BrokerSales
     */
    public BrokerSales() {
        // initComponents must run first so the table and entity manager passed below already
        // exist.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        entityManager =
                Beans.isDesignTime()
                ? null
                : Persistence
                .createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        printButton = new JButton();
        siteField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        endDateField = new JDateChooser();
        jLabel3 = new JLabel();
        startDateField = new JDateChooser();
        brokerFilterPanel = new BrokerFilterPanel();
        jLabel4 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The row sorter lets users re-sort loaded rows by clicking headers; the query's ORDER BY
        // only sets the order in which rows arrive.
        resultTable.setAutoCreateRowSorter(true);
        // No rows and no columns until Load replaces the contents.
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

        siteField.setLookupType(BaseLookup.LookupType.Site);
        siteField.setName("siteField"); // NOI18N

        jLabel1.setText("Site:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("To :");
        jLabel2.setName("jLabel2"); // NOI18N

        // The choosers display dates with the inherited dateFormat, while the query writes them
        // with sqlDateFormat, so the display pattern can change without altering the SQL.
        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel3.setText("From :");
        jLabel3.setName("jLabel3"); // NOI18N

        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

        brokerFilterPanel.setName("brokerFilterPanel"); // NOI18N

        jLabel4.setText("Broker:");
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
                .addComponent(brokerFilterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(siteField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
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
                .addComponent(siteField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel4)
                .addComponent(brokerFilterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the site label and lookup one height, and the date labels and choosers one common
        // height, so each row lines up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel1, siteField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{endDateField, jLabel2, jLabel3, startDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles backslashes, then turns each single quote into two, so a\b becomes a\\b and
        // O'Neil becomes O''Neil, keeping those characters inside the quoted literal; value must
        // not be null because replace is called on it directly.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // A null or empty list skips the IN condition below, so sales of every broker are
        // included.
        List<String> brokers = brokerFilterPanel.getBrokerCodes();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT broker.BrokerName 'Broker' ");
        sb.append("       ,houseaccountsummary.AccountNo 'Account No' ");
        // The sale date is ConfirmDate when present and CreatedDate otherwise; the same expression
        // is used for both date bounds and for sorting by column 3.
        sb.append("       ,DATE(IFNULL(houseaccountsummary.ConfirmDate, houseaccountsummary.CreatedDate)) 'Date' ");
        // IFNULL turns a missing MiddleName into '' because CONCAT returns NULL if any argument is
        // NULL; with no middle name the result is "Last, First " with a trailing space.
        sb.append("       ,CONCAT(LastName, ', ', FirstName, ' ', IFNULL(MiddleName, '')) 'Customer' ");
        sb.append("       ,SubdivisionName 'Phase Name' ");
        sb.append("       ,BlockName ");
        // Correlated subquery that joins the distinct Lot values of the account's house into one
        // string, e.g. lots 3, 4 and 4 give "3,4".
        sb.append("       ,(SELECT group_concat(distinct Lot) FROM housedetails WHERE housedetails.HouseCode = house.HouseCode) 'Lot' ");
        sb.append("       ,houseaccountsummary.UnitPrice 'Unit Price' ");
        sb.append("   FROM houseaccountsummary ");
        sb.append("   JOIN broker ON broker.BrokerCode = houseaccountsummary.BrokerCode ");
        sb.append("   JOIN customer ON customer.CustomerNo = houseaccountsummary.CustomerNo ");
        sb.append("   JOIN person ON person.PersonID = customer.CustomerID ");
        sb.append("   JOIN house ON house.HouseCode = houseaccountsummary.HouseCode ");
        sb.append("   JOIN block ON block.BlockCode = house.BlockCode ");
        sb.append("   JOIN subdivision ON subdivision.SubdivisionCode = house.SubdivisionCode ");
        // Rows with Status 'C' are always excluded; every optional filter after this line is added
        // with AND.
        sb.append("  WHERE houseaccountsummary.Status <> 'C' ");
        // The site code is escaped because it is spliced directly into the SQL text.
        if (siteField.getEntity() != null) {
            sb.append("  AND subdivision.SiteCode = '").append(escapeSql(((Site) siteField.getEntity()).getSiteCode())).append("'");
        }
        if (brokers != null && !brokers.isEmpty()) {
            sb.append("  AND houseaccountsummary.BrokerCode IN (");
            // For codes B1 and B2 the loop emits IN ('B1','B2'); a comma is written before every
            // code except the first.
            for (int i = 0; i < brokers.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append("'").append(escapeSql(brokers.get(i))).append("'");
            }
            sb.append(")");
        }
        // Both bounds are inclusive and compare by day only, since DATE() drops any time part; the
        // chosen date is written as yyyy-MM-dd. A missing bound leaves that side of the range
        // open.
        if (startDateField.getDate() != null) {
            sb.append("  AND DATE(IFNULL(houseaccountsummary.ConfirmDate, houseaccountsummary.CreatedDate)) >= DATE('").append(sqlDateFormat.format(startDateField.getDate())).append("')");
        }
        if (endDateField.getDate() != null) {
            sb.append("  AND DATE(IFNULL(houseaccountsummary.ConfirmDate, houseaccountsummary.CreatedDate)) <= DATE('").append(sqlDateFormat.format(endDateField.getDate())).append("')");
        }
        // Sorts by column position: broker name (1), then sale date (3), then account number (2).
        sb.append(" ORDER BY 1, 3, 2 ");
        System.out.println(sb.toString());
        // getResultSet runs the finished text; renderers are attached afterwards because the table
        // has no columns before a result set is loaded. Index 2 is Date and index 7 is Unit Price,
        // following the select list order.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Any field left empty stays null here and is passed to ReportLoader as null.
        String site = null;
        Date startDate = null;
        Date endDate = null;
        List<String> brokers = brokerFilterPanel.getBrokerCodes();
        if (siteField.getEntity() != null) {
            site = ((Site) siteField.getEntity()).getSiteCode();
        }
        if (startDateField.getDate() != null) {
            startDate = startDateField.getDate();
        }
        if (endDateField.getDate() != null) {
            endDate = endDateField.getDate();
        }
        // The single-broker report is used only when no site is set and exactly one code is
        // listed, e.g. no site with [B1] prints showBrokerPerformance for B1; a site, no brokers
        // or several brokers go to showBrokerSales with the whole list, which may be null or
        // empty.
        if (site == null && brokers != null && brokers.size() == 1) {
            ReportLoader.showBrokerPerformance(startDate, endDate, brokers.get(0), entityManager);
        } else {
            ReportLoader.showBrokerSales(site, startDate, endDate, brokers, entityManager);
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
