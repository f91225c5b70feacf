package rentevan.aero.panelgeom;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of geometry elements (networks or other lists). Its panel count and its bounds
 * cover all the networks inside it, at any depth.
 */
public abstract class GeomElementList extends ArrayList implements GeomElement {

	private String name;

	/** Creates an empty list with the given name. */
	protected GeomElementList(String name) {
		this.name = name;
	}

	/** Returns the name of this list. */
	public String getName() {
		return name;
	}

	/** Sets the name of this list. */
	public void setName(String newName) {
		name = newName;
	}

	/** Returns the number of panels of all the networks in this list. */
	public int getNumberOfPanels() {
		int n = 0;
		// Each network has (strings - 1)*(points - 1) panels. Example: 3 strings of 5 points give
		// 2*4 = 8 panels.
		for (GeomNetwork net : allNetworks(new ArrayList<GeomNetwork>()))
			n += (net.getNumStrings() - 1)*(net.getNumPointsPerString() - 1);
		return n;
	}

	/** Returns the smallest X of all the networks in this list, or 0 if there are none. */
	public double getMinX() {
		return bound(0, -1);
	}

	/** Returns the largest X of all the networks in this list, or 0 if there are none. */
	public double getMaxX() {
		return bound(0, 1);
	}

	/** Returns the smallest Y of all the networks in this list, or 0 if there are none. */
	public double getMinY() {
		return bound(1, -1);
	}

	/** Returns the largest Y of all the networks in this list, or 0 if there are none. */
	public double getMaxY() {
		return bound(1, 1);
	}

	/** Returns the smallest Z of all the networks in this list, or 0 if there are none. */
	public double getMinZ() {
		return bound(2, -1);
	}

	/** Returns the largest Z of all the networks in this list, or 0 if there are none. */
	public double getMaxZ() {
		return bound(2, 1);
	}

	/**
	 * Returns the largest (sign 1) or smallest (sign -1) coordinate along the axis (0 = X, 1 = Y,
	 * 2 = Z) of all the networks in this list, or 0 if there are none.
	 */
	private double bound(int axis, int sign) {
		// A minimum is found as the largest of -d, then negated. Example: 2 and 5 with sign -1:
		// max(-2, -5) = -2, returned as 2.
		double b = Double.NEGATIVE_INFINITY;
		for (GeomNetwork net : allNetworks(new ArrayList<GeomNetwork>())) {
			double[][] v = (axis == 0) ? net.getAllX() : (axis == 1) ? net.getAllY() : net.getAllZ();
			for (double[] row : v)
				for (double d : row) b = Math.max(b, sign*d);
		}
		// With no points the result is 0, not an infinity.
		return (b == Double.NEGATIVE_INFINITY) ? 0 : sign*b;
	}

	/** Adds every network inside this list, at any depth, to the given list and returns it. */
	private List<GeomNetwork> allNetworks(List<GeomNetwork> found) {
		for (Object element : this) {
			if (element instanceof GeomNetwork) found.add((GeomNetwork)element);
			else ((GeomElementList)element).allNetworks(found);
		}
		return found;
	}

}
