package rentevan.aero.panelgeom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Rules of the geometry model: panel area and normal, and the panel count and bounds of a vehicle.
 */
public class GeomNetworkTest {

	/** A flat wing as NewWingSegDialog builds it: strings step outboard (+Y), points step aft (+X). */
	private static GeomNetwork flatWing(double x0, double y0, double z, String name) {
		// Two strings of three points make 1 x 2 = 2 panels per network.
		double[][] X = {{x0, x0 + 1, x0 + 2}, {x0 + 0.5, x0 + 1, x0 + 1.5}};
		double[][] Y = {{y0, y0, y0}, {y0 + 1, y0 + 1, y0 + 1}};
		double[][] Z = {{z, z, z}, {z, z, z}};
		return new GeomNetwork(X, Y, Z, name);
	}

	@Test
	public void panelAreaAndNormal() {
		GeomNetwork net = flatWing(0, 0, 0, "Wing");
		//	Panel (0,0): corners (0,0), (1,0), (1,1), (0.5,1); a trapezoid of sides 1 and 0.5, 1 wide.
		assertEquals(0.75, net.getArea(0, 0), 1e-12);
		//	The unit vector of D2 x D1 points down for this orientation.
		assertEquals(0, net.getNormalX(0, 1), 1e-12);
		assertEquals(0, net.getNormalY(0, 1), 1e-12);
		assertEquals(-1, net.getNormalZ(0, 1), 1e-12);

		//	A panel tilted 30 degrees about X (Z rises outboard): normal (0, sin 30, -cos 30), area stays.
		double h = Math.tan(Math.toRadians(30));
		// Corners are (0,0,0), (1,0,0), (0,1,h) and (1,1,h), with h = tan 30, so the outboard side
		// has length 1/cos 30.
		GeomNetwork tilted = new GeomNetwork(new double[][] {{0, 1}, {0, 1}}, new double[][] {{0, 0}, {1, 1}},
				new double[][] {{0, 0}, {h, h}}, "Tilted");
		assertEquals(0, tilted.getNormalX(0, 0), 1e-12);
		assertEquals(0.5, tilted.getNormalY(0, 0), 1e-12);
		assertEquals(-Math.cos(Math.toRadians(30)), tilted.getNormalZ(0, 0), 1e-12);
		// Area is 1 x 1.1547: tilting lengthens one side, not the other.
		assertEquals(1/Math.cos(Math.toRadians(30)), tilted.getArea(0, 0), 1e-12);
	}

	@Test
	public void panelCountAndBoundsCoverEveryNetwork() {
		GeomVehicle vehicle = new GeomVehicle("Empty");
		assertEquals(0, vehicle.getNumberOfPanels());
		double[] empty = {vehicle.getMinX(), vehicle.getMaxX(), vehicle.getMinY(), vehicle.getMaxY(),
				vehicle.getMinZ(), vehicle.getMaxZ()};
		// A vehicle without panels reports every bound as 0, not as an infinity.
		for (double b : empty) assertEquals(0, b, 0);

		//	A component with no network does not count in the bounds.
		vehicle.add(new GeomComponent("Empty comp"));
		GeomComponent wing = new GeomComponent("Wing");
		wing.add(flatWing(3, 1, 0.5, "Right"));
		wing.add(flatWing(4, 2, 0.75, "Outer"));
		vehicle.add(wing);
		GeomComponent tail = new GeomComponent("Tail");
		tail.add(flatWing(10, -2, 1.5, "Fin"));
		vehicle.add(tail);
		// After the insert, set and remove, the tail holds only "Set", and "Fin" no longer counts.
		tail.add(0, flatWing(9, -1, 1, "Inserted"));
		tail.set(0, flatWing(8, -1, 1, "Set"));
		tail.remove(1);

		// Three networks (Right, Outer, Set) of 2 panels each.
		assertEquals(2*3, vehicle.getNumberOfPanels());
		assertEquals(3, vehicle.getMinX(), 0);
		// Set reaches 8 + 2 = 10 in X; Outer reaches 3 in Y (2 + 1). Z runs from Right's 0.5 to
		// Set's 1.
		assertEquals(8 + 2, vehicle.getMaxX(), 0);
		assertEquals(-1, vehicle.getMinY(), 0);
		assertEquals(3, vehicle.getMaxY(), 0);
		assertEquals(0.5, vehicle.getMinZ(), 0);
		assertEquals(1, vehicle.getMaxZ(), 0);
	}

}
