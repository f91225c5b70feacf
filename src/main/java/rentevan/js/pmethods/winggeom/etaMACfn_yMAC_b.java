package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;

/**
 * Compute the spanwise location of the MAC for a given wing geometry.
 *
 */
public class etaMACfn_yMAC_b extends AbstractParamMethod<Dimensionless>{

	/**
	 * Compute the spanwise location of the MAC from the spanwise location and the wing span.
	 * @param yMACLabel Label of the parameter representing the MAC location.
	 * @param bLabel Label of the parameter representing the wing span.
	 */
	public etaMACfn_yMAC_b(String yMACLabel, String bLabel) {

   	//	Input parameters required to compute the spanwise location of the MAC.
   	_inputLabels = new String[2];
   	_inputLabels[0] = yMACLabel;
   	_inputLabels[1] = bLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Dimensionless> calc(Parameter inputs[])
	{
		Parameter yMAC = inputs[0];
		Parameter b = inputs[1];
      // This is yMAC divided by the semispan b/2. For example, yMAC=2.222 m and b=10 m give 0.444.
      // The two lengths must cancel for the Dimensionless cast.
      Parameter etaMAC = yMAC.times(2.0).divide(b);
		return etaMAC.asType(Dimensionless.class);
	}

}
