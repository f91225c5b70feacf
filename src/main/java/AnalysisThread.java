import rentevan.aero.AeroReference;
import rentevan.aero.panelgeom.GeomVehicle;
import rentevan.js.tables.FTableList;
import rentevan.js.tables.Float64Table;
import rentevan.swing.AppUtilities;
import rentevan.swing.MDIApplication;
import rentevan.swing.ProgressBarHandler;

import java.util.List;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Runs the vortex-lattice analysis of a project off the event thread, under a progress monitor,
 * and then lets the user open lookup windows on the result tables.
 */
@SuppressWarnings("unchecked")
public class AnalysisThread extends Thread implements ParamNames {

	/**
	 * Tolerance (m) within which two panel vertices are taken as the same point.
	 */
	private static final double VERTEX_TOL = 1e-5;

	/**
	 * Distance of the wake's far end aft of the geometry, in spans.
	 */
	private static final double WAKE_SPANS = 1000;

	private final ProjectData data;
	private final AppWindow window;

	/**
	 * @param data The project to analyse.
	 * @param window The window of the project, over which messages and progress are shown.
	 */
	public AnalysisThread(ProjectData data, AppWindow window) {
		this.data = data;
		this.window = window;
	}

	/**
	 * Runs the analysis and offers its tables. Every geometry is taken as a right half, mirrored
	 * about the X-Z plane.
	 */
	public void run() {
		try {
			double chordfrac = data.pdb.get(CP).getValue();
			VLGeometry geom = new VLGeometry(data.geometry, chordfrac, true);
			// An empty model ends the thread here with only a message; the dialog goes through
			// invokeLater because this runs off the event thread.
			if (geom.getNumberOfPanels() == 0) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(window, "There is nothing to analyse: the model has no wing segments.",
								"Analyze", JOptionPane.INFORMATION_MESSAGE);
					}
				});
				return;
			}

			//	The geometry is in metres.
			AeroReference ref = new AeroReference(refValue(SREF, SI.SQUARE_METRE), refValue(CREF, SI.METER),
					refValue(BREF, SI.METER), refValue(XMRC, SI.METER), refValue(YMRC, SI.METER), refValue(ZMRC, SI.METER));

			//	Put the wake's far end well aft of the whole (mirrored) geometry.
			GeomVehicle vehicle = data.geometry;
			// The geometry is a right half mirrored about the X-Z plane, so the span is twice the
			// largest |Y|. Example: Y from 0 to 5 gives a span of 10.
			double span = 2*Math.max(Math.abs(vehicle.getMinY()), Math.abs(vehicle.getMaxY()));
			// The larger of span and X length keeps the wake far aft even for a long, narrow
			// model. Example: X from 0 to 3, span 10: wakeTE = 3 + 1000*10 = 10003.
			double wakeTE = vehicle.getMaxX() + WAKE_SPANS*Math.max(span, vehicle.getMaxX() - vehicle.getMinX());

			VLAnalysis analysis = new VLAnalysis(geom, ref, data.testConditions.get(data.indepNames[0]),
					data.testConditions.get(data.indepNames[1]), data.beta, VERTEX_TOL, wakeTE);
			ProgressBarHandler progBar = new ProgressBarHandler(window, "Running the vortex-lattice analysis...");
			final FTableList tables;
			// The progress bar is closed in finally, so it goes away on cancel and on error as
			// well as on success.
			try {
				tables = analysis.run(progBar, 1);
			} finally {
				progBar.close();
			}

			// Dialogs and windows must be made on the event thread; tables is final so the
			// Runnable can capture it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showTables(tables);
				}
			});

		} catch (InterruptedException ex) {
			//	The user canceled.
		} catch (final Exception ex) {
			// Any other failure, including one in building the geometry, is reported over the
			// project window on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					AppUtilities.showException(window, "Analysis Error", "The analysis could not be completed:", ex);
				}
			});
		}
	}

	/**
	 * Returns the value of a reference parameter in the given units.
	 */
	private double refValue(String name, Unit unit) {
		return data.pdb.get(name).get().doubleValue(unit);
	}

	/**
	 * Lets the user pick result tables, with the tables' notes shown, and opens a lookup window
	 * on each one picked. Runs on the event thread.
	 */
	private void showTables(FTableList tables) {
		JList list = new JList(tables.toArray());
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setVisibleRowCount(12);
		JTextArea notes = new JTextArea(String.join("\n", tables.getNotes()));
		notes.setEditable(false);
		Object[] message = { "Choose the tables to look up:", new JScrollPane(list), notes };
		int answer = JOptionPane.showConfirmDialog(window, message, "Analysis Results",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel or closing the dialog opens nothing.
		if (answer != JOptionPane.OK_OPTION) return;

		List selected = list.getSelectedValuesList();
		for (Object table : selected) {
			// Each table is opened on its own, so one that fails is reported and the rest still
			// open.
			try {
				// The cast expects every listed table to be a Float64Table; any other kind throws
				// and is reported here.
				LookupWindow lookup = new LookupWindow((Float64Table) table);
				MDIApplication.addWindow(lookup);
				lookup.setVisible(true);
			} catch (Exception ex) {
				AppUtilities.showException(window, "Unexpected Error", "Copy the following message and e-mail it to the author:", ex);
			}
		}
	}
}
