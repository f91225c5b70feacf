import rentevan.util.ExponentialFormat;

import java.io.PrintStream;
import java.text.NumberFormat;

/**
 * Class to calculate the downwash influence matrix on all of the vortex lattice
 * panels.
 */
public class VLDownwash
{

	final static public int SYMMETRIC = 1;
	final static public int ANTI_SYMM = -1;
	final static public int NO_SYMM = 0;

	final private static int X = 0;
	final private static int Y = 1;
	final private static int Z = 2;

	final private double[][] W;


	public VLDownwash(int sym, double xmach, VLGeometry g, double tol, double wakeTE)
	{
		int i, j;
		int i1;

		// SYMMETRIC and ANTI_SYMM both add one image pass; sym is also used as the multiplier on
		// the image velocity.
		int ij = 1;
		if (sym == NO_SYMM)
			ij = 0; // No symmetry about the X-Z plane, so no image panels.

		int numPan = g.getNumberOfPanels();
		W = new double[numPan][numPan];
		double[] ri = new double[3];
		double[] rb = new double[3];
		double[] dd = new double[3];
		double[] rij = new double[3];

		double[] Va;
		double[] Vt = new double[] { 0, 0, 0 };
		double[] n = new double[3];

		//Loop through the control panels...
		for (j = 0; j < numPan; j++)
		{
			n[X] = g.getNormalX(j);
			n[Y] = g.getNormalY(j);
			n[Z] = g.getNormalZ(j);


			//Loop through the vortex panels...
			for (i = 0; i < numPan; i++)
			{
				//Loop through normal and image panels...
				for (i1 = 0; i1 <= ij; i1++)
				{
					// Get total velocity from all trailing vortices.
					Va = totalInducedVelocity(j, i, xmach, wakeTE, tol, i1, g, ri, rb, dd, rij);

					if (i1 == 0)
					{
						// First panel is the normal panel.
						Vt[X] = Va[X];
						Vt[Y] = Va[Y];
						Vt[Z] = Va[Z];
					} else
					{
						// Sum the normal panel and its image.
						Vt[X] += sym * Va[X];
						Vt[Y] += sym * Va[Y];
						Vt[Z] += sym * Va[Z];
					}
					// W is written only after the image, if any, has been added; sym of -1
					// subtracts the image contribution.
					if (i1 == ij)	W[i][j] = -dot(Vt,n);
				} // __End of loop on image panels
			} // __End of loop on vortex panels


		} // __End of loop on control panels

	}


	public double[][] getMatrix()
	{
		//Return a copy of the influence matrix.
		final int numPan = W.length;
		double[][] copy = new double[numPan][numPan];
		for (int i = 0; i < numPan; i++)
		{
			// Each row is copied, so callers cannot change W.
			System.arraycopy(W[i], 0, copy[i], 0, numPan);
		}

		return copy;
	}


	public void print(PrintStream out)
	{
		final ExponentialFormat nf = new ExponentialFormat();
		nf.setMaximumFractionDigits(6);
		nf.setMinimumFractionDigits(6);
		nf.setMaximumIntegerDigits(1);
		nf.setMinimumExponentDigits(2);
		final int numPan = W.length;

		//Write out the value of the matrix to the desired output.
		out.println(numPan);
		for (int i = 0; i < numPan; i++)
		{
			for (int j = 0; j < numPan; j++)
			{
				// Output is transposed: line i lists W[*][i], the influences on control panel i.
				out.print(formatNumber(14,nf,W[j][i]));
			}
			out.println();
		}
	}

	//============================================================================================================
	//Private utility methods.

