import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Calculate the y value of the inboard station of a wing (for example,
 * <b>yrle</b> = <b>ytle</b> - <b>b</b> * <b>cos(dihed)</b>)
 *
 */
public class yrlefn_b_dihed_ytle extends AbstractParamMethod<Length> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public yrlefn_b_dihed_ytle(String bName, String dihedName, String ytleName) {
		_inputLabels = new String[3];
		_inputLabels[0] = bName;
		_inputLabels[1] = dihedName;
		_inputLabels[2] = ytleName;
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
    	double B = inputList[0].doubleValue(SI.METER);
    	double dihed = inputList[1].doubleValue(SI.RADIAN);
    	double ytle = inputList[2].doubleValue(SI.METER);

        double yrle = ytle - B * Math.cos(dihed);

        // Return the calculated value as a Parameter in
        // the units of the b input parameter.
        return Parameter.valueOf(yrle, SI.METER).to(inputList[0].getUnit());
	}

}
