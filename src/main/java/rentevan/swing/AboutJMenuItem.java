package rentevan.swing;

import java.awt.Desktop;

import javax.swing.JMenuItem;

/**
 * The "About" menu item of an application.
 */
public class AboutJMenuItem extends JMenuItem {

	/**
	 * Create the item labelled "About " and the application name; the application adds the action.
	 */
	public AboutJMenuItem(String appName) {
		super("About " + appName);
	}

	/**
	 * Returns true where the platform's own application menu already holds About (macOS), so the
	 * windows need no About item of their own.
	 */
	public static boolean isAutomaticallyPresent() {
		// getDesktop throws where the desktop is unsupported, so that check must come first.
		return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT);
	}

}
