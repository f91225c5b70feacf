/*
 * Drives the application's file handling end to end: each test writes a fixture into a temporary
 * folder, opens it through AppWindow.newWindowFromDataFiles or the window's Open, Save and Save As
 * handlers, and checks the resulting ProjectData read by reflection. The dialogs these actions
 * raise are modal, so the action is queued with GuiSupport.later or runs inside onEdtGet, while a
 * background thread from answerUnits, or the test thread itself, waits for each dialog by title
 * and answers it. Every window opened through open is remembered and disposed after the test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.Param;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening .vl0, .ggp and .alsx files into a window, and saving a project and reopening it.
 */
public class GeomProjectFilesTest implements ParamNames {

	/**
	 * A fresh folder per test, deleted afterwards by JUnit, so fixture names such as wing.vl0 can
	 * repeat across tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Windows created by open; tearDown disposes each of them on the event thread.
	 */
	private final List<AppWindow> windows = new ArrayList<>();

	/** A VL0 file of two sections: a 5 long, 4 to 2 chord panel, and a 45 degree swept one outboard. */
	private static final String VL0 = "20 2 0 10 0.3 2\n"
			+ "5 4 2 0 0 0 0 0\n2 1\n0 50 100\n0 100\n"
			+ "5 2 1 45 0 0 5 0\n1 2\n0 100\n0 50 100\n";

	/** A GGP file of two networks, in the default format. */
	static final String GGP = "W1.1 WING\nX Y Z\n"
			+ "            0.0            0.0            0.0\n            1.0            0.0            0.0\n*EOD\n"
			+ "W1.2\n            0.0            4.0            1.0\n            1.0            4.0            1.0\n*EOD\n"
			+ "T2.1\n            5.0            0.0            1.0\n            6.0            0.0            1.0\n*EOD\n"
			+ "T2.2\n            5.0            1.0            1.0\n            6.0            1.0            1.0\n*EOF\n";

	@Before
	public void setUp() {
		// Only the application instance is needed here; windows come from the files each test
		// opens.
		GuiSupport.ensureApp();
	}

	@After
	public void tearDown() {
		GuiSupport.onEdt(() -> windows.forEach(AppWindow::dispose));
	}

