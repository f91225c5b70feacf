import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;

// A VLGeometry class defines the basic panels for a rectangular
//	mesh vortex lattice model of a horizontal surface.

public class VLGeometry {

// Data members for class VLGeometry:
//----------------------------------

	private boolean mirror = false;			// Mirror flag (true=include mirror image)

	/**
	 * Count of real panels only. With the mirror flag set, indices numPanels to 2*numPanels-1
	 * address the mirror images of panels 0 to numPanels-1.
	 */
	private final int numPanels;			// Number of lifting panels
	
	private final GeomNetwork[] nets;			// Networks these panels came from
	private final int[] string;				// String index of this panel in its network
	private final int[] point;				// Point index of this panel in its network
	/**
	 * Stored as (index of the next aft panel + 1), so the default 0 means no panel lies aft.
	 * getNextAft removes the offset.
	 */
	private final int[] nextAft;				// Point to next panel aft of this one
	private final double[] px, py, pz;		// Coords of control point
	private final double[] Xbi, Ybi, Zbi;	// Inner bound vortex position
	private final double[] Xbo, Ybo, Zbo;	// Outer bound vortex position
	private final double[] b;				// Spanwise width of the panel
	private final double[] Xmgc4, Ymgc4, Zmgc4;	// Coords of panel 1/4 mean geom chord pt
        

// Static methods to calculate interpolated points between two existing points:
//---------------------------------------------------------------------------
        
	// Determine values that are at fractional (f) distance between values.
	private static double pointOnLine(double a, double b, double f) {
		// f = 0 gives a and f = 1 gives b; for example a = 2, b = 6, f = 0.25 gives 3. f outside 0
		// to 1 extrapolates.
		return (b - a)*f + a;
	}
	
// Constructor:
//-------------
        
