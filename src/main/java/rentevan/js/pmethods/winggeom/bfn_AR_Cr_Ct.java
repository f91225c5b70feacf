package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the wing span from the root and tip chord and the wing aspect ratio.
 *
 */
public class bfn_AR_Cr_Ct extends AbstractParamMethod<Length>{

	/**
	 * Compute the wing span from the root and tip chord and the wing aspect ratio.
	 * @param ARLabel Label of the parameter representing the aspect ratio.
	 * @param CrLabel Label of the parameter representing the wing root chord.
	 * @param CtLabel Label of the parameter representing the wing tip chord.
	 */
	public bfn_AR_Cr_Ct(String ARLabel, String CrLabel, String CtLabel) {

   	//	Input parameters required to compute the span.
   	_inputLabels = new String[3];
   	_inputLabels[0] = ARLabel;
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
		Parameter AR = inputs[0];
		Parameter Cr = inputs[1];
		Parameter Ct = inputs[2];
      // This inverts AR = 2b/(Cr+Ct). For example, AR=5, Cr=3 m and Ct=1 m give 5*4/2 = 10 m.
      Parameter b = AR.times(Cr.plus(Ct)).divide(2.0);
		// The span is returned in the root chord's unit by conversion, rather than by casting with
		// asType as the other span methods do.
		return b.to(inputs[1].getUnit());
	}

}
