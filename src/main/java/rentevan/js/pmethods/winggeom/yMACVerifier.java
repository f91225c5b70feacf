package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.swing.JOptionPane;

//***********************************************************************************************

/**
 * Class to check the input y bar (spanwise location of the MAC) dimension to
 * make sure it is greater than zero.
 *
 *
 */
public class yMACVerifier implements ParamVerifier {

    /**
     * A zero or negative value is replaced by 1 in the same unit, so downstream divisions by yMAC
     * never see zero from this path.
     */
    public Parameter check(Component parent, Parameter param) {
        Parameter retVal = param;

        if (retVal.getValue() <= 0.0) {
            retVal = Parameter.valueOf(1.0, param.getUnit());
            // The dialog is shown after the replacement value is built, and the 1 is returned to
            // the caller.
            JOptionPane.showMessageDialog(parent, "Spanwise Location of the MAC must be greater than zero!", "Out of Range", JOptionPane.ERROR_MESSAGE);
        }

        return retVal;
    }

}  //end yMACVerifier
