package form.report;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;
import control.ResultSetTable;

import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.Beans;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.jdesktop.observablecollections.ObservableCollections;

public class IntermentReminders extends BaseReport {

    /**
     * Cleared by performEdit after the base edit runs; nothing else in this class reads it.
     */
    private String                   replace;
    private javax.swing.JComboBox<String> dateFilter;
    /**
     * The one persistence context for this form; it is handed to the base report and to
     * ReportLoader when printing, and it is null only when a form designer builds the class.
     */
    private EntityManager            entityManager;
    private javax.swing.JButton      jButton2;
    private javax.swing.JScrollPane  jScrollPane2;
    private ResultSetTable           summaryTable;
    /**
     * The base report gets this list instance, so performFilter refills it in place rather than
     * replacing the reference.
     */
    private List<Withdrawalsummary>  withdrawalsummaryList;
    private Query                    withdrawalsummaryQuery;

    /**
     * initComponents must run first: it creates the table, list and entity manager that the
     * setters below pass to the base report, and the combo box that loadData reads.
     */
    public IntermentReminders() {
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseEntityManager(entityManager);

        // The adapter is attached to the table and this class keeps no reference to it.
        new ExcelAdapter(summaryTable);
        // The combo box starts on its first item, "Today", so the first load shows only interments
        // dated today.
        loadData();

        setLocation(900, 200);

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // At design time no persistence unit is opened, so a GUI builder can create the form
        // without a database.
        entityManager = Beans.isDesignTime() ? null
                                             : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Selects summaries with status 'N' whose type code is one of the four listed, skipping
        // withdrawal numbers that begin with "RT", newest delivery date first.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null
                                                      : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status = 'N' AND w.typeCode.typeCode IN ('DR', 'SI', 'MN','sample') and w.withdrawalNo NOT LIKE 'RT%' ORDER BY w.deliveryDate DESC");
        // The result list is wrapped as an observable list so that in-place changes made in
        // performFilter notify any listeners.
        withdrawalsummaryList = Beans.isDesignTime() ? java.util.Collections.emptyList()
                                                     : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        jScrollPane2 = new javax.swing.JScrollPane();
        summaryTable = new ResultSetTable();
        jButton2 = new javax.swing.JButton();
        dateFilter = new javax.swing.JComboBox<>();

        setIconifiable(true);

        jScrollPane2.setName("jScrollPane2");    // NOI18N

        // Four empty rows and no columns act as a placeholder until loadData loads a real result
        // set into the table.
        summaryTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { {}, {}, {}, {} }, new String[] {  }));
        summaryTable.setName("summaryTable");    // NOI18N
        jScrollPane2.setViewportView(summaryTable);

        jButton2.setText("Print");
        jButton2.setName("jButton2");    // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton2ActionPerformed(evt);
                }
            });

        // The item order sets the default, because a new combo box selects its first entry,
        // "Today".
        dateFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Today", "A Week", "A Day" }));
        dateFilter.setToolTipText("");
        dateFilter.setName("dateFilter");    // NOI18N
        // Swing sends one item event when the old entry is deselected and one when the new entry
        // is selected, so a single change of choice calls loadData twice.
        dateFilter.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    dateFilterItemStateChanged(evt);
                }
            });

        GroupLayout layout = new GroupLayout(getContentPane());

        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jButton2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton2).addComponent(dateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                      Short.MAX_VALUE).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 520, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The constructor later moves the frame with setLocation but keeps this 640 by 600 size.
        setBounds(0, 0, 640, 600);
    }

    /**
     * Printing starts only when the table has rows; for each of the three filter options, the date
     * passed to the report is the current time.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        if (summaryTable.getRowCount() != 0) {
            String str = null;
            Date Date1 = null;
            if (dateFilter.getSelectedItem().toString().contains("Today")) {
                str = "1";
                Date1 = new Date();
            }
            if (dateFilter.getSelectedItem().toString().contains("A Day")) {
                str = "2";
                Date1 = new Date();
            }
            if (dateFilter.getSelectedItem().toString().contains("A Week")) {
                str = "3";
                Date1 = new Date();
            }
            // The first and middle names are joined with no space between them, so a user with
            // first name "Ana", middle name "B" and last name "Cruz" becomes "AnaB Cruz".
            String user = LoginInfo.getUser().getFirstName() + LoginInfo.getUser().getMiddleName() + " " + LoginInfo.getUser().getLastName();
            ReportLoader.IntermentAdvisory(Date1, user, entityManager);
        } else {
            JOptionPane.showMessageDialog(this, "Interment table is Empty");
        }

    }

    /**
     * Every change in the date filter reruns the native query and reloads the table.
     */
    private void dateFilterItemStateChanged(ItemEvent evt) {
       loadData();
    }

    @Override
    protected boolean canDelete() {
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

    /**
     * The JPQL query runs again and its rows replace the list contents in place before the base
     * filter runs on the updated list.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        withdrawalsummaryList.clear();
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        super.performFilter(evt);
    }

    /**
     * Builds a native SQL query with six columns, in order: account number, customer name, lot,
     * service, date and remarks. It adds a date clause for the selected filter, then loads the
     * rows into the table.
     */
    private void loadData(){
      
        StringBuilder str = new StringBuilder();
        str.append(" SELECT houseaccountsummary.AccountNo");
        str.append("  ,concat(person.LastName,', ',person.FirstName,' ',person.MiddleName) as 'Customer Name' ");
        str.append("  ,concat('Lot-' ,Lot) 'Units'  ");
        str.append("  ,BurialName 'Service'");
        str.append("  ,date(IntermentDate) 'Date'");
        str.append("  ,interment.Remarks 'Name' ");
        str.append("  FROM houseaccountsummary ");
        str.append("  join house on house.HouseCode = houseaccountsummary.HouseCode ");
        str.append("  Join housedetails on housedetails.HouseCode = house.HouseCode ");
        str.append("  join interment on interment.HouseDetailsID = housedetails.HouseDetailsID ");
        // Because this is a left join, a row still appears when no burial row matches, and its
        // Service column is then null.
        str.append("  left join burial on burial.BurialCode = interment.BurialCode  ");
        str.append("  join customer on customer.CustomerNo = houseaccountsummary.CustomerNo ");
        str.append("  join person on person.PersonID = customer.CustomerID ");
        // Only interments that are not yet approved and that have a burial code are listed.
        str.append("  WHERE interment.Approved = 0 and interment.BurialCode is not null ");

        // The interment date minus one week must equal today, so only interments exactly seven
        // days ahead match; for example, one on day 17 shows when today is day 10.
        if (dateFilter.getSelectedItem().toString().contains("A Week")) {
            str.append("  AND DATE_SUB(DATE(interment.IntermentDate), INTERVAL 1 WEEK) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }

        // This matches interments dated tomorrow, because their date minus one day equals today.
        if (dateFilter.getSelectedItem().toString().contains("A Day")) {
            str.append("  AND DATE_SUB(DATE(interment.IntermentDate), INTERVAL 1 DAY) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }

        if (dateFilter.getSelectedItem().toString().contains("Today")) {
            str.append("  AND DATE(interment.IntermentDate) =  DATE('").append(sqlDateFormat.format(new Date())).append("')");
        }
        // The "3" orders by the third selected column, the Units text, between account number and
        // interment sequence.
        str.append("  order by houseaccountsummary.AccountNo,3,interment.Seq");

        System.out.println(str.toString());

        
        summaryTable.loadResultSet(getResultSet(str.toString()));
        // Index 4 is the zero-based position of the 'Date' column, so it gets the date renderer;
        // this depends on the column order in the SELECT above.
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);

        
    
    }
    
    /**
     * Since found stays false, each pass reloads the table and then schedules the next pass ten
     * seconds later on a new java.util.Timer, which runs it on that timer's own thread.
     */
    private void loop(){
       
        boolean found = false;
        
        for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
            
        }
        
        if(!(found)){
            loadData();
        }
     
        // reload again in ten seconds
         new java.util.Timer().schedule(
        new java.util.TimerTask() {
           
            @Override
            public void run() {
                loop();
            }
        }, 
        10000 
        );
    
    }
}
