import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Calculate the z value of the inboard station of a wing (for example,
 * <b>zrle</b> = <b>ztle</b> - <b>b</b> * <b>sin(dihed)</b>)
 *
 */
public class zrlefn_dihed_b_ztle extends AbstractParamMethod<Length> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public zrlefn_dihed_b_ztle(String dihedName, String bName, String ztleName) {
		_inputLabels = new String[3];
		_inputLabels[0] = dihedName;
		_inputLabels[1] = bName;
		_inputLabels[2] = ztleName;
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
    	double dihed = inputList[0].doubleValue(SI.RADIAN);
    	double b = inputList[1].doubleValue(SI.METER);
    	double ztle = inputList[2].doubleValue(SI.METER);

        double zrle = ztle - b * Math.sin(dihed);

        // Return the calculated value as a Parameter in the same units as the b parameter.
        return Parameter.valueOf(zrle, SI.METER).to(inputList[1].getUnit());
	}

}
