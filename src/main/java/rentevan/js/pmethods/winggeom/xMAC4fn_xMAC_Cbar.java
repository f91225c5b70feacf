package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Length;

//********************************************************************

/**
 * Calculate the distance from the leading edge of the wing to the quarter
 * chord of the mean aerodynamic chord of the wing as a function of the
 * distance of the leading edge of the wing to the mean aerodynamic chord of
 * the wing and mean aerodynamic chord.
 *
 *
 */
public class xMAC4fn_xMAC_Cbar extends AbstractParamMethod<Length> {

    public xMAC4fn_xMAC_Cbar(String xMACLabel, String CbarLabel) {
        _inputLabels = new String[2];
        _inputLabels[0] = xMACLabel;
        _inputLabels[1] = CbarLabel;
    }

    /**
     * The quarter chord of the MAC lies a quarter chord aft of its leading edge.
     */
    public Parameter<Length> calc(Parameter[] params) {
        Parameter<Length> xMAC = params[0];	//Distance to mean aerodynamic chord.
        Parameter<Length> CBAR = params[1];	//Mean aerodynamic chord.

        // With xMAC 2 and Cbar 4, the result is 3; the sum takes xMAC's unit.
        return xMAC.plus(CBAR.divide(4.0));
    }

}  //end xMAC4fn_xMAC_Cbar
