/*
 * Shows one burial as code, name and price text fields plus a status combo box, kept in step
 * through Beans Binding with the burial held by entityContainer. initComponents creates the
 * widgets, binds each one to a path under burial, lays them out and binds the group. The
 * constructor then passes the name, price and status widgets to addBaseEditableAlways. setEntity
 * and getEntity move a burial into and out of that same container.
 */
package panel;

import entity.Burial;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.BindingGroup;

public class BurialPanel extends BasePanel {
    
    private JTextField burialCodeField;
    private JTextField burialNameField;
    private JTextField burialPriceField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents runs first so the widgets exist. The code field is left out, so it keeps the
     * disabled state set in initComponents.
     */
    public BurialPanel() {
        initComponents();
        addBaseEditableAlways(burialNameField);
        addBaseEditableAlways(burialPriceField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the container's burial, which is the object the READ_WRITE bindings write edits back
     * into.
     */
    public Object getEntity() {
        return entityContainer.getBurial();
    }

    /**
     * Throws ClassCastException for anything but a Burial, while null passes the cast. Every
     * binding path starts at burial, so this is how a record reaches the form.
     */
    public void setEntity(Object entity) {
        entityContainer.setBurial((Burial) entity);
    }

    
    private void initComponents() {

        bindingGroup = new BindingGroup();
        entityContainer = new panel.EntityContainer();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox<String>();
        jLabel4 = new javax.swing.JLabel();
        burialCodeField = new javax.swing.JTextField();
        burialNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        burialPriceField = new javax.swing.JTextField();

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Items and converter come from the same statusConverter, so the choices shown and the
        // translation to and from burial.status stay in one place; the combo starts disabled.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${burial.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Only the code field and the status combo are disabled in this method; the name and price
        // fields keep Swing's default enabled state.
        burialCodeField.setEnabled(false);
        burialCodeField.setName("burialCodeField"); // NOI18N

        // Unlike the status binding, this binding and the name and price bindings are unnamed and
        // set no null or unreadable value. A null code or an unreadable path is therefore left to
        // Beans Binding's defaults rather than shown as an empty string.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${burial.burialCode}"), burialCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        burialCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                burialCodeFieldActionPerformed(evt);
            }
        });

        burialNameField.setName("burialNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${burial.burialName}"), burialNameField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        burialNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                burialNameFieldActionPerformed(evt);
            }
        });

        jLabel3.setText("Price:");
        jLabel3.setName("jLabel3"); // NOI18N

        burialPriceField.setName("burialPriceField"); // NOI18N

        // The price goes through the text property with no converter set on this binding, so
        // turning the text into the price's type is left to Beans Binding's own conversion.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${burial.price}"), burialPriceField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        burialPriceField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                burialPriceFieldActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label column stacks three sequential groups with different lead-ins. The code and
        // name labels start after a 12-pixel gap (the code label 2 more) and end with a 2-pixel
        // gap. The price label follows the container gap and an unrelated gap, and the status
        // label gets a preferred width of 42. The field column takes the rest, and statusField's
        // preferred width of 347 gives it at least that width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(12)
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(2)
                                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(2))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.UNRELATED))
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 42, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)))
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(burialPriceField)
                        .addComponent(burialCodeField)
                        .addComponent(burialNameField, Alignment.TRAILING)
                        .addComponent(statusField, Alignment.TRAILING, 0, 347, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The code and name rows are top-aligned with their labels pushed 6 pixels down, while the
        // price and status rows use baseline alignment. Fixed gaps of 6, 5 and 9 pixels space the
        // rows, and the trailing container gap closes the column.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(6)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(6)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(burialCodeField))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(6)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(burialNameField))
                    .addGap(5)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(burialPriceField)
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(9)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(statusField))
                    .addContainerGap())
        );

        // Binds all four bindings at once, filling the fields from the container's current burial.
        bindingGroup.bind();
    }

    private void burialCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void burialNameFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void burialPriceFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }
}
