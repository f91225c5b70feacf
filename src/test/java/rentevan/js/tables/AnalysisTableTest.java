/*
 * Builds Float64Table instances through valueOf and checks lookupValue, which interpolates
 * linearly between the breakpoints of each axis. The two-dimensional table starts as zeros and is
 * filled cell by cell through set with Integer64 indices.
 */
package rentevan.js.tables;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.jscience.mathematics.number.Integer64;
import org.junit.Test;

/**
 * Table lookup in one and two dimensions and on an axis with one breakpoint.
 */
public class AnalysisTableTest {

	private static final double EPS = 1e-12;

	@Test
	public void interpolatesInOneDimension() {
		Float64Table t = Float64Table.valueOf("CLa", "Mach", new double[] {0, 0.4, 0.8},
												new double[] {4, 5, 7});
		assertEquals(4, t.lookupValue(new double[] {0}), EPS);
		assertEquals(4.5, t.lookupValue(new double[] {0.2}), EPS);
		// 0.7 lies three quarters of the way from 0.4 to 0.8, so the result is 5 + 0.75 * (7 - 5)
		// = 6.5.
		assertEquals(6.5, t.lookupValue(new double[] {0.7}), EPS);
		assertEquals(7, t.lookupValue(new double[] {0.8}), EPS);
	}

	@Test
	public void interpolatesInTwoDimensionsAfterSet() {
		Float64Table t = Float64Table.valueOf("CL", new String[] {"Mach", "Alpha"},
				new double[] {0, 0.5}, new double[] {0, 5, 10}, new double[2][3]);
		//	values[i][j] = 10*Mach index + alpha index, set one by one.
		for (int i = 0; i < 2; ++i) {
			for (int j = 0; j < 3; ++j) {
				t.set(Arrays.asList(Integer64.valueOf(i), Integer64.valueOf(j)), 10*i + j);
			}
		}
		assertEquals(12, t.lookupValue(new double[] {0.5, 10}), EPS);
		assertEquals(1, t.lookupValue(new double[] {0, 5}), EPS);
		assertEquals(1.5, t.lookupValue(new double[] {0, 7.5}), EPS);
		// Both axes are blended: at Alpha 7.5 the two Mach rows give 1.5 and 11.5, and Mach 0.25,
		// halfway between the rows, gives 6.5.
		assertEquals(6.5, t.lookupValue(new double[] {0.25, 7.5}), EPS);
		assertEquals(10.5, t.lookupValue(new double[] {0.5, 2.5}), EPS);
	}

	@Test
	public void oneBreakpointAxisTakesItsOnlyValue() {
		Float64Table t = Float64Table.valueOf("CL", new String[] {"Mach", "Alpha"},
				new double[] {0.3}, new double[] {0, 10}, new double[][] {{1, 3}});
		assertEquals(2, t.lookupValue(new double[] {0.3, 5}), EPS);
		// With a single Mach breakpoint the Mach input is ignored, even outside it, and Alpha 5
		// blends 1 and 3 into 2.
		assertEquals(2, t.lookupValue(new double[] {0.9, 5}), EPS);
		Float64Table one = Float64Table.valueOf("Xac", "Mach", new double[] {0.3}, new double[] {0.25});
		assertEquals(0.25, one.lookupValue(new double[] {0}), EPS);
	}
}
