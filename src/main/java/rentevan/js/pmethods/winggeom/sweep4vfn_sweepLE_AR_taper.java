package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

/**
 * Compute the 1/4-chord sweep angle of a V-tail from the leading edge sweep angle, aspect ratio,
 * and taper ratio.
 *
 */
public class sweep4vfn_sweepLE_AR_taper extends AbstractParamMethod<Angle>{

	/**
	 * Compute the 1/4-chord sweep angle of a V-tail from the leading edge sweep angle, aspect ratio,
	 * and taper ratio.
	 * @param sweepLELabel Label of the parameter representing the leading edge sweep angle.
	 * @param ARLabel Label of the parameter representing the aspect ratio.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public sweep4vfn_sweepLE_AR_taper(String sweepLELabel, String ARLabel, String taperLabel) {

   	//	Input parameters required to compute the sweep.
   	_inputLabels = new String[3];
   	_inputLabels[0] = sweepLELabel;
   	_inputLabels[1] = ARLabel;
   	_inputLabels[2] = taperLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Angle> calc(Parameter inputs[])
	{
		// The angle is converted to radians because Math.tan expects radians. AR and taper are
		// used as plain numbers.
		double sweepLE = inputs[0].doubleValue(SI.RADIAN);
		double AR = inputs[1].getValue();
		double taper = inputs[2].getValue();
      // The correction term is half the one used in sweep4fn_sweepLE_AR_taper. For example,
      // sweepLE=0, AR=5 and t=0.5 give atan(-0.0333), about -1.9 degrees. AR = 0 drives the result
      // to -90 degrees.
      double sweep4v = Math.atan( Math.tan(sweepLE) - (1-taper)/(1+taper)/AR/2.);
		// The result is returned in the unit of the leading edge sweep that was entered.
		return Parameter.valueOf(sweep4v, SI.RADIAN).to(inputs[0].getUnit());
	}

}
