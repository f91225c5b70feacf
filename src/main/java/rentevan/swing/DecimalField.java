package rentevan.swing;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;

/**
 * A text field that shows a number through a NumberFormat and reads it back.
 */
public class DecimalField extends JTextField {

	private final NumberFormat format;

	/**
	 * Create a field showing a value.
	 *
	 * @param value	The value shown.
	 * @param columns	The width of the field in columns.
	 * @param format	The format used to show and read the value.
	 */
	public DecimalField(double value, int columns, NumberFormat format) {
		// The other constructor runs first so the format is set before setValue uses it.
		this(columns, format);
		setValue(value);
	}

	/**
	 * Create an empty field.
	 *
	 * @param columns	The width of the field in columns.
	 * @param format	The format used to show and read the value.
	 */
	public DecimalField(int columns, NumberFormat format) {
		super(columns);
		this.format = format;
	}

	/**
	 * Returns the value in the field, or NaN when the field is empty or its text is not a number.
	 */
	public double getValue() {
		// Trimmed so that spaces around the number do not count as text left over.
		String text = getText().trim();
		ParsePosition pos = new ParsePosition(0);
		// Empty or blank text gives null here, and so NaN.
		Number number = format.parse(text, pos);
		// Text left over after the number, as in "12abc", is not a number either.
		if (number == null || pos.getIndex() < text.length()) return Double.NaN;
		return number.doubleValue();
	}

	/**
	 * Shows the value in the field.
	 */
	public void setValue(double value) {
		setText(format.format(value));
	}

}
