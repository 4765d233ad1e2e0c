/*
 * Common base for the entity panels. It holds shared converters, a renderer, two lists of
 * components for outside code to enable, and a helper that switches a bound table column's
 * editability. Subclasses implement setEntity and getEntity, and register their input components
 * through addBaseEditableAlways or addBaseEditableOnAdd while being constructed.
 */
package panel;

import converter.FloatConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;

public abstract class BasePanel extends JPanel {

    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected BindingGroup baseBindingGroup;
    protected FloatConverter floatConverter = new FloatConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();

    /**
     * Components meant to be editable in every editing mode. The getters hand out these live
     * lists, so any change a caller makes affects the panel itself.
     */
    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();

    /**
     * Date pattern: two-digit month, two-digit day, then four-digit year.
     */
    protected String dateFormat = "MM/dd/yyyy";

    public abstract void setEntity(Object entity);
    public abstract Object getEntity();

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    /**
     * Passes each element to the single-component overload in order. Duplicates are not filtered,
     * and the same holds for the on-add overload.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways) {
        for (int i = 0; i < baseEditableAlways.size(); i++) {
           addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    protected void addBaseEditableAlways(Component baseEditableAlways) {
        this.baseEditableAlways.add(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd) {
         for (int i = 0; i < baseEditableOnAdd.size(); i++) {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
         }
     }

     protected void addBaseEditableOnAdd(Component baseEditableOnAdd) {
         this.baseEditableOnAdd.add(baseEditableOnAdd);
    }

    /**
     * Searches bindingGroup for JTableBindings whose target is this table and sets editability on
     * column binding col. col counts in the order the column bindings were added, not the view
     * column order. A group with no such binding leaves the table unchanged, and if several
     * bindings match, all of them are updated.
     */
    protected void enableColumn(JTable table,int col, boolean val, BindingGroup bindingGroup) {

        Iterator bindings = bindingGroup.getBindings().iterator();
        while (bindings.hasNext()) {
            Binding binding = (Binding)bindings.next();
            if (binding instanceof JTableBinding && binding.getTargetObject().equals(table)) {
                JTableBinding bind = (JTableBinding)binding;
                bind.getColumnBinding(col).setEditable(val);
            }
        }
    }
}
