package rentevan.aero;

/**
 * Aerodynamic coefficients of a geometry whose body axes have X aft, Y right and Z up. The
 * body-axis coefficients it is given follow the conventions of AeroCoefficients (CN up, CA aft,
 * CY right; CM nose up, Cn nose right, Cl right wing down), so they are kept as given.
 */
public class AeroCoefXAft extends AeroCoefficients {

	/**
	 * @param ref The references the coefficients are based on.
	 */
	public AeroCoefXAft(AeroReference ref) {
		super(ref);
	}

	/** Sets the body-axis force coefficients: CN up, CA aft, CY right. */
	public void setBodyAxesForces(double CN, double CA, double CY) {
		// X aft, Y right, Z up already match the base-class sign conventions, so the forces are
		// stored without sign changes.
		this.CN = CN;
		this.CA = CA;
		this.CY = CY;
	}

	/** Sets the body-axis moment coefficients: CM nose up, Cn nose right, Cl right wing down. */
	public void setBodyAxesMoments(double CM, double Cn, double Cl) {
		// The moments likewise need no sign changes.
		this.CM = CM;
		this.Cn = Cn;
		this.Cl = Cl;
	}
}