	/**
	 *	Create a complete vortex lattice vehicle model from the given GeomVehicle data.
         *
         * @param vehicle model of the vehicle to be analyzed.
         * @param chordfrac Fraction of the chord length at which airloads are to be evaluated.
         * @param mirrorImage Flag to indicate that a mirror image of this vehicle should be 
         *									assumed about the Y (span) direction.
	 */
	public VLGeometry(GeomVehicle vehicle, double chordfrac, boolean mirrorImage) {
		
		mirror = mirrorImage;
		// The arrays are sized from the vehicle's panel count. The loops below must not produce
		// more panels than this, or the writes at count run past the end.
		numPanels = vehicle.getNumberOfPanels();
		nets = new GeomNetwork[numPanels];
		string = new int[numPanels];
		point = new int[numPanels];
		nextAft = new int[numPanels];
		px = new double[numPanels];;
		py = new double[numPanels];;
		pz = new double[numPanels];;
		Xbi = new double[numPanels];;
		Ybi = new double[numPanels];;
		Zbi = new double[numPanels];;
		Xbo = new double[numPanels];;
		Ybo = new double[numPanels];;
		Zbo = new double[numPanels];;
		b = new double[numPanels];;
		Xmgc4 = new double[numPanels];;
		Ymgc4 = new double[numPanels];;
		Zmgc4 = new double[numPanels];;
                                
		int count = 0;
		int numComps = vehicle.size();
		for (int c = 0; c < numComps; c++) {
			GeomComponent comp = (GeomComponent)vehicle.get(c);
			int numNets = comp.size();
			for (int n = 0; n < numNets; n++) {
				GeomNetwork net = (GeomNetwork)comp.get(n);
        
				// Get the number of strings and points per string.
				int nStrings = net.getNumStrings() - 1;
				// A grid of N strings by M points bounds (N-1) x (M-1) panels; for example 5
				// strings of 4 points give 4 x 3 = 12 panels.
				int nppstring = net.getNumPointsPerString() - 1;
				double[][] X = net.getAllX();
				double[][] Y = net.getAllY();
				double[][] Z = net.getAllZ();
        
				// Generate a set of points within each panel.
				for (int s = 0; s < nStrings; s++) {
					for (int p = 0; p < nppstring; p++) {
						
						// The source network and grid indices are kept so that area, normals and
						// corner points can be read back from the network later.
						nets[count] = net;
						string[count] = s;
						point[count] = p;
						
						// Get the endpoints of this chordwise string. (Inboard)
						double x1, x2, y1, y2, z1, z2;
						x1 = X[s][p];
						y1 = Y[s][p];
						z1 = Z[s][p];
						x2 = X[s][p+1];
						y2 = Y[s][p+1];
						z2 = Z[s][p+1];
						
						// Get the bound vortex point 1/4 along the inboard chord string.
						Xbi[count] = pointOnLine( x1, x2, 0.25 );
						Ybi[count] = pointOnLine( y1, y2, 0.25 );
						Zbi[count] = pointOnLine( z1, z2, 0.25 );
						
						// Get the endpoint of the next string. (Outboard)
						double x3, x4, y3, y4, z3, z4;
						// Point 3 is the outboard aft corner and point 4 the outboard forward
						// corner. Interpolating from 4 toward 3 measures fractions from the same
						// end as the inboard string, which runs from 1 to 2.
						x3 = X[s+1][p+1];
						y3 = Y[s+1][p+1];
						z3 = Z[s+1][p+1];
						x4 = X[s+1][p];
						y4 = Y[s+1][p];
						z4 = Z[s+1][p];
						
						// Get the bound vortex point 1/4 along the outboard chord string.
						Xbo[count] = pointOnLine( x4, x3, 0.25 );
						Ybo[count] = pointOnLine( y4, y3, 0.25 );
						Zbo[count] = pointOnLine( z4, z3, 0.25 );
						
						// Get points cf% back along each chord string.
						double xfp1, xfp2, yfp1, yfp2, zfp1, zfp2;
						xfp1 = pointOnLine( x1, x2, chordfrac );
						yfp1 = pointOnLine( y1, y2, chordfrac );
						zfp1 = pointOnLine( z1, z2, chordfrac );
						xfp2 = pointOnLine( x4, x3, chordfrac );
						yfp2 = pointOnLine( y4, y3, chordfrac );
						zfp2 = pointOnLine( z4, z3, chordfrac );
						
						// Get the control point, cf% chord and centered width-wise.
						px[count] = pointOnLine( xfp1, xfp2, 0.5 );
						py[count] = pointOnLine( yfp1, yfp2, 0.5 );
						pz[count] = pointOnLine( zfp1, zfp2, 0.5 );
						
						// Find the 1/4 Mean geometric chord
						double dx = x2 - x1;
						double dy = y2 - y1;
						double dz = z2 - z1;
						double lengthInboard = Math.sqrt(dx*dx + dy*dy + dz*dz);
						dx = x3 - x4;
						dy = y3 - y4;
						dz = z3 - z4;
						double lengthOutboard = Math.sqrt(dx*dx + dy*dy + dz*dz);
						// The fraction is taken from the longer chord toward the shorter one, with
						// ratio = shorter/longer kept at or below 1, so f stays between 1/3 (ratio
						// 0) and 1/2 (ratio 1). For example, ratio 0.5 gives f = 2/1.5/3 = 0.444.
						// If both chord lengths are zero, the ratio is 0/0 and the point becomes
						// NaN.
						if (lengthInboard >= lengthOutboard) {
							double ratio = lengthOutboard/lengthInboard;
							double f = (1.0 + 2.0*ratio)/(1.0 + ratio)/3.0;
							Xmgc4[count] = pointOnLine( Xbi[count], Xbo[count], f);
							Ymgc4[count] = pointOnLine( Ybi[count], Ybo[count], f);
							Zmgc4[count] = pointOnLine( Zbi[count], Zbo[count], f);
						} else {
							double ratio = lengthInboard/lengthOutboard;
							double f = (1.0 + 2.0*ratio)/(1.0 + ratio)/3.0;
							Xmgc4[count] = pointOnLine( Xbo[count], Xbi[count], f);
							Ymgc4[count] = pointOnLine( Ybo[count], Ybi[count], f);
							Zmgc4[count] = pointOnLine( Zbo[count], Zbi[count], f);
						}
                                                
						// Calculate the length of this panel in the spanwise direction.
						if (lengthInboard >= lengthOutboard) {
							double b1 = distPoint2Line( x1, y1, z1, x2, y2, z2, x4, y4, z4);
							double b2 = distPoint2Line( x1, y1, z1, x2, y2, z2, x3, y3, z3);
							b[count] = (b1 + b2)/2.0;
						} else {
							double b1 = distPoint2Line( x4, y4, z4, x3, y3, z3, x1, y1, z1);
							double b2 = distPoint2Line( x4, y4, z4, x3, y3, z3, x2, y2, z2);
							b[count] = (b1 + b2)/2.0;
						}
                                                
						// Set the offset to the next aft panel in the same strip [+1].
						if (p < nppstring - 1) nextAft[count] = count+1 + 1;
                                                
						// Increment the panel count.
						count++;
					}
				}
			}
		}
	}
	
