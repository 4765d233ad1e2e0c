/*
 * A Swing panel that pairs a disabled text field with a button that either picks an entity from a
 * lookup dialog or opens a detail panel for the current entity. While no BaseForm is known, a
 * click walks up the container ancestors to find the enclosing BaseForm, BasePanel and MainMDI,
 * and takes the form's entity manager if none was set. In Select mode the lookupType picks a
 * LookupDialog subclass, which is filled, placed and shown; its primary key is then loaded through
 * the EntityManager, optionally with a pessimistic read lock, and stored with setEntity, which
 * fires an "entity" property change. setEnabled switches the button between Select and View, and
 * lookupType must be set before the button is pressed.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import panel.AccountPanel;
import panel.AccounttypePanel;
import panel.AgentPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.BlockPanel;
import panel.BrokerPanel;
import panel.BurialPanel;
import panel.ColllectorPanel;
import panel.CustomerPanel;
import panel.HeadAccountPanel;
import panel.HousePanel;
import panel.HouseaccountPanel;
import panel.HouseaccountsummaryPanel;
import panel.ProjectPanel;
import panel.ReceiptPanel;
import panel.SalesmanPanel;
import panel.SalesmanagerPanel;
import panel.SeriesPanel;
import panel.SitePanel;
import panel.SubaccountPanel;
import panel.SubdivisionPanel;
import panel.SubsidiaryPanel;
import panel.SubsidiarytypePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UserPanel;
import panel.UsergroupPanel;

/**
 * Lookup Panel is Panel control that shows list data. <br/>
 * You class this panel like other panels but this panel <br/>
 * can also be clicked to view list data similar to a drop <br/>
 * down list or dialog box.<br/>
 * This panel is supported with JPA for querying using Entity Manager data.
 */
public class BaseLookup extends javax.swing.JPanel {

    /**
     * When this property is set to true the selected entity is loaded<br/>
     * with a pessimistic read lock.
     */
    boolean lockEntity = false;

    /**
     * Lock entity property, returns true when the selected entity is loaded with a lock
     */
    public boolean isLockEntity() {
        return lockEntity;
    }

    /**
     * Lock entity property, use to load the selected entity with a lock
     */
    public void setLockEntity(boolean lockEntity) {
        // Read on every Select click; when it is true and the locked read fails, a message is
        // shown and the selection is cleared.
        this.lockEntity = lockEntity;
    }

    /**
     * Property use to filter list view
     */
    String filter = null;

    /**
     * Filter data property
     */
    public String getFilter() {
        return filter;
    }

    /**
     * Filter data set
     */
    public void setFilter(String filter) {
        // Read on every Select click and passed to the dialog constructor for every type except
        // Houseaccountsummary, so a change takes effect on the next click.
        this.filter = filter;
    }

    /**
     * Property use to get the selected entity text field for extra control or other use
     */
    public JTextField getTextField() {
        return textField;
    }

    /**
     * Kind of data the lookup lists and views
     */
    public enum LookupType {

        /**
         * Each constant is matched in selectButtonActionPerformed: Receipt has only a View case,
         * and Receivingsummary, Unitofmeasure, ProjectSummary and History have only a Select case.
         */
        Accounttype,
        Agent,
        Bank,
        Block,
        Broker,
        Customer,
        Lot,
        House,
        Houseaccountsummary,
        Receipt,
        Series,
        Site,
        Services,
        Payment,
        Subdivision,
        User,
        Usergroup,
        Unitofmeasure,
        Account,
        Subaccount,
        Subsidiary,
        Subsidiarytype,
        Headaccount,
        Houseaccount,
        Receivingsummary,
        Supplier,
        Project,
        Salesman,
        Salesmanager,
        Collector,
        ProjectSummary,
        History
    };
    /**
     * Entity Lookup property to identify what kind of data this lookup lists and views
     */
    LookupType lookupType;

    /**
     * Entity Lookup property to identify what entity type data is refer by this lookup control
     */
    Object entity;

    /**
     * Form that contains this lookup control
     */
    BaseForm baseForm = null;

