import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import rentevan.swing.MDIApplication;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start and its window shell, as AeroLS joins them: New, the Windows menu, Close,
 * About, a project named on the command line, and Quit.
 */
public class ShellWindowTest {

	/**
	 * JUnit makes a new instance for each test, so this holds the windows already open when that
	 * test starts; tearDown disposes only the windows opened since.
	 */
	private final List<Window> before = Arrays.asList(Window.getWindows());

	@BeforeClass
	public static void startApp() {
		GuiSupport.ensureApp();
	}

	@After
	public void tearDown() {
		GuiSupport.onEdt(() -> {
			// Window.getWindows also returns windows already disposed, and disposing them again is
			// harmless.
			for (Window w : Window.getWindows()) if (!before.contains(w)) w.dispose();
		});
	}

	/** File > New opens a second window; every Windows menu lists both, and follows retitling and closing. */
	@Test
	public void newWindowsMenuRaiseAndClose() {
		// handleNew runs on the EDT, as Swing requires, and its result is cast because the tests
		// drive the AppWindow it opens.
		AppWindow first = GuiSupport.onEdtGet(() -> (AppWindow) ((AeroLS) MDIApplication.getInstance()).handleNew(null));
		choose(first, "File", "New");
		AppWindow second = newWindow(first);
		assertTrue(second.isShowing());
		assertTrue(second.getTitle().matches("Untitled \\d+"));
		assertFalse(second.getTitle().equals(first.getTitle()));
		for (AppWindow w : new AppWindow[] {first, second})
			assertTrue(items(w, "Windows").containsAll(Arrays.asList(first.getTitle(), second.getTitle())));

		//	Choosing an entry brings that window to the front.
		choose(first, "Windows", second.getTitle());
		// Focus arrives through asynchronous window events, so this polls instead of asserting at
		// once.
		waitUntil(second::isFocused);
		choose(second, "Windows", first.getTitle());
		waitUntil(first::isFocused);

		GuiSupport.onEdt(() -> first.setTitle("Renamed"));
		assertTrue(items(second, "Windows").contains("Renamed"));

		choose(second, "File", "Close");
		GuiSupport.onEdt(() -> {});	//	Let the window-closed event pass.
		assertFalse(second.isDisplayable());
		assertTrue(items(first, "Windows").contains("Renamed"));
		// The title of a disposed window is still readable, so this checks that its entry left the
		// menu.
		assertFalse(items(first, "Windows").contains(second.getTitle()));
	}

	/** Help > About shows the about box. */
	@Test
	public void aboutBox() {
		AppWindow w = GuiSupport.onEdtGet(() -> (AppWindow) ((AeroLS) MDIApplication.getInstance()).handleNew(null));
		// Queued without waiting, since the about box stays open until answer presses OK.
		GuiSupport.later(() -> menuItem(w, "Help", "About AeroLS").doClick());
		GuiSupport.answer("About AeroLS", null, "OK");
	}

	/** A project named on the command line opens in a window titled with its name. */
	@Test
	public void opensProjectNamedOnCommandLine() throws Exception {
		File dir = Files.createTempDirectory("shell").toFile();
		File file = new File(dir, "wing.alsx");
		try (OutputStream out = new FileOutputStream(file)) {
			XMLInterface.outputToXML(out, new ProjectData());
		}
		// The window title is the file name without its extension.
		AeroLS.main(new String[] {file.getPath()});
		Window w = GuiSupport.waitForWindow("wing");
		assertTrue(w instanceof AppWindow);
		file.delete();
		dir.delete();
	}

	/**
	 * Started without files, the program opens "Untitled" with its five menus, and Quit ends it.
	 * Run in a child JVM, since Quit calls System.exit.
	 */
	@Test
	public void startAndQuit() throws Exception {
		// Same java and class path as this JVM; the child runs main below.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "ShellWindowTest")
				.redirectErrorStream(true).start();
		// Bounded so that a child that never quits cannot hang the build.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		if (!ended) p.destroyForcibly();
		assertTrue("child JVM did not end", ended);
		// Standard error is merged into this output, and the output becomes the failure message
		// below.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.exitValue());
		assertTrue(out, out.contains("menus: [File, Edit, Analysis, Windows, Help]"));
	}

	/** The child JVM of startAndQuit: start, print the menus of "Untitled", then Quit. */
	public static void main(String[] args) {
		AeroLS.main(new String[0]);
		// The first window has no file, so it is found by the title "Untitled".
		Frame w = (Frame) GuiSupport.waitForWindow("Untitled");
		System.out.println("menus: " + GuiSupport.onEdtGet(() -> {
			List<String> names = new ArrayList<>();
			for (int i = 0; i < ((AppWindow) w).getJMenuBar().getMenuCount(); i++)
				names.add(((AppWindow) w).getJMenuBar().getMenu(i).getText());
			return names;
		}));
		// Queued, because Quit ends the JVM from the EDT and this thread must not wait for it.
		GuiSupport.later(() -> menuItem((AppWindow) w, "File", "Quit").doClick());
		// If Quit works, System.exit ends the JVM during this pause. Exit code 3 sets a Quit that
		// did nothing apart from a clean exit of 0.
		GuiSupport.pause(10000);
		System.exit(3);		//	Quit did not end the program.
	}

	//	Returns the item of the window's menu with the given label.
	private static JMenuItem menuItem(AppWindow w, String menu, String label) {
		// Items are searched in the popup menu, which holds the menu's components.
		return GuiSupport.find(menu(w, menu).getPopupMenu(), JMenuItem.class, i -> label.equals(i.getText()));
	}

	//	Returns the window's menu with the given name.
	private static JMenu menu(AppWindow w, String name) {
		JMenuBar bar = w.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) if (name.equals(bar.getMenu(i).getText())) return bar.getMenu(i);
		throw new AssertionError("No menu " + name);
	}

	//	Returns the labels of the items of the window's menu.
	private static List<String> items(AppWindow w, String menu) {
		return GuiSupport.onEdtGet(() -> {
			List<String> labels = new ArrayList<>();
			for (int i = 0; i < menu(w, menu).getItemCount(); i++) labels.add(menu(w, menu).getItem(i).getText());
			return labels;
		});
	}

	//	Chooses the item of the window's menu.
	private static void choose(AppWindow w, String menu, String label) {
		GuiSupport.onEdt(() -> menuItem(w, menu, label).doClick());
	}

	//	Returns the showing AppWindow opened last, other than the given one.
	private AppWindow newWindow(AppWindow other) {
		return GuiSupport.onEdtGet(() -> {
			AppWindow found = null;
			for (Window w : Window.getWindows())
				if (w instanceof AppWindow && w != other && w.isShowing() && !before.contains(w)) found = (AppWindow) w;
			return found;
		});
	}

	//	Waits up to 5 s for the condition.
	private static void waitUntil(java.util.function.BooleanSupplier condition) {
		// 100 tries of 50 ms gives 5 s. The condition is read on the EDT each time.
		for (int i = 0; i < 100 && !GuiSupport.onEdtGet(condition::getAsBoolean); i++) GuiSupport.pause(50);
		assertTrue(GuiSupport.onEdtGet(condition::getAsBoolean));
	}
}
