/*
 * Converts "M" and "F" to "Male" and "Female" and back by exact text match. Null or unmatched
 * input gives null.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class GenderConverter extends Converter {

	@Override
	public Object convertForward(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("M")){
			return "Male";
		}
		if(arg.toString().equals("F")){
			return "Female";
		}
		return null;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("Male")){
			// Returned as an autoboxed Character.
			return 'M';
		}
		if(arg.toString().equals("Female")){
			return 'F';
		}
		return null;
	}

}
