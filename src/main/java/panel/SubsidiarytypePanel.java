/*
 * Builds a form for a Subsidiarytype record with a description text field and a status combo box.
 * Both are bound READ_WRITE to paths under an EntityContainer's subsidiarytype property. getEntity
 * and setEntity read and replace the held object. initComponents creates the widgets, adds both
 * bindings to one group, lays out two rows and activates the group last.
 */
package panel;

import entity.Subsidiarytype;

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

/**
 * Subsidiary Type Panel
 */
public class SubsidiarytypePanel extends BasePanel {

    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private JTextField subsidiaryTypeField;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to create both widgets before they are passed to addBaseEditableAlways;
     * otherwise nulls would be registered.
     */
    public SubsidiarytypePanel() {
        initComponents();
        addBaseEditableAlways(subsidiaryTypeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSubsidiarytype();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for a non-null argument that is not a Subsidiarytype.
        entityContainer.setSubsidiarytype((Subsidiarytype) entity);
    }
    
    private void initComponents(){
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        subsidiaryTypeField = new JTextField();
        statusField = new JComboBox<>();
        
        setName("subsidiaryTypePanel"); // NOI18N
        
        jLabel2.setText("Subsidiary Type Description :");
        jLabel2.setName("jLabel2"); // NOI18N
        
        jLabel3.setText("Status :");
        jLabel3.setName("jLabel3"); // NOI18N
        
        subsidiaryTypeField.setEnabled(false);
        subsidiaryTypeField.setName("subsidiaryTypeField"); // NOI18N
        // No null or unreadable value is set here, so a missing description or an unset
        // Subsidiarytype falls back to the binding library's defaults.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiarytype.subsidiarytypeDesc}"),
                subsidiaryTypeField,
                BeanProperty.create("text"),
                "subsidiaryTypeDescFieldText");
        bindingGroup.addBinding(binding);
        
        // The list items and the binding's converter both come from the inherited statusConverter.
        // Unlike the description field, this combo box is not disabled here.
        statusField.setModel(statusConverter.getModel());
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiarytype.status}"),
                statusField,
                BeanProperty.create("selectedItem"));
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The status combo has a minimum width of 0, prefers 363 and may grow to Short.MAX_VALUE.
        // The description field shares its column and so lines up with it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, 363, Short.MAX_VALUE)
                    .addComponent(subsidiaryTypeField))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(subsidiaryTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );
        
        // Binds both bindings at once, so it must stay after the two addBinding calls.
        bindingGroup.bind();
    }
}
