/*
 * Builds a ledger for the Reports menu. The form collects an optional account, an optional
 * subsidiary, a date range and a posted-only flag. Load turns these into one native SQL query
 * whose rows fill the result table, with a running balance for each account. Print reads the same
 * widgets and passes the IDs, dates and flag to ReportLoader. It prints the subsidiary ledger when
 * a subsidiary is picked and the general ledger otherwise. Both actions read the widgets when
 * clicked, so the only state they share is the widgets themselves and the entity manager created
 * in initComponents.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;
import common.Variables;

import control.ResultSetTable;

import entity.Account;
import entity.Subsidiary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

/**
 * Reports > Ledger: the voucher lines of an account (and subsidiary) in a period,
 * printed as the general or the subsidiary ledger.
 */
public class Ledger
        extends BaseReport {

    /**
     * Lookup restricted to accounts. When it holds no entity, neither Load nor Print filters by
     * account, so every account's lines are listed.
     */
    private BaseLookup accountField;
    private JDateChooser endDateField;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    /**
     * When checked, it limits both the listed rows and the opening balance to summaries with
     * Posted = 1. It is also passed on to the printed report.
     */
    private JCheckBox onlyPostedField;
    private JButton printButton;
    private ResultSetTable resultTable;
    private JDateChooser startDateField;
    /**
     * Lookup restricted to subsidiaries. Whether it holds an entity decides the subsidiary filters
     * in Load and which report Print opens.
     */
    private BaseLookup subsidiaryField;

    /**
     * Creates new form Ledger
     */
    public Ledger() {
        // initComponents must run first, because the next two calls hand the table and entity
        // manager it creates to BaseReport; in the other order both would still be null.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        // The default period comes from the global setting only when one is loaded. Otherwise both
        // choosers start empty, and Load treats an empty chooser as an open end of the range.
        if (Variables.getSetting() != null) {
            startDateField.setDate(Variables.getSetting().getStartDate());
            endDateField.setDate(Variables.getSetting().getEndDate());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // At design time no persistence unit is opened and entityManager stays null. At run time
        // this form opens its own factory for the "PU" unit.
        entityManager =
                Beans.isDesignTime()
                ? null
                : Persistence
                .createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        printButton = new JButton();
        accountField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        endDateField = new JDateChooser();
        jLabel3 = new JLabel();
        startDateField = new JDateChooser();
        subsidiaryField = new BaseLookup();
        jLabel4 = new JLabel();
        onlyPostedField = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Starts with no rows or columns until Load fills it, and clicking a header sorts the
        // loaded rows.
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

        accountField.setLookupType(BaseLookup.LookupType.Account);
        accountField.setName("accountField"); // NOI18N

        jLabel1.setText("Account:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("To :");
        jLabel2.setName("jLabel2"); // NOI18N

        // dateFormat only controls how the chooser shows dates. Load formats the chosen dates
        // separately with sqlDateFormat for the query text.
        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel3.setText("From :");
        jLabel3.setName("jLabel3"); // NOI18N

        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

        subsidiaryField.setLookupType(BaseLookup.LookupType.Subsidiary);
        subsidiaryField.setName("subsidiaryField"); // NOI18N

        jLabel4.setText("Subsidiary:");
        jLabel4.setName("jLabel4"); // NOI18N

        onlyPostedField.setText("Posted Entries Only?");
        onlyPostedField.setName("onlyPostedField"); // NOI18N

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
                .addComponent(printButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(onlyPostedField))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(subsidiaryField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(accountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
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
                .addComponent(accountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel4)
                .addComponent(subsidiaryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loadButton)
                .addComponent(printButton)
                .addComponent(onlyPostedField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the account and subsidiary rows one shared height, and the next call does the same
        // for the two date rows, so the labels line up with their fields.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel1, accountField, jLabel4, subsidiaryField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{endDateField, jLabel2, jLabel3, startDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds the whole query in one StringBuilder. Each optional filter is appended only when its
     * widget has a value, and it follows WHERE 1=1 so every filter can start with AND.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT vouchersummary.TransactionDate 'Date' ");
        sb.append("       ,vouchersummary.TransactionNo 'Trans #' ");
        sb.append("       ,vouchersummary.DocumentNo 'Reference' ");
        sb.append("       ,account.AccountName 'Account' ");
        sb.append("       ,subsidiary.SubsidiaryName 'Subsidiary' ");
        // A voucher line with no explanation of its own shows the particulars of its summary
        // instead.
        sb.append("       ,IFNULL(voucher.Explanation, vouchersummary.Particulars) 'Explanation' ");
        // Each line falls into exactly one of Debit or Credit according to its Nature. For
        // example, a CR line of 250 shows Debit 0 and Credit 250.
        sb.append("       ,(CASE WHEN voucher.Nature = 'DR' THEN voucher.Amount ELSE 0 END) 'Debit' ");
        sb.append("       ,(CASE WHEN voucher.Nature = 'CR' THEN voucher.Amount ELSE 0 END) 'Credit' ");
        // Running balance per account: debits count as positive and credits as negative, summed in
        // the same order as the final ORDER BY, so each row shows the balance after that line. The
        // window sees only rows that pass the WHERE, so with a start date the earlier lines are
        // left out of this sum.
        sb.append("       ,SUM(CASE WHEN voucher.Nature = 'DR' THEN voucher.Amount ELSE -voucher.Amount END) ");
        sb.append("        OVER (PARTITION BY voucher.AccountID ORDER BY vouchersummary.TransactionDate, vouchersummary.TransactionNo, voucher.Seq, voucher.TransactionID) ");
        // With a start date, a correlated subquery adds the opening balance: the net of the
        // account's lines dated before the start. It uses the same subsidiary and posted rules as
        // the main query. Example: earlier DR 100 and CR 30 give 70, so a first in-range DR 50
        // shows Balance 120. IFNULL turns "no earlier lines" into 0.
        if (startDateField.getDate() != null) {
            sb.append("       + IFNULL((SELECT SUM(CASE WHEN v2.Nature = 'DR' THEN v2.Amount ELSE -v2.Amount END) ");
            sb.append("           FROM voucher v2 ");
            sb.append("           JOIN vouchersummary s2 ON s2.TransactionNo = v2.TransactionNo ");
            sb.append("          WHERE v2.AccountID = voucher.AccountID ");
            if (subsidiaryField.getEntity() != null) {
                sb.append("            AND v2.SubsidiaryID = voucher.SubsidiaryID ");
            }
            if (onlyPostedField.isSelected()) {
                sb.append("            AND s2.Posted = 1 ");
            }
            // The strict less-than keeps the start day out of the opening balance, because the
            // window sum already counts lines on that day. DATE() on both sides ignores the time
            // of day.
            sb.append("            AND DATE(s2.TransactionDate) < DATE('").append(sqlDateFormat.format(startDateField.getDate())).append("')), 0) ");
        }
        // The alias names the whole expression, which is the window sum plus the opening balance
        // when there is one.
        sb.append("        'Balance' ");
        sb.append("   FROM voucher ");
        sb.append("   JOIN vouchersummary ON vouchersummary.TransactionNo = voucher.TransactionNo ");
        sb.append("   JOIN account ON account.AccountID = voucher.AccountID ");
        // The LEFT JOIN keeps lines that have no subsidiary, and their Subsidiary column comes
        // back null.
        sb.append("   LEFT JOIN subsidiary ON subsidiary.SubsidiaryID = voucher.SubsidiaryID ");
        sb.append("  WHERE 1=1 ");
        // The account ID goes in as an unquoted number.
        if (accountField.getEntity() != null) {
            sb.append("  AND voucher.AccountID = ").append(((Account) accountField.getEntity()).getAccountID());
        }
        if (subsidiaryField.getEntity() != null) {
            sb.append("  AND voucher.SubsidiaryID = ").append(((Subsidiary) subsidiaryField.getEntity()).getSubsidiaryID());
        }
        if (onlyPostedField.isSelected()) {
            sb.append("  AND vouchersummary.Posted = 1 ");
        }
        // Both ends of the range are inclusive, so a line dated on the end date is listed.
        if (startDateField.getDate() != null) {
            sb.append("  AND DATE(vouchersummary.TransactionDate) >= DATE('").append(sqlDateFormat.format(startDateField.getDate())).append("')");
        }
        if (endDateField.getDate() != null) {
            sb.append("  AND DATE(vouchersummary.TransactionDate) <= DATE('").append(sqlDateFormat.format(endDateField.getDate())).append("')");
        }
        // The account number comes first so each account's lines stay together. The remaining keys
        // repeat the window order, so the Balance column reads correctly from top to bottom.
        sb.append(" ORDER BY account.AccountNo, voucher.AccountID, vouchersummary.TransactionDate, vouchersummary.TransactionNo, voucher.Seq, voucher.TransactionID ");
        // Writes the final SQL text to standard output before running it.
        System.out.println(sb.toString());
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // The renderer indexes follow the SELECT order: 0 Date, 6 Debit, 7 Credit, 8 Balance.
        // Adding or moving a column in the SELECT means updating these indexes. The renderers are
        // set again after every load.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Collects the same filters as nullable values, where null means the filter was not chosen.
     * The report receives nulls for unset fields rather than defaults.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Integer account = null;
        Integer subsidiary = null;
        Date startDate = null;
        Date endDate = null;
        if (accountField.getEntity() != null) {
            account = ((Account) accountField.getEntity()).getAccountID();
        }
        if (subsidiaryField.getEntity() != null) {
            subsidiary = ((Subsidiary) subsidiaryField.getEntity()).getSubsidiaryID();
        }
        if (startDateField.getDate() != null) {
            startDate = startDateField.getDate();
        }
        if (endDateField.getDate() != null) {
            endDate = endDateField.getDate();
        }
        // A chosen subsidiary alone decides the report: the subsidiary ledger gets the subsidiary
        // ID as well, and the general ledger ignores it.
        if (subsidiary != null) {
            ReportLoader.showSubsidiaryLedger(account, onlyPostedField.isSelected(), startDate, endDate, subsidiary, entityManager);
        } else {
            ReportLoader.showGeneralLedger(account, onlyPostedField.isSelected(), startDate, endDate, entityManager);
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
