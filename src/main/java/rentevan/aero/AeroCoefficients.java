package rentevan.aero;

/**
 * A set of aerodynamic force and moment coefficients at one attitude, given in body axes and
 * read in stability or wind axes. Forces: CN up, CA aft, CY right. Moments: CM nose up, Cn nose
 * right, Cl right wing down. Subclasses take the body-axis coefficients in the axis system of
 * their geometry.
 */
public abstract class AeroCoefficients {

	/** The references the coefficients are based on. */
	protected final AeroReference ref;

	/** Body-axis force coefficients. */
	protected double CN, CA, CY;

	/** Body-axis moment coefficients. */
	protected double CM, Cn, Cl;

	/** Angle of attack and sideslip in radians. */
	private double alpha, beta;

	/**
	 * @param ref The references the coefficients are based on.
	 */
	protected AeroCoefficients(AeroReference ref) {
		this.ref = ref;
	}

	/**
	 * Sets the body-axis force coefficients.
	 *
	 * @param CN The normal force coefficient.
	 * @param CA The axial force coefficient.
	 * @param CY The side force coefficient.
	 */
	public abstract void setBodyAxesForces(double CN, double CA, double CY);

	/**
	 * Sets the body-axis moment coefficients.
	 *
	 * @param CM The pitching moment coefficient.
	 * @param Cn The yawing moment coefficient.
	 * @param Cl The rolling moment coefficient.
	 */
	public abstract void setBodyAxesMoments(double CM, double Cn, double Cl);

	/**
	 * Sets the attitude of the body to the wind.
	 *
	 * @param alpha The angle of attack in radians.
	 * @param beta The sideslip angle in radians.
	 * @param phi The bank angle in radians; it does not enter stability or wind axes.
	 */
	public void setAngles(double alpha, double beta, double phi) {
		// The bank angle is not stored: it does not enter stability or wind axes.
		this.alpha = alpha;
		this.beta = beta;
	}

	/** Returns the lift coefficient in stability axes. */
	public double getCLSA() {
		// Rotation by alpha about Y. Example: at alpha = 90 degrees, CL = -CA and CD = CN.
		return CN*Math.cos(alpha) - CA*Math.sin(alpha);
	}

	/** Returns the drag coefficient in stability axes. */
	public double getCDSA() {
		return CN*Math.sin(alpha) + CA*Math.cos(alpha);
	}

	/** Returns the side force coefficient in stability axes. */
	public double getCYSA() {
		return CY;
	}

	/** Returns the pitching moment coefficient in stability axes. */
	public double getCMSA() {
		// Side force and pitching moment do not change in the rotation by alpha.
		return CM;
	}

	/** Returns the yawing moment coefficient in stability axes. */
	public double getCnSA() {
		// Yaw and roll mix through alpha; at alpha = 0 these equal the body-axis Cn and Cl.
		return Cn*Math.cos(alpha) - Cl*Math.sin(alpha);
	}

	/** Returns the rolling moment coefficient in stability axes. */
	public double getClSA() {
		return Cl*Math.cos(alpha) + Cn*Math.sin(alpha);
	}

	/** Returns the lift coefficient in wind axes. */
	public double getCL() {
		return getCLSA();
	}

	/** Returns the drag coefficient in wind axes. */
	public double getCD() {
		// Wind axes turn the stability axes by beta; at beta = 0 every wind-axis value equals its
		// stability-axis value.
		return getCDSA()*Math.cos(beta) - getCYSA()*Math.sin(beta);
	}

	/** Returns the side force coefficient in wind axes. */
	public double getCY() {
		return getCYSA()*Math.cos(beta) + getCDSA()*Math.sin(beta);
	}

	/** Returns the pitching moment coefficient in wind axes. */
	public double getCM() {
		// Pitch and roll mix through beta, while lift and yawing moment are the same in both axis
		// systems.
		return getCMSA()*Math.cos(beta) - getClSA()*Math.sin(beta);
	}

	/** Returns the yawing moment coefficient in wind axes. */
	public double getCn() {
		return getCnSA();
	}

	/** Returns the rolling moment coefficient in wind axes. */
	public double getCl() {
		return getClSA()*Math.cos(beta) + getCMSA()*Math.sin(beta);
	}
}
