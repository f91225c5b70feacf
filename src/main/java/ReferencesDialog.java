import rentevan.js.ParamTools.AdvParam;
import rentevan.js.ParamTools.AdvParamInput;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.swing.AppUtilities;
import rentevan.swing.EscapeJDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *  Defines a dialog that is used to input reference quantities (area, length)
 * into to a database of reference parameters.
 **/
//===========================  ReferencesDialog Class  =====================

public class ReferencesDialog extends EscapeJDialog implements ParamNames,
		ActionListener
{

	//**************************************************************
	//*************************  Class Variables  ******************
	//**************************************************************

	private final AppWindow mainWindow;	// A reference to the main application window.
	/**
	 * The model name is edited only through this field and copied back to the main window when the
	 * dialog closes.
	 */
	private final JTextField nameTField;	// Displays the model name.

	//**************************************************************
	//*************************  Constructors  *********************
	//**************************************************************

	/**
	 * Create a new references entry dialog.
	 * @param parentWindow The parent window for this dialog.
	 * @param label The window title and prompt name displayed in the dialog.
	 * @param pdb A <CODE>ParamDatabase</CODE> containing references to the
	 * 		the <CODE>AdvParam</CODE> objects to be edited by this dialog.
	 */
	public ReferencesDialog (AppWindow parentWindow, String label, ParamDatabase pdb)
			throws MalformedURLException
		{
			//---Call super to create the Escape dialog.
			super (parentWindow, label);

			//---Save a reference to the parent window.
			mainWindow = parentWindow;

			//---Create the components
			Container contentPane = getContentPane();
			contentPane.setLayout (new BorderLayout());
			JPanel mainPanel = new JPanel(new BorderLayout());
			contentPane.add (mainPanel, BorderLayout.CENTER);

			//---Panel to display the model name.
			JPanel namePanel = new JPanel (new BorderLayout());
			namePanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 12));
			// The field starts with the window's current model name.
			nameTField = new JTextField (mainWindow.getModelName(), 20);
			namePanel.add (nameTField, BorderLayout.CENTER);
			JLabel nameLabel = new JLabel ("Model Name = ", SwingConstants.RIGHT);
			nameLabel.setLabelFor (nameTField);
			namePanel.add (nameLabel, BorderLayout.WEST);
			mainPanel.add (namePanel, BorderLayout.NORTH);

			//---Panel to display the parameters.
			String[] params = new String[6];
			int count = 0;
			params[count++] = "Sref";
			params[count++] = "bref";
			params[count++] = "cref";
			params[count++] = "Xmrc";
			params[count++] = "Ymrc";
			params[count++] = "Zmrc";
			// Two columns lay out the six names in three rows: Sref/bref, cref/Xmrc, Ymrc/Zmrc.
			JPanel paramPanel = layoutOrderedParams (pdb, 2, params);
			mainPanel.add (paramPanel, BorderLayout.CENTER);

			//---Panel to display the prompt label.
			JLabel promptLabel = new JLabel ("Enter the units and values for references:");
			promptLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			contentPane.add (promptLabel, BorderLayout.NORTH);

			//---Panel containing the buttons.
			JButton doneButton = new JButton ("Done");
			doneButton.addActionListener (this);
			// Pressing Enter fires Done, which saves the name and closes the dialog.
			getRootPane().setDefaultButton(doneButton);
			Box hBox = Box.createHorizontalBox();
			hBox.add (Box.createGlue());
			hBox.add (doneButton);
			hBox.add (Box.createHorizontalStrut(10));
			contentPane.add (hBox, BorderLayout.SOUTH);


			//---Add a window listener if closing with the Windows close
			//		button.
			this.addWindowListener (
					new WindowAdapter() {
						// Closing from the title bar also commits the model name, the same as
						// Done.
						public void windowClosing (WindowEvent e) {
							handleWindowClosing (e);
						}
					} );
		}


	// ****** utility methods used by the constructor ******

	/**
	 *	Create a panel to display a set of input parameters arranged in evenly
	 * spaced columns in the order they appear in the given array.  The array
	 * of parameters to display must match the order in which the <CODE>AdvParam</CODE>
	 * object are to be added.
	 *
	 * @param pdb A <CODE>ParamDatabase</CODE> containing references to the
	 * 		the <CODE>AdvParam</CODE> objects to be edited by this dialog.
	 * @param columns The number of columns to use in arranging the parameters.
	 * @param paramNames An array of keyword references to the <CODE>AdvParam</CODE>
	 * objects to be edited by this dialog.
	 *
	 * @return a JPanel containing the parameters for entry and/or editing.
	 */
	private static JPanel layoutOrderedParams (ParamDatabase pdb, int columns,
			String[] paramNames)
			throws MalformedURLException
		{
			//---Create value fields for given parameters.
			int row = 0;
			int col = 0;
			GridBagConstraints c = new GridBagConstraints();
			GridBagLayout gridbag = new GridBagLayout();
			JPanel paramPanel = new JPanel(gridbag);
			int stop = paramNames.length;
			for (int i=0; i < stop; i++) {
				// The weight uses integer division: 2 columns give 50 each, 3 give 33. A column
				// count of 0 throws ArithmeticException.
				AppUtilities.buildConstraints(c, col, row, 1, 1, (100/columns), 10);
				c.fill = GridBagConstraints.BOTH;
				c.anchor = GridBagConstraints.CENTER;
				//---get parameter from database
				AdvParam param = (AdvParam)pdb.get (paramNames[i]);
				// A missing name stops the whole dialog with a message naming the parameter.
				if (param == null)
					throw new NullPointerException ("Parameter " + paramNames[i] +
							" not found in database.");
				// The parameter values are not read back in actionPerformed; only the model name
				// is.
				AdvParamInput paramInput = new AdvParamInput(param);
				gridbag.setConstraints (paramInput, c);
				paramPanel.add (paramInput);

				col++;
				// Wrap to the next row once all columns in this one are filled.
				if (col >= columns) { col = 0; row++; }
			}

			return paramPanel;
		}


	//**************************************************************
	//************************  Public Methods  ********************
	//**************************************************************

	/**
	 * Perform any actions unique to the concrete subclass.
	 *
	 * @param e the <CODE>ActionEvent</CODE>
	 */
	public void actionPerformed(ActionEvent e)
		{
			// The event is never read, because Enter and window closing call this with null.
			mainWindow.setModelName (nameTField.getText());
			mainWindow.update();
			setVisible(false);
			// Hiding before disposing, so the dialog cannot be reopened from this instance.
			dispose();
		}

	/**
	 * Perform any actions unique to the concrete subclass.
	 * @param e the <CODE>KeyEvent</CODE> that caused this method to
	 * 			be called.
	 */
	protected void performEnterAction (KeyEvent e)
		{  actionPerformed(null);  }


	/**
	 *	Perform any actions unique to the concrete subclass.
	 *
	 * @param e the <CODE>KeyEvent</CODE> that caused this method to
	 * 			be called.
	 */
	protected void performEscapeAction (KeyEvent e)
		{  }

	/** Handle window closing events.
	  @param evt A WindowEvent object describing the event. */
	public synchronized void handleWindowClosing (WindowEvent evt)
		{  actionPerformed(null);  }

}
