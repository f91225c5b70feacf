package rentevan.tools.math;

/**
 * Dense linear algebra: LU factorisation with partial pivoting and the matching solve.
 * Matrices are stored by column, <code>a[k]</code> being column k, so the system solved is
 * &Sigma;<sub>k</sub> a[k][j]&middot;x[k] = b[j].
 */
public class LinAlg {

	private LinAlg() {}

	/**
	 * Factors the square matrix in place into L and U, with partial pivoting.
	 *
	 * @param a The matrix, by column; replaced by its factors.
	 * @param m The number of rows.
	 * @param n The order of the matrix.
	 * @param ipvt Receives the pivot row chosen at each step.
	 */
	public static void gefa(double[][] a, int m, int n, int[] ipvt) {
		// The last column needs no elimination. Its pivot is recorded after the loop as itself.
		for (int k = 0; k < n - 1; ++k) {
			double[] colk = a[k];

			//	Pick the largest pivot in this column.
			int l = k;
			for (int i = k + 1; i < n; ++i) {
				if (Math.abs(colk[i]) > Math.abs(colk[l])) l = i;
			}
			ipvt[k] = l;
			// A column with no nonzero entry from row k down is left as it is, and the step moves
			// on.
			if (colk[l] == 0) continue;

			// Swaps the pivot into row k of this column.
			double t = colk[l];
			colk[l] = colk[k];
			colk[k] = t;

			//	Multipliers.
			t = -1/colk[k];
			for (int i = k + 1; i < n; ++i) colk[i] *= t;

			//	Eliminate in the remaining columns.
			for (int j = k + 1; j < n; ++j) {
				double[] colj = a[j];
				// Each later column gets the same row swap before its update.
				t = colj[l];
				colj[l] = colj[k];
				colj[k] = t;
				for (int i = k + 1; i < n; ++i) colj[i] += t*colk[i];
			}
		}
		ipvt[n - 1] = n - 1;
	}

	/**
	 * Solves A&middot;x = b with the factors made by gefa.
	 *
	 * @param a The factors from gefa.
	 * @param m The number of rows.
	 * @param n The order of the matrix.
	 * @param ipvt The pivots from gefa.
	 * @param b The right hand side; replaced by the solution x.
	 * @param job 0 to solve A&middot;x = b, the only form provided.
	 */
	public static void gesl(double[][] a, int m, int n, int[] ipvt, double[] b, int job) {
		//	Solve L y = b.
		for (int k = 0; k < n - 1; ++k) {
			int l = ipvt[k];
			// Replays the row swaps of gefa in the same order, then applies the stored negative
			// multipliers.
			double t = b[l];
			b[l] = b[k];
			b[k] = t;
			for (int i = k + 1; i < n; ++i) b[i] += t*a[k][i];
		}

		//	Solve U x = y.
		for (int k = n - 1; k >= 0; --k) {
			// Back substitution by column: once x[k] is known, its column is removed from the rows
			// above.
			b[k] /= a[k][k];
			double t = -b[k];
			for (int i = 0; i < k; ++i) b[i] += t*a[k][i];
		}
	}
}
