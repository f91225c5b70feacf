package rentevan.js.param;

import java.io.Serializable;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Quantity;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * An immutable numeric value together with the unit it is measured in.
 * <p>
 * Arithmetic keeps track of the units: values added or subtracted are first converted into
 * this value's unit, while products, quotients and roots of two values combine their units.
 * Converting between incompatible units throws the unchecked ConversionException.
 *
 * @param <Q> the type of quantity that the unit of this value measures.
 */
public class Parameter<Q extends Quantity> implements Serializable
{

    //   Local Class Variables.
    private static final long serialVersionUID = 4172093358271560217L;

    /**
     * The dimensionless value one.
     */
    public static final Parameter<Dimensionless> ONE = valueOf(1.0, Unit.ONE);

    //   Local instance variables.
    private final double _value;     //The value in the units below.
    private final Unit<Q> _unit;     //The units of the value.

    /**
     * Only valueOf creates instances.
     */
    private Parameter(double value, Unit<Q> unit)
    {
        _value = value;
        _unit = unit;
    }

    /**
     * Returns a parameter of the given value in the given units.
     *
     * @param value The value, in the given units.
     * @param unit The units of the value.
     * @return The new parameter.
     */
    public static <Q extends Quantity> Parameter<Q> valueOf(double value, Unit<Q> unit)
    {
        return new Parameter<Q>(value, unit);
    }

    /**
     * Returns the tangent of an angle, as a dimensionless parameter.
     *
     * @param angle The angle, in any angular units.
     * @return The tangent of the angle.
     */
    public static Parameter<Dimensionless> tan(Parameter<Angle> angle)
    {
        // Converting to radians first lets any angle unit work: 45 degrees gives about 1.
        return valueOf(Math.tan(angle.doubleValue(SI.RADIAN)), Unit.ONE);
    }

    /**
     * Return the value of this parameter in its own units.
     *
     * @return The value of this parameter.
     */
    public double getValue()
    {
        return _value;
    }

    /**
     * Return the units of this parameter.
     *
     * @return The units of this parameter.
     */
    public Unit<Q> getUnit()
    {
        return _unit;
    }

    /**
     * Return the value of this parameter converted into the given units.
     *
     * @param unit The units to convert the value into.
     * @return The value in the given units.
     * @throws ConversionException if the units are not compatible.
     */
    public double doubleValue(Unit<Q> unit)
    {
        // For example, 2.5 ft converted to inches gives 30.
        return _unit.getConverterTo(unit).convert(_value);
    }

    /**
     * Returns this parameter converted into the given units.
     *
     * @param unit The units to convert to.
     * @return The same quantity in the given units.
     * @throws ConversionException if the units are not compatible.
     */
    public <R extends Quantity> Parameter<R> to(Unit<R> unit)
    {
        // Q is not checked against R at compile time. Incompatible units throw ConversionException
        // here at run time.
        return valueOf(_unit.getConverterTo(unit).convert(_value), unit);
    }

    /**
     * Returns this parameter as a parameter of the given quantity type.
     *
     * @param type The quantity class, such as Length.class.
     * @return This value, typed as the given quantity.
     * @throws ClassCastException if the dimension of the units does not match the type.
     */
    public <T extends Quantity> Parameter<T> asType(Class<T> type)
    {
        // The number is not converted; only the type of the unit changes.
        return valueOf(_value, _unit.asType(type));
    }

    /**
     * Returns the sum of this parameter and another, in the units of this one.
     *
     * @param that The parameter to add.
     * @return this + that
     * @throws ConversionException if the units are not compatible.
     */
    public Parameter<Q> plus(Parameter<Q> that)
    {
        // The result is in this parameter's unit: 1 m plus 50 cm gives 1.5 m, while 50 cm plus 1 m
        // gives 150 cm.
        return valueOf(_value + that.doubleValue(_unit), _unit);
    }

    /**
     * Returns the difference of this parameter and another, in the units of this one.
     *
     * @param that The parameter to subtract.
     * @return this - that
     * @throws ConversionException if the units are not compatible.
     */
    public Parameter<Q> minus(Parameter<Q> that)
    {
        return valueOf(_value - that.doubleValue(_unit), _unit);
    }

    /**
     * Returns this parameter multiplied by a number, in the same units.
     *
     * @param factor The multiplier.
     * @return this * factor
     */
    public Parameter<Q> times(double factor)
    {
        return valueOf(_value * factor, _unit);
    }

    /**
     * Returns the product of this parameter and another; the units are multiplied as well.
     *
     * @param that The multiplier.
     * @return this * that
     */
    public Parameter<? extends Quantity> times(Parameter<?> that)
    {
        // The units are combined, not converted: 2 m times 3 ft gives 6 m·ft.
        return valueOf(_value * that._value, _unit.times(that._unit));
    }

    /**
     * Returns this parameter divided by a number, in the same units.
     *
     * @param divisor The divisor.
     * @return this / divisor
     */
    public Parameter<Q> divide(double divisor)
    {
        return valueOf(_value / divisor, _unit);
    }

    /**
     * Returns the quotient of this parameter and another; the units are divided as well.
     *
     * @param that The divisor.
     * @return this / that
     */
    public Parameter<? extends Quantity> divide(Parameter<?> that)
    {
        // Double arithmetic is used, so a zero divisor gives infinity or NaN rather than an
        // exception. For example, 6 m divided by 2 s gives 3 m/s.
        return valueOf(_value / that._value, _unit.divide(that._unit));
    }

    /**
     * Returns the square root of this parameter, in the square root of its units.
     *
     * @return The square root of this parameter.
     */
    public Parameter<? extends Quantity> sqrt()
    {
        // A negative value gives NaN. 4 m² gives 2 m.
        return valueOf(Math.sqrt(_value), _unit.root(2));
    }

    /**
     * Tests whether the value of this parameter is Not-a-Number.
     *
     * @return true if the value is NaN.
     */
    public boolean isNaN()
    {
        return Double.isNaN(_value);
    }

    /**
     * Returns the value followed by the units, such as "2.5 ft".
     *
     * @return A String representation of this parameter.
     */
    @Override
    public String toString()
    {
        return _value + " " + _unit;
    }

}
