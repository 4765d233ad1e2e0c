/*
 * Lets the user build a list of brokers. Add opens a BrokerDialog and loads each chosen key
 * through JPA into an observable list; Remove drops the selected table rows from that list. A
 * JTableBinding shows the list as a one-column table of broker names, so changes to the list
 * appear in the table. The result is read through getBrokerCodes, since setEntity and getEntity
 * always throw.
 */
package panel;

import entity.Broker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import lookup.BrokerDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class BrokerFilterPanel extends BasePanel {

    /**
     * Observable wrapper, so the table binding is notified when brokers are added or removed.
     */
    private List<Broker> BrokerList;
    private JButton addButton;
    private JButton deleteButton;
    private EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private JTable salesmanTable;
    private BindingGroup bindingGroup;

    public BrokerFilterPanel() {
        initComponents();
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        BrokerList = ObservableCollections.observableList(new ArrayList<Broker>());
        // No EntityManager is created at design time. At run time, each panel creates a new
        // factory for the persistence unit PU and one EntityManager from it, which the dialog and
        // the broker lookups share.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        salesmanTable = new JTable();
        addButton = new JButton();
        deleteButton = new JButton();

        jScrollPane1.setName("jScrollPane1");

        salesmanTable.setName("salesmanTable");

        // Read/write binding from the list to the table, with one row per Broker. The single
        // column shows brokerName as a String.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, BrokerList, salesmanTable, "adjustmentTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brokerName}"));
        columnBinding.setColumnName("Broker Name");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(salesmanTable);

        addButton.setText("Add");
        addButton.setName("addButton");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Remove");
        deleteButton.setName("deleteButton");
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table fills the width. Add and Remove, 100 pixels each, sit at the left and right
        // ends with a stretching gap between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(deleteButton))
                .addGap(0, 0, 0))
        );

        bindingGroup.bind();
    }

    private void addButtonActionPerformed(ActionEvent evt) {
        // The dialog gets this panel's EntityManager, and loadData is called before the dialog is
        // shown.
        BrokerDialog dialog = new BrokerDialog(null, null, entityManager);
        dialog.loadData();
        dialog.setVisible(true);
        // After setVisible returns, each key in the dialog's primary-key list is looked up with
        // find and appended. A null list adds nothing, and a broker already in the list is added
        // again if chosen.
        for (int i = 0; dialog.getPrimaryKeyList() != null && i < dialog.getPrimaryKeyList().size(); i++) {
            Broker Broker = entityManager.find(Broker.class, dialog.getPrimaryKeyList().get(i));
            BrokerList.add(Broker);
        }
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
        List<Broker> remove = new ArrayList<Broker>();
        // Selected view rows are mapped to model indexes, because sorting can make the two differ.
        // They are collected first so that removing brokers does not shift indexes that are still
        // to be read.
        for (int i = 0; i < salesmanTable.getSelectedRowCount(); i++) {
            remove.add(BrokerList.get(salesmanTable.convertRowIndexToModel(salesmanTable.getSelectedRows()[i])));
        }
        // removeAll drops every list element equal to a collected broker, so repeated entries of a
        // selected broker are removed as well.
        BrokerList.removeAll(remove);
    }

    @Override
    public void setEntity(Object entity) {
        // This panel holds a list rather than one entity, so both entity accessors reject every
        // call.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getEntity() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * Returns codes in list order, as a new list on each call. The list is empty when no broker
     * has been added.
     */
    public List<String> getBrokerCodes() {
        List<String> codes = new ArrayList<String>();
        for (Broker broker : BrokerList) {
            codes.add(broker.getBrokerCode());
        }
        return codes;
    }
}
