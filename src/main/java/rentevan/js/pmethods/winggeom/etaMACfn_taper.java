package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;

/**
 * Compute the spanwise location of the MAC for a given wing geometry.
 *
 */
public class etaMACfn_taper extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the spanwise location of the MAC for a given wing geometry.
	 * @param taperLabel Label of the parameter representing the wing taper ratio.
	 */
	public etaMACfn_taper(String taperLabel) {

   	//	Input parameters required to compute the spanwise location of the MAC.
   	_inputLabels = new String[1];
   	_inputLabels[0] = taperLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Dimensionless> calc(Parameter inputs[])
	{
		double taper = inputs[0].getValue();
      // etaMAC = (1+2t)/(3(1+t)) is the MAC position as a fraction of the semispan. For example,
      // t=0.5 gives 2/4.5 = 0.444, and t=0 gives 1/3. Taper = -1 divides by zero.
      double etaMAC = (2*taper+1)/(taper+1)/3.;
		return Parameter.valueOf(etaMAC, Dimensionless.UNIT);
	}

}
