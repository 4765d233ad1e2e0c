/*
 * Lists voucher checks for check monitoring. The Load button builds a native SQL query from the
 * type and due-date filters, runs it through the inherited getResultSet and shows the rows in a
 * sortable ResultSetTable with date and amount renderers. The Print button reads the same three
 * filters, passing null for each one left blank, and hands them to ReportLoader.CheckMonitoring
 * together with the user's name and the entity manager. Printing does not use the rows already
 * loaded in the table.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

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

/**
 * Accounting > Check Monitoring: the checks of the vouchers (received: CR, issued: CV) by due date.
 */
public class Checks
        extends BaseReport {

    /**
     * Upper bound of the due-date filter, inclusive; an empty chooser means no upper bound.
     */
    private JDateChooser endDateField;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    /**
     * Lower bound of the due-date filter, inclusive; an empty chooser means no lower bound.
     */
    private JDateChooser startDateField;
    /**
     * The blank entry stands for all voucher types; "CR" and "CV" are matched against the first
     * two characters of the transaction number.
     */
    private JComboBox<String> typeComboBox;

    /**
     * Creates new form Checks
     */
    public Checks() {
        // Creates the table and the entity manager before they are registered with the base
        // setters; in the other order both would be null.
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
        // Opened only outside the form designer; it runs the query and is passed to the report
        // loader.
        entityManager =
                Beans.isDesignTime()
                ? null
                : Persistence
                .createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        printButton = new JButton();
        typeComboBox = new JComboBox<String>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        endDateField = new JDateChooser();
        jLabel3 = new JLabel();
        startDateField = new JDateChooser();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Lets the user sort loaded rows by clicking a header; the empty model has no columns
        // until Load fills the table.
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

        // The blank first entry is selected by default and adds no type filter.
        typeComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{" ", "CR", "CV"}));
        typeComboBox.setName("typeComboBox"); // NOI18N

        jLabel1.setText("Type:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("To :");
        jLabel2.setName("jLabel2"); // NOI18N

        // Display format from the inherited dateFormat; the query formats dates with sqlDateFormat
        // instead.
        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel3.setText("From :");
        jLabel3.setName("jLabel3"); // NOI18N

        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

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
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives both date choosers and their labels the same height so the filter rows line up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{endDateField, jLabel2, jLabel3, startDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT vouchersummary.TransactionNo ");
        sb.append("         ,vouchersummary.TransactionDate 'Date' ");
        // Uses the subsidiary on the voucher line when it is set, otherwise the one on the voucher
        // summary.
        sb.append("         ,IFNULL(linesubsidiary.SubsidiaryName, subsidiary.SubsidiaryName) 'Name' ");
        sb.append("         ,voucher.Bank ");
        sb.append("         ,voucher.CheckNo 'Check No' ");
        sb.append("         ,voucher.DueDate 'Due Date' ");
        sb.append("         ,voucher.Amount ");
        // Paid = 1 gives Cleared; 0 or NULL gives Outstanding, because a NULL comparison falls
        // through to ELSE.
        sb.append("         ,CASE WHEN vouchersummary.Paid = 1 THEN 'Cleared' ELSE 'Outstanding' END 'Status' ");
        sb.append("     FROM voucher ");
        sb.append("     JOIN vouchersummary ON vouchersummary.TransactionNo = voucher.TransactionNo ");
        sb.append("LEFT JOIN subsidiary ON subsidiary.SubsidiaryID = vouchersummary.SubsidiaryID ");
        sb.append("LEFT JOIN subsidiary linesubsidiary ON linesubsidiary.SubsidiaryID = voucher.SubsidiaryID ");
        // Keeps only lines that carry a check number, excluding both NULL and empty strings.
        sb.append("    WHERE voucher.CheckNo IS NOT NULL AND voucher.CheckNo <> '' ");
        // Example: selecting CV appends AND LEFT(vouchersummary.TransactionNo, 2) = 'CV'; the
        // blank entry appends nothing.
        if (!typeComboBox.getSelectedItem().equals(" ")) {
            sb.append("  AND LEFT(vouchersummary.TransactionNo, 2) = '").append(typeComboBox.getSelectedItem().toString()).append("'");
        }
        if (startDateField.getDate() != null) {
            // Both bounds compare dates only, through DATE(), so a due date with a time part on
            // the end day is still included; dates are written year-month-day by sqlDateFormat.
            sb.append("  AND DATE(voucher.DueDate) >= DATE('").append(sqlDateFormat.format(startDateField.getDate())).append("')");
        }
        if (endDateField.getDate() != null) {
            sb.append("  AND DATE(voucher.DueDate) <= DATE('").append(sqlDateFormat.format(endDateField.getDate())).append("')");
        }
        // Groups checks by due date, then bank, then check number.
        sb.append(" ORDER BY voucher.DueDate, voucher.Bank, voucher.CheckNo ");
        // Prints the full SQL text to standard output before it runs.
        System.out.println(sb.toString());
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Column indexes follow the SELECT list: 0 TransactionNo, 1 Date, 2 Name, 3 Bank, 4 Check
        // No, 5 Due Date, 6 Amount and 7 Status. The renderers are set only after loading, because
        // before that the table has no columns.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Each filter stays null when its field is blank and is passed to the report loader as
        // null.
        String type = null;
        String fromDate = null;
        String toDate = null;
        if (!typeComboBox.getSelectedItem().equals(" ")) {
            type = typeComboBox.getSelectedItem().toString();
        }
        if (startDateField.getDate() != null) {
            fromDate = sqlDateFormat.format(startDateField.getDate());
        }
        if (endDateField.getDate() != null) {
            toDate = sqlDateFormat.format(endDateField.getDate());
        }
        // The logged-in user's name: first and middle names joined directly, then a space and the
        // last name.
        String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();
        ReportLoader.CheckMonitoring(type, fromDate, toDate, user, entityManager);
    }//GEN-LAST:event_printButtonActionPerformed
}
