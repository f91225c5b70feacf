package rentevan.aero.panelgeom;

import java.util.Iterator;

/**
 * A component of a vehicle (a wing, a tail...): a named list of GeomNetworks.
 */
public class GeomComponent extends GeomElementList {

	/** Creates an empty component with the given name. */
	public GeomComponent(String name) {
		super(name);
	}

	/** Returns an iterator over the networks of this component. */
	public Iterator<GeomNetwork> networks() {
		// The raw list's iterator is returned as is; each element is cast only as the caller reads
		// it.
		return iterator();
	}

}
