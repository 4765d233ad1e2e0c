/*
 * Converts one-character house type codes to type names and back through a two-way map, and builds
 * a combo box model of the names.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class HouseTypeConverter extends BaseConverter {
	
	BidiMap map = new DualHashBidiMap();
	
	public HouseTypeConverter(){
		map.put('R', "PEACE");
		map.put('U', "FAITH");
		map.put('P', "DEVOTION");
		map.put('S', "HOPE");
		map.put('E', "LOVE");
	}
	
	public Object convertForward(Object arg) {
		if(arg==null || arg.toString().trim().isEmpty()){return null;}
		// Only the first character is used, so 'P' gives "DEVOTION". Blank or unknown input gives
		// null.
		Object result = map.get(arg.toString().charAt(0));
		if(result== null){return null;}
		return result.toString();
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null)return null;
		// getKey finds the code for a name, so "HOPE" gives 'S'. A name not in the map gives null.
		Object result = map.getKey(arg.toString());
		if(result== null){return null;}
		return result.toString().charAt(0);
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
