package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the tip chord of a wing from the wing taper ratio and the root chord.
 *
 */
public class Ctfn_taper_Cr extends AbstractParamMethod<Length>{

	/**
	 * Compute the tip chord of a wing from the wing taper ratio and the root chord.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 * @param CrLabel Label of the parameter representing root chord.
	 */
	public Ctfn_taper_Cr(String taperLabel, String CrLabel) {

   	//	Input parameters required to compute the tip chord.
   	_inputLabels = new String[2];
   	_inputLabels[0] = taperLabel;
   	_inputLabels[1] = CrLabel;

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
		Parameter Cr = inputs[1];
      // Ct = taper*Cr. For example, Cr=3 m and taper 0.5 give 1.5 m. The length unit comes from
      // Cr, because taper is dimensionless.
      Parameter Ct = Cr.times(taper);
		return Ct.asType(Length.class);
	}

}
