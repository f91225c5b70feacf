package rentevan.js.pmethods.winggeom;

import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *  Class that is used to check the validity of one of the wing chord parameters being entered
 *  in the parameter table. If the chord parameter is less than zero (and hence,
 *  out of range) an error message is posted to the user with information about
 *  the chord and the parameter is set back to 1.0.
 *
 */

public class ChordVerifier implements ParamVerifier{

	/**
	 * Constructor for the ChordVerifier object
	 *
	 */
	public ChordVerifier() {
	}

	/**
	 * Check to see if the value of one of the wing chord parameters being changed in the table is valid
	 * and return an indication of whether or not it is valid.
	 *
	 * @param  parent  The Component that the parameter is being added to.
	 * @param  p       The parameter object with the new value in it.
	 * @return         The updated parameter.
	 */
	@Override
	public Parameter check(Component parent, Parameter p) {
		Parameter retVal = p;

		// Only negative chords are replaced; a chord of exactly zero passes through unchanged.
		if (retVal.getValue() < 0) {
			//  If the parameter is invalid generate a dialog box indicating what the problem is
			//  and return a default value for the chord of 1.0.
			retVal = Parameter.valueOf(1.0,p.getUnit());
			// The replacement 1.0 keeps the entered unit, so it means one of whatever length unit
			// the user typed. The modal dialog appears after the value is replaced.
			JOptionPane.showMessageDialog(parent, "Chord length's must be non-zero positive numbers!", "Out of Range", JOptionPane.ERROR_MESSAGE);
		}

		return retVal;
	}

}
