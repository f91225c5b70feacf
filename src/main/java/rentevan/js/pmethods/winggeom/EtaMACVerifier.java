package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Dimensionless;
import javax.swing.JOptionPane;

/**
 *  Class that is used to check the validity of a wing's eta-mac parameter being entered
 *  in the parameter table. If the eta-mac parameter is less than 1/3 or greater than 2/3
 *  (and hence, out of range) an error message is posted to the user and the parameter
 *  is set back to 1/3 or 2/3, as appropriate.
 *
 */

public class EtaMACVerifier  implements ParamVerifier{

	/**
	 * Constructor for the EtaMACVerifier object
	 *
	 */
	public EtaMACVerifier() {
	}

	/**
	 * Check to see if the value of the eta-mac parameter being changed in the table is valid
	 * and return an indication of whether or not it is valid.
	 *
	 * @param  parent  The Component that the parameter is being added to.
	 * @param  p       The parameter object with the new value in it.
	 * @return         The updated parameter.
	 */
	@Override
	public Parameter check(Component parent, Parameter p) {
		Parameter retVal = p;

		// The bounds 1/3 and 2/3 themselves are accepted. The formula in etaMACfn_taper gives 1/3
		// at taper 0 and approaches 2/3 only as taper grows without bound.
		if (retVal.getValue()<1./3.) {
			//  If the parameter is invalid generate a dialog box indicating what the problem is
			//  and return a default value for eta-mac of 1/3.
			retVal = Parameter.valueOf(1./3., Dimensionless.UNIT);
			// Unlike the other verifiers, the replacement is built with Dimensionless.UNIT rather
			// than the entered unit.
			JOptionPane.showMessageDialog(parent, "Spanwise Location of the MAC must be greater than 1/3.", "Out of Range", JOptionPane.ERROR_MESSAGE);
		} else if (retVal.getValue()>2./3.) {
		   // A value above the range is clamped to the nearer bound, 2/3, instead of being reset
		   // to a fixed default. The dialog is shown after the replacement.
		   retVal = Parameter.valueOf(2./3., Dimensionless.UNIT);
			JOptionPane.showMessageDialog(parent, "Spanwise Location of the MAC must be less than 2/3.", "Out of Range", JOptionPane.ERROR_MESSAGE);
		}

		return retVal;
	}

}
