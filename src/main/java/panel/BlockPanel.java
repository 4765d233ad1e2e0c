/*
 * Shows one Block record as code, name and CPU code fields bound read/write to paths under an
 * EntityContainer's block property. setEntity hands the Block to the container, and getEntity
 * reads it back. All three fields start disabled. The constructor puts the name and CPU code
 * fields into the always list and leaves the code field out of both lists; the code field is also
 * set non-editable.
 */
package panel;

import entity.Block;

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

public class BlockPanel extends BasePanel{
    private JTextField CpuCodeField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField subdivisionCodeField;
    private JTextField subdivisionNameField;
    private BindingGroup bindingGroup;

    public BlockPanel() {
        initComponents();
        // CpuCodeField is edited as the Block's description, according to its binding below.
        addBaseEditableAlways(CpuCodeField);
        addBaseEditableAlways(subdivisionNameField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getBlock();
    }

    @Override
    public void setEntity(Object entity) {
        // Any value that is not a Block fails the cast with ClassCastException.
        entityContainer.setBlock((Block)entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        subdivisionNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        subdivisionCodeField = new JTextField();
        jLabel3 = new JLabel();
        CpuCodeField = new JTextField();

        subdivisionNameField.setEnabled(false);
        subdivisionNameField.setName("subdivisionNameField");

        // The field named subdivisionNameField is bound to block.blockName. A null name or an
        // unreadable path shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${block.blockName}"), subdivisionNameField, BeanProperty.create("text"), "subdivisionNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // The code field is both non-editable and disabled, and it is in neither editable list, so
        // it stays display-only unless other code changes it.
        subdivisionCodeField.setEditable(false);
        subdivisionCodeField.setEnabled(false);
        subdivisionCodeField.setName("subdivisionCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${block.blockCode}"), subdivisionCodeField, BeanProperty.create("text"), "subdivisionCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("CPU Code:");
        jLabel3.setName("jLabel3");

        CpuCodeField.setEnabled(false);
        CpuCodeField.setName("CpuCodeField");

        // The CPU code field shows and writes block.description. Unlike the two bindings above,
        // this one sets no null or unreadable replacement and has no binding name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${block.description}"), CpuCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned after a 21-pixel indent. The name and CPU code fields prefer
        // 305 pixels and stretch. The code field, given no explicit sizes, uses its own and is
        // aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(subdivisionNameField, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
                    .addComponent(subdivisionCodeField)
                    .addComponent(CpuCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Three rows aligned on baselines. The bottom gap is at least 21 pixels and takes up any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subdivisionCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(subdivisionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(CpuCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // Must follow the addBinding calls so that each of the three bindings is started.
        bindingGroup.bind();
    }

}
