/*
 * Shows a Refund in six fields and ties them to it through Beans Binding. The constructor builds
 * and binds the widgets, then hands four of them to addBaseEditableAlways. setEntity stores the
 * refund in entityContainer, the root of every binding path, and getEntity reads it back from
 * there. Refund number, date, amount, bank and check number bind read-write, so edits flow back
 * into the refund; status binds read-only through TransactionStatusConverter. All six input
 * widgets start disabled.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.TransactionStatusConverter;

import entity.Refund;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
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
 * Panel that edits a Refund of a house account in the Summary form.
 */
public class RefundPanel extends BasePanel {
    private JFormattedTextField amountField;
    private JTextField bankField;
    private JTextField checkNoField;
    /**
     * Holds the current refund. Every binding below starts its path at this object's refund
     * property, so the fields read from and write to whatever refund it holds.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JDateChooser refundDateField;
    private JTextField refundNoField;
    private JComboBox statusField;
    /**
     * Collects all six bindings so that a single bind() call at the end of initComponents
     * activates them together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because it creates the widgets passed below; refundNoField
     * and statusField are not passed to addBaseEditableAlways.
     */
    public RefundPanel() {
        initComponents();
        addBaseEditableAlways(refundDateField);
        addBaseEditableAlways(amountField);
        addBaseEditableAlways(bankField);
        addBaseEditableAlways(checkNoField);
    }

    @Override
    public Object getEntity() {
        // Returns the refund held by entityContainer, including any edits the read-write bindings
        // have written into it.
        return entityContainer.getRefund();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast is unchecked: a non-Refund argument throws ClassCastException, while null
        // passes the cast and is stored.
        entityContainer.setRefund((Refund) entity);
    }

    /**
     * Creates the widgets, adds one binding per field to bindingGroup, lays out a two-column grid,
     * and binds the group only after every binding has been added.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        refundNoField = new JTextField();
        jLabel2 = new JLabel();
        refundDateField = new JDateChooser();
        jLabel3 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel4 = new JLabel();
        bankField = new JTextField();
        jLabel5 = new JLabel();
        checkNoField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Refund No:");
        jLabel1.setName("jLabel1"); // NOI18N

        refundNoField.setEnabled(false);
        refundNoField.setName("refundNoField"); // NOI18N

        // Read-write, so text typed here is written to refund.refundNo. A null refund number, or
        // no refund at all (the path cannot be read), shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${refund.refundNo}"), refundNoField, BeanProperty.create("text"), "refundNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Refund Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        // dateFormat supplies the chooser's display pattern.
        refundDateField.setDateFormatString(dateFormat);
        refundDateField.setEnabled(false);
        refundDateField.setName("refundDateField"); // NOI18N

        // Binds the chooser's date property read-write; a missing date or a missing refund sets
        // the chooser to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${refund.refundDate}"), refundDateField, BeanProperty.create("date"), "refundDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Amount:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Grouped, two-decimal display, so 1234.5 shows as 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Values pass through floatConverter in both directions: forward when the refund is shown,
        // and in reverse when an edited value is written back to refund.amount.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${refund.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Bank:");
        jLabel4.setName("jLabel4"); // NOI18N

        bankField.setEnabled(false);
        bankField.setName("bankField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${refund.bank}"), bankField, BeanProperty.create("text"), "bankFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Check No:");
        jLabel5.setName("jLabel5"); // NOI18N

        checkNoField.setEnabled(false);
        checkNoField.setName("checkNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${refund.checkNo}"), checkNoField, BeanProperty.create("text"), "checkNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // One converter instance supplies both the combo's item list and the conversion of
        // refund.status to the selected item, so the list and the converted values come from the
        // same source.
        TransactionStatusConverter transactionStatusConverter = new TransactionStatusConverter();
        statusField.setModel(transactionStatusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Read-only: choosing a combo item never changes refund.status; only changes in the source
        // flow to the widget.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${refund.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(transactionStatusConverter);
        bindingGroup.addBinding(binding);

        // Three rows of two label and field pairs: refund number, date and amount on the left, and
        // bank, check number and status on the right. Labels align right against their fields, and
        // fields prefer 250 pixels but may stretch.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(refundNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addComponent(refundDateField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5)
                                .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(bankField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addComponent(checkNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addComponent(statusField, 0, 250, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Rows align on the baseline except the middle one, which holds the date chooser and
        // centres its members instead.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(refundNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4)
                                .addComponent(bankField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel2)
                                .addComponent(refundDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5)
                                .addComponent(checkNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates every binding in the group, pushing the current values from entityContainer
        // into the widgets.
        bindingGroup.bind();
    }
}
