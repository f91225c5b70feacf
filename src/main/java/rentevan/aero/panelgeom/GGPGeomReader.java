package rentevan.aero.panelgeom;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.measure.converter.UnitConverter;
import javax.measure.quantity.Length;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * Reads the networks of a GGP geometry file. Only the X, Y and Z columns are read; their values
 * are in the units set with setFileUnits and are converted to metres.
 */
public class GGPGeomReader implements GeomReader {

	/** An item of the format line: [count]letter width[.decimals], such as 7F13.4. */
	private static final Pattern FORMAT_ITEM = Pattern.compile("(\\d*)[A-Za-z](\\d+)(\\.\\d+)?");
	/** A network ID: the leading letters of a string header plus the digits that follow them. */
	private static final Pattern NETWORK_ID = Pattern.compile("[A-Za-z]*\\d*");

	private Unit<Length> units;		//	The units of the values in the file.

	/** Sets the length units the values of the file are in. */
	public void setFileUnits(Unit<Length> units) {
		this.units = units;
	}

	/**
	 * Reads a GGP file. Every network of the file goes into one GeomComponent, inside one
	 * GeomVehicle, inside the returned GeomConfig; all three are given the name.
	 *
	 * @param input	The stream to read.
	 * @param name	The name of the geometry read.
	 * @return	The geometry read, in metres.
	 * @throws IOException	If the stream can not be read, or a line can not be parsed (the
	 *						message names the line).
	 */
	public GeomConfig read(InputStream input, String name) throws IOException {
		// setFileUnits must be called first; with no units set this line throws a
		// NullPointerException.
		UnitConverter toMetres = units.getConverterTo(SI.METER);
		LineNumberReader reader = new LineNumberReader(new InputStreamReader(input));
		GeomComponent comp = new GeomComponent(name);

		//	The column widths come from the optional format line, else 3 columns of 15 characters.
		int[] widths = {15, 15, 15};
		// Only the first line can be a format line; a "(" on any later line is read as a comment.
		String line = reader.readLine();
		if (line != null && line.trim().startsWith("(")) {
			// Example: "(F5.0,7F13.4)" gives the widths {5, 13, 13, 13, 13, 13, 13, 13}.
			widths = readFormat(line, reader.getLineNumber());
			line = reader.readLine();
		}

		// The columns are read once, from the names after the first string header, and every later
		// string uses them.
		int[] cols = null;		//	The columns of X, Y and Z, known once the parameter names are read.
		String netID = null;
		String netName = null;
		List<List<double[]>> strings = null;	//	The strings of the current network.
		List<double[]> points = null;		//	The points of the current string; null between strings.
		for (; line != null; line = reader.readLine()) {
			String t = line.trim();
			// Lines after *EOF are never read.
			if (t.equals("*EOF")) break;
			// *EOD and *EOF are tested before the comment test because both start with "*", which
			// would otherwise skip them.
			if (t.equals("*EOD")) {
				points = null;
			} else if (t.isEmpty() || "*$(".indexOf(t.charAt(0)) >= 0) {
				//	A comment line: skip it.
			} else if (points == null) {
				//	A string header. A new network ID starts a new network.
				String[] words = t.split("\\s+");
				// lookingAt always succeeds, since the pattern can match an empty prefix. Example:
				// "WING12A" gives the ID "WING12".
				Matcher m = NETWORK_ID.matcher(words[0]);
				m.lookingAt();
				// Successive headers with the same ID add strings to one network; a new ID closes
				// the open network and starts another.
				if (!m.group().equals(netID)) {
					if (strings != null) comp.add(makeNetwork(strings, netName));
					netID = m.group();
					// The last word of the header names the network; a header of one word uses the
					// ID as the name.
					netName = (words.length > 1) ? words[words.length - 1] : netID;
					strings = new ArrayList<>();
				}
				points = new ArrayList<>();
				strings.add(points);
				// readColumns reads the names lines straight from the reader, so the loop never
				// sees them.
				if (cols == null) cols = readColumns(reader, widths.length);
			} else {
				double[] pt = new double[3];
				for (int i = 0; i < 3; i++)
					pt[i] = toMetres.convert(parseColumn(line, widths, cols[i], reader.getLineNumber()));
				points.add(pt);
			}
		}
		// Only a new ID closes a network inside the loop, so the last one is added here.
		if (strings != null) comp.add(makeNetwork(strings, netName));

		GeomVehicle vehicle = new GeomVehicle(name);
		vehicle.add(comp);
		GeomConfig config = new GeomConfig(name);
		config.add(vehicle);
		return config;
	}