	private static double[] totalInducedVelocity(int i, int j, double xmach, double wakeTE, double tol, int i1,
		VLGeometry g, double[] ri, double[] rb, double[] dd, double[] rij)
	{
		double xip, yip, zip;

		double xbo, ybo, zbo;
		double xbi, ybi, zbi;

		double xTEo, yTEo, zTEo;
		double xTEi, yTEi, zTEi;

		double xLEo, yLEo, zLEo;
		double xLEi, yLEi, zLEi;

		// Stretches x by 1/sqrt(1-M^2); for M = 0.6 this is 1.25. Mach of 1 or more throws.
		double pgFactor = prandtlGlauert(xmach);

		//Bound vortex.
		xip = g.getXp(i) * pgFactor;
		yip = g.getYp(i);
		zip = g.getZp(i);

		xbo = g.getXbo(j) * pgFactor;
		ybo = g.getYbo(j);
		zbo = g.getZbo(j);

		xbi = g.getXbi(j) * pgFactor;
		ybi = g.getYbi(j);
		zbi = g.getZbi(j);

		xTEi = g.getXTEi(j) * pgFactor;
		yTEi = g.getYTEi(j);
		zTEi = g.getZTEi(j);

		xTEo = g.getXTEo(j) * pgFactor;
		yTEo = g.getYTEo(j);
		zTEo = g.getZTEo(j);

		double tmp;

		//Reflect the vortex panel about the X-Z plane for its image.
		if (i1 == 1)
		{
			tmp = ybo;
			ybo = -ybi;
			ybi = -tmp;
			tmp = zbo;
			zbo = zbi;
			zbi = tmp;

			tmp = xbo;
			xbo = xbi;
			xbi = tmp;
			tmp = xTEo;
			xTEo = xTEi;
			xTEi = tmp;
			tmp = yTEo;
			yTEo = -yTEi;
			yTEi = -tmp;
			tmp = zTEo;
			zTEo = zTEi;
			zTEi = tmp;
		}

		dd[X] = xbo - xbi;
		dd[Y] = ybo - ybi;
		dd[Z] = zbo - zbi;

		ri[X] = xip-xbi;
		ri[Y] = yip-ybi;
		ri[Z] = zip-zbi;
		rb[X] = xip-xbo;
		rb[Y] = yip-ybo;
		rb[Z] = zip-zbo;

		double[] Vi = new double[] { 0, 0, 0 };

		// Calculate the downwash
		double bs = norm(dd);
		// && binds tighter than ||, so the segment is used when the control point is farther than
		// tol from the bound line (|ri x rb|/|dd| is that distance), or when its projection falls
		// between the two ends.
		if ((norm(cross(ri, rb, rij)) / bs) > tol || (dot(dd, ri) / bs / norm(ri)) > 0.0
			&& (dot(dd, rb) / bs / norm(rb)) < 0.0)
			Vi = inducedVelocity(dd, ri, rb, Vi);
		else
		{
			// Too close to line, so use zero
			Vi[X] = 0.0;
			Vi[Y] = 0.0;
			Vi[Z] = 0.0;
		}

		// inducedVelocity overwrites and returns its last argument, and that array is passed on to
		// the next call, so each result is copied into these sums before the next call.
		double vx = Vi[X];
		double vy = Vi[Y];
		double vz = Vi[Z];

		//calculate inboard tip contribution.
		dd[X] = xbi - xTEi;
		dd[Y] = ybi - yTEi;
		dd[Z] = zbi - zTEi;

		// This reuses the bound segment's ri (control point minus inboard bound end), so it must
		// run before ri is overwritten.
		rb[X] = ri[X];
		rb[Y] = ri[Y];
		rb[Z] = ri[Z];

		ri[X] = xip-xTEi;
		ri[Y] = yip-yTEi;
		ri[Z] = zip-zTEi;
		double[] V1 = inducedVelocity(dd, ri, rb, Vi);
		vx += V1[X];
		vy += V1[Y];
		vz += V1[Z];

		//calculate outboard tip contribution.
		dd[X] = xTEo - xbo;
		dd[Y] = yTEo - ybo;
		dd[Z] = zTEo - zbo;

		ri[X] = xip-xbo;
		ri[Y] = yip-ybo;
		ri[Z] = zip-zbo;
		rb[X] = xip-xTEo;
		rb[Y] = yip-yTEo;
		rb[Z] = zip-zTEo;

		double[] V2 = inducedVelocity(dd, ri, rb, V1);
		vx += V2[X];
		vy += V2[Y];
		vz += V2[Z];

		//Add the trailing legs along the panels aft of this one.
		int jm;
		jm = g.getNextAft(j);
		while (jm > -1)
		{
			xLEi = g.getXLEi(jm) * pgFactor;
			yLEi = g.getYLEi(jm);
			zLEi = g.getZLEi(jm);
			xTEi = g.getXTEi(jm) * pgFactor;
			yTEi = g.getYTEi(jm);
			zTEi = g.getZTEi(jm);
			xLEo = g.getXLEo(jm) * pgFactor;
			yLEo = g.getYLEo(jm);
			zLEo = g.getZLEo(jm);
			xTEo = g.getXTEo(jm) * pgFactor;
			yTEo = g.getYTEo(jm);
			zTEo = g.getZTEo(jm);

			if (i1 == 1)
			{
				tmp = xLEo;
				xLEo = xLEi;
				xLEi = tmp;
				tmp = yLEo;
				yLEo = -yLEi;
				yLEi = -tmp;
				tmp = zLEo;
				zLEo = zLEi;
				zLEi = tmp;
				tmp = xTEo;
				xTEo = xTEi;
				xTEi = tmp;
				tmp = yTEo;
				yTEo = -yTEi;
				yTEi = -tmp;
				tmp = zTEo;
				zTEo = zTEi;
				zTEi = tmp;
			}

			//Inboard
			dd[X] = xLEi - xTEi;
			dd[Y] = yLEi - yTEi;
			dd[Z] = zLEi - zTEi;
			ri[X] = xip-xTEi;
			ri[Y] = yip-yTEi;
			ri[Z] = zip-zTEi;
			rb[X] = xip-xLEi;
			rb[Y] = yip-yLEi;
			rb[Z] = zip-zLEi;

			V1 = inducedVelocity(dd, ri, rb, V2);
			vx += V1[X];
			vy += V1[Y];
			vz += V1[Z];

			//Outboard
			dd[X] = xTEo - xLEo;
			dd[Y] = yTEo - yLEo;
			dd[Z] = zTEo - zLEo;
			ri[X] = xip-xLEo;
			ri[Y] = yip-yLEo;
			ri[Z] = zip-zLEo;
			rb[X] = xip-xTEo;
			rb[Y] = yip-yTEo;
			rb[Z] = zip-zTEo;

			V2 = inducedVelocity(dd, ri, rb, V1);
			vx += V2[X];
			vy += V2[Y];
			vz += V2[Z];

			jm = g.getNextAft(jm);

		} // end of while-loop

		//Wake vortex...
		ri[X] = xTEi - wakeTE;
		ri[Y] = 0.0;
		ri[Z] = 0.0;
		rb[X] = xip - wakeTE;
		rb[Y] = yip - yTEi;
		rb[Z] = zip - zTEi;
		rij[X] = xip - xTEi;
		rij[Y] = rb[Y];
		rij[Z] = rb[Z];

		V1 = inducedVelocity(ri, rb, rij, V2);
		vx += V1[X];
		vy += V1[Y];
		vz += V1[Z];

		ri[X] = wakeTE - xTEo;
		ri[Y] = 0.0;
		ri[Z] = 0.0;
		// rb[X] still holds xip - wakeTE from the inboard wake leg.
		rb[Y] = yip - yTEo;
		rb[Z] = zip - zTEo;
		rij[X] = xip - xTEo;
		rij[Y] = rb[Y];
		rij[Z] = rb[Z];

		V2 = inducedVelocity(ri, rij, rb, V1);
		V2[X] += vx;
		V2[Y] += vy;
		V2[Z] += vz;

		return V2;
	}


