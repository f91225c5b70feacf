package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import javax.measure.quantity.Quantity;

/**
 * Defines a method for calculating parameter values to be used with an "AutoParam"
 * parameter type.
 * 
 * @param <Q> the Quantity of the parameter to be calculated using this method.
 */
public interface ParamMethod<Q extends Quantity>
{

    /**
     * Calculate a double parameter value from the parameter information supplied in the ParamDatabase
     * (this is the only way to change other parameter values other than the one being calculated
     * in order to prevent circular calculations and maximize flexibility).
     *
     * @param pList List of input parameters for this method.
     * @return a Parameter containing the new parameter value.
     * @throws java.lang.Exception
     */
    public Parameter<Q> calc(Parameter<?>[] pList)
            throws Exception;

    /**
     * Returns true if the specified parameters can be used to do
     * a successful calculation using this method.
     * <p>
     * This method should check that all the input parameters are defined and
     * within physical limits.
     * <p>
     * If more than one set of inputs can be used to do a successful calculation,
     * then the first set found should be used.
     *
     * This method should return true or false but never throw an exception.
     *
     * @param allPars	All the parameters in the ParamDatabase to be considered.
     * @param inputs 	Each element is the label of one input parameter.  The order
     *			is the same as the order in "getInputLabel".  If an item is
     *			null, then any parameter with that units should be
     *			considered valid.
     * @return		true if all the inputs are good, otherwise false.
     */
    public boolean validInputs(ParamDatabase allPars, String[] inputs);

    /**
     * Return the number of input parameters needed.
     *
     * @return The number of input parameters needed for this method.
     */
    public int getNumInputs();

    /**
     * Return the name <B>Name</B> of the <I>n</I>th input parameter.
     *
     * @param n The index number of the requested input parameter label to return.
     * @return The name of the requested parameter label.
     * @throws ArrayIndexOutOfBoundsException 
     * 
     */
    public String getInputLabel(int n)
            throws ArrayIndexOutOfBoundsException;

    /**
     * Return a list of all the parameter labels used as inputs for this method.
     *
     * @return An array containing <B>all</B> of the parameter labels used as inputs for this method.
     */
    public String[] getAllLabels();

}
