package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

/**
 * Compute the aspect ratio of a wing from the leading edge sweep angle, trailing egde sweep angle,
 * and wing taper ratio.
 *
 */
public class ARfn_sweepLE_sweepTE_taper extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the aspect ratio of a wing from the leading edge sweep angle, trailing egde sweep angle,
	 * and wing taper ratio.
	 * @param sweepLELabel Label of the parameter representing the leading edge sweep angle.
	 * @param sweepTELabel Label of the parameter representing the trailing edge sweep angle.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public ARfn_sweepLE_sweepTE_taper(String sweepLELabel, String sweepTELabel, String taperLabel) {

   	//	Input parameters required to compute AR.
   	_inputLabels = new String[3];
   	_inputLabels[0] = sweepLELabel;
   	_inputLabels[1] = sweepTELabel;
   	_inputLabels[2] = taperLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Dimensionless> calc(Parameter inputs[])
	{
		// Both angles are converted to radians because Math.tan expects radians. Taper below is
		// used as a plain number.
		double sweepLE = inputs[0].doubleValue(SI.RADIAN);
		double sweepTE = inputs[1].doubleValue(SI.RADIAN);
		double taper = inputs[2].getValue();
      // Equal leading and trailing edge sweeps give a zero denominator, and taper = -1 divides by
      // zero. For example, taper 0.5 with a tangent difference of 0.5 gives 4*(0.5/1.5)/0.5 =
      // 2.67.
      double AR = 4*(1-taper)/(1+taper)/(Math.tan(sweepLE)-Math.tan(sweepTE));
		return Parameter.valueOf(AR, Dimensionless.UNIT);
	}

}
