package rentevan.aero.panelgeom;

/**
 * A network of panels: a structured grid of corner points, indexed [string][point]. Panel (s, p)
 * has the corners (s,p), (s,p+1), (s+1,p+1) and (s+1,p).
 */
public class GeomNetwork implements GeomElement {

	/**
	 * The arrays are kept as given and the getters return them directly, so changes made through
	 * either show in this network.
	 */
	private final double[][] X, Y, Z;
	private String name;

	/**
	 * Creates a network from the coordinates of its grid points, each indexed [string][point].
	 */
	public GeomNetwork(double[][] X, double[][] Y, double[][] Z, String name) {
		this.X = X;
		this.Y = Y;
		this.Z = Z;
		this.name = name;
	}

	/** Returns the name of this network. */
	public String getName() {
		return name;
	}

	/** Sets the name of this network. */
	public void setName(String newName) {
		name = newName;
	}

	/** Returns the number of strings (rows) of this network. */
	public int getNumStrings() {
		return X.length;
	}

	/** Returns the number of points in each string of this network. */
	public int getNumPointsPerString() {
		// The first string's length is used for all; a network with no strings throws
		// ArrayIndexOutOfBoundsException here.
		return X[0].length;
	}

	/** Returns the X coordinates of all the grid points, indexed [string][point]. */
	public double[][] getAllX() {
		return X;
	}

	/** Returns the Y coordinates of all the grid points, indexed [string][point]. */
	public double[][] getAllY() {
		return Y;
	}

	/** Returns the Z coordinates of all the grid points, indexed [string][point]. */
	public double[][] getAllZ() {
		return Z;
	}

	/** Returns the area of the panel: half the length of the cross product of its diagonals. */
	public double getArea(int string, int point) {
		// Valid indices are string < strings - 1 and point < points - 1. Example: diagonals
		// (1,1,0) and (-1,1,0) give a cross product of length 2, so an area of 1.
		return 0.5*length(cross(string, point));
	}

	/** Returns the X component of the unit normal of the panel. */
	public double getNormalX(int string, int point) {
		return normal(string, point, 0);
	}

	/** Returns the Y component of the unit normal of the panel. */
	public double getNormalY(int string, int point) {
		return normal(string, point, 1);
	}

	/** Returns the Z component of the unit normal of the panel. */
	public double getNormalZ(int string, int point) {
		return normal(string, point, 2);
	}

	/** Returns the component (0 = X, 1 = Y, 2 = Z) of the unit normal of the panel. */
	private double normal(int s, int p, int axis) {
		double[] c = cross(s, p);
		// A degenerate panel has a zero cross product, giving 0/0 = NaN.
		return c[axis]/length(c);
	}

	/**
	 * Returns D2 x D1 for the panel, where D1 = corner(s+1,p+1) - corner(s,p) and
	 * D2 = corner(s+1,p) - corner(s,p+1).
	 */
	private double[] cross(int s, int p) {
		double d1x = X[s+1][p+1] - X[s][p], d1y = Y[s+1][p+1] - Y[s][p], d1z = Z[s+1][p+1] - Z[s][p];
		double d2x = X[s+1][p] - X[s][p+1], d2y = Y[s+1][p] - Y[s][p+1], d2z = Z[s+1][p] - Z[s][p+1];
		// The order D2 x D1 fixes which way the normals point; swapping the factors flips every
		// normal.
		return new double[] {d2y*d1z - d2z*d1y, d2z*d1x - d2x*d1z, d2x*d1y - d2y*d1x};
	}

	/** Returns the length of the vector. */
	private static double length(double[] v) {
		return Math.sqrt(v[0]*v[0] + v[1]*v[1] + v[2]*v[2]);
	}

}
