/*
 * Exercises the parameter input dialogs through a live AppWindow: fields are found by the JLabel
 * whose labelFor points at them, filled with setText plus an action event as Enter would send, and
 * read back as text. The dialog recomputes dependent values such as area, chords and MAC after
 * each entry, so tests type inputs in order and then check the derived fields. Buttons whose
 * action may open a modal message are pressed with GuiSupport.later while the test thread answers
 * that message. The last test builds a ParamDBInputPanel directly to check undo and redo of typed
 * values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.js.ParamTools.ParamDBInputPanel;
import rentevan.swing.DynamicListModel;
import rentevan.swing.undo.ExtendedUndoManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The parameter dialogs as AppWindow opens them: Set Refs and the wing-segment calculator of
 * Add Wing Seg, and undo in a ParamDBInputPanel.
 */
public class ParamDialogsTest {

	/**
	 * Metres per foot; the dialog takes feet and the networks it creates hold metres.
	 */
	private static final double FT = 0.3048;
	/**
	 * Tolerance for values the fields show rounded, such as 2.6667.
	 */
	private static final double EPS = 1e-4;
	/**
	 * The window of the current test, set by openWindow; tearDown disposes it with the dialogs it
	 * owns.
	 */
	private AppWindow window;

	@After
	public void tearDown() {
		GuiSupport.onEdt(() -> {
			// Dialogs owned by the window are disposed too, so a dialog left open by a failed test
			// does not linger with a title the next test waits for.
			for (Window w : Window.getWindows()) if (w == window || w.getOwner() == window) w.dispose();
		});
	}

	@Test
	public void setRefsShowsValuesInInfoPanel() {
		openWindow();
		press("Set Refs");
		Window d = GuiSupport.waitForWindow("Set References");
		GuiSupport.onEdt(() -> {
			field(d, "Model Name = ").setText("Test Wing");
			type(d, "Sref", "200");
			type(d, "bref", "30");
			type(d, "cref", "7");
			type(d, "Xmrc", "1.5");
		});
		GuiSupport.click(d, "Done");
		assertFalse(d.isShowing());
		// find throws if no label shows the new model name, so this line is the assertion for the
		// info panel.
		GuiSupport.find(window, JLabel.class, l -> l.getText().equals("Model Name = Test Wing"));
		assertEquals(200, value(window, "Sref"), EPS);
		assertEquals(30, value(window, "bref"), EPS);
		assertEquals(7, value(window, "cref"), EPS);
		assertEquals(1.5, value(window, "Xmrc"), EPS);

		//	A 0 typed over another value is taken, in a new dialog and after an entry in the same one.
		press("Set Refs");
		Window again = GuiSupport.waitForWindow("Set References");
		GuiSupport.onEdt(() -> {
			type(again, "Xmrc", "0");
			type(again, "Ymrc", "2");
			// Ymrc goes from 2 to 0 within one dialog, the entry-after-entry case of the comment
			// above.
			type(again, "Ymrc", "0");
		});
		GuiSupport.click(again, "Done");
		assertEquals(0, value(window, "Xmrc"), EPS);
		assertEquals(0, value(window, "Ymrc"), EPS);
	}

	@Test
	public void addWingSegComputesAndCreates() {
		Window d = openSegDialog();
		GuiSupport.onEdt(() -> {
			// Span 10 and AR 5 give area 10*10/5 = 20; taper 0.5 gives Cr = 2*20/(10*1.5) = 2.6667
			// and Ct = 1.3333; MAC = 2/3*Cr*(1+0.5+0.25)/(1+0.5) = 2.0741.
			String[][] typed = {{"Xrle", "0"}, {"Yrle", "0"}, {"Zrle", "0"}, {"span", "10"}, {"AR", "5"},
				{"taper", "0.5"}, {"Sweep LE", "0"}, {"dihedral", "0"}, {"ir", "2"}, {"twist", "0"}};
			for (String[] t : typed) type(d, t[0], t[1]);
			// Sine spacing spanwise: the second distribution box.
			combos(d).get(1).setSelectedItem("Sine");
		});
		// With the root at the origin and zero sweep and dihedral, the tip leading edge is at Y =
		// span = 10, and it equals ir plus twist, 2.
		double[][] shown = {{20, value(d, "area")}, {2.6667, value(d, "Cr")}, {1.3333, value(d, "Ct")},
			{2.0741, value(d, "MAC")}, {0, value(d, "Xtle")}, {10, value(d, "Ytle")}, {0, value(d, "Ztle")},
			{2, value(d, "it")}};
		for (double[] s : shown) assertEquals(s[0], s[1], EPS);

		GuiSupport.click(d, "Create");
		assertFalse(d.isShowing());
		// The second list of the window holds the segments of the selected component, here only
		// the one just created.
		JList segList = lists(window).get(1);
		List comp = ((DynamicListModel) segList.getModel()).getData();
		assertEquals(1, comp.size());
		GeomNetwork net = (GeomNetwork) comp.get(0);
		assertEquals(5, net.getNumStrings());
		assertEquals(5, net.getNumPointsPerString());
		// Root chord in metres, 8/3 ft.
		double cr = 8.0 / 3 * FT;
		// Sine spacing puts string j at span*sin(j*pi/8): 0, 0.383, 0.707, 0.924 and 1 times 10 ft
		// for j = 0 to 4.
		for (int j = 0; j < 5; j++)
			assertEquals(10 * FT * Math.sin(j * Math.PI / 8), net.getAllY()[j][0], EPS);
		// Points are evenly spaced along the root chord, and the 2 degree incidence lowers each by
		// its chord distance times tan 2 degrees, so the trailing edge is lowest.
		for (int i = 0; i < 5; i++) {
			assertEquals(i / 4.0 * cr, net.getAllX()[0][i], EPS);
			assertEquals(-i / 4.0 * cr * Math.tan(Math.toRadians(2)), net.getAllZ()[0][i], EPS);
		}
		// The last point of the last string is the tip trailing edge: Xtle 0 plus the 4/3 ft tip
		// chord.
		assertEquals(4.0 / 3 * FT, net.getAllX()[4][4], EPS);
	}

