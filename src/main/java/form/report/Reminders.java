/*
 * Lists unpaid down payment bills that fall due on one chosen day, and passes that same day to
 * ReportLoader.ReminderAdvisory for printing. A bill here is a debit voucher explained as
 * 'Downpayment', under an AR transaction, on an account whose status is not 'C'. The constructor
 * builds the widgets, hands the table and entity manager to the base class, then runs loadData
 * once with the combo's first entry, "Today". The Load button reruns loadData and the Print button
 * calls the report loader. Both read the day from getDueDate, so the table and the printout follow
 * the same combo selection.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;
import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Reports > Billing Advisory - DP: the unpaid down payment bills due today, in a day or in a week.
 */
public class Reminders extends BaseReport {

    /**
     * Offers "Today", "A Week" and "A Day"; getDueDate matches these labels by text, so renaming
     * an entry changes which offset applies.
     */
    private JComboBox<String> dateFilter;
    /**
     * Null only at GUI-builder design time; otherwise it is created in initComponents and shared
     * with the base class and the report loader.
     */
    private EntityManager entityManager;
    private JButton jButton1;
    private JButton jButton2;
    private JScrollPane jScrollPane2;
    private ResultSetTable summaryTable;

    public Reminders() {
        // Must run first: the calls below pass the fields it creates, and loadData reads
        // summaryTable and dateFilter.
        initComponents();
        setBaseTable(summaryTable);
        setBaseEntityManager(entityManager);

        new ExcelAdapter(summaryTable);
        // The combo's model starts with its first item, "Today", selected, so the first load shows
        // bills due on the current day.
        loadData();
        // Moves the window after initComponents' setBounds, keeping its 654 by 600 size but
        // placing it at x 660, y 10.
        setLocation(660, 10);
    }

    private void initComponents() {

        // Beans.isDesignTime lets a GUI builder show the form without opening the "PU" persistence
        // unit; at run time each Reminders opens its own factory and manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane2 = new JScrollPane();
        summaryTable = new ResultSetTable();
        dateFilter = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setIconifiable(true);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Placeholder model with four empty rows and no columns; loadData, called from the
        // constructor, replaces it with the query result.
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

        dateFilter.setModel(new DefaultComboBoxModel<String>(new String[]{"Today", "A Week", "A Day"}));
        dateFilter.setToolTipText("");
        dateFilter.setName("dateFilter"); // NOI18N

        jButton1.setText("Load");
        jButton1.setName("jButton1"); // NOI18N
        // Changing the combo alone does not reload; the table follows a new selection only after
        // Load is pressed.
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
        // The check uses the rows currently shown, which may belong to an earlier combo selection
        // if Load was not pressed after changing it.
        if (summaryTable.getRowCount() != 0) {
            // Both ends are the same day, matching the single-day range that loadData queries.
            Date fromDate = getDueDate();
            Date toDate = getDueDate();

            String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();

            ReportLoader.ReminderAdvisory(fromDate, toDate, user, entityManager);
        } else {
            JOptionPane.showMessageDialog(this, "Billing Advisory table is Empty");
        }

    }

    /**
     * The due date the filter asks for: today, a day from today or a week from today.
     */
    private Date getDueDate() {
        // Starts from the current date and time; only the day matters, because loadData applies
        // DATE() to both the column and the bound.
        Calendar date = Calendar.getInstance();
        if (dateFilter.getSelectedItem().toString().contains("A Week")) {
            // Example: with "A Week" selected and today the 10th, the result is the 17th, and only
            // vouchers due exactly on the 17th are listed, not those due in between.
            date.add(Calendar.DATE, 7);
        }
        if (dateFilter.getSelectedItem().toString().contains("A Day")) {
            date.add(Calendar.DATE, 1);
        }
        return date.getTime();
    }

    private void loadData() {

        StringBuilder sb = new StringBuilder();

        sb.append(" SELECT vouchersummary.TransactionNo ");
        // ifnull keeps a missing middle name from making the whole name null, since MySQL concat
        // returns null when any argument is null.
        sb.append(" ,concat(person.LastName,', ',person.FirstName,' ',ifnull(person.MiddleName,'')) as 'Customer Name' ");
        // group_concat joins the house's distinct lots and models with commas; when the left joins
        // find no house, this concat is null and Units is null.
        sb.append(" ,concat(subdivision.SubdivisionName,', Block - ',house.BlockCode,', Lot -', "
                + " (Select group_concat(distinct Lot) from housedetails where housedetails.HouseCode = house.HouseCode),' Model- '  "
                + " ,(Select group_concat(distinct model) from housedetails where housedetails.HouseCode = house.HouseCode)) as 'Units' ");
        sb.append(" ,voucher.Amount ");
        sb.append(" ,voucher.dueDate as 'Due Date' ");

        sb.append(" FROM voucher ");
        sb.append(" join vouchersummary on vouchersummary.TransactionNo = voucher.TransactionNo ");
        sb.append(" join houseaccount on houseaccount.AccountID = voucher.Reference ");
        sb.append(" join houseaccountsummary on houseaccountsummary.AccountNo = houseaccount.AccountNo ");
        sb.append(" join customer on customer.CustomerNo = houseaccountsummary.CustomerNo ");
        sb.append(" join person on person.PersonID = customer.CustomerID ");
        // Left joins keep bills whose account has no house or subdivision row.
        sb.append(" left join house on house.HouseCode = houseaccountsummary.HouseCode ");
        sb.append(" left join subdivision on subdivision.SubdivisionCode = house.SubdivisionCode ");

        // BETWEEN with the same day on both sides selects a single calendar day; getDueDate is
        // evaluated once per bound.
        sb.append(" WHERE DATE(voucher.dueDate) BETWEEN DATE('").append(sqlDateFormat.format(getDueDate())).append("')");
        sb.append(" AND DATE('").append(sqlDateFormat.format(getDueDate())).append("')");
        sb.append("  AND voucher.Nature = 'DR' ");
        sb.append("  AND voucher.Explanation = 'Downpayment' ");
        sb.append("  AND vouchersummary.paid = false");
        sb.append("  AND left(vouchersummary.TransactionNo,2) = 'AR' ");
        sb.append("  AND houseaccountsummary.Status <> 'C' ");
        sb.append(" ORDER BY voucher.dueDate, vouchersummary.TransactionNo ");

        System.out.println(sb.toString());

        summaryTable.loadResultSet(getResultSet(sb.toString()));
        // Indexes follow the SELECT list: 0 TransactionNo, 1 Customer Name, 2 Units, 3 Amount, 4
        // Due Date; reordering the selected columns must shift these.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
    }
}
