import rentevan.swing.MDIApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper shared by the window and dialog tests: runs code on the event thread, starts the
 * application once, and answers the dialogs a test raises itself.
 */
public final class GuiSupport {

	private static final long TIMEOUT_MS = 15000;

	private GuiSupport() {}

	/** Creates the single application instance, as AeroLS.main does, if there is none yet. */
	public static void ensureApp() {
		// Only one application instance is created. Its constructor runs on the event thread.
		if (MDIApplication.getInstance() == null) onEdt(() -> new AeroLS());
	}

	/** Starts the application if needed and shows a new project window. */
	public static AppWindow openWindow() {
		ensureApp();
		return onEdtGet(() -> {
			AppWindow w = new AppWindow();
			w.setVisible(true);
			return w;
		});
	}

	/** Returns the project data of the window (AppWindow keeps it private). */
	public static ProjectData data(AppWindow w) throws Exception {
		// The window's private field is read by its name, "data".
		Field f = AppWindow.class.getDeclaredField("data");
		f.setAccessible(true);
		return (ProjectData) f.get(w);
	}

	/** Runs the task on the event thread, waits for it, and returns its result. */
	public static <T> T onEdtGet(Callable<T> task) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		Runnable r = () -> {
			try {
				result.set(task.call());
			} catch (Throwable th) {
				error.set(th);
			}
		};
		try {
			// Called on the event thread, the task runs in place, since invokeAndWait cannot be
			// used from that thread.
			if (SwingUtilities.isEventDispatchThread()) r.run();
			else SwingUtilities.invokeAndWait(r);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// Failures inside the task, assertion errors included, are rethrown on the calling thread.
		if (error.get() != null) throw new RuntimeException(error.get());
		return result.get();
	}

	/** Runs the task on the event thread and waits for it. */
	public static void onEdt(ThrowingRunnable task) {
		onEdtGet(() -> {
			task.run();
			return null;
		});
	}

	/** Runs the task on the event thread without waiting (for actions that open a modal dialog). */
	public static void later(ThrowingRunnable task) {
		// Exceptions thrown here stay on the event thread and never fail the test directly. They
		// show up only as a later wait that times out.
		SwingUtilities.invokeLater(() -> {
			try {
				task.run();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
	}

	/** Waits for a showing dialog or frame with the given title and returns it. */
	public static Window waitForWindow(String title) {
		// The window list is polled every 50 ms for up to 15 s.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				// Only dialogs and frames have titles. isShowing skips windows that have been
				// disposed but are still listed.
				String t = (w instanceof Dialog) ? ((Dialog) w).getTitle()
						: (w instanceof Frame) ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) return w;
			}
			pause(50);
		}
		throw new AssertionError("No window titled \"" + title + "\" appeared");
	}

	/**
	 * Waits for the dialog with the given title, types the text (when not null) into its first
	 * text field and presses the button with the given label.
	 */
	public static void answer(String title, String text, String button) {
		Window w = waitForWindow(title);
		onEdt(() -> {
			// The text goes into the first editable text component in depth order.
			if (text != null) find(w, JTextComponent.class, f -> f.isEditable()).setText(text);
			click(w, button);
		});
	}

	/** Answers a dialog from a background thread, for a dialog the test's next call will raise. */
	public static Thread answerLater(String title, String text, String button) {
		Thread t = new Thread(() -> answer(title, text, button));
		// A daemon thread, so that a dialog that never appears does not keep the JVM running.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Presses the button with the given label inside the container. */
	public static void click(Container c, String label) {
		onEdt(() -> find(c, AbstractButton.class, b -> label.equals(b.getText())).doClick());
	}

	/** Returns the first component of the type inside the container that passes the test. */
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		T found = search(c, type, test);
		if (found == null) throw new AssertionError("No " + type.getSimpleName() + " found");
		return found;
	}

	private static <T extends Component> T search(Container c, Class<T> type, Predicate<T> test) {
		for (Component child : c.getComponents()) {
			// The search is depth-first, and a matching container is returned before any of its
			// children.
			if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
			if (child instanceof Container) {
				T found = search((Container) child, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Sleeps for the given time. */
	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	/** A task that may throw. */
	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
