import rentevan.aero.AeroCoefXAft;
import rentevan.aero.AeroCoefficients;
import rentevan.aero.AeroReference;
import rentevan.js.tables.FTableList;
import rentevan.js.tables.Float64Table;
import rentevan.swing.ProgressBarHandler;
import rentevan.tools.math.LinAlg;

import java.util.ArrayList;
import java.util.List;

import javolution.util.FastTable;

import org.jscience.mathematics.number.Integer64;

/**
 *  Run the Vortex Lattice Analysis on the given geometry.
 */
@SuppressWarnings("unchecked")
public class VLAnalysis {

    //  Turn debug output on/off.
    private static final boolean DEBUG = false;

    private final VLGeometry geom;
    private final AeroReference ref;
    private final double[] machBP;
    private final double[] alphaBP;
    private final double beta;
    private final double tol;
    private final double wakeTE;

    /**
     * Set on each call to run. A null handler turns off both progress updates and cancellation
     * checks.
     */
    private ProgressBarHandler progBar;

    
    /**
     *  Construct a Vortex Lattice solver.
     *
     *  @param geom The VLGeometry that this analysis is to be run on.
     *  @param ref The aerodynamic reference data to use in this aero analysis.
     *  @param machBP The array of Mach numbers to run aerodynamic analyses at.
     *  @param alphaBP The array of angles of attack to run aerodynamic analyses at.
     *  @param beta The sideslip angle (degrees) to run the sideslip analyses at.
     *  @param tol The tolerance (factor) used to determine if two identical panel vertex points are
     *             the same point.
     *  @param wakeTE The distance (typically in rad) to place wake sheet behind trailing edge.
     */
    public VLAnalysis (VLGeometry geom, AeroReference ref, double[] machBP, double[] alphaBP,
                       double beta, double tol, double wakeTE) {

        // The Mach and alpha arrays are kept by reference, so changes made to them before run are
        // seen by the analysis.
        this.geom = geom;
        this.ref = ref;
        this.machBP = machBP;
        this.alphaBP = alphaBP;
        this.beta = beta;
        this.tol = tol;
        this.wakeTE = wakeTE;
    }


    /**
     *  Run this Vortex Lattice analysis and return the resulting data tables.
     *
     *  @param progBar The progres bar handler to use in this calculation (may be null).
     *  @param fraction The fraction of the progress bar that this analysis accounts for.
     *  @return The list of force, moment and stability derivative tables.
     */
    public FTableList run(ProgressBarHandler progBar, float fraction) throws InterruptedException {

        this.progBar = progBar;

        //  Calculate force and moment data for each Mach number and alpha vector.
        List<Float64Table> fLst = new ArrayList<Float64Table>();
        // Each of the two passes gets half the caller's fraction, so run advances the bar by
        // fraction in total.
        calcFM(geom, ref, machBP, alphaBP, beta, tol, wakeTE, 0.5f * fraction, fLst);

        //  Calculate stability derivatives for each Mach number.
        calcStabDerivatives(geom, ref, machBP, tol, wakeTE, 0.5f * fraction, fLst);

        //  Package the results up into tables.
        FTableList tables = FTableList.valueOf(fLst);
        tables.addNote("References:  " + ref);

        return tables;
    }

