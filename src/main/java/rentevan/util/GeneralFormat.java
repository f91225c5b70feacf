package rentevan.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * A general purpose number format: plain decimals with about six significant digits, and
 * exponent notation for magnitudes below 0.001 or from one million up. It parses what it writes.
 *
 */
public class GeneralFormat extends NumberFormat {

	/**
	 * Six significant digits: 123.4567 rounds to 123.457 before the plain format.
	 */
	private static final MathContext DIGITS = new MathContext(6);
	private final DecimalFormat plain = new DecimalFormat("0.########");
	private final DecimalFormat exponential = new DecimalFormat("0.#####E0");

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		// Zero is tested on its own because its magnitude is below 0.001. The 8 fraction digits of
		// the plain pattern hold six significant digits down to 0.001, as in 0.00123457.
		double mag = Math.abs(number);
		// NaN and infinity fail the range test and go to the exponential form.
		if (number == 0 || (mag >= 1e-3 && mag < 1e6))
			return plain.format(new BigDecimal(number).round(DIGITS), toAppendTo, pos);
		// 1234567 is written 1.23457E6. The 5 fraction digits keep six significant digits.
		return exponential.format(number, toAppendTo, pos);
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		return format((double)number, toAppendTo, pos);
	}

	@Override
	public Number parse(String source, ParsePosition parsePosition) {
		// A decimal format reads an exponent when there is one, so both forms parse here.
		return exponential.parse(source, parsePosition);
	}

}
