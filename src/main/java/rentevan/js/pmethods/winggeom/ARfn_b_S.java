package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;

/**
 * Compute the aspect ratio of a wing from the span and area.
 *
 */
public class ARfn_b_S extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the aspect ratio of a wing from the span and area.
	 * @param bLabel Label of the parameter representing the wing span.
	 * @param SLabel Label of the parameter representing the area of the wing.
	 */
	public ARfn_b_S(String bLabel, String SLabel) {

   	//	Input parameters required to compute AR.
   	_inputLabels = new String[2];
   	_inputLabels[0] = bLabel;
   	_inputLabels[1] = SLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs for the method.
    * @return	The set of parameter outputs from the method.
    */
	@Override
	public Parameter<Dimensionless> calc(Parameter inputs[])
	{
		Parameter b = inputs[0];
		Parameter S = inputs[1];
      // This computes AR = b^2/S with unit-aware arithmetic, so span and area may be in different
      // units before the cast to dimensionless. For example, b=10 m and S=20 m^2 give 5.
      return b.times(b).divide(S).asType(Dimensionless.class);
	}

}
