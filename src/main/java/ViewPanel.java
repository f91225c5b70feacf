import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * The ViewPanel class encapsulates the various functions that go into rendering
 * a view of the three dimensional wireframe of the vehicle.
 */
public abstract class ViewPanel extends JPanel {
    
    /**
     * Length of 1 meter in points, 72 points = 1 inch, 72/0.0254 = 2834.6458
     */
    protected static final float DPM = 2834.6458f;
    
    /**
     * Scale denominator for Model view. Default is 1:100.
     */
    private int modelScaleDenom = 100;
    
    /**
     * Points per model meter at the current scale; for example, at 1:100 this is about 28.35.
     */
    protected float scale = DPM / modelScaleDenom;
    
    /**
     * Widths grow with the denominator, so the product width x scale stays constant. For example,
     * 0.00035 x 2834.6 is about 0.99 points, at any scale.
     */
    protected Stroke thinLine = new BasicStroke(0.00035f * modelScaleDenom);
    protected Stroke thickLine = new BasicStroke(0.0007f * modelScaleDenom);
    /**
     * Field initializers run in text order, so modelScaleDenom and clDash must stay above
     * centerLine. setScale rewrites this same array in place before building a new centerLine.
     */
    private final float[] clDash = {0.0038f * modelScaleDenom, 0.0032f * modelScaleDenom, 
        0.0068f * modelScaleDenom, 0.0032f * modelScaleDenom};
    protected Stroke centerLine = new BasicStroke(0.00035f * modelScaleDenom,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL,
        1.0f, clDash, 0.0f);
    
    protected GeomVehicle vehicle;

    /** Creates a new view panel for the given vehicle. */
    protected ViewPanel(GeomVehicle vehicle) {
        this.vehicle = vehicle;
        this.setBackground(Color.white);
    }
    
    /** Set the scale in use. This will be a general scale factor for the model 
     * rendering represented as 1:modelScaleDenom.
     */
    public void setScale(int modelScaleDenom) {
        // A denominator of 0 makes scale infinite (float division) and every stroke zero width.
        // Negative values give negative widths.
        this.modelScaleDenom = modelScaleDenom;
        scale = DPM / this.modelScaleDenom;
        
        // Strokes are rebuilt rather than adjusted, because their widths depend on the
        // denominator.
        thinLine = new BasicStroke(0.00035f * modelScaleDenom);
        thickLine = new BasicStroke(0.0007f * modelScaleDenom);
        
        clDash[0] = 0.0038f * modelScaleDenom;
        clDash[1] = 0.0032f * modelScaleDenom;
        clDash[2] = 0.0068f * modelScaleDenom;
        clDash[3] = 0.0032f * modelScaleDenom;
        centerLine = new BasicStroke(0.00035f * modelScaleDenom,
            BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL,
            1.0f, clDash, 0.0f);
    }
    
    /** Get the scale in use. This will be a general scale factor for the model 
     * rendering represented as 1:modelScaleDenom.
     */
    public int getScale() {
        return modelScaleDenom;
    }
    
    /**
     * A new vehicle is drawn on the next paint, which repaint schedules.
     */
    public void setGeometry(GeomVehicle newVehicle) {
        vehicle = newVehicle;
        repaint();
    }
    
    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g2D = (Graphics2D) graphics;
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        Dimension size = this.getSize();
        
        // Labels are drawn before the model transform is applied, so they use panel pixel
        // coordinates and are not scaled with the model.
        drawViewName(g2D, size);
        drawScaleFactor(g2D, size);
        
        // The stroke and transform are saved here and restored after the wireframe is drawn.
        // Without this, the model transform and the center-line stroke would carry over to later
        // drawing on the same Graphics.
        Stroke currentStroke = g2D.getStroke();
        AffineTransform currentTransform = g2D.getTransform();
		g2D.transform(getTransform(size));
        renderWireFrameVehicle(g2D, vehicle);
        // The symmetry line is drawn under the model transform with the dashed center-line stroke,
        // after the wireframe.
        g2D.setStroke(centerLine);
        g2D.draw(createSymmetryLine());
        g2D.setTransform(currentTransform);
        g2D.setStroke(currentStroke);
    }
    
    protected abstract AffineTransform getTransform(Dimension size);
    protected abstract void renderWFNetwork(Graphics2D g2D, GeomNetwork network);
    protected abstract Line2D createSymmetryLine();
    protected abstract String getViewName();
    
    /** Called by paintComponent to render the wireframe in the view. */
    private void renderWireFrameVehicle(Graphics2D g2D, GeomVehicle theVehicle) {
        int ncomps = theVehicle.size();
        if (ncomps > 0) {
            for (int i = 0; i < ncomps; ++i) {
                GeomComponent component = (GeomComponent) theVehicle.get(i);
                int nnets = component.size();
                for (int j = 0; j < nnets; ++j) {
                    GeomNetwork network = (GeomNetwork) component.get(j);
                    this.renderWFNetwork(g2D, network);
                }
            }
        }
    }

    /** Render the view name in the lower middle of the view panel. */
    private void drawViewName(Graphics2D g2D, Dimension panelSize) {
        int width = panelSize.width;
        int height = panelSize.height;
        String viewName = getViewName();
        int viewNameWidth = g2D.getFontMetrics().stringWidth(viewName);
        // The name is centered horizontally, with its baseline 5 pixels above the bottom edge.
        g2D.drawString(viewName, width / 2 - viewNameWidth / 2, height - 5);
    }
    
    /** Render the scale factor in the upper right corner of the view panel. */
    private void drawScaleFactor(Graphics2D g2D, Dimension panelSize) {
        int width = panelSize.width;
        String modelScale = "1/" + getScale();
        FontMetrics fm = g2D.getFontMetrics();
        int modelScaleWidth = fm.stringWidth(modelScale);
        int modelScaleHeight = fm.getHeight();
        // The label is centered about x = width - 20 and placed near the top. For example, a text
        // height of 16 puts the baseline at y = 28.
        g2D.drawString(modelScale, width - 20 - modelScaleWidth / 2, 20 + modelScaleHeight / 2);
    }
}
