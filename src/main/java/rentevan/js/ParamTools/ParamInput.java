package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;
import rentevan.swing.DecimalField;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * "ParamInput" combines a "Param" object with the ability to view and/or edit
 * that parameter value in the formatted manner specified for that value.
 *
 * NOTES:
 * <ul>
 * <li>The layout for this combination will be a "BorderLayout", but otherwise similar
 *     to other combination components of this type.  The label will be to the west,
 *     followed by a text field in the center.  If available, a menu or label for
 *     the allowed units will be to the east.
 * <li>A Java NumberFormat object can be attached to the Param in which case
 *     this class will use it to display the value of the Param in the text field
 *     provided.  If a number format is to be used, it is preferable to set the default
 *     behavior of the Param to use the NumberFormat as well.  This can
 *     be accomplished using a call to Param.setNumberFormat().
 * <li>If the text box is empty, the Param being edited is marked as "undefined".
 * <li>The separator string (by default " =") is the string used to separate
 *     the parameter name (or label) and the parameter text field. If no separator
 *     is desired, set the separator string to an empty string ("").
 * </ul>
 *
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class ParamInput<Q extends Quantity> extends JPanel
{

    //   Local Class Variables.
    private static final long serialVersionUID = 3835734949707038858L;

    //   Local class constants:
    protected static final ResourceBundle RESOURCES;
    /**
     * Shares Param's bundle, which forces Param's class initialization first.
     */
    static
    {
        //   Make sure the resource bundle for this class has been loaded.
        RESOURCES = Param.RESOURCES;
    }

    //   Local variables.
    protected FocusListener _tfFocusListener;
    protected ActionListener _tfActionListener;

    /**
     * Held in the rounded form produced by _nf, so comparisons match what the field displays.
     */
    protected double _oldValue;             //The previous value of this parameter.
    protected DecimalField _theTField;       //The text field used for the value.

    protected JComboBox _unitList = null;     //The units menu, if used.
    protected JLabel _unitLabel = null;	    //The units label, if used.

    protected NumberFormat _nf;      //The formater to use for displaying the parameter.
    /**
     * Set through setSeparator. An empty string removes the visible separator.
     */
    protected JLabel _separator = new JLabel(" =", SwingConstants.LEFT); //The separator between the label and value.
    protected Param<Q> _theParam;      //The parameter holding the edited value.

    //  Default contructor for use by subclasses.
    protected ParamInput()
    {
    }

    /**
     * Creates a new instance of ParamInput.<p>
     *
     * <b>NOTES:</b>
     * <ul>
     * <li>If the supplied Param does not have it's own NumberFormat attached,
     *     then a visually pleasing default number format will be used.
     * </ul>
     *
     * @param aParam The parameter that this panel is designed to edit.
     */
    public ParamInput(Param<Q> aParam)
    {

        //   Create the panel.
        _theParam = Objects.requireNonNull(aParam);
        this.setLayout(new BorderLayout());
        Box box = Box.createHorizontalBox();
        this.add(box, BorderLayout.WEST);
        JLabel theLabel = new JLabel(aParam.getLabel(), SwingConstants.RIGHT);
        box.add(theLabel);
        box.add(_separator);

        //  Get the number format for the parameter (if one exists).
        _nf = aParam.getNumberFormat();
        // The default format follows the default locale.
        if (_nf == null)
        {
            //   If there was not specialized number format, setup are default that is similar to a Parameter's default.
            _nf = NumberFormat.getInstance();

        }

        //.Add the text input field.
        if (aParam.isDefined())
            _theTField = new DecimalField(aParam.getValue(), 10, _nf);
        else
            _theTField = new DecimalField(10, _nf);

        //...add a listener for the field
        _tfActionListener = new TextFieldListener();
        // Kept in fields so subclasses can remove and replace them, as AutoParamInput does.
        _tfFocusListener = new TextFieldFocusL();
        _theTField.addActionListener(_tfActionListener);
        _theTField.addFocusListener(_tfFocusListener);
        theLabel.setLabelFor(_theTField);
        this.add(_theTField, BorderLayout.CENTER);

        //   Add the dimension input fields.
        if (aParam._availUnits == null || aParam._availUnits.length <= 1)
        {

            //   Use a label to display the dimension, since there is no alternative.
            String dimStr = ""; //.Add the units.
            Unit<Q> dimension = aParam.getUnit();
            if (dimension != null)
                dimStr += dimension.toString();
            String labelStr = dimStr + " ";
            _unitLabel = new JLabel(labelStr, SwingConstants.LEFT);
            this.add(_unitLabel, BorderLayout.EAST);

        }
        else
        {
            //   Use a combo-box to hold the available dimensions.
            _unitList = new JComboBox(aParam.getAvailUnits());
            _unitList.addActionListener(new UnitMenuListener());
            _unitList.setToolTipText(RESOURCES.getString("availUnitsToolTip"));
            // The listener is already attached, so selecting the current unit relies on the
            // equality check in UnitMenuListener to avoid a conversion.
            _unitList.setSelectedItem(aParam.getUnit());
            this.add(_unitList, BorderLayout.EAST);

        }

        //.Remember the original value of this parameter.
        setOldValue();

    }

    /**
     * Returns the insets of this container.
     *
     * @return the insets.
     */
    @Override
    public Insets getInsets()
    {
        // Fixed 2-pixel padding left and right, none above or below.
        return new Insets(0, 2, 0, 2);
    }

    /**
     * Update the parameter from the value currently in the text field.
     * An empty or invalid field makes the parameter undefined.
     */
    public void getInput()
    {
        // The field yields NaN when empty or invalid, which makes the parameter undefined.
        double newValue = _theTField.getValue();

        if (Double.isNaN(newValue))
        {
            _theParam.makeUndefined();
        }
        else if (newValue != _oldValue)
        {
            _theParam.setValue(newValue);
        }
        // The value now held is the one the next entry is compared against.
        setOldValue();

    }

    /**
     * Return the value and unit for this parameter as set by the user and saved by this component.
     * This returns a reference to the internal parameter. Don't modify it.
     *
     * @return The parameter value and unit.
     */
    public Parameter<Q> get()
    {
        // Reads the field first, so pending text is applied before returning.
        getInput();
        return _theParam.get();
    }

    /**
     * Return just the scalar value for this parameter as set by the user and saved by this component.
     *
     * @return The value for this parameter (in it's default units).
     */
    public double getValue()
    {
        getInput(); //   Update the internal parameter value.
        return _theParam.getValue();
    }

    /**
     * Resets the contents of the text and units list.
     */
    public void resetText()
    {

        if (_theParam.isDefined())
        {
            _theTField.setValue(_theParam.getValue());
        }
        else
        {
            _theTField.setText("");
        }

        if (_unitList != null)
        {
            _unitList.setSelectedItem(_theParam.getUnit());
        }
        else if (_unitLabel != null)
        {
            _unitLabel.setText(Objects.toString(_theParam.getUnit(), ""));
        }

        // Re-records the comparison value from what is now displayed.
        setOldValue();
    }

    /**
     * Allow the entry field texts to be editable.
     *
     * @param onOff Set to true to allow editing, false to turn off editing.
     */
    public void setEditable(boolean onOff)
    {
        _theTField.setEditable(onOff);
    }

    /**
     * Test if this parameter has editable fields.
     *
     * @return true if this parameter is editable.
     */
    public boolean isEditable()
    {
        return _theTField.isEditable();
    }

    /**
     * Save the old state of this parameter so's the user can be sure
     * that they change it.
     *
     */
    protected void setOldValue()
    {

        try
        {
            if (_theParam.isDefined())
            {
                _oldValue = _theParam.getValue();

                // Round-trips through the display format. With three fraction digits, 1.23456 is
                // held as 1.235.
                if (_nf != null)
                {
                    String theVal = _nf.format(_oldValue);
                    _oldValue = _nf.parse(theVal).doubleValue();
                }
            }
            else
                _oldValue = Double.NaN;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set the separator string for this parameter.
     *
     * @param aString The new separator String.
     */
    public void setSeparator(String aString)
    {
        _separator.setText(Objects.requireNonNull(aString));
    }

    /**
     * Returns the separator string for this parameter.
     *
     * @return The existing separator string.
     */
    public String getSeparator()
    {
        return _separator.getText();
    }

    /**
     * Returns a textual description of this parameter, but does not update the underlying value.
     * This can be used for displays of the current value in the text field.
     * 
     * NOTES:
     * <ul>
     * <li>If the number format is null, then just return the normal super toString.
     * </ul>
     * 
     * @return A textual description of this parameter.
     */
    @Override
    public String toString()
    {

        // The protected constructor leaves both fields null, so this guard covers panels built
        // that way.
        if (_nf == null || _theParam == null)
            return super.toString();

        //...return the parameter value as a text string.
        return _nf.format(_theParam.getValue());

    }

    //   Local/inner classes to filter events for this object.
    //   Action Listener for the units menu.
    protected class UnitMenuListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JComboBox box = (JComboBox) e.getSource();
            Unit<Q> newUnits = (Unit<Q>) box.getSelectedItem();
            // Reselecting the current unit does nothing, so no conversion happens.
            if (newUnits.equals(_theParam.getUnit()))
                return;
            try
            {
                // The value is converted, and resetText shows it in the new unit.
                _theParam.changeUnits(newUnits);
                resetText();
            }
            catch (ConversionException exp)
            {
            }
        }
    }

    //   Action Listener for the TextField.
    protected class TextFieldListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            getInput();
        }
    }

    //   Focus Listener.
    protected class TextFieldFocusL extends FocusAdapter
    {
        @Override
        public void focusLost(FocusEvent evt)
        {
            getInput();
        }
    }
}
