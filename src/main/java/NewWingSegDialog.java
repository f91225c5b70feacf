import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.js.ParamTools.AdvParam;
import rentevan.js.ParamTools.AutoParamInput;
import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.js.ParamTools.ParamInput;
import rentevan.swing.AppUtilities;
import rentevan.swing.EscapeJDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;

import javax.measure.unit.SI;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
* This dialog box is used to input wing segment geometry from which a new wing 
* segment object is generated.
*
*/
public class NewWingSegDialog extends EscapeJDialog implements ParamNames
{
		
	//The reference to the main window is needed to update the model.
	private final AppWindow mainWindow;
	
	//The models (components) on which we are defining a wing segment.
	private final GeomComponent compRef;
	
	//Wing segment name text field.
	private final JTextField nameTField;
	
	//The ParamInput's in the dialog are used internally to get values for new wing segments.
	private ParamDatabase pdb = new ParamDatabase();
			
	//Row and column panel distribution
	private static final int NUM_GEOM_PARAMS = 20;
	private int rowDistSelection = 0, colDistSelection = 0;
	private static final int ONE_M_COS = 1;
	private static final int SINE = 2;
	private static final int ACOS = 3;

	//=================================================================================
	/**
	* Create a dialog window that can be used to define a new wing segment object.
	*/
	public NewWingSegDialog (AppWindow mainWindow, String title, GeomComponent compRef, 
									 ParamDatabase database) throws MalformedURLException
	{
		super(mainWindow, title);
		
		this.mainWindow = mainWindow;
		this.compRef = compRef;
		
		//Get access to the main pane of the dialog window.
		final Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//Define a pane for the contents of the dialog.
		JPanel mainP = new JPanel(new BorderLayout());
		contentPane.add(mainP, BorderLayout.CENTER);
		
		//Define a horizontal box to hold the wing segment name text field and label.
		JPanel atP = new JPanel(new BorderLayout());
		atP.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 12));
		Box atB = Box.createHorizontalBox();
		atP.add(atB, BorderLayout.WEST);

		//Define the segment name text field and add a label.
		this.nameTField = new JTextField("Untitled", 20);
		JLabel segLabel = new JLabel("Segment Name = ", SwingConstants.RIGHT);
		segLabel.setLabelFor(nameTField);
		atB.add(segLabel);
		atB.add(nameTField);
		atB.add(Box.createGlue());
		mainP.add(atP, BorderLayout.NORTH);

		//Define the string array containing wing segment geometry parameter names.
		String[] gp = new String[NUM_GEOM_PARAMS];
		// NUM_GEOM_PARAMS must equal the number of names assigned here. An extra assignment
		// overflows the array, and a missing one leaves a null entry.
		int gpC = 0;
		gp[gpC++] = XRLE;
		gp[gpC++] = YRLE;
		gp[gpC++] = ZRLE;
		gp[gpC++] = XTLE;
		gp[gpC++] = YTLE;
		gp[gpC++] = ZTLE;
		gp[gpC++] = BSEG;
		gp[gpC++] = ARSEG;
		gp[gpC++] = SSEG;
		gp[gpC++] = CRSEG;
		gp[gpC++] = CTSEG;
		gp[gpC++] = TAPER_SEG;
		gp[gpC++] = SWEEPLE_SEG;
		gp[gpC++] = SWEEPC4_SEG;
		gp[gpC++] = SWEEPTE_SEG;
		gp[gpC++] = MAC_SEG;
		gp[gpC++] = GAMSEG;
		gp[gpC++] = TWIST;
		gp[gpC++] = I_ROOT;
		gp[gpC++] = I_TIP;
		
		//Copy the needed parameters from the database into the new parameter database.
		for (int i = 0; i < NUM_GEOM_PARAMS; i++) pdb.put(gp[i], database.get(gp[i]));
		
		//Layout the parameters from the new parameter database in the right order.
		JPanel segP = layoutOrderedParams (pdb, 3, gp);
		
		//Set the title of the geometry panel. then add it to the main panel.
		Border segTB = BorderFactory.createTitledBorder("Segment Geometry");
		segP.setBorder(segTB);
		mainP.add(segP, BorderLayout.CENTER);
		
		// This also copies ROWS and COLUMNS into pdb. inputsAvailable and createSegment read them
		// from there, so it must run before the Create button can be used.
		JPanel dist = layoutPanelDistributionPanel(database);
		Border distTB = BorderFactory.createTitledBorder("Panel Distribution");
		dist.setBorder(distTB);
		mainP.add(dist, BorderLayout.SOUTH);

		Box ntB = Box.createHorizontalBox();
		contentPane.add(ntB, BorderLayout.NORTH);
		JLabel infoLabel = new JLabel("Define a new wing segment by entering known geometry:");
		infoLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		ntB.add(infoLabel);
		ntB.add(Box.createGlue());
		JButton resetButton = new JButton("Clear All");
		ntB.add(resetButton);
		ntB.add(Box.createHorizontalStrut(10));
		resetButton.setToolTipText("Resets all the parameters in this window.");
		resetButton.addActionListener (new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					// This resets the Params held in pdb, which are the ones the input fields
					// display.
					AutoParam.clearAllParams(pdb);
				}
			});

		//Define a button box.
		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createGlue());
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener (new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					performEscapeAction(null);
				}
			});
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createHorizontalStrut(40));
		JButton okButton = new JButton("Create");
		okButton.addActionListener (new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					createSegmentAndClose();
				}
			});
		// Enter presses Create through the default button, which is why performEnterAction does
		// nothing.
		this.getRootPane().setDefaultButton(okButton);
		buttonBox.add(okButton);
		buttonBox.add(Box.createHorizontalStrut(20));
		contentPane.add(buttonBox, BorderLayout.SOUTH);
		
		//Close the dialog the same way as the escape key when the window is closed.
		this.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent evt)
				{
					performEscapeAction(null);
				}
			});

	}
		
	//=================================================================================
	/**
	* Overridden to do nothing.
	*/
	protected void performEnterAction(KeyEvent evt)
	{}

	//=================================================================================
	/**
	* Overridden to close dialog box when user presses the escape key.
	*/
	protected void performEscapeAction(KeyEvent evt)
	{
		// Cancel, window closing and Escape all take this path, and nothing is added to the
		// component.
		this.setVisible(false);
		this.dispose();
	}
	
	//=================================================================================
	/**
	* Layout the panel containing information on panel distribution.
	*/
	private JPanel layoutPanelDistributionPanel (ParamDatabase database) throws MalformedURLException
	{
    	String[] gp = new String[2];
    	int gpC = 0;
    	gp[gpC++] = ROWS;
    	gp[gpC++] = COLUMNS;
    	for (int i = 0; i < 2; i++) pdb.put(gp[i], database.get(gp[i]));
    	
    	JPanel distP = new JPanel(new GridLayout(1, 5));
    	
    	final Param rowsParam = pdb.get(gp[0]);
    	ParamInput ri = new ParamInput(rowsParam);
    	distP.add(ri);

		// The list order must match the distribution codes. Index 0 (Linear) falls to the default
		// case, and 1, 2 and 3 equal ONE_M_COS, SINE and ACOS.
		final String[] distStrings = {"Linear", "1 - Cosine", "Sine", "Arc Cosine"};
        final JComboBox rowDistComboBox = new JComboBox(distStrings);
        
        rowDistComboBox.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event)
			{
            	JComboBox cb = (JComboBox)event.getSource();
            	// The stored index goes straight to createDistribution, so it relies on the order
            	// of distStrings.
            	rowDistSelection = cb.getSelectedIndex();
			}
		});
		
		distP.add(rowDistComboBox);
		
		distP.add(new JLabel(" "));
    	
    	final Param columnsParam = pdb.get(gp[1]);
    	ParamInput ci = new ParamInput(columnsParam);
    	distP.add(ci);
    	
    	final JComboBox colDistComboBox = new JComboBox(distStrings);
        colDistComboBox.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event)
			{
            	JComboBox cb = (JComboBox)event.getSource();
            	colDistSelection = cb.getSelectedIndex();
			}
		});
        distP.add(colDistComboBox);

		
		return distP;
	}

	//=================================================================================
	/**
	* Layout the Params in the given parameter database in spaces of the given number of
	* columns in the given order into a new JPanel which is then returned.
	*/
	private static JPanel layoutOrderedParams (final ParamDatabase pdb, final int cols, 
															 final String[] orderedList) throws MalformedURLException
	{
		int col = 0;
		int row = 0;
		final GridBagConstraints gc = new GridBagConstraints();
		final GridBagLayout gbl = new GridBagLayout();
		final JPanel paramBox = new JPanel(gbl);
	
		final int size = orderedList.length;
		for (int i = 0; i < size; i++)
		{
			//Set up for a panel in the dialog for each param.
			AppUtilities.buildConstraints(gc, col, row, 1, 1, 100/cols, 10);
			gc.fill = GridBagConstraints.BOTH;
			gc.anchor = GridBagConstraints.CENTER;
	
			//Get the next Param in the list to be added.
			final AdvParam p = (AdvParam)pdb.get(orderedList[i]);
			if (p == null) 
				throw new NullPointerException("Parameter "+ orderedList[i] +" not found in database.");		
	
			//Create the user interface for the Param.
			final AutoParamInput pi = new AutoParamInput((AutoParam)p);
	
			//Add the user interface to the dialog window.
			gbl.setConstraints(pi, gc);
			paramBox.add(pi);
	
			// Cells fill row by row. The 20 geometry parameters in three columns take 7 rows, with
			// 2 cells in the last row.
			col++;
			if (col >= cols)
			{
				col = 0;
				row++;
			}
		}
	
		return paramBox;
	}

	//=================================================================================
	/**
	* Creates a new wing segment based on the current geometry and closes this dialog window.
	*/
	private void createSegmentAndClose()
	{
		//See if inputs are available to actually create a segment.
		if ( inputsAvailable(pdb) )
		{
			//Get the wing segment name.
			String sname = this.nameTField.getText();
			// An empty name falls back to the same default the field starts with.
			if (sname == null || sname.equals("")) sname = "Untitled";
			
			//Create a new wing segment.
			final GeomNetwork wing = createSegment(pdb, sname, rowDistSelection, 
																			colDistSelection);
	
			//Add it to this component.
			compRef.add(wing);
			
			//Update the main window so that changes will be seen.
			mainWindow.update();
	
			//And finally close this window.
			this.setVisible(false);
			this.dispose();
		}
		else			
			JOptionPane.showMessageDialog(this, 
				"Not enough information has been entered to\n"+ 
				"create a new wing segment.",
				"Insufficient Information", JOptionPane.WARNING_MESSAGE);
		
	}
	
	//=================================================================================
	/**
	* Check to see if all the required parameters have beed defined.
	*/
	private static boolean inputsAvailable (final ParamDatabase pdb)
	{
		// Only the values read by createSegment are required. Span, area, sweep, twist and the
		// other derived entries may stay undefined.
		boolean result = true;
		
		//Check the root and tip location.
		String[] gpn = {XRLE, YRLE, ZRLE, XTLE, YTLE, ZTLE};
		for (int j = 0; j < gpn.length; j++)
		{
			// pdb.get must return non-null here. Every checked name is copied into pdb in the
			// constructor.
			Param p = pdb.get(gpn[j]);
			if (!p.isDefined())
			{
				result = false;
				break;
			}
		}
		
		//Check the chord lengths
		if (result)
		{
			gpn = new String[] {CRSEG, CTSEG};
			for (int j = 0; j < gpn.length; j++)
			{
				Param p = pdb.get(gpn[j]);
				if (!p.isDefined())
				{
					result = false;
					break;
				}
			}
		}
		
		//Check the panels.
		if (result)
		{
			gpn = new String[] {ROWS, COLUMNS};
			for (int j = 0; j < gpn.length; j++)
			{
				Param p = pdb.get(gpn[j]);
				if (!p.isDefined())
				{
					result = false;
					break;
				}
			}
		}
		
		//Check the root and tip incidence angle.
		if (result)
		{
			gpn = new String[] {I_ROOT, I_TIP};
			for (int j = 0; j < gpn.length; j++)
			{
				Param p = pdb.get(gpn[j]);
				if (!p.isDefined())
				{
					result = false;
					break;
				}
			}
		}
			
		return result;
	}
	
	//=================================================================================
	/**
	* Creates a wing segment given the geometry defined in the given ParamDatabase.
	*/
	private static GeomNetwork createSegment (final ParamDatabase pdb,
											String segName, int rowDistSel, int colDistSel)
	{
		double Xrle = ((Param)pdb.get(XRLE)).get().doubleValue(SI.METER);
		double Yrle = ((Param)pdb.get(YRLE)).get().doubleValue(SI.METER);
		double Zrle = ((Param)pdb.get(ZRLE)).get().doubleValue(SI.METER);
		double Xtle = ((Param)pdb.get(XTLE)).get().doubleValue(SI.METER);
		double Ytle = ((Param)pdb.get(YTLE)).get().doubleValue(SI.METER);
		double Ztle = ((Param)pdb.get(ZTLE)).get().doubleValue(SI.METER);
		double Cr = ((Param)pdb.get(CRSEG)).get().doubleValue(SI.METER);
		double Ct = ((Param)pdb.get(CTSEG)).get().doubleValue(SI.METER);
		double ir = ((Param)pdb.get(I_ROOT)).get().doubleValue(SI.RADIAN);
		double it = ((Param)pdb.get(I_TIP)).get().doubleValue(SI.RADIAN);		
		int rows = (int)pdb.get(ROWS).getValue() + 1;
		// The panel counts are stored as panel numbers, so one is added to get point counts: 4
		// chordwise panels give 5 corner points along the chord.
		int columns = (int)pdb.get(COLUMNS).getValue() + 1;
		
		double[] sRowDist = createDistribution(rows, rowDistSel);
		double[] sColDist = createDistribution(columns, colDistSel);
		
		//Create the corner points of the wing.
		double[][] xPts = new double[columns][rows];
		double[][] yPts = new double[columns][rows];
		double[][] zPts = new double[columns][rows];
		
		// Each spanwise station interpolates the leading edge point, chord and incidence linearly
		// between root and tip, using sy from 0 to 1.
		for (int j = 0; j < columns; j++)
		{
			double sy = sColDist[j];
			double y = Yrle + sy*(Ytle - Yrle);
			double c = Cr + sy*(Ct - Cr);
			double x = Xrle + sy*(Xtle - Xrle);
			double z = Zrle + sy*(Ztle - Zrle);
			double incidence = ir + sy*(it - ir);
			// The z drop over the full chord is c*tan(incidence), so a positive incidence lowers
			// the trailing edge.
			double zSlope = -c*Math.tan(incidence);

			for (int i = 0; i < rows; i++)
			{
				// The chordwise fraction sc moves the point aft along x by sc*c and down along the
				// incidence slope. The arrays are indexed [spanwise][chordwise].
				double sc = sRowDist[i];
				xPts[j][i] = x + sc*c;
				yPts[j][i] = y;
				zPts[j][i] = z + sc*zSlope;
			}
		}

		return new GeomNetwork(xPts, yPts, zPts, segName);
	}
	
	//=================================================================================
	/**
	* Create a distribution array of the given number of points. 
	*/
	private static double[] createDistribution (final int points, final int type)
	{
		double[] dist = new double[points];
		// With a single point this factor is zero, and the division below has no usable result, so
		// at least two points are expected.
		final int factor = points - 1;
		
		switch (type)
		{
			case ONE_M_COS:
				// A quarter cosine wave is split into points-1 steps. With 5 points the step is
				// pi/8 and the values are about 0, 0.076, 0.293, 0.617 and 1, so points cluster
				// near the start.
				final double xstep = (Math.PI/2.0)/factor;
				double X = 0.0;
				for (int i = 0; i < points; i++, X += xstep)
				{
					double y = 1.0 - Math.cos(X);
					if (y < 0.0) y = 0.0;
					else if (y > 1.0) y = 1.0;
					dist[i] = y;
				}
				break;
				
			case SINE:
				final double xstep2 = (Math.PI/2.0)/factor;
				double X2 = 0.0;
				for (int i = 0; i < points; i++, X2 += xstep2)
				{
					// Sine clusters points near the end instead. With 5 points the values are
					// about 0, 0.383, 0.707, 0.924 and 1.
					double y = Math.sin(X2);
					if (y < 0.0) y = 0.0;
					else if (y > 1.0) y = 1.0;
					dist[i] = y;
				}
				break;
				
			case ACOS:
				for (int i = 0; i < points; i++)
				{
					// Arc cosine rises steeply near the start and flattens toward the end; the
					// clamp keeps rounding from leaving the 0 to 1 range.
					double y = 1.0 - (2.0/Math.PI)*Math.acos((double)i/factor);
					if (y < 0.0) y = 0.0;
					else if (y > 1.0) y = 1.0;
					dist[i] = y;
				}
				break;
				
			default:
				for (int i = 0; i < points; i++)
				{
					// The linear spacing is i/(points-1). With 5 points it gives 0, 0.25, 0.5,
					// 0.75 and 1.
					dist[i] = (double)i/factor;
				}
				break;
		}
		
		return dist;
	}

}
// End NewWingSegDialog class
