import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Calculate the total span of a wing at a specific station (for example,
 * <b>b</b> = <b>ytle</b> - <b>yrle</b>).
 * 
 */
public class bfn_yrle_ytle extends AbstractParamMethod {

	
	/**
	 * Public constructor.  The input labels give the names, in order, of the parameters
	 * in the input parameter list.
	 */
	public bfn_yrle_ytle(String yrleName, String ytleName) {
		_inputLabels = new String[2];
		_inputLabels[0] = yrleName;
		_inputLabels[1] = ytleName;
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
        
    	Parameter yrle = inputList[0];
    	Parameter ytle = inputList[1];

        return ytle.minus(yrle);
	}

}
