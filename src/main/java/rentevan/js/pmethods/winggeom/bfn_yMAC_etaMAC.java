package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

/**
 * Compute the wing span from the location of the MAC, y_MAC and the spanwise location of
 * the MAC, eta_mac.
 *
 */
public class bfn_yMAC_etaMAC extends AbstractParamMethod<Length>{

	/**
	 * Compute the wing span from the location of the MAC, y_MAC and the spanwise location of
	 * the MAC, eta_mac.
	 * @param yMACLabel Label of the parameter representing the position of the MAC.
	 * @param etaMACLabel Label of the parameter representing the spanwise location of the MAC.
	 */
	public bfn_yMAC_etaMAC(String yMACLabel, String etaMACLabel) {

   	//	Input parameters required to compute the span.
   	_inputLabels = new String[2];
   	_inputLabels[0] = yMACLabel;
   	_inputLabels[1] = etaMACLabel;

	}

   /**
    * Compute the outputs.
    * @param	inputs	The set of parameter inputs.
    * @return	The set of parameter outputs.
    */
	@Override
	public Parameter<Length> calc(Parameter inputs[])
	{
		Parameter yMAC = inputs[0];
		Parameter etaMAC = inputs[1];
      // This inverts etaMAC = 2*yMAC/b. For example, yMAC=2.222 m and etaMAC=0.444 give 10 m. An
      // etaMAC of zero divides by zero.
      Parameter b = yMAC.times(2.0).divide(etaMAC);
		return b.asType(Length.class);
	}

}
