import rentevan.js.tables.Float64Table;
import rentevan.swing.AboutJMenuItem;
import rentevan.swing.AppUtilities;
import rentevan.swing.DecimalField;
import rentevan.swing.MDIApplication;
import rentevan.swing.QuitJMenuItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import javolution.text.Text;

import org.jscience.mathematics.vector.Float64Vector;

/**
 * Interactive lookup window: one vertical slider and text field per table axis, with the looked-up
 * value shown at the bottom.
 */
public class LookupWindow extends JFrame {

	/* -------------------------------------------------------------------------
	FILE MENU STRINGS:
	-------------------------------------------------------------------------*/
	private static final String[][] FILEM_STRINGS = {
		{ "New",null, null },
		{ "Open...",null, null },
		{ null,null,null },
		{ "Close", "W", "handleClose" },
		{ "Save", null, null }
	};

	/* -------------------------------------------------------------------------
	EDIT MENU STRINGS:
	-------------------------------------------------------------------------*/
	private static final String[][] EDITM_STRINGS = {
		{ "Undo","Z",null },
		{ null,null,null },
		{ "Cut", "X", null },
		{ "Copy", "C", null },
		{ "Paste", "V", null }
	};
	
	/**
	 * Maximum value of the slider.
	 */
	private static final int SLIDER_SCALE = 21474836;

	/**
	 * Major tick spacing for each slider.
	 */
	private static final int TICK_SPACING = SLIDER_SCALE/10;
	
	/**
	 * The Table that we are doing lookups in.
	 */
	private final Float64Table table;
	
	/**
	 * The minimum breakpoints for each axis.
	 */
	private final double[] minBP;
	
	/**
	 * The maximum breakpoints for each axis.
	 */
	private final double[] maxBP;
	
	/**
	 * The current independent values.
	 */
	private final double[] indep;
	
	/**
	 * Slider for each independent.
	 */
	private final JSlider[] sliders;
	
	/**
	 * Text field for each independent.
	 */
	private final DecimalField[] textFields;
	
	/**
	 * Field to show the lookup result.
	 */
	private final DecimalField result;
	
