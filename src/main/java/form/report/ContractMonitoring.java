/*
 * Lists, for each account whose status is not 'C', its contracts and any pending Collection
 * Demand. One native query unites the account's contract rows with a 'Collection Demand' row for
 * each such account that has amortization vouchers dated before today but no Collection Demand
 * contract. The query runs when the form is built and again on each Load click, and the result
 * goes to a ResultSetTable with a date renderer on the last column.
 */
package form.report;

import control.ExcelAdapter;
import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Reports > Contract Advisory: the contracts of the open accounts, and a Collection Demand for each
 * open account billed for amortization before today that has none yet (as Summary's Contract Monitoring tab).
 */
public class ContractMonitoring extends BaseReport {

    private EntityManager entityManager;
    private JButton jButton1;
    private JScrollPane jScrollPane2;
    private ResultSetTable summaryTable;

    public ContractMonitoring() {
        initComponents();
        setBaseTable(summaryTable);
        setBaseEntityManager(entityManager);

        // Attaches an ExcelAdapter to the table, then loads the data at once so the form opens
        // filled.
        new ExcelAdapter(summaryTable);
        loadData();
        // Overrides the position given by setBounds in initComponents; the size stays 654 by 600.
        setLocation(450, 100);
    }

    private void initComponents() {

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane2 = new JScrollPane();
        summaryTable = new ResultSetTable();
        jButton1 = new JButton();

        setIconifiable(true);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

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

        jButton1.setText("Load");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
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
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jButton1)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                        .addContainerGap())
        );

        setBounds(100, 200, 654, 600);
    }

    /**
     * Reruns the whole query; each click builds the SQL again from scratch.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        loadData();
    }

    private void loadData() {

        // Gives "Last, First Middle"; IFNULL stops a missing middle name from turning the whole
        // CONCAT into NULL.
        String customer = " ,concat(person.LastName,', ',person.FirstName,' ',ifnull(person.MiddleName,'')) ";
        // Subdivision and block, then the distinct lots and models of the house's details as
        // comma-separated lists. For an account without a house, the left joins give NULL and
        // CONCAT makes Units NULL.
        String units = " ,concat(subdivision.SubdivisionName,', Block - ',house.BlockCode,', Lot -', "
                + " (Select group_concat(distinct Lot) from housedetails where housedetails.HouseCode = house.HouseCode),' Model- '  "
                + " ,(Select group_concat(distinct model) from housedetails where housedetails.HouseCode = house.HouseCode)) ";

        StringBuilder sb = new StringBuilder();

        // Both SELECTs produce five columns in the same order, and the result's column names come
        // from this first one.
        sb.append(" SELECT houseaccountsummary.AccountNo ");
        sb.append(customer).append("as 'Customer Name' ");
        sb.append(units).append("as 'Units' ");
        sb.append(" ,contractfile.ContractName as 'Contract' ");
        sb.append(" ,accountcontract.CreatedDate as 'Date' ");
        sb.append(" FROM accountcontract ");
        sb.append(" join contractfile on contractfile.ContractFileID = accountcontract.ContractFileID ");
        sb.append(" join houseaccountsummary on houseaccountsummary.AccountNo = accountcontract.AccountNo ");
        sb.append(" join customer on customer.CustomerNo = houseaccountsummary.CustomerNo ");
        sb.append(" join person on person.PersonID = customer.CustomerID ");
        sb.append(" left join house on house.HouseCode = houseaccountsummary.HouseCode ");
        sb.append(" left join subdivision on subdivision.SubdivisionCode = house.SubdivisionCode ");
        // Accounts with status 'C' are left out of both halves of the union.
        sb.append(" WHERE houseaccountsummary.Status <> 'C' ");

        sb.append(" UNION ALL ");

        // accounts that Accounting.checkDuePayments finds due and that have no Collection Demand yet
        sb.append(" SELECT houseaccountsummary.AccountNo ");
        sb.append(customer);
        sb.append(units);
        sb.append(" ,'Collection Demand' ");
        // The earliest qualifying voucher date, taken per account by the GROUP BY below.
        sb.append(" ,min(date(vouchersummary.TransactionDate)) ");
        sb.append(" FROM vouchersummary ");
        sb.append(" join voucher on voucher.TransactionNo = vouchersummary.TransactionNo ");
        sb.append(" join houseaccount on houseaccount.AccountID = voucher.Reference ");
        sb.append(" join houseaccountsummary on houseaccountsummary.AccountNo = houseaccount.AccountNo ");
        sb.append(" join customer on customer.CustomerNo = houseaccountsummary.CustomerNo ");
        sb.append(" join person on person.PersonID = customer.CustomerID ");
        sb.append(" left join house on house.HouseCode = houseaccountsummary.HouseCode ");
        sb.append(" left join subdivision on subdivision.SubdivisionCode = house.SubdivisionCode ");
        // Strictly before today, formatted year-month-day, so a voucher dated today is not counted
        // yet.
        sb.append(" WHERE Date(vouchersummary.TransactionDate) < DATE('").append(sqlDateFormat.format(new Date())).append("')");
        sb.append("  AND voucher.Explanation like '%Amortization%' ");
        sb.append("  AND houseaccountsummary.Status <> 'C' ");
        // Skips an account once it has any contract whose name contains Collection Demand.
        sb.append("  AND NOT EXISTS (Select * from accountcontract join contractfile on contractfile.ContractFileID = accountcontract.ContractFileID "
                + " where accountcontract.AccountNo = houseaccountsummary.AccountNo and ContractName like '%Collection Demand%') ");
        sb.append(" GROUP BY houseaccountsummary.AccountNo ");
        // Sorts by account number, then by date, so an account's contracts and its pending demand
        // appear together.
        sb.append(" ORDER BY 1, 5 ");

        System.out.println(sb.toString());

        summaryTable.loadResultSet(getResultSet(sb.toString()));
        // Column 4 is the date column in both halves of the union.
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
    }
}
