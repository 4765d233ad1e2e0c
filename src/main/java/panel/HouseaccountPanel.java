package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;

import entity.Houseaccount;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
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

/**
 * Panel that edits a Houseaccount (one payable of a house account): what it is for,
 * due date, amount and remarks.
 */
public class HouseaccountPanel extends BasePanel {
    private JDateChooser accountDateField;
    private BaseLookup accountTypeLookup;
    private JFormattedTextField amountField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField remarksField;
    private BindingGroup bindingGroup;

    public HouseaccountPanel() {
        initComponents();
        addBaseEditableAlways(accountTypeLookup);
        addBaseEditableAlways(accountDateField);
        addBaseEditableAlways(amountField);
        addBaseEditableAlways(remarksField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getHouseaccount();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setHouseaccount((Houseaccount) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        accountTypeLookup = new BaseLookup();
        jLabel2 = new JLabel();
        accountDateField = new JDateChooser();
        jLabel3 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel4 = new JLabel();
        remarksField = new JTextField();

        jLabel1.setText("Payment for:");
        jLabel1.setName("jLabel1"); // NOI18N

        accountTypeLookup.setEnabled(false);
        accountTypeLookup.setLookupType(BaseLookup.LookupType.Accounttype);
        accountTypeLookup.setName("accountTypeLookup"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${houseaccount.accountTypeID}"), accountTypeLookup, BeanProperty.create("entity"), "accountTypeLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Due Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        accountDateField.setDateFormatString(dateFormat);
        accountDateField.setEnabled(false);
        accountDateField.setName("accountDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${houseaccount.accountDate}"), accountDateField, BeanProperty.create("date"), "accountDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Amount:");
        jLabel3.setName("jLabel3"); // NOI18N

        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${houseaccount.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("Remarks:");
        jLabel4.setName("jLabel4"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${houseaccount.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(accountTypeLookup, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                                .addComponent(accountDateField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                                .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                                .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(accountTypeLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(accountDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bindingGroup.bind();
    }
}
