package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

/**
 * Compute the aspect ratio of a wing from the leading edge sweep angle, 4-chord line sweep angle,
 * and wing taper ratio.
 *
 */
public class ARfn_sweepLE_sweep4_taper extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the aspect ratio of a wing from the leading edge sweep angle, 4-chord line sweep angle,
	 * and wing taper ratio.
	 * @param sweepLELabel Label of the parameter representing the leading edge sweep angle.
	 * @param sweep4Label Label of the parameter representing the quarter chord sweep angle.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public ARfn_sweepLE_sweep4_taper(String sweepLELabel, String sweep4Label, String taperLabel) {

   	//	Input parameters required to compute AR.
   	_inputLabels = new String[3];
   	_inputLabels[0] = sweepLELabel;
   	_inputLabels[1] = sweep4Label;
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
		// Both sweep angles are converted to radians because Math.tan expects radians.
		double sweepLE = inputs[0].doubleValue(SI.RADIAN);
		double sweep4 = inputs[1].doubleValue(SI.RADIAN);
		// Taper is read with getValue rather than converted, so it is taken as a plain
		// dimensionless number.
		double taper = inputs[2].getValue();
      // Equal sweep angles make the tangent difference zero, and so does taper = -1; either gives
      // an infinite or NaN result. For example, taper 0.5 with a tangent difference of 0.1 gives
      // (0.5/1.5)/0.1 = 3.33.
      double AR = (1-taper)/(1+taper)/(Math.tan(sweepLE)-Math.tan(sweep4));
		return Parameter.valueOf(AR, Dimensionless.UNIT);
	}

}
