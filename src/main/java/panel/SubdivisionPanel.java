/*
 * Builds a form that edits one Subdivision through a code field, a name field and a site lookup.
 * The form keeps the Subdivision inside an EntityContainer, and getEntity and setEntity read and
 * replace that object. initComponents creates the widgets and binds each one to a property path
 * under the container's subdivision, using READ_WRITE bindings. It then lays out a grid of labels
 * and fields and activates all the bindings at once. The name field and the site lookup are
 * registered through addBaseEditableAlways after initComponents has created them; the code field
 * is not.
 */
package panel;

import entity.Subdivision;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Subdivision Panel
 */
public class SubdivisionPanel extends BasePanel {

    /**
     * Acts as the binding source for every widget, so each EL path starts at its subdivision
     * property rather than at a Subdivision directly.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private BaseLookup siteField;
    private JTextField subdivisionCodeField;
    private JTextField subdivisionNameField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because addBaseEditableAlways is given the siteField and
     * subdivisionNameField objects that initComponents creates; called earlier, it would receive
     * null.
     */
    public SubdivisionPanel() {
        initComponents();
        addBaseEditableAlways(siteField);
        addBaseEditableAlways(subdivisionNameField);
    }

    @Override
    public Object getEntity() {
        // Returns whatever Subdivision the container holds, including any edits the READ_WRITE
        // bindings have written back into it.
        return entityContainer.getSubdivision();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Subdivision makes the cast throw ClassCastException;
        // null passes the cast and is stored as is.
        entityContainer.setSubdivision((Subdivision) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        subdivisionNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        subdivisionCodeField = new JTextField();
        jLabel3 = new JLabel();
        siteField = new BaseLookup();

        subdivisionNameField.setEnabled(false);
        subdivisionNameField.setName("subdivisionNameField");
        // The path runs through entityContainer.subdivision and then subdivisionName, so a text
        // edit is written into the held Subdivision and a model value is copied into the field's
        // text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subdivision.subdivisionName}"),
                subdivisionNameField,
                BeanProperty.create("text"),
                "subdivisionNameFieldText");
        // The field shows an empty string, not null, when the name is null or the path cannot be
        // read, for example while no Subdivision has been set.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        subdivisionCodeField.setEditable(false);
        subdivisionCodeField.setEnabled(false);
        subdivisionCodeField.setName("subdivisionCodeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subdivision.subdivisionCode}"),
                subdivisionCodeField,
                BeanProperty.create("text"),
                "subdivisionCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3");

        siteField.setLookupType(BaseLookup.LookupType.Site);
        siteField.setName("siteField");
        // The site lookup's entity property is bound to siteCode with no null or unreadable value
        // given, so those cases fall back to the binding library's defaults.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subdivision.siteCode}"),
                siteField,
                BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one trailing-aligned column, so their colons line up. Fields share a second
        // column, and siteField stretches from a preferred width of 326 up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3)
                .addComponent(jLabel1)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(subdivisionNameField)
                .addComponent(siteField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
                .addComponent(subdivisionCodeField))
                .addContainerGap())
                );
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(siteField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addContainerGap(14, Short.MAX_VALUE))
                );
        // Activates every binding added above, so it stays the last step, after all addBinding
        // calls.
        bindingGroup.bind();
    }
}
