package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

/**
 * Compute the aspect ratio of a wing from the span, root chord, and tip chord.
 *
 */
public class ARfn_b_Cr_Ct extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the aspect ratio of a wing from the span, root chord, and tip chord.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param CrLabel Label of the parameter representing the wing root chord.
	 * @param CtLabel Label of the parameter representing the wing tip chord.
	 */
	public ARfn_b_Cr_Ct(String bLabel, String CrLabel, String CtLabel) {

   	//	Input parameters required to compute AR.
   	_inputLabels = new String[3];
   	// calc reads its inputs in this same order: span, root chord, tip chord.
   	_inputLabels[0] = bLabel;
   	_inputLabels[1] = CrLabel;
   	_inputLabels[2] = CtLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs for the method.
    * @return	The set of parameter outputs from the method.
    */
	@Override
	public Parameter<Dimensionless> calc(Parameter inputs[])
	{
		// All three lengths are converted to meters so that inputs entered in different length
		// units cancel correctly in the ratio.
		double b = inputs[0].doubleValue(SI.METER);
		double Cr = inputs[1].doubleValue(SI.METER);
		double Ct = inputs[2].doubleValue(SI.METER);
      // A trapezoidal wing has S = b*(Cr+Ct)/2, so AR = b^2/S = 2b/(Cr+Ct). For example, b=10 m,
      // Cr=3 m and Ct=1 m give 20/4 = 5. A chord sum of zero divides by zero.
      return Parameter.valueOf(2*b/(Cr+Ct),  Dimensionless.UNIT);
	}

}
