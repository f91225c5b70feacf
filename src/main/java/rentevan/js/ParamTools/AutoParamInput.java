package rentevan.js.ParamTools;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.measure.quantity.Quantity;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
* "AutoParamInput" combines an "AutoParam" (a Param that optionaly gets it's value from a 
* ParamMethod) with the ability to view and/or edit that parameter value.
* <p>
* NOTES:
* <ul>
* <li>This class edits values in AutoParam types, adds the option to manually input data for
*     parameters normally calculated using a method, and adds an option to reset any manually
*     input parameters.
* </ul>
*/
public class AutoParamInput<Q extends Quantity> extends AdvParamInput<Q> implements Observer
{

    //   Local Class Variables.
    private static final long serialVersionUID = 6410350548798767148L;

    //   Local instance variables.
    private final JCheckBox _manInputCB;
    private final List<UndoableEditListener> _editListeners = new ArrayList<UndoableEditListener>();
    private boolean _keyPressed = false;

    /**
    * Creates and returns a new instance of an AutoParamInput.
    *
    * @param aParam This is a reference to an existing AutoParam object or subclass thereof
    *                        which will be used as the default parameter object that this part of the
    *                        user interface will be used to input values for.
    * @throws java.net.MalformedURLException
    */
    public AutoParamInput(AutoParam<Q> aParam)
         throws MalformedURLException
    {
        // The base constructor builds the text field and attaches its own listeners. Those are
        // swapped out below so input goes through handleInput and produces undo edits.
        super(aParam);

        //   Remove the existing listeners and replace them with local versions...
        _theTField.removeFocusListener(_tfFocusListener);
        // The base listeners must come off before the local ones go on. Otherwise each Enter or
        // focus loss would run both the plain getInput path and handleInput.
        _theTField.removeActionListener(_tfActionListener);
        _tfFocusListener = new TextFieldFocusL2();
        _tfActionListener = new TextFieldListener2();
        _theTField.addFocusListener(_tfFocusListener);
        _theTField.addActionListener(_tfActionListener);

        //...add the check box for manual input override on auto calculated parameters.
        _manInputCB = new JCheckBox(RESOURCES.getString("manBtnText"), aParam.isManuallyInput());
        //...when selected, this disables the calculation by a ParamMethod.
        _manInputCB.addActionListener(new CheckboxListener());
        _manInputCB.setFont(new Font("SansSerif", Font.PLAIN, 9));
        _manInputCB.setToolTipText(RESOURCES.getString("manBtnToolTip"));  //ToolTip
        // A non-focusable box does not take focus from the text field when clicked. So a click
        // does not also fire a focus-lost input pass.
        _manInputCB.setFocusable(false);
        _bottomPanel.add(_manInputCB);
        _bottomPanel.add(Box.createGlue());
        // A manual-only parameter keeps the box disabled, so the user can never switch it back to
        // calculated.
        if (aParam.isManualOnly())
            _manInputCB.setEnabled(false);

        //...listen to changes in the underlying param.
        aParam.addObserver(this);

        //.Remember the original value of this parameter.
        setOldValue();

    }

    /**
     * Replaces the base rule for a defined parameter whose field was cleared. The parameter
     * becomes manual and undefined rather than left to its method. An undefined parameter with an
     * empty field falls through to the base rule.
     */
    public void getInput()
    {

        if (_theParam.isDefined())
        {
            String theTxt = _theTField.getText();
            if (theTxt == null || theTxt.equals(""))
            {
                //   The field has been cleared.  Mark the parameter as manually input and undefined.
                ((AutoParam)_theParam).makeManuallyInput();
                _theParam.makeUndefined();
                return;
            }
        }
        super.getInput();

    }

