/*
 * Builds a form for viewing and editing one User, with a user ID, password, three name fields, an
 * access group lookup and a status combo box, each beside a label. Every input is tied by a
 * read-write binding to a property of the user held in ec, so getEntity and setEntity go through
 * ec and the bindings carry values between it and the widgets. Each input is created disabled and
 * then registered with the base panel, the user ID as editable on add only and the rest as always
 * editable. initComponents must run before that registration because it creates the components,
 * and it binds the whole group only after the layout is built.
 */
package panel;

import entity.User;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Extension of base panel to provide user panel
 * with associated functionality, management of add/edit
 * functions using EntityContainer
 */
public class UserPanel extends BasePanel{
    /**
     * Source object of every binding below; each EL path starts at its user property, so whichever
     * User it holds is what the fields show and edit.
     */
    private EntityContainer ec;
    /**
     * Collects all seven bindings so they are activated together by the single bind call at the
     * end of initComponents.
     */
    private BindingGroup bindings;
    private JTextField firstName;
    private BaseLookup accessGroup;
    /**
     * Labels are only given text and component names; none of them is bound or registered as
     * editable.
     */
    private JLabel lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, accessGroupLabel;
    private JTextField lastName;
    private JTextField middleName;
    private JPasswordField password;
    private JComboBox status;
    private JTextField userCode;

    /**
     * The registration calls must follow initComponents, since every field is still null until it
     * has run.
     */
    public UserPanel() {
        super();
        initComponents();
        // the user code can only be entered when a new user is added
        addBaseEditableOnAdd(userCode);
        // Password, names, access group and status are registered as editable in both add and edit
        // modes, unlike the user ID above.
        addBaseEditableAlways(password);
        addBaseEditableAlways(lastName);
        addBaseEditableAlways(firstName);
        addBaseEditableAlways(middleName);
        addBaseEditableAlways(accessGroup);
        addBaseEditableAlways(status);
    }

    @Override
    public Object getEntity() {
        // Returns the User held by ec, which the READ_WRITE bindings update as the fields are
        // edited.
        return ec.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if entity is not a User; the object is handed to ec, the
        // source of every binding, rather than stored in this class.
        ec.setUser((User)entity);
    }

    private void initComponents() {
        // The binding group and ec are created before any widget because each createAutoBinding
        // call below names ec as its source.
        bindings = new org.jdesktop.beansbinding.BindingGroup();
        ec = new EntityContainer();
        userCode = new JTextField();
        lbl1 = new JLabel();
        password = new JPasswordField();
        lbl2 = new JLabel();
        lastName = new JTextField();
        lbl3 = new JLabel();
        lbl5 = new JLabel();
        middleName = new JTextField();
        lbl4 = new JLabel();
        firstName = new JTextField();
        accessGroup = new BaseLookup();
        accessGroupLabel = new JLabel();
        lbl6 = new JLabel();
        status = new JComboBox();

        // Every input is created disabled, so the form stays read-only until other code enables
        // it.
        userCode.setEnabled(false);
        userCode.setName("userCodeField"); // NOI18N

        // READ_WRITE keeps both directions in step: a change to user.userCode reaches the field
        // text, and edits to the text are written back to the user. The last argument only names
        // the binding within the group.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.userCode}"), userCode, org.jdesktop.beansbinding.BeanProperty.create("text"), "userCodeFieldText");
        // A null userCode clears the field text to null, and the unreadable value does the same
        // when the path cannot be resolved, for example when ec holds no user.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        lbl1.setText("User ID:");
        lbl1.setName("jLabel1"); // NOI18N

        password.setEnabled(false);
        password.setName("passwordField"); // NOI18N

        // The password field is bound through its text property like the plain text fields, so the
        // stored password is read into it and typed characters are written back as a String.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.password}"), password, org.jdesktop.beansbinding.BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        lbl2.setText("Password:");
        lbl2.setName("jLabel2"); // NOI18N

        lastName.setEnabled(false);
        lastName.setName("lastNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.lastName}"), lastName, org.jdesktop.beansbinding.BeanProperty.create("text"), "lastNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        lbl3.setText("Last Name:");
        lbl3.setName("jLabel3"); // NOI18N

        lbl5.setText("Middle Name:");
        lbl5.setName("jLabel5"); // NOI18N

        middleName.setEnabled(false);
        middleName.setName("middleNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.middleName}"), middleName, org.jdesktop.beansbinding.BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        lbl4.setText("First Name:");
        lbl4.setName("jLabel4"); // NOI18N

        firstName.setEnabled(false);
        firstName.setName("firstNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.firstName}"), firstName, org.jdesktop.beansbinding.BeanProperty.create("text"), "firstNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        // The lookup is bound through its entity property rather than text, so whatever object
        // user.groupCode holds is passed to and from it as is.
        accessGroup.setEnabled(false);
        // Tells the lookup which kind of record it looks up.
        accessGroup.setLookupType(BaseLookup.LookupType.Usergroup);
        accessGroup.setName("groupCodeField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.groupCode}"), accessGroup, org.jdesktop.beansbinding.BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindings.addBinding(binding);

        accessGroupLabel.setText("Access Group:");
        accessGroupLabel.setName("jLabel7"); // NOI18N

        lbl6.setText("Status:");
        lbl6.setName("jLabel6"); // NOI18N

        // statusConverter is inherited rather than declared here and serves twice: its model fills
        // the combo box list, and below it converts between user.status and the selected item.
        status.setModel(statusConverter.getModel());
        status.setEnabled(false);
        status.setName("statusField"); // NOI18N

        // Bound to selectedItem, not text, so the chosen entry is what is written to user.status.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, ec, org.jdesktop.beansbinding.ELProperty.create("${user.status}"), status, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        
        // With this converter, values pass through statusConverter in both directions instead of
        // the raw status being pushed into selectedItem, where it might match none of the model's
        // entries.
        binding.setConverter(statusConverter);
        bindings.addBinding(binding);        

        // Labels form one trailing-aligned column and inputs a second; inputs prefer 431 pixels
        // and may stretch to Short.MAX_VALUE, so widening the panel widens only the inputs.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lbl1)
                    .addComponent(lbl2)
                    .addComponent(lbl3)
                    .addComponent(lbl4)
                    .addComponent(lbl5)
                    .addComponent(accessGroupLabel)
                    .addComponent(lbl6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(status, 0, 431, Short.MAX_VALUE)
                    .addComponent(password, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(userCode, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(lastName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(firstName, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(middleName, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(accessGroup, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE))
                .addContainerGap())
        );
        // One row per label and input pair, top to bottom from user ID to status, each aligned on
        // its text baseline, with leftover height going to the bottom gap rather than the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(firstName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(middleName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accessGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(accessGroupLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(status, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The access group row is aligned by leading edge instead of baseline; linking vertical
        // sizes gives the label and the lookup the same height, so the two still line up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {accessGroup, accessGroupLabel});

        // Activates every binding in the group, copying the current values from ec into the
        // widgets; it comes last so that all seven bindings have already been added.
        bindings.bind();
    }
}