	/**
	 * @param table The table to do lookups in.
	 * @throws java.lang.NoSuchMethodException if a menu handler method can not be found.
	 */
	public LookupWindow(Float64Table table) throws NoSuchMethodException {
		super("Lookup for " + table.getName().toString());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(true);
		
		this.table = table;
		
		//Get the minumum and maximum breakpoints for each axis.
		final int ndim = table.getDimensions();
		minBP = new double[ndim];
		maxBP = new double[ndim];
		indep = new double[ndim];
		sliders = new JSlider[ndim];
		textFields = new DecimalField[ndim];
		
		//Create a slider for each independent.
		final SliderListener sliderListener = new SliderListener();
		final TextFieldListener textListener = new TextFieldListener();
		final TextFieldFocusL focusListener = new TextFieldFocusL();
		DecimalFormat nfRes = (DecimalFormat) NumberFormat.getNumberInstance();
		nfRes.setMaximumFractionDigits(5);
		nfRes.setMinimumFractionDigits(1);
		JPanel panel = new JPanel(new GridLayout(1, ndim, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setAlignmentX(Component.CENTER_ALIGNMENT);
		List<Text> names = table.getIndepNames();
		for (int i=0; i < ndim; i++) {
			Float64Vector breakpoints = table.getBreakpoints(i);
			// The first and last breakpoints are taken as the axis range, so breakpoints are
			// expected in ascending order.
			minBP[i] = breakpoints.getValue(0);
			maxBP[i] = breakpoints.getValue(breakpoints.getDimension()-1);
			// Each axis starts at its minimum, matching the slider's starting position of 0.
			indep[i] = minBP[i];

			//Create the slider for this axis...
			JSlider slider = new JSlider(JSlider.VERTICAL, 0, SLIDER_SCALE, 0);
			slider.addChangeListener(sliderListener);
			slider.setMajorTickSpacing(TICK_SPACING);
			slider.setPaintTicks(true);
			Integer iObj = i;
			// The shared listeners read this key to find which axis fired. The key must match the
			// one read in doTextFieldChange and SliderListener.
			slider.putClientProperty("dimension", iObj);//Save the dimension.
			
			//Create the labels...
			Hashtable labelTable = new Hashtable();
			labelTable.put( new Integer( 0 ), new JLabel(Double.toString(minBP[i])) );
			labelTable.put( new Integer(SLIDER_SCALE), new JLabel(Double.toString(maxBP[i])) );
			slider.setLabelTable( labelTable );
			slider.setPaintLabels(true);

			//Format the slider...
			slider.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 0));
			// A single breakpoint gives max == min. The text-to-slider mapping would then divide 0
			// by 0, so the axis is locked.
			if (breakpoints.getDimension() == 1) slider.setEnabled(false);
			sliders[i] = slider;
			
			//Create a text field for this axis...
			DecimalField tf = new DecimalField(minBP[i], 7, nfRes); 
			tf.addActionListener(textListener);
			tf.addFocusListener(focusListener);
			tf.putClientProperty("dimension", iObj);//Save the dimension.
			if (breakpoints.getDimension() == 1) tf.setEnabled(false);
			textFields[i] = tf;
			
			//Put the slider and text field in a panel.
			JPanel subPanel = new JPanel(new BorderLayout());
			TitledBorder border = BorderFactory.createTitledBorder(names.get(i).toString());
			border.setTitleJustification(TitledBorder.CENTER);
			subPanel.setBorder(border);
			subPanel.add(slider, BorderLayout.CENTER);
			subPanel.add(tf, BorderLayout.SOUTH);
			panel.add(subPanel);
		}

		//Set up the traversal policy
		List<Component> policyL = new ArrayList<Component>();
		// Tab cycles through the text fields only. Sliders and the result field are left out.
		for (int i=0; i < ndim; i++) {
			policyL.add(textFields[i]);
		}
		setFocusTraversalPolicy(new OrderedFocusTraversalPolicy(policyL));
		
		//Place the result at the bottom of the frame...
		JLabel equals = new JLabel(table.getName()+" = ");
		// The result field must exist before doLookup writes into it. The first value shown is the
		// lookup with every axis at its minimum.
		result = new DecimalField(0.0, 10, nfRes);
		result.setEditable(false);
		doLookup();
		
		JPanel lPanel = new JPanel(new FlowLayout());
		lPanel.add(equals);
		lPanel.add(result);
		
		//Add panels to the window...
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(lPanel, BorderLayout.SOUTH);
		
		setJMenuBar(createMenuBar());

		pack();
		// Positioned after pack so the window's final size is known.
		AppUtilities.positionWindow( this, getWidth(), getHeight() );	

	}

	/**
	 * Creates this class's main menu bar
	 */
	private JMenuBar createMenuBar() throws NoSuchMethodException {
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = AppUtilities.buildMenu( this, "File", FILEM_STRINGS );
		menuBar.add( menu );

		// The running MDIApplication must be an AeroLS, or this cast throws.
		AeroLS app = (AeroLS)MDIApplication.getInstance();

		// Quit and About are added only when the platform does not already supply them.
		if ( !QuitJMenuItem.isAutomaticallyPresent() ) {
			menu.addSeparator();
			menu.add(app.getQuitJMenuItem());
		}

		menuBar.add( AppUtilities.buildMenu( this, "Edit", EDITM_STRINGS ) );
		menuBar.add( MDIApplication.newWindowsMenu( "Windows" ) );

		if ( !AboutJMenuItem.isAutomaticallyPresent() ) {
			JMenu helpMenu = new JMenu( "Help" );
			menuBar.add( helpMenu );
			helpMenu.add(app.getAboutJMenuItem());
		}
		return menuBar;
	}

	/**
	 * Perform a table lookup for the current independents.
	 */
	private void doLookup() {
		
		//Do the lookup...
		double res = table.lookupValue(indep);

		//Update the result panel.
		result.setValue(res);
	}

