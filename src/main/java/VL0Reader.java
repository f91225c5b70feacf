import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.measure.converter.UnitConverter;
import javax.measure.quantity.Area;
import javax.measure.quantity.Length;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JOptionPane;

/**
 * Static utility class used to read and parse a Virtual Lab wing geometry file (which in this case will have the extension "VL0").
 *
 */
public class VL0Reader implements ParamNames {

    private static final boolean DEBUG = false;

    /**
     * Read a Virtual Lab VL0 input file. Make a ProjectData object to hold the results of reading the file.
     *
     * @param stream Stream of data for the VL0 file.
     * @param pDB The Parameter Database which will be filled with the parameter values found in the input file.
     * @return ProjectData A ProjectData object to hold the results of reading the file.
     * @exception IOException Throws IOExceptions upon encountering a parsing or input/output problems.
     */
    public static ProjectData read(InputStream stream, final ParamDatabase pDB)
            throws IOException, Exception {

        ProjectData project = new ProjectData(pDB);
        GeomComponent wing = new GeomComponent("VL0 Geometry");
        project.geometry.add(wing);
        // The file is laid out as follows. First, one reference line. Then, per section, four
        // lines: the dimensions, the two station counts, the chord percents and the span percents.
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(stream));

        // What units scheme do they want to use?
        Unit lengthUnit = askForUnits();
        Unit areaUnit = getAreaUnits(lengthUnit);

        try {

            // A locale-dependent format, so the decimal separator follows the default locale.
            DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();

            // Read in the reference values on the first line...
            String line = reader.readLine();
            ParsePosition pos = new ParsePosition(0);
            // First line order: Sref, cref, one ignored value, bref, C.P., then the section count.
            // The reference values keep the file's units. Only the section geometry is converted
            // to meters.
            double sref = parseDouble(line, pos, nf);
            Param p = pDB.get("Sref");
            p.setUnit(areaUnit);
            p.setValue(sref);

            double cref = parseDouble(line, pos, nf);
            p = pDB.get("cref");
            p.setUnit(lengthUnit);
            p.setValue(cref);

            //  Skip a value that is not used...
            parseDouble(line, pos, nf);

            double bref = parseDouble(line, pos, nf);
            p = pDB.get("bref");
            p.setUnit(lengthUnit);
            p.setValue(bref);

            double cp = parseDouble(line, pos, nf);
            p = pDB.get("C.P.");
            p.setValue(cp);

            // Get number of panel sections...
            int numSections = parseInt(line, pos, nf);

            // Read in each panel network...
            for (int i = 0; i < numSections; ++i) {

                //  Load the basic panel section dimensions...
                line = reader.readLine();
                pos.setIndex(0);
                double span = parseDouble(line, pos, nf);
                double rchord = parseDouble(line, pos, nf);
                double tchord = parseDouble(line, pos, nf);
                double sweptL = parseDouble(line, pos, nf);
                double sweptT = parseDouble(line, pos, nf);
                double xl = parseDouble(line, pos, nf);
                double yl = parseDouble(line, pos, nf);
                double zl = parseDouble(line, pos, nf);

                //  Convert lengths to meters here...
                UnitConverter conv = lengthUnit.getConverterTo(SI.METER);
                // Lengths are converted to meters, but the sweep angles are left in degrees.
                span = conv.convert(span);
                rchord = conv.convert(rchord);
                tchord = conv.convert(tchord);
                xl = conv.convert(xl);
                yl = conv.convert(yl);
                zl = conv.convert(zl);

                //  Load the % values for the panel...
                line = reader.readLine();
                pos.setIndex(0);
                int kost = parseInt(line, pos, nf);
                int lost = parseInt(line, pos, nf);
                // The file gives the last index, so kost + 1 chord stations and lost + 1 span
                // stations are read.
                double[] chordPercents = new double[kost + 1];
                double[] spanPercents = new double[lost + 1];
                line = reader.readLine();
                pos.setIndex(0);
                for (int j = 0; j <= kost; ++j)
                    chordPercents[j] = parseDouble(line, pos, nf);
                line = reader.readLine();
                pos.setIndex(0);
                for (int j = 0; j <= lost; ++j)
                    spanPercents[j] = parseDouble(line, pos, nf);

                //  Make the geometry networks for these wing panels...
                GeomNetwork net = createNetwork(span, rchord, tchord, sweptL, sweptT, xl, yl, zl, chordPercents,
                        spanPercents, i + 1);
                wing.add(net);
            }

        } catch (ParseException ex) {
            System.out.println(ex.getMessage());
            int linenum = reader.getLineNumber();
            reader.close();
            // Parse failures become an IOException carrying the reader's current line number.
            throw new IOException("Parsing error on line #" + linenum + ".");
        }

