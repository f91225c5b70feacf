package rentevan.aero.panelgeom;

import java.util.Iterator;

/**
 * A vehicle: a named list of GeomComponents.
 */
public class GeomVehicle extends GeomElementList {

	/** Creates an empty vehicle with the given name. */
	public GeomVehicle(String name) {
		super(name);
	}

	/** Returns an iterator over the components of this vehicle. */
	public Iterator<GeomComponent> components() {
		return iterator();
	}

}
