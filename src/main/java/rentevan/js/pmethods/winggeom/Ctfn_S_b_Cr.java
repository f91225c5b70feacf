package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the tip chord of a wing from the area, span, and root chord.
 *
 */
public class Ctfn_S_b_Cr extends AbstractParamMethod<Length>{

	/**
	 * Compute the tip chord of a wing from the area, span, and root chord.
	 * @param SLabel Label of the parameter representing the wing area.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param CrLabel Label of the parameter representing the wing root chord.
	 */
	public Ctfn_S_b_Cr(String SLabel, String bLabel, String CrLabel) {

   	//	Input parameters required to compute the tip chord.
   	_inputLabels = new String[3];
   	_inputLabels[0] = SLabel;
   	_inputLabels[1] = bLabel;
   	_inputLabels[2] = CrLabel;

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
		Parameter Cr = inputs[2];
      // From S = b*(Cr+Ct)/2 it follows that Ct = 2S/b - Cr. For example, S=20 m^2, b=10 m and
      // Cr=3 m give 4 - 3 = 1 m. A root chord above 2S/b gives a negative tip chord.
      Parameter Ct = S.times(2.0).divide(b).minus(Cr);
		return Ct.asType(Length.class);
	}

}
