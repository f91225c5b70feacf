import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * SideViewPanel displays a side view of the aerodynamic model.
 *
 **/
//=========================  SideViewPanel Class  ================================

public class SideViewPanel extends ViewPanel
{

	//*********************  Class Variables

	// Transform used to draw the view (depends on scale)
	private AffineTransform at = AffineTransform.getScaleInstance(scale,-scale);

	//********************  Constructors  *********************

	/**
	 * Create a SideViewPanel for viewing the given vehicle geometry.
	 */
	public SideViewPanel (GeomVehicle vehicle)
		{  super(vehicle);  }

	//********************  Public class methods  ***********************

   /** Sets the zoom scale for this view.  This method should be
    * overridden in subclasses so that side effects (like resetting
    * some cached coordinate transform) can be handled.
    * @param scale The new scale factor to use.
    */
    public void setScale (int scale)
        {  super.setScale(scale);
			// The cached transform has to be rebuilt whenever the scale changes. The negative Y
			// factor flips the screen axis so that +Z points up.
			at = AffineTransform.getScaleInstance(this.scale, -this.scale); }

	//******************** Protected methods  ********************


   /**
    * Calculate the Affine Transform that should be used in drawing everything
	* for this view.  This method is called when the view needs to be updated.
	* <p> This method MUST account for the current pan and zoom settings.
    * @param panelSize The size of this ViewPanel component.  This is used to
	*		center the display in the panel.
	*
	* @return the desired <CODE>AffineTransform</CODE>.
	*/
	protected AffineTransform getTransform (Dimension panelSize)
		{
			// The side view uses only the X and Z extents of the vehicle, scaled to pixels.
			double viewLeft	  = vehicle.getMinX() * scale;
			double viewRight  = vehicle.getMaxX() * scale;
			double viewBottom = vehicle.getMinZ() * scale;
			double viewTop    = vehicle.getMaxZ() * scale;

			AffineTransform trans = new AffineTransform();
			// This centers the scaled bounds in the panel. With width 400 and X bounds 0 to 200,
			// the offset is 200 - 100 = 100, so the model spans 100 to 300. The Z term is added
			// because Z is flipped. The width and height halves use integer division.
			trans.translate (panelSize.width/2 - (viewLeft+viewRight)/2,
							 panelSize.height/2 + (viewTop+viewBottom)/2);
			// concatenate applies the flipping scale first, then this translation.
			trans.concatenate(at);

			return trans;
		}


    /**
     * Creates the representation of symmetry plane for this view.  Just a line.
     * @return Something to draw for the symmetry plane.
     */
    protected Line2D createSymmetryLine()
        {  return new Line2D.Float(0.0f,0.0f, 0.0f,0.0f);  }


   /**
    * Renders the geometry network to the graphics context.  This method
	* is a separate function since it may (someday) have to find non-planar
	* coordinates to plot, etc.
    *
    * @param g2 The rendering context to use.
    * @param thisNet The GeomNetwork to plot.
	*/
	protected void renderWFNetwork(Graphics2D g2, GeomNetwork thisNet)
		{
            //---Plot lines for the wire frame surfaces.
            g2.setStroke(thinLine);
            // X and Z are read separately and are assumed to have the same shape.
            double[][] x = thisNet.getAllX();
            double[][] z = thisNet.getAllZ();
            // x[0] requires at least one row. With only one row or column, the loops draw no
            // cells, but the outline is still drawn.
            int stopx = x.length - 1;  int stopy = x[0].length - 1;
            for (int i=0; i<stopx; i++) {
                double[] xi = x[i];
                double[] zi = z[i];
                double[] xi1 = x[i+1];
                double[] zi1 = z[i+1];
                for (int j=0; j<stopy; j++) {
                    // Each grid cell is drawn as a closed quadrilateral through its four corner
                    // points.
                    GeneralPath quad = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
                    int j1 = j + 1;
                    quad.moveTo(xi[j], zi[j]);
                    quad.lineTo(xi[j1], zi[j1]);
                    quad.lineTo(xi1[j1], zi1[j1]);
                    quad.lineTo(xi1[j], zi1[j]);
                    quad.closePath();
                    g2.draw(quad);
                }
            }

            //---Draw a thicker outline around the whole model:
            g2.setStroke(thickLine);
            // The outline joins only the four corner points of the grid, so edges that curve
            // between corners appear as straight lines.
            GeneralPath quad = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
            quad.moveTo(x[0][0], z[0][0]);
            quad.lineTo(x[0][stopy], z[0][stopy]);
            quad.lineTo(x[stopx][stopy], z[stopx][stopy]);
            quad.lineTo(x[stopx][0], z[stopx][0]);
            quad.closePath();
            g2.draw(quad);

        }


	/** Return the name of this view for the title label of the view. */
	protected String getViewName() {  return "Side View";  }

}
