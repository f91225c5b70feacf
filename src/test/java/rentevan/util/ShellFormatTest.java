/*
 * Round-trips doubles through GeneralFormat and ExponentialFormat. Parsing must recover each value
 * within a tolerance relative to its size, and the text must take the expected shape.
 */
package rentevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormatSymbols;

import org.junit.Test;

/**
 * GeneralFormat and ExponentialFormat parse what they write.
 */
public class ShellFormatTest {

	@Test
	public void generalFormatRoundTrip() throws Exception {
		GeneralFormat format = new GeneralFormat();
		double[] values = {0, 1, -2.5, 1.0 / 3, 123456.7, 0.00123456789, 1.23456789e-7, -6.02e23};
		for (double v : values) {
			String text = format.format(v);
			// The tolerance scales with the value: for 123456.7 it is about 0.62, and for 0 it is
			// zero, so zero must parse back exactly.
			assertEquals(text, v, format.parse(text).doubleValue(), Math.abs(v) * 5e-6);
			//	Exponent notation only for very small or large magnitudes.
			assertEquals(text, Math.abs(v) >= 1e6 || (v != 0 && Math.abs(v) < 1e-3), text.contains("E"));
		}
		assertFalse(format.format(1.0 / 3).length() > 8);	//	About six significant digits.
	}

	@Test
	public void exponentialFormatRoundTrip() throws Exception {
		ExponentialFormat format = new ExponentialFormat();
		//	The settings of VLDownwash.print.
		format.setMaximumFractionDigits(6);
		format.setMinimumFractionDigits(6);
		format.setMaximumIntegerDigits(1);
		format.setMinimumExponentDigits(2);
		// The separator comes from the default locale, so the expected strings also hold where the
		// decimal separator is a comma.
		char point = new DecimalFormatSymbols().getDecimalSeparator();
		assertEquals("1" + point + "234567E-02", format.format(0.01234567));
		// The exponent is padded to two digits and written without a plus sign.
		assertEquals("-5" + point + "000000E03", format.format(-5000));
		for (double v : new double[] {0.01234567, -5000, 6.02e23, 0})
			assertEquals(v, format.parse(format.format(v)).doubleValue(), Math.abs(v) * 1e-6);
		// With default settings the exponent is not padded to two digits, since "E03" would not
		// contain "E3".
		assertTrue(new ExponentialFormat().format(1234.5).contains("E3"));
	}
}