	/** 
	 * Calculate the length of the line segment perpendicular to arbitrary line 
	 * segment that passes through the given point.
	 */
	private double distPoint2Line(double x1, double y1, double z1, 
									double x2, double y2, double z2,
									double px, double py, double pz) {
		
		// Create 2 vectors to define the line.
		double ux = x2 - x1;
		double uy = y2 - y1;
		double uz = z2 - z1;
		double vx = px - x1;
		double vy = py - y1;
		double vz = pz - z1;
		
		// Find the length along line u to the point perpendicular to v.
		double uDotU = ux*ux + uy*uy + uz*uz;
		double uDotV = ux*vx + uy*vy + uz*vz;
		// s is the projection parameter of the point onto the line. If the two line points
		// coincide, uDotU is 0 and s, and so the result, are NaN.
		double s = uDotV/uDotU;
		
		// Find the vector connecting this point to u.
		double wx = vx - s*ux;
		double wy = vy - s*uy;
		double wz = vz - s*uz;
		
		// For example, the line (0,0,0)-(2,0,0) and the point (1,3,0) give s = 0.5, w = (0,3,0)
		// and a distance of 3.
		return Math.sqrt(wx*wx + wy*wy + wz*wz);
	}

// Dynamic values.  Data accessed through these functions might change
//	as the object state changes.
//------------------------------------------------------

	/** Set the mirror flag of this object to either true or false. */
	public void setMirrored(boolean mirror) {
            // Changing the flag changes getNumberOfPanels and whether indices at or above
            // numPanels are valid.
            this.mirror = mirror;
        }

	/** Get the mirror flag of this object. */
	public boolean isMirrored() {
            return mirror;
        }

	/** Return the number of vortex panels in this object. */
	public final int getNumberOfPanels() {
            
            int n = numPanels;
            // With the mirror, each real panel also has an image, so the count doubles.
            if (mirror) n *= 2;
            
            return n;
        }

	/** Return the area of this panel (return the area of the mirror image if panel number is > the numbers of panels)*/
	public final double getArea(int k) {
            
            // A mirror index maps back to its real panel. When the mirror flag is off, an index at
            // or above numPanels is used unchanged and is out of range.
            if (k >= numPanels && mirror) k -= numPanels;
            return nets[k].getArea( string[k], point[k]);
        }

	/** Return the spanwise width of this panel. */
	public final double getSpan(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return b[k];
        }

	/** Return the X-Coordinate of the mean vortex ring's 1/4 chord point. 
        */
	public final double getMGCQuarterChordX(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return  Xmgc4[k];
        }

