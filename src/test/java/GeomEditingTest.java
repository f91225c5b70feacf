import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Editing the geometry in a window: components, wing segments, the three views and the zoom.
 */
public class GeomEditingTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private AppWindow w;

	@Before
	public void setUp() {
		w = GuiSupport.openWindow();
	}

	@After
	public void tearDown() {
		GuiSupport.onEdt(() -> w.dispose());
	}

	/** Clicks the toolbar button without waiting, as its action may open a modal dialog. */
	private void press(String label) {
		// The click is queued rather than awaited, because a modal dialog opened by the action
		// would keep the event thread busy until the test answers it.
		GuiSupport.later(() -> GuiSupport.find(GuiSupport.find(w, JToolBar.class, b -> true),
				AbstractButton.class, b -> label.equals(b.getText())).doClick());
	}

	/** Returns the list under the label ("Components:" or "Segments:"). */
	private JList list(String label) {
		// The first panel, in depth order, whose first child is a label with exactly this text.
		JPanel panel = GuiSupport.find(w, JPanel.class, p -> p.getComponentCount() > 0
				&& p.getComponent(0) instanceof JLabel && label.equals(((JLabel)p.getComponent(0)).getText()));
		return GuiSupport.find(panel, JList.class, l -> true);
	}

	/** Returns the names shown in the list. */
	private static String names(JList list) {
		return GuiSupport.onEdtGet(() -> {
			ListModel m = list.getModel();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < m.getSize(); i++) sb.append(i > 0 ? "," : "").append(m.getElementAt(i));
			return sb.toString();
		});
	}

	/** Double-clicks the row of the list without waiting. */
	private static void doubleClick(JList list, int row) {
		GuiSupport.later(() -> {
			Rectangle r = list.getCellBounds(row, row);
			// A MOUSE_CLICKED event with a click count of 2, placed 2 pixels inside the row's
			// cell. A row outside the list has no cell bounds, and the event thread then fails.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 2, r.y + 2, 2, false));
		});
	}

	/** Makes a wing segment with Add Wing Seg, typing its geometry (feet, degrees) in the dialog. */
	private void addSegment(String name, double yRoot) {
		press("Add Wing Seg");
		Window d = GuiSupport.waitForWindow("New Wing Segment");
		String[] labels = {"Segment Name = ", "Xtle", "Ytle", "Ztle", "Xrle", "Yrle", "Zrle", "Cr", "Ct", "ir", "it"};
		// Each value pairs with the label at the same index. The root leading edge is at (0,
		// yRoot, 0) and the tip leading edge at (1, yRoot + 5, 0). The root chord is 4 and the tip
		// chord 2.
		Object[] values = {name, 1, yRoot + 5, 0, 0, yRoot, 0, 4, 2, 0, 0};
		GuiSupport.onEdt(() -> {
			for (int i = 0; i < labels.length; i++) {
				String label = labels[i];
				JTextField f = (JTextField)GuiSupport.find(d, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
				f.setText(String.valueOf(values[i]));
				// Posting the action event commits the text as pressing Enter would.
				f.postActionEvent();
			}
		});
		GuiSupport.click(d, "Create");
	}

	@Test
	public void componentsAreAddedRenamedAndDeleted() {
		press("Add Comp");
		GuiSupport.answer("Input", "Wing", "OK");
		press("Add Comp");
		GuiSupport.answer("Input", "Tail", "OK");
		JList comps = list("Components:");
		assertEquals("Wing,Tail", names(comps));

		doubleClick(comps, 1);
		GuiSupport.answer("Input", "Fin", "OK");
		GuiSupport.onEdt(() -> comps.setSelectedIndex(0));
		press("Del Comp");
		GuiSupport.answer("Confirm Delete", null, "Yes");
		assertEquals("Fin", names(comps));
	}

	@Test
	public void segmentsAreAddedRenamedAndDeleted() {
		press("Add Comp");
		GuiSupport.answer("Input", "Wing", "OK");
		press("Add Comp");
		GuiSupport.answer("Input", "Tail", "OK");
		JList comps = list("Components:"), segs = list("Segments:");
		GuiSupport.onEdt(() -> comps.setSelectedIndex(1));
		addSegment("Root", 0);
		addSegment("Tip", 5);
		assertEquals("Root,Tip", names(segs));
		GuiSupport.onEdt(() -> comps.setSelectedIndex(0));
		// The segment list follows the selected component, and the first component has no
		// segments.
		assertEquals("", names(segs));
		GuiSupport.onEdt(() -> comps.setSelectedIndex(1));

		doubleClick(segs, 1);
		GuiSupport.answer("Input", "Outer", "OK");
		assertEquals("Root,Outer", names(segs));
		GuiSupport.onEdt(() -> segs.setSelectedIndex(0));
		press("Del Segment");
		GuiSupport.answer("Confirm Delete", null, "Yes");
		assertEquals("Outer", names(segs));

		//	The one left is the outer segment: a flat 4 by 4 panel grid from Y = 5 ft, its normal down.
		GeomComponent tail = GuiSupport.onEdtGet(() -> (GeomComponent)GuiSupport.data(w).geometry.get(1));
		// "Outer" was made with yRoot = 5, so its root string is at 5 ft = 1.524 m. The next
		// string is at 6.25 ft = 1.905 m, because the 5 ft span is split into 4 panels, giving 5
		// strings.
		GeomNetwork net = (GeomNetwork)tail.get(0);
		assertEquals(5, net.getNumStrings());
		assertArrayEquals(new double[] {1.524, 1.905}, new double[] {net.getAllY()[0][0], net.getAllY()[1][0]}, 1e-9);
		assertEquals(-1, net.getNormalZ(0, 0), 1e-9);
	}

	@Test
	public void zoomStepsTheScaleOfTheThreeViews() {
		ViewPanel[] views = views();
		//	+Zoom stops at 1/1; -Zoom climbs back through the ladder.
		int[] steps = {50, 20, 10, 5, 2, 1, 1, 2, 5, 10, 20};
		// The first 7 clicks are +Zoom and the last 4 are -Zoom. After each click, all three views
		// must show the scale at the same index.
		for (int i = 0; i < steps.length; i++) {
			GuiSupport.click(GuiSupport.find(w, JToolBar.class, b -> true), (i < 7) ? "+Zoom" : "-Zoom");
			for (ViewPanel v : views) assertEquals(steps[i], v.getScale());
		}
	}

	@Test
	public void viewsDrawEveryPanelTheSymmetryLineAndTheScale() throws Exception {
		// The window from setUp is replaced by one opened from a .ggp file. The units answer must
		// be started first, because opening the file waits on a modal question.
		w.dispose();
		File file = new File(dir.getRoot(), "plate.ggp");
		Files.writeString(file.toPath(), GeomProjectFilesTest.GGP);
		GeomProjectFilesTest.answerUnits("m");
		w = GuiSupport.onEdtGet(() -> AppWindow.newWindowFromDataFiles(file));
		GeomComponent comp = GuiSupport.onEdtGet(() -> (GeomComponent)GuiSupport.data(w).geometry.get(0));

		for (ViewPanel v : views()) {
			BufferedImage img = GuiSupport.onEdtGet(() -> paint(v, null));
			for (int n = 0; n < comp.size(); n++) {
				GeomNetwork net = (GeomNetwork)comp.get(n);
				double[][] X = net.getAllX(), Y = net.getAllY(), Z = net.getAllZ();
				// Each row is the (string, point) offset of both ends of one side of a panel. The
				// midpoint of every side of every panel must be drawn dark.
				int[][] edges = {{0, 0, 0, 1}, {0, 1, 1, 1}, {1, 1, 1, 0}, {1, 0, 0, 0}};
				for (int s = 0; s < net.getNumStrings() - 1; s++)
					for (int p = 0; p < net.getNumPointsPerString() - 1; p++)
						for (int[] e : edges) {
							int s1 = s + e[0], p1 = p + e[1], s2 = s + e[2], p2 = p + e[3];
							assertTrue(v.getViewName(), dark(img, at(v, (X[s1][p1] + X[s2][p2])/2,
									(Y[s1][p1] + Y[s2][p2])/2, (Z[s1][p1] + Z[s2][p2])/2)));
						}
			}
			//	The dashed symmetry line (y = 0) starts a quarter of the vehicle's length (6) or height
			//	(1) before it, with a dash; the side view shows it end on.
			if (v instanceof TopViewPanel) assertTrue(dark(img, at(v, -1.4, 0, 0)));
			// The front view shows the line from z = -0.15, a quarter of the height of 1 in front
			// of the vehicle.
			if (v instanceof FrontViewPanel) assertTrue(dark(img, at(v, 0, 0, -0.15)));
			//	The scale label "1/100" is drawn in the top right corner.
			BufferedImage label = GuiSupport.onEdtGet(() -> paint(v, "1/100"));
			// The 45 by 35 pixel top-right area must match the label drawn alone, pixel for pixel,
			// so nothing else may be drawn there.
			for (int x = img.getWidth() - 45; x < img.getWidth(); x++)
				for (int y = 0; y < 35; y++) assertEquals(label.getRGB(x, y), img.getRGB(x, y));
		}
		//	Inside a panel of the top view nothing is drawn.
		assertFalse(dark(GuiSupport.onEdtGet(() -> paint(views()[0], null)), at(views()[0], 0.5, 2, 0.5)));
	}

	/** Returns the top, front and side views of the window. */
	private ViewPanel[] views() {
		return new ViewPanel[] {GuiSupport.find(w, TopViewPanel.class, v -> true),
				GuiSupport.find(w, FrontViewPanel.class, v -> true), GuiSupport.find(w, SideViewPanel.class, v -> true)};
	}

	/** Paints the view into an image, or, given a label, only that label as the view draws it. */
	private static BufferedImage paint(ViewPanel v, String label) {
		// The view must already be laid out, since a zero-sized image cannot be created.
		BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		if (label == null) {
			v.paint(g);
		} else {
			g.setColor(v.getBackground());
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			// The pixels are compared exactly, so the background, font, colours and hints must
			// match the ones the view uses.
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setFont(v.getFont());
			g.setColor(v.getForeground());
			int width = g.getFontMetrics().stringWidth(label), height = g.getFontMetrics().getHeight();
			// The label is centred 20 pixels from the right edge, and its baseline sits half a
			// line height below y = 20.
			g.drawString(label, img.getWidth() - 20 - width/2, 20 + height/2);
		}
		g.dispose();
		return img;
	}

	/** Returns where the view draws the point (x, y, z). */
	private static Point2D at(ViewPanel v, double x, double y, double z) {
		// The top view plots (x, y), the front view (z, y) and the side view (x, z), each through
		// the view's own transform for its current size.
		Point2D p = (v instanceof TopViewPanel) ? new Point2D.Double(x, y)
				: (v instanceof FrontViewPanel) ? new Point2D.Double(z, y) : new Point2D.Double(x, z);
		return GuiSupport.onEdtGet(() -> v.getTransform(v.getSize()).transform(p, null));
	}

	/** Tells whether a pixel within 2 of the point is dark. */
	private static boolean dark(BufferedImage img, Point2D p) {
		for (int dx = -2; dx <= 2; dx++) {
			for (int dy = -2; dy <= 2; dy++) {
				int x = (int)Math.round(p.getX()) + dx, y = (int)Math.round(p.getY()) + dy;
				// The point is checked in a 5 by 5 pixel window, and pixels off the image are
				// skipped, so a point near the border is still tested.
				if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight()) continue;
				Color c = new Color(img.getRGB(x, y));
				// Dark means the RGB sum is below 600 out of 765. For example, white (765) and
				// grey 200,200,200 (600) both count as not dark.
				if (c.getRed() + c.getGreen() + c.getBlue() < 600) return true;
			}
		}
		return false;
	}

}
