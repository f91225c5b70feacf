package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Area;

/**
 * Compute the area of a wing from the span and aspect ratio.
 *
 */
public class Sfn_b_AR extends AbstractParamMethod<Area>{

	/**
	 * Compute the area of a wing from the span and aspect ratio.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param ARLabel Label of the parameter representing the aspect ratio of the wing.
	 */
	public Sfn_b_AR(String bLabel, String ARLabel) {

   	//	Input parameters required to compute the area.
   	_inputLabels = new String[2];
   	_inputLabels[0] = bLabel;
   	_inputLabels[1] = ARLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Area> calc(Parameter inputs[])
	{
		Parameter b = inputs[0];
		Parameter AR = inputs[1];
      // S = b^2/AR, which gives the area in the span's unit squared. For example, b=10 m and AR=5
      // give 20 m^2. AR = 0 divides by zero.
      Parameter S = b.times(b).divide(AR);
		return S.asType(Area.class);
	}

}
