package converter;

import org.jdesktop.beansbinding.Converter;

public class CommissionTypeConverter extends Converter {
	
	public Object convertForward(Object arg) {
		// The comparison uses toString, so 'A' and "A" both match. Lower-case or other values give
		// null.
		if(arg==null){return null;}
		if(arg.toString().equals("A")){
			return "Advance";
		}
		if(arg.toString().equals("F")){
			return "Final";
		}
		if(arg.toString().equals("I")){
			return "Incentive";
		}
		if(arg.toString().equals("R")){
			return "Referral";
		}
		return null;
	}

	@Override
	public Object convertReverse(Object arg) {
		if(arg==null){return null;}
		if(arg.toString().equals("Advance")){
			return 'A';
		}
		if(arg.toString().equals("Final")){
			return 'F';
		}
		if(arg.toString().equals("Incentive")){
			return 'I';
		}
		if(arg.toString().equals("Referral")){
			return 'R';
		}
		return null;
	}
}
