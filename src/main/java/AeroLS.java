import rentevan.swing.AppUtilities;
import rentevan.swing.MDIApplication;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * <code>AeroLS.java</code><br>
 * The AeroLS application: vortex-lattice analysis of lifting surfaces. It starts the program
 * and opens its project windows.
 */
public class AeroLS extends MDIApplication {

	/**
	 * Create the application, whose Open command reads AeroLS projects (.alsx) and
	 * geometry files (.vl0, .ggp).
	 */
	public AeroLS() {
		super("AeroLS", "AeroLS\nVortex-lattice analysis of lifting surfaces.");
		setFilenameFilter(new FileNameExtensionFilter("AeroLS projects and geometry files (.alsx, .vl0, .ggp)",
				"alsx", "vl0", "ggp"));
	}

	/**
	 * Starts the program: opens each project or geometry file named, or one "Untitled" window
	 * when none is named.
	 *
	 * @param args	The files to open.
	 */
	public static void main(String[] args) {
		// Swing components must be created on the event thread, so the application and all its
		// windows are built inside invokeLater.
		SwingUtilities.invokeLater(() -> {
			AeroLS app = new AeroLS();
			// With no files named, one untitled window opens; otherwise there is one window per
			// file and no untitled one.
			if (args.length == 0) app.handleNew(null);
			for (String arg : args) {
				// Each file is tried on its own, so one that fails to open is reported and the
				// rest still open.
				try {
					AppWindow.newWindowFromDataFiles(new File(arg));
				} catch (Exception ex) {
					AppUtilities.showException(null, "Error", "Could not open \"" + arg + "\":", ex);
				}
			}
		});
	}

	/**
	 * Opens a new, untitled project window.
	 *
	 * @param event	The event that triggered this action.
	 * @return	The new window, or null when it could not be made.
	 */
	public Frame handleNew(ActionEvent event) {
		try {
			AppWindow window = new AppWindow();
			addWindow(window);
			window.setVisible(true);
			return window;
		} catch (Exception ex) {
			// A failure is shown to the user and null returned instead of the exception escaping
			// the action.
			AppUtilities.showException(null, "Error", "Could not open a new window:", ex);
			return null;
		}
	}

}
