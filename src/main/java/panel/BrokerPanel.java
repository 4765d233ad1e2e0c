/*
 * Shows one broker as a form of labelled text fields plus a status combo box, kept in step with
 * the broker through Beans Binding. initComponents creates every widget and binds each one to a
 * path under entityContainer's broker. It then lays the widgets out and binds the whole group
 * last. The constructor afterwards hands the editable widgets to addBaseEditableAlways. setEntity
 * and getEntity put a broker into entityContainer and take it out again; every binding uses that
 * container as its source, so the fields and the returned broker both go through that one object.
 */
package panel;

import entity.Broker;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * The widgets are kept as members so the constructor can register them after initComponents has
 * created them; the labels only carry fixed text and take no binding.
 */
public class BrokerPanel extends BasePanel {

    private JTextField addressField;
    private JTextField brokerCodeField;
    private JTextField brokerNameField;
    private JTextField commissionRateField;
    /**
     * Holds the broker behind the form and is the source of every binding below, so replacing its
     * broker is how a different record reaches the fields.
     */
    private EntityContainer entityContainer;
    private JTextField faxNoField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField mobileNoField;
    private JTextField realtyNameField;
    private JComboBox statusField;
    private JTextField telNoField;
    private JTextField tinField;
    /**
     * Collects all bindings so they can be bound together in one step at the end of
     * initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first because it creates the widgets passed below. The code field is
     * left out of this list, so it is never handed to addBaseEditableAlways and keeps the
     * disabled, non-editable state set in initComponents.
     */
    public BrokerPanel() {
        initComponents();

        addBaseEditableAlways(realtyNameField);
        addBaseEditableAlways(brokerNameField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(telNoField);
        addBaseEditableAlways(faxNoField);
        addBaseEditableAlways(mobileNoField);
        addBaseEditableAlways(commissionRateField);
        addBaseEditableAlways(statusField);

    }

    /**
     * Returns the container's broker; edits that the READ_WRITE bindings copy back from the fields
     * land on this same object.
     */
    public Object getEntity() {
        return entityContainer.getBroker();
    }

    /**
     * The cast throws ClassCastException for anything other than a Broker, while null passes the
     * cast and is handed on. Because every binding path starts at broker, this is the one entry
     * point that changes what the fields show.
     */
    public void setEntity(Object entity) {
        entityContainer.setBroker((Broker) entity);
    }

    /**
     * Creation, binding and layout all happen here. Order matters in two ways: each widget must
     * exist before it is bound, and every binding must be in the group before bind is called at
     * the end.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        entityContainer = new panel.EntityContainer();
        addressField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        brokerCodeField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox<String>();
        brokerNameField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        realtyNameField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        tinField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        telNoField = new javax.swing.JTextField();
        faxNoField = new javax.swing.JTextField();
        mobileNoField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        commissionRateField = new javax.swing.JTextField();

        // Each field starts disabled here; the constructor passes the editable ones to
        // addBaseEditableAlways afterwards.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE keeps the field's text and broker.address in step in both directions; the
        // name addressFieldText lets this binding be looked up in the group by name.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldText");
        // A null address, or a path that cannot be read, is shown as an empty field instead of
        // being passed through to the text property.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Right alignment matters here because the layout stretches this label to the full width
        // of the label column; without it the text would sit at the left, away from its field.
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Broker Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The code is both non-editable and disabled, and it is not registered in the constructor,
        // so the form only displays it.
        brokerCodeField.setEditable(false);
        brokerCodeField.setEnabled(false);
        brokerCodeField.setName("brokerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.brokerCode}"), brokerCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "brokerCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items and the binding's converter both come from statusConverter, so the
        // choices shown and the translation to and from broker.status come from one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than text; the converter turns broker.status into a combo item
        // and turns a chosen item back into a status.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the selection (null), instead of using an empty
        // string as the text fields do.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        brokerNameField.setEnabled(false);
        brokerNameField.setName("brokerNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.brokerName}"), brokerNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "brokerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        realtyNameField.setEnabled(false);
        realtyNameField.setName("realtyNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.realtyName}"), realtyNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "realtyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Realty Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.tin}"), tinField, org.jdesktop.beansbinding.BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("TIN:");
        jLabel5.setName("jLabel5"); // NOI18N

        telNoField.setEnabled(false);
        telNoField.setName("telNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.telNo}"), telNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "telNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.faxNo}"), faxNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "faxNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        mobileNoField.setEnabled(false);
        mobileNoField.setName("mobileNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.mobileNo}"), mobileNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "mobileNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Tel No.:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Fax No.:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mobile No.:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Right-aligned for the same reason as jLabel2: the layout stretches this label to the
        // column width.
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Commission Rate :");
        jLabel10.setName("jLabel10"); // NOI18N

        commissionRateField.setEnabled(false);
        commissionRateField.setName("commissionRateField"); // NOI18N

        // Binds broker.tempCommissionRate. Unlike the other bindings it has no name and sets no
        // null or unreadable value, so those cases are left to Beans Binding's defaults instead of
        // becoming an empty string.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${broker.tempCommissionRate}"), commissionRateField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the layout runs: container gap, a right-aligned label column that is not
        // resizable (the false argument), a related gap, then a field column that takes the extra
        // width. jLabel2's preferred width of 109 gives the label column at least that width.
        // statusField's preferred width of 415 does the same for the field column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                        .addComponent(jLabel3)
                        .addComponent(jLabel6)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5)
                        .addComponent(jLabel7)
                        .addComponent(jLabel8)
                        .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(statusField, 0, 415, Short.MAX_VALUE)
                        .addComponent(brokerCodeField)
                        .addComponent(addressField, Alignment.TRAILING)
                        .addComponent(brokerNameField)
                        .addComponent(realtyNameField)
                        .addComponent(tinField)
                        .addComponent(telNoField)
                        .addComponent(faxNoField)
                        .addComponent(mobileNoField)
                        .addComponent(commissionRateField, Alignment.TRAILING))
                    .addContainerGap())
        );
        // Vertically there is one baseline-aligned row per label and field, from code down to
        // commission rate, and PREFERRED_SIZE limits keep each field at its natural height. The
        // status row differs: its label drops 4 pixels, the combo follows an unrelated gap, and
        // the two are aligned at their tops. The closing gap of at least 24 grows without limit,
        // so extra height collects at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(brokerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(realtyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(brokerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(telNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(mobileNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel10)
                        .addComponent(commissionRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(4)
                            .addComponent(jLabel6))
                        .addGroup(layout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(24, Short.MAX_VALUE))
        );

        // Binds every binding added above in one call, which fills the widgets from
        // entityContainer's current broker; a binding added after this call would not be bound by
        // it.
        bindingGroup.bind();
    }
}