	private static double[] inducedVelocity(double[] dd, double[] ri, double[] rb, double[] vi)
	{
		// Segments of length 1e-5 or less contribute zero.
		if (norm(dd) > 1.e-05)
		{
			//Calculate induced velocity vector.
			//if norm(dd) is <= 10**-5 then these vortex segments are deemed as too short to create any useable values.
			//Thus, the ELSE clause sets vi to zero.
			double bi = 1.0 / norm(ri);
			double bb = 1.0 / norm(rb);
			vi[X] = rb[X] * bb;
			vi[Y] = rb[Y] * bb;
			vi[Z] = rb[Z] * bb;
			double ck = dot(dd, vi);

			vi[X] = ri[X] * bi;
			vi[Y] = ri[Y] * bi;
			vi[Z] = ri[Z] * bi;
			ck -= dot(dd, vi);

			// rt is the same array as vi; cross only reads rb and ri, so writing into vi is
			// allowed, and scaling vi below scales the cross product itself.
			double[] rt = cross(rb, ri, vi);
			bb = norm(rt);
			// For points on the segment's line the cross product is zero and this division gives a
			// non-finite result; the check before the bound segment exists to avoid that.
			ck = ck / (bb * bb) / 4.0 / Math.PI;
			vi[X] *= ck;
			vi[Y] *= ck;
			vi[Z] *= ck;
		} else
		{
			vi[X] = 0.0;
			vi[Y] = 0.0;
			vi[Z] = 0.0;
		}

		return vi;
	}


	private static double norm(double[] ri)
	{
		double x = ri[X];
		double y = ri[Y];
		double z = ri[Z];
		return Math.sqrt(x * x + y * y + z * z);
	}

	private static double dot(double[] a, double[] b)
	{
		return (a[X] * b[X] + a[Y] * b[Y] + a[Z] * b[Z]);
	}

	private static double[] cross(double[] a, double[] b, double[] result)
	{
		result[X] = a[Y] * b[Z] - a[Z] * b[Y];
		result[Y] = a[Z] * b[X] - a[X] * b[Z];
		result[Z] = a[X] * b[Y] - a[Y] * b[X];
		return result;
	}


	private static double prandtlGlauert(double xmach)
	{
		// Prandtl-Glauert compressibility correction for Mach number less than 1

		if (xmach >= 1.0)
			throw new IllegalArgumentException("Mach must be subsonic.");

		double denom = Math.sqrt(1.0 - xmach * xmach);

		return 1.0 / denom;
	}

	private static String formatNumber(int width, NumberFormat format, double value)
	{
		//Format the given number into the given width and return it as a string.
		StringBuilder sb = new StringBuilder(format.format(value));
		addSpaces(width, sb);
		return sb.toString();
	}

	private static StringBuilder addSpaces(int width, StringBuilder field)
	{
		//add leading spaces so that field.length() == width
		int len = field.length();
		// Longer fields are left as is, not truncated.
		for (int i = len; i < width; i++)
			field.insert(0, " ");
		return field;
	}
}
