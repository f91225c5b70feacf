package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the root chord of a wing from the tip chord and the wing taper ratio.
 *
 */
public class Crfn_taper_Ct extends AbstractParamMethod<Length>{

	/**
	 * Compute the root chord of a wing from the tip chord and the wing taper ratio.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 * @param CtLabel Label of the parameter representing the tip chord.
	 */
	public Crfn_taper_Ct(String taperLabel, String CtLabel) {

   	//	Input parameters required to compute the root chord.
   	_inputLabels = new String[2];
   	_inputLabels[0] = taperLabel;
   	_inputLabels[1] = CtLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Length> calc(Parameter inputs[])
	{
		Parameter taper = inputs[0];
		Parameter Ct = inputs[1];
      // Taper is Ct/Cr, so Cr = Ct/taper. For example, Ct=1 m and taper 0.5 give 2 m. A taper of
      // zero, meaning a pointed tip, divides by zero, so the root chord cannot be recovered that
      // way.
      Parameter Cr = Ct.divide(taper);
		return Cr;
	}

}
