package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the sweep of the trailing edge as a function of the sweep at the
 * leading edge, AR, and taper ratio, using twice the given aspect ratio.
 *
 *
 */
public class sweepTEvfn_sweepLE_AR_taper extends AbstractParamMethod<Angle> {

    /**
     * Labels follow the calc order: leading-edge sweep, aspect ratio, taper ratio.
     */
    public sweepTEvfn_sweepLE_AR_taper(String sweepLELabel, String ARLabel, String taperLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweepLELabel;
        _inputLabels[1] = ARLabel;
        _inputLabels[2] = taperLabel;
    }

    public Parameter<Angle> calc(Parameter[] params) {
        double sweepLE = (params[0].doubleValue(SI.RADIAN));	//Sweep of the leading edge in radians.
        double AR = params[1].getValue();			// Aspect ratio.
        double taper = params[2].getValue(); 		// Taper ratio.

        // Halved term, 2/AR; taper 0 with AR 4 subtracts 0.5 from tan.
        double sweepTE = Math.atan(Math.tan(sweepLE) - 4.0 / AR / 2.0 * (1.0 - taper) / (1.0 + taper));

        // The result takes the unit of the input leading-edge sweep.
        return Parameter.valueOf(sweepTE, SI.RADIAN).to(params[0].getUnit());
    }

}  //end sweepTEvfn_sweepLE_AR_taper
