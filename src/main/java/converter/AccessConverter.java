/*
 * Translates one-character access codes to display labels and back for Beans Binding. It keeps a
 * two-way map from Character codes to label strings and also builds a combo box model from the
 * labels.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.jdesktop.beansbinding.Converter;

public class AccessConverter extends Converter {
	
	BidiMap map = new DualHashBidiMap();
	
	public AccessConverter(){
		map.put('-', "All");
		map.put('A', "Add");
		map.put('D', "Delete");
		map.put('E', "Edit");
		map.put('P', "Print");
		map.put('S', "Save");
	}
	
	/**
	 * Only the first character of the argument's text is looked up, so both 'E' and "E" give
	 * "Edit". Null or blank input gives null.
	 */
	public Object convertForward(Object arg) {
		if(arg==null || arg.toString().trim().isEmpty()){return null;}
		return map.get(arg.toString().charAt(0)).toString();
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null)return null;
		// getKey finds the code for a label, so "Delete" gives 'D', returned as a Character.
		return map.getKey(arg.toString()).toString().charAt(0);
	}
	public ComboBoxModel getModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		// values() follows the hash map's order, not the order of the put calls.
		Object[] arr = map.values().toArray();
		for(int x=0;x<arr.length;x++){
			model.addElement(arr[x].toString());
		}
		return model;
	}
	
}
