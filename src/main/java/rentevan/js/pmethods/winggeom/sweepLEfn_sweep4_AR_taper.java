package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the sweep of the leading edge of a wing as a function of the
 * sweep at the quarter chord, AR, and taper ratio.
 *
 *
 */
public class sweepLEfn_sweep4_AR_taper extends AbstractParamMethod<Angle> {

    /**
     * The three labels are stored in the same order calc reads params: quarter-chord sweep, aspect
     * ratio, taper ratio.
     */
    public sweepLEfn_sweep4_AR_taper(String sweep4Label, String ARLabel, String taperLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweep4Label;
        _inputLabels[1] = ARLabel;
        _inputLabels[2] = taperLabel;
    }

    public Parameter<Angle> calc(Parameter[] params) {
        double sweep4 = (params[0].doubleValue(SI.RADIAN));		// Sweep of the 1/4 chord in radians.
        double AR = params[1].getValue();			// Aspect ratio.
        double taper = params[2].getValue(); 			// Taper ratio.

        // A taper of 1 leaves the quarter-chord sweep unchanged; with taper 0 and AR 4, tan grows
        // by 0.25. AR of zero divides by zero.
        double sweepLE = Math.atan(Math.tan(sweep4) + (1.0 - taper) / (1.0 + taper) / AR);

        // The result is converted back to the unit of the input sweep angle.
        return Parameter.valueOf(sweepLE, SI.RADIAN).to(params[0].getUnit());
    }

}  //end sweepLEfn_sweep4_AR_taper
