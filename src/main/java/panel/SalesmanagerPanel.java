/*
 * Shows one Salesmanager record as a top row of number, commission rate and status fields above a
 * tabbed pane holding two PersonPanels. One PersonPanel is bound to the salesmanager's own person
 * (salesmanagerID) and the other to the spouse (spouseID). Every field and both nested panels are
 * tied through Beans Binding to the salesmanager property of an EntityContainer, which setEntity
 * fills and getEntity reads back. A read-only binding enables the tabbed pane according to the
 * person's civil status. A mouse listener on the tabs creates a spouse Person when the Spouse tab
 * is chosen and none exists yet. initComponents must run before the constructor's registrations,
 * because those pass the fields and nested panels it creates.
 */
package panel;

import entity.Person;
import entity.Salesmanager;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SalesmanagerPanel extends BasePanel {
    private JTextField agentNoField;
    private PersonPanel agentPanel;
    /**
     * Single source object for all bindings below, including the two nested PersonPanels and the
     * tabbed pane's enabled flag; it is created once and never replaced.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JTextField salesmanagerCommissionRateField;
    private PersonPanel spousePanel;
    private JComboBox statusField;
    private JTabbedPane tabbedPane;
    private BindingGroup bindingGroup;

    public SalesmanagerPanel() {
        initComponents();
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(salesmanagerCommissionRateField);
        // Passes each PersonPanel's getBaseEditableAlways result to this panel's own
        // addBaseEditableAlways; agentNoField is passed to neither registration method.
        addBaseEditableAlways(agentPanel.getBaseEditableAlways());
        addBaseEditableAlways(spousePanel.getBaseEditableAlways());
    }

    @Override
    public Object getEntity() {
        // Returns the container's Salesmanager, including any spouse Person that
        // tabbedPaneMouseReleased has attached.
        return entityContainer.getSalesmanager();
    }

    @Override
    public void setEntity(Object object) {
        // Throws ClassCastException for any object that is not a Salesmanager; null passes the
        // cast unchanged.
        entityContainer.setSalesmanager((Salesmanager) object);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel10 = new JLabel();
        tabbedPane = new JTabbedPane();
        agentPanel = new PersonPanel();
        spousePanel = new PersonPanel("spouse");
        agentNoField = new JTextField();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        salesmanagerCommissionRateField = new JTextField();
        jLabel3 = new JLabel();

        jLabel10.setText("jLabel10");
        jLabel10.setName("jLabel10"); // NOI18N

        setPreferredSize(new Dimension(884, 335));

        tabbedPane.setName("tabbedPane"); // NOI18N

        // READ only: the pane's enabled flag follows whether the salesmanager's own person has
        // civil status 'M', and nothing is ever written back.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${salesmanager.salesmanagerID.civilStatus == 'M'}"), tabbedPane, BeanProperty.create("enabled"), "tabbedPaneEnabled");
        // When the salesmanager or its salesmanagerID is null, or the path cannot be read, the
        // pane is enabled rather than disabled.
        binding.setSourceNullValue(true);
        binding.setSourceUnreadableValue(true);
        bindingGroup.addBinding(binding);

        // Only a mouse release on the tab strip runs the spouse check, so switching tabs by
        // keyboard never reaches tabbedPaneMouseReleased.
        tabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                tabbedPaneMouseReleased(evt);
            }
        });

        agentPanel.setName("agentPanel"); // NOI18N
        agentPanel.setPreferredSize(new Dimension(884, 400));

        // READ_WRITE on the nested panel's entity property: the panel receives the salesmanager's
        // own Person, and a Person it sets is written back to salesmanagerID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesmanager.salesmanagerID}"), agentPanel, BeanProperty.create("entity"), "agentPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Added first, so this tab has index 0 and the Spouse tab has index 1, which
        // tabbedPaneMouseReleased depends on.
        tabbedPane.addTab("Salesmanager", agentPanel);

        spousePanel.setName("spousePanel"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesmanager.spouseID}"), spousePanel, BeanProperty.create("entity"), "spousePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        tabbedPane.addTab("Spouse", spousePanel);

        agentNoField.setEnabled(false);
        agentNoField.setName("agentNoField"); // NOI18N

        // The number is shown as text, with an empty string when it is null or cannot be read.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesmanager.salesmanagerNo}"), agentNoField, BeanProperty.create("text"), "agentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The same statusConverter provides the combo's items and converts the bound status, so
        // both stay consistent.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesmanager.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        jLabel2.setText("Salesmanager No.:");
        jLabel2.setName("jLabel2");

        salesmanagerCommissionRateField.setEnabled(false);
        salesmanagerCommissionRateField.setName("salesmanagerCommissionRateField"); // NOI18N

        // Unlike the other bindings here, this one is unnamed and sets no replacement value for a
        // null or unreadable source.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesmanager.tempCommissionRate}"), salesmanagerCommissionRateField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Commission Rate :");
        jLabel3.setName("jLabel3");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The top row places its label and field pairs with fixed gaps of 31, 2, 60, 54 and 14
        // pixels. The number and rate fields start at 191 and 192 pixels and can grow, the status
        // combo stays at 118, and the tabbed pane spans the full width on its own row below.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jLabel2)
                        .addGap(2, 2, 2)
                        .addComponent(agentNoField, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                        .addGap(60, 60, 60)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(salesmanagerCommissionRateField, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                        .addGap(54, 54, 54)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14))
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        // The three label and field pairs share one row on their baselines, and the tabbed pane
        // sits below at its preferred height. The unbounded bottom gap takes up any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(agentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6)
                                        .addComponent(salesmanagerCommissionRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bindingGroup.bind();
    }

    /**
     * Acts only when the Spouse tab at index 1 is selected and the salesmanager has no spouse yet,
     * so an existing spouse is never replaced.
     */
    private void tabbedPaneMouseReleased(MouseEvent evt) {
        // Calls getSalesmanager() without a null check, so a Salesmanager must have been set
        // through setEntity before the tabs are clicked.
        if (tabbedPane.getSelectedIndex() == 1 && entityContainer.getSalesmanager().getSpouseID() == null) {
            Person p = new Person();
            // The new spouse gets civil status 'M', the same code the tabbed pane's enabled
            // binding tests on the salesmanager's own person.
            p.setCivilStatus('M');
            entityContainer.getSalesmanager().setSpouseID(p);
        }
    }
}
