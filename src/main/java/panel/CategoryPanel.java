/*
 * Shows one category as a code field and a name field, both bound through Beans Binding to the
 * category held by entityContainer. The widgets named subdivisionCodeField and
 * subdivisionNameField are bound to category.categoryCode and category.categoryDesc respectively.
 * initComponents builds, binds and lays them out, and the constructor then passes only the name
 * field to addBaseEditableAlways. setEntity and getEntity move a category into and out of the
 * container.
 */
package panel;

import entity.Category;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.BindingGroup;

public class CategoryPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField subdivisionCodeField;
    private JTextField subdivisionNameField;
    private BindingGroup bindingGroup;

    /**
     * The code field is not passed on, so it stays disabled and non-editable as initComponents
     * sets it.
     */
    public CategoryPanel() {
        initComponents();
        addBaseEditableAlways(subdivisionNameField);
    }

    public Object getEntity() {
        return entityContainer.getCategory();
    }

    /**
     * Throws ClassCastException for anything but a Category, while null passes the cast and
     * reaches the container.
     */
    public void setEntity(Object entity) {
        entityContainer.setCategory((Category) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        subdivisionNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        subdivisionCodeField = new JTextField();

        subdivisionNameField.setEnabled(false);
        subdivisionNameField.setName("subdivisionNameField"); // NOI18N

        // READ_WRITE keeps the name field and category.categoryDesc in step in both directions;
        // the two settings below show a null or unreadable description as an empty field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${category.categoryDesc}"), subdivisionNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "subdivisionNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        subdivisionCodeField.setEditable(false);
        subdivisionCodeField.setEnabled(false);
        subdivisionCodeField.setName("subdivisionCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${category.categoryCode}"), subdivisionCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "subdivisionCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The layout starts with a fixed 42-pixel left gap, then a right-aligned label column,
        // then the fields. The name field's preferred width of 305 gives the field column at least
        // that width, and both fields stretch with it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(42)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(subdivisionNameField, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
                        .addComponent(subdivisionCodeField))
                    .addContainerGap())
        );
        // Two baseline-aligned rows; the closing gap grows without limit, so extra height goes
        // below the fields rather than into them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(6)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(subdivisionCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(subdivisionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds both bindings together once they are in the group, filling the fields from the
        // container's current category.
        bindingGroup.bind();
    }
}
