import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Calculate the z value of the outboard station of a wing (for example,
 * <b>ztle</b> = <b>b</b> * <b>sin</b>(<b>dihed</b>) + <b>zrle</b>).
 *
 */
public class ztlefn_dihed_b_zrle extends AbstractParamMethod<Length> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public ztlefn_dihed_b_zrle(String dihedName, String bName, String zrleName) {
		_inputLabels = new String[3];
		_inputLabels[0] = dihedName;
		_inputLabels[1] = bName;
		_inputLabels[2] = zrleName;
	}


	/**
	 * Calculate the value of the parameter using this parameter method.
	 *
	 * @param inputList The list of parameters required to compute the output value or vector.
	 * The Parameter array must be in the same order that was given in the "inputLabels"
	 * argument of the constructor.
	 */
	@Override
	public Parameter<Length> calc(Parameter[] inputList) {
        
    	// Get the input parameter values, converting units as needed.
    	double dihed = inputList[0].doubleValue(SI.RADIAN);
    	double b = inputList[1].doubleValue(SI.METER);
    	double zrle = inputList[2].doubleValue(SI.METER);

        double ztle = zrle + b * Math.sin(dihed);

        // Return the calculated value as a Parameter in the same units as the b parameter.
        return Parameter.valueOf(ztle, SI.METER).to(inputList[1].getUnit());
	}

}
