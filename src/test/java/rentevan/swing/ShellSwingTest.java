/*
 * Checks four pieces of the Swing shell through what they do, not how they are built.
 * AppUtilities.buildMenu must wire menu rows to handler methods found by name, and DecimalField
 * must return NaN for blank or unparseable text. DynamicListModel must fire list events without
 * altering the list it is given, and EscapeJDialog must route Escape and Enter through root-pane
 * key bindings. Each test builds its own objects, so the tests share no state and can run in any
 * order.
 */
package rentevan.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/**
 * The rules the window shell rests on: menu binding by name, DecimalField's NaN, the list model
 * that leaves its shared list alone, and the keys of EscapeJDialog.
 */
public class ShellSwingTest {

	/** Target of the menu test. */
	public static class Target {
		/**
		 * Counts how often the menu item reached handleGo; one click must give exactly one call.
		 */
		public int calls;
		public void handleGo(ActionEvent e) { calls++; }
	}

	@Test
	public void buildMenuBindsHandlersByName() throws Exception {
		Target target = new Target();
		// Each row is label, accelerator letter and handler name; an all-null row must become a
		// separator and a row without a handler a disabled item.
		JMenu menu = AppUtilities.buildMenu(target, "File",
				new String[][] {{"Go", "G", "handleGo"}, {null, null, null}, {"Later", null, null}});
		assertEquals("File", menu.getText());
		menu.getItem(0).doClick();
		assertEquals(1, target.calls);
		// The letter "G" must become VK_G plus the platform's menu shortcut modifier, so the check
		// holds whichever modifier the toolkit uses.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
				menu.getItem(0).getAccelerator());
		assertTrue(menu.getMenuComponent(1) instanceof JPopupMenu.Separator);
		assertFalse(menu.getItem(2).isEnabled());
		try {
			// Target has no handleStop, so buildMenu itself must throw NoSuchMethodException.
			AppUtilities.buildMenu(target, "Edit", new String[][] {{"Stop", null, "handleStop"}});
			fail("no NoSuchMethodException");
		} catch (NoSuchMethodException expected) {
		}
	}

	@Test
	public void decimalFieldIsNaNWhenEmptyOrNotANumber() {
		DecimalField field = new DecimalField(2.5, 10, NumberFormat.getInstance());
		assertEquals(2.5, field.getValue(), 0);
		// "12abc" shows that a number followed by junk is rejected as a whole, not parsed as its
		// leading 12.
		for (String text : new String[] {"", "  ", "abc", "12abc"}) {
			field.setText(text);
			assertTrue(text, Double.isNaN(field.getValue()));
		}
	}

	@Test
	public void removeElementLeavesTheSharedListAlone() {
		List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
		DynamicListModel model = new DynamicListModel();
		List<String> events = new ArrayList<>();
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { events.add("added " + e.getIndex0() + "-" + e.getIndex1()); }
			public void intervalRemoved(ListDataEvent e) { events.add("removed " + e.getIndex0() + "-" + e.getIndex1()); }
			public void contentsChanged(ListDataEvent e) { events.add("changed"); }
		});
		// Giving a three-element list must fire one added event covering indexes 0-2.
		model.setData(list);
		model.removeElement(1);
		// The model fired "removed 1-1", yet the caller's list must still hold all three items.
		assertEquals(Arrays.asList("a", "b", "c"), list);
		// Passing null must empty the model and leave getData null, not an empty list.
		model.setData(null);
		assertEquals(0, model.getSize());
		assertNull(model.getData());
		assertEquals(Arrays.asList("added 0-2", "removed 1-1", "removed 0-2"), events);
	}

	@Test
	public void escapeAndEnterKeys() {
		List<String> calls = new ArrayList<>();
		// The anonymous subclass records which hook each key reaches, so the order in calls shows
		// the dispatch order.
		EscapeJDialog dialog = new EscapeJDialog(null, "Keys") {
			protected void performEscapeAction(KeyEvent evt) { calls.add("escape"); }
			protected void performEnterAction(KeyEvent evt) { calls.add("enter"); }
		};
		assertTrue(dialog.isModal());
		press(dialog, KeyEvent.VK_ESCAPE);
		press(dialog, KeyEvent.VK_ENTER);
		//	With a default button, Enter presses it.
		JButton button = new JButton("OK");
		button.addActionListener(e -> calls.add("button"));
		dialog.getContentPane().add(button);
		dialog.getRootPane().setDefaultButton(button);
		// With a default button set, Enter must click it instead of calling performEnterAction, so
		// "enter" appears only once.
		press(dialog, KeyEvent.VK_ENTER);
		assertEquals(Arrays.asList("escape", "enter", "button"), calls);
		dialog.dispose();
	}

	//	Runs the action the dialog binds to the key.
	private static void press(EscapeJDialog dialog, int key) {
		JComponent root = dialog.getRootPane();
		// Looks up the bare key, without modifiers, in the WHEN_IN_FOCUSED_WINDOW map; a missing
		// binding gives a null name and the next line fails.
		Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, 0));
		// Invokes the bound action directly, so no visible window, focus or event queue is needed.
		root.getActionMap().get(name).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
	}
}
