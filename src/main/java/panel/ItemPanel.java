/*
 * Edits an Item through a form whose widgets are bound to an EntityContainer. The form covers the
 * item code, the description, an account lookup, a unit-of-measure lookup and a status combo box.
 * setEntity places the Item in the container. The READ_WRITE bindings copy the Item's properties
 * into the widgets and copy user changes back into the same Item, which getEntity returns. The
 * status combo takes its entries and its two-way value mapping from the inherited statusConverter.
 * Every input starts disabled, and the constructor registers all but the code field through
 * addBaseEditableAlways.
 */
package panel;

import entity.Item;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

public class ItemPanel extends BasePanel {
    
    /** Creates new form ItemPanel */
    public ItemPanel() {
        // The widgets must exist before they can be registered below, so initComponents has to run
        // first.
        initComponents();
        
        // Add fields to be edited always
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(accountField);
        addBaseEditableAlways(unitField);
        addBaseEditableAlways(statusField);
    }
    
    @Override
    public Object getEntity() {
        // Returns the container's Item, the same object the READ_WRITE bindings write into, so
        // changes made in the widgets are already in it.
        return entityContainer.getItem();
    }

    @Override
    public void setEntity(Object entity) {
        // Any object that is not an Item throws ClassCastException here, though null passes; every
        // binding reads the Item stored in the container.
        entityContainer.setItem( (Item) entity );
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new javax.swing.JLabel();
        brokerCodeField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        accountField = new BaseLookup();
        unitField = new BaseLookup();
        jLabel10 = new javax.swing.JLabel();

        jLabel2.setText("Account:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The code field is both non-editable and disabled, so its text can only come from the
        // bound Item.
        brokerCodeField.setEditable(false);
        brokerCodeField.setEnabled(false);
        brokerCodeField.setName("brokerCodeField"); // NOI18N

        // A null or unreadable itemCode shows as an empty string rather than leaving stale text.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemCode}"), brokerCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "brokerCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's entries come from the inherited statusConverter, the same converter set on
        // the binding below, so the model entries and the converted values match.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts in both directions: the stored status becomes a combo entry on read, and the
        // chosen entry becomes a status again when the selection changes.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N

        // A null or unreadable itemDesc shows as an empty string; the binding name differs from
        // the field name, but bindings are looked up by name only.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "realtyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Description:");
        jLabel4.setName("jLabel4"); // NOI18N

        accountField.setEnabled(false);
        accountField.setLookupType(lookup.BaseLookup.LookupType.Account);
        accountField.setName("accountField"); // NOI18N

        // Binds the lookup's entity property to the Item's account object itself, not to a code;
        // the Account lookup type is set just above.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.account}"), accountField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        unitField.setEnabled(false);
        unitField.setLookupType(lookup.BaseLookup.LookupType.Unitofmeasure);
        unitField.setName("unitField"); // NOI18N

        // Binds buyUnit in the same way as the account, using the Unitofmeasure lookup type set
        // just above.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.buyUnit}"), unitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel10.setText("Unit:");
        jLabel10.setName("jLabel10"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels form one right-aligned column and the five inputs form a second column that
        // stretches with the panel; unlike the other inputs, the account lookup gets no 448-pixel
        // preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6)
                    .addComponent(jLabel4)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, 448, Short.MAX_VALUE)
                    .addComponent(brokerCodeField, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                    .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                    .addComponent(accountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(unitField, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run code, description, account, unit, status; the account lookup is fixed at 29
        // pixels, the account and unit rows align on their trailing edge, and the final
        // stretchable gap keeps the rows packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brokerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(accountField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(unitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Runs last, once all widgets and bindings exist; before this call no values move between
        // the Item and the form.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BaseLookup accountField;
    private javax.swing.JTextField brokerCodeField;
    private javax.swing.JTextField descriptionField;
    /**
     * Sole source for every binding; it holds the Item exchanged by getEntity and setEntity.
     */
    private panel.EntityContainer entityContainer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    /**
     * Raw JComboBox whose model and value mapping both come from statusConverter.
     */
    private javax.swing.JComboBox statusField;
    private BaseLookup unitField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
    
}
