/*
 * Builds a form for a Subsidiary record with name, type lookup, reference code, address, contact
 * number, payee, integer terms and status. The Subsidiary lives in an EntityContainer, and each
 * widget has a READ_WRITE binding to a path under its subsidiary property. getEntity and setEntity
 * read and replace that object. initComponents creates the widgets, configures them and adds each
 * binding to one BindingGroup. It then lays out two columns and calls bind last. The constructor
 * registers every input with addBaseEditableAlways, and that registration needs the objects
 * initComponents has already created.
 */
package panel;

import converter.IntegerConverter;

import entity.Subsidiary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SubsidiaryPanel extends BasePanel{
    /**
     * Shared binding source: every EL path below begins at its subsidiary property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JComboBox statusField;
    private JTextField subsidiaryAddressField;
    private JTextField subsidiaryCodeField;
    private JTextField subsidiaryContactNoField;
    private JTextField subsidiaryNameField;
    private JTextField subsidiaryPayeeField;
    private BaseLookup subsidiaryTypeLookup;
    private JFormattedTextField termsField;
    private BindingGroup bindingGroup;
    /**
     * All eight inputs go to addBaseEditableAlways, and each was created with setEnabled(false) in
     * initComponents. Moving this block above initComponents would pass nulls.
     */
    public SubsidiaryPanel(){
        initComponents();
        addBaseEditableAlways(subsidiaryNameField);
        addBaseEditableAlways(subsidiaryTypeLookup);
        addBaseEditableAlways(subsidiaryCodeField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(subsidiaryAddressField);
        addBaseEditableAlways(subsidiaryContactNoField);
        addBaseEditableAlways(subsidiaryPayeeField);
        addBaseEditableAlways(termsField);
    }
    
    @Override
    public Object getEntity(){
        // Returns the Subsidiary currently held by the container, carrying any values the bindings
        // have written back from the fields.
        return entityContainer.getSubsidiary();
    }
    
    @Override
    public void setEntity(Object entity){
        // The cast throws ClassCastException for a non-null object of another type; null is
        // accepted and stored.
        entityContainer.setSubsidiary((Subsidiary) entity);
    }
    
    private void initComponents(){
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();
        subsidiaryNameField = new JTextField();
        jLabel4 = new JLabel();
        subsidiaryTypeLookup = new BaseLookup();
        subsidiaryCodeField = new JTextField();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        subsidiaryAddressField = new JTextField();
        jLabel6 = new JLabel();
        subsidiaryPayeeField = new JTextField();
        jLabel7 = new JLabel();
        subsidiaryContactNoField = new JTextField();
        jLabel9 = new JLabel();
        termsField = new JFormattedTextField();
        
        setName("subsidiaryPanel"); // NOI18N
        
        jLabel2.setText("Subsidiary Type :");
        jLabel2.setName("jLabel2"); // NOI18N
        
        jLabel3.setText("Status :");
        jLabel3.setName("jLabel3"); // NOI18N
        
        // The combo box takes both its item list and, further down, its binding converter from the
        // inherited statusConverter. The shown items and the conversion of the subsidiary's status
        // therefore come from one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.status}"),
                statusField,
                BeanProperty.create("selectedItem"));
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        
        subsidiaryNameField.setEnabled(false);
        subsidiaryNameField.setName("subsidiaryNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.subsidiaryName}"),
                subsidiaryNameField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        
        jLabel4.setText("Subsidiary Name :");
        jLabel4.setName("jLabel4"); // NOI18N
        
        subsidiaryTypeLookup.setLookupType(BaseLookup.LookupType.Subsidiarytype);
        subsidiaryTypeLookup.setName("subsidiaryTypeLookup");
        // The lookup's entity property is tied to subsidiaryTypeID. A null or unreadable source
        // leaves the lookup's entity null rather than a placeholder.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.subsidiaryTypeID}"),
                subsidiaryTypeLookup,
                BeanProperty.create("entity"),
                "subsidiaryTypeLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);        
        
        subsidiaryCodeField.setEnabled(false);
        subsidiaryCodeField.setName("subsidiaryCodeField");
        // Unlike the other text fields, the reference code shows an empty string instead of null
        // when the code is null or the path cannot be read.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
        entityContainer,
                ELProperty.create("${subsidiary.subsidiaryCode}"),
                subsidiaryCodeField,
                BeanProperty.create("text"),
                "subsidiaryCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        // JTextField fires an ActionEvent when Enter is pressed in the field; this listener
        // forwards it to subsidiaryCodeFieldActionPerformed.
        subsidiaryCodeField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                subsidiaryCodeFieldActionPerformed(evt);
            }
        });
        
        jLabel1.setText("Reference Code :");
        jLabel1.setName("jLabel1");
        
        jLabel5.setText(" Address :");
        jLabel5.setName("jLabel5");
        
        subsidiaryAddressField.setEnabled(false);
        subsidiaryAddressField.setName("subsidiaryAddressField");
        // The address, payee and contact bindings set no null or unreadable value, so those cases
        // use the binding library's defaults.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.subsidiaryAddress}"),
                subsidiaryAddressField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        
        jLabel6.setText("Contact No. :");
        jLabel6.setName("jLabel6");
        
        subsidiaryPayeeField.setEnabled(false);
        subsidiaryPayeeField.setName("subsidiaryPayeeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.subsidiaryPayee}"),
                subsidiaryPayeeField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        
        jLabel7.setText("Payee :");
        jLabel7.setName("jLabel7");
        
        subsidiaryContactNoField.setEnabled(false);
        subsidiaryContactNoField.setName("subsidiaryContactNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer,
                ELProperty.create("${subsidiary.subsidiaryContactNo}"),
                subsidiaryContactNoField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        
        jLabel9.setText("Terms :");
        jLabel9.setName("jLabel9");
        
        // The pattern "#0" displays whole numbers with at least one digit and no grouping
        // separator. For example, 30 shows as "30" and 1234 shows as "1234", not "1,234".
        termsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        termsField.setEnabled(false);
        termsField.setName("termsField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                    entityContainer,
                    ELProperty.create("${subsidiary.terms}"),
                    termsField,
                    BeanProperty.create("value"),
                "termsFieldValue");
        // A null or unreadable terms value leaves the field's value null. IntegerConverter sits
        // between subsidiary.terms and the field's value property and converts in both directions.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form one trailing-aligned column and fields a leading-aligned column after an
        // UNRELATED gap. The order inside these parallel groups does not pair labels with fields;
        // the vertical groups below decide which label sits beside which field.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(jLabel7)
                    .addComponent(jLabel3)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(subsidiaryNameField)
                    .addComponent(subsidiaryTypeLookup, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                    .addComponent(subsidiaryCodeField)
                    .addComponent(subsidiaryAddressField)
                    .addComponent(subsidiaryContactNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(subsidiaryPayeeField, GroupLayout.Alignment.TRAILING)
                    .addComponent(termsField))
                .addContainerGap())
        );
        // Rows from top to bottom are name, type, reference code, address, contact number, payee,
        // terms and status. The first row starts with no top container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subsidiaryNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(subsidiaryTypeLookup, GroupLayout.PREFERRED_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subsidiaryCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(subsidiaryAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subsidiaryContactNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subsidiaryPayeeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(termsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        // Runs after every addBinding call so the whole group becomes active together.
        bindingGroup.bind();
    }
    
    private void subsidiaryCodeFieldActionPerformed(ActionEvent evt){
        
    }
}
