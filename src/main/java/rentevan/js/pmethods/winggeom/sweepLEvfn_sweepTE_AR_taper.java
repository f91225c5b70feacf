package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the sweep of the leading edge as a function of the sweep at the
 * trailing edge, AR, and taper ratio, using twice the given aspect ratio.
 *
 *
 */
public class sweepLEvfn_sweepTE_AR_taper extends AbstractParamMethod<Angle> {

    /**
     * Labels follow the calc order: trailing-edge sweep, aspect ratio, taper ratio.
     */
    public sweepLEvfn_sweepTE_AR_taper(String sweepTELabel, String ARLabel, String taperLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweepTELabel;
        _inputLabels[1] = ARLabel;
        _inputLabels[2] = taperLabel;
    }

    public Parameter<Angle> calc(Parameter[] params) {
        double sweepTE = (params[0].doubleValue(SI.RADIAN));	// Sweep of the trailing edge in radians.
        double AR = params[1].getValue();				// Aspect ratio.
        double taper = params[2].getValue(); 			// Taper ratio.

        // 4/AR/2 equals 2/AR, so taper 0 with AR 4 adds 0.5 to tan, half the undoubled value.
        double sweepLE = Math.atan(Math.tan(sweepTE) + 4.0 / AR / 2.0 * (1.0 - taper) / (1.0 + taper));

        // The result takes the unit of the input trailing-edge sweep.
        return Parameter.valueOf(sweepLE, SI.RADIAN).to(params[0].getUnit());
    }

}  //end sweepLEvfn_sweepTE_AR_taper
