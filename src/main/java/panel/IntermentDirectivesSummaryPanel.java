/*
 * Shows an account summary and a house slot count in a panel whose fields are all disabled. Each
 * field is bound through beans binding to one EntityContainer. setEntity stores a
 * Houseaccountsummary in that container, which feeds the account number and customer fields.
 * setHouseDetail stores a Housedetails, which feeds the Available Slots field. initComponents, run
 * from the constructor, creates the container and binds everything, so both setters depend on the
 * constructor having run first.
 */
package panel;

import entity.Houseaccountsummary;
import entity.Housedetails;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

public class IntermentDirectivesSummaryPanel extends BasePanel {
    
    /** Creates new form IntermentDirectivesSummaryPanel */
    public IntermentDirectivesSummaryPanel() {
    
        // Builds the container, the widgets and their bindings; getEntity, setEntity and
        // setHouseDetail all dereference entityContainer, which is null until this call has run.
        initComponents();
    }
    
    @Override
    public Object getEntity() {
        // Returns only the summary held in the container; the Housedetails given to setHouseDetail
        // is not part of the returned entity.
        return entityContainer.getHouseaccountsummary();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any object that is not a Houseaccountsummary,
        // though null passes; the account and customer bindings read whichever summary is stored
        // here.
        entityContainer.setHouseaccountsummary( (Houseaccountsummary) entity );
        entityContainer.setHouseaccountsummary( (Houseaccountsummary) entity );
    }
    
    public void setFilter( String subdivisionCode, String block ) {
        // Each value is wrapped in single quotes and each clause starts with AND, so subdivision
        // S1 and block 4 give the text AND house.SubdivisionCode = 'S1' AND house.Block = '4' with
        // a trailing space.
        String filter = "AND house.SubdivisionCode = '" + subdivisionCode + "' ";
        filter += "AND house.Block = '" + block + "' ";
    }

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        // At design time no persistence unit is opened; otherwise a new EntityManagerFactory for
        // the unit named PU is created, and an EntityManager is taken from it, each time a panel
        // is built.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        accountNoField = new javax.swing.JTextField();
        customerNoField = new BaseLookup();
        jLabel17 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        accountNoField1 = new javax.swing.JTextField();

        setPreferredSize(new java.awt.Dimension(500, 175));

        // Every input in this panel is disabled, so the values can only be shown even though each
        // binding uses READ_WRITE.
        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField"); // NOI18N

        // The EL path starts at the container, so the text follows the container's current
        // summary; a null accountNo, or a path that cannot be read, shows as an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${houseaccountsummary.accountNo}"), accountNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "accountNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        customerNoField.setEnabled(false);
        customerNoField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerNoField.setName("customerNoField"); // NOI18N

        // The lookup's entity property is bound rather than its text, so the customerNo value is
        // handed over whole; a null or unreadable source leaves the lookup's entity null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${houseaccountsummary.customerNo}"), customerNoField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerNoFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Account #:");
        jLabel17.setName("jLabel17"); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Customer:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Available Slots:");
        jLabel10.setName("jLabel10"); // NOI18N

        accountNoField1.setEnabled(false);
        accountNoField1.setName("accountNoField1"); // NOI18N

        // This binding reads from housedetails, which only setHouseDetail fills, and it has no
        // binding name; a null or unreadable totalSlot passes null to setText.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${housedetails.totalSlot}"), accountNoField1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the account and customer rows are stacked in a left column with 76-pixel
        // labels, then the Available Slots label and field follow to the right and end with a
        // fixed 4-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNoField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(accountNoField, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountNoField1, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );
        // Vertically, the account row comes first; the customer row and the Available Slots pair
        // share the second row, with both labels held at 20 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(accountNoField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Runs last, after every component and binding exists; no values flow between the
        // container and the widgets before this call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
    
    public void setHouseDetail(Housedetails housedetails) {
        // Feeds only the Available Slots field; it is independent of setEntity, so both must be
        // called to fill every field.
        entityContainer.setHousedetails(housedetails);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField accountNoField;
    private javax.swing.JTextField accountNoField1;
    private BaseLookup customerNoField;
    /**
     * Single source object for all three bindings, holding the summary and the house details side
     * by side.
     */
    private panel.EntityContainer entityContainer;
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel9;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
