package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the wing span from the area and the wing aspect ratio.
 *
 */
public class bfn_S_AR extends AbstractParamMethod<Length>{

	/**
	 * Compute the wing span from the area and the wing aspect ratio.
	 * @param SLabel Label of the parameter representing the wing area.
	 * @param ARLabel Label of the parameter representing the aspect ratio.
	 */
	public bfn_S_AR(String SLabel, String ARLabel) {

   	//	Input parameters required to compute the span.
   	_inputLabels = new String[2];
   	_inputLabels[0] = SLabel;
   	_inputLabels[1] = ARLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Length> calc(Parameter inputs[])
	{
		Parameter S = inputs[0];
		Parameter AR = inputs[1];
      // From AR = b^2/S it follows that b = sqrt(S*AR). For example, S=20 m^2 and AR=5 give
      // sqrt(100) = 10 m. The square root of an area unit is what lets the result cast to Length.
      Parameter b = S.times(AR).sqrt();
		return b.asType(Length.class);
	}

}
