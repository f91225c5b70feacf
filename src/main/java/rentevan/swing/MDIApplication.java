package rentevan.swing;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * An application of several document windows. The single instance keeps the list of open
 * windows, the Windows menus that list them, the filter of the files it opens, and supplies the
 * Quit and About menu items.
 */
public abstract class MDIApplication {

	private static MDIApplication instance;		//	The application.
	private static final List<Frame> windows = new ArrayList<>();	//	Open windows, oldest first.
	private static final List<JMenu> windowsMenus = new ArrayList<>();	//	Menus listing them.
	private static FileFilter filenameFilter;	//	Filter of the files the application opens.
	private final String name;		//	Name of the application.
	private final String aboutText;		//	Text of the about box.

	/**
	 * Create the application instance.
	 *
	 * @param name	The name of the application.
	 * @param aboutText	The text of its about box.
	 */
	protected MDIApplication(String name, String aboutText) {
		this.name = name;
		this.aboutText = aboutText;
		// Each new application replaces the one getInstance returns.
		instance = this;
		//	Where the platform's application menu holds Quit and About, let them do the same.
		if (QuitJMenuItem.isAutomaticallyPresent()) Desktop.getDesktop().setQuitHandler((e, response) -> quit());
		if (AboutJMenuItem.isAutomaticallyPresent()) Desktop.getDesktop().setAboutHandler(e -> showAbout());
	}

	/**
	 * Returns the application instance, or null before it is created.
	 */
	public static MDIApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the filter of the files the application opens.
	 */
	public static FileFilter getFilenameFilter() {
		return filenameFilter;
	}

	/**
	 * Set the filter of the files the application opens.
	 */
	protected static void setFilenameFilter(FileFilter filter) {
		filenameFilter = filter;
	}

	/**
	 * Adds a window to the open windows. It leaves them when it is closed (disposed).
	 */
	public static void addWindow(Frame window) {
		// A window is listed in the order it is added, so the menus show the oldest first.
		windows.add(window);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// The listener removes itself, so a later close of the same window does not run it
				// again.
				window.removeWindowListener(this);
				windows.remove(window);
				updateWindowsMenus();
			}
		});
		// Every menu is rebuilt at once, so the new window shows in all of them.
		updateWindowsMenus();
	}

	/**
	 * Shows the new title of a window in the Windows menus.
	 */
	public static void windowTitleChanged(Frame window) {
		// Every menu is rebuilt from the titles of all windows, whichever window changed.
		updateWindowsMenus();
	}

	/**
	 * Returns a new menu listing the open windows by title, kept current as windows open, close
	 * or are retitled. Choosing an entry brings that window to the front.
	 *
	 * @param name	The title of the menu.
	 */
	public static JMenu newWindowsMenu(String name) {
		JMenu menu = new JMenu(name);
		// Filled before it is registered, so it already lists the windows open now.
		fillWindowsMenu(menu);
		windowsMenus.add(menu);
		//	Forget the menu once its window is disposed.
		menu.addHierarchyListener(e -> {
			// Only a change to not displayable counts. Dropping the menu stops its refills and
			// lets it be collected.
			if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !menu.isDisplayable())
				windowsMenus.remove(menu);
		});
		return menu;
	}

	/**
	 * Returns a new Quit item, which closes every window and ends the program.
	 */
	public QuitJMenuItem getQuitJMenuItem() {
		QuitJMenuItem item = new QuitJMenuItem();
		item.addActionListener(e -> quit());
		return item;
	}

	/**
	 * Returns a new About item, which shows the about box.
	 */
	public AboutJMenuItem getAboutJMenuItem() {
		AboutJMenuItem item = new AboutJMenuItem(name);
		item.addActionListener(e -> showAbout());
		return item;
	}

	//	Close every window and end the program.
	private void quit() {
		// Walks a copy, so close listeners that remove windows cannot disturb the loop.
		for (Frame window : new ArrayList<>(windows)) window.dispose();
		System.exit(0);
	}

	//	Show the about box over the active window.
	private void showAbout() {
		// The active window is null when none of this program's windows is active. The box then
		// has no owner window.
		JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				aboutText, "About " + name, JOptionPane.INFORMATION_MESSAGE);
	}

	//	List the open windows again in every Windows menu.
	private static void updateWindowsMenus() {
		for (JMenu menu : windowsMenus) fillWindowsMenu(menu);
	}

	//	List the open windows in the menu.
	private static void fillWindowsMenu(JMenu menu) {
		// Emptied first because the whole list is rebuilt each time.
		menu.removeAll();
		for (Frame window : windows) {
			// The title is read now. A retitled window needs windowTitleChanged to update its
			// entry.
			JMenuItem item = new JMenuItem(window.getTitle());
			item.addActionListener(e -> {
				// Restores a minimised window before bringing it forward.
				window.setState(Frame.NORMAL);
				window.toFront();
				window.requestFocus();
			});
			menu.add(item);
		}
	}

}
