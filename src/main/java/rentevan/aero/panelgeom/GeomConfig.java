package rentevan.aero.panelgeom;

/**
 * A configuration: a named list of GeomVehicles, as a geometry reader returns it.
 */
public class GeomConfig extends GeomElementList {

	/** Creates an empty configuration with the given name. */
	public GeomConfig(String name) {
		// Its panel count and bounds cover every network of every vehicle in it.
		super(name);
	}

}
