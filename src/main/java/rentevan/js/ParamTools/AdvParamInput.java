package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.awt.BorderLayout;

import javax.measure.quantity.Quantity;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * "AdvParamInput" is the ParamInput of an AdvParam. A value the user enters is passed through
 * the parameter's ParamVerifier, if it has one, and the value the verifier returns is the one
 * stored and shown.
 * <p>
 * NOTES:
 * <ul>
 * <li>A horizontal panel below the text field, <code>_bottomPanel</code>, is available to
 *     subclasses for extra controls.
 * </ul>
 *
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class AdvParamInput<Q extends Quantity> extends ParamInput<Q>
{

    //   Local Class Variables.
    private static final long serialVersionUID = -6057614327590521937L;

    /**
     * The panel below the text field.
     */
    protected JPanel _bottomPanel = new JPanel();

    /**
     * Creates a new instance of AdvParamInput.
     *
     * @param aParam The parameter that this panel is designed to edit.
     */
    public AdvParamInput(AdvParam<Q> aParam)
    {
        super(aParam);
        // BoxLayout must be given the very panel it lays out, or it throws when that panel is laid
        // out; X_AXIS lines extra controls up left to right.
        _bottomPanel.setLayout(new BoxLayout(_bottomPanel, BoxLayout.X_AXIS));
        // Placed below the text field, so subclass controls never cover it.
        this.add(_bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Update the parameter from the value currently in the text field. A changed value is
     * checked by the parameter's verifier, with this input as the parent of its messages, and
     * the value it returns is stored and shown.
     */
    @Override
    public void getInput()
    {
        double newValue = _theTField.getValue();
        ParamVerifier verifier = ((AdvParam<Q>) _theParam).getParamVerifier();

        // The verifier is asked only about a real, changed number. An unparsable entry (NaN), an
        // unchanged value or a parameter without a verifier takes the plain path, so re-confirming
        // the same value raises no message.
        if (verifier == null || Double.isNaN(newValue) || newValue == _oldValue)
        {
            super.getInput();
            return;
        }

        // The verifier sees the entry in the parameter's own units, and whatever it returns is
        // stored, even a different value.
        Parameter<Q> value = verifier.check(this, Parameter.valueOf(newValue, _theParam.getUnit()));
        _theParam.set(value);
        // Redisplay the stored value, so a replacement chosen by the verifier replaces what was
        // typed.
        resetText();

    }

}
