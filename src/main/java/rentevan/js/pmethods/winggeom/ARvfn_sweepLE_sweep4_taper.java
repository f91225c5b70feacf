package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;

/**
 * Compute the aspect ratio of a wing from the leading edge sweep angle, 4-chord line sweep angle,
 * and wing taper ratio.
 *
 */
public class ARvfn_sweepLE_sweep4_taper extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the aspect ratio of a wing from the leading edge sweep angle, 4-chord line sweep angle,
	 * and wing taper ratio.
	 * @param sweepLELabel Label of the parameter representing the leading edge sweep angle.
	 * @param sweep4Label Label of the parameter representing the quarter chord sweep angle.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public ARvfn_sweepLE_sweep4_taper(String sweepLELabel, String sweep4Label, String taperLabel) {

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
		Parameter sweepLE = inputs[0];
		Parameter sweep4 = inputs[1];
		// Only taper is reduced to a plain double. The sweep angles stay as Parameters, so their
		// units are handled by Parameter.tan and need no conversion here.
		double taper = inputs[2].getValue();
      // This carries an extra factor of 1/2. For example, taper 0.5 with a tangent difference of
      // 0.1 gives (0.5/1.5)/2/0.1 = 1.67. Equal sweep angles divide by zero.
      Parameter AR = Parameter.ONE.times((1-taper)/(1+taper)/2).divide(Parameter.tan(sweepLE).minus(Parameter.tan(sweep4)));
		return AR.asType(Dimensionless.class);
	}

}
