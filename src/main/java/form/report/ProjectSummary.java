/*
 * Summarises payables per project. Select opens a project picker and stores the chosen codes in
 * projectCodeList. Load uses that list to restrict a native query of each project's AP amounts, CV
 * payments and their difference within the date range. Print uses the list to choose between a
 * single-project and a multi-project report. View opens a dialog for the project number in the
 * selected table row. The actions read the date choosers when clicked, and projectCodeList is the
 * only value carried from one action to the next.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.ProjectDialog;
import lookup.ProjectSummaryDialog;

/**
 * Reports > Project Summary: the AP and CV totals of one or more projects in a period,
 * printed per project or for the chosen projects; View lists a project's open vouchers.
 */
public class ProjectSummary
        extends BaseReport {

    /**
     * Starts empty, and Load treats an empty list as "all projects". Each confirmed Select
     * replaces the whole list rather than adding to it.
     */
    private List<Object> projectCodeList = new ArrayList<Object>();
    private JDateChooser endDateField;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private JTextField projectField;
    private ResultSetTable resultTable;
    private JButton selectButton;
    private JDateChooser startDateField;
    private JButton viewButton;

    /**
     * Creates new form ProjectSummary
     */
    public ProjectSummary() {
        // initComponents must run before the table and entity manager are handed to BaseReport, or
        // both would still be null.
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
        viewButton = new JButton();
        projectField = new JTextField();
        selectButton = new JButton();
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

        viewButton.setText("View");
        viewButton.setName("viewButton"); // NOI18N
        viewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        // Disabled because the text only mirrors projectCodeList as set by Select. Typing here
        // could never change the filter.
        projectField.setEnabled(false);
        projectField.setName("projectField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Project:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("To :");
        jLabel2.setName("jLabel2"); // NOI18N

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
                .addComponent(printButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewButton))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton)))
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(selectButton))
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
                .addComponent(printButton)
                .addComponent(viewButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the two date labels and choosers one shared height so the From and To rows line
        // up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{endDateField, jLabel2, jLabel3, startDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles backslashes and single quotes, so O'Brien becomes O''Brien and a\b becomes a\\b,
        // and a project code cannot end its quoted literal early.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Opens the project picker with the shared entity manager and reads the picked codes once
     * setVisible returns. A null list leaves both the earlier selection and the field text
     * unchanged.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        ProjectDialog dialog = new ProjectDialog(getMainMDI(), null, entityManager);
        dialog.loadData();
        dialog.setVisible(true);
        if (dialog.getValue1List() != null) {
            projectCodeList = dialog.getValue1List();
            StringBuilder sb = new StringBuilder();
            // Joins the codes with a comma and a space for display; codes A and B show as "A, B".
            for (int i = 0; i < projectCodeList.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(projectCodeList.get(i));
            }
            projectField.setText(sb.toString());
        }
    }//GEN-LAST:event_selectButtonActionPerformed

    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT project.ProjectNo 'Project No.' ");
        sb.append("       ,project.ProjectName 'Name' ");
        sb.append("       ,project.Location ");
        // The first two characters of TransactionNo choose the bucket. Amount sums credit lines of
        // AP transactions, Paid sums debit lines of CV transactions, and Balance is Amount minus
        // Paid in the same pass. Example: AP CR 1,000 and CV DR 400 give 1,000, 400 and 600. Any
        // other prefix or nature adds 0.
        sb.append("       ,SUM(CASE WHEN LEFT(vouchersummary.TransactionNo, 2) = 'AP' AND voucher.Nature = 'CR' THEN voucher.Amount ELSE 0 END) 'Amount' ");
        sb.append("       ,SUM(CASE WHEN LEFT(vouchersummary.TransactionNo, 2) = 'CV' AND voucher.Nature = 'DR' THEN voucher.Amount ELSE 0 END) 'Paid' ");
        sb.append("       ,SUM(CASE WHEN LEFT(vouchersummary.TransactionNo, 2) = 'AP' AND voucher.Nature = 'CR' THEN voucher.Amount ");
        sb.append("                 WHEN LEFT(vouchersummary.TransactionNo, 2) = 'CV' AND voucher.Nature = 'DR' THEN -voucher.Amount ELSE 0 END) 'Balance' ");
        sb.append("   FROM project ");
        // A project reaches its vouchers through the subsidiary whose SubsidiaryCode equals the
        // ProjectNo. The LEFT JOINs keep projects with no such subsidiary or no vouchers, and
        // their sums come out as 0.
        sb.append("   LEFT JOIN subsidiary ON subsidiary.SubsidiaryCode = project.ProjectNo ");
        sb.append("   LEFT JOIN voucher ON voucher.SubsidiaryID = subsidiary.SubsidiaryID ");
        sb.append("   LEFT JOIN vouchersummary ON vouchersummary.TransactionNo = voucher.TransactionNo ");
        // The date conditions sit in the ON clause of the summary join, not in the WHERE. A line
        // outside the range gets a null summary, its prefix test fails and it adds 0, while its
        // project row still appears.
        if (startDateField.getDate() != null) {
            sb.append("  AND DATE(vouchersummary.TransactionDate) >= DATE('").append(sqlDateFormat.format(startDateField.getDate())).append("')");
        }
        if (endDateField.getDate() != null) {
            sb.append("  AND DATE(vouchersummary.TransactionDate) <= DATE('").append(sqlDateFormat.format(endDateField.getDate())).append("')");
        }
        sb.append("  WHERE 1=1 ");
        // Each selected code is escaped, quoted and put in an IN list. For codes A and B the text
        // is ('A','B').
        if (!projectCodeList.isEmpty()) {
            sb.append("  AND project.ProjectNo IN (");
            for (int i = 0; i < projectCodeList.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append("'").append(escapeSql(String.valueOf(projectCodeList.get(i)))).append("'");
            }
            sb.append(")");
        }
        // Grouping by ProjectID as well keeps two projects that share a ProjectNo as separate
        // rows.
        sb.append(" GROUP BY project.ProjectID, project.ProjectNo, project.ProjectName, project.Location ");
        // Rows are ordered by the first column, the project number.
        sb.append(" ORDER BY 1 ");
        System.out.println(sb.toString());
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // The renderer indexes follow the SELECT order, where columns 3, 4 and 5 are Amount, Paid
        // and Balance. Changing the SELECT means updating these indexes.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Unset dates are passed as null and left for the report to handle.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Date startDate = null;
        Date endDate = null;
        if (startDateField.getDate() != null) {
            startDate = startDateField.getDate();
        }
        if (endDateField.getDate() != null) {
            endDate = endDateField.getDate();
        }
        // The printed user name joins the first and middle names with no separator, then adds a
        // space and the last name.
        String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();
        // With exactly one code, that project's own report is printed. With none or several, the
        // summary receives the whole list, which is empty when nothing was selected.
        if (projectCodeList.size() == 1) {
            ReportLoader.project(projectCodeList.get(0).toString(), startDate, endDate, user, entityManager);
        } else {
            ReportLoader.projectSummary(projectCodeList, startDate, endDate, user, entityManager);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    private void viewButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewButtonActionPerformed
        // Does nothing when no row is selected. Column 0 holds the project number. getSelectedRow
        // and getValueAt both use view indexes, so the right row is read even after the table has
        // been sorted.
        if (resultTable.getSelectedRow() != -1) {
            // The dialog receives the project number and the entity manager that this form handed
            // to BaseReport in its constructor.
            ProjectSummaryDialog dialog = new ProjectSummaryDialog(getMainMDI(), resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString(), getBaseEntityManager());
            dialog.loadData2();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewButtonActionPerformed
}
