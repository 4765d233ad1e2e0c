/*
 * A Swing form for a Customer. It has a customer number field and a status combo box at the top,
 * and three tabs below. The Customer and Spouse tabs are PersonPanels bound to the customer's
 * customerID and spouseID. The Others tab is an OthersPanel bound to the same customerID person as
 * the Customer tab, so both tabs edit one Person object. setEntity stores the customer in
 * entityContainer and enables the Spouse tab only while that person's civil status is 'M', both on
 * load and through a property listener. Releasing the mouse on the Spouse tab creates a blank
 * spouse if the customer has none.
 */
package panel;

import entity.Customer;
import entity.Person;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class CustomerPanel extends BasePanel {
    private EntityContainer entityContainer;
    private BindingGroup bindingGroup;
    private JPanel jPanel1;
    private JLabel jLabel10;
    private PersonPanel customerPanel;
    private JTextField customerNoField;
    private PersonPanel spousePanel;
    private JLabel jLabel1;
    private JComboBox statusField;
    private JTabbedPane tabbedPane;
    private OthersPanel othersPanel;
    private JLabel jLabel6;

    public CustomerPanel() {
        initComponents();
        addBaseEditableAlways(statusField);
        // Each nested panel's getBaseEditableAlways result is passed along, so their controls are
        // registered beside statusField; the panels must already exist, hence this runs after
        // initComponents.
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());
        addBaseEditableAlways(spousePanel.getBaseEditableAlways());
        addBaseEditableAlways(othersPanel.getBaseEditableAlways());
    }
    
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object object) {
        // A null customer is stored and the rest is skipped, so the tab state and listeners stay
        // as they were.
        entityContainer.setCustomer((Customer) object);
        if (entityContainer.getCustomer() != null) {
            // civilStatus is compared to null, so it is a wrapper type; this check keeps the ==
            // 'M' test below from unboxing null. When it is null, the Spouse tab's enabled state
            // is left unchanged.
            if (entityContainer.getCustomer().getCustomerID().getCivilStatus() != null) {
                if (entityContainer.getCustomer().getCustomerID().getCivilStatus() == 'M') {
                    // Index 1 is the Spouse tab, the second tab added in initComponents.
                    tabbedPane.setEnabledAt(1, true);
                } else {
                    tabbedPane.setEnabledAt(1, false);
                }
            }
            // The listener is attached to the customer's Person and reacts only to civilStatus
            // events. For example, a change from 'M' to 'S' disables the Spouse tab, and a change
            // back to 'M' enables it again.
            entityContainer.getCustomer().getCustomerID().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    if (pce.getPropertyName().equals("civilStatus")) {
                        if (entityContainer.getCustomer().getCustomerID().getCivilStatus() == 'M') {
                            tabbedPane.setEnabledAt(1, true);
                        } else {
                            tabbedPane.setEnabledAt(1, false);
                        }
                    }
                }
            });
        }
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel10 = new JLabel();
        tabbedPane = new JTabbedPane();
        customerPanel = new PersonPanel();
        spousePanel = new PersonPanel();
        jPanel1 = new JPanel();
        othersPanel = new OthersPanel();
        customerNoField = new JTextField();
        jLabel1 = new JLabel();
        statusField = new JComboBox<Object>();
        jLabel6 = new JLabel();

        jLabel10.setText("jLabel10");
        jLabel10.setName("jLabel10"); // NOI18N

        // Sets the form's preferred size to 884 by 335 pixels.
        this.setPreferredSize(new Dimension(884, 335));

        tabbedPane.setName("tabbedPane"); // NOI18N
        // This works on mouse release rather than a selection listener, so it runs when the tab
        // strip is clicked, with the tab already selected.
        tabbedPane.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tabbedPaneMouseReleased(evt);
            }
        });

        customerPanel.setName("customerPanel"); // NOI18N

        // customerPanel edits the customer's own Person (customerID); othersPanel further down is
        // bound to the same path.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerID}"), customerPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        tabbedPane.addTab("Customer", customerPanel);

        spousePanel.setName("spousePanel"); // NOI18N

        // Whatever spouseID holds, including the Person created in tabbedPaneMouseReleased, is
        // shown and edited in spousePanel.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.spouseID}"), spousePanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        tabbedPane.addTab("Spouse", spousePanel);

        jPanel1.setName("jPanel1"); // NOI18N

        othersPanel.setName("othersPanel"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerID}"), othersPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(othersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(othersPanel, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
        );

        tabbedPane.addTab("Others", jPanel1);

        customerNoField.setEnabled(false);
        customerNoField.setName("customerNoField"); // NOI18N

        // A null customerNo, or no customer at all, shows as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerNo}"), customerNoField, BeanProperty.create("text"), "customerNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        customerNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerNoFieldActionPerformed(evt);
            }
        });

        jLabel1.setText("Customer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo's items come from the same statusConverter that the binding below uses, so
        // converted status values match the listed items.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no customer, leaves the combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(53, 53, 53)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNoField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(customerNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane)
                .addContainerGap())
        );

        // Bindings become active only here, after all of them have been added to the group.
        bindingGroup.bind();
    }

    private void tabbedPaneMouseReleased(MouseEvent evt) {
        // Only the Spouse tab (index 1) triggers anything; clicks on the other tabs do nothing.
        if (tabbedPane.getSelectedIndex() == 1) {
            if (entityContainer.getCustomer().getSpouseID() == null) {
                // The new spouse starts with civil status 'M' and person type 'S', and it replaces
                // the null spouseID only when none exists, so an existing spouse is never
                // overwritten.
                Person p = new Person();
                p.setCivilStatus('M');
                p.setPersonType('S');
                entityContainer.getCustomer().setSpouseID(p);
            }
        }
    }

    private void customerNoFieldActionPerformed(ActionEvent evt) {

    }
}
