package rentevan.js.ParamTools;

import javax.measure.quantity.Quantity;

/**
 * The common base of ParamMethods. A subclass names its inputs by filling in
 * <code>_inputLabels</code> in its constructor and implements <code>calc</code>.
 * 
 * @param <Q> the Quantity of the parameter to be calculated using this method.
 */
public abstract class AbstractParamMethod<Q extends Quantity> implements ParamMethod<Q>
{

    /**
     * The labels of the input parameters, in the order <code>calc</code> receives them.
     */
    protected String[] _inputLabels;

    /**
     * Returns true if every one of the given labels names a defined parameter of the database.
     *
     * @param allPars All the parameters to be considered.
     * @param inputs The labels of the input parameters.
     * @return true if all the inputs are defined, otherwise false.
     */
    @Override
    public boolean validInputs(ParamDatabase allPars, String[] inputs)
    {
        // An empty list of labels is valid. Checking stops at the first label that is missing or
        // undefined.
        for (String label : inputs)
        {
            Param<?> input = allPars.get(label);
            if (input == null || !input.isDefined())
                return false;
        }
        return true;
    }

    /**
     * Return the number of input parameters needed.
     *
     * @return The number of input parameters needed for this method.
     */
    @Override
    public int getNumInputs()
    {
        // A subclass must set _inputLabels in its constructor; if it is left null this throws a
        // NullPointerException.
        return _inputLabels.length;
    }

    /**
     * Return the label of the <I>n</I>th input parameter.
     *
     * @param n The index of the input parameter.
     * @return The label of that input parameter.
     * @throws ArrayIndexOutOfBoundsException if there is no such input.
     */
    @Override
    public String getInputLabel(int n)
            throws ArrayIndexOutOfBoundsException
    {
        // An index outside 0 to getNumInputs() - 1 throws ArrayIndexOutOfBoundsException.
        return _inputLabels[n];
    }

    /**
     * Return the labels of all the input parameters of this method.
     *
     * @return The input parameter labels, in order.
     */
    @Override
    public String[] getAllLabels()
    {
        // The array itself is returned, so a caller that changes it changes this method's labels.
        return _inputLabels;
    }

}
