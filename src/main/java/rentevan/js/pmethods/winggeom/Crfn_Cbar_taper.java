package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Compute the root chord of a wing from the mean chord and the wing taper ratio.
 *
 */
public class Crfn_Cbar_taper extends AbstractParamMethod<Length>{

	/**
	 * Compute the root chord of a wing from the mean chord and the wing taper ratio.
	 * @param CbarLabel Label of the parameter representing the mean chord.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public Crfn_Cbar_taper(String CbarLabel, String taperLabel) {

   	//	Input parameters required to compute the root chord.
   	_inputLabels = new String[2];
   	_inputLabels[0] = CbarLabel;
   	_inputLabels[1] = taperLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Length> calc(Parameter inputs[])
	{
		double cbar = inputs[0].doubleValue(SI.METER);
		double taper = inputs[1].getValue();
      // This is the inverse of the mean chord formula in Cbarfn_Cr_taper. For example, cbar=2.333
      // m and taper 0.5 give 1.5*2.333*1.5/1.75 = 3.0 m. The denominator 1+t+t^2 is at least 0.75,
      // so it is never zero.
      double Cr = 3./2.*cbar*(1+taper)/(1+taper+taper*taper);
		// The result is computed in meters and then returned in the mean chord's unit.
		return Parameter.valueOf(Cr, SI.METER).to(inputs[0].getUnit());
	}

}
