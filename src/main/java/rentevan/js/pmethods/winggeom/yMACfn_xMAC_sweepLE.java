package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Length;

//********************************************************************

/**
 * Calculate the distance along the span of the wing to the mean aerodynamic
 * chord of the wing as a function of the distance of the leading edge of the
 * wing to the mean aerodynamic chord of the wing and the sweep of the leading
 * edge of the wing.
 *
 *
 */
public class yMACfn_xMAC_sweepLE extends AbstractParamMethod<Length> {

    public yMACfn_xMAC_sweepLE(String xMACLabel, String sweepLELabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = xMACLabel;
        _inputLabels[1] = sweepLELabel;
    }

    /**
     * This is the inverse of xMACfn_yMAC_sweepLE.
     */
    public Parameter<Length> calc(Parameter[] params) {
        Parameter<Length> xMAC = params[0];	//Distance to mean aerodynamic chord.
        Parameter<Angle> sweepLE = params[1];	//Sweep of the leading edge.

        // A zero sweep makes tan zero, so the division is unbounded; asType restores Length after
        // dividing by the dimensionless tan.
        return xMAC.divide(Parameter.tan(sweepLE)).asType(Length.class);
    }

}  //end yMACfn_xMAC_sweepLE
