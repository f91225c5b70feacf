/*
 * Exercises Parameter values carrying JScience units. It checks how sums, products, quotients,
 * roots and tangents choose their result unit, how conversion and typing fail across dimensions,
 * and that a value survives Java serialization with its unit intact. Where a result's unit is not
 * the one expected, the value is checked after converting it to a second unit.
 */
package rentevan.js.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Area;
import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.junit.Test;

/**
 * Rules of Parameter: unit arithmetic, conversion and serialization.
 */
public class ParamParameterTest
{

    private static final double EPS = 1e-9;

    @Test
    public void arithmeticKeepsOrCombinesUnits()
    {
        Parameter<Length> foot = Parameter.valueOf(1, NonSI.FOOT);
        Parameter<Length> inches = Parameter.valueOf(6, NonSI.INCH);

        // plus and minus convert the argument into this unit.
        Parameter<Length> sum = foot.plus(inches);
        assertEquals(1.5, sum.getValue(), EPS);
        assertEquals(NonSI.FOOT, sum.getUnit());
        assertEquals(0.5, foot.minus(inches).getValue(), EPS);
        // The receiver's unit wins: 1 ft plus 6 in is 1.5 ft, while 6 in plus 1 ft is 18 in.
        assertEquals(18, inches.plus(foot).getValue(), EPS);

        // A number keeps the unit.
        assertEquals(NonSI.FOOT, foot.times(4).divide(2).getUnit());
        assertEquals(2, foot.times(4).divide(2).getValue(), EPS);

        // Products, quotients and roots combine the units: 10 ft * 10 ft / 5 = 20 ft^2.
        Parameter<Length> span = Parameter.valueOf(10, NonSI.FOOT);
        Parameter<Dimensionless> ar = Parameter.valueOf(5, Dimensionless.UNIT);
        // Span times span is 100 ft^2, and dividing by the dimensionless 5 gives 20 ft^2, which
        // asType retypes as an Area.
        Parameter<Area> area = span.times(span).divide(ar).asType(Area.class);
        assertEquals(20, area.getValue(), EPS);
        assertEquals(20 * 0.3048 * 0.3048, area.doubleValue(SI.SQUARE_METRE), EPS);
        // Multiplying back by 5 gives 100 ft^2, whose square root is 10 ft.
        assertEquals(10, area.times(ar).sqrt().asType(Length.class).doubleValue(NonSI.FOOT), EPS);
        // ft^2 over m^2 is dimensionless.
        Parameter<Dimensionless> ratio = area.divide(Parameter.valueOf(1, SI.SQUARE_METRE))
                .asType(Dimensionless.class);
        // The quotient still holds the unit ft^2/m^2, so only the conversion to ONE applies the
        // factor 0.3048^2, giving about 1.858.
        assertEquals(20 * 0.3048 * 0.3048, ratio.doubleValue(Unit.ONE), EPS);

        // The tangent takes degrees as well as radians and always returns a plain number in ONE.
        assertEquals(1, Parameter.tan(Parameter.valueOf(45, NonSI.DEGREE_ANGLE)).getValue(), EPS);
        assertEquals(Unit.ONE, Parameter.tan(Parameter.valueOf(1, SI.RADIAN)).getUnit());
        assertEquals(1.5, Parameter.ONE.plus(Parameter.valueOf(0.5, Unit.ONE)).getValue(), EPS);
        assertEquals("1.5 ft", sum.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void conversionAndDimensionErrors() throws Exception
    {
        Parameter<Length> length = Parameter.valueOf(2, SI.METER);
        assertEquals(200, length.to(SI.CENTIMETER).getValue(), EPS);
        assertEquals(SI.CENTIMETER, length.to(SI.CENTIMETER).getUnit());
        assertEquals(2 / 0.3048, length.doubleValue(NonSI.FOOT), EPS);
        assertTrue(Parameter.valueOf(Double.NaN, SI.METER).isNaN());
        assertFalse(length.isNaN());

        // The raw reference lets these cross-dimension calls compile, so the mismatch only shows
        // at run time as a ConversionException.
        Parameter raw = length;
        try
        {
            raw.to(SI.RADIAN);
            fail("converted m to rad");
        }
        catch (ConversionException expected)
        {
        }
        try
        {
            raw.plus(Parameter.valueOf(1, SI.KILOGRAM));
            fail("added kg to m");
        }
        catch (ConversionException expected)
        {
        }
        try
        {
            // Squaring a length gives m^2, which asType refuses with a ClassCastException instead
            // of relabelling it as a length.
            length.times(length).asType(Length.class);
            fail("m^2 typed as a length");
        }
        catch (ClassCastException expected)
        {
        }

        // Param is Serializable and holds a Parameter.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(length);
        // The copy is rebuilt from the written bytes and must keep both the value 2 and the metre
        // unit.
        Parameter<Length> copy = (Parameter<Length>) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2, copy.getValue(), 0);
        assertEquals(SI.METER, copy.getUnit());
    }

}
