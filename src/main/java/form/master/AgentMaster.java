/*
 * Lists every Agent with its number, full name and broker, edits the selected agent through an
 * AgentPanel, and on save adds a bookkeeping record for new agents. initComponents loads all
 * agents through an EntityManager on the "PU" unit into an observable list, binds it to the table
 * and ties the table's selected element to the panel's entity. The constructor then passes those
 * fields and buttons to the inherited setters, so initComponents has to run first. canDelete stops
 * deletion of agents with house account summaries, and customSave drops a spouse for civil status
 * 'S' and creates a matching Subsidiary when formState is ADD.
 */
package form.master;

import entity.Agent;
import entity.Broker;
import entity.Subsidiary;
import entity.Subsidiarytype;

import form.BaseForm;

import java.awt.Dimension;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AgentPanel;

/**
 * Extends BaseForm directly yet relies on the same inherited setters and hooks (canDelete,
 * customSave, fetchEntityFromList, formState) that AccounttypeMaster reaches through BaseMaster.
 */
public class AgentMaster extends BaseForm {

    private JButton addButton;
    /**
     * Observable list that is both bound to the table and handed to the base through setBaseList.
     */
    private List<Agent> agentList;
    private AgentPanel agentPanel;
    private Query agentQuery;
    private JTable agentTable;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Used by customSave for removals, lookups and inserts and handed to the base; null at design
     * time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /** Creates new form AgentMaster */
    public AgentMaster() {
        // Must come first, since it creates every component and the list passed to the setters
        // below.
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(agentTable);
        setBaseList(agentList);
        setBaseClass(Agent.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // Only the panel's always-editable group is registered; this form passes nothing to
        // addBaseEditableOnAdd.
        addBaseEditableAlways(agentPanel.getBaseEditableAlways());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened and the list stays empty; at run time each form
        // builds its own EntityManagerFactory.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // No ORDER BY, so rows appear in whatever order the database returns them.
        agentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Agent a");
        // Wrapping the result lets the table binding follow added and removed agents.
        agentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(agentQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        agentTable = new JTable();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        agentPanel = new AgentPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This preferred size is superseded at run time by the setBounds call at the end of
        // initComponents.
        setPreferredSize(new Dimension(917, 600));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        agentTable.setName("agentTable"); // NOI18N

        // With READ strategy the table mirrors the list; the third column declares Broker as its
        // class, and with no renderer registered for Broker the table falls back to its Object
        // renderer, which displays Broker.toString().
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, agentList, agentTable, "agentTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${agentNo}"));
        columnBinding.setColumnName("Agent No");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${fullname}"));
        columnBinding.setColumnName("Agent Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brokerCode}"));
        columnBinding.setColumnName("Broker Code");
        columnBinding.setColumnClass(Broker.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(agentTable);

        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        agentPanel.setName("agentPanel"); // NOI18N
        // Preferred 884 by 355 pixels, though the vertical layout below gives the panel a
        // preferred height of 455.
        agentPanel.setPreferredSize(new Dimension(884, 355));
        agentPanel.setRequestFocusEnabled(true);

        // Selecting a row pushes that Agent into the panel's entity property; READ_WRITE also
        // writes the panel's entity back as the table selection.
        Binding selectedBinding2 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                agentTable, ELProperty.create("${selectedElement}"),
                agentPanel, BeanProperty.create("entity"), "agentPanelEntity");
        // A missing or unreadable selection clears the panel to null rather than leaving the
        // previous agent shown.
        selectedBinding2.setSourceNullValue(null);
        selectedBinding2.setSourceUnreadableValue(null);
        bindingGroup.addBinding(selectedBinding2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The filter field has a minimum width of 1 and no upper bound, so it absorbs width
        // changes between the fixed 228-pixel combo and the filter button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1164, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton)
                        .addGap(3, 3, 3))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
                    .addComponent(agentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        // The table's preferred height is only 44 pixels while the panel prefers 455, so the panel
        // takes most of the height and both can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(agentPanel, GroupLayout.PREFERRED_SIZE, 455, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection binding and any other binding in the group not yet bound, after
        // all components exist.
        bindingGroup.bind();

        // Places the frame at the origin at 1200 by 650 pixels instead of packing it to preferred
        // sizes.
        setBounds(0, 0, 1200, 650);
    }// </editor-fold>                        

    /**
     * Checks the agent's loaded house account summary relation instead of running a query; a
     * non-empty list shows the first summary's house code through toString and returns false to
     * stop deletion.
     */
    @Override
    protected boolean canDelete(){
        // The cast assumes fetchEntityFromList returns the Agent selected in this form's table.
        Agent a = (Agent) fetchEntityFromList();
        if(!a.getHouseaccountsummaryList().isEmpty()){
            JOptionPane.showMessageDialog(this, "Agent has a record with " + a.getHouseaccountsummaryList().get(0).getHouseCode().toString());
            return false;
        }
        return true;
    }
    
    /**
     * Runs two independent steps on the selected agent: the spouse check applies in both add and
     * edit, while the Subsidiary creation happens only in ADD state.
     */
    @Override
    protected void customSave(){
        Agent a = (Agent) fetchEntityFromList();
        // All three conditions must hold: civil status present, equal to the character 'S', and a
        // spouse linked; then the spouse entity is removed through the EntityManager.
        if(a.getAgentID().getCivilStatus() != null && a.getAgentID().getCivilStatus().equals('S') && a.getSpouseID() != null){
            entityManager.remove(a.getSpouseID());
            // Clearing the reference keeps the agent from pointing at the entity just scheduled
            // for removal.
            a.setSpouseID(null);
        }
        if(formState == FormState.ADD){
            // Must precede setSubsidiaryCode below, which copies this generated number; the number
            // comes from generateSeries with the prefix "A-".
            a.setAgentNo(generateSeries("A-"));
            Subsidiary subsidiary = new Subsidiary();
            // Joins first and last name with one space, e.g. "Ana" and "Reyes" give "Ana Reyes"; a
            // null part becomes the text "null" through string concatenation.
            String name = a.getAgentID().getFirstName() + " " + a.getAgentID().getLastName();
            subsidiary.setSubsidiaryName(name);
            subsidiary.setSubsidiaryCode(a.getAgentNo());
            // Looks up the Subsidiarytype whose primary key is 9; EntityManager.find returns null
            // if no such row exists, and that null would then be stored as the type.
            Subsidiarytype subsidiarytype = entityManager.find(Subsidiarytype.class, 9);
            subsidiary.setSubsidiaryTypeID(subsidiarytype);
            // Address and contact number are copied from the agent's person record, so later edits
            // to the agent do not update this Subsidiary.
            subsidiary.setSubsidiaryAddress(a.getAgentID().getResidenceAddress());
            subsidiary.setSubsidiaryContactNo(a.getAgentID().getCellphoneNo());
            // persist only schedules the insert; the row is written when the transaction around
            // this save, which this method does not open, commits.
            entityManager.persist(subsidiary);
        }
    }
}
