import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * A component that is used to display the top view of a vehicle within a scroll pane.
 *
 */
public class TopViewPanel extends ViewPanel {

    /**
     * The AffineTransform to use for scaling and coordinate axis system.
     */
    private AffineTransform at;

    /**
     * Constructs and initializes a TopViewPanel.
     *
     * @param vehicle The vehicle to be rendered in the top view.
     */
    public TopViewPanel(final GeomVehicle vehicle) {
        super(vehicle);
        // The negative y scale flips screen y, so vehicle +y points up in the panel.
        at = AffineTransform.getScaleInstance(scale, -scale);
    }

    /**
     * Set the scale variable for this view. This defines a value that will scale the top view to the display.
     *
     * @param scale New scale value for the top view.
     */
    public void setScale(int scale) {
        // at caches the scale, so it must be rebuilt after every scale change.
        super.setScale(scale);

        //  Setup the transform for this view...
        at = AffineTransform.getScaleInstance(this.scale, -this.scale);
    }

    /**
     * Get an AffineTransform that is to be used to render this vehicle. This transform will make the vehicle fit into the panel.
     *
     * @param d The size of the panel where we want to render the vehicle.
     */
    protected AffineTransform getTransform(Dimension d) {
        // Centers the scaled bounding box in the panel. The y offset is added because y is
        // flipped. For example, width 400 with scaled x from 0 to 200 gives x offset 200 - 100 =
        // 100, so the vehicle spans 100 to 300.
        double minx = vehicle.getMinX() * scale;
        double maxx = vehicle.getMaxX() * scale;
        double miny = vehicle.getMinY() * scale;
        double maxy = vehicle.getMaxY() * scale;
        AffineTransform a = new AffineTransform();
        a.translate(d.width / 2 - (maxx + minx) / 2, d.height / 2 + (maxy + miny) / 2);
        // Concatenating makes the scale apply to points before the translation.
        a.concatenate(at);
        return a;
    }

    /**
     * Render this wireframe network onto the graphics context using the thinLine stroke for the panels
     * and the thickLine stroke for the outline.
     *
     * @param g2 The graphics context to render onto.
     * @param net the GeomNetwork to render.
     */
    protected void renderWFNetwork(Graphics2D g2, GeomNetwork net) {
        g2.setStroke(thinLine);
        double[][] x = net.getAllX();
        double[][] y = net.getAllY();

        //  Loop over all panels in this network...
        int imax = x.length - 1;
        // Assumes a rectangular grid with at least one row. A grid of one row or one column draws
        // no panels, only the outline.
        int jmax = x[0].length - 1;
        for (int i = 0; i < imax; ++i) {
            double[] xi = x[i];
            double[] yi = y[i];
            double[] xi1 = x[i + 1];
            double[] yi1 = y[i + 1];
            for (int j = 0; j < jmax; ++j) {
                // Each panel is the quadrilateral between grid points (i,j), (i,j+1), (i+1,j+1)
                // and (i+1,j). z is ignored in the top view.
                GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
                int j1 = j + 1;
                p.moveTo((float) (xi[j]), (float) (yi[j]));
                p.lineTo((float) (xi[j1]), (float) (yi[j1]));
                p.lineTo((float) (xi1[j1]), (float) (yi1[j1]));
                p.lineTo((float) (xi1[j]), (float) (yi1[j]));
                p.closePath();
                g2.draw(p);
            }
        }

        //  Draw a thick outline around the network...
        g2.setStroke(thickLine);
        GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
        // The outline joins only the four corner points of the grid, so curved edges show as
        // straight lines.
        p.moveTo((float) (x[0][0]), (float) (y[0][0]));
        p.lineTo((float) (x[0][jmax]), (float) (y[0][jmax]));
        p.lineTo((float) (x[imax][jmax]), (float) (y[imax][jmax]));
        p.lineTo((float) (x[imax][0]), (float) (y[imax][0]));
        p.closePath();
        g2.draw(p);
    }


    /**
     * Create the line that represents the symmetry plane in this top view.
     *
     * @return A Line2D object representing the symmetry line in this view.
     */
    protected Line2D createSymmetryLine() {
        double length = vehicle.getMaxX() - vehicle.getMinX();
        // Lies on y = 0 and runs from -0.25 to 1.25 times the vehicle's x extent, measured from x
        // = 0.
        return new Line2D.Double(-0.25 * length, 0, 1.25 * length, 0);
    }

    /**
     * Get the view name for this view as a String. It should not be confused with the component name specified by the getName() method. This method is primarily useful for providing the names for tab components on a tabbed pane.
     *
     * @return a String containing the name of this view.
     */
    protected String getViewName() {
        return "Top View";
    }

}
