/*
 * Converts category codes to descriptions and back through a two-way map. The map is filled once,
 * at construction, from LoginInfo.getCategoryList(), so later changes to that list are not seen.
 * getModel offers the descriptions in a combo box.
 */
package converter;

import common.LoginInfo;

import entity.Category;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

	public class CategoryConverter extends BaseConverter {
	
	BidiMap map = new DualHashBidiMap();
	
	public CategoryConverter(){ 
		
		 if(LoginInfo.getCategoryList()!=null){
	   	       for(Category category : LoginInfo.getCategoryList()) {  
	   	    	   // If two categories share a description, the bidirectional map keeps only the
	   	    	   // later code for it, because each value can have only one key.
	   	    	   map.put(category.getCategoryCode(), category.getCategoryDesc());
	   	       }
	        }
	 		
	}
	
	public Object convertForward(Object arg) {
		// Blank input and unknown codes give "" rather than null.
		if(arg==null || arg.toString().trim().isEmpty()){return "";}
		Object result = map.get(arg.toString().charAt(0));
		if(result== null){return "";}
		return result.toString();
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		Object result = map.getKey(arg.toString());
		if(result== null){return null;}
		// The key's text is cut to its first character and returned as a Character.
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
