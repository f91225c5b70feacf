import rentevan.aero.panelgeom.GeomVehicle;
import rentevan.js.ParamTools.AdvParam;
import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.js.ParamTools.ParamException;
import rentevan.js.param.Parameter;
import rentevan.js.pmethods.winggeom.ARVerifier;
import rentevan.js.pmethods.winggeom.ARfn_b_Cr_Ct;
import rentevan.js.pmethods.winggeom.ARfn_b_S;
import rentevan.js.pmethods.winggeom.ARvfn_sweepLE_sweep4_taper;
import rentevan.js.pmethods.winggeom.Cbarfn_Cr_taper;
import rentevan.js.pmethods.winggeom.ChordVerifier;
import rentevan.js.pmethods.winggeom.Crfn_Cbar_taper;
import rentevan.js.pmethods.winggeom.Crfn_S_b_Ct;
import rentevan.js.pmethods.winggeom.Crfn_S_b_taper;
import rentevan.js.pmethods.winggeom.Crfn_taper_Ct;
import rentevan.js.pmethods.winggeom.Ctfn_S_b_Cr;
import rentevan.js.pmethods.winggeom.Ctfn_taper_Cr;
import rentevan.js.pmethods.winggeom.SVerifier;
import rentevan.js.pmethods.winggeom.Sfn_b_AR;
import rentevan.js.pmethods.winggeom.Sfn_b_Cr_Ct;
import rentevan.js.pmethods.winggeom.bVerifier;
import rentevan.js.pmethods.winggeom.bfn_AR_Cr_Ct;
import rentevan.js.pmethods.winggeom.bfn_S_AR;
import rentevan.js.pmethods.winggeom.bfn_S_Cr_Ct;
import rentevan.js.pmethods.winggeom.sweep4vfn_sweepLE_AR_taper;
import rentevan.js.pmethods.winggeom.sweepLEvfn_sweep4_AR_taper;
import rentevan.js.pmethods.winggeom.sweepLEvfn_sweepTE_AR_taper;
import rentevan.js.pmethods.winggeom.sweepTEvfn_sweepLE_AR_taper;
import rentevan.js.pmethods.winggeom.taperVerifier;
import rentevan.js.pmethods.winggeom.taperfn_Cr_Cbar;
import rentevan.js.pmethods.winggeom.taperfn_Cr_Ct;
import rentevan.js.pmethods.winggeom.taperfn_swpLE_swp4_AR;
import rentevan.util.GeneralFormat;

import java.util.Hashtable;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.NonSI;

/**
 * The <code>ProjectData</code> class contains information that defines a
 * "project" in this application.  It contains all of the model parameters
 * and the model's geometric representation.
 **/
//=========================  ProjectData Class  ==============================

public class ProjectData implements ParamNames
{

	//**********************  Class Variables

	/**
	 * The <code>modelName</code> property stores the name of the project model.
	 *
	*/
	String modelName = "Untitled";

	/**
	 * The <code>pdb</code> property stores a reference to the parameter
	 * database structure that defines all of the model parameters for the
	 * model in this project.
	 *
	*/
	ParamDatabase pdb = new ParamDatabase();

	/**
	 * A reference to the <code>GeomVehicle</code> object that defines the
	 * geometric representation of the model in this project.
	 *
	*/
	final GeomVehicle geometry = new GeomVehicle(modelName);

    /**
     * <code>testConditions</code> stores the conditions that the pressure
     * distributions have been calculated at (statically done).
     *
     */
    final Hashtable<String, double[]> testConditions = new Hashtable<String, double[]>();

	/**
	 * Stores the possible flight conditions or "Independent" variables, in
	 * this case Mach number, and Angle Of Attack.
	 *
	*/
	final String[] indepNames = { "Mach", "AOA" };

	/**
	 * The <code>beta</code> property stores the current sideslip angle being
	 * used.
	 *
	*/
	double beta = 0.0;

	//**********************  Constructors

