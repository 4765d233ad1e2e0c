/*
 * A Swing form for editing a Contractfile: a contract name text field and an account type lookup,
 * each tied by a two-way Beans Binding to the contract held in entityContainer. setEntity puts a
 * contract into the container and getEntity reads it back, so the bindings do the copying between
 * the object and the widgets. The constructor builds and binds everything through initComponents
 * first, and only then registers both controls with addBaseEditableAlways.
 */
package panel;

import entity.Contractfile;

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

public class ContractPanel extends BasePanel {
    private EntityContainer entityContainer;
    private BindingGroup bindingGroup;
    private JLabel jLabel1;
    private JTextField contractNameField;
    private BaseLookup accounttypeLookUp;
    private JLabel jLabel3;

    public ContractPanel() {
        initComponents();
        // These calls need the controls, so they must come after initComponents; before it these
        // fields are still null.
        addBaseEditableAlways(contractNameField);
        addBaseEditableAlways(accounttypeLookUp);
    }
    
    @Override
    public Object getEntity() {
        // This returns the same object the bindings write into, so field edits already pushed back
        // by the bindings are on it.
        return entityContainer.getContractfile();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything but a Contractfile, while null passes
        // the cast and is stored as is.
        entityContainer.setContractfile((Contractfile) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        contractNameField = new JTextField();
        accounttypeLookUp = new BaseLookup();
        jLabel3 = new JLabel();

        jLabel1.setText("Contract Name:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The field starts disabled, so nothing can be typed into it right after construction.
        contractNameField.setEnabled(false);
        contractNameField.setName("contractNameField"); // NOI18N

        // With READ_WRITE, the text flows from contractfile.contractName into the field and edits
        // flow back into the contract.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${contractfile.contractName}"), contractNameField, BeanProperty.create("text"), "contractNameFieldText");
        binding.setSourceNullValue("");
        // When no contract is set, the path ${contractfile.contractName} cannot be resolved, and
        // the field then shows empty text instead.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        accounttypeLookUp.setLookupType(BaseLookup.LookupType.Accounttype);
        accounttypeLookUp.setName("accounttypeLookUp"); // NOI18N

        // The lookup's entity property is bound both ways to accountTypeID, so choosing a value in
        // the lookup writes it onto the contract.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${contractfile.accountTypeID}"), accounttypeLookUp, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accounttypeLookUp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(contractNameField, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE))
                .addGap(28, 28, 28))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contractNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accounttypeLookUp, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // No binding syncs anything until this call, so it must run after every addBinding above.
        bindingGroup.bind();
    }
}
