package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Converts between an Integer property and the Number a formatted field gives back.
 */
public class IntegerConverter extends Converter {

	@Override
	public Object convertForward(Object arg) {
		if(arg == null){ return null; }
		return ((Number)arg).intValue();
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg == null){ return null; }
		return ((Number)arg).intValue();
	}

}
