import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;

/**
 * Calculate the wing twist (for example, <b>twist</b> = <b>irgng</b> - <b>it</b>).
 *
 */
public class twistfn_ir_it extends AbstractParamMethod<Angle> {


	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public twistfn_ir_it(String irName, String itName) {
		_inputLabels = new String[2];
		_inputLabels[0] = irName;
		_inputLabels[1] = itName;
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
    	Parameter<Angle> it = inputList[1];

		return irgng.minus(it);
	}

}
