package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the distance of the leading edge of the wing to the mean
 * aerodynamic chord of the wing as a function of the spanwise location of the
 * mean aerodynamic chord and the sweep of the leading edge.
 *
 *
 */
public class xMACfn_yMAC_sweepLE extends AbstractParamMethod<Length> {

    public xMACfn_yMAC_sweepLE(String yMACLabel, String sweepLELabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = yMACLabel;
        _inputLabels[1] = sweepLELabel;
    }

    /**
     * The inputs are read in meters and radians, so any input units work.
     */
    public Parameter<Length> calc(Parameter[] params) {
        double yMAC = (params[0].doubleValue(SI.METER));	//Spanwise distance to mean aerodynamic chord.
        double sweepLE = params[1].doubleValue(SI.RADIAN);	//Sweep of the leading edge.

        // A straight leading edge runs aft by tan(sweep) per unit of span; yMAC 2 with 45 degrees
        // gives 2.
        double xMAC = yMAC * Math.tan(sweepLE);

        // The result is returned in the unit of the yMAC input.
        return Parameter.valueOf(xMAC, SI.METER).to(params[0].getUnit());
    }

}  //end xMACfn_yMAC_sweepLE
