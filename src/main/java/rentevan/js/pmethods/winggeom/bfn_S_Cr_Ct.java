package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the wing span from the wing area and the root and tip chord.
 *
 */
public class bfn_S_Cr_Ct extends AbstractParamMethod<Length>{

	/**
	 * Compute the wing span from the wing area and the root and tip chord.
	 * @param SLabel Label of the parameter representing the wing area.
	 * @param CrLabel Label of the parameter representing the wing root chord.
	 * @param CtLabel Label of the parameter representing the wing tip chord.
	 */
	public bfn_S_Cr_Ct(String SLabel, String CrLabel, String CtLabel) {

   	//	Input parameters required to compute the span.
   	_inputLabels = new String[3];
   	_inputLabels[0] = SLabel;
   	_inputLabels[1] = CrLabel;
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
		Parameter Cr = inputs[1];
		Parameter Ct = inputs[2];
      // This inverts S = b*(Cr+Ct)/2 to get b = 2S/(Cr+Ct). For example, S=20 m^2, Cr=3 m and Ct=1
      // m give 40/4 = 10 m. A chord sum of zero divides by zero.
      Parameter b = S.times(2.0).divide(Cr.plus(Ct));
		return b.asType(Length.class);
	}

}