	/**
	 * Perform actions when a text field has changed.
	 */
	private void doTextFieldChange(DecimalField field) {
		final Integer iObj = (Integer)field.getClientProperty("dimension");
		final int dim = iObj.intValue();
		double value = field.getValue();
		if (value > maxBP[dim]) {
			value = maxBP[dim];
		} else if (value < minBP[dim]) {
			value = minBP[dim];
		}
		// Clamped value mapped onto 0..SLIDER_SCALE and truncated toward zero. With min 0, max 10
		// and value 2.5, the position is 5368709.
		int slVal = (int)((value-minBP[dim])/(maxBP[dim]-minBP[dim])*SLIDER_SCALE);
		// If the position changes, SliderListener runs now and overwrites the text field and indep
		// with the value mapped back from the truncated position. Assigning indep afterwards
		// restores the exact clamped value for the lookup.
		sliders[dim].setValue(slVal);
		indep[dim] = value;

		doLookup();
	}

	/**
	 * Handle close events by dispatching a window closing event to this window.
	 */
	public void handleClose(ActionEvent evt) {
		// Sends the same event as the window's close box, so DISPOSE_ON_CLOSE and any window
		// listeners apply. The name handleClose appears as a string in FILEM_STRINGS; both must
		// change together.
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	
	/**
	 * Class to handle changes to the slider by updating the result and the text fields.
	 */
	private class SliderListener implements ChangeListener
    {
        public void stateChanged( javax.swing.event.ChangeEvent e )
        {
			JSlider slider = (JSlider)e.getSource();
			final Integer iObj = (Integer)slider.getClientProperty("dimension");
			final int dim = iObj.intValue();
			int val = slider.getValue();
			
			//Update.
			double value = (maxBP[dim]-minBP[dim])*val/SLIDER_SCALE + minBP[dim];
			textFields[dim].setValue(value);
			indep[dim] = value;
			
			doLookup();
        }
    }

	/**
	 * Class to handle actions in the text fields by updating the result and the sliders.
	 */
	private class TextFieldListener implements ActionListener
    {

        public void actionPerformed( ActionEvent e )
        {
			DecimalField field = (DecimalField)e.getSource();
			doTextFieldChange(field);
        }
    }

	/**
	 * Class to handle loss of focus in the text fields by updating the result and the sliders.
	 */
	private class TextFieldFocusL implements FocusListener
    {
		
		public void focusGained(FocusEvent e) {
		}

		/**
		 * Leaving a field commits its entry without Enter. If both Enter and focus loss fire for
		 * one entry, the repeat gives the same result.
		 */
		public void focusLost(FocusEvent e) {
			DecimalField field = (DecimalField)e.getSource();
			doTextFieldChange(field);
		}
    }

	/**
	 * Class to implement arbitrary focus traversal order in the container.
	 */
	public static class OrderedFocusTraversalPolicy extends FocusTraversalPolicy {

		/**
		 * Ordered list of components to use to set the traversal order.
		 */
		private final List<Component> order;

		/**
		 * Creates a new instance of OrderedFocusTraversalPolicy
		 */
		public OrderedFocusTraversalPolicy(List<Component> order) {
			// Copied, so later changes to the caller's list do not alter the order. An empty list
			// makes every method below throw.
			this.order = new ArrayList<Component>(order.size());
			this.order.addAll(order);
		}

		public Component getComponentAfter(Container container, Component component) {
			// Wraps from last to first. With size 3, index 2 gives (2+1)%3 = 0. A component not in
			// the list gives -1 + 1 = 0, the first.
			int idx = (order.indexOf(component) + 1) % order.size();
			return order.get(idx);
		}

		public Component getComponentBefore(Container container, Component component) {
			int idx = order.indexOf(component) - 1;
			// Wraps from first to last. A component not in the list gives -2, which also maps to
			// the last.
			if (idx < 0) {
				idx = order.size() - 1;
			}
			return order.get(idx);
		}

		public Component getDefaultComponent(Container container) {
			return order.get(0);
		}

		public Component getLastComponent(Container container) {
			return order.get(order.size() - 1);
		}

		public Component getFirstComponent(Container container) {
			return order.get(0);
		}

	}

}
