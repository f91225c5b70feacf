/*
 * Holds the string keys under which parameters are stored in and fetched from a parameter
 * database, plus unit choices for area, length and angle. Implementing classes, such as the wing
 * segment dialog, use the keys to copy entries from a shared database and read values back when
 * building geometry.
 */
import javax.measure.quantity.Area;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
* A place to store a bunch of related static string constants.  Holds the names
* used to index parameters of the app.
*/

public interface ParamNames
{
	//Names of parameters in our database.
	public static final String SREF = "Sref";
	public static final String BREF = "bref";
	public static final String CREF = "cref";
	public static final String XMRC = "Xmrc";
	public static final String YMRC = "Ymrc";
	public static final String ZMRC = "Zmrc";
	public static final String SSEG = "area";
	public static final String BSEG = "span";
	public static final String ARSEG = "AR";
	public static final String CRSEG = "Cr";
	public static final String CTSEG = "Ct";
	public static final String TAPER_SEG = "taper";
	public static final String MAC_SEG = "MAC";
	public static final String SWEEPLE_SEG = "Sweep LE";
	public static final String SWEEPTE_SEG = "Sweep TE";
	public static final String SWEEPC4_SEG = "Sweep 1/4c";
	public static final String GAMSEG = "dihedral";
	/**
	 * The wing segment dialog requires these six keys, plus chords, incidences and panel counts,
	 * to be defined before building a segment, and reads each in meters.
	 */
	public static final String XRLE = "Xrle";
	public static final String YRLE = "Yrle";
	public static final String ZRLE = "Zrle";
	public static final String XTLE = "Xtle";
	public static final String YTLE = "Ytle";
	public static final String ZTLE = "Ztle";
	/**
	 * Both incidences are read in radians and blended linearly from root to tip.
	 */
	public static final String I_ROOT = "ir";
	public static final String I_TIP = "it";
	public static final String TWIST = "twist";
	/**
	 * The panel count is one less than the point count: 4 panels give 5 points.
	 */
	public static final String ROWS = "Chordwise Panels";
	public static final String COLUMNS = "Spanwise Panels";
	
	public static final String CP = "C.P.";
	
	/**
	 * Units for area.
	 */
	public static final Unit[] AREA_UNITS =
		{
			NonSI.FOOT.times(NonSI.FOOT).asType(Area.class),
			NonSI.INCH.times(NonSI.INCH).asType(Area.class),
			SI.SQUARE_METRE, 
			SI.CENTIMETER.times(SI.CENTIMETER).asType(Area.class)
		};
	
	/**
	 * Units for length.
	 */
	public static final Unit[] LENGTH_UNITS =
		{
			NonSI.FOOT,
			NonSI.INCH,
			SI.METER,
			SI.CENTIMETER,
		};
	
	/**
	 * Units for angle.
	 */
	public static final Unit[] ANGULAR_UNITS =
		{
			NonSI.DEGREE_ANGLE,
			SI.RADIAN,
		};


}
// End ParamNames
