package rentevan.aero.panelgeom;

import java.io.IOException;
import java.io.InputStream;

import javax.measure.quantity.Length;
import javax.measure.unit.Unit;

/**
 * Reads panel geometry from a file format into a GeomConfig, with lengths in metres.
 */
public interface GeomReader {

	/** Sets the length units the values of the file are in. */
	void setFileUnits(Unit<Length> units);

	/**
	 * Reads the geometry from the stream.
	 *
	 * @param input	The stream to read.
	 * @param name	The name given to the geometry read.
	 * @return	The geometry read.
	 * @throws IOException	If the stream can not be read or its data can not be parsed.
	 */
	GeomConfig read(InputStream input, String name) throws IOException;

}