    /**
    * Override the "update" method for generic "Observable" objects from the "Observer" interface:
    *
    * @param obs The observed object.
    * @param obj This is a reference to an "auto parameter" object that has just been 
    *                        changed.  
    */
    @Override
    public void update(Observable obs, Object obj)
    {

        //   Check for the type of argument passed. (AutoParam)        
        AutoParam aParam = (AutoParam) Objects.requireNonNull(obj);

        // resetText also re-records _oldValue, so a later edit is compared against the value now
        // shown. A null argument throws, and a non-AutoParam argument fails the cast.
        resetText();
        _manInputCB.setSelected(aParam.isManuallyInput());

        return;

    }

    /**
     * Adds an undo listener to this parameter.  The listener will be
     * notified with an UndoableEditEvent whenever an edit to one of the
     * values occurs.
     * 
     * @param l An UndoableEditListener that will receive notification when
     *      an edit occurs.
     */
    public synchronized void addUndoableEditListener(UndoableEditListener l)
    {
        // Null listeners are refused, so notifyEditListeners never calls through a null entry.
        _editListeners.add(Objects.requireNonNull(l));
    }

    /**
     * Removes an undo listener.
     *
     * @param l The UndoableEditListener to remove
     */
    public synchronized void removeUndoableEditListener(UndoableEditListener l)
    {
        _editListeners.remove(l);
    }

    /**
     * Notifies all members of the undo listener list of an edit. Called after an
     * edit is complete.
     * 
     * @param anEdit A description of the edit.
     */
    protected void notifyEditListeners(UndoableEdit anEdit)
    {
        // Listeners are called in the order they were added. A null edit is refused before any
        // listener runs.
        UndoableEditEvent event = new UndoableEditEvent(this, Objects.requireNonNull(anEdit));
        for (UndoableEditListener l : _editListeners)
        {
            l.undoableEditHappened(event);
        }
    }

