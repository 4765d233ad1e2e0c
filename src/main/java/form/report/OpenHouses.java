/*
 * Lists house units that no account currently holds. The constructor fills the block combo box
 * from the block table. Load builds a native query filtered by the chosen phase (the subdivision
 * lookup) and block, and shows its rows in the result table. Print hands the phase code and the
 * block text to ReportLoader. Load passes every string value it puts into the query text through
 * escapeSql first.
 */
package form.report;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Subdivision;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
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
 * Customer Transactions > Available: the units no active account holds, by phase and block.
 */
public class OpenHouses
        extends BaseReport {

    /**
     * The first item, a single space, means "any block". The constructor appends the block names
     * after it.
     */
    private JComboBox<String> blockComboBox;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    /**
     * Lookup restricted to subdivisions and labelled Phase. With no entity chosen, no phase filter
     * applies.
     */
    private BaseLookup subdivisionField;

    /**
     * Creates new form OpenHouses
     */
    public OpenHouses() {
        // initComponents must run first, since it creates the entity manager used by the query
        // below and the combo box with its placeholder item.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        // Runs once when the form opens, so a block added later appears only in a newly opened
        // form. The query has one column, so each list element is that value. Names are added in
        // the order returned, and repeated names are kept.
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
        subdivisionField = new BaseLookup();
        jLabel1 = new JLabel();
        blockComboBox = new JComboBox<String>();
        jLabel4 = new JLabel();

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

        subdivisionField.setLookupType(BaseLookup.LookupType.Subdivision);
        subdivisionField.setName("subdivisionField"); // NOI18N

        jLabel1.setText("Phase:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The " " entry is the no-filter marker that Load compares against.
        blockComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{" "}));
        blockComboBox.setName("blockComboBox"); // NOI18N

        jLabel4.setText("Block:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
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
                .addComponent(subdivisionField, GroupLayout.PREFERRED_SIZE, 427, GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel1)
                .addComponent(subdivisionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(blockComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel1, subdivisionField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles backslashes and single quotes, so O'Brien becomes O''Brien and a\b becomes a\\b,
        // and the value cannot end the surrounding quoted literal early.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Each click builds the query from scratch with the current phase and block, then loads the
     * result into the table.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT SubdivisionName 'Phase Name' ");
        sb.append("         ,BlockName ");
        sb.append("         ,Lot ");
        sb.append("         ,Model ");
        sb.append("     FROM housedetails ");
        sb.append("     JOIN house ON house.HouseCode = housedetails.HouseCode ");
        sb.append("     JOIN block ON block.BlockCode = house.BlockCode ");
        sb.append("     JOIN subdivision ON subdivision.SubdivisionCode = house.SubdivisionCode ");
        // A house matches an account that uses it as the main lot, the second lot or the third
        // lot, provided the account's status is not 'C'.
        sb.append("LEFT JOIN houseaccountsummary ");
        sb.append("       ON (houseaccountsummary.HouseCode = house.HouseCode ");
        sb.append("       OR houseaccountsummary.SecondLot = house.HouseCode ");
        sb.append("       OR houseaccountsummary.ThirdLot = house.HouseCode) ");
        // Status <> 'C' also rejects rows whose Status is null, so every joined row has a non-null
        // Status. The IS NULL test below therefore keeps only houses with no such account.
        // Example: a house used as SecondLot by a 'C' account is listed, but with any other status
        // it is not.
        sb.append("      AND houseaccountsummary.Status <> 'C' ");
        sb.append("    WHERE houseaccountsummary.Status IS NULL ");
        if (subdivisionField.getEntity() != null) {
            // The phase is matched by its code as a quoted, escaped string.
            sb.append("  AND house.SubdivisionCode = '").append(escapeSql(String.valueOf(((Subdivision) subdivisionField.getEntity()).getSubdivisionCode()))).append("'");
        }
        // The block filter is skipped while the placeholder is selected. It matches by name, so
        // blocks with the same name in different phases all match unless a phase is chosen too.
        if (!blockComboBox.getSelectedItem().equals(" ")) {
            sb.append("  AND BlockName = '").append(escapeSql(blockComboBox.getSelectedItem().toString())).append("'");
        }
        // The positions mean phase name, then block name, then lot.
        sb.append(" ORDER BY 1,2,3 ");
        System.out.println(sb.toString());
        resultTable.loadResultSet(getResultSet(sb.toString()));
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * The phase code is null when no phase is picked. The block is the selected text passed on
     * unchanged, including the " " placeholder.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        String subdivision = null;
        String block = null;
        if (subdivisionField.getEntity() != null) {
            subdivision = ((Subdivision) subdivisionField.getEntity()).getSubdivisionCode();
        }
        if (blockComboBox.getSelectedItem() != null) {
            block = blockComboBox.getSelectedItem().toString();
        }
        ReportLoader.showOpenHouses(subdivision, block, entityManager);
    }//GEN-LAST:event_printButtonActionPerformed
}
