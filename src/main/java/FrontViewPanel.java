import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Front view of the vehicle. The wireframe is drawn in (Z, Y) model coordinates, and getTransform
 * maps them to screen pixels.
 */
public class FrontViewPanel extends ViewPanel {

	/**
	 * This view transform just scales the image by the current scale and flips the y-axis.
	 */
	private AffineTransform at = AffineTransform.getScaleInstance(scale, -scale);

	/**
	 * Creates a new instance of FrontViewPanel
	 *
	 * @param vehicle The geometry vehicle associated with this view.
	 */
	public FrontViewPanel(GeomVehicle vehicle) {
		super(vehicle);
	}

	/**
	 * Sets the scale of the image to be displayed. Used to zoom in and out of the image display.
	 *
	 * @param scale The scale factor that is used to zoom in or out of the image display.
	 */
	@Override
	public void setScale(int scale) {

		super.setScale(scale);
		// Built from this.scale, not the parameter, and only after super.setScale, so the
		// transform uses the value the superclass stored.
		at = AffineTransform.getScaleInstance(this.scale, -this.scale);

	}

	/**
	 * Gets the transform between this view and the raw model (x-position is up).
	 */
	@Override
	protected AffineTransform getTransform(Dimension size) {

		//Figure out the size of the raw bounding box in pixels...
		double miny = vehicle.getMinY()*scale;
		double maxy = vehicle.getMaxY()*scale;
		double minz = vehicle.getMinZ()*scale;
		double maxz = vehicle.getMaxZ()*scale;

		//Start with the raw image transform...
		AffineTransform transform = new AffineTransform();

		// Points pass through at, then the rotation, then this translation. A drawn point (z, y)
		// lands at (-scale*y, -scale*z) before translating, which is why both box centres are
		// added. The offsets put the box centre at the panel centre: with scale 2 and Y from 0 to
		// 10, y = 5 maps to width/2.
		transform.translate(size.width/2 + (miny+maxy)/2, size.height/2 + (minz+maxz)/2);
		transform.rotate(-Math.PI/2);
		transform.concatenate(at);

		return transform;
	}

	/**
	 * Render the wireframe network into the given graphics context.
	 *
	 * @param g2 The Graphics2D context into which the network is rendered.
	 * @param network The GeomNetwork whose panels are to be rendered.
	 */
	@Override
	protected void renderWFNetwork(Graphics2D g2, GeomNetwork network) {
		
		//Construct meshs, front view...
		g2.setStroke(thinLine);
		double[][] pZ = network.getAllZ();
		double[][] pY = network.getAllY();
		// Both arrays are read as [j][k] grids of the same shape with at least one row. Every row
		// must be as long as row 0.
		int j_max = pY.length-1;
		int k_max = pY[0].length-1;
		for (int j = 0; j < j_max; j++) {
			final double[] zj = pZ[j];
			final double[] yj = pY[j];
			final double[] zj1 = pZ[j + 1];
			final double[] yj1 = pY[j + 1];
			for (int k = 0; k < k_max; k++) {
				GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
				final int k1 = k + 1;
				shape.moveTo(zj[k], yj[k]);
				shape.lineTo(zj[k1], yj[k1]);
				shape.lineTo(zj1[k1], yj1[k1]);
				shape.lineTo(zj1[k], yj1[k]);
				shape.closePath();
				g2.draw(shape);
			}
		}

		g2.setStroke(thickLine);
		// The outline joins only the four corner points with straight lines, so curved network
		// edges are not traced.
		GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
		shape.moveTo(pZ[0][0], pY[0][0]);
		shape.lineTo(pZ[0][k_max], pY[0][k_max]);
		shape.lineTo(pZ[j_max][k_max], pY[j_max][k_max]);
		shape.lineTo(pZ[j_max][0], pY[j_max][0]);
		shape.closePath();
		g2.draw(shape);

	}

	/**
	 * Creates symmetry line for this view.
	 */
	@Override
	protected Line2D createSymmetryLine() {

		double view_width = vehicle.getMaxZ()-vehicle.getMinZ();
		// Runs along Y = 0 from -0.25 to 1.25 times the Z extent. For example, Z from -1 to 3
		// gives a line from -1 to 5.
		return new Line2D.Double(-0.25*view_width, 0.0, 1.25*view_width, 0.0);

	}

	/**
	 * Returns the name of this view.
	 */
	@Override
	protected String getViewName() {

		return "Front View";
	}

}
