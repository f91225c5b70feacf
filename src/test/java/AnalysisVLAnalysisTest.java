import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import rentevan.aero.AeroReference;
import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;
import rentevan.js.tables.FTableList;
import rentevan.js.tables.Float64Table;
import rentevan.swing.ProgressBarHandler;

import org.junit.Test;

/**
 * The half-model and sideslip paths of VLAnalysis, each checked against a solution that does
 * not take it.
 */
public class AnalysisVLAnalysisTest {

	/**
	 * Sref 6, cref 1 and bref 6, as flatWing sets them, with the moment reference at x 0.25, the
	 * quarter chord.
	 */
	private static final AeroReference REF = new AeroReference(6, 1, 6, 0.25, 0, 0);

	/**
	 * A 1 m chord wing from y0 to y1 with 4 chordwise panels, rising dzdy per metre of |Y|; with
	 * cosine, the spanwise panels narrow toward y1.
	 */
	static GeomVehicle wing(double y0, double y1, int nSpan, double dzdy, boolean cosine) {
		// Indexed [spanwise station][chordwise point]: nSpan+1 by 5 grid points make nSpan by 4
		// panels.
		double[][] X = new double[nSpan + 1][5], Y = new double[nSpan + 1][5], Z = new double[nSpan + 1][5];
		for (int s = 0; s <= nSpan; ++s) {
			for (int p = 0; p <= 4; ++p) {
				X[s][p] = p/4.0;
				double f = (double)s/nSpan;
				// With cosine, f 0.5 on 0 to 3 gives y 2.12, so the stations crowd toward y1.
				Y[s][p] = y0 + (y1 - y0)*(cosine ? Math.sin(Math.PI/2*f) : f);
				// Using |Y| makes a mirrored or full-span wing rise on both sides: dihedral, not a
				// tilt.
				Z[s][p] = dzdy*Math.abs(Y[s][p]);
			}
		}
		GeomComponent comp = new GeomComponent("Wing");
		comp.add(new GeomNetwork(X, Y, Z, "Segment"));
		GeomVehicle vehicle = new GeomVehicle("Test");
		vehicle.add(comp);
		return vehicle;
	}

	static GeomVehicle wing(double y0, double y1, int nSpan, double dzdy) {
		return wing(y0, y1, nSpan, dzdy, false);
	}

	static FTableList run(GeomVehicle vehicle, boolean mirror, double alpha, double beta) throws Exception {
		return run(vehicle, mirror, alpha, beta, REF);
	}

	static FTableList run(GeomVehicle vehicle, boolean mirror, double alpha, double beta, AeroReference ref)
			throws Exception {
		VLGeometry geom = new VLGeometry(vehicle, 0.75, mirror);
		return new VLAnalysis(geom, ref, new double[] {0}, new double[] {alpha}, beta, 1e-5, 6000).run(null, 1);
	}

	/** Returns the value of the named table at its first breakpoints. */
	static double value(FTableList tables, String name) {
		for (Float64Table t : tables) {
			if (t.getName().toString().equals(name)) return t.lookupValue(new double[t.getDimensions()]);
		}
		throw new AssertionError("No table " + name);
	}

	@Test
	public void halfModelMatchesTheFullSpan() throws Exception {
		FTableList half = run(wing(0, 3, 8, 0), true, 5, 0);
		// 16 full-span panels from -3 to 3 are the 8 half-model panels and their mirror image.
		FTableList full = run(wing(-3, 3, 16, 0), false, 5, 0);
		for (String name : new String[] {"CL", "CD", "CM", "CLalpha", "CMq", "Clp", "Cnp"}) {
			// The panels are the same, so the results must agree to rounding.
			assertEquals(name, value(full, name), value(half, name), 1e-9);
		}
		assertTrue(value(half, "CL") > 0.3);
		assertTrue(value(half, "Clp") < -0.1);
		//	The half model stores no lateral forces or moments.
		assertEquals(0, value(half, "Clb"), 0);
		assertEquals(0, value(half, "CYb"), 0);
	}

	/**
	 * With dihedral, a sideslip solved on the whole mirrored wing gives the lateral coefficients
	 * of the beta derivatives found on the half model with anti-symmetric images.
	 */
	@Test
	public void sideslipPathMatchesBetaDerivatives() throws Exception {
		GeomVehicle vehicle = wing(0, 3, 8, 0.2);
		FTableList slip = run(vehicle, true, 0, 5);
		// The beta derivatives are per unit of sin beta: sin 5° is about 0.0872.
		double sinBeta = Math.sin(Math.toRadians(5));
		double clBeta = value(slip, "Clbeta");
		// Dihedral gives a negative roll moment due to sideslip.
		assertTrue(clBeta < -0.01);
		assertEquals(clBeta*sinBeta, value(slip, "Clb"), 1e-9);
		assertEquals(value(slip, "CYbeta")*sinBeta, value(slip, "CYb"), 1e-9);
		assertEquals(value(slip, "Cnbeta")*sinBeta, value(slip, "Cnb"), 1e-9);
	}

	/**
	 * Each panel's strength is scaled by its own span: panels narrowing toward the tip give the
	 * loads of even panels.
	 */
	@Test
	public void loadsDoNotDependOnSpanwiseSpacing() throws Exception {
		double even = value(run(wing(0, 3, 16, 0, false), true, 5, 0), "CLalpha");
		double cosine = value(run(wing(0, 3, 16, 0, true), true, 5, 0), "CLalpha");
		// Within 1% of the evenly spaced result.
		assertEquals(even, cosine, 0.01*even);
	}

	/**
	 * About a moment reference 5 m ahead of the wing, a yaw rate to the right moves the air over
	 * the wing to the right, as a sideslip from the left does.
	 */
	@Test
	public void yawRateActsAsOpposedSideslipAft() throws Exception {
		FTableList t = run(wing(0, 3, 8, 0.2), true, 0, 0, new AeroReference(6, 1, 6, -5, 0, 0));
		// The ratio is near -1.9, opposite in sign to the sideslip derivative.
		assertEquals(-1.9, value(t, "CYr")/value(t, "CYbeta"), 0.1);
		assertEquals(-1.9, value(t, "Cnr")/value(t, "Cnbeta"), 0.1);
	}

	/**
	 * A cancel in the force and moment loop (first progress check) or in the stability-derivative
	 * loop (third) leaves a mirrored geometry mirrored.
	 */
	@Test
	public void cancelLeavesTheGeometryMirrored() throws Exception {
		for (int cancelAt : new int[] {1, 3}) {
			// A new geometry and counter on each pass, so each cancel point starts fresh.
			VLGeometry geom = new VLGeometry(wing(0, 3, 2, 0), 0.75, true);
			// Counts the progress checks so that the cancel falls at a chosen one.
			ProgressBarHandler progBar = new ProgressBarHandler(null, "") {
				private int checks = 0;

				public boolean isCanceled() {
					// True from the cancelAt-th check on.
					return ++checks >= cancelAt;
				}
			};
			try {
				// A cancel leaves run as an InterruptedException. Running to the end fails the
				// test.
				new VLAnalysis(geom, REF, new double[] {0}, new double[] {0}, 0, 1e-5, 6000).run(progBar, 1);
				fail("Not canceled");
			} catch (InterruptedException ex) {
				assertTrue(geom.isMirrored());
			}
			progBar.close();
		}
	}
}
