package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * Class Param implements the definition of a numeric parameter value.
 * 
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class Param<Q extends Quantity> implements Serializable
{

    //   Local Class Variables.
    private static final long serialVersionUID = 8612771552684695545L;

    //   Local Class Constants.
    static final ResourceBundle RESOURCES;
    /**
     * Loaded once at class initialization with the default locale of that moment. A missing bundle
     * fails class initialization. ParamInput reuses this bundle.
     */
    static
    {
        //   Load the resource bundle for this class.
        Locale locale = Locale.getDefault();
        RESOURCES = ResourceBundle.getBundle("rentevan.js.ParamTools.ParamToolsResources", locale);
    }

    //   Local instance variables.
    private Parameter<Q> _theValue;   //The value of this parameter.
    /**
     * Tracked alongside the value. makeUndefined keeps the two in step by also storing NaN.
     */
    private boolean _defined;     //Is this parameter defined yet?
    private String _labelStr;      //The label for this parameter.
    protected Unit<Q>[] _availUnits; //The list of available units for this parameter.
    /**
     * When null, setValue(String) parses with Double.valueOf instead.
     */
    private NumberFormat _numFormat = null;  //An optional number format for the input field.

    /**
     * Creates and returns a new instance of an Param object with the
     * supplied label and parameter value.
     *
     * @param aLabel This is the label to use for this constant.
     * @param aParam The parameter value.
     */
    public Param(String aLabel, Parameter<Q> aParam)
    {
        _labelStr = Objects.requireNonNull(aLabel);
        _theValue = Objects.requireNonNull(aParam);
        _defined = true;
    }

    /**
     * Creates and returns a new instance of an <code>Param</code> object with the
     * indicated label and an undefined (NaN) value.
     *
     * @param aLabel This is the label to use for this constant.
     * @param aUnit The expected units to use for this parameter.
     */
    public Param(String aLabel, Unit<Q> aUnit)
    {
        _labelStr = Objects.requireNonNull(aLabel);
        // An undefined parameter still carries its unit, so getUnit works before a value is set.
        _theValue = Parameter.valueOf(Double.NaN, Objects.requireNonNull(aUnit));
        _defined = false;
    }

    /**
     * Creates and returns a new instance of an <code>Param</code> object with the
     * indicated label and value  and the default units.
     *
     * @param aLabel This is the label to use for this parameter.
     * @param aValue The value for this parameter (in the default units).
     * @param aUnit The expected units to use for this parameter.
     */
    public Param(String aLabel, double aValue, Unit<Q> aUnit)
    {
        _labelStr = Objects.requireNonNull(aLabel);
        _theValue = Parameter.valueOf(aValue, Objects.requireNonNull(aUnit));
        _defined = true;
    }

    /**
     * Return a reference to this parameter. This loss of abstraction may allow
     * isDefined() testing before getValue() is called. getValue() should only
     * be called if isDefined() returns true.
     *
     * @return Returns a reference to this parameter.
     */
    public Parameter<Q> get()
    {
        // Returns the internal object, not a copy.
        return _theValue;
    }

    /**
     * Return the value of this parameter.
     *
     * @return The actual value of this parameter.
     */
    public double getValue()
    {
        return _theValue.getValue();
    }

    /**
     * Set the value of this parameter.
     *
     * @param aValue The units for this parameter will not be changed. 
     */
    public void set(Parameter<Q> aValue)
    {
        // NaN makes the parameter undefined instead of being stored.
        if (!aValue.isNaN())
        {
            // Converted into the current units, which never change here. With meters as the unit,
            // 2 km is stored as 2000 m.
            _theValue = aValue.to(_theValue.getUnit());
            _defined = true;
        }
        else
            makeUndefined();

    }

    /**
     * Set the value of this parameter.
     *
     * @param aValue The units for this parameter will not be changed. 
     */
    public void setValue(double aValue)
    {
        if (!Double.isNaN(aValue))
        {

            // An equal value keeps the existing Parameter object and only sets the defined flag.
            if (aValue != _theValue.getValue())
            {
                _theValue = Parameter.valueOf(aValue, _theValue.getUnit());
            }
            _defined = true;

        }
        else
            makeUndefined();

    }

    /**
     * Set the value of this parameter.<p>
     * 
     * The units for this parameter will not be changed. 
     *
     * NOTES:
     * <ul>
     * <li>If the supplied String is null or empty, the parameter is set to undefined.
     * <li>A Java "NumberFormatException" exception is thrown if the format of
     *     the entered value is invalid.  NOTE: This is a child of "IllegalArgumentException".
     * </ul>
     *
     * @param newValue The already input value.
     * @throws java.lang.NumberFormatException
     * @throws java.text.ParseException
     */
    public void setValue(String newValue)
            throws NumberFormatException, ParseException
    {

        //.Update the value:
        if (newValue != null && !newValue.equals(""))
        {

            //...parse the new value, using the number format if one is set.
            double theVal;

            // Double.valueOf throws NumberFormatException on bad text. NumberFormat.parse throws
            // ParseException and may stop early, so "12abc" parses as 12.
            if (_numFormat == null)
                theVal = Double.valueOf(newValue).doubleValue();
            else
                theVal = _numFormat.parse(newValue).doubleValue();

            // Routed through setValue(double), so text that parses to NaN makes the parameter
            // undefined.
            setValue(theVal);

        }
        else
            makeUndefined();

    }

    /**
     * Return the label for this parameter.
     *
     * @return The label as a string.
     */
    public String getLabel()
    {
        return _labelStr;
    }

    /**
     * Set the label for this parameter.
     *
     * @param aLabel The new label for this parameter.
     */
    public void setLabel(String aLabel)
    {
        // Unlike the constructors, null is accepted here. toString handles a null label.
        _labelStr = aLabel;
    }

    /**
     * Return the units for this parameter.
     *
     * @return The units for this parameter.
     */
    public Unit<Q> getUnit()
    {
        return _theValue.getUnit();
    }

    /**
     * Set the units for this parameter while keeping the true (scalar)
     * value unchanged.
     *
     * NOTE: If it is desired to change the units and convert the value from
     *    one set of units to another, then use the "changeUnits" method
     *    instead.
     * 
     * @param newUnit The units to use for this parameter.
     * @throws javax.measure.converter.ConversionException
     * @see #changeUnits
     */
    public void setUnit(Unit<Q> newUnit)
        throws ConversionException
    {

        // Only compatible units are allowed, and a null unit throws before the check.
        if (!_theValue.getUnit().isCompatible(Objects.requireNonNull(newUnit)))
        {
            String msg = MessageFormat.format(RESOURCES.getString("incompatibleUnits"), "new", "the old units");
            throw new ConversionException(msg);
        }
        else
        {
            // The number is kept and only the unit changes, so 5 m becomes 5 ft.
            _theValue = Parameter.valueOf(_theValue.getValue(), newUnit);
        }

    }

    /**
     * Set the units for this parameter and converts the scalar value to match.
     *
     * NOTE: If it is desired to simply change the units while keeping the value
     *    the same, then use the "setUnit" method instead.
     * 
     * @param newUnits The units to use with this parameter.
     * @throws javax.measure.converter.ConversionException
     * @see #setUnit
     */
    public void changeUnits(Unit<Q> newUnits)
        throws ConversionException
    {

        // The value is converted, so 5 m becomes about 16.4 ft. Incompatible units throw
        // ConversionException.
        _theValue = _theValue.to(Objects.requireNonNull(newUnits));

    }

    /**
     * Set the availible units for this parameter.<p>
     * 
     * NOTE: This will not change this parameters current units.
     * 
     * @param newUnitArr The available units for this parameter.
     * 
     * @throws javax.measure.converter.ConversionException
     * @throws java.lang.IllegalArgumentException
     * @see #getAvailUnits()
     */
    public void setAvailUnits(Unit<Q>[] newUnitArr)
         throws ConversionException, IllegalArgumentException
    {

        // Null clears the list. ParamInput then shows a fixed unit label.
        if (newUnitArr == null)
        {
            _availUnits = null;
            return;
        }

        //   First worry about null elements.
        for (int i = 0; i < newUnitArr.length; i++)
        {
            // Null elements are rejected before any compatibility check. The message names the bad
            // index.
            if (newUnitArr[i] == null)
            {
                String str = "Param(" + getLabel() + ").setAvailUnits newUnitArr[" + i + "]";
                throw new IllegalArgumentException(MessageFormat.format(RESOURCES.getString("paramNullErr"), str));
            }
        }

        //   Next check for compatibility with the current value.
        Unit<?> orig = _theValue.getUnit();
        for (int i = 0; i < newUnitArr.length; i++)
        {
            if (!orig.isCompatible(newUnitArr[i]))
            {
                String str = "Param(" + getLabel() + ").setAvailUnits newUnitArr[" + i + "]";
                String mess = MessageFormat.format(RESOURCES.getString("incompatibleUnits"), str, "other newUnitArr values");
                throw new ConversionException(mess);
            }
        }

        // The caller's array is stored as is, so later changes to it show through.
        _availUnits = newUnitArr;

    }

    /**
     * Return the available units for this parameter.
     *
     * @return The list of available units.
     * @see #setAvailUnits(javax.measure.unit.Unit[])
     * @see #_availUnits
     * */
    public Unit<Q>[] getAvailUnits()
    {
        return _availUnits;
    }

    /**
     * Set the number formater for this parameter.  This will be used for
     * displaying the value of this parameter.
     * 
     * @param numFormat NumberFormat to be used.
     * @see #getNumberFormat()
     */
    public void setNumberFormat(NumberFormat numFormat)
    {
        _numFormat = numFormat;
    }

    /**
     * Return the number formater for this parameter.  This will be used for
     * displaying the value of this parameter.
     * 
     * @return The number formater for this parameter.
     * @see #setNumberFormat(java.text.NumberFormat)
     */
    public NumberFormat getNumberFormat()
    {
        return _numFormat;
    }

    /**
     * Checks to see if this parameter has an assigned value or not.
     *
     * @return true if this parameter has an assigned value, false if not.
     */
    public boolean isDefined()
    {
        return _defined;
    }

    /**
     * Make this parameter undefined.
     *
     */
    public void makeUndefined()
    {
        _defined = false;
        // Stores NaN in the current unit, so the unit survives being undefined.
        _theValue = Parameter.valueOf(Double.NaN, _theValue.getUnit());
    }

    /**
     * Return a string representation of this parameter.
     *
     * @return A <CODE>String</CODE> representing this parameter.
     */
    @Override
    public String toString()
    {
        // The label can be null only after setLabel(null).
        if (_labelStr == null)
            return _theValue.toString();
        else
        { // _labelStr != null 
            StringBuilder buf = new StringBuilder(_labelStr);
            buf.append(" = ");
            buf.append(_theValue.toString());
            return buf.toString();
        }
    }


}
