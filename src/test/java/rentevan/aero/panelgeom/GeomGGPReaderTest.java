/*
 * Feeds GGP text to GGPGeomReader from an in-memory stream. It checks the network names, point
 * arrays and unit conversion the reader produces. It also checks that each unreadable input raises
 * an IOException whose message starts with the 1-based line at fault. The helper read expects one
 * configuration holding one vehicle holding one component, so each test only has to inspect the
 * networks inside that component.
 */
package rentevan.aero.panelgeom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.junit.Test;

/**
 * Rules of the GGP reader: the format line and its default, comments, several networks, units,
 * and the errors that name their line.
 */
public class GeomGGPReaderTest {

	/** Reads the text as a GGP file in the units and returns the one component read. */
	private static GeomComponent read(String text, Unit<Length> units) throws IOException {
		GeomReader reader = new GGPGeomReader();
		// The file units tell the reader how to take the numbers in the text; in the second test,
		// inch values come back scaled to metres.
		reader.setFileUnits(units);
		// The name given here becomes the component's name, as the first test checks with "GGP".
		GeomConfig config = reader.read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "GGP");
		assertEquals(1, config.size());
		GeomVehicle vehicle = (GeomVehicle)config.get(0);
		assertEquals(1, vehicle.size());
		return (GeomComponent)vehicle.get(0);
	}

	/** Formats the values as columns of 15 characters. */
	private static String row(double... values) {
		StringBuilder sb = new StringBuilder();
		// Each value is right-aligned in a 15-character field through its Double.toString form, so
		// 1.0 becomes twelve spaces and "1.0". This matches the default three-column layout the
		// first test relies on.
		for (double v : values) sb.append(String.format("%15s", v));
		return sb.append("\n").toString();
	}

	@Test
	public void defaultFormatCommentsAndSeveralNetworks() throws IOException {
		String text = "* no format line: 3 columns of 15\n"
				+ "W1.1 WING\n"
				+ "X Y Z\n"
				+ row(0, 0, 0) + "$ comment\n" + row(1, 0, 0)
				+ "*EOD\n"
				+ "  ( comment\n"
				+ "W1.2\n"
				+ row(0.5, 2, 0) + "            1.5  2.0000000E+00       -2.5E-01\n"
				+ "*EOD\n"
				+ "NOSE12-1\n" + row(-1, 0, 0) + row(-1, 0, 1) + "*EOD\n"
				+ "NOSE12-2\n" + row(-2, 0, 0) + row(-2, 0, 1) + "*EOD\n"
				+ "*EOF\n"
				+ "T3.1 NOT_READ\n";
		// The comment lines are skipped, and W1.2 adds a second string to the network named on
		// W1.1. NOSE12-1 and NOSE12-2 form one network named NOSE12, and the line after *EOF is
		// not read, so the component holds two networks.
		GeomComponent comp = read(text, SI.METER);
		assertEquals("GGP", comp.getName());
		assertEquals(2, comp.size());
		GeomNetwork wing = (GeomNetwork)comp.get(0);
		assertEquals("WING", wing.getName());
		// Each row is one point and each numbered block one string, so two rows in each of two
		// blocks give a 2-by-2 grid. The exponent forms on the last wing row still parse, giving Z
		// = -0.25.
		assertEquals(2, wing.getNumStrings());
		assertEquals(2, wing.getNumPointsPerString());
		assertArrayEquals(new double[] {0, 1}, wing.getAllX()[0], 0);
		assertArrayEquals(new double[] {0.5, 1.5}, wing.getAllX()[1], 0);
		assertArrayEquals(new double[] {2, 2}, wing.getAllY()[1], 0);
		assertArrayEquals(new double[] {0, -0.25}, wing.getAllZ()[1], 0);
		GeomNetwork nose = (GeomNetwork)comp.get(1);
		assertEquals("NOSE12", nose.getName());
		assertArrayEquals(new double[] {-2, -2}, nose.getAllX()[1], 0);
	}

	@Test
	public void formatLineSetsColumnsAndUnitsAreConverted() throws IOException {
		//	Four columns, the first 5 wide; the parameter names continue on a second line.
		String text = "(F5.0,3F10.2)\n"
				+ "P1.1 PLATE\n"
				+ "ID X\n"
				+ " Y  Z\n"
				+ "    1     100.0      10.0       1.0\n"
				+ "    2     200.0      10.0       1.0\n"
				+ "*EOD\n"
				+ "P1.2\n"
				+ "    3     100.0      20.0       1.0\n"
				+ "    4     200.0      20.0       1.0\n"
				+ "*EOD\n";
		// Under (F5.0,3F10.2), X, Y and Z come from the three 10-wide columns after the 5-wide ID
		// column. Read in inches, X = 100 becomes 2.54 and Z = 1 becomes 0.0254.
		GeomNetwork plate = (GeomNetwork)read(text, NonSI.INCH).get(0);
		assertArrayEquals(new double[] {2.54, 5.08}, plate.getAllX()[0], 1e-12);
		assertArrayEquals(new double[] {0.508, 0.508}, plate.getAllY()[1], 1e-12);
		assertArrayEquals(new double[] {0.0254, 0.0254}, plate.getAllZ()[1], 1e-12);
	}

	@Test
	public void unreadableLinesAreNamed() {
		String[] files = {
				"P1.1\nX Y CP\n" + row(0, 0, 0) + "*EOD\n",
				"P1.1\nX Y Z\n" + row(0, 0, 0) + "              a            0.0            0.0\n",
				"(3G15.7,Q)\nP1.1\nX Y Z\n"};
		String[] lines = {"Line 2:", "Line 4:", "Line 1:"};
		for (int i = 0; i < files.length; i++) {
			try {
				read(files[i], SI.METER);
				fail("read file " + i);
			} catch (IOException ex) {
				assertTrue(ex.getMessage(), ex.getMessage().startsWith(lines[i]));
			}
		}
	}

}
