package rentevan.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats numbers in exponent notation, such as <code>1.234567E-02</code>, using the integer and
 * fraction digit settings of NumberFormat and a minimum number of exponent digits.
 * It parses that form.
 *
 */
public class ExponentialFormat extends NumberFormat {

	private int minExponentDigits = 1;

	/**
	 * Create a format with one integer digit and one exponent digit at least.
	 */
	public ExponentialFormat() {
		// One integer digit puts the point after the first significant digit, as in 1.234567E-02.
		setMaximumIntegerDigits(1);
	}

	/**
	 * Set the minimum number of digits of the exponent; shorter exponents get leading zeros.
	 */
	public void setMinimumExponentDigits(int digits) {
		minExponentDigits = digits;
	}

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		// A new DecimalFormat is built on each call, so settings changed after construction apply
		// to the next format or parse.
		return decimalFormat().format(number, toAppendTo, pos);
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		return format((double)number, toAppendTo, pos);
	}

	@Override
	public Number parse(String source, ParsePosition parsePosition) {
		return decimalFormat().parse(source, parsePosition);
	}

	//	Build the decimal format for the current settings. The exponent digits can only be set
	//	through the pattern.
	private DecimalFormat decimalFormat() {
		// With 2 exponent digits the pattern is 0E00, so an exponent of -5 is written E-05.
		DecimalFormat df = new DecimalFormat("0E" + "0".repeat(minExponentDigits));
		// The digit settings of this format are copied over the pattern's defaults.
		df.setMinimumIntegerDigits(getMinimumIntegerDigits());
		df.setMaximumIntegerDigits(getMaximumIntegerDigits());
		df.setMinimumFractionDigits(getMinimumFractionDigits());
		df.setMaximumFractionDigits(getMaximumFractionDigits());
		return df;
	}

}
