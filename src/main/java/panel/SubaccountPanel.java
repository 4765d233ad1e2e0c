/*
 * Shows one Subaccount record as description, sub account number and status fields, each bound
 * READ_WRITE through Beans Binding to the subaccount property of an EntityContainer. setEntity
 * places the record in the container and getEntity reads it from there, so fields and entity meet
 * only through that property. The constructor runs initComponents first, which creates and binds
 * the fields and builds the layout. It then passes all three fields to addBaseEditableAlways.
 */
package panel;

import entity.Subaccount;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SubaccountPanel extends BasePanel {
    /**
     * Source object of all three bindings; it is created once in initComponents and never
     * replaced.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JComboBox statusField;
    private JTextField subAcctDescField;
    private JTextField subAcctNoField;
    /**
     * Holds the three bindings so that the one bind() call at the end of initComponents starts
     * them together.
     */
    private BindingGroup bindingGroup;

    public SubaccountPanel() {
        initComponents();
        addBaseEditableAlways(subAcctDescField);
        addBaseEditableAlways(subAcctNoField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's Subaccount, carrying whatever the bindings have written back
        // from the fields.
        return entityContainer.getSubaccount();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for any object that is not a Subaccount; null passes the cast.
        entityContainer.setSubaccount((Subaccount) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        subAcctDescField = new JTextField();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        subAcctNoField = new JTextField();
        jLabel4 = new JLabel();

        jLabel2.setText(" Description :");
        jLabel2.setName("jLabel2"); // NOI18N

        subAcctDescField.setEnabled(false);
        subAcctDescField.setName("subAcctDescField"); // NOI18N

        // No null or unreadable replacement values are set on this binding or the two below it,
        // unlike the other panels.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${subaccount.subaccountDesc}"), subAcctDescField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Editable, so the combo accepts typed text as well as the items of the model that
        // statusConverter supplies; the selected item reaches the status property only through
        // statusConverter.
        statusField.setEditable(true);
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${subaccount.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status :");
        jLabel6.setName("jLabel6"); // NOI18N

        subAcctNoField.setEnabled(false);
        subAcctNoField.setName("subAcctNoField"); // NOI18N

        // Keeps subaccountno and the field's text in step in both directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${subaccount.subaccountno}"), subAcctNoField, BeanProperty.create("text"), "subAcctNoFieldText");
        bindingGroup.addBinding(binding);

        jLabel4.setText(" Sub Account No :");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // In the label column, jLabel4 is left-aligned while the other two labels are
        // right-aligned. statusField's preferred width of 443 sets the field column, which can
        // grow without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel4)
                                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(subAcctDescField)
                                .addComponent(statusField, 0, 443, Short.MAX_VALUE)
                                .addComponent(subAcctNoField))
                        .addContainerGap())
        );
        // The gap before the status row can grow without limit while the bottom gap is a fixed 6
        // pixels. Extra height therefore pushes the status row to the bottom edge instead of
        // leaving space below it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(subAcctDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(subAcctNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6))
                        .addGap(6, 6, 6))
        );

        // Activates all three bindings; until this runs, the fields show nothing from the
        // container.
        bindingGroup.bind();
    }
}
