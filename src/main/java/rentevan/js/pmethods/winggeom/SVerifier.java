package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *  Class that is used to check the validity of the wing area parameter being entered
 *  in the parameter table. If the area parameter is less than or equal to zero (and hence,
 *  out of range) an error message is posted to the user and the parameter is set back
 *  to 1.0.
 *
 */

public class SVerifier implements ParamVerifier{

	/**
	 * Constructor for the SVerifier object
	 *
	 */
	public SVerifier() {
	}

	/**
	 * Check to see if the value of the wing area parameter being changed in the table is valid
	 * and return an indication of whether or not it is valid.
	 *
	 * @param  parent  The Component that the parameter is being added to.
	 * @param  p       The parameter object with the new value in it.
	 * @return         The updated parameter.
	 */
	@Override
	public Parameter check(Component parent, Parameter p) {
		Parameter retVal = p;

		// Zero is rejected as well as negatives, because area is used as a divisor, for example in
		// ARfn_b_S. The replacement 1.0 keeps the entered unit.
		if (retVal.getValue() <= 0) {
			//  If the parameter is invalid generate a dialog box indicating what the problem is
			//  and return a default value for the wing area of 1.0.
			retVal = Parameter.valueOf(1.0,p.getUnit());
			// The modal dialog is shown after the value is replaced, so the caller gets 1.0 once
			// the user dismisses it.
			JOptionPane.showMessageDialog(parent, "Area must be a non-zero positive number!", "Out of Range", JOptionPane.ERROR_MESSAGE);
		}

		return retVal;
	}

}
