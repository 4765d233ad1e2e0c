/*
 * Edits a Project through entityContainer: setEntity stores it, four READ_WRITE bindings fill and
 * write back its number, name, location and total price, and getEntity returns the same project.
 * Every field starts disabled. The project number is registered in the inherited on-add list while
 * the other three join the always-editable list, so BasePanel can treat the number differently.
 */
package panel;

import converter.DoubleConverter;

import entity.Project;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edits a project: number, name, location and total price.
 */
public class ProjectPanel extends BasePanel {
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField locationField;
    private JTextField projectNameField;
    private JTextField projectNoField;
    private JFormattedTextField totalPriceField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since it creates the fields; projectNoField is the only one
     * registered with addBaseEditableOnAdd, the rest with addBaseEditableAlways.
     */
    public ProjectPanel() {
        initComponents();
        addBaseEditableOnAdd(projectNoField);
        addBaseEditableAlways(projectNameField);
        addBaseEditableAlways(locationField);
        addBaseEditableAlways(totalPriceField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getProject();
    }

    /**
     * Any object that is not a Project fails the cast with ClassCastException; null passes it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setProject((Project) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        projectNoField = new JTextField();
        jLabel2 = new JLabel();
        projectNameField = new JTextField();
        jLabel3 = new JLabel();
        locationField = new JTextField();
        jLabel4 = new JLabel();
        totalPriceField = new JFormattedTextField();

        jLabel1.setText("Project No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        projectNoField.setEnabled(false);
        projectNoField.setName("projectNoField"); // NOI18N

        // A null or unreadable project number is shown as empty text; name and location below do
        // the same.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.projectNo}"), projectNoField, BeanProperty.create("text"), "projectNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        projectNameField.setEnabled(false);
        projectNameField.setName("projectNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.projectName}"), projectNameField, BeanProperty.create("text"), "projectNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Location:");
        jLabel3.setName("jLabel3"); // NOI18N

        locationField.setEnabled(false);
        locationField.setName("locationField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.location}"), locationField, BeanProperty.create("text"), "locationFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Total Price:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Displays numbers with grouping and two decimals: 1234567.5 shows as "1,234,567.50" and 0
        // as "0.00". The field's value only changes when its text is committed under
        // JFormattedTextField's rules, so the binding sees the number, not each keystroke.
        totalPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalPriceField.setEnabled(false);
        totalPriceField.setName("totalPriceField"); // NOI18N

        // Bound to the field's value object rather than its text, with DoubleConverter between
        // project.totalPrice and that value; a null or unreadable price sets the value to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.totalPrice}"), totalPriceField, BeanProperty.create("value"), "totalPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form one right-aligned column and fields one left-aligned column, each field
        // growing from 356 pixels with the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(projectNoField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(projectNameField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(locationField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(totalPriceField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Four rows, each label aligned with its field on the baseline; spare height goes to the
        // bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(projectNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(projectNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(locationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(totalPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound after all four bindings are added, so each field reads the current project once
        // here.
        bindingGroup.bind();
    }
}