        return project;
    }

    /**
     * Use the specified NumberFormat to parse a decimal number from the given String at the position indicated by ParsePosition.
     */
    private static double parseDouble(String s, ParsePosition pos, NumberFormat nf)
            throws ParseException {

        int start = pos.getIndex();
        // A missing line (end of file) is a parse failure like a missing number.
        Number n = (s == null) ? null : nf.parse(s, pos);
        // DecimalFormat returns null and leaves pos unchanged when no number starts at pos.
        if (n == null) throw new ParseException("Null value returned for number in parseDouble().", start);
        double d = n.doubleValue();
        // Skips exactly one separator character. Values must therefore be separated by a single
        // character, or the next parse fails.
        pos.setIndex(pos.getIndex() + 1);
        return d;
    }

    /**
     * Use the specified NumberFormat to parse an integer from the given String at the position indicated by ParsePosition.
     */
    private static int parseInt(String s, ParsePosition pos, NumberFormat nf)
            throws ParseException {

        int start = pos.getIndex();
        // A missing line (end of file) is a parse failure like a missing number.
        Number n = (s == null) ? null : nf.parse(s, pos);
        if (n == null) throw new ParseException("Null value returned for number in parseInt().", start);
        // intValue truncates, so "3.7" reads as 3.
        int i = n.intValue();
        pos.setIndex(pos.getIndex() + 1);
        return i;
    }

    /**
     * Make a geometry network for a wing with the specified section parameters. All length values are in meters and angles are in degrees.
     */
    private static GeomNetwork createNetwork(final double span, final double rchord, final double tchord,
                                             final double sweptL, final double sweptT, final double xl, final double yl,
                                             final double zl, final double[] chordPercents, final double[] spanPercents,
                                             final int section) {

        int kost = chordPercents.length;
        int lost = spanPercents.length;
        double[][] x = new double[lost][kost];
        double[][] y = new double[lost][kost];
        double[][] z = new double[lost][kost];

        // Figure out the tip (xl, yl, and zl) coordinates...
        double xt = xl + span * Math.tan(Math.toRadians(sweptL));
        double yt = yl + span;
        double zt = zl + span * Math.tan(Math.toRadians(sweptT));

        // Loop through each panel section (along the span)...
        for (int i = 0; i < lost; ++i) {
            // Percents run 0 to 100. Chord, leading edge x and z are interpolated linearly from
            // root to tip. For example, rchord 4, tchord 2 at 50% span gives ci = 3.
            double percentSpan = spanPercents[i] / 100;
            double yi = yl + percentSpan * (yt - yl);
            double ci = rchord + percentSpan * (tchord - rchord);
            double xi = xl + percentSpan * (xt - xl);
            double zi = zl + percentSpan * (zt - zl);

            // Define the values along the chord...
            for (int j = 0; j < kost; ++j) {
                double percentChord = chordPercents[j] / 100;
                // A flat sheet: y and z are constant along each chord line, and x moves aft by the
                // chord fraction of ci. For example, 25% of ci = 3 adds 0.75.
                x[i][j] = xi + percentChord * ci;
                y[i][j] = yi;
                z[i][j] = zi;
            }
        }

        // Put this geometry into a new network and return it...
        return new GeomNetwork(x, y, z, "Network #" + section);
    }


    /**
     * Ask what units were used in the VL0 file.
     */
    private static Unit<Length> askForUnits() throws InterruptedException {
        int n = LENGTH_UNITS.length;
        String[] options = new String[n];
        for (int i = 0; i < n; ++i) options[i] = LENGTH_UNITS[i].toString();

        //  Determine what units are used in this input file...
        String name = (String) JOptionPane.showInputDialog(
                null,
                "Choose the units used in the file",
                "Input Units",
                JOptionPane.INFORMATION_MESSAGE,
                null,
                options,
                options[0]);

        // A null result means the dialog was cancelled.
        if (name == null) throw new InterruptedException("User canceled.");

        // Falls back to the first unit if no option matches.
        int index = 0;
        for (int i = 0; i < n; ++i) {
            if (name.equals(options[i])) {
                index = i;
                break;
            }
        }

        return LENGTH_UNITS[index];
    }

    /**
     * Get the Area units equivalent to the given length units.
     */
    private static Unit<Area> getAreaUnits(Unit<Length> u) {
        int n = LENGTH_UNITS.length;
        int index = 0;
        for (int i = 0; i < n; ++i) {
            // Identity comparison: AREA_UNITS must be parallel to LENGTH_UNITS. An unmatched unit
            // gives AREA_UNITS[0].
            if (u == LENGTH_UNITS[i]) {
                index = i;
                break;
            }
        }
        return AREA_UNITS[index];
    }


}
