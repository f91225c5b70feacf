package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the sweep of the leading edge as a function of the sweep at the
 * quarter chord, AR, and taper ratio, using twice the given aspect ratio.
 *
 *
 */
public class sweepLEvfn_sweep4_AR_taper extends AbstractParamMethod<Angle> {

    /**
     * Labels follow the calc order: quarter-chord sweep, aspect ratio, taper ratio.
     */
    public sweepLEvfn_sweep4_AR_taper(String sweep4Label, String ARLabel, String taperLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweep4Label;
        _inputLabels[1] = ARLabel;
        _inputLabels[2] = taperLabel;
    }

    public Parameter<Angle> calc(Parameter[] params) {
        double sweep4 = (params[0].doubleValue(SI.RADIAN));		// Sweep of the 1/4 chord in radians.
        double AR = params[1].getValue();			// Aspect ratio.
        double taper = params[2].getValue(); 			// Taper ratio.

        // The extra division by 2 halves the term, as if the aspect ratio were doubled; taper 0
        // with AR 4 adds 0.125 to tan.
        double sweepLE = Math.atan(Math.tan(sweep4) + (1.0 - taper) / (1.0 + taper) / AR / 2.0);

        // The result takes the unit of the input sweep angle.
        return Parameter.valueOf(sweepLE, SI.RADIAN).to(params[0].getUnit());
    }

}  //end sweepLEvfn_sweep4_AR_taper
