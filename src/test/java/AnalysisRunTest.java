/*
 * Drives AppWindow through its Test Conditions and Analyze commands as a user would and checks the
 * dialogs and result tables they produce. Each test opens a new project window through newProject,
 * which stores it in the window field so closeWindows can dispose it, with any lookup window,
 * after the test. flatWing fills the project with a flat wing, its references and breakpoints;
 * analyze starts Analyze and gathers the tables the results dialog lists, which at then looks up.
 * Actions that open a modal dialog are queued with GuiSupport.later, so the test thread stays free
 * to wait for that dialog and click in it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import rentevan.aero.panelgeom.GeomComponent;
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamInput;
import rentevan.js.tables.Float64Table;
import rentevan.swing.DecimalField;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.measure.unit.SI;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test Conditions and Analyze as AppWindow runs them.
 */
@SuppressWarnings("unchecked")
public class AnalysisRunTest {

	private AppWindow window;

	@BeforeClass
	public static void startApp() {
		GuiSupport.ensureApp();
	}

	@After
	public void closeWindows() {
		// Lookup windows are disposed as well as the project window, so none is left open for the
		// next test to find.
		GuiSupport.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof LookupWindow || w == window) w.dispose();
			}
		});
	}

	/** Opens a project window and returns its project data. */
	private ProjectData newProject() throws Exception {
		window = GuiSupport.openWindow();
		return GuiSupport.data(window);
	}

	/**
	 * The flat rectangular wing of 1 m chord and 3 m half span, 4 chordwise by nSpan panels,
	 * with its references in metres.
	 */
	private ProjectData flatWing(int nSpan, double[] mach, double[] aoa) throws Exception {
		ProjectData data = newProject();
		// Half a wing from y = 0 to 3 m, with no dihedral, built by the solver test's helper.
		data.geometry.add(AnalysisVLAnalysisTest.wing(0, 3, nSpan, 0).get(0));
		// Sref 6 is the 1 m chord times the 6 m full span, and bref is that full span, so the
		// references describe both halves while the geometry holds one.
		setRef(data, "Sref", SI.SQUARE_METRE, 6);
		setRef(data, "cref", SI.METER, 1);
		setRef(data, "bref", SI.METER, 6);
		data.testConditions.put("Mach", mach);
		data.testConditions.put("AOA", aoa);
		return data;
	}

	private static void setRef(ProjectData data, String name, javax.measure.unit.Unit unit, double value) {
		Param p = data.pdb.get(name);
		p.setUnit(unit);
		p.setValue(value);
	}

	/** Starts Analyze and returns the result tables offered, by name, from the results dialog. */
	private Map<String, Float64Table> analyze(Window[] dialog) {
		// Queued rather than run and waited for, so this thread can wait for the results dialog.
		GuiSupport.later(() -> window.handleAnalyze(null));
		dialog[0] = GuiSupport.waitForWindow("Analysis Results");
		JList list = GuiSupport.find(dialog[0], JList.class, l -> true);
		Map<String, Float64Table> tables = new HashMap<>();
		for (int i = 0; i < list.getModel().getSize(); ++i) {
			Float64Table t = (Float64Table) list.getModel().getElementAt(i);
			// Tables are keyed by name; a second table of the same name would replace the first.
			tables.put(t.getName().toString(), t);
		}
		return tables;
	}

	/**
	 * The breakpoint values follow the table's dimension order, so at(t, "CL", 0, 5) is CL at Mach
	 * 0 and 5 degrees angle of attack.
	 */
	private static double at(Map<String, Float64Table> tables, String name, double... indep) {
		return tables.get(name).lookupValue(indep);
	}

	private static void expectError(String message) {
		Window w = GuiSupport.waitForWindow("Input Error");
		assertEquals(message, GuiSupport.find(w, JOptionPane.class, p -> true).getMessage());
		// Dismissing the error lets the dialog that raised it take input again.
		GuiSupport.click(w, "OK");
	}

	/** Types text into a cell of the breakpoint table as the user does, then commits it. */
	private static void type(JTable table, int row, int col, String text) {
		// Editing goes through the cell editor and stopCellEditing, so the value passes the same
		// checks as typed text.
		table.editCellAt(row, col);
		((JTextComponent) table.getEditorComponent()).setText(text);
		table.getCellEditor().stopCellEditing();
	}

	@Test
	public void testConditionsDialogEditsBreakpointsAndSideslip() throws Exception {
		ProjectData data = newProject();
		GuiSupport.later(() -> window.handleTC(null));
		Window dialog = GuiSupport.waitForWindow("Test Conditions");
		JTable table = GuiSupport.find(dialog, JTable.class, t -> true);
		GuiSupport.onEdt(() -> {
			// The default breakpoints are Mach 0 to 0.8 in steps of 0.2 and angle of attack -4 to
			// 16 in steps of 2.
			for (int i = 0; i < 5; ++i) assertEquals(0.2*i, (Double) table.getValueAt(i, 0), 1e-12);
			for (int i = 0; i < 11; ++i) assertEquals(-4 + 2*i, (Double) table.getValueAt(i, 1), 0);
			//	Insert puts a 0 at the selected cell, moving it down; Delete removes the selected cell.
			table.changeSelection(1, 1, false, false);
		});
		GuiSupport.click(dialog, "Insert");
		GuiSupport.onEdt(() -> {
			assertEquals(0.0, (Double) table.getValueAt(1, 1), 0);
			assertEquals(-2.0, (Double) table.getValueAt(2, 1), 0);
			table.changeSelection(0, 1, false, false);
		});
		GuiSupport.click(dialog, "Delete");
		GuiSupport.onEdt(() -> {
			// After Insert and Delete the angles read 0, -2, 0, 2 ... 16; this changes the first 0
			// to 3, giving the 3, -2, 0 ... checked below.
			type(table, 0, 1, "3");
			type(table, 5, 0, "0.9");
			//	A value in the blank row below the longest column adds a blank row under it.
			type(table, 11, 1, "18");
		});
		// The angle column now holds 12 values, so the table shows 12 rows and the one blank row
		// below.
		GuiSupport.onEdt(() -> assertEquals(13*table.getRowHeight(), table.getHeight()));

		//	A Mach of 1, and a non-number in the blank row, are refused.
		GuiSupport.later(() -> type(table, 0, 0, "1"));
		expectError("Mach number must be subsonic!");
		GuiSupport.later(() -> type(table, 8, 0, "abc"));
		expectError("Invalid input, please try again.");

		//	A sideslip typed in radians.
		GuiSupport.onEdt(() -> {
			ParamInput beta = GuiSupport.find(dialog, ParamInput.class, p -> true);
			GuiSupport.find(beta, JComboBox.class, c -> true).setSelectedItem(SI.RADIAN);
			GuiSupport.find(beta, DecimalField.class, f -> true).setText("0.1");
		});
		GuiSupport.click(dialog, "Done");
		// 0.6000000000000001 is 0.2 times 3 in double arithmetic, the default third breakpoint.
		assertArrayEquals(new double[] {0, 0.2, 0.4, 0.6000000000000001, 0.8, 0.9},
				data.testConditions.get("Mach"), 1e-12);
		assertArrayEquals(new double[] {3, -2, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18},
				data.testConditions.get("AOA"), 0);
		// The sideslip is kept in degrees: 0.1 rad becomes about 5.73.
		assertEquals(Math.toDegrees(0.1), data.beta, 1e-9);

		//	Cancel drops the edits.
		GuiSupport.later(() -> window.handleTC(null));
		Window again = GuiSupport.waitForWindow("Test Conditions");
		JTable table2 = GuiSupport.find(again, JTable.class, t -> true);
		GuiSupport.onEdt(() -> {
			type(table2, 0, 1, "7");
			//	With the columns dragged into the other order, Delete and Insert act on the column shown.
			table2.moveColumn(1, 0);
			table2.changeSelection(0, 0, false, false);
		});
		GuiSupport.click(again, "Delete");
		GuiSupport.onEdt(() -> {
			assertEquals(-2.0, (Double) table2.getModel().getValueAt(0, 1), 0);
			table2.changeSelection(0, 0, false, false);
		});
		GuiSupport.click(again, "Insert");
		GuiSupport.onEdt(() -> {
			assertEquals(0.0, (Double) table2.getModel().getValueAt(0, 1), 0);
			assertEquals(0.0, (Double) table2.getModel().getValueAt(0, 0), 0);
			assertEquals(0.2, (Double) table2.getModel().getValueAt(1, 0), 1e-12);
		});
		GuiSupport.click(again, "Cancel");
		// The first angle is still the 3 committed by Done in the first dialog.
		assertEquals(3, data.testConditions.get("AOA")[0], 0);
	}

	@Test
	public void flatRectangularWingGivesItsCoefficients() throws Exception {
		flatWing(8, new double[] {0, 0.5}, new double[] {0, 5});
		Window[] dialog = new Window[1];
		Map<String, Float64Table> t = analyze(dialog);
		GuiSupport.click(dialog[0], "Cancel");

		double clAlpha = at(t, "CLalpha", 0);
		// For this wing of aspect ratio 6, the lift slope per radian lies between 4.0 and 4.8, and
		// it rises at Mach 0.5.
		assertTrue(clAlpha > 4.0 && clAlpha < 4.8);
		assertTrue(at(t, "CLalpha", 0.5) > clAlpha);
		assertEquals(0, at(t, "CL", 0, 0), 1e-12);
		// At 5 degrees, CL should equal the slope times 0.0873 rad to within 3 percent, about 0.38
		// plus or minus 0.012 for a slope of 4.4.
		assertEquals(clAlpha*Math.toRadians(5), at(t, "CL", 0, 5), 0.03*clAlpha*Math.toRadians(5));
		double xac = at(t, "Xac", 0);
		// The aerodynamic centre lies between 0.2 and 0.3 m of the 1 m chord, near the quarter
		// chord.
		assertTrue(xac > 0.2 && xac < 0.3);
		assertTrue(at(t, "Clp", 0) < 0);
		assertTrue(at(t, "CMq", 0) < 0);
		// Without sideslip the lateral coefficients are exactly zero.
		for (String name : new String[] {"CY", "Cn", "Cl"}) assertEquals(0, at(t, name, 0, 5), 0);
	}

	@Test
	public void lookupWindowShowsTableValues() throws Exception {
		flatWing(8, new double[] {0, 0.5}, new double[] {0, 5});
		Window[] dialog = new Window[1];
		Map<String, Float64Table> t = analyze(dialog);
		GuiSupport.onEdt(() -> GuiSupport.find(dialog[0], JList.class, l -> true).setSelectedValue(t.get("CL"), false));
		GuiSupport.click(dialog[0], "OK");
		Window lookup = GuiSupport.waitForWindow("Lookup for CL");
		double cl05 = at(t, "CL", 0, 5), cl55 = at(t, "CL", 0.5, 5);
		GuiSupport.onEdt(() -> {
			DecimalField result = GuiSupport.find(lookup, DecimalField.class, f -> !f.isEditable());
			// The lookup opens at the first breakpoints, Mach 0 and 0 degrees, where CL is 0.
			assertEquals(0, result.getValue(), 1e-5);
			//	Slider of the angle of attack at its top: 5 degrees.
			JSlider alpha = GuiSupport.find(lookup, JSlider.class, s -> s.getClientProperty("dimension").equals(1));
			alpha.setValue(alpha.getMaximum());
			assertEquals(cl05, result.getValue(), 1e-5);
			//	Fields set half-way between breakpoints.
			DecimalField mach = GuiSupport.find(lookup, DecimalField.class,
					f -> f.isEditable() && f.getClientProperty("dimension").equals(0));
			mach.setText("0.25");
			mach.postActionEvent();
			// Mach 0.25 lies half-way between the breakpoints 0 and 0.5, so a linear lookup at 5
			// degrees gives the mean of the two CL values.
			assertEquals((cl05 + cl55)/2, result.getValue(), 1e-5);
			DecimalField aoa = GuiSupport.find(lookup, DecimalField.class,
					f -> f.isEditable() && f.getClientProperty("dimension").equals(1));
			aoa.setText("2.5");
			aoa.postActionEvent();
			// At 2.5 degrees, half-way to 5, CL is half that mean because CL at 0 degrees is 0 for
			// both Mach numbers.
			assertEquals((cl05 + cl55)/4, result.getValue(), 1e-5);
		});
	}

	@Test
	public void cancelStopsALongRun() throws Exception {
		double[] mach = new double[10];
		for (int i = 0; i < mach.length; ++i) mach[i] = 0.09*i;
		// Ten Mach numbers by eleven angles on 4 by 150 panels make a run long enough for the
		// progress monitor to appear before the Cancel click.
		flatWing(150, mach, new double[] {-4, -2, 0, 2, 4, 6, 8, 10, 12, 14, 16});
		GuiSupport.later(() -> window.handleAnalyze(null));
		GuiSupport.click(GuiSupport.waitForWindow("Progress..."), "Cancel");
		// Waits up to 5 seconds for the analysis thread to end, then 300 ms more so a results
		// dialog already queued would have had time to show.
		long end = System.currentTimeMillis() + 5000;
		while (analysisRunning() && System.currentTimeMillis() < end) GuiSupport.pause(50);
		assertFalse(analysisRunning());
		GuiSupport.pause(300);
		for (Window w : Window.getWindows()) {
			assertFalse(w.isShowing() && w instanceof javax.swing.JDialog
					&& "Analysis Results".equals(((javax.swing.JDialog) w).getTitle()));
		}
	}

	private static boolean analysisRunning() {
		// The analysis thread is found by its class among every live thread.
		for (Thread th : Thread.getAllStackTraces().keySet()) {
			if (th instanceof AnalysisThread && th.isAlive()) return true;
		}
		return false;
	}

	@Test
	public void analysisErrorIsShown() throws Exception {
		// Mach 1 is put straight into the project data, bypassing the dialog's check, so the
		// analysis itself must refuse it.
		flatWing(8, new double[] {1.0}, new double[] {0});
		GuiSupport.later(() -> window.handleAnalyze(null));
		Window w = GuiSupport.waitForWindow("Analysis Error");
		assertTrue(GuiSupport.find(w, JTextArea.class, a -> true).getText().contains("Mach must be subsonic."));
		GuiSupport.click(w, "OK");
	}

	@Test
	public void analyzeWithNoSegmentSaysNothingToAnalyse() throws Exception {
		ProjectData data = newProject();
		// A component with no network gives the analysis no segment to work on.
		data.geometry.add(new GeomComponent("Empty"));
		GuiSupport.later(() -> window.handleAnalyze(null));
		Window w = GuiSupport.waitForWindow("Analyze");
		String message = (String) GuiSupport.find(w, JOptionPane.class, p -> true).getMessage();
		assertTrue(message.contains("nothing to analyse"));
		GuiSupport.click(w, "OK");
	}
}
