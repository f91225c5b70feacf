import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Calculate the x value of the wing root leading edge (for example,
 * <b>xrle</b> = <b>xtle</b> - <b>b</b> * <b>tan</b>(<b>sweepLE</b>))
 *
 */
public class xrlefn_sweepLE_xtle_b extends AbstractParamMethod<Length> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public xrlefn_sweepLE_xtle_b(String sweepName, String xtleName, String bName) {
		_inputLabels = new String[3];
		_inputLabels[0] = sweepName;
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
	public Parameter<Length> calc(Parameter[] inputList) {
        
    	// Get the input parameter values, converting units as needed.
    	double sweep = inputList[0].doubleValue(SI.RADIAN);
    	double xtle = inputList[1].doubleValue(SI.METER);
    	double b = inputList[2].doubleValue(SI.METER);

        double xrle = xtle - b * Math.tan(sweep);

        // Return the calculated value as a Parameter in the same units as the xtle parameter.
        return Parameter.valueOf(xrle, SI.METER).to(inputList[1].getUnit());
	}

}
