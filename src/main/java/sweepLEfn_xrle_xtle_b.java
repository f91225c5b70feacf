import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

/**
 * Class calculates the leading edge sweep angle for this wing based on the span (b)
 * and the x-values of the inboard and outboard stations.
 * 
 */
public class sweepLEfn_xrle_xtle_b extends AbstractParamMethod<Angle> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public sweepLEfn_xrle_xtle_b(String xrleName, String xtleName, String bName) {
		_inputLabels = new String[3];
		_inputLabels[0] = xrleName;
		_inputLabels[1] = xtleName;
		_inputLabels[2] = bName;
	}


	/**
	 * Calculate the value of the parameter using this parameter method.
	 *
	 * @param inputList The list of parameters required to compute the output value
	 *			or vector.  The Parameter array must be in the same order that was
	 * 			given in the "inputLabels" argument of the constructor.
	 */
	@Override
	public Parameter<Angle> calc(Parameter[] inputList) {
        
    	// Get the input parameter values, converting units as needed.
    	double xrle = inputList[0].doubleValue(SI.METER);
    	double xtle = inputList[1].doubleValue(SI.METER);
    	double b = inputList[2].doubleValue(SI.METER);

        double sweep = (xtle - xrle);

        sweep = Math.atan(sweep / b);

        // Return the calculated value as a Parameter.
        return Parameter.valueOf(sweep, SI.RADIAN);
	}

}
