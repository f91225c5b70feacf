package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.swing.JOptionPane;

//*************************************************************************************************

/**
 * Class to check the input taper ratio to make sure it is not negative.
 *
 *
 */
public class taperVerifier implements ParamVerifier {

    /**
     * A negative value is replaced by zero in the same unit; zero itself passes unchanged despite
     * the message wording.
     */
    public Parameter check(Component parent, Parameter param) {
        Parameter retVal = param;

        if (retVal.getValue() < 0.0) {
            retVal = Parameter.valueOf(0.0, param.getUnit());
            // The dialog is shown after the replacement value is built, and the zero is returned
            // to the caller.
            JOptionPane.showMessageDialog(parent, "Taper ratio must be a positive number!", "Out of Range", JOptionPane.ERROR_MESSAGE);
        }

        return retVal;
    }

}  //end taperVerifier