	/**
	 * Create a <code>ProjectData</code> object.  This constructor will
	 * create and/or initialize contained objects as necessary.
	 *
	 */
	public ProjectData()
			throws ParamException
		{
			//---Create Constants Database for project.
			defineParamDatabase();

           //Create the test conditions tables.
            double[] machTable = new double[5];
            // Mach table: 0.2*i for i = 0..4 gives 0.0, 0.2, 0.4, 0.6 and 0.8.
            for (int i=0; i<machTable.length; i++)
                machTable[i] = 0.2*i;
            // Hashtable.put replaces any table already stored under the same key, so each
            // independent name maps to exactly one array.
            testConditions.put(indepNames[0], machTable);

            double[] aoaTable = new double[11];
            // Angle of attack table: count starts at -4 and steps by 2 over 11 entries, giving -4,
            // -2, 0, ... 16.
            for (int i=0, count=-4; i<aoaTable.length; i++,count+=2)
                aoaTable[i] = count;
            // The keys come from indepNames, so renaming an entry there also renames the key used
            // to fetch its table.
            testConditions.put(indepNames[1], aoaTable);
        }

	/**
	 * Create a <code>ProjectData</code> object from a parameter database
	 * structure.  This constructor will create and initialize any contained
	 * objects as necessary.
	 *
	 * @param pdb a parameter database structure that defines all of the model
	 *		parameters needed by a solution method implemented in this program.
	 */
	public ProjectData(ParamDatabase pdb)
		{
			// This constructor does not call defineParamDatabase; the given database is used
			// exactly as passed, and any parameter it lacks stays absent.
			this.pdb = pdb;

           //Create the test conditions tables.
            double[] machTable = new double[5];
            // These tables must match the ones built in the no-argument constructor; a change to
            // one copy has to be made in both.
            for (int i=0; i<machTable.length; i++)
                machTable[i] = 0.2*i;
            testConditions.put(indepNames[0], machTable);

            double[] aoaTable = new double[11];
            for (int i=0, count=-4; i<aoaTable.length; i++,count+=2)
                aoaTable[i] = count;
            testConditions.put(indepNames[1], aoaTable);
        }

	//**********************  Methods

