/*
 * Binds one text field to a Person's position through entityContainer: setEntity stores the
 * person, the READ_WRITE binding shows and writes back its position, and getEntity returns that
 * same person.
 */
package panel;

import entity.Person;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Panel of the "Others" tab of a customer: the details of the customer's person
 * that the person panel does not show.
 */
public class OthersPanel extends BasePanel {
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JTextField positionField;
    private BindingGroup bindingGroup;

    /**
     * initComponents creates the field, so it runs first; positionField starts disabled and is
     * registered in the always-editable list.
     */
    public OthersPanel() {
        initComponents();
        addBaseEditableAlways(positionField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getPerson();
    }

    /**
     * A non-Person argument fails the cast with ClassCastException; null passes it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setPerson((Person) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        positionField = new JTextField();

        jLabel1.setText("Position:");
        jLabel1.setName("jLabel1"); // NOI18N

        positionField.setEnabled(false);
        positionField.setName("positionField"); // NOI18N

        // A null or unreadable position is shown as empty text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${person.position}"), positionField, BeanProperty.create("text"), "positionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label keeps its size and the field takes the remaining width from 420 pixels,
        // between container gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(positionField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound after the binding is added, so the field reads the current person once here.
        bindingGroup.bind();
    }
}