	/** Return the Y-Coordinate of the mean vortex ring's 1/4 chord point. 
        */
	public final double getMGCQuarterChordY(int k) {
            
            // The mirror image lies across the X-Z plane, so only Y changes sign.
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -Ymgc4[k];
            }
            return  Ymgc4[k];
        }

	/** Return the Z-Coordinate of the mean vortex ring's 1/4 chord point. 
        */
	public final double getMGCQuarterChordZ(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return  Zmgc4[k];
        }
        
	/** Return the X-Component of the normal vector. 
        */
	public final double getNormalX(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            // Normal components are returned with the sign opposite to the network's. For a mirror
            // panel, Y is the exception and keeps the network's sign, which reflects the normal
            // across the X-Z plane.
            return  -nets[k].getNormalX( string[k], point[k]);
        }

	/** Return the Y-Component of the normal vector. 
        */
	public final double getNormalY(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getNormalY( string[k], point[k]);
            }
            return  -nets[k].getNormalY( string[k], point[k]);
        }

	/** Return the Z-Component of the normal vector. 
        */
	public final double getNormalZ(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return  -nets[k].getNormalZ( string[k], point[k]);
        }

	/** Return the x-coord of the inboard bound vortex point. 
        */
	public final double getXbi(int k) {
            
            // For a mirror panel, the inboard and outboard ends swap. A segment from Y=1 to Y=2 is
            // returned as running from Y=-2 to Y=-1, so it still points toward +Y.
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  Xbo[k];
            }
            return  Xbi[k];
        }

	/** Return the x-coord of the outboard bound vortex point. 
        */
	public final double getXbo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  Xbi[k];
            }
            return  Xbo[k];
        }

	/** Return the y-coord of the inboard bound vortex point. 
        */
	public final double getYbi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -Ybo[k];
            }
            return  Ybi[k];
        }

	/** Return the y-coord of the outboard bound vortex point. 
        */
	public final double getYbo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -Ybi[k];
            }
            return  Ybo[k];
        }

	/** Return the z-coord of the inboard bound vortex point. 
        */
	public final double getZbi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  Zbo[k];
            }
            return  Zbi[k];
        }

	/** Return the z-coord of the outboard bound vortex point. 
        */
	public final double getZbo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  Zbi[k];
            }
            return  Zbo[k];
        }

	/** Return the x-coord of the control point. 
        */
	public final double getXp(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return  px[k];
        }

	/** Return the y-coord of the control point. 
        */
	public final double getYp(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -py[k];
            }
            return  py[k];
        }

	/** Return the z-coord of the control point. 
        */
	public final double getZp(int k) {
            
            if (k >= numPanels && mirror) k -= numPanels;
            return  pz[k];
        }

	/** Return the x-coord of the inboard leading edge corner point. 
        */
	public final double getXLEi(int k) {
            
            // As with the bound vortex ends, a mirror panel takes its inboard corners from
            // string+1 and its outboard corners from string.
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllX()[string[k]+1][point[k]];
            }
            return  nets[k].getAllX()[string[k]][point[k]];
        }

	/** Return the y-coord of the inboard leading edge corner point. 
        */
	public final double getYLEi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -nets[k].getAllY()[string[k]+1][point[k]];
            }
            return  nets[k].getAllY()[string[k]][point[k]];
        }

	/** Return the z-coord of the inboard leading edge corner point. 
        */
	public final double getZLEi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllZ()[string[k]+1][point[k]];
            }
            return  nets[k].getAllZ()[string[k]][point[k]];
        }

	/** Return the x-coord of the inboard trailing edge corner point. 
        */
	public final double getXTEi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllX()[string[k]+1][point[k]+1];
            }
            return  nets[k].getAllX()[string[k]][point[k]+1];
        }

	/** Return the y-coord of the inboard trailing edge corner point. 
        */
	public final double getYTEi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -nets[k].getAllY()[string[k]+1][point[k]+1];
            }
            return  nets[k].getAllY()[string[k]][point[k]+1];
        }

	/** Return the z-coord of the inboard trailing edge corner point. 
        */
	public final double getZTEi(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllZ()[string[k]+1][point[k]+1];
            }
            return  nets[k].getAllZ()[string[k]][point[k]+1];
        }

	/** Return the x-coord of the outboard leading edge corner point. 
        */
	public final double getXLEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllX()[string[k]][point[k]];
            }
            return  nets[k].getAllX()[string[k]+1][point[k]];
        }

	/** Return the y-coord of the outboard leading edge corner point. 
        */
	public final double getYLEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -nets[k].getAllY()[string[k]][point[k]];
            }
            return  nets[k].getAllY()[string[k]+1][point[k]];
        }

	/** Return the z-coord of the outboard leading edge corner point. 
        */
	public final double getZLEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllZ()[string[k]][point[k]];
            }
            return  nets[k].getAllZ()[string[k]+1][point[k]];
        }

	/** Return the x-coord of the outboard trailing edge corner point. 
        */
	public final double getXTEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllX()[string[k]][point[k]+1];
            }
            return  nets[k].getAllX()[string[k]+1][point[k]+1];
        }

	/** Return the y-coord of the outboard trailing edge corner point. 
        */
	public final double getYTEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  -nets[k].getAllY()[string[k]][point[k]+1];
            }
            return  nets[k].getAllY()[string[k]+1][point[k]+1];
        }

	/** Return the z-coord of the outboard trailing edge corner point. 
        */
	public final double getZTEo(int k) {
            
            if (k >= numPanels && mirror) {
                k -= numPanels;
                return  nets[k].getAllZ()[string[k]][point[k]+1];
            }
            return  nets[k].getAllZ()[string[k]+1][point[k]+1];
        }

	/** Returns the index of the next panel aft of this one. 
        */
	public final int getNextAft(int k) {
            
            // Only a real aft index is shifted into the mirror range; 0 stays 0 and comes back as
            // -1. For example, with numPanels = 10 and k = 13, real panel 3 has nextAft 5, giving
            // 15 - 1 = 14.
            if (k >= numPanels && mirror) {
                k -= numPanels;
                int na = nextAft[k];
                if (na > 0) na += numPanels;
                return na - 1;
            } else {
                return nextAft[k] - 1;
            }
        }

}			// End of Class VLGeometry
