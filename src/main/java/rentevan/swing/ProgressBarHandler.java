package rentevan.swing;

import java.awt.Component;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * A progress monitor over a component, showing a message, a progress bar and a Cancel button.
 * Progress is a fraction from 0 to 1 and may be set from a worker thread; the monitor itself is
 * updated on the event thread.
 */
public class ProgressBarHandler {

	/**
	 * Number of steps of the monitor's bar for the whole job.
	 */
	private static final int STEPS = 1000;

	private final ProgressMonitor monitor;
	/**
	 * Volatile, so a value set on a worker thread is seen by getProgress on other threads.
	 */
	private volatile float progress;

	/**
	 * Creates a progress monitor; it shows itself once the job looks long enough to need it.
	 *
	 * @param parent The component the monitor is shown over.
	 * @param message The message shown above the bar.
	 */
	public ProgressBarHandler(Component parent, String message) {
		monitor = new ProgressMonitor(parent, message, null, 0, STEPS);
	}

	/** Returns the fraction of the job done, from 0 to 1. */
	public float getProgress() {
		return progress;
	}

	/**
	 * Sets the fraction of the job done.
	 *
	 * @param progress A fraction from 0 to 1.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		// Scaled to the monitor's range of 0 to STEPS: 0.25 gives step 250. It is computed here so
		// the posted task carries a fixed value.
		final int step = Math.round(progress*STEPS);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The monitor is updated on the event thread, as Swing components are.
				monitor.setProgress(step);
			}
		});
	}

	/** Returns true once the user has pressed Cancel. */
	public boolean isCanceled() {
		return monitor.isCanceled();
	}

	/** Closes the monitor. */
	public void close() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Posted like the progress, so it runs after any updates already queued.
				monitor.close();
			}
		});
	}
}