    //   Local Methods:   
    //   Local private methods to filter events:
    private void handleInput()
    {

        // Both values pass through _nf before comparing, so changes below display precision are
        // not edits. With three fraction digits, 2.0001 and 2.0004 both read back as 2.0 and
        // record nothing.
        double oldVal = 0;
        double newVal = 0;
        // The exact value before getInput changes it, which undo restores.
        double origValue = _theParam.getValue();

        try
        {

            //.Make some parameter values suitable for comparision and undo storage.
            String theVal = _nf.format(_theParam.getValue());
            // Captured before getInput, which may change the parameter.
            oldVal = _nf.parse(theVal).doubleValue();

            getInput();

            theVal = _nf.format(_theParam.getValue());
            newVal = _nf.parse(theVal).doubleValue();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // A cleared field gives NaN and records no undo edit. The same holds when the rounded
        // value did not change.
        if (!Double.isNaN(newVal) && newVal != oldVal)
        {
            AutoParam aParam = (AutoParam) _theParam;

            try
            {

                //...make an undoable edit.
                AutoParamEdit anEdit = new AutoParamEdit(aParam, origValue, newVal, true,
                        RESOURCES.getString("changePrefix") + " " + aParam.getDescription());
                // Keeps the base comparison value in step with what was just accepted.
                _oldValue = newVal;

                //.Make sure the correct member variables are set.
                aParam.makeManuallyInput();
                aParam.updateChildren();
                // Listeners are told only after the parameter state and its children are updated.
                notifyEditListeners(anEdit);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                String msg = MessageFormat.format(RESOURCES.getString("badValueErr"), e.getMessage());
                JOptionPane.showMessageDialog(this, msg, RESOURCES.getString("updateErrTitle"),
                        JOptionPane.ERROR_MESSAGE);

                //.Setting this parameter to undefined will mean that subsequent parameter
                //  updates will also be undefined until a new definition has been provided.
                aParam.makeUndefined();
                aParam.makeAuto();
            }
        }
    }

    //   Listeners:
    //   Action Listener for the TextField.
    private class TextFieldListener2 implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The flag stays set while Enter is handled. A focus loss caused during that time,
            // such as by the error dialog, does not run handleInput a second time.
            _keyPressed = true;
            handleInput();
            _keyPressed = false;
        }
    }

    //   Focus Listener.
    private class TextFieldFocusL2 extends FocusAdapter
    {
        @Override
        public void focusLost(FocusEvent evt)
        {
            // A later ordinary focus loss runs handleInput again. An unchanged value produces no
            // extra edit.
            if (!_keyPressed)
                handleInput();
            _keyPressed = false;
        }
    }

    //   Action Listener for Manual Input Overrides.
    private class CheckboxListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The edit is built before the manual flag changes, so undo sees the prior state and
            // value.
            JCheckBox aCB = (JCheckBox) e.getSource();
            AutoParam aParam = (AutoParam) _theParam;

            //...make an undoable edit.
            AutoParamEdit anEdit = new AutoParamEdit(aParam, aParam.getValue(), aParam.getValue(), aCB.isSelected(),
                        RESOURCES.getString("changePrefix") + " " + aParam.getDescription());

            // Unchecking drops the current value and asks for an immediate recalculation. A
            // failure there is only printed.
            if (!aCB.isSelected())
            {
                try
                {
                    //   Mark the parameter as undefined and call for an immediate updat.
                    aParam.makeUndefined();
                    aParam.makeAutoAndUpdate();
                }
                catch (Exception excp)
                {
                    excp.printStackTrace();
                }
            }
            else
                aParam.makeManuallyInput();

            // The edit is sent in both branches, including when the recalculation threw.
            notifyEditListeners(anEdit);

        }
    }

    /**
     * The edit class that is used to store editing operations in the undo object.
     */
    private class AutoParamEdit extends AbstractUndoableEdit
    {

        /**
         * The value before the edit is given to the constructor, and the manual flag before it
         * is read there. Create the edit before changing that flag, or undo restores the new one.
         */
        private final AutoParam<Q> _theParam;
        private final double _origValue;
        private final double _newValue;
        private final String _presName;
        private final boolean _wasManuallyInput;
        private final boolean _newManualInputFlag;

        /**
        * Creates an undoable edit for an instance of AutoParam.
        * 
        * @param aParam The AutoParam object whose edits are being noted.
        * @param origValue The value of the AutoParam before the edit.
        * @param newValue The new value for the AutoParam.
        * @param newManualInputFlag The new manualInput state.
        * @param aPresName The presentation name to use for the undo event.
        */
        public AutoParamEdit(AutoParam<Q> aParam, double origValue, double newValue, boolean newManualInputFlag, String aPresName)
        {
            super();
            _theParam   = aParam;
            _origValue  = origValue;
            _newValue   = newValue;
            _presName   = aPresName;
            _wasManuallyInput = aParam.isManuallyInput();
            _newManualInputFlag = newManualInputFlag;
        }

        @Override
        public void undo() throws CannotUndoException
        {
            // super.undo throws if this edit cannot be undone, before the parameter is touched.
            super.undo();
            // A value is restored only for a parameter that was manual. Otherwise it is
            // recalculated, not put back.
            if (_wasManuallyInput)
            {
                _theParam.makeManuallyInput();
                setParamValue(_origValue);
            }
            else
            {
                _theParam.makeUndefined();
                _theParam.makeAutoAndUpdate();
            }
            // Refreshes the field and _oldValue so the next comparison starts from the restored
            // value.
            resetText();
        }

        @Override
        public void redo() throws CannotRedoException
        {
            super.redo();

            // Mirrors undo, using the flag and value the edit was created with.
            if (_newManualInputFlag)
            {
                _theParam.makeManuallyInput();
                setParamValue(_newValue);
            }
            else
            {
                _theParam.makeUndefined();
                _theParam.makeAutoAndUpdate();
            }

            resetText();
        }

        private void setParamValue(double value)
        {
            // NaN stands for "undefined" here, so it is never stored as a value.
            if (Double.isNaN(value))
                _theParam.makeUndefined();
            else
                _theParam.setValue(value);
            _theParam.updateChildren();
        }

        @Override
        public String getPresentationName()
        {
            return _presName;
        }

    }

}
