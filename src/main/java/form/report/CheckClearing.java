/*
 * Shows a window listing unpaid customer check payments that fall due today, tomorrow or seven
 * days from now, and prints an advisory report for them. The constructor builds the components and
 * hands the table, entity list and entity manager to the base report before the first load.
 * loadData builds a native SQL query from the date choice and fills the table through
 * getResultSet; the Load button reruns it. The Print button passes the same date choice and the
 * signed-in user's name to ReportLoader. performFilter instead refreshes the JPA list of
 * withdrawal summaries.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;
import control.ResultSetTable;

import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.observablecollections.ObservableCollections;

public class CheckClearing extends BaseReport {

    /**
     * Holds no value after performEdit sets it to null.
     */
    private String replace;
    private JComboBox<String> dateFilter;
    private EntityManager entityManager;
    private JButton jButton1;
    private JButton jButton2;
    private JScrollPane jScrollPane2;
    private ResultSetTable summaryTable;
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * JPQL query kept so performFilter can run it again and refill withdrawalsummaryList.
     */
    private Query withdrawalsummaryQuery;

    public CheckClearing() {
        // Must run first, because the setBase calls and loadData read fields that initComponents
        // creates.
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseEntityManager(entityManager);

        new ExcelAdapter(summaryTable);
        // The first load uses the combo's first entry, "Today".
        loadData();
        // Replaces the position set by setBounds in initComponents and keeps its 654 by 600 size.
        setLocation(0, 10);
    }

    private void initComponents() {

        // "PU" names the JPA persistence unit. At design time no factory is opened, so the entity
        // manager and query are null and the list is empty.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Keeps summaries with status 'N' and one of the listed type codes, drops withdrawal
        // numbers starting with "RT", and puts the latest delivery date first.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status = 'N' AND w.typeCode.typeCode IN ('DR', 'SI', 'MN','sample') and w.withdrawalNo NOT LIKE 'RT%' ORDER BY w.deliveryDate DESC");
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        jScrollPane2 = new JScrollPane();
        summaryTable = new ResultSetTable();
        dateFilter = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setIconifiable(true);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Starts with four empty rows and no columns; loadData later loads the query result into
        // this table.
        summaryTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        summaryTable.setName("summaryTable"); // NOI18N
        jScrollPane2.setViewportView(summaryTable);

        // Each entry matches exactly one contains test in loadData and jButton2ActionPerformed, so
        // any edit to these labels must be made in those tests too.
        dateFilter.setModel(new DefaultComboBoxModel<String>(new String[]{"Today", "A Week", "A Day"}));
        dateFilter.setToolTipText("");
        dateFilter.setName("dateFilter"); // NOI18N

        jButton1.setText("Load");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jButton2.setText("Print");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(jButton1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButton2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(dateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButton1)
                                        .addComponent(jButton2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                        .addContainerGap())
        );

        setBounds(100, 200, 654, 600);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        loadData();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // An empty table shows a message instead of opening the report.
        if (summaryTable.getRowCount() != 0) {
            String type = null;
            Date fromDate = null;
            Date toDate = null;
            // Maps the combo choice to report type 1 (Today), 2 (A Day) or 3 (A Week). fromDate is
            // always the current time, and toDate stays null.
            if (dateFilter.getSelectedItem().toString().contains("Today")) {
                type = "1";
                fromDate = new Date();
            }
            if (dateFilter.getSelectedItem().toString().contains("A Day")) {
                type = "2";
                fromDate = new Date();
            }
            if (dateFilter.getSelectedItem().toString().contains("A Week")) {
                type = "3";
                fromDate = new Date();
            }

            // First and middle names are joined with no space between them, so "A", "B" and "C"
            // give "AB C".
            String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();

            ReportLoader.CheckClearingAdvisory(fromDate, toDate, user, type, entityManager);
        } else {
            JOptionPane.showMessageDialog(this, "Check Clearing table is Empty");
        }

    }

    @Override
    protected boolean canDelete() {
        // Both overrides allow the action in every case.
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);

        replace = null;
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Refills the same list instance instead of replacing it, so the reference given to
        // setBaseList stays current.
        withdrawalsummaryList.clear();
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        super.performFilter(evt);
    }

    private void loadData() {

        // Column order here sets the indexes used below: 0 transaction, 1 customer, 2 units, 3
        // amount, 4 explanation, 5 bank, 6 check number, 7 due date, 8 numberOfDays.
        StringBuilder sb = new StringBuilder();

        sb.append(" SELECT vouchersummary.TransactionNo ");
        sb.append(" ,concat(person.LastName,', ',person.FirstName,' ',person.MiddleName) as 'Customer Name' ");
        // Builds one text such as "Sub, Block - 3, Lot -4,5 Model- X", where the lots and models
        // come from all housedetails rows of that house, each distinct value listed once.
        sb.append(" ,concat(subdivision.SubdivisionName,', Block - ',house.BlockCode,', Lot -', "
                + " (Select group_concat(distinct Lot) from housedetails where housedetails.HouseCode = house.HouseCode),' Model- '  "
                + " ,(Select group_concat(distinct model) from housedetails where housedetails.HouseCode = house.HouseCode)) as 'Units' ");
        sb.append(" ,voucher.Amount ");
        sb.append(" ,voucher.Explanation ");

        sb.append(" ,voucher.bank as 'Bank' ");
        sb.append(" ,voucher.checkNo as 'Check No' ");
        sb.append(" ,voucher.dueDate as 'Due Date' ");
        // Days from today to the due date. A check due in three days gives 3, and one due
        // yesterday gives -1.
        sb.append(" ,datediff(voucher.dueDate, date(curdate())) 'numberOfDays' ");

        sb.append(" FROM voucher ");
        sb.append(" join vouchersummary on vouchersummary.TransactionNo = voucher.TransactionNo ");

        // ARvoucher is the voucher row that this payment references through ReferenceID.
        sb.append(" join voucher ARvoucher on ARvoucher.TransactionID = voucher.ReferenceID ");
        sb.append(" left join houseaccountsummary on houseaccountsummary.AccountNo = ARvoucher.Reference ");

        // A second path: the reference may be a house account ID, whose account number then leads
        // to a summary. The ifnull calls below try the direct summary first.
        sb.append(" left join houseaccount  on houseaccount.AccountID = ARvoucher.Reference ");
        sb.append(" left join houseaccountsummary Amorthouseaccountsummary on Amorthouseaccountsummary.AccountNo = houseaccount.AccountNo ");

        // An inner join, so rows whose customer is found by neither path are left out.
        sb.append(" join customer on customer.CustomerNo = ifnull(houseaccountsummary.CustomerNo,Amorthouseaccountsummary.CustomerNo) ");
        sb.append(" join person on person.PersonID = customer.CustomerID ");

        sb.append(" left join house on house.HouseCode = ifnull(houseaccountsummary.HouseCode,Amorthouseaccountsummary.HouseCode) ");
        sb.append(" left join subdivision on subdivision.SubdivisionCode = house.SubdivisionCode ");
        // Joins each row with every setting row, so the row count is multiplied by the size of
        // that table.
        sb.append(" join setting on 1 = 1 ");

        // Lets each condition below start with AND, whichever date branch is added.
        sb.append(" WHERE 1=1 ");

        if (dateFilter.getSelectedItem().toString().contains("A Week")) {
            // Subtracting a week from the due date and comparing to today keeps checks due exactly
            // seven days from now. The "A Day" branch below does the same with one day, which
            // means tomorrow.
            sb.append("  AND DATE_SUB(DATE(voucher.dueDate), INTERVAL 1 WEEK) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }

        if (dateFilter.getSelectedItem().toString().contains("A Day")) {
            sb.append("  AND DATE_SUB(DATE(voucher.dueDate), INTERVAL 1 DAY) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }

        if (dateFilter.getSelectedItem().toString().contains("Today")) {
            sb.append("  AND DATE(voucher.dueDate) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }
        sb.append("  AND voucher.Nature = 'DR' ");
        sb.append("  AND voucher.paymentType = 'check'");
        // Together these keep only unpaid debit vouchers paid by check whose transaction numbers
        // start with "CR".
        sb.append("  AND vouchersummary.paid = false");
        sb.append("  AND left(vouchersummary.TransactionNo,2) = 'CR' ");
        
        System.out.println(sb.toString());

        summaryTable.loadResultSet(getResultSet(sb.toString()));
        // A column holds one renderer at a time, so the billStatusRenderer calls below take the
        // place of these for columns 3 and 7.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        summaryTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);

        summaryTable.getColumnModel().getColumn(0).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(1).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(5).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(6).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(7).setCellRenderer(billStatusRenderer);
        summaryTable.getColumnModel().getColumn(8).setCellRenderer(billStatusRenderer);
        // hide the numberOfDays column
        summaryTable.getColumnModel().getColumn(8).setMinWidth(0);
        summaryTable.getColumnModel().getColumn(8).setMaxWidth(0);

    }

    private void loop() {

        // Never set to true, so each pass calls loadData.
        boolean found = false;

        for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
        }
        if (!found) {
            loadData();
        }

        // Each pass schedules the next one on a new java.util.Timer 10000 ms later, so once it
        // starts, the table reloads about every ten seconds.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                loop();
            }
        }, 10000);
    }

}
