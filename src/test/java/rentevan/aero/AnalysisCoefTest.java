package rentevan.aero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Body to stability and wind axis transformations at known angles.
 */
public class AnalysisCoefTest {

	private static final double EPS = 1e-12;

	@Test
	public void transformsBodyAxesToStabilityAndWindAxes() {
		AeroCoefficients coef = new AeroCoefXAft(new AeroReference(1, 1, 1, 0, 0, 0));
		coef.setBodyAxesForces(1.0, 0.1, 0.2);		//	CN, CA, CY
		coef.setBodyAxesMoments(0.3, 0.4, 0.5);		//	CM, Cn, Cl

		//	At 30 degrees of attack and no sideslip, wind axes are the stability axes.
		double a = Math.toRadians(30);
		coef.setAngles(a, 0, 0);
		double cos = Math.cos(a), sin = Math.sin(a);
		// Stability axes: CL = CN cos a - CA sin a and CD = CN sin a + CA cos a; at 30 degrees CL
		// = 0.816 and CD = 0.587.
		assertEquals(1.0*cos - 0.1*sin, coef.getCLSA(), EPS);
		assertEquals(1.0*sin + 0.1*cos, coef.getCDSA(), EPS);
		assertEquals(0.5*cos + 0.4*sin, coef.getClSA(), EPS);
		assertEquals(0.4*cos - 0.5*sin, coef.getCnSA(), EPS);
		assertEquals(coef.getCLSA(), coef.getCL(), EPS);
		assertEquals(coef.getCDSA(), coef.getCD(), EPS);
		assertEquals(0.2, coef.getCY(), EPS);
		assertEquals(0.3, coef.getCM(), EPS);

		//	At 90 degrees of attack and 90 of sideslip every axis swaps.
		coef.setAngles(Math.PI/2, Math.PI/2, 0);
		// At 90 degrees of attack, lift is minus the axial force and drag is the normal force.
		assertEquals(-0.1, coef.getCLSA(), EPS);
		assertEquals(1.0, coef.getCDSA(), EPS);
		assertEquals(0.2, coef.getCYSA(), EPS);
		assertEquals(0.3, coef.getCMSA(), EPS);
		assertEquals(0.4, coef.getClSA(), EPS);
		assertEquals(-0.5, coef.getCnSA(), EPS);
		// At 90 degrees of sideslip, wind drag takes minus the side force (-0.2), and CY takes the
		// stability drag (1.0).
		assertEquals(-0.1, coef.getCL(), EPS);
		assertEquals(-0.2, coef.getCD(), EPS);
		assertEquals(1.0, coef.getCY(), EPS);
		assertEquals(0.3, coef.getCl(), EPS);
		assertEquals(-0.4, coef.getCM(), EPS);
		assertEquals(-0.5, coef.getCn(), EPS);
	}
}
