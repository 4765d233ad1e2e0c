/*
 * Builds a form for one Type with three inputs, a read-only code, a name and a percentage value,
 * each beside a label. The inputs are bound read-write through ec to the type's typeCode, typeDesc
 * and mcf properties, so getEntity and setEntity go through ec and the bindings carry values to
 * and from the widgets. Only the name and percentage inputs are registered as always editable; the
 * code field is never registered and is made non-editable.
 */
package panel;

import entity.Type;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class typePanel extends BasePanel{
    /**
     * Source of every binding; each EL path starts at its type property, so the fields follow
     * whichever Type it holds.
     */
    private EntityContainer ec;
    private JTextField subdivisionNameField;
    private BindingGroup bindings;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JFormattedTextField mcfTextField;
    private JTextField subdivisionCodeField;


    /**
     * Registration must follow initComponents, which creates the fields being registered.
     */
    public typePanel() {
        super();
        initComponents();
        addBaseEditableAlways(subdivisionNameField);
        addBaseEditableAlways(mcfTextField);

    }
    @Override
    public Object getEntity() {
        // Returns the Type inside ec, which carries any edits the bindings have written into it.
        return ec.getType();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for anything other than a Type.
        ec.setType((Type)entity);
    }

    private void initComponents() {
        bindings = new org.jdesktop.beansbinding.BindingGroup();
        ec = new EntityContainer();
        subdivisionNameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        subdivisionCodeField = new javax.swing.JTextField();
        mcfTextField = new javax.swing.JFormattedTextField();
        jLabel3 = new javax.swing.JLabel();

        subdivisionNameField.setEnabled(false);
        subdivisionNameField.setName("subdivisionNameField"); // NOI18N

        // Unlike the user form, a null or unreadable typeDesc shows as an empty string rather than
        // null; the code binding below does the same.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${type.typeDesc}"), subdivisionNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "subdivisionNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindings.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Both non-editable and disabled, and left out of the constructor's registration, so
        // nothing in this class lets the code be typed.
        subdivisionCodeField.setEditable(false);
        subdivisionCodeField.setEnabled(false);
        subdivisionCodeField.setName("subdivisionCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${type.typeCode}"), subdivisionCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "subdivisionCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindings.addBinding(binding);

        // Unlike the other inputs this one is not disabled here; its background is set to a fixed
        // light grey.
        mcfTextField.setBackground(new java.awt.Color(240, 240, 240));
        // A percent NumberFormat shows the stored fraction times 100 with a percent sign, so a
        // value of 0.25 appears as 25%, and parsing 25% gives 0.25 back.
        mcfTextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getPercentInstance())));
        mcfTextField.setName("mcfTextField");

        // Bound to value, not text, so the formatter handles the conversion to and from text; this
        // binding sets no null or unreadable replacement and no name, unlike the two text
        // bindings.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${type.mcf}"), mcfTextField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindings.addBinding(binding);

        jLabel3.setText("Mcf (%):");
        jLabel3.setName("jLabel3"); // NOI18N

        // Labels sit in a trailing-aligned column; the name field prefers 325 pixels and can
        // stretch to Short.MAX_VALUE as the panel widens.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mcfTextField)
                    .addComponent(subdivisionNameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                    .addComponent(subdivisionCodeField, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Rows run code, name, then mcf, starting with a fixed 6 pixel top gap instead of the
        // container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subdivisionCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(subdivisionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mcfTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap())
        );
        // Activates the three bindings, copying current values from ec into the fields; it comes
        // after the last addBinding so every binding is in the group.
        bindings.bind();
    }
}
