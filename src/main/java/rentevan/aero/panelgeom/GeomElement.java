package rentevan.aero.panelgeom;

/**
 * A named piece of panel geometry: a network, or a list of elements such as a component.
 */
public interface GeomElement {

	/** Returns the name of this element. */
	String getName();

	/** Sets the name of this element. */
	void setName(String newName);

}
