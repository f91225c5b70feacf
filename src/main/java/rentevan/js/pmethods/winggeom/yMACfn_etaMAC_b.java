package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Length;

//********************************************************************

/**
 * Calculate the distance along the span of the wing to the mean aerodynamic
 * chord of the wing as a function of the semispan location (as a fraction)
 * of the mean aerodynamic chord of the wing and the wing span.
 *
 *
 */
public class yMACfn_etaMAC_b extends AbstractParamMethod<Length> {

    public yMACfn_etaMAC_b(String etaMACLabel, String bLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = etaMACLabel;
        _inputLabels[1] = bLabel;
    }

    /**
     * eta is a fraction of the semispan, so the span is halved.
     */
    public Parameter<Length> calc(Parameter[] params) {
        Parameter<Dimensionless> eta = params[0];	// MAC location as a fraction of the semispan.
        Parameter<Length> b = params[1];	// Wing span.

        // With eta 0.4 and b 10, the result is 2; asType restores the Length type after times.
        return (eta.times(b)).divide(2.0).asType(Length.class);
    }

}  //end yMACfn_etaMAC_b
