/*
 * Edits one Collector the way AgentPanel edits an agent, with only the collector no. and status
 * above the tabs. setEntity puts the collector into entityContainer, the bindings fill the fields
 * from it and write edits back, and getEntity returns the same object. The tab pane holds the
 * collector's person and spouse panels, is disabled when the person's civil status is readable and
 * not 'M', and on mouse release gives a spouse-less collector a new married Person.
 */
package panel;

import entity.Collector;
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

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Panel that edits a Collector: collector no. and status, with the collector's
 * person and spouse in tabs. The class name is spelled as its caller (lookup.BaseLookup) spells it.
 */
public class ColllectorPanel extends BasePanel {
    private JTextField collectorNoField;
    private PersonPanel collectorPanel;
    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private PersonPanel spousePanel;
    private JComboBox statusField;
    private JTabbedPane tabbedPane;
    private BindingGroup bindingGroup;

    /**
     * Fields are created disabled in initComponents, which must therefore run first; only
     * statusField and the person panels' own registered components join the always-editable list,
     * so collectorNoField stays disabled.
     */
    public ColllectorPanel() {
        initComponents();
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(collectorPanel.getBaseEditableAlways());
        addBaseEditableAlways(spousePanel.getBaseEditableAlways());
    }

    @Override
    public Object getEntity() {
        return entityContainer.getCollector();
    }

    /**
     * Any object that is not a Collector fails the cast with ClassCastException; null passes it.
     */
    @Override
    public void setEntity(Object object) {
        entityContainer.setCollector((Collector) object);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        tabbedPane = new JTabbedPane();
        collectorPanel = new PersonPanel();
        spousePanel = new PersonPanel("spouse");
        collectorNoField = new JTextField();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();

        setPreferredSize(new Dimension(884, 335));

        tabbedPane.setName("tabbedPane"); // NOI18N

        // READ only: 'M' yields true, any other readable status such as 'S' yields false and
        // disables the pane, and a null or unreadable result keeps it enabled.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${collector.collectorID.civilStatus == 'M'}"), tabbedPane, BeanProperty.create("enabled"), "tabbedPaneEnabled");
        binding.setSourceNullValue(true);
        binding.setSourceUnreadableValue(true);
        bindingGroup.addBinding(binding);

        // Runs the spouse check on every mouse release over the pane, not only on a tab change.
        tabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                tabbedPaneMouseReleased(evt);
            }
        });

        collectorPanel.setName("collectorPanel"); // NOI18N
        collectorPanel.setPreferredSize(new Dimension(884, 400));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${collector.collectorID}"), collectorPanel, BeanProperty.create("entity"), "collectorPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // First tab, index 0; the Spouse tab added below becomes index 1, which
        // tabbedPaneMouseReleased tests.
        tabbedPane.addTab("Collector", collectorPanel);

        spousePanel.setName("spousePanel"); // NOI18N

        // The spouse panel gets null until tabbedPaneMouseReleased stores a new Person in
        // spouseID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${collector.spouseID}"), spousePanel, BeanProperty.create("entity"), "spousePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        tabbedPane.addTab("Spouse", spousePanel);

        collectorNoField.setEnabled(false);
        collectorNoField.setName("collectorNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${collector.collectorNo}"), collectorNoField, BeanProperty.create("text"), "collectorNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo's item list and the status converter come from the same inherited
        // statusConverter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${collector.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel2.setText("Collector No.:");
        jLabel2.setName("jLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One top row: collector no. at a fixed 191 pixels after a 31-pixel indent, a stretchable
        // gap, then status at 118. The tabbed pane spans the width below with a minimum width of
        // 0.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(collectorNoField, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14))
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        // The top row aligns on baselines; the tabbed pane keeps its preferred height and spare
        // height goes to the bottom gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(collectorNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2)
                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound after every binding is added, so each reads entityContainer once here.
        bindingGroup.bind();
    }

    /**
     * With the Spouse tab selected and no spouse set, creates a Person with civil status 'M' as
     * the spouse; once spouseID is set, later releases do nothing. getCollector() is dereferenced,
     * so a collector must have been set first.
     */
    private void tabbedPaneMouseReleased(MouseEvent evt) {
        if (tabbedPane.getSelectedIndex() == 1 && entityContainer.getCollector().getSpouseID() == null) {
            Person p = new Person();
            p.setCivilStatus('M');
            entityContainer.getCollector().setSpouseID(p);
        }
    }
}
