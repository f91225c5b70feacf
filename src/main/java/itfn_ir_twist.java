import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;

/**
 * Calculate the total wing twist (for example, <b>it</b> = <b>irgng</b> - <b>twist</b>).
 * 
 */
public class itfn_ir_twist extends AbstractParamMethod<Angle> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public itfn_ir_twist(String irName, String twistName) {
		_inputLabels = new String[2];
		_inputLabels[0] = irName;
		_inputLabels[1] = twistName;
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

		Parameter<Angle> irgng = inputList[0];
		Parameter<Angle> twist = inputList[1];

		return irgng.minus(twist);
	}

}
