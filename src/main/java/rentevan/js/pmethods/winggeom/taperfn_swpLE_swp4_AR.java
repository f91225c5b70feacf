package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the taper ratio of the wing given the sweep angle of the leading
 * edge and the 1/4 chord line.
 *
 *
 */
public class taperfn_swpLE_swp4_AR extends AbstractParamMethod<Dimensionless> {

    public taperfn_swpLE_swp4_AR(String sweepLELabel, String sweep4Label, String ARLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweepLELabel;
        _inputLabels[1] = sweep4Label;
        _inputLabels[2] = ARLabel;
    }

    /**
     * Parameters are leading-edge sweep, quarter-chord sweep, then aspect ratio.
     */
    public Parameter<Dimensionless> calc(Parameter[] params) {
        double sweepLE = (params[0].doubleValue(SI.RADIAN));	//Sweep of the leading edge in radians.
        double sweep4 = (params[1].doubleValue(SI.RADIAN));	//Sweep of the 1/4 chord in radians.
        double AspectRatio = params[2].getValue();		//Aspect ratio.

        // Matches sweepLEfn_sweep4_AR_taper, where AR times the tangent difference equals
        // (1-taper)/(1+taper).
        double ARtan = AspectRatio * (Math.tan(sweepLE) - Math.tan(sweep4));
        // A zero difference gives taper 1, and a product of 1 gives taper 0; a product of -1
        // divides by zero.
        double taper = (1.0 - ARtan) / (1.0 + ARtan);

        return Parameter.valueOf(taper, Dimensionless.UNIT);
    }

}  //end taperfn_swpLE_swp4_AR