	/**
	 * Create the database of model parameters needed for the solution methods
	 * used in this program.
	 *
	 * @exception ParamException This exception is thrown if there is a problem
	 *		constructing the parameters or adding them to the database.
	 */
	private void defineParamDatabase ()
			throws ParamException
		{
            // Any exception while building the database is caught below, printed and ends the
            // program, so this method never returns with a half-filled database.
            try {
                // One format instance is shared by every parameter created below.
                final GeneralFormat format = new GeneralFormat();

				//---Dimensional Reference Parameters:
				AdvParam param;
				// The six reference quantities are plain AdvParams stored under their own names;
				// ReferencesDialog looks up exactly these names and fails if one is missing.
				param = new AdvParam ("Sref", 1.0, AREA_UNITS[0]);
				param.setAvailUnits(AREA_UNITS);
				param.setNumberFormat(format);
				pdb.put ("Sref", param);
				param = new AdvParam ("bref", 1.0, NonSI.FOOT);
				param.setAvailUnits(LENGTH_UNITS);
				param.setNumberFormat(format);
				pdb.put ("bref", param);
				param = new AdvParam ("cref", 1.0, NonSI.FOOT);
				param.setAvailUnits(LENGTH_UNITS);
				param.setNumberFormat(format);
				pdb.put ("cref", param);
				// Xmrc, Ymrc and Zmrc default to 0 ft, while the three reference sizes above
				// default to 1.
				param = new AdvParam ("Xmrc", 0.0, NonSI.FOOT);
				param.setAvailUnits(LENGTH_UNITS);
				param.setNumberFormat(format);
				pdb.put ("Xmrc", param);
				param = new AdvParam ("Ymrc", 0.0, NonSI.FOOT);
				param.setAvailUnits(LENGTH_UNITS);
				param.setNumberFormat(format);
				pdb.put ("Ymrc", param);
				param = new AdvParam ("Zmrc", 0.0, NonSI.FOOT);
				param.setAvailUnits(LENGTH_UNITS);
				param.setNumberFormat(format);
				pdb.put ("Zmrc", param);

                // Unlike the AdvParams above, no AutoParam is passed to pdb.put here; each
                // receives pdb in its constructor instead.
                AutoParam autoParam;
                
                //---Span Parameter:
                // The method given to the constructor comes first, and addMethod adds
                // alternatives. Inputs are named by string, so "area", "AR", "Cr" and the rest
                // must match the parameter names exactly, spaces included.
                autoParam = new AutoParam ("span", NonSI.FOOT, new bfn_S_AR ("area", "AR"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new bVerifier());
                autoParam.addMethod(new bfn_S_Cr_Ct ("area", "Cr", "Ct"));
                autoParam.addMethod(new bfn_AR_Cr_Ct ("AR", "Cr", "Ct"));
                autoParam.addMethod(new bfn_yrle_ytle("Yrle", "Ytle"));
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Aspect Ratio Parameter:
                // AR is dimensionless, so no list of available units is set.
                autoParam = new AutoParam ("AR", Dimensionless.UNIT, new ARfn_b_S ("span", "area"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new ARVerifier());
                autoParam.addMethod(new ARfn_b_Cr_Ct ("span", "Cr", "Ct"));
                autoParam.addMethod(new ARvfn_sweepLE_sweep4_taper ("Sweep LE", "Sweep 1/4c", "taper"));

                //---Wing Area Parameter:
                // This constructor form takes an extra argument, passed as null here and for every
                // parameter below that uses it.
                autoParam = new AutoParam ("area", null, AREA_UNITS[0], new Sfn_b_AR ("span", "AR"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new SVerifier());
                autoParam.addMethod(new Sfn_b_Cr_Ct ("span", "Cr", "Ct"));
                autoParam.setAvailUnits(AREA_UNITS);

                //---Root Chord Parameter:
                autoParam = new AutoParam ("Cr", null, NonSI.FOOT, new Crfn_S_b_Ct ("area", "span", "Ct"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new ChordVerifier());
                autoParam.addMethod(new Crfn_taper_Ct ("taper", "Ct"));
                autoParam.addMethod(new Crfn_S_b_taper ("area", "span", "taper"));
                // Cr can also come from MAC, while MAC below is computed from Cr and taper, so
                // several parameters are defined in terms of each other.
                autoParam.addMethod(new Crfn_Cbar_taper ("MAC", "taper"));
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Tip Chord Parameter:
                autoParam = new AutoParam ("Ct", null, NonSI.FOOT, new Ctfn_S_b_Cr ("area", "span", "Cr"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new ChordVerifier());
                autoParam.addMethod(new Ctfn_taper_Cr ("taper", "Cr"));
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Taper Ratio Parameter:
                // Taper is dimensionless and, like AR, gets no unit list.
                autoParam = new AutoParam ("taper", Dimensionless.UNIT, new taperfn_Cr_Ct ("Cr", "Ct"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new taperVerifier());
                autoParam.addMethod(new taperfn_Cr_Cbar ("Cr", "MAC"));
                autoParam.addMethod(new taperfn_swpLE_swp4_AR ("Sweep LE", "Sweep 1/4c", "AR"));

                //---Mean Aerodynamic Chord Parameter:
                autoParam = new AutoParam ("MAC", null, NonSI.FOOT, new Cbarfn_Cr_taper ("Cr", "taper"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setParamVerifier(new ChordVerifier());
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Leading Edge Sweep Parameter:
                // None of the sweep angles gets a verifier, unlike the span, area, chord and taper
                // parameters.
                autoParam = new AutoParam ("Sweep LE", null, NonSI.DEGREE_ANGLE, new sweepLEvfn_sweep4_AR_taper ("Sweep 1/4c", "AR", "taper"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.addMethod(new sweepLEvfn_sweepTE_AR_taper ("Sweep TE", "AR", "taper"));
                // The sweep can also follow from the leading edge X positions and the span.
                autoParam.addMethod(new sweepLEfn_xrle_xtle_b ("Xrle", "Xtle", "span"));
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Quarter-Chord Sweep Parameter:
                autoParam = new AutoParam ("Sweep 1/4c", null, NonSI.DEGREE_ANGLE, new sweep4vfn_sweepLE_AR_taper ("Sweep LE", "AR", "taper"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Trailing Edge Sweep Parameter:
                autoParam = new AutoParam ("Sweep TE", null, NonSI.DEGREE_ANGLE, new sweepTEvfn_sweepLE_AR_taper ("Sweep LE", "AR", "taper"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);
                
                //---Root Panel Leading Edge X Parameter:
                // Root and tip leading edge positions are each computed from the other end
                // together with the span and either sweep or dihedral.
                autoParam = new AutoParam ("Xrle", null, NonSI.FOOT, new xrlefn_sweepLE_xtle_b ("Sweep LE", "Xtle", "span"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Root Panel Leading Edge Y Parameter:
                autoParam = new AutoParam ("Yrle", null, NonSI.FOOT, new yrlefn_b_dihed_ytle ("span", "dihedral", "Ytle"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Root Panel Leading Edge Z Parameter:
                autoParam = new AutoParam ("Zrle", null, NonSI.FOOT, new zrlefn_dihed_b_ztle ("dihedral", "span", "Ztle"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Tip Panel Leading Edge X Parameter:
                autoParam = new AutoParam ("Xtle", null, NonSI.FOOT, new xtlefn_sweepLE_xrle_b ("Sweep LE", "Xrle", "span"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Tip Panel Leading Edge Y Parameter:
                autoParam = new AutoParam ("Ytle", null, NonSI.FOOT, new ytlefn_b_dihed_yrle ("span", "dihedral", "Yrle"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Tip Panel Leading Edge Z Parameter:
                autoParam = new AutoParam ("Ztle", null, NonSI.FOOT, new ztlefn_dihed_b_zrle ("dihedral", "span", "Zrle"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(LENGTH_UNITS);

                //---Dihedral Angle Parameter:
                // Dihedral is computed from the span and the root and tip Z positions, which in
                // turn use dihedral.
                autoParam = new AutoParam ("dihedral", null, NonSI.DEGREE_ANGLE, new dihedfn_b_zrle_ztle ("span", "Zrle", "Ztle"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Root Chord Incidence Parameter:
                // ir, it and twist are each computed from the other two.
                autoParam = new AutoParam ("ir", null, NonSI.DEGREE_ANGLE, new irfn_it_twist ("it", "twist"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Tip Chord Incidence Parameter:
                autoParam = new AutoParam ("it", null, NonSI.DEGREE_ANGLE, new itfn_ir_twist ("ir", "twist"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Twist Parameter:
                autoParam = new AutoParam ("twist", null, NonSI.DEGREE_ANGLE, new twistfn_ir_it ("ir", "it"), pdb);
                autoParam.setNumberFormat(format);
                autoParam.setAvailUnits(ANGULAR_UNITS);

                //---Chordwise Panels Parameter:
				autoParam = new AutoParam ("Chordwise Panels", Dimensionless.UNIT, null, pdb);
				autoParam.setValue(4.0);

                //---Spanwise Panels Parameter:
				autoParam = new AutoParam ("Spanwise Panels", Dimensionless.UNIT, null, pdb);
				autoParam.setValue(4.0);

                //---Center of Pressure Parameter:
                Parameter cpParam = Parameter.valueOf(0.75, Dimensionless.UNIT);
				// C.P. is a plain AdvParam of 0.75, dimensionless, with no number format or unit
				// list set.
				param = new AdvParam ("C.P.", cpParam);
				pdb.put ("C.P.", param);                
                                
                // This must run after every parameter exists: methods created earlier, such as
                // those for span, already name "area" and "Cr", which are created later.
                AutoParam.linkAllParams(pdb);
            }
            catch (Exception e) {
				e.printStackTrace();
                // System.exit ends the JVM with a failure status, so the constructor never returns
                // after a failure here.
                System.exit(1);
			}
                        
        }

}
