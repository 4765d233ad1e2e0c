/*
 * Converts payment type codes to labels and back with explicit string comparisons. A separate
 * bidirectional map of the same pairs supplies the combo box model.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.jdesktop.beansbinding.Converter;

public class PaymentTypeConverter extends Converter {
	
	/**
	 * An instance initializer fills this map with String keys. The conversion methods do not read
	 * it, so only getModel uses it.
	 */
	BidiMap map = new DualHashBidiMap();
	{
		map.put("M", "Cash");
		map.put("C", "Check");
		map.put("O", "Online Transfer");
	}
	
	public Object convertForward(Object arg) {
		// The comparison uses toString, so both 'M' and "M" give "Cash". Unmatched input gives
		// null.
		if(arg==null){return null;}
		if(arg.toString().equals("M")){
			return "Cash";
		}
		if(arg.toString().equals("C")){
			return "Check";
		}
		if(arg.toString().equals("O")){
			return "Online Transfer";
		}
		return null;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("Cash")){
			// The reverse direction returns Character codes, while the map's keys are Strings.
			return 'M';
		}
		if(arg.toString().equals("Check")){
			return 'C';
		}
		if(arg.toString().equals("Online Transfer")){
			return 'O';
		}
		return null;
	}
	
	public ComboBoxModel getModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		// The labels appear in hash-map order rather than Cash, Check, Online Transfer.
		Object[] arr = map.values().toArray();
		for(int x=0;x<arr.length;x++){
			model.addElement(arr[x].toString());
		}
		return model;
	}
	
}
