package rentevan.js.tables;

import java.util.ArrayList;
import java.util.List;

import javolution.text.Text;

import org.jscience.mathematics.number.Integer64;
import org.jscience.mathematics.vector.Float64Vector;

/**
 * A named table of double values over one or more named independents, each with its own
 * ascending breakpoints. Values are looked up by linear interpolation along each independent.
 */
public class Float64Table {

	private final Text name;
	private final List<Text> indepNames = new ArrayList<Text>();
	private final Float64Vector[] breakpoints;

	/**
	 * The values, the last independent varying fastest.
	 */
	private final double[] values;

	private Float64Table(String name, String[] indepNames, double[][] breakpoints) {
		this.name = Text.valueOf(name);
		// The values array has one entry per combination of breakpoints. For example, 3 and 4
		// breakpoints give 12 values.
		int ndim = indepNames.length;
		this.breakpoints = new Float64Vector[ndim];
		int size = 1;
		for (int i = 0; i < ndim; ++i) {
			this.indepNames.add(Text.valueOf(indepNames[i]));
			this.breakpoints[i] = Float64Vector.valueOf(breakpoints[i]);
			size *= breakpoints[i].length;
		}
		values = new double[size];
	}

	/**
	 * Creates a table of one independent.
	 *
	 * @param name The name of the table.
	 * @param indepName The name of the independent.
	 * @param breakpoints The breakpoints of the independent.
	 * @param values The value at each breakpoint.
	 */
	public static Float64Table valueOf(String name, String indepName, double[] breakpoints,
										double[] values) {
		Float64Table table = new Float64Table(name, new String[] {indepName},
												new double[][] {breakpoints});
		// values must hold at least one entry per breakpoint. Extra entries are ignored, and too
		// few throw ArrayIndexOutOfBoundsException.
		System.arraycopy(values, 0, table.values, 0, table.values.length);
		return table;
	}

	/**
	 * Creates a table of two independents.
	 *
	 * @param name The name of the table.
	 * @param indepNames The names of the two independents.
	 * @param breakpoints1 The breakpoints of the first independent.
	 * @param breakpoints2 The breakpoints of the second independent.
	 * @param values values[i][j] is the value at breakpoint i of the first independent and
	 *               breakpoint j of the second.
	 */
	public static Float64Table valueOf(String name, String[] indepNames, double[] breakpoints1,
										double[] breakpoints2, double[][] values) {
		Float64Table table = new Float64Table(name, indepNames,
												new double[][] {breakpoints1, breakpoints2});
		int n2 = breakpoints2.length;
		for (int i = 0; i < breakpoints1.length; ++i) {
			// Row i starts at i*n2: with 4 breakpoints in the second independent, row 2 fills
			// positions 8 to 11.
			System.arraycopy(values[i], 0, table.values, i*n2, n2);
		}
		return table;
	}

	/** Returns the name of this table. */
	public Text getName() {
		return name;
	}

	/** Returns the names of the independents, in order. */
	public List<Text> getIndepNames() {
		return indepNames;
	}

	/** Returns the name of this table, so lists of tables show their names. */
	public String toString() {
		return name.toString();
	}

	/** Returns the number of independents. */
	public int getDimensions() {
		return breakpoints.length;
	}

	/**
	 * Returns the breakpoints of an independent.
	 *
	 * @param dim The index of the independent.
	 */
	public Float64Vector getBreakpoints(int dim) {
		return breakpoints[dim];
	}

	/**
	 * Sets the value at the given breakpoint indices.
	 *
	 * @param indices One breakpoint index for each independent, in order.
	 * @param value The new value.
	 */
	public void set(List<Integer64> indices, double value) {
		int pos = 0;
		for (int i = 0; i < breakpoints.length; ++i) {
			// Row-major index, the last independent varying fastest: with 3 and 4 breakpoints,
			// indices (2, 1) give 2*4+1 = 9. Indices are not checked for each independent, only
			// against the whole array.
			pos = pos*breakpoints[i].getDimension() + (int)indices.get(i).longValue();
		}
		values[pos] = value;
	}

	/**
	 * Returns the value at the given independents, interpolated linearly between the
	 * breakpoints that bracket each one (beyond the ends, the end intervals are extended). An
	 * independent with a single breakpoint takes its only value.
	 *
	 * @param indep One value for each independent, in order.
	 */
	public double lookupValue(double[] indep) {
		int ndim = breakpoints.length;

		//	Find the interval and the fraction along it for each independent.
		int[] lower = new int[ndim];
		double[] frac = new double[ndim];
		for (int i = 0; i < ndim; ++i) {
			Float64Vector bp = breakpoints[i];
			int last = bp.getDimension() - 1;
			// With one breakpoint, lower stays 0 and frac stays 0, so only that breakpoint is
			// weighted.
			if (last == 0) continue;
			int k = 0;
			while (k < last - 1 && indep[i] > bp.getValue(k + 1)) ++k;
			lower[i] = k;
			// For breakpoints 0, 10, 20, an input of 15 gives k = 1 and frac 0.5, and 25 gives
			// frac 1.5. Breakpoints must strictly ascend, or this divides by zero.
			frac[i] = (indep[i] - bp.getValue(k))/(bp.getValue(k + 1) - bp.getValue(k));
		}

		//	Weigh the values at the corners of the bracketing cell.
		double sum = 0;
		// There are 2^ndim corners. Bit i of corner chooses the upper breakpoint of independent i.
		for (int corner = 0; corner < (1 << ndim); ++corner) {
			double weight = 1;
			int pos = 0;
			for (int i = 0; i < ndim; ++i) {
				int upper = (corner >> i) & 1;
				weight *= (upper == 1) ? frac[i] : 1 - frac[i];
				pos = pos*breakpoints[i].getDimension() + lower[i] + upper;
			}
			// Skipping zero weights avoids reading the nonexistent upper breakpoint of a
			// single-breakpoint independent.
			if (weight != 0) sum += weight*values[pos];
		}

		return sum;
	}
}
