package rentevan.swing;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Static helpers shared by the windows and dialogs of an application: menus, window placement,
 * file choosers and error reports.
 */
public class AppUtilities {

	private static final int CASCADE_STEP = 22;	//	Offset between cascaded windows.
	/**
	 * Shared by every window the application places.
	 */
	private static int cascadeCount = 0;		//	Windows placed in the current cascade.

	private AppUtilities() {}

	/**
	 * Builds a menu from rows of {label, accelerator key, handler method name}. Each item calls
	 * the target's public method of that name taking an ActionEvent. A null handler gives a
	 * disabled item and an all-null row a separator. The accelerator key is combined with the
	 * platform's menu-shortcut modifier.
	 *
	 * @param eventTarget	The object whose handler methods the items call.
	 * @param title	The title of the menu.
	 * @param menuStrings	The rows of the menu.
	 * @throws NoSuchMethodException if the target has no public handler of a given name.
	 */
	public static JMenu buildMenu(Object eventTarget, String title, String[][] menuStrings)
			throws NoSuchMethodException {
		JMenu menu = new JMenu(title);
		for (String[] row : menuStrings) {
			// A null label alone makes a separator, whatever the rest of the row holds.
			if (row[0] == null) {
				menu.addSeparator();
				continue;
			}
			JMenuItem item = new JMenuItem(row[0]);
			// Only the first character of the accelerator string is used.
			if (row[1] != null) item.setAccelerator(menuShortcut(row[1].charAt(0)));
			if (row[2] == null) {
				item.setEnabled(false);
			} else {
				// The handler is looked up when the menu is built, so a missing public method
				// fails here rather than on click.
				Method handler = eventTarget.getClass().getMethod(row[2], ActionEvent.class);
				item.addActionListener(e -> {
					try {
						handler.invoke(eventTarget, e);
					} catch (ReflectiveOperationException ex) {
						// Failures from the handler itself arrive wrapped in
						// InvocationTargetException inside this RuntimeException.
						throw new RuntimeException(ex);
					}
				});
			}
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Returns the key stroke of the key with the platform's menu-shortcut modifier.
	 */
	static KeyStroke menuShortcut(char key) {
		// The modifier is Command on macOS and Ctrl elsewhere.
		return KeyStroke.getKeyStroke(KeyEvent.getExtendedKeyCodeForChar(key),
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
	}

	/**
	 * Fills in the grid position, span and weights of the constraints.
	 */
	public static void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh,
			int wx, int wy) {
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = gw;
		gbc.gridheight = gh;
		gbc.weightx = wx;
		gbc.weighty = wy;
	}

	/**
	 * Returns the location that centres the dialog over its owner, or over the screen when the
	 * owner is not showing.
	 */
	public static Point dialogPosition(Window dialog) {
		// This moves the dialog as well; the location returned is where it now sits.
		dialog.setLocationRelativeTo(dialog.getOwner());
		return dialog.getLocation();
	}

	/**
	 * Places a new window on the screen, each one down and to the right of the last, starting
	 * again at the top left when the next would not fit.
	 *
	 * @param window	The window to place.
	 * @param width	The width of the window.
	 * @param height	The height of the window.
	 */
	public static void positionWindow(Window window, int width, int height) {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Pre-increment: the first window goes at 22, 22 and the second at 44, 44.
		int offset = CASCADE_STEP * ++cascadeCount;
		if (offset + width > screen.width || offset + height > screen.height) {
			cascadeCount = 1;
			offset = CASCADE_STEP;
		}
		// Maximum window bounds leave out areas such as the taskbar, so the offset starts from the
		// usable area.
		window.setLocation(screen.x + offset, screen.y + offset);
	}

	/**
	 * Lets the user choose a file with a file chooser.
	 *
	 * @param parent	The component the chooser is shown over.
	 * @param mode	FileDialog.LOAD to open a file, FileDialog.SAVE to save one.
	 * @param message	The title of the chooser.
	 * @param directory	The folder to start in, or null for the user's default folder.
	 * @param name	The file name proposed, or null or empty for none.
	 * @param filter	The filter of the files shown, or null for all files.
	 * @return The chosen file, or null when the user cancelled.
	 */
	public static File selectFile(Component parent, int mode, String message, String directory,
			String name, FileFilter filter) {
		JFileChooser chooser = new JFileChooser(directory);
		chooser.setDialogTitle(message);
		if (filter != null) chooser.setFileFilter(filter);
		if (name != null && !name.isEmpty())
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
		// Any mode other than FileDialog.SAVE shows an open dialog.
		int result = (mode == FileDialog.SAVE) ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return (result == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}

	/**
	 * Lets the user choose the file to save to. The extension is added when the chosen name lacks
	 * it, and the user is asked before an existing file is replaced.
	 *
	 * @param parent	The component the dialogs are shown over.
	 * @param message	The title of the chooser.
	 * @param directory	The folder to start in, or null for the user's default folder.
	 * @param name	The file name proposed.
	 * @param filter	The filter of the files shown, or null for all files.
	 * @param extension	The extension the file must have, such as ".alsx".
	 * @param existsErrFmtMsg	The question asked when the file exists, a MessageFormat pattern
	 *			with {0} the file name.
	 * @param dialogTitle	The title of that question.
	 * @return The file to save to, or null when the user cancelled or chose not to replace it.
	 */
	public static File selectFile4Save(Component parent, String message, String directory,
			String name, FileFilter filter, String extension, String existsErrFmtMsg, String dialogTitle) {
		File file = selectFile(parent, FileDialog.SAVE, message, directory, name, filter);
		if (file == null) return null;
		// The check ignores case, so "Data.ALSX" is kept, while "data.txt" becomes
		// "data.txt.alsx".
		if (!file.getName().toLowerCase().endsWith(extension.toLowerCase()))
			file = new File(file.getPath() + extension);
		// Checked after the extension is added, so the question names the file that would really
		// be replaced.
		if (file.exists()) {
			// MessageFormat treats single quotes specially, so an apostrophe in the pattern must
			// be doubled.
			String question = MessageFormat.format(existsErrFmtMsg, file.getName());
			// Closing the question counts as No.
			if (JOptionPane.showConfirmDialog(parent, question, dialogTitle, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) return null;
		}
		return file;
	}

	/**
	 * Shows a modal error dialog with the message and the stack trace of the throwable.
	 */
	public static void showException(Component parent, String title, String message, Throwable th) {
		StringWriter trace = new StringWriter();
		// The trace includes the chain of causes.
		th.printStackTrace(new PrintWriter(trace));
		JTextArea area = new JTextArea(trace.toString(), 15, 60);
		area.setEditable(false);
		// Start the view at the top of the trace.
		area.setCaretPosition(0);
		JOptionPane.showMessageDialog(parent, new Object[] {message, new JScrollPane(area)}, title,
				JOptionPane.ERROR_MESSAGE);
	}

}
