/*
 * Widens numeric values to Double for display and narrows them back to Float when they are stored.
 */
package converter;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

public class FloatConverter extends Converter {

	@Override
	public Object convertForward(Object arg) {
		if(arg == null){ return null; }
		if(arg instanceof BigDecimal) return ((BigDecimal)arg).doubleValue();
		if(arg instanceof Long) return ((Long)arg).doubleValue();
		if(arg instanceof Float) return ((Float)arg).doubleValue();
		// Null has already returned null above. Every other type gives 0.0.
		return 0.0;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg instanceof Float) return arg;
		if(arg instanceof Long) return ((Long)arg).floatValue();
		if(arg instanceof Double) return ((Double)arg).floatValue();
		// Null also ends here, because instanceof is false for null, so it becomes 0.0f. A Long 5
		// becomes 5.0f.
		return 0.0f;
	}

}
