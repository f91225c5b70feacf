package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the taper ratio of the wing given the sweep angle of the leading
 * edge and the trailing edge.
 *
 *
 */
public class taperfn_swpLE_swpTE_AR extends AbstractParamMethod<Dimensionless> {

    public taperfn_swpLE_swpTE_AR(String sweepLELabel, String sweepTELabel, String ARLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = sweepLELabel;
        _inputLabels[1] = sweepTELabel;
        _inputLabels[2] = ARLabel;
    }

    /**
     * Parameters are leading-edge sweep, trailing-edge sweep, then aspect ratio.
     */
    public Parameter<Dimensionless> calc(Parameter[] params) {
        double sweepLE = (params[0].doubleValue(SI.RADIAN));	//Sweep of the leading edge in radians.
        double sweepTE = (params[1].doubleValue(SI.RADIAN));	//Sweep of the trailing edge in radians.
        double AR = params[2].getValue();			//Aspect ratio.

        // Matches sweepTEfn_sweepLE_AR_taper, where AR times the tangent difference equals
        // 4(1-taper)/(1+taper).
        double ARtan = AR * (Math.tan(sweepLE) - Math.tan(sweepTE));
        // A product of 4 gives taper 0, and zero gives 1; -4 divides by zero.
        double taper = (4.0 - ARtan) / (4.0 + ARtan);

        return Parameter.valueOf(taper, Dimensionless.UNIT);
    }

}  //end taperfn_swpLE_swpTE_AR
