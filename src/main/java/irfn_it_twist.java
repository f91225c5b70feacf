import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;

/**
 * Calculate the rigging angle of a wing (for example, <b>irgng</b> = <b>it</b> + <b>twist</b>).
 *
 */
public class irfn_it_twist extends AbstractParamMethod<Angle> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public irfn_it_twist(String incName, String twistName) {
		_inputLabels = new String[2];
		_inputLabels[0] = incName;
		_inputLabels[1] = twistName;
	}


	/**
	 * Calculate the value of the parameter using this parameter method.
	 *
	 * @param inputList The list of parameters required to compute the output value or vector.
	 * The Parameter array must be in the same order that was given in the "inputLabels"
	 * argument of the constructor.
	 */
	@Override
	public Parameter<Angle> calc(Parameter[] inputList) {

		Parameter<Angle> inc = inputList[0];
		Parameter<Angle> twist = inputList[1];

		return inc.plus(twist);
	}

}
