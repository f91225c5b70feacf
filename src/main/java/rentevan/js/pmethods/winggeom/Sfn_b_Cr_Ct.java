package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Area;

/**
 * Compute the wing area from the root and tip chord and the span.
 *
 */
public class Sfn_b_Cr_Ct extends AbstractParamMethod<Area>{

	/**
	 * Compute the wing area from the root and tip chord and the span.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param CrLabel Label of the parameter representing the wing root chord.
	 * @param CtLabel Label of the parameter representing the wing tip chord.
	 */
	public Sfn_b_Cr_Ct(String bLabel, String CrLabel, String CtLabel) {

   	//	Input parameters required to compute the area.
   	_inputLabels = new String[3];
   	_inputLabels[0] = bLabel;
   	_inputLabels[1] = CrLabel;
   	_inputLabels[2] = CtLabel;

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
		Parameter Cr = inputs[1];
		Parameter Ct = inputs[2];
      // This is the trapezoid area S = (b/2)*(Cr+Ct). For example, b=10 m, Cr=3 m and Ct=1 m give
      // 5*4 = 20 m^2. Unit-aware arithmetic lets the span and chords use different length units.
      Parameter S = b.divide(2.0).times(Cr.plus(Ct));
		return S.asType(Area.class);
	}

}