	@Test
	public void createWithNothingEnteredIsRefused() {
		Window d = openSegDialog();
		// Create is queued because the refusal is a modal message; answering it and flushing the
		// event queue then shows the dialog stayed open.
		GuiSupport.later(() -> GuiSupport.find(d, JButton.class, b -> b.getText().equals("Create")).doClick());
		GuiSupport.answer("Insufficient Information", null, "OK");
		GuiSupport.onEdt(() -> {});
		assertTrue(d.isShowing());
	}

	@Test
	public void zeroAspectRatioIsReplaced() {
		Window d = openSegDialog();
		// Typing 0 for AR raises a modal Out of Range message, so the entry is queued and answered
		// from the test thread.
		GuiSupport.later(() -> type(d, "AR", "0"));
		GuiSupport.answer("Out of Range", null, "OK");
		GuiSupport.onEdt(() -> {});
		// The refused 0 is replaced by 1 and the field is marked as manually entered.
		assertEquals(1, value(d, "AR"), 0);
		assertTrue(manualBox(d, "AR").isSelected());
	}

	@Test
	public void untickingManualRecomputes() {
		Window d = openSegDialog();
		GuiSupport.onEdt(() -> {
			type(d, "span", "10");
			type(d, "AR", "5");
			// 30 overrides the area of 20 that span 10 and AR 5 give, which ticks the manual box.
			type(d, "area", "30");
		});
		assertEquals(30, value(d, "area"), EPS);
		assertTrue(manualBox(d, "area").isSelected());
		// Unticking makes area computed again, back to 100/5 = 20.
		GuiSupport.onEdt(() -> manualBox(d, "area").doClick());
		assertEquals(20, value(d, "area"), EPS);
		assertFalse(manualBox(d, "area").isSelected());
	}

	@Test
	public void aChangeRecalculatesFromNewValues() {
		Window d = openSegDialog();
		String[][] typed = {{"Xrle", "0"}, {"Yrle", "0"}, {"Zrle", "0"}, {"span", "10"}, {"AR", "5"},
			{"taper", "0.5"}, {"span", "12"}, {"taper", "1"}, {"AR", "4"}};
		// Area, Cr, Ct and MAC after each of the last three values.
		double[][] expected = {{28.8, 3.2, 1.6, 2.48889}, {28.8, 2.4, 2.4, 2.4}, {36, 3, 3, 3}};
		// After span 12 with AR 5 and taper 0.5: area 144/5 = 28.8, Cr 2*28.8/(12*1.5) = 3.2;
		// taper 1 keeps the area and gives Cr = Ct = 2.4; AR 4 gives 144/4 = 36 and chords of 3.
		for (int i = 0; i < typed.length; i++) {
			String[] t = typed[i];
			GuiSupport.onEdt(() -> type(d, t[0], t[1]));
			// The first six entries only set up the planform; checks start at the second span
			// entry.
			if (i < 6) continue;
			String[] labels = {"area", "Cr", "Ct", "MAC"};
			for (int k = 0; k < 4; k++)
				assertEquals(t[0] + " " + t[1] + ": " + labels[k], expected[i - 6][k], value(d, labels[k]), EPS);
		}
	}

