package rentevan.tools.math;

/**
 * Static mathematical helpers.
 */
public class MathTools {

	private MathTools() {}

	/**
	 * Returns 10 raised to the given integer power.
	 */
	public static double pow10(int exponent) {
		// Negative exponents give fractions: -2 gives 0.01.
		return Math.pow(10, exponent);
	}

}
