/*
 * Edits one Agent through Beans Binding. setEntity stores the agent in entityContainer, and the
 * bindings built in initComponents fill the fields from its agent no., commission rate, status,
 * broker, sales manager, person and spouse, with READ_WRITE bindings writing edits back to that
 * same agent. The tabbed pane holds two PersonPanel instances, one for the agent's person and one
 * for the spouse. It is disabled when the person's civil status is readable and not 'M'. Releasing
 * the mouse with the Spouse tab selected gives a spouse-less agent a new married Person.
 */
package panel;

import entity.Agent;
import entity.Person;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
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
 * Panel that edits an Agent: agent no., commission, broker, sales manager and status,
 * with the agent's person and spouse in tabs.
 */
public class AgentPanel extends BasePanel {
    private JTextField agentCommissionRateField;
    private JTextField agentNoField;
    private PersonPanel agentPanel;
    private BaseLookup brokerLookup;
    /**
     * Source object of every binding in this panel; all EL paths start at its agent property, and
     * getEntity and setEntity go through it.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private BaseLookup salesmanagerLookup;
    private PersonPanel spousePanel;
    private JComboBox statusField;
    private JTabbedPane tabbedPane;
    /**
     * Collects every binding below so they are all bound together at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since it creates the fields registered here. All fields start
     * disabled; only these, plus the components each PersonPanel registered for itself, join the
     * inherited always-editable list. agentNoField is not registered, so nothing in this class
     * enables it.
     */
    public AgentPanel() {
        initComponents();
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(agentCommissionRateField);
        addBaseEditableAlways(brokerLookup);
        addBaseEditableAlways(salesmanagerLookup);
        addBaseEditableAlways(agentPanel.getBaseEditableAlways());
        addBaseEditableAlways(spousePanel.getBaseEditableAlways());
    }

    /**
     * Returns the agent held by entityContainer, which the READ_WRITE bindings have updated with
     * the edits synced from the fields.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getAgent();
    }

    /**
     * The cast rejects any non-Agent object with ClassCastException, while null passes it; the
     * bindings then refill the fields from the new agent.
     */
    @Override
    public void setEntity(Object object) {
        entityContainer.setAgent((Agent) object);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        tabbedPane = new JTabbedPane();
        agentPanel = new PersonPanel();
        spousePanel = new PersonPanel("spouse");
        agentNoField = new JTextField();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        agentCommissionRateField = new JTextField();
        jLabel3 = new JLabel();
        brokerLookup = new BaseLookup();
        jLabel4 = new JLabel();
        salesmanagerLookup = new BaseLookup();
        jLabel5 = new JLabel();

        setPreferredSize(new Dimension(884, 335));

        tabbedPane.setName("tabbedPane"); // NOI18N

        // READ only, so the pane follows the civil status and never writes to it. A status of 'M'
        // yields true; a status of 'S' yields false and disables the pane. A null or unreadable
        // result maps to true and leaves the pane enabled.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${agent.agentID.civilStatus == 'M'}"), tabbedPane, BeanProperty.create("enabled"), "tabbedPaneEnabled");
        binding.setSourceNullValue(true);
        binding.setSourceUnreadableValue(true);
        bindingGroup.addBinding(binding);

        // The spouse check is tied to mouse release rather than tab change, so it runs on every
        // release over the pane, whichever tab was clicked.
        tabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                tabbedPaneMouseReleased(evt);
            }
        });

        agentPanel.setName("agentPanel"); // NOI18N
        agentPanel.setPreferredSize(new Dimension(884, 400));

        // Hands the agent's own Person to the first PersonPanel; READ_WRITE, so a change of that
        // panel's entity property is written back to agentID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.agentID}"), agentPanel, BeanProperty.create("entity"), "agentPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Added first, so this tab has index 0 and Spouse gets index 1, the index
        // tabbedPaneMouseReleased tests; reordering the tabs changes which tab creates a spouse.
        tabbedPane.addTab("Agent", agentPanel);

        spousePanel.setName("spousePanel"); // NOI18N

        // While spouseID is null the spouse panel receives null, until tabbedPaneMouseReleased
        // supplies a new Person.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.spouseID}"), spousePanel, BeanProperty.create("entity"), "spousePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        tabbedPane.addTab("Spouse", spousePanel);

        agentNoField.setEnabled(false);
        agentNoField.setName("agentNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.agentNo}"), agentNoField, BeanProperty.create("text"), "agentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo's item list and the binding's converter both come from the inherited
        // statusConverter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel2.setText("Agent No.:");
        jLabel2.setName("jLabel2"); // NOI18N

        agentCommissionRateField.setEnabled(false);
        agentCommissionRateField.setName("agentCommissionRateField"); // NOI18N

        // No null value, unreadable value or converter is set on this binding, so how the rate
        // appears as text rests on Beans Binding's defaults.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.tempCommissionRate}"), agentCommissionRateField, BeanProperty.create("text"), "agentCommissionRateFieldText");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Commission Rate :");
        jLabel3.setName("jLabel3"); // NOI18N

        brokerLookup.setEnabled(false);
        brokerLookup.setLookupType(BaseLookup.LookupType.Broker);
        brokerLookup.setName("brokerLookup"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.brokerCode}"), brokerLookup, BeanProperty.create("entity"), "brokerLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Broker:");
        jLabel4.setName("jLabel4"); // NOI18N

        salesmanagerLookup.setEnabled(false);
        salesmanagerLookup.setLookupType(BaseLookup.LookupType.Salesmanager);
        salesmanagerLookup.setName("salesmanagerLookup"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.salesmanagerno}"), salesmanagerLookup, BeanProperty.create("entity"), "salesmanagerLookupEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Sales Manager:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Two rows of label/field pairs sit above the tabs, labels right-aligned per column. The
        // agent no./broker and commission/sales manager columns grow from 191 and 192 pixels,
        // status stays at 118, and the tabbed pane spans the width with a minimum of 0.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel2)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(agentNoField, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                                .addComponent(brokerLookup, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel3)
                                .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(agentCommissionRateField, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                                .addComponent(salesmanagerLookup, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14))
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        // The first row aligns on baselines and the second on centers; the tabbed pane keeps its
        // preferred height and spare height goes to the bottom gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(agentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2)
                                .addComponent(agentCommissionRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(brokerLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4)
                                .addComponent(salesmanagerLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound only after every binding has been added, so each reads its source here; fields
        // show the current agent's values, or the null and unreadable values when its paths cannot
        // be followed.
        bindingGroup.bind();
    }

    /**
     * With the Spouse tab selected and no spouse set, creates a Person with civil status 'M' and
     * stores it as the spouse. Later releases find spouseID set and create nothing more.
     * getAgent() is dereferenced, so setEntity must have supplied an agent before the tabs are
     * clicked.
     */
    private void tabbedPaneMouseReleased(MouseEvent evt) {
        if (tabbedPane.getSelectedIndex() == 1 && entityContainer.getAgent().getSpouseID() == null) {
            Person p = new Person();
            p.setCivilStatus('M');
            entityContainer.getAgent().setSpouseID(p);
        }
    }
}
