/*
 * Shows one Salesman record as a form with code, name, contact number, commission and status
 * fields, each tied both ways to an EntityContainer through Beans Binding auto-bindings. setEntity
 * places the record in the container and getEntity reads it back from there, so the fields and the
 * entity meet only through the container's salesman property. The constructor must run
 * initComponents first, because that method creates every field, adds and binds the bindings and
 * builds the GroupLayout. Only after that does the constructor register the fields with BasePanel,
 * and all of them start disabled.
 */
package panel;

import converter.FloatConverter;

import entity.Salesman;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SalesmanPanel extends BasePanel {
    private JFormattedTextField commissionField;
    private JTextField contactNoField;
    /**
     * Holds the Salesman that every ${salesman...} expression is resolved against; it is created
     * once in initComponents and never replaced, so all bindings keep pointing at the same object.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JTextField salesmanCodeField;
    private JTextField salesmanNameField;
    private JComboBox statusField;
    /**
     * Collects every binding of this panel so that the single bind() call at the end of
     * initComponents activates them together.
     */
    private BindingGroup bindingGroup;

    public SalesmanPanel() {
        // Must come before the registrations below, since they pass the fields that initComponents
        // creates; run earlier, they would receive null.
        initComponents();
        // The code field alone goes to addBaseEditableOnAdd, while name, contact number,
        // commission and status go to addBaseEditableAlways.
        addBaseEditableOnAdd(salesmanCodeField);
        addBaseEditableAlways(salesmanNameField);
        addBaseEditableAlways(contactNoField);
        addBaseEditableAlways(commissionField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns whatever Salesman the container holds, including values the READ_WRITE bindings
        // have written back from the fields.
        return entityContainer.getSalesman();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any object that is not a Salesman; null passes
        // the cast and goes to the container as it is.
        entityContainer.setSalesman((Salesman) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        salesmanCodeField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        salesmanNameField = new JTextField();
        jLabel1 = new JLabel();
        commissionField = new JFormattedTextField();
        jLabel4 = new JLabel();
        contactNoField = new JTextField();
        jLabel3 = new JLabel();

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // READ_WRITE keeps salesManCode and the field's text in step in both directions; the last
        // argument names this binding within the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManCode}"), salesmanCodeField, BeanProperty.create("text"), "salesmanCodeFieldText");
        // An empty string is shown when the code is null, and also when the path cannot be read,
        // for example when the container holds no salesman.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // statusConverter supplies both this combo's item model and the converter of its binding
        // below, so the listed items and the converted values come from the same object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the combo's selected item to null, so nothing appears
        // selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        salesmanNameField.setEnabled(false);
        salesmanNameField.setName("salesmanNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManName}"), salesmanNameField, BeanProperty.create("text"), "salesmanNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The field formats and parses with the pattern #,##0.00, so a commission of 1234.5 shows
        // as 1,234.50 and 0.5 as 0.50.
        commissionField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        commissionField.setEnabled(false);
        commissionField.setName("commissionField"); // NOI18N

        // Binds the field's value rather than its text, so the entity receives the number the
        // formatter parsed, not the typed characters; FloatConverter sits between that value and
        // the commission property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.commission}"), commissionField, BeanProperty.create("value"), "commissionFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new FloatConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("% Commission:");
        jLabel4.setName("jLabel4"); // NOI18N

        contactNoField.setEnabled(false);
        contactNoField.setName("contactNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.contactNo}"), contactNoField, BeanProperty.create("text"), "contactNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Contact No:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The layout has two columns, with right-aligned labels in the first and fields in the
        // second. statusField's sizes of 0, 341 and unbounded give the field column a preferred
        // width of 341 and let it grow with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel4)
                                .addComponent(jLabel6)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(commissionField)
                                .addComponent(salesmanCodeField)
                                .addComponent(statusField, 0, 341, Short.MAX_VALUE)
                                .addComponent(salesmanNameField, GroupLayout.Alignment.TRAILING)
                                .addComponent(contactNoField))
                        .addContainerGap())
        );
        // Each field sits on its label's baseline. The final container gap can grow without limit,
        // so extra height collects below the status row and the form stays at the top.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(salesmanNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(contactNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(commissionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Forces the status label and the combo to the same height so that the last row lines up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Activates every binding at once; until this call, no field reflects the container.
        bindingGroup.bind();
    }
}
