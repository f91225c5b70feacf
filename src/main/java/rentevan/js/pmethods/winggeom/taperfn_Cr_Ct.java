package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Length;

//********************************************************************

/**
 * Calculate the taper ratio as a function of the root chord and the tip
 * chord.
 *
 *
 */
public class taperfn_Cr_Ct extends AbstractParamMethod<Dimensionless> {

    public taperfn_Cr_Ct(String CrLabel, String CtLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = CrLabel;
        _inputLabels[1] = CtLabel;
    }

    /**
     * The tip chord is divided by the root chord, so the units cancel; a zero root chord divides
     * by zero.
     */
    public Parameter<Dimensionless> calc(Parameter[] params) {
        Parameter<Length> cRoot = params[0]; 	// Root chord length.
        Parameter<Length> cTip = params[1]; 		// Tip chord length.

        return cTip.divide(cRoot).asType(Dimensionless.class);
    }

}  //end taperfn_Cr_Ct