    /**
     *  Calculate the stability derivative data for a range of Mach numbers.
     *
     *  @param geom The geometry to analyze.
     *  @param ref The reference data to use in this calculation.
     *  @param machBP An array of Mach numbers at which to calculate the force and moment data.
     *  @param tol The tolerance (factor) used to determine if two identical panel vertex points are
     *             the same point.
     *  @param wakeTE The distance (typically in rad) to place wake sheet behind trailing edge.
     *  @param fraction The fraction of the progress bar that this calculation accounts for.
     *  @param fLst The list of tables that the new tables are added to.
     */
    private void calcStabDerivatives(VLGeometry geom, AeroReference ref, double[] machBP,
                                        double tol, double wakeTE, float fraction, List<Float64Table> fLst)
                                        throws InterruptedException {

        //  Setup for mirroring about the XZ plane.
        int sign = 1;
        int mirror = VLDownwash.NO_SYMM;

        int nMach = machBP.length;

        //  Construct table data for each stability derivative and add them to the current set of data tables.
        Float64Table clAlpha = Float64Table.valueOf("CLalpha", "Mach", machBP, new double[nMach]);
        Float64Table cmAlpha = Float64Table.valueOf("CMalpha", "Mach", machBP, new double[nMach]);
        Float64Table xac = Float64Table.valueOf("Xac", "Mach", machBP, new double[nMach]);

        Float64Table clq = Float64Table.valueOf("CLq", "Mach", machBP, new double[nMach]);
        Float64Table cmq = Float64Table.valueOf("CMq", "Mach", machBP, new double[nMach]);

        Float64Table cyBeta = Float64Table.valueOf("CYbeta", "Mach", machBP, new double[nMach]);
        Float64Table cnBeta = Float64Table.valueOf("Cnbeta", "Mach", machBP, new double[nMach]);
        Float64Table clBeta = Float64Table.valueOf("Clbeta", "Mach", machBP, new double[nMach]);

        Float64Table cyr = Float64Table.valueOf("CYr", "Mach", machBP, new double[nMach]);
        Float64Table cnr = Float64Table.valueOf("Cnr", "Mach", machBP, new double[nMach]);
        Float64Table clr = Float64Table.valueOf("Clr", "Mach", machBP, new double[nMach]);

        Float64Table cyp = Float64Table.valueOf("CYp", "Mach", machBP, new double[nMach]);
        Float64Table cnp = Float64Table.valueOf("Cnp", "Mach", machBP, new double[nMach]);
        Float64Table clp = Float64Table.valueOf("Clp", "Mach", machBP, new double[nMach]);

        //  Save the current mirroring state of the geometry.
        boolean origMirror = geom.isMirrored();
        // For a mirrored geometry, mirroring is switched off, the downwash gets mirror flag 1, and
        // every summed coefficient is doubled through sign = 2. Mirroring is switched back on at
        // the end.
        if (origMirror) {
            //  Temporarily turn off mirroring.
            geom.setMirrored(false);

            //  Initial settings.
            sign = 2;
            mirror = VLDownwash.SYMMETRIC;
        }

        //  Initialize the solution.
        double[] dn = new double[geom.getNumberOfPanels()];
        double[] ln = new double[geom.getNumberOfPanels()];

        //  Array holding list indices for the tables.
        List indList = FastTable.newInstance();
        // Holds one entry, the Mach index, which is overwritten in place each iteration and passed
        // to every table's set. It is a raw list of Integer64, which is why unchecked warnings are
        // suppressed.
        indList.add(Integer64.ZERO);

        // The finally block restores the mirroring also when the user cancels.
        try {
            //  Loop over each Mach number.
            for (int i = 0; i < nMach; ++i) {

                //  Set the current Mach index value.
                indList.set(0, Integer64.valueOf(i));

                VLDownwash downwash = new VLDownwash(mirror, machBP[i], geom, tol, wakeTE);

                //  Compute and save the stability derivatives.
                double alpha = 0;
                double beta = 0;

                //  Calculate CLalpha, CMalpha, and Xac...
                dn = calcdAlphaNdAlpha(alpha, beta, geom, dn);
                ln = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), ln);
                double CN = sign*calcCN(ln, geom);
                clAlpha.set(indList, CN);
                double CM = sign*calcCM(ln, geom, ref);
                cmAlpha.set(indList, CM);
                //  This is only valid when CN is not zero.
                double xAcRU = ref.getMomentRefXRU() - ref.getRefLengthRU()*CM/CN;
                xac.set(indList, xAcRU);

                //  Calculate CLq, CMq...
                dn = calcdAlphaNdqhat(geom, ref, dn);
                // calcLoadNCoef returns the ln array it was given, so lnNew and ln are one object.
                // CLalpha and CMalpha are already stored above, and each later group of coefficients
                // is stored before the next solve overwrites the array.
                double[] lnNew = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), ln);
                double CLq = sign*calcCN(lnNew, geom);
                clq.set(indList, CLq);
                double CMq = sign*calcCM(lnNew, geom, ref);
                cmq.set(indList, CMq);

                //  Setup for mirroring about the XY plane.
                if (origMirror) downwash = new VLDownwash(VLDownwash.ANTI_SYMM, machBP[i], geom, tol, wakeTE);

                //  Calculate CYbeta, CnBeta, and ClBeta...
                dn = calcdAlphaNdBeta(alpha, beta, geom, dn);
                lnNew = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), lnNew);
                double CYbeta = sign*calcCY(lnNew, geom);
                cyBeta.set(indList, CYbeta);
                double Cnbeta = sign*calcCn(lnNew, geom, ref);
                cnBeta.set(indList, Cnbeta);
                double Clbeta = sign*calcCl(lnNew, geom, ref);
                clBeta.set(indList, Clbeta);

                //  Calculate CYr, Cnr, Clr...
                dn = calcdAlphaNdrhat(geom, ref, dn);
                lnNew = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), lnNew);
                double CYr = sign*calcCY(lnNew, geom);
                cyr.set(indList, CYr);
                double Cnr = sign*calcCn(lnNew, geom, ref);
                cnr.set(indList, Cnr);
                double Clr = sign*calcCl(lnNew, geom, ref);
                clr.set(indList, Clr);

                //  Calculate CYp, Cnp, Clp...
                dn = calcdAlphaNdphat(geom, ref, dn);
                lnNew = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), lnNew);
                double CYp = sign*calcCY(lnNew, geom);
                cyp.set(indList, CYp);
                double Cnp = sign*calcCn(lnNew, geom, ref);
                cnp.set(indList, Cnp);
                double Clp = sign*calcCl(lnNew, geom, ref);
                clp.set(indList, Clp);

                // Each Mach number adds fraction/nMach, so the loop adds exactly fraction. An empty
                // Mach array adds nothing and never divides by zero.
                incrementProgress(fraction/nMach);
            }


            //  Add these tables to the existing list.
            fLst.add(clAlpha);
            fLst.add(cmAlpha);
            fLst.add(xac);

            fLst.add(cyBeta);
            fLst.add(cnBeta);
            fLst.add(clBeta);

            fLst.add(clq);
            fLst.add(cmq);

            fLst.add(cyr);
            fLst.add(cnr);
            fLst.add(clr);

            fLst.add(cyp);
            fLst.add(cnp);
            fLst.add(clp);
        } finally {
            //  Return the geometry to its original state (Mirrored or Not Mirrored).
            if (origMirror) geom.setMirrored(true);
        }
    }

    /**
     *  Calculate the force and moment data for a range of Mach numbers and angles-of-attack.
     *  Add these data tables to the given list of data tables.
     *
     *  @param geom The geometry to analyze.
     *  @param ref The reference data to use in this calculation.
     *  @param machBP An array of Mach numbers at which to calculate the force and moment data.
     *  @param alphaBP An array of angles of attack at which to calculate the data.
     *  @param beta The sideslip angle (degrees) to run the sideslip analyses at.
     *  @param tol The tolerance (factor) used to determine if two identical panel vertex points are
     *             the same point.
     *  @param wakeTE The distance (typically in rad) to place wake sheet behind trailing edge.
     *  @param fraction The fraction of the progress bar that this calculation accounts for.
     *  @param fLst The list of tables that the new tables are added to.
     */
    private void calcFM(VLGeometry geom, AeroReference ref, double[] machBP, double[] alphaBP,
                        double beta, double tol, double wakeTE, float fraction, List<Float64Table> fLst)
                                                                    throws InterruptedException {

        //  Setup for mirroring about the XZ plane.
        int sign = 1;
        int mirror = VLDownwash.NO_SYMM;

        int nMach = machBP.length;
        int nAlpha = alphaBP.length;

        //  Table independents.
        String[] indep = new String[] {"Mach", "Alpha"};

        //  Construct table data for each axis and add them to the current set of data tables.
        Float64Table CNTab = Float64Table.valueOf("CN", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CATab = Float64Table.valueOf("CA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CYbTab = Float64Table.valueOf("CYb", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CMbTab = Float64Table.valueOf("CMb", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CnbTab = Float64Table.valueOf("Cnb", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table ClbTab = Float64Table.valueOf("Clb", indep, machBP, alphaBP, new double[nMach][nAlpha]);

        Float64Table CLTab = Float64Table.valueOf("CL", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CDTab = Float64Table.valueOf("CD", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CYTab = Float64Table.valueOf("CY", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CMTab = Float64Table.valueOf("CM", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CnTab = Float64Table.valueOf("Cn", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table ClTab = Float64Table.valueOf("Cl", indep, machBP, alphaBP, new double[nMach][nAlpha]);

        Float64Table CLSATab = Float64Table.valueOf("CLSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CDSATab = Float64Table.valueOf("CDSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CYSATab = Float64Table.valueOf("CYSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CMSATab = Float64Table.valueOf("CMSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table CnSATab = Float64Table.valueOf("CnSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);
        Float64Table ClSATab = Float64Table.valueOf("ClSA", indep, machBP, alphaBP, new double[nMach][nAlpha]);

        //  Setup the AeroCoefficients class to perform coefficient transformations.
        AeroCoefficients coef = new AeroCoefXAft(ref);

        //  See if we need to calculate CYb and yaw/roll moments.
        boolean noBeta = (geom.isMirrored() && (beta == 0));
        // The half-model setup applies only when the geometry is mirrored and beta is exactly 0.
        // With any other beta, a mirrored geometry is solved as it stands, with sign 1 and mirror
        // 0, and CY, Cn and Cl are computed.
        if (noBeta) {
            //  Temporarily turn off mirroring.
            geom.setMirrored(false);

            //  Initial settings.
            sign = 2;
            mirror = VLDownwash.SYMMETRIC;
        }

        //  Initialize the solution.
        double[] dn = new double[geom.getNumberOfPanels()];
        double[] ln = new double[geom.getNumberOfPanels()];

        double CN = 0;
        double CA = 0;
        double CY = 0;
        double CM = 0;
        double Cn = 0;
        double Cl = 0;

        //  Array holding list indices for the tables.
        List indList = FastTable.newInstance();
        // Position 0 holds the Mach index and position 1 the alpha index, matching the order of
        // indep.
        indList.add(Integer64.ZERO);
        indList.add(Integer64.ZERO);

        // The finally block restores the mirroring also when the user cancels.
        try {
            //  Loop over each Mach number.
            for (int i = 0; i < nMach; ++i) {

                //  Set the current Mach index value.
                indList.set(0, Integer64.valueOf(i));

                //  Create a downwash matrix for the current mach number.
                VLDownwash downwash = new VLDownwash(mirror, machBP[i], geom, tol, wakeTE);

                // Per Mach number, 20% of its share is booked once the downwash is built and 80% is
                // spread over the alpha points, so the whole loop adds exactly fraction. Example:
                // fraction 0.5, 4 Mach numbers and 10 alphas give 0.025 per downwash and 0.01 per
                // alpha point.
                incrementProgress(0.2f * fraction/nMach);

                //  Loop over each angle of attack.
                for (int j = 0; j < nAlpha; ++j) {

                    //  Set the current Alpha index value.
                    indList.set(1, Integer64.valueOf(j));

                    dn = calcAlphaN(alphaBP[j], beta, geom, dn);

                    ln = calcLoadNCoef(dn, downwash, geom, ref.getRefAreaRU(), ln);

                    // Normal force coef.
                    CN = sign*calcCN(ln, geom);
                    CNTab.set(indList, CN);

                    // Axial force coef.
                    CA = sign*calcCA(ln, geom);
                    CATab.set(indList, CA);

                    // Side force coef.
                    CY = 0;
                    // In the half-model case, the side force and the yaw and roll moments below are
                    // stored as exactly 0 instead of being computed.
                    if (!noBeta) CY = sign*calcCY(ln, geom);
                    CYbTab.set(indList, CY);

                    //  We now have enough information to transform the body axes forces.
                    coef.setBodyAxesForces(CN, CA, CY);
                    // The body-axis forces and the angles of this point are both set before the
                    // transformed coefficients below are read. Alpha and beta are converted from
                    // degrees, and the third angle is always 0.
                    coef.setAngles(Math.toRadians(alphaBP[j]), Math.toRadians(beta), 0);   // in radians.

                    //  CL, CD and CY are loaded into the data tables.
                    double CL = coef.getCL();
                    double CD = coef.getCD();
                    double CSY = coef.getCY();
                    CLTab.set(indList, CL);
                    CDTab.set(indList, CD);
                    CYTab.set(indList, CSY);

                    //  CLSA, CDSA and CYSA are loaded into the data tables.
                    double CLSA = coef.getCLSA();
                    double CDSA = coef.getCDSA();
                    double CYSA = coef.getCYSA();
                    CLSATab.set(indList, CLSA);
                    CDSATab.set(indList, CDSA);
                    CYSATab.set(indList, CYSA);

                    // Pitching moment coef.
                    CM = sign*calcCM(ln, geom, ref);
                    CMbTab.set(indList, CM);

                    // Yawing and rolling moments.
                    Cn = 0;
                    if (!noBeta) Cn = sign*calcCn(ln, geom, ref);
                    CnbTab.set(indList, Cn);

                    Cl = 0;
                    if (!noBeta) Cl = sign*calcCl(ln, geom, ref);
                    ClbTab.set(indList, Cl);

                    //  We now have enough information to transform the body axes moments.
                    coef.setBodyAxesMoments(CM, Cn, Cl);

                    //  CM, Cn and Cl are loaded into the data tables.
                    double CMs = coef.getCM();
                    double Cns = coef.getCn();
                    double Cls = coef.getCl();
                    CMTab.set(indList, CMs);
                    CnTab.set(indList, Cns);
                    ClTab.set(indList, Cls);

                    //  CMSA, CnSA and ClSA are loaded into the data tables.
                    double CMSA = coef.getCMSA();
                    double CnSA = coef.getCnSA();
                    double ClSA = coef.getClSA();
                    CMSATab.set(indList, CMSA);
                    CnSATab.set(indList, CnSA);
                    ClSATab.set(indList, ClSA);

                    //  Update progress information.
                    incrementProgress(0.8f * fraction/nMach/nAlpha);
                }
            }

            //  Add these tables to the existing list.
            fLst.add(CNTab);
            fLst.add(CATab);
            fLst.add(CYbTab);
            fLst.add(CMbTab);
            fLst.add(CnbTab);
            fLst.add(ClbTab);

            fLst.add(CLTab);
            fLst.add(CDTab);
            fLst.add(CYTab);
            fLst.add(CMTab);
            fLst.add(CnTab);
            fLst.add(ClTab);

            fLst.add(CLSATab);
            fLst.add(CDSATab);
            fLst.add(CYSATab);
            fLst.add(CMSATab);
            fLst.add(CnSATab);
            fLst.add(ClSATab);
        } finally {
            //  Return the geometry to its original state (Mirrored or Not Mirrored).
            if (noBeta) geom.setMirrored(true);
        }
    }

    /**
     *  Create a vector of alpha n values for the given panels and alpha.
     *
     *  @param alphaIn The angle of attack to use for these alpha n values in degrees.
     *  @param beta  The sideslip angle to use for these alpha n values in degrees.
     *  @param geom The geometry arrays to use in this solution.
     *  @param alphaN A vector that will receive the alpha n values to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcAlphaN(double alphaIn, double beta, VLGeometry geom,
                                                double[] alphaN) {

        //  Convert alpha and beta to radians.
        double alpha = Math.toRadians(alphaIn);
        beta = Math.toRadians(beta);
        double cosAlpha = Math.cos(alpha);

        //  Calculate the alpha n values.
        double xVal = cosAlpha*Math.cos(beta);
        double yVal = -cosAlpha*Math.sin(beta);
        double zVal = Math.sin(alpha);
        for (int i = 0, n = alphaN.length; i < n; ++i) {
            alphaN[i] = xVal*geom.getNormalX(i) + yVal*geom.getNormalY(i) +
                        zVal*geom.getNormalZ(i);
        }

        return alphaN;
    }

    /**
     *  Create a vector of alpha n derivatives with respect to alpha for the given panels.
     *
     *  @param alphaIn The angle of attack to use for these alpha n values in degrees.
     *  @param beta  The sideslip angle to use for these alpha n values in degrees.
     *  @param geom The geometry arrays to use in this solution.
     *  @param dn A vector that will receive the alpha n values to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcdAlphaNdAlpha(double alphaIn, double beta, VLGeometry geom,
                                                double[] dn) {

        //  Convert alpha and beta to radians.
        double alpha = Math.toRadians(alphaIn);
        beta = Math.toRadians(beta);
        double sinAlpha = Math.sin(alpha);

        //  Calculate the alpha n values.
        double xVal = -sinAlpha*Math.cos(beta);
        double yVal =  sinAlpha*Math.sin(beta);
        double zVal = Math.cos(alpha);
        for (int i = 0, n = dn.length; i < n; ++i) {
            dn[i] = xVal*geom.getNormalX(i) + yVal*geom.getNormalY(i) +
                        zVal*geom.getNormalZ(i);
        }

        return dn;
    }

    /**
     *  Create a vector of alpha n derivatives with respect to beta for the given panels.
     *
     *  @param alphaIn The angle of attack to use for these alpha n values in degrees.
     *  @param beta  The sideslip angle to use for these alpha n values in degrees.
     *  @param geom The geometry arrays to use in this solution.
     *  @param dn A vector that will receive the alpha n values to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcdAlphaNdBeta(double alphaIn, double beta, VLGeometry geom,
                                                double[] dn) {

        //  Convert alpha and beta to radians.
        double alpha = Math.toRadians(alphaIn);
        beta = Math.toRadians(beta);
        double cosAlpha = Math.cos(alpha);

        //  Calculate the alpha n derivatives (there is no Z component).
        double xVal = -cosAlpha*Math.sin(beta);
        double yVal = -cosAlpha*Math.cos(beta);
        for (int i = 0, n = dn.length; i < n; ++i) {
            dn[i] = xVal*geom.getNormalX(i) + yVal*geom.getNormalY(i);
        }

        return dn;
    }

    /**
     *  Create a vector of alpha n derivatives with respect to qhat for the given panels.
     *
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @param dn A vector that will receive the alpha n derivatives to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcdAlphaNdqhat(VLGeometry geom, AeroReference ref,
                                                double[] dn) {

        double xMomRU = ref.getMomentRefXRU();
        double chordRU = ref.getRefLengthRU();

        //  Calculate the alpha n derivative values.
        for (int i = 0, n = dn.length; i < n; ++i) {

            double cc = 0;

            //  Location (X position) of the quarter chord for the MGC of the current panel.
            double xQuarter = geom.getMGCQuarterChordX(i);

            // With qhat = q*c/(2V), the normal flow per unit qhat is 2*(x - xMom)/c times nz.
            // Example: c 2, panel 3 units beyond the reference in X and nz 1 give 3.
            cc += 2/chordRU*(xQuarter - xMomRU)*geom.getNormalZ(i);

            dn[i] = cc;
        }

        return dn;
    }

    /**
     *  Create a vector of alpha n derivatives with respect to rhat for the given panels.
     *
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @param dn A vector that will receive the alpha n derivatives to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcdAlphaNdrhat(VLGeometry geom, AeroReference ref,
                                                double[] dn) {

        double xMomRU = ref.getMomentRefXRU();
        double yMomRU = ref.getMomentRefYRU();
        double spanRU = ref.getRefSpanRU();

        //  Calculate the alpha n derivative values.
        for (int i = 0, n = dn.length; i < n; ++i) {

            double cc = 0;

            //  Location (X position) of the quarter chord for the MGC of the current panel.
            double xQuarter = geom.getMGCQuarterChordX(i);

            //  Location (Y position) of the quarter chord for the MGC of the current panel.
            double yQuarter = geom.getMGCQuarterChordY(i);

            // Both yaw-rate terms are scaled by 2/b, matching rhat = r*b/(2V). Example: b 10, y
            // offset 2 and nx 1 subtract 0.4.
            cc -= 2/spanRU*(yQuarter-yMomRU)*geom.getNormalX(i);
            cc += 2/spanRU*(xQuarter-xMomRU)*geom.getNormalY(i);

            dn[i] = cc;
        }

        return dn;
    }

    /**
     *  Create a vector of alpha n derivatives with respect to phat for the given panels.
     *
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @param dn A vector that will receive the alpha n derivatives to use as boundary conditions.
     *  @return The modified array.
     */
    private static double[] calcdAlphaNdphat(VLGeometry geom, AeroReference ref,
                                                double[] dn) {

        double yMomRU = ref.getMomentRefYRU();
        double zMomRU = ref.getMomentRefZRU();
        double spanRU = ref.getRefSpanRU();

        //  Calculate the alpha n derivative values.
        for (int i = 0, n = dn.length; i < n; ++i) {

            double cc = 0;

            //  Location (Y position) of the quarter chord for the MGC of the current panel.
            double yQuarter = geom.getMGCQuarterChordY(i);

            //  Z position of the quarter chord for the MGC of the current panel relative to the moment reference.
            double zQuarter = geom.getMGCQuarterChordZ(i) - zMomRU;

            // The roll-rate terms are scaled by 2/b, matching phat = p*b/(2V). Example: b 10, z
            // offset 1 and ny 1 subtract 0.2.
            cc -= 2/spanRU*zQuarter*geom.getNormalY(i);
            cc += 2/spanRU*(yQuarter-yMomRU)*geom.getNormalZ(i);

            dn[i] = cc;
        }

        return dn;
    }

    /**
     *  Calculate the load coefficient for each panel.  The input dn array is overwritten.
     *
     *  @param dn A vector containing the alpha n values to use as boundary conditions.
     *  @param downwash The downwash matrix to use in this solution.
     *  @param geom The geometry arrays to use in this solution.
     *  @param sRef The reference area being used.
     *  @param ln A vector that will receive the load coefficients.
     *  @return The array of load coefficients (ln).
     */
    private static double[] calcLoadNCoef(double[] dn, VLDownwash downwash,
                                            VLGeometry geom, double sRef, double[] ln) {

        //  Downwash matrix (LU factored in place below).
        double[][] wLU = downwash.getMatrix();

        //  Load solution vector.
        double[] rhs = dn;

        //  Use gefa/gesl to solve the system of equations.
        // rhs is the same array as dn, so the solve overwrites the caller's boundary conditions.
        // Every caller refills dn before its next solve.
        int[] ipvt = new int[dn.length];
        int m = dn.length;
        int n = m;
        LinAlg.gefa(wLU, m, n, ipvt);
        LinAlg.gesl(wLU, m, n, ipvt, rhs, 0);

        // The result is written into the caller's ln, and that same array is returned. Each
        // panel's strength becomes 2*span/sRef times itself; for example, span 0.5, sRef 10 and
        // strength 0.1 give 0.01.
        for (int i = 0; i < m; ++i) ln[i] = 2/sRef*geom.getSpan(i)*rhs[i];

        return ln;
    }

    /**
     *  Calculate the normal force coefficient by summing up load coefficients
     *  multiplied by the Z component of the panel normal.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @return The normal force coefficient.
     */
    private static double calcCN(double[] ln, VLGeometry geom) {

        double CN = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {
            CN += ln[i]*geom.getNormalZ(i);
        }

        return CN;
    }

    /**
     *  Calculate the axial force coefficient by summing up load coefficients
     *  multiplied by the X component of the panel normal.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @return The axial force coefficient.
     */
    private static double calcCA(double[] ln, VLGeometry geom) {

        double CA = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {
            CA += ln[i]*geom.getNormalX(i);
        }

        return CA;
    }

    /**
     *  Calculate the sideforce coefficient by summing up load coefficients
     *  multiplied by the Y component of the panel normal.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @return The sideforce coefficient.
     */
    private static double calcCY(double[] ln, VLGeometry geom) {

        double CY = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {
            CY += ln[i]*geom.getNormalY(i);
        }

        return CY;
    }

    /**
     *  Calculate the pitching moment coefficient by summing up load coefficients
     *  multiplied by the Z component of the panel normal and the distance from
     *  the reference center of moments.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @return The pitching moment coefficient.
     */
    private static double calcCM(double[] ln, VLGeometry geom, AeroReference ref) {

        double xMomRU = ref.getMomentRefXRU();

        double CM = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {

            double nz = geom.getNormalZ(i);
            //  Location (X position) of the quarter chord for the MGC of the current panel.
            double xQC = geom.getMGCQuarterChordX(i);

            // Positive load on a panel at larger X than the moment reference, with nz 1, gives
            // negative CM. Example: ln 0.2, nz 1, offset 3 and reference length 2 give CM = -0.3.
            CM -= ln[i] * nz*(xQC - xMomRU);
        }

        return CM/ref.getRefLengthRU();
    }

    /**
     *  Calculate the yawing moment coefficient by summing up load coefficients
     *  multiplied by the Y component of the panel normal and the distance from
     *  the reference center of moments.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @return The yawing moment coefficient.
     */
    private static double calcCn(double[] ln, VLGeometry geom, AeroReference ref) {

        double xMomRU = ref.getMomentRefXRU();

        double Cn = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {

            double ny = geom.getNormalY(i);
            //  Location (X position) of the quarter chord for the MGC of the current panel.
            double xQuarter = geom.getMGCQuarterChordX(i);
            // The sum is divided by the reference span. Example: ln 0.1, ny 1, X offset 4 and span
            // 8 give Cn = -0.05.
            Cn -= ln[i] * ny*(xQuarter - xMomRU);
        }

        return Cn/ref.getRefSpanRU();
    }

    /**
     *  Calculate the rolling moment coefficient by summing up load coefficients
     *  multiplied by the panel normal components and the distance from
     *  the reference center of moments.
     *
     *  @param ln A vector containing the load coefficient for each panel.
     *  @param geom The geometry arrays to use in this solution.
     *  @param ref The reference data to use in this solution.
     *  @return The rolling moment coefficient.
     */
    private static double calcCl(double[] ln, VLGeometry geom, AeroReference ref) {

        double yMomRU = ref.getMomentRefYRU();
        double zMomRU = ref.getMomentRefZRU();

        double Cl = 0;
        for (int i = 0, n = ln.length; i < n; ++i) {

            double ny = geom.getNormalY(i);
            double nz = geom.getNormalZ(i);
            double yQuarter = geom.getMGCQuarterChordY(i);
            double zQuarter = geom.getMGCQuarterChordZ(i);
            // Example: ny 0, nz 1, Y offset 4, ln 0.1 and span 8 give Cl = -0.4/8 = -0.05.
            Cl += (ny*(zQuarter - zMomRU) - nz*(yQuarter - yMomRU)) *
                  ln[i];

        }

        return Cl/ref.getRefSpanRU();
    }

    /**
     *  Update the progress bar with the amount of work accomplished.
     *
     *  @param fraction The fraction of the job that is completed.  A number between 0 and 1.
     */
    private void incrementProgress(float fraction) throws InterruptedException {
        if (progBar != null) {
            if (progBar.isCanceled()) {
                // Cancellation is checked only here, once per alpha point and per Mach number. The
                // exception leaves run before the FTableList is built.
                throw new InterruptedException("User canceled.");
            }
            float currentTotal = progBar.getProgress();
            progBar.setProgress(currentTotal + fraction);
        }
    }
}
