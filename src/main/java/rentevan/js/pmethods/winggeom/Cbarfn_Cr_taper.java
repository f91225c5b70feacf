package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

/**
 * Compute the mean chord from the root chord and the wing taper ratio.
 *
 */
public class Cbarfn_Cr_taper extends AbstractParamMethod<Length>{

	/**
	 * Compute the mean chord from the root chord and the wing taper ratio.
	 * @param CrLabel Label of the parameter representing the root chord.
	 * @param taperLabel Label of the parameter representing the taper ratio.
	 */
	public Cbarfn_Cr_taper(String CrLabel, String taperLabel) {

   	//	Input parameters required to compute the mean chord.
   	_inputLabels = new String[2];
   	_inputLabels[0] = CrLabel;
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
		double Cr = inputs[0].doubleValue(SI.METER);
		double taper = inputs[1].getValue();
      // This is the mean chord of a linearly tapered wing. For example, Cr=3 m and taper 0.5 give
      // 2/3*3*1.75/1.5 = 2.333 m. Taper = -1 divides by zero.
      double cbar = 2./3.*Cr*(1+taper+taper*taper)/(1+taper);
		// The result is computed in meters and then returned in the root chord's own unit.
		return Parameter.valueOf(cbar, SI.METER).to(inputs[0].getUnit());
	}

}
