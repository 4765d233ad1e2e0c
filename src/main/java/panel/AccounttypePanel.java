/*
 * Edits one Accounttype (a description, a whole-number sort order and the linked account) through
 * READ_WRITE bindings on an EntityContainer. setEntity swaps the container's accounttype and the
 * three fields follow it, while getEntity returns that same object with field edits written back
 * by the bindings. The fields start disabled, and the constructor registers all three with the
 * base class. The bindings are collected in one group and started by the final bind call.
 */
package panel;

import entity.Accounttype;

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
 * Panel that edits an Accounttype (kind of payable of a house account) of the account type master.
 */
public class AccounttypePanel extends BasePanel {
    private BaseLookup accountLookup;
    private JTextField accountTypeDescField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Holds the sort order as a number value rather than as plain text.
     */
    private JFormattedTextField sortField;
    private BindingGroup bindingGroup;

    public AccounttypePanel() {
        // All three fields go to addBaseEditableAlways; unlike the account panel, none is left
        // out.
        initComponents();
        addBaseEditableAlways(accountTypeDescField);
        addBaseEditableAlways(sortField);
        addBaseEditableAlways(accountLookup);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getAccounttype();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast rejects a non-Accounttype with ClassCastException; null leaves the description
        // blank and the sort and account empty.
        entityContainer.setAccounttype((Accounttype) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        accountTypeDescField = new JTextField();
        jLabel2 = new JLabel();
        sortField = new JFormattedTextField();
        jLabel3 = new JLabel();
        accountLookup = new BaseLookup();

        jLabel1.setText("Description:");
        jLabel1.setName("jLabel1"); // NOI18N

        accountTypeDescField.setEnabled(false);
        accountTypeDescField.setName("accountTypeDescField"); // NOI18N

        // A null or unreadable description shows as an empty string, so a missing accounttype
        // displays a blank field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accounttype.accountTypeDesc}"), accountTypeDescField, BeanProperty.create("text"), "accountTypeDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Sort:");
        jLabel2.setName("jLabel2"); // NOI18N

        // "#0" shows whole numbers with no grouping separator: 1234 displays as 1234, and 0 still
        // shows one digit because the pattern requires it.
        sortField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        sortField.setEnabled(false);
        sortField.setName("sortField"); // NOI18N

        // Binds the formatted value rather than the text, so an edit reaches accounttype.sort as a
        // number once the field commits it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accounttype.sort}"), sortField, BeanProperty.create("value"), "sortFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // integerConverter is a base-class field that sits between the formatter's number and the
        // sort property; it must be set before initComponents runs.
        binding.setConverter(integerConverter);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Account:");
        jLabel3.setName("jLabel3"); // NOI18N

        accountLookup.setEnabled(false);
        accountLookup.setLookupType(BaseLookup.LookupType.Account);
        accountLookup.setName("accountLookup"); // NOI18N

        // The lookup's entity is the Account object itself, so choosing an account in the lookup
        // replaces accounttype.account directly.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${accounttype.account}"), accountLookup, BeanProperty.create("entity"), "accountLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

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
                                .addComponent(accountTypeDescField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(sortField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(accountLookup, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Text rows align on their baseline, the lookup row is centered on its label, and the
        // final stretchable gap keeps the rows at the top as the panel grows.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(accountTypeDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(sortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(accountLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must follow every addBinding; it binds the three bindings and copies the current values
        // into the fields.
        bindingGroup.bind();
    }
}
