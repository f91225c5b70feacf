package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

//********************************************************************

/**
 * Calculate the distance from the leading edge of the wing to the mean
 * aerodynamic chord of the wing as a function of the distance of the leading
 * edge of the wing to the quarter chord of the mean aerodynamic chord of the
 * wing and the mean aerodynamic chord.
 *
 *
 */
public class xMACfn_xMAC4_Cbar extends AbstractParamMethod<Length> {

    public xMACfn_xMAC4_Cbar(String xMAC4Label, String CbarLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = xMAC4Label;
        _inputLabels[1] = CbarLabel;
    }

    /**
     * This is the inverse of xMAC4fn_xMAC_Cbar.
     */
    public Parameter<Length> calc(Parameter[] params) {
        Parameter<Length> xMAC4 = params[0];	//Distance to quarter mean aerodynamic chord.
        Parameter<Length> CBAR = params[1];	//Mean aerodynamic chord.

        // With xMAC4 3 and Cbar 4, the result is 2.
        return xMAC4.minus(CBAR.divide(4.0));
    }

}  //end xMACfn_xMAC4_Cbar
