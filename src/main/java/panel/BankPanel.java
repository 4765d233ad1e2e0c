/*
 * Shows one Bank record as a form of code, name, branch and status fields. Each field is bound
 * read/write to a path under an EntityContainer's bank property rather than to a Bank directly.
 * setEntity and getEntity swap and read the Bank held by that container. Every field starts
 * disabled, and the constructor sorts them into the base class's editable lists so that outside
 * code can enable them: the code field goes into the on-add list and the other three into the
 * always list.
 */
package panel;

import entity.Bank;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class BankPanel extends BasePanel{
    private JTextField bankCodeField;
    private JTextField bankNameField;
    private JTextField branchField;
    /**
     * Holder that every binding below reads from; the Bank lives here, not in a field of this
     * panel.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Raw JComboBox whose items come from the status converter's model, which is why
     * initComponents suppresses unchecked and rawtypes warnings.
     */
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public BankPanel() {
        // Must run first, because the fields stay null until initComponents creates them, and null
        // entries would then go into the editable lists.
        initComponents();
        // bankCodeField goes only into the on-add list, while name, branch and status go into the
        // always list.
        addBaseEditableOnAdd(bankCodeField);
        addBaseEditableAlways(bankNameField);
        addBaseEditableAlways(branchField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current Bank, carrying whatever edits the READ_WRITE bindings
        // have written back from the fields.
        return entityContainer.getBank();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Bank fails the cast with ClassCastException. A null passes the
        // cast, and because the null and unreadable values are set to "", the text fields then
        // show empty strings.
        entityContainer.setBank((Bank)entity);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel3 = new JLabel();
        bankNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        bankCodeField = new JTextField();
        branchField = new JTextField();
        statusField = new JComboBox();
        jLabel4 = new JLabel();

        jLabel3.setText("Branch:");
        jLabel3.setName("jLabel3");

        bankNameField.setEnabled(false);
        bankNameField.setName("bankNameField");

        // The path starts at the container, so the binding reads bankName from whichever Bank the
        // container currently holds. A null name and an unreadable path, such as a missing bank,
        // both show as an empty string instead of null text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankName}"), bankNameField, BeanProperty.create("text"), "bankNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        bankCodeField.setEnabled(false);
        bankCodeField.setName("bankCodeField");

        // Same pattern for the code. Names such as bankCodeFieldText identify each binding within
        // the group.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankCode}"), bankCodeField, BeanProperty.create("text"), "bankCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        branchField.setEnabled(false);
        branchField.setName("branchField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.branch}"), branchField, BeanProperty.create("text"), "branchFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // A non-editable JComboBox ignores setSelectedItem for values that are not in its model.
        // The items therefore come from the same converter the status binding uses, so converted
        // values match entries here.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        // Binds bank.status to the combo's selected item through statusConverter, which converts
        // between the stored status and the items shown. A null status and an unreadable path both
        // leave the selection null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns. Labels are right-aligned after a 6-pixel gap, and the fields prefer 356
        // pixels and stretch to fill the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(bankCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                            .addComponent(bankNameField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE))
                        .addGap(6, 6, 6))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(branchField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Rows align on text baselines. The flexible gap before the status row takes up any extra
        // height, so status sits at the bottom of a tall panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(branchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)))
        );

        // Starts every binding in the group at once, so it has to come after all the addBinding
        // calls above.
        bindingGroup.bind();
    }

}
