/*
 * Converts "S" and "M" to "Single" and "Married" and back by exact text comparison. Any other
 * value gives null.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class CivilStatusConverter extends Converter {
	
	public Object convertForward(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("S")){
			return "Single";
		}
		if(arg.toString().equals("M")){
			return "Married";
		}
		return null;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("Single")){
			// Autoboxed, so the result is a Character, not a String.
			return 'S';
		}
		if(arg.toString().equals("Married")){
			return 'M';
		}
		return null;
	}
}
