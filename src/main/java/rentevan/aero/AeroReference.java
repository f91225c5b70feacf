package rentevan.aero;

/**
 * The reference quantities that aerodynamic coefficients are based on: reference area, length
 * and span, and the moment reference point. All are in the reference units (RU), the units of
 * the geometry.
 */
public class AeroReference {

	/**
	 * All reference values are fixed once made; there are no setters.
	 */
	private final double refArea;
	private final double refLength;
	private final double refSpan;
	private final double momentX, momentY, momentZ;

	/**
	 * Creates a set of references, all in the geometry's units.
	 *
	 * @param refArea The reference area.
	 * @param refLength The reference length (chord).
	 * @param refSpan The reference span.
	 * @param momentX The X coordinate of the moment reference point.
	 * @param momentY The Y coordinate of the moment reference point.
	 * @param momentZ The Z coordinate of the moment reference point.
	 */
	public AeroReference(double refArea, double refLength, double refSpan,
							double momentX, double momentY, double momentZ) {
		// No value is checked: zero or negative areas and lengths are stored as given.
		this.refArea = refArea;
		this.refLength = refLength;
		this.refSpan = refSpan;
		this.momentX = momentX;
		this.momentY = momentY;
		this.momentZ = momentZ;
	}

	/** Returns the reference area. */
	public double getRefAreaRU() {
		return refArea;
	}

	/** Returns the reference length (chord). */
	public double getRefLengthRU() {
		return refLength;
	}

	/** Returns the reference span. */
	public double getRefSpanRU() {
		return refSpan;
	}

	/** Returns the X coordinate of the moment reference point. */
	public double getMomentRefXRU() {
		return momentX;
	}

	/** Returns the Y coordinate of the moment reference point. */
	public double getMomentRefYRU() {
		return momentY;
	}

	/** Returns the Z coordinate of the moment reference point. */
	public double getMomentRefZRU() {
		return momentZ;
	}

	/** Lists the reference quantities. */
	public String toString() {
		// Example: "Sref = 10.0, cref = 1.0, bref = 10.0, moment reference (X, Y, Z) = (0.25, 0.0,
		// 0.0)".
		return "Sref = " + refArea + ", cref = " + refLength + ", bref = " + refSpan
				+ ", moment reference (X, Y, Z) = (" + momentX + ", " + momentY + ", " + momentZ + ")";
	}
}
