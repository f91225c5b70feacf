package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;

//********************************************************************

/**
 * Calculate the taper ratio as a function of the root chord and the mean
 * aerodynamic chord.
 *
 *
 */
public class taperfn_Cr_Cbar extends AbstractParamMethod<Dimensionless> {

    public taperfn_Cr_Cbar(String CrLabel, String CbarLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = CrLabel;
        _inputLabels[1] = CbarLabel;
    }

    /**
     * Root chord and MAC are both read in meters, so mixed input units cancel correctly.
     */
    public Parameter<Dimensionless> calc(Parameter[] params) {
        double Cr = params[0].doubleValue(SI.METER);	// Root chord in meters
        double Cbar = params[1].doubleValue(SI.METER);	// Mean Aerodynamic Chord in meters

        // This solves the MAC relation for taper. Cbar = 2/3 Cr gives taper 0, and Cbar = Cr gives
        // 1; Cbar below 2/3 Cr yields NaN from sqrt.
        double taper = 0.25 * (3.0 * Cbar - 2.0 * Cr + Math.sqrt(3.0 * (Cbar + 2.0 * Cr) * (3.0 * Cbar - 2.0 * Cr))) / Cr;

        return Parameter.valueOf(taper, Dimensionless.UNIT);
    }

}  //end taperfn_Cr_Cbar