	@Test
	public void clearAllEmptiesTheFieldsButKeepsThePanelCounts() {
		Window d = openSegDialog();
		GuiSupport.onEdt(() -> {
			type(d, "span", "10");
			type(d, "AR", "5");
		});
		assertEquals(20, value(d, "area"), EPS);
		// Clear All empties computed and typed fields alike.
		GuiSupport.click(d, "Clear All");
		for (String label : Arrays.asList("span", "AR", "area"))
			assertEquals(label, "", field(d, label).getText());

		GuiSupport.onEdt(() -> {
			// Root and tip are now given as positions and chords instead of span and AR; the panel
			// counts kept from before must still give a 5 by 5 network.
			String[][] typed = {{"Xrle", "1"}, {"Yrle", "10"}, {"Zrle", "0"}, {"Xtle", "2"}, {"Ytle", "15"},
				{"Ztle", "1"}, {"Cr", "1.3333"}, {"Ct", "0.8"}, {"ir", "2"}, {"it", "0"}};
			for (String[] t : typed) type(d, t[0], t[1]);
		});
		// A refusal would be a modal message, closed here so that the test fails rather than waits.
		GuiSupport.later(() -> GuiSupport.find(d, JButton.class, b -> b.getText().equals("Create")).doClick());
		// Runs after the queued Create, or inside the modal loop of a refusal message, and
		// disposes any such message so that a refusal shows as the failing assertion below.
		GuiSupport.onEdt(() -> Arrays.stream(d.getOwnedWindows()).forEach(Window::dispose));
		assertFalse(d.isShowing());
		GeomNetwork net = (GeomNetwork) ((DynamicListModel) lists(window).get(1).getModel()).getData().get(0);
		assertEquals(5, net.getNumStrings());
		assertEquals(5, net.getNumPointsPerString());
	}

	@Test
	public void undoManagerUndoesTypedValues() throws Exception {
		ProjectData data = new ProjectData();
		ExtendedUndoManager undo = new ExtendedUndoManager();
		// Panel built without a window over a fresh ProjectData's parameter database, sharing the
		// undo manager so that each typed change is recorded.
		ParamDBInputPanel panel = GuiSupport.onEdtGet(() -> new ParamDBInputPanel(data.pdb,
				Arrays.asList("span", "AR", "area", "Cr", "Ct", "taper"), 3,
				ResourceBundle.getBundle("rentevan.js.ParamTools.ParamToolsResources"), undo));
		GuiSupport.onEdt(() -> {
			type(panel, "AR", "5");
			// AR 5 then span 10 give area 20; span 12 then gives 144/5 = 28.8.
			type(panel, "span", "10");
			type(panel, "span", "12");
		});
		assertEquals(28.8, value(panel, "area"), EPS);
		assertEquals("Undo Change span", undo.getUndoPresentationName());
		// Undo restores span 10 and with it the computed area of 20.
		GuiSupport.onEdt(undo::undo);
		assertEquals(10, value(panel, "span"), EPS);
		assertEquals(20, value(panel, "area"), EPS);
		// A second undo returns span to its state before any entry: a blank field and an undefined
		// parameter.
		GuiSupport.onEdt(undo::undo);
		assertEquals("", field(panel, "span").getText());
		assertFalse(data.pdb.get("span").isDefined());
		// Redo replays only the first span entry.
		GuiSupport.onEdt(undo::redo);
		assertEquals(10, value(panel, "span"), EPS);
	}

	private void openWindow() {
		window = GuiSupport.openWindow();
	}

	/** Opens the wing-segment dialog of a new window, naming the component it asks for. */
	private Window openSegDialog() {
		openWindow();
		// Add Wing Seg first asks for the component's name, so Wing is given before the segment
		// dialog is awaited.
		press("Add Wing Seg");
		GuiSupport.answer("Input", "Wing", "OK");
		return GuiSupport.waitForWindow("New Wing Segment");
	}

	private void press(String label) {
		// The button is looked up on the event thread but clicked later, since its action may open
		// a modal dialog the caller then answers.
		JButton b = GuiSupport.onEdtGet(() -> GuiSupport.find(window, JButton.class, x -> label.equals(x.getText())));
		GuiSupport.later(b::doClick);
	}

	/** The input field labelled with the given text. */
	private static JTextField field(Container c, String label) {
		// Only labels attached to a JTextField count, so a plain label with the same text is
		// passed over.
		return (JTextField) GuiSupport.find(c, JLabel.class,
				l -> label.equals(l.getText()) && l.getLabelFor() instanceof JTextField).getLabelFor();
	}

	/** Types a value into a field and presses Enter in it. */
	private static void type(Container c, String label, String text) {
		JTextField f = field(c, label);
		f.setText(text);
		// postActionEvent fires the field's action listeners as Enter would, which is when the
		// dialog takes the value and recomputes.
		f.postActionEvent();
	}

	private static double value(Container c, String label) {
		String text = GuiSupport.onEdtGet(() -> field(c, label).getText());
		// A blank field reads as NaN, so an assertion against a number fails rather than throwing.
		return text.isEmpty() ? Double.NaN : Double.parseDouble(text);
	}

	private static JCheckBox manualBox(Container c, String label) {
		// The manual check box sits in the same parent as its field.
		return GuiSupport.onEdtGet(() -> GuiSupport.find(field(c, label).getParent(), JCheckBox.class, b -> true));
	}

	private static List<JComboBox> combos(Container c) {
		// Distribution boxes are told apart by their first item, Linear; the list is in
		// component-tree order.
		return all(c, JComboBox.class, b -> "Linear".equals(b.getItemAt(0)));
	}

	private static List<JList> lists(Container c) {
		return GuiSupport.onEdtGet(() -> all(c, JList.class, l -> true));
	}

	/**
	 * Depth-first collection of every match in component order, unlike GuiSupport.find, which
	 * stops at the first.
	 */
	private static <T extends Component> List<T> all(Container c, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(all((Container) child, type, test));
		}
		return found;
	}
}
