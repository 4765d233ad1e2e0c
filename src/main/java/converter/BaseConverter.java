package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Base of the code-to-word converters: each also gives its words as a combo box model.
 */
public abstract class BaseConverter extends Converter {

	public abstract ComboBoxModel getModel();

}
