package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;

//********************************************************************

/**
 * Calculate the taper ratio as a function of the location of the mean
 * aerodynamic chord.
 *
 *
 */
public class taperfn_etaMAC extends AbstractParamMethod<Dimensionless> {

    public taperfn_etaMAC(String etaMACLabel) {
        _inputLabels = new String[1];
        _inputLabels[0] = etaMACLabel;
    }

    /**
     * eta is the MAC location as a fraction of the semispan.
     */
    public Parameter<Dimensionless> calc(Parameter[] params) {
        double eta = params[0].getValue();	// MAC location as a fraction of the semispan.

        // eta = 1/3 gives taper 0, and eta = 0.5 gives taper 1; eta = 2/3 divides by zero.
        double taper = (3.0 * eta - 1.0) / (2.0 - 3.0 * eta);

        return Parameter.valueOf(taper, Dimensionless.UNIT);
    }

}  //end taperfn_etaMAC
