package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the sweep of the leading edge of a wing as a function of the
 * chordwise and spanwise distances to the mean aerodynamic chord.
 *
 *
 */
public class sweepLEfn_xMAC_yMAC extends AbstractParamMethod<Angle> {

    /**
     * Labels follow the calc order: chordwise distance, then spanwise distance.
     */
    public sweepLEfn_xMAC_yMAC(String xMACLabel, String yMACLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = xMACLabel;
        _inputLabels[1] = yMACLabel;
    }

    public Parameter<Angle> calc(Parameter[] params) {
        double xMAC = (params[0].doubleValue(SI.METER));	// Chordwise distance to MAC.
        double yMAC = params[1].doubleValue(SI.METER);		// Spanwise distance to MAC.

        // Both lengths are read in meters, so any length units work. A yMAC of zero gives plus or
        // minus 90 degrees.
        double sweepLE = Math.atan(xMAC / yMAC);

        // The result stays in radians, since no input angle supplies a unit.
        return Parameter.valueOf(sweepLE, SI.RADIAN);
    }

}  //end sweepLEfn_xMAC_yMAC
