package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the root chord of a wing from the area, span, and tip chord.
 *
 */
public class Crfn_S_b_Ct extends AbstractParamMethod<Length>{

	/**
	 * Compute the root chord of a wing from the area, span, and tip chord.
	 * @param SLabel Label of the parameter representing the wing area.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param CtLabel Label of the parameter representing the wing tip chord.
	 */
	public Crfn_S_b_Ct(String SLabel, String bLabel, String CtLabel) {

   	//	Input parameters required to compute the root chord.
   	_inputLabels = new String[3];
   	_inputLabels[0] = SLabel;
   	_inputLabels[1] = bLabel;
   	_inputLabels[2] = CtLabel;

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
		Parameter Ct = inputs[2];
      // From S = b*(Cr+Ct)/2 it follows that Cr = 2S/b - Ct. For example, S=20 m^2, b=10 m and
      // Ct=1 m give 4 - 1 = 3 m. A tip chord above 2S/b produces a negative result, which is
      // returned as is.
      Parameter Cr = (S.times(2.0).divide(b).minus(Ct));
		return Cr.asType(Length.class);
	}

}
