/*
 * Edits one chart-of-accounts Account through beans bindings. setEntity stores the account in an
 * EntityContainer, and every field is bound READ_WRITE to a path under that container's account
 * property, so the panel shows and writes back whatever account the container holds. getEntity
 * returns that same held object, into which the bindings write field edits. All fields start
 * disabled, and the constructor registers six of them with the base class, leaving out the account
 * number. A label column sits beside a stretchable field column holding the text fields, two
 * lookups and the status combo.
 */
package panel;

import entity.Account;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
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
 * Panel that edits an Account (chart of accounts entry) of the account master.
 */
public class AccountPanel extends BasePanel {
    private JTextField accountNameField;
    private JTextField accountNoField;
    private JTextField accountTypeField;
    /**
     * Source the bindings observe; swapping its account repoints all seven bindings at once
     * instead of rebinding each field.
     */
    private EntityContainer entityContainer;
    private BaseLookup headAccountLookup;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField natureField;
    private JComboBox statusField;
    private BaseLookup subAccountLookup;
    /**
     * Groups the seven bindings so one bind call starts them together.
     */
    private BindingGroup bindingGroup;

    public AccountPanel() {
        initComponents();
        // Account number is the one field not registered here, so nothing in this class makes it
        // editable; the other six are registered with the base class.
        addBaseEditableAlways(accountNameField);
        addBaseEditableAlways(accountTypeField);
        addBaseEditableAlways(headAccountLookup);
        addBaseEditableAlways(subAccountLookup);
        addBaseEditableAlways(natureField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the held account itself; the READ_WRITE bindings write edits typed into the
        // fields into this object, so nothing is copied from the widgets here.
        return entityContainer.getAccount();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast makes a non-Account argument fail with ClassCastException; null is accepted and
        // leaves the text fields blank and the lookups and status empty.
        entityContainer.setAccount((Account) entity);
    }

    private void initComponents() {
        // Created first so each binding below can join it before the single bind call at the end.
        bindingGroup = new BindingGroup();

        // Must exist before the bindings name it as their source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        accountNoField = new JTextField();
        jLabel2 = new JLabel();
        accountNameField = new JTextField();
        jLabel3 = new JLabel();
        accountTypeField = new JTextField();
        jLabel4 = new JLabel();
        headAccountLookup = new BaseLookup();
        jLabel5 = new JLabel();
        subAccountLookup = new BaseLookup();
        jLabel6 = new JLabel();
        natureField = new JTextField();
        jLabel7 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Account No:");
        jLabel1.setName("jLabel1"); // NOI18N

        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField"); // NOI18N

        // A null account number shows as an empty string rather than "null".
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountNo}"), accountNoField, BeanProperty.create("text"), "accountNoFieldText");
        binding.setSourceNullValue("");
        // The unreadable value applies when the container holds no account and the path cannot be
        // resolved, so the field also shows blank then.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Account Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        accountNameField.setEnabled(false);
        accountNameField.setName("accountNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountName}"), accountNameField, BeanProperty.create("text"), "accountNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Account Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        accountTypeField.setEnabled(false);
        accountTypeField.setName("accountTypeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountType}"), accountTypeField, BeanProperty.create("text"), "accountTypeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Head Account:");
        jLabel4.setName("jLabel4"); // NOI18N

        headAccountLookup.setEnabled(false);
        // The head and sub account lookups differ only in this type and in the property they bind.
        headAccountLookup.setLookupType(BaseLookup.LookupType.Headaccount);
        headAccountLookup.setName("headAccountLookup"); // NOI18N

        // Binds the lookup's entity property to the account's headAccountID, so the lookup holds
        // the same object; null stays null instead of becoming text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.headAccountID}"), headAccountLookup, BeanProperty.create("entity"), "headAccountLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Sub Account:");
        jLabel5.setName("jLabel5"); // NOI18N

        subAccountLookup.setEnabled(false);
        subAccountLookup.setLookupType(BaseLookup.LookupType.Subaccount);
        subAccountLookup.setName("subAccountLookup"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.subAccountID}"), subAccountLookup, BeanProperty.create("entity"), "subAccountLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Nature:");
        jLabel6.setName("jLabel6"); // NOI18N

        natureField.setEnabled(false);
        natureField.setName("natureField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.nature}"), natureField, BeanProperty.create("text"), "natureFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Status:");
        jLabel7.setName("jLabel7"); // NOI18N

        // statusConverter is a base-class field and must be set before initComponents runs, which
        // Java allows because a superclass constructor completes before this constructor's body.
        // The same object supplies the combo's items and converts account.status for the binding
        // below, so both sides use its values.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than text, so the converter translates between the stored
        // status and the combo item in both directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a right-aligned column; fields share a left-aligned column that starts at
        // 420 pixels wide and grows with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5)
                                .addComponent(jLabel6)
                                .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(accountNoField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(accountNameField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(accountTypeField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(headAccountLookup, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(subAccountLookup, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(natureField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addComponent(statusField, 0, 420, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Text rows align on their baseline, while the two lookup rows are centered against their
        // labels. The final gap grows without limit, so extra height collects below the status
        // row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(accountTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(headAccountLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(subAccountLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(natureField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel7))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starts all seven bindings and pulls values from the container into the fields. It must
        // stay after the last addBinding, since this call binds only the bindings already in the
        // group.
        bindingGroup.bind();
    }
}