	/** Returns the column widths given by a format line such as "(F5.0,7F13.4)". */
	private static int[] readFormat(String line, int lineNum) throws IOException {
		List<Integer> widths = new ArrayList<>();
		// Parentheses and spaces are removed, then the items are split at commas.
		for (String item : line.replaceAll("[()\\s]", "").split(",")) {
			Matcher m = FORMAT_ITEM.matcher(item);
			if (!m.matches())
				throw new IOException("Line " + lineNum + ": can not read the format item \"" + item + "\".");
			// A missing count means one column. The decimals are ignored; only the width matters.
			int count = m.group(1).isEmpty() ? 1 : Integer.parseInt(m.group(1));
			for (int i = 0; i < count; i++) widths.add(Integer.valueOf(m.group(2)));
		}
		return widths.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * Reads the parameter-names line (and its continuation, until there is a name per column)
	 * and returns the columns of X, Y and Z.
	 */
	private static int[] readColumns(LineNumberReader reader, int numCols) throws IOException {
		List<String> names = new ArrayList<>();
		String line;
		// Continuation lines are read until there is a name per column, or until the stream ends.
		while (names.size() < numCols && (line = reader.readLine()) != null)
			names.addAll(Arrays.asList(line.trim().split("\\s+")));
		// Names must be exactly "X", "Y" and "Z"; case matters.
		int[] cols = {names.indexOf("X"), names.indexOf("Y"), names.indexOf("Z")};
		for (int i = 0; i < 3; i++) {
			if (cols[i] < 0)
				throw new IOException("Line " + reader.getLineNumber() + ": the parameter names have no "
						+ "XYZ".charAt(i) + " column.");
		}
		return cols;
	}

	/** Parses the number in the given column of a point line. */
	private static double parseColumn(String line, int[] widths, int col, int lineNum) throws IOException {
		// A column starts after the sum of the widths before it. Example: widths {15, 15, 15},
		// column 2 spans characters 30 to 45.
		int start = 0;
		for (int i = 0; i < col; i++) start += widths[i];
		// A short line is clipped; a field lying wholly past its end comes out empty and fails to
		// parse with the line number.
		int end = Math.min(start + widths[col], line.length());
		String field = line.substring(Math.min(start, end), end).trim();
		try {
			return Double.parseDouble(field);
		} catch (NumberFormatException ex) {
			throw new IOException("Line " + lineNum + ": can not read the number \"" + field + "\".");
		}
	}

	/** Makes a network of the strings read, each a list of {x, y, z} points. */
	private static GeomNetwork makeNetwork(List<List<double[]>> strings, String name) {
		int ns = strings.size();
		// The points are turned around into [axis][string][point], the layout GeomNetwork takes.
		double[][][] xyz = new double[3][ns][];
		for (int s = 0; s < ns; s++) {
			List<double[]> pts = strings.get(s);
			for (int k = 0; k < 3; k++) {
				xyz[k][s] = new double[pts.size()];
				for (int p = 0; p < pts.size(); p++) xyz[k][s][p] = pts.get(p)[k];
			}
		}
		return new GeomNetwork(xyz[0], xyz[1], xyz[2], name);
	}

}
