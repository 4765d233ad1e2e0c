/*
 * Shows and edits the interment records of one Housedetails in a table, with add and remove
 * buttons beside it. setEntity copies the house's interments into an observable list, and a
 * READ_WRITE JTableBinding links that list to the table, so cell edits write straight into the
 * Interment objects. The burial column holds a text name; a listener on each interment prices the
 * selected row from the Burial found under that name, and save later turns each name back into its
 * Burial entity. New rows are persisted and removed rows deleted through the panel's own
 * EntityManager, and both are mirrored in the house's interment list. The buttons start disabled
 * until updateButtonState receives a form state other than "NORMAL".
 */
package panel;

import control.Java2sAutoComboBox;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Burial;
import entity.Housedetails;
import entity.Interment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DateRenderer;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DirectivesPanel extends BasePanel {
    // Maps each burial name to its Burial entity; filled in the constructor and read by the price
    // listener and by save, so a name not found here prices at zero and saves with a null burial
    // code.
    HashMap burialMap = new HashMap();
    // Row limit for the add action, recomputed from the lot type on every add click.
    int intermentrow = 0;
    int Remains = 0;
    boolean k = true;
    private JComboBox TypeCombo;
    private JButton addButton;
    // Every Burial row, loaded once when the components are built; it supplies the combo choices
    // and burialMap.
    private List<entity.Burial> burialList;
    private Query burialQuery;
    private JButton deleteButton;
    // Holds the Housedetails being edited; getEntity and setEntity go through it, and the add and
    // delete actions change its interment list.
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private List<entity.Interment> intermentList;
    private Query intermentQuery;
    private JTable intermentTable;
    private JScrollPane jScrollPane3;
    private JComboBox modelCombo;
    private BindingGroup bindingGroup;

    // Runs initComponents first, because the burial loop below reads burialList, which is loaded
    // there.
    public DirectivesPanel() {
        initComponents();
        addBaseEditableAlways(addButton);
        addBaseEditableAlways(deleteButton);
        addBaseEditableAlways(intermentTable);

        // The leading empty string gives the combo a blank choice; the blank name has no entry in
        // burialMap, so it prices at zero and saves with no burial code.
        List<String> burial = new ArrayList<>();
        burial.add("");
        for (Burial a : burialList) {
            burial.add(a.getBurialName());
            // With duplicate burial names the combo shows each copy, but the map keeps only the
            // Burial read last.
            burialMap.put(a.getBurialName(), a);
        }

        Java2sAutoComboBox burialCombo = new Java2sAutoComboBox(burial);
        // Non-strict mode accepts typed text that matches no Burial name; such text leaves the
        // amount at zero in the listener and a null burial code in save.
        burialCombo.setStrict(false);
        intermentTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(burialCombo));
        // Both buttons start disabled; updateButtonState turns them on for any form state except
        // "NORMAL".
        addButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    public Object getEntity() {
        return entityContainer.getHousedetails();
    }

    // Rebuilds the table list from the given house. A null house leaves the table empty.
    public void setEntity(Object entity) {
        entityContainer.setHousedetails((Housedetails) entity);
        Housedetails hd = entityContainer.getHousedetails();
        intermentList.clear();
        if (hd != null) {
            intermentList.addAll(hd.getIntermentList());
            // Sorts in Interment's natural order so rows show in a fixed order whatever order the
            // house list holds them in.
            Collections.sort(intermentList);
            for (Interment i : intermentList) {
                 // Fills the displayed burial name from the linked Burial, since the table column
                 // binds to the name and not to the entity.
                 if (i.getBurialCode()!=null)
                    i.setBurial(i.getBurialCode().getBurialName());
                addPropertyChangeListener(i);
            }
        }
    }

    public void refreshModelValues(EntityManager entityManager) {
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // At design time no persistence is opened, so the queries and lists below fall back to
        // null and empty values; at run time the manager comes from the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so this query only yields an empty list to wrap as
        // an observable list for the table binding.
        intermentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Interment h WHERE 0 = 1");
        intermentList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(intermentQuery.getResultList());
        TypeCombo = new javax.swing.JComboBox<>();
        modelCombo = new javax.swing.JComboBox<>();
        burialQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Burial h ");
        burialList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(burialQuery.getResultList());
        jScrollPane3 = new javax.swing.JScrollPane();
        intermentTable = new javax.swing.JTable();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        TypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DEVOTION", "FAITH", "HOPE", "LOVE", "PEACE", " "}));
        TypeCombo.setName("TypeCombo"); // NOI18N

        modelCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"LAWN LOT", "COLUMBARIUM", "OSSUARY", "MAUSOLEUM", "GARDEN STATE"}));
        modelCombo.setName("modelCombo"); // NOI18N

        setPreferredSize(new java.awt.Dimension(500, 267));

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        intermentTable.setAutoCreateRowSorter(true);
        intermentTable.setName("intermentTable"); // NOI18N
        intermentTable.setRowHeight(28);

        // Columns by index: 0 #, 1 Type of Interment, 2 Date of Interment, 3 Amount, 4 Name, 5
        // Remarks, 6 Approved; the constructor and updateButtonState rely on this order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, intermentList, intermentTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${burial}"));
        columnBinding.setColumnName("Type of Interment");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${intermentDate}"));
        columnBinding.setColumnName("Date of Interment");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${appproved}"));
        columnBinding.setColumnName("Approved");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        intermentTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                intermentTableMouseClicked(evt);
            }
        }

        );
        jScrollPane3.setViewportView(intermentTable);
        // The column model is empty until the binding has made columns, so the editors and
        // renderers are attached only when columns exist.
        if (intermentTable.getColumnModel().getColumnCount() > 0) {
            intermentTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            intermentTable.getColumnModel().getColumn(2).setCellEditor(new DateEditor());
            intermentTable.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
            // Amounts are edited with the pattern #,##0.00, so 1234.5 shows as 1,234.50.
            intermentTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            intermentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        addButton.setText("+");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        }

        );

        deleteButton.setText("-");
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        }

        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(addButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(deleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(addButton)
                                .addGap(18, 18, 18)
                                .addComponent(deleteButton)
                                .addGap(92, 92, 92))
        );

        // Binds the whole group last, after every binding has been added to it.
        bindingGroup.bind();
    }

    // Fills the table up to the lot's row limit in one click instead of adding a single row.
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Housedetails hd = entityContainer.getHousedetails();
        if (hd == null) {
            JOptionPane.showMessageDialog(null, "Select lot first.");

        } else {
            // A lawn lot allows 12 rows and any other type 5; the type comes from the house's
            // model and is compared without regard to case.
            if (hd.getModel().getTypeDesc().equalsIgnoreCase("LAWN LOT")) {
                intermentrow = 12;
            } else {
                intermentrow = 5;
            }
            if (intermentTable.getRowCount() < intermentrow) {
                // Example: a lawn lot with 3 rows gets 9 new interments numbered 4 to 12; at 12
                // rows the click only shows the message below.
                for (int r = intermentTable.getRowCount(); r < intermentrow; r++) {
                    k = true;
                    Interment i = new Interment();
                    i.setHouseDetailsID(hd);
                    // Both branches give size plus one, so the first row is numbered 1.
                    if (intermentList.isEmpty()) {
                        i.setSeq(1);
                    } else {
                        i.setSeq(intermentList.size() + 1);
                    }
                    // The listener is attached before the row reaches the list, so the row is
                    // priced from its first burial edit.
                    addPropertyChangeListener(i);
                    // Each new row is persisted and added to both the table list and the house's
                    // own list, keeping the two in step.
                    entityManager.persist(i);
                    intermentList.add(i);
                    entityContainer.getHousedetails().getIntermentList().add(i);
                }
            } else {
                JOptionPane.showMessageDialog(this, "You exceeded the number of row for interment service.");
            }
        }
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (intermentTable.getSelectedRow() > -1) {
            // The table sorts its rows, so the view index is turned into a model index before
            // reading the list; with no selection nothing is removed.
            Interment hd = intermentList.get(intermentTable.convertRowIndexToModel(intermentTable.getSelectedRow()));
            // Takes the row out of the house's list, the table list and the persistence context,
            // the reverse of what the add action does.
            entityContainer.getHousedetails().getIntermentList().remove(hd);
            intermentList.remove(hd);
            entityManager.remove(hd);
        }
    }

    private void intermentTableMouseClicked(java.awt.event.MouseEvent evt) {
        k = true;

    }

    public List<Interment> getIntermentList() {
        return intermentList;
    }

    public JTable getIntermentTable() {
        return intermentTable;
    }

    // Turns each row's burial name back into its Burial entity through burialMap; blank or unknown
    // names set a null burial code.
    public void save() {
        for (Interment i : intermentList) {
            i.setBurialCode((Burial)burialMap.get(i.getBurial()));
        }
    }
    public void updateButtonState(String formstate) {
         // Any state other than "NORMAL" enables editing; a null state throws NullPointerException
         // here.
         boolean chk =(!formstate.equals("NORMAL"));
        addButton.setEnabled(chk);
        deleteButton.setEnabled(chk);
        // Applies the same setting to all seven bound columns, 0 through 6.
        enableColumn(intermentTable, 0, chk, bindingGroup);
        enableColumn(intermentTable, 1, chk,bindingGroup);
        enableColumn(intermentTable, 2, chk,bindingGroup);
        enableColumn(intermentTable, 3, chk,bindingGroup);
        enableColumn(intermentTable, 4, chk,bindingGroup);
        enableColumn(intermentTable, 5, chk,bindingGroup);
        enableColumn(intermentTable, 6, chk,bindingGroup);
        // Refreshes the burial names after the editing state changes.
        rowSelectionChanged(formstate);
    }

    // The form state is not read here; each row's displayed burial name is copied again from its
    // Burial entity, and rows with none keep their current name.
    public void rowSelectionChanged(String formstate) {
        for (Interment hd : intermentList) {
            if (hd.getBurialCode()!=null)
            hd.setBurial(hd.getBurialCode().getBurialName());
        }
    }

    public void setIntermentrow(int intermentrow) {
        this.intermentrow = intermentrow;
    }

    // Prices a row when its burial name changes. The handler acts only when a table row is
    // selected and works on that selected row, while the price lookup uses the name of the
    // interment this listener was attached to.
    private void addPropertyChangeListener(final Interment interment) {
        interment.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                if (intermentTable.getSelectedRow() != -1) {
                    Interment hd = intermentList.get(intermentTable.convertRowIndexToModel(intermentTable.getSelectedRow()));

                    if (pce.getPropertyName().equals("burial")) {
                        if (hd.getBurial() != null) {
                                // More than two remaining slots allows only skeletal service, so
                                // the chosen burial and date are cleared.
                                if (hd.getHouseDetailsID().getRemainSlot() > 2) {
                                    JOptionPane.showMessageDialog(null, "Your available interment service is only skeletal ");
                                    hd.setBurial(null);
                                    hd.setIntermentDate(null);
                                    return;
                                } else if (hd.getHouseDetailsID().getTotalSlot() < 0) {
                                    // A negative total slot count means no slot is left, so the
                                    // choice is cleared in the same way.
                                    JOptionPane.showMessageDialog(null, "No Slot Available ");
                                    hd.setBurial(null);
                                    hd.setIntermentDate(null);
                                    return;
                                } else if(hd.getBurial()!=null && !hd.getBurial().isEmpty() && burialMap.get(interment.getBurial()) != null) if (hd.getHouseDetailsID().getSkeletalSlot() > 1 && hd.getBurial().contains("Skeletal Remains")) {
                                        // skeletal remains are charged half price when more than one skeletal slot is left
                                        hd.setAmount(((Burial) burialMap.get(interment.getBurial())).getPrice() / 2);
                                    } else {
                                        // Example: a Burial priced 8,000 gives 4,000 under the
                                        // half-price rule above and 8,000 here.
                                        hd.setAmount(((Burial) burialMap.get(interment.getBurial())).getPrice());
                                    
                                }else {
                                         // Reached when the name is empty or has no Burial in
                                         // burialMap, such as free text typed into the non-strict
                                         // combo.
                                         hd.setAmount(0D);
                                }
                        } else {
                            // A null burial name is replaced with an empty string, and the amount
                            // and date are cleared.
                            hd.setBurial("");
                            hd.setAmount(0D);
                            hd.setIntermentDate(null);
                        }
                    }
                }

            }
        });
    }


}