    /**
     * Panel that contains this lookup control
     */
    BasePanel basePanel = null;

    /**
     * Main window used as owner of the dialogs
     */
    MainMDI mainMDI = null;

    /**
     * Entity manager used to load the selected entity
     */
    EntityManager entityManager;

    /**
     * Text Field Property to display selected data from list view
     */
    private javax.swing.JTextField textField;

    /**
     * Button property use to event the dialog based on the lookup type
     */
    javax.swing.JButton selectButton;

    /**
     * Sets the kind of data this lookup lists and views
     */
    public void setLookupType(LookupType lType) {
        lookupType = lType;
    }

    /**
     * Lookup type property use to identify what type of data has to display
     */
    public LookupType getLookupType() {
        return lookupType;
    }

    /**
     * Returns the select button of the lookup control
     */
    public javax.swing.JButton getButton() {
        return selectButton;
    }

    /**
     * Set view and selected mode for lookup control
     */
    @Override
    public void setEnabled(boolean bln) {
        // Only the button's label and action command change, and super.setEnabled is not called,
        // so the button stays clickable and the click handler branches on the command string.
        if (bln) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    /**
     * Set the focus when tab on the lookup control base on the button
     */
    @Override
    public void requestFocus() {
        // Focus goes to the button, because the text field is disabled and cannot take it.
        selectButton.requestFocus();
    }

    /**
     * Return entity Reference Property from Lookup control
     */
    public Object getEntity() {
        return entity;
    }

    /**
     * Set the entity Reference Property from Lookup control
     */
    public void setEntity(Object entity) {
        // Null clears the text; otherwise the entity's toString is shown, and the caret moves to 0
        // so that a long value shows its start.
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        Object oldEntity = this.entity;
        this.entity = entity;
        // Listeners registered for "entity" are notified; Component.firePropertyChange sends
        // nothing when the old and new values are equal and non-null.
        firePropertyChange("entity", oldEntity, entity);
    }

    /**
     * Creates new form LookupPanel
     */
    public BaseLookup() {
        // Builds the field and button only; lookupType must be set by the caller before the first
        // click, or the switch on it throws a NullPointerException.
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The preferred size is 348 by 27 pixels; the layout below lets the field grow beyond
        // this.
        setPreferredSize(new java.awt.Dimension(348, 27));

        // With the field disabled, the value can only change through setEntity, either from a
        // dialog pick or from outside code.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        // All the work happens in the click handler; Enter on the button reaches the same handler
        // through doClick.
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        // The text field stretches from 280 pixels to any width, while the button keeps its
        // preferred size on the right and shares the field's baseline.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        // The walk runs only while baseForm is null, so once a BaseForm ancestor has been found,
        // later clicks reuse the cached references.
        if (baseForm == null) {
            Container parent = getParent();
            // Each ancestor that still has a parent is tested, so the outermost container is never
            // checked itself; each match overwrites the field, so when types repeat, the outermost
            // match wins.
            while (parent.getParent() != null) {
                if (parent instanceof BasePanel) {
                    basePanel = (BasePanel) parent;
                }
                if (parent instanceof BaseForm) {
                    baseForm = (BaseForm) parent;
                    // An entity manager supplied beforehand is kept; otherwise the form's is used.
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }

                    // A MainMDI ancestor met further up replaces the one taken from the form,
                    // because the walk goes outward.
                    mainMDI = baseForm.getMainMDI();
                }
                if (parent instanceof MainMDI) {
                    mainMDI = (MainMDI) parent;
                }
                parent = parent.getParent();
            }
        }
        // Select mode: create the dialog for lookupType, show it, and load the row whose key was
        // chosen.
        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;
            switch (lookupType) {
                case Accounttype:
                    dialog = new AccounttypeDialog(mainMDI, filter, entityManager);
                    break;
                case Agent:
                    dialog = new AgentDialog(mainMDI, filter, entityManager);
                    break;
                case Block:
                    dialog = new BlockDialog(mainMDI, filter, entityManager);
                    break;
                case Bank:
                    dialog = new BankDialog(mainMDI, filter, entityManager);
                    break;
                case Broker:
                    dialog = new BrokerDialog(mainMDI, filter, entityManager);
                    break;
                case Customer:
                    dialog = new CustomerDialog(mainMDI, filter, entityManager);
                    break;
                case Lot:
                    dialog = new LotDialog(mainMDI, filter, entityManager);
                    break;
                case House:
                    dialog = new HouseDialog(mainMDI, filter, entityManager);
                    break;
                case Houseaccountsummary:
                    // This type ignores the filter property and always passes its own condition,
                    // which excludes summaries with Status 'C'.
                    dialog = new HouseaccountsummaryDialog(mainMDI, "houseaccountsummary.Status <> 'C'", entityManager);
                    break;
                case Series:
                    dialog = new SeriesDialog(mainMDI, filter, entityManager);
                    break;
                case Site:
                    dialog = new SiteDialog(mainMDI, filter, entityManager);
                    break;
                case Services:
                    dialog = new ServicesDialog(mainMDI, filter, entityManager);
                    break;
                case Payment:
                    dialog = new PaymentDialog(mainMDI, filter, entityManager);
                    break;
                case Subdivision:
                    dialog = new SubdivisionDialog(mainMDI, filter, entityManager);
                    break;
                case User:
                    dialog = new UserDialog(mainMDI, filter, entityManager);
                    break;
                case Usergroup:
                    dialog = new UsergroupDialog(mainMDI, filter, entityManager);
                    break;
                case Headaccount:
                    dialog = new HeadaccountDialog(mainMDI, filter, entityManager);
                    break;
                case Houseaccount:
                    dialog = new HouseaccountDialog(mainMDI, filter, entityManager);
                    break;
                case Subaccount:
                    dialog = new SubaccountDialog(mainMDI, filter, entityManager);
                    break;
                case Subsidiary:
                    dialog = new SubsidiaryDialog(mainMDI, filter, entityManager);
                    break;
                case Subsidiarytype:
                    dialog = new SubsidiaryTypeDialog(mainMDI, filter, entityManager);
                    break;
                case Account:
                    dialog = new AccountDialog(mainMDI, filter, entityManager);
                    break;
                case Supplier:
                    dialog = new SupplierDialog(mainMDI, filter, entityManager);
                    break;
                case Receivingsummary:
                    dialog = new ReceivingsummaryDialog(mainMDI, filter, entityManager);
                    break;
                case Project:
                    dialog = new ProjectDialog(mainMDI, filter, entityManager);
                    break;
                case Salesman:
                    dialog = new SalesmanDialog(mainMDI, filter, entityManager);
                    break;
                case Salesmanager:
                    dialog = new SalesmanagerDialog(mainMDI, filter, entityManager);
                    break;
                case Unitofmeasure:
                    dialog = new UnitofmeasureDialog(mainMDI, filter, entityManager);
                    break;
                case Collector:
                    dialog = new CollectorDialog(mainMDI, filter, entityManager);
                    break;
                case ProjectSummary:
                    dialog = new ProjectSummaryDialog(mainMDI, filter, entityManager);
                    break;
                case History:
                    dialog = new HistoryDialog(mainMDI, filter, entityManager);
                    break;
            }
            // Receipt has no Select case, so dialog stays null and the click does nothing.
            if (dialog == null) {
                return;
            }
            // The dialog is filled, placed beside this control and then shown; its primary key is
            // read only after setVisible returns.
            dialog.loadData();
            moveDialog(dialog);
            dialog.setVisible(true);

            BaseEntity e = null;
            // A null primary key clears both the entity and the text field.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // With lockEntity, the row is read with PESSIMISTIC_READ; if find throws,
                        // for example because the lock cannot be obtained, a message is shown, e
                        // stays null, and setEntity clears the selection.
                        e = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // Without locking, find returns null when no row has that key, and this also
                    // clears the field.
                    e = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                }
                setEntity(e);
            } else {
                setEntity(null);
            }
        } else if (evt.getActionCommand().equals("View")) {
            // View mode: show a detail panel for the current entity inside a BaseDialog owned by
            // mainMDI.
            BaseDialog dialog = new BaseDialog(mainMDI, true);
            BasePanel panel = null;
            switch (lookupType) {
                case Accounttype:
                    panel = new AccounttypePanel();
                    break;
                case Agent:
                    panel = new AgentPanel();
                    break;
                case Block:
                    panel = new BlockPanel();
                    break;
                case Bank:
                    panel = new BankPanel();
                    break;
                case Broker:
                    panel = new BrokerPanel();
                    break;
                case Customer:
                    panel = new CustomerPanel();
                    break;
                case Lot:
                    panel = new SubdivisionPanel();
                    break;
                case House:
                    panel = new HousePanel();
                    break;
                case Houseaccountsummary:
                    panel = new HouseaccountsummaryPanel();
                    break;
                case Series:
                    panel = new SeriesPanel();
                    break;
                case Site:
                    panel = new SitePanel();
                    break;
                case Services:
                    panel = new BurialPanel();
                    break;
                case Payment:
                    panel = new TermsPanel();
                    break;
                case Subdivision:
                    panel = new SubdivisionPanel();
                    break;
                case User:
                    panel = new UserPanel();
                    break;
                case Usergroup:
                    panel = new UsergroupPanel();
                    break;
                case Headaccount:
                    panel = new HeadAccountPanel();
                    break;
                case Houseaccount:
                    panel = new HouseaccountPanel();
                    break;
                case Subaccount:
                    panel = new SubaccountPanel();
                    break;
                case Subsidiary:
                    panel = new SubsidiaryPanel();
                    break;
                case Subsidiarytype:
                    panel = new SubsidiarytypePanel();
                    break;
                case Account:
                    panel = new AccountPanel();
                    break;
                case Supplier:
                    panel = new SupplierPanel();
                    break;
                case Project:
                    panel = new ProjectPanel();
                    break;
                case Salesman:
                    panel = new SalesmanPanel();
                    break;
                case Salesmanager:
                    panel = new SalesmanagerPanel();
                    break;
                case Collector:
                    panel = new ColllectorPanel();
                    break;
                case Receipt:
                    panel = new ReceiptPanel();
                    break;
            }
            // Receivingsummary, Unitofmeasure, ProjectSummary and History have no View case, so
            // panel stays null and nothing opens.
            if (panel == null) {
                return;
            }
            // The current entity, possibly null, is handed to the panel before the dialog is
            // packed, positioned and shown.
            panel.setEntity(entity);
            dialog.getContentPane().add(panel);
            dialog.pack();
            moveDialog(dialog);
            dialog.setVisible(true);
            // Runs once setVisible returns, and sets the button background back to null, its
            // look-and-feel default.
            selectButton.setBackground(null);
        }
    }//GEN-LAST:event_selectButtonActionPerformed

    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_selectButtonKeyPressed
        // Enter on the focused button acts as a click, so it follows the button's current action
        // command, Select or View.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }//GEN-LAST:event_selectButtonKeyPressed

    /**
     * Places the dialog next to the lookup control, on the side with more room on the owner
     */
    private void moveDialog(JDialog dialog) {
        // Example: the owner is 1000 by 800, the control is at screen position (600, 500) and is
        // 348 by 27, and the dialog is 500 by 300. Since 600 > 500, x becomes 600 - 500 + 348 - 5
        // = 443, which right-aligns the dialog 5 pixels inside the control. Since 500 > 400, y
        // becomes 500 - 300 - 5 = 195, above the control; otherwise it would be 500 + 27 + 5 =
        // 532, below it. The control's screen coordinates are compared with half the owner's size,
        // not with the owner's position.
        Point location = getLocationOnScreen();
        if (location.x > dialog.getOwner().getWidth() / 2) {
            location.move(location.x - dialog.getWidth() + getWidth() - 5, location.y);
        }
        if (location.y > dialog.getOwner().getHeight() / 2) {
            location.move(location.x, location.y - dialog.getHeight() - 5);
        } else {
            location.move(location.x, location.y + getHeight() + 5);
        }

        dialog.setLocation(location);
    }
}
