package rentevan.tools.math;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The LU solve on a non-symmetric system stored by column.
 */
public class AnalysisLinAlgTest {

	/**
	 * Rows of A are (0 2 1), (1 1 0), (3 0 4): the first pivot is zero, so the solve must pivot,
	 * and A differs from its transpose, so a solve of the transposed system gives another x.
	 */
	@Test
	public void solvesColumnMajorSystemWithPivoting() {
		double[][] rows = { {0, 2, 1}, {1, 1, 0}, {3, 0, 4} };
		double[] x = {1, -2, 3};
		double[][] a = new double[3][3];
		double[] b = new double[3];
		for (int j = 0; j < 3; ++j) {
			for (int k = 0; k < 3; ++k) {
				// Storage is by column: a[k][j] is row j, column k. b = A x = (-1, -1, 15).
				a[k][j] = rows[j][k];
				b[j] += rows[j][k]*x[k];
			}
		}
		int[] ipvt = new int[3];
		LinAlg.gefa(a, 3, 3, ipvt);
		// Flag 0 solves A x = b, not the transposed system, and the solution overwrites b.
		LinAlg.gesl(a, 3, 3, ipvt, b, 0);
		assertArrayEquals(x, b, 1e-12);
	}
}
