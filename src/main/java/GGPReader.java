import rentevan.aero.panelgeom.GGPGeomReader;
import rentevan.aero.panelgeom.GeomConfig;
import rentevan.aero.panelgeom.GeomElementList;
import rentevan.aero.panelgeom.GeomReader;
import rentevan.js.ParamTools.ParamDatabase;

import java.io.IOException;
import java.io.InputStream;

import javax.measure.quantity.Length;
import javax.measure.unit.Unit;
import javax.swing.JOptionPane;

/**
 * LENGTH_UNITS is reached unqualified through ParamNames.
 */
public class GGPReader implements ParamNames {

	/**
	 * Reads in a GGP file and returns a ProjectData model.
	 *
	 * @param stream input stream containing the information to read in.
	 * @param database The database to use for the project parameter data.
	 * @exception IOException If any problems occur reading the project.
	 * @exception Exception If any problems occur reading the project in due to invalid objects in a project
	 * file.
	 */
	public static ProjectData read(InputStream stream, ParamDatabase database) throws IOException, Exception {

		//Create the ProjectData object to hold the project data...
		ProjectData project = new ProjectData(database);

		//Ask for the units:
		Unit<Length> units = askForUnits();

		// Units are chosen before the stream is touched, so a cancel reads nothing. They are set
		// on the reader before read so lengths are taken in those units.
		GeomReader reader = new GGPGeomReader();
		reader.setFileUnits(units);
		GeomConfig geometry = reader.read(stream, "GGP Geometry");
		// Only the first item of the first element list is kept. A first element that is not a
		// GeomElementList fails this cast.
		GeomElementList elements = (GeomElementList)geometry.get(0);
		project.geometry.add(elements.get(0));
		
		return project;
	}

	/**
	 * Ask the user for the units to use to read in the file.
	 *
	 * @return The length units picked by the user.
	 * @exception InterruptedException if the user cancels the file reading operation.
	 */
	private static Unit<Length> askForUnits() throws InterruptedException {

		int n = LENGTH_UNITS.length;
		// An empty LENGTH_UNITS makes options[0] below throw.
		String[] options = new String[n];

		for (int i = 0; i < n; i++) {
			options[i] = LENGTH_UNITS[i].toString();
		}

		String choice = (String)JOptionPane.showInputDialog(null, "Choose the units used in the file",
			"Input Units", JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

		// showInputDialog returns null on Cancel or when the dialog is closed.
		if (choice == null) {
			throw new InterruptedException("User canceled.");
		}
		// Falls back to the first unit if no label matches. With duplicate labels, the first match
		// wins.
		int index = 0;
		for (int i = 0; i < n; i++) {
			if (choice.equals(options[i])) {
				index = i;
				break;
			}
		}
		return LENGTH_UNITS[index];

	}

}
