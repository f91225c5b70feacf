package rentevan.js.tables;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of tables, with notes about them.
 */
public class FTableList extends AbstractList<Float64Table> {

	private final List<Float64Table> tables;
	private final List<String> notes = new ArrayList<String>();

	private FTableList(List<Float64Table> tables) {
		// Keeps the list it is given; valueOf always passes a fresh copy.
		this.tables = tables;
	}

	/**
	 * Returns a list of the given tables, in their order.
	 *
	 * @param tables The tables.
	 */
	public static FTableList valueOf(List<Float64Table> tables) {
		// The list is copied, so later changes to the caller's list do not show here. The tables
		// themselves are shared.
		return new FTableList(new ArrayList<Float64Table>(tables));
	}

	/** Returns the table at the given index. */
	public Float64Table get(int index) {
		return tables.get(index);
	}

	/** Returns the number of tables. */
	public int size() {
		return tables.size();
	}

	/**
	 * Adds a note about these tables.
	 *
	 * @param note The note.
	 */
	public void addNote(String note) {
		notes.add(note);
	}

	/** Returns the notes, in the order they were added. */
	public List<String> getNotes() {
		// This is the live list, so changes made by callers change the notes.
		return notes;
	}
}
