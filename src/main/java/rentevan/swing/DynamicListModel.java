package rentevan.swing;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model over a java.util.List that it shares with its owner rather than copies. The owner
 * changes the list and tells the model, which tells the list's listeners.
 */
public class DynamicListModel extends AbstractListModel<Object> {

	private List<?> data;

	/**
	 * Returns the shared list, or null when there is none.
	 */
	public List<?> getData() {
		return data;
	}

	/**
	 * Replaces the shared list and tells the listeners; null empties the model.
	 */
	public void setData(List<?> data) {
		// Read before the swap, because the removal event must name the rows the listeners last
		// saw.
		int oldSize = getSize();
		this.data = data;
		// Each event is sent only for a non-empty range, so no interval from 0 to -1 is fired.
		if (oldSize > 0) fireIntervalRemoved(this, 0, oldSize - 1);
		int size = getSize();
		if (size > 0) fireIntervalAdded(this, 0, size - 1);
	}

	/**
	 * Tells the listeners that the element at the index went. It does not touch the list: the
	 * owner removes the element from the shared list itself.
	 */
	public void removeElement(int index) {
		fireIntervalRemoved(this, index, index);
	}

	/**
	 * Returns the size of the shared list, 0 when there is none.
	 */
	public int getSize() {
		return (data == null) ? 0 : data.size();
	}

	/**
	 * Returns the element of the shared list at the index.
	 */
	public Object getElementAt(int index) {
		return data.get(index);
	}

}