	/** Writes the text into a new file of the temporary folder. */
	private File write(String name, String text) throws Exception {
		File file = new File(dir.getRoot(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** Answers the units question with the unit, or cancels it when the unit is null. */
	static Thread answerUnits(String unit) {
		// The answer runs on its own thread because the units dialog is modal: the caller is
		// usually about to block on the event-thread call that shows it, and this thread polls
		// until the dialog is showing.
		Thread t = new Thread(() -> {
			Window d = GuiSupport.waitForWindow("Input Units");
			GuiSupport.onEdt(() -> {
				if (unit != null) GuiSupport.find(d, JComboBox.class, c -> true).setSelectedItem(unit);
				GuiSupport.click(d, (unit != null) ? "OK" : "Cancel");
			});
		});
		// The thread is returned so a caller can join it and know the dialog has been answered
		// before checking the result, as the cancel case does.
		t.start();
		return t;
	}

	/** Opens the file as File > Open of the program does at start, answering the units question. */
	private AppWindow open(File file, String unit) throws Exception {
		// With a null unit no answerer starts, so the call below would block on any units
		// question; the saved-project test opens its .alsx this way.
		if (unit != null) answerUnits(unit);
		AppWindow w = GuiSupport.onEdtGet(() -> AppWindow.newWindowFromDataFiles(file));
		windows.add(w);
		return w;
	}

	/** Waits for the chooser titled so, picks the file and returns the name it proposed. */
	private static String choose(String title, File file) {
		Window d = GuiSupport.waitForWindow(title);
		return GuiSupport.onEdtGet(() -> {
			JFileChooser fc = GuiSupport.find(d, JFileChooser.class, c -> true);
			// The name is read before setSelectedFile replaces it, so it is the one the
			// application proposed, or null when none was set.
			String proposed = (fc.getSelectedFile() == null) ? null : fc.getSelectedFile().getName();
			fc.setSelectedFile(file);
			fc.approveSelection();
			return proposed;
		});
	}

	/** Waits for the message dialog titled so, returns its message and closes it. */
	private static String message(String title) {
		Window d = GuiSupport.waitForWindow(title);
		// getMessage returns an Object, hence String.valueOf.
		String msg = GuiSupport.onEdtGet(() -> String.valueOf(GuiSupport.find(d, JOptionPane.class, c -> true).getMessage()));
		GuiSupport.click(d, "OK");
		return msg;
	}

	@Test
	public void openVl0() throws Exception {
		AppWindow w = open(write("wing.vl0", VL0), "in");
		ProjectData data = GuiSupport.data(w);
		assertEquals("wing", w.getTitle());
		// Reference values come from the fixture and carry the unit chosen in the dialog:
		// answering "in" makes bref inches and Sref the area unit AREA_UNITS[1].
		assertEquals(20, data.pdb.get(SREF).getValue(), 0);
		assertEquals(AREA_UNITS[1], data.pdb.get(SREF).getUnit());
		assertEquals(2, data.pdb.get(CREF).getValue(), 0);
		assertEquals(10, data.pdb.get(BREF).getValue(), 0);
		assertEquals(NonSI.INCH, data.pdb.get(BREF).getUnit());
		assertEquals(0.3, data.pdb.get(CP).getValue(), 0);

		assertEquals(1, data.geometry.size());
		GeomComponent comp = (GeomComponent)data.geometry.get(0);
		assertEquals("VL0 Geometry", comp.getName());
		assertEquals(2, comp.size());
		GeomNetwork root = (GeomNetwork)comp.get(0), outer = (GeomNetwork)comp.get(1);
		assertEquals("Network #1", root.getName());
		assertEquals("Network #2", outer.getName());
		//	Strings run along the span stations, points along the chord stations, in metres.
		assertArrayEquals(new double[] {0, 0.0254, 0.0508}, root.getAllX()[1], 1e-12);
		// Row 1 is the outboard edge of the first section, 5 in out (0.127 m); its X values 0, 1
		// and 2 in are the 2 in tip chord split at 0, 50 and 100 percent.
		assertArrayEquals(new double[] {0.127, 0.127, 0.127}, root.getAllY()[1], 1e-12);
		// The outboard section has three span stations and so three strings; the last lies 10 in
		// out (0.254 m), and the 45 degree sweep over its 5 in span moves its leading edge back 5
		// in, to 0.127 m, ahead of a 1 in chord.
		assertEquals(3, outer.getNumStrings());
		assertArrayEquals(new double[] {0.127, 0.127 + 0.0254}, outer.getAllX()[2], 1e-12);
		assertArrayEquals(new double[] {0.254, 0.254}, outer.getAllY()[2], 1e-12);
	}

	@Test
	public void openGgp() throws Exception {
		// The answer ft scales every coordinate by 0.3048: X of 1 becomes 0.3048, Y of 4 becomes
		// 1.2192.
		AppWindow w = open(write("plate.ggp", GGP), "ft");
		ProjectData data = GuiSupport.data(w);
		assertEquals("plate", w.getTitle());
		GeomComponent comp = (GeomComponent)data.geometry.get(0);
		assertEquals("GGP Geometry", comp.getName());
		assertEquals(2, comp.size());
		GeomNetwork wing = (GeomNetwork)comp.get(0), tail = (GeomNetwork)comp.get(1);
		assertEquals("WING", wing.getName());
		// The wing network is named from its header text; the tail network, whose header carries
		// only T2.1, is expected as T2.
		assertEquals("T2", tail.getName());
		assertArrayEquals(new double[] {0, 0.3048}, wing.getAllX()[0], 1e-12);
		assertArrayEquals(new double[] {1.2192, 1.2192}, wing.getAllY()[1], 1e-12);
		assertArrayEquals(new double[] {0.3048, 0.3048}, tail.getAllZ()[1], 1e-12);
	}

	@Test
	public void refusedOrCancelledOpenLeavesTheWindowAsItWas() throws Exception {
		AppWindow w = open(write("plate.ggp", GGP), "ft");
		ProjectData before = GuiSupport.data(w);
		File noZ = write("noz.ggp", "P1.1\nX Y CP\n            0.0            0.0            0.0\n*EOF\n");
		// Queued without waiting, since the open shows a modal file chooser.
		GuiSupport.later(() -> w.handleOpen(null));
		choose("Choose an input file", noZ);
		answerUnits("m");
		assertTrue(message("I/O Error").startsWith("Line 2:"));

		GuiSupport.later(() -> w.handleOpen(null));
		choose("Choose an input file", write("wing.vl0", VL0));
		// join waits until Cancel has been pressed, and the empty onEdt call then lets queued
		// event work finish, so the window is checked only after the open has given up.
		answerUnits(null).join();
		GuiSupport.onEdt(() -> {});
		// Same data object, title and network count: neither a failed read nor a cancelled units
		// question replaces the project.
		assertSame(before, GuiSupport.data(w));
		assertEquals("plate", w.getTitle());
		assertEquals(2, ((GeomComponent)before.geometry.get(0)).size());
	}

	@Test
	public void saveAsSaveAndReopen() throws Exception {
		AppWindow w = open(write("wing.vl0", VL0), "in");
		ProjectData data = GuiSupport.data(w);
		GuiSupport.onEdt(() -> {
			data.geometry.add(new GeomComponent("Tail"));
			// GAMSEG is an AutoParam; switching it to manual input keeps the value 5 as set, so
			// the round trip checks a stored value.
			AutoParam dihedral = (AutoParam)data.pdb.get(GAMSEG);
			dihedral.makeManuallyInput();
			dihedral.setValue(5);
			Param xmrc = data.pdb.get(XMRC);
			// XMRC is given a value and then a unit, so the saved file must keep centimetres as
			// well as the number.
			xmrc.setValue(1.5e-4);
			xmrc.setUnit(SI.CENTIMETER);
		});

		//	Save of an opened .vl0 goes to Save As, which proposes <name>.alsx, adds the extension to
		//	the name chosen and retitles the window; the .vl0 is left as it was.
		GuiSupport.later(() -> w.handleSave(null));
		assertEquals("wing.alsx", choose("Choose a name for this AeroLS Analysis File", new File(dir.getRoot(), "proj")));
		File saved = new File(dir.getRoot(), "proj.alsx");
		GuiSupport.onEdt(() -> {});
		assertTrue(saved.exists());
		assertEquals(VL0, Files.readString(new File(dir.getRoot(), "wing.vl0").toPath()));
		assertEquals("proj", w.getTitle());

		//	Save writes the same file again; Save As asks before replacing it.
		GuiSupport.onEdt(() -> {
			// These edits run inside onEdt, so handleSave must finish without a modal chooser;
			// deleting the file first shows that Save wrote it again to the same path.
			data.beta = 2.5;
			data.testConditions.put("AOA", new double[] {-1, 0, 3.25});
			saved.delete();
			w.handleSave(null);
		});
		assertTrue(saved.exists());
		// Save As onto the existing proj.alsx raises a Warning; answering No leaves the file from
		// the last Save, which already holds beta 2.5 and the AOA list checked below.
		GuiSupport.later(() -> w.handleSaveAs(null));
		choose("Choose a name for this AeroLS Analysis File", saved);
		GuiSupport.answer("Warning", null, "No");

		// Reopened with no units answer, so reading the .alsx must not ask for units.
		ProjectData back = GuiSupport.data(open(saved, null));
		assertEquals("proj", back.modelName);
		for (String name : new String[] {SREF, CREF, BREF, CP, XMRC, GAMSEG}) {
			Param p = data.pdb.get(name), q = back.pdb.get(name);
			// Delta 0: values and units must survive the write and the read unchanged.
			assertEquals(name, p.getValue(), q.getValue(), 0);
			assertEquals(name, p.getUnit(), q.getUnit());
		}
		assertEquals(data.geometry.size(), back.geometry.size());
		for (int c = 0; c < data.geometry.size(); c++) {
			GeomComponent comp = (GeomComponent)data.geometry.get(c), comp2 = (GeomComponent)back.geometry.get(c);
			assertEquals(comp.getName(), comp2.getName());
			assertEquals(comp.size(), comp2.size());
			for (int n = 0; n < comp.size(); n++) {
				GeomNetwork net = (GeomNetwork)comp.get(n), net2 = (GeomNetwork)comp2.get(n);
				assertEquals(net.getName(), net2.getName());
				// deepEquals compares every coordinate exactly, so the saved file must keep the
				// metre values at full precision.
				assertTrue(Arrays.deepEquals(net.getAllX(), net2.getAllX()));
				assertTrue(Arrays.deepEquals(net.getAllY(), net2.getAllY()));
				assertTrue(Arrays.deepEquals(net.getAllZ(), net2.getAllZ()));
			}
		}
		assertEquals(data.testConditions.keySet(), back.testConditions.keySet());
		for (String key : data.testConditions.keySet())
			assertArrayEquals(data.testConditions.get(key), back.testConditions.get(key), 0);
		assertEquals(2.5, back.beta, 0);
	}

}
