package rentevan.swing;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * A modal dialog that answers the Escape and Enter keys: Escape calls performEscapeAction, and
 * Enter presses the default button when the dialog has one, or else calls performEnterAction.
 */
public abstract class EscapeJDialog extends JDialog {

	/**
	 * Create a modal dialog.
	 *
	 * @param owner	The frame the dialog belongs to.
	 * @param title	The title of the dialog.
	 */
	public EscapeJDialog(Frame owner, String title) {
		super(owner, title, true);
		JRootPane root = getRootPane();
		// Bound on the root pane for the whole window, so Escape works whichever component has the
		// focus.
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		root.getActionMap().put("escape", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// The action gets only an ActionEvent, so the key event is taken from the event
				// queue. It is null when the current event is not a key event.
				performEscapeAction(currentKeyEvent());
			}
		});
		// This binding hides the root pane's own Enter binding for the default button, so it
		// presses that button itself.
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		root.getActionMap().put("enter", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Looked up at each press, so a default button set after construction still
				// counts.
				JButton button = getRootPane().getDefaultButton();
				if (button != null) button.doClick();
				else performEnterAction(currentKeyEvent());
			}
		});
	}

	/**
	 * Called when the user presses Enter in a dialog without a default button. Does nothing
	 * unless overridden.
	 *
	 * @param evt	The key event, or null.
	 */
	protected void performEnterAction(KeyEvent evt) {}

	/**
	 * Called when the user presses Escape.
	 *
	 * @param evt	The key event, or null.
	 */
	protected abstract void performEscapeAction(KeyEvent evt);

	//	Returns the key event being dispatched, or null.
	private static KeyEvent currentKeyEvent() {
		AWTEvent event = EventQueue.getCurrentEvent();
		return (event instanceof KeyEvent) ? (KeyEvent)event : null;
	}

}
