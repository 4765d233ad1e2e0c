/*
 * Passes values through unchanged in the forward direction and coerces the reverse value to a
 * Double.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class DoubleConverter extends Converter {

	@Override
	public Object convertForward(Object arg) {
		if(arg == null){ return null; }
		return arg;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg instanceof Double) return arg;
		if(arg instanceof Long) return ((Long)arg).doubleValue();
		if(arg instanceof Float) return ((Float)arg).doubleValue();
		// Null and any type other than Double, Long or Float become 0.0, never null.
		return 0.0;
	}

}
