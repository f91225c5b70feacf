package rentevan.swing;

import java.awt.Desktop;

import javax.swing.JMenuItem;

/**
 * The "Quit" menu item, with the platform's menu shortcut for Q.
 */
public class QuitJMenuItem extends JMenuItem {

	/**
	 * Create the item; the application adds the action.
	 */
	public QuitJMenuItem() {
		super("Quit");
		setAccelerator(AppUtilities.menuShortcut('Q'));
	}

	/**
	 * Returns true where the platform's own application menu already holds Quit (macOS), so the
	 * windows need no Quit item of their own.
	 */
	public static boolean isAutomaticallyPresent() {
		// isDesktopSupported is tested first because getDesktop throws where there is no desktop.
		return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER);
	}

}
