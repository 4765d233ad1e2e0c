/*
 * Turns a downpayment rate into one of two labels by comparing its text, and turns those labels
 * back into float rates.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.jdesktop.beansbinding.Converter;

public class DownpaymentRateConverter extends Converter {
	
	BidiMap map = new DualHashBidiMap();
	
	public Object convertForward(Object arg) {
		if(arg==null){return null;}
		// Both 0.2 as a Double and 0.2f as a Float print as "0.2", so either one matches.
		if(arg.toString().equals("0.2")){
			return "20% Downpayment Rate";
		}
		// Zero prints as "0" for an integer type and as "0.0" for a floating type, so both forms
		// are checked. Other rates give null.
		if(arg.toString().equals("0") || arg.toString().equals("0.0")){
			return "0% Downpayment Rate";
		}
		
		return null;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("20% Downpayment Rate")){
			// The reverse direction yields Float values, for example 0.2f.
			return 0.2f;
		}
		if(arg.toString().equals("0% Downpayment Rate")){
			return 0.0f;
		}
		
		return null;
	}
	
	public ComboBoxModel getModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		Object[] arr = map.values().toArray();
		for(int x=0;x<arr.length;x++){
			model.addElement(arr[x].toString());
		}
		return model;
	}
	
}
