import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

/**
 * Class calculates the dihedral angle for this wing based on the
 * span (b) and the z-values of the inboard and outboard stations.
 *
 */
public class dihedfn_b_zrle_ztle extends AbstractParamMethod<Angle> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public dihedfn_b_zrle_ztle(String bName, String zrleName, String ztleName) {
		_inputLabels = new String[3];
		_inputLabels[0] = bName;
		_inputLabels[1] = zrleName;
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
	public Parameter<Angle> calc(Parameter[] inputList) {

		// Get the input parameter values, converting units as needed.
		double b = inputList[0].doubleValue(SI.METER);
		double zrle = inputList[1].doubleValue(SI.METER);
		double ztle = inputList[2].doubleValue(SI.METER);

		// Calculate the value of the output parameter.
		double dihed = (ztle - zrle);
		dihed = Math.atan(dihed / b);

		// Return the calculated value as a Parameter.
		return Parameter.valueOf(dihed, SI.RADIAN);
	}

}
