package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the root chord of a wing from the area, span, and taper ratio.
 *
 */
public class Crfn_S_b_taper extends AbstractParamMethod<Length>{

	/**
	 * Compute the root chord of a wing from the area, span, and taper ratio.
	 * @param SLabel Label of the parameter representing the wing area.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public Crfn_S_b_taper(String SLabel, String bLabel, String taperLabel) {

   	//	Input parameters required to compute the root chord.
   	_inputLabels = new String[3];
   	_inputLabels[0] = SLabel;
   	_inputLabels[1] = bLabel;
   	_inputLabels[2] = taperLabel;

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
		Parameter b = inputs[1];
		Parameter taper = inputs[2];
      // With Ct = taper*Cr, the area is S = b*Cr*(1+taper)/2. For example, S=20 m^2, b=10 m and
      // taper 0.5 give 4/1.5 = 2.667 m. Taper is added to ONE, so it must be dimensionless. Taper
      // = -1 divides by zero.
      Parameter Cr = (S.times(2.0).divide(b).divide(taper.plus(Parameter.ONE)));
		return Cr.asType(Length.class);
	}

}
