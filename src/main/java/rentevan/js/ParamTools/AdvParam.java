package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * An AdvParam is a Param with a description and an optional ParamVerifier that checks values
 * entered for it (see AdvParamInput).
 * 
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class AdvParam<Q extends Quantity> extends Param<Q>
{

    //   Local Class Variables.
    private static final long serialVersionUID = -3364920719352043712L;

    //   Local instance variables.
    private String _description;        //The description, or null to use the label.
    /**
     * Null means entered values are not checked.
     */
    private ParamVerifier _verifier;    //The optional verifier of entered values.

    /**
     * Creates a new AdvParam with the given label and value in the given units.
     *
     * @param aLabel The label for this parameter.
     * @param aValue The value for this parameter (in the given units).
     * @param aUnit The units of this parameter.
     */
    public AdvParam(String aLabel, double aValue, Unit<Q> aUnit)
    {
        // The description is left null, so getDescription returns the label.
        super(aLabel, aValue, aUnit);
    }

    /**
     * Creates a new AdvParam with the given label and value.
     *
     * @param aLabel The label for this parameter.
     * @param aParam The parameter value.
     */
    public AdvParam(String aLabel, Parameter<Q> aParam)
    {
        // This leaves the description null as well.
        super(aLabel, aParam);
    }

    /**
     * Creates a new, undefined AdvParam with the given label, description and units.
     *
     * @param aLabel The label for this parameter.
     * @param aDesc The description of this parameter, or null to use the label.
     * @param aUnit The units of this parameter.
     */
    protected AdvParam(String aLabel, String aDesc, Unit<Q> aUnit)
    {
        // The parameter starts undefined; only subclasses can make one this way.
        super(aLabel, aUnit);
        _description = aDesc;
    }

    /**
     * Return the description of this parameter, or its label when it has no description.
     *
     * @return The description of this parameter.
     */
    public String getDescription()
    {
        // Only null falls back to the label; an empty description is returned as it is.
        return (_description == null) ? getLabel() : _description;
    }

    /**
     * Set the verifier that checks values entered for this parameter.
     *
     * @param verifier The verifier, or null for none.
     */
    public void setParamVerifier(ParamVerifier verifier)
    {
        // Passing null removes any verifier.
        _verifier = verifier;
    }

    /**
     * Return the verifier that checks values entered for this parameter.
     *
     * @return The verifier, or null if there is none.
     */
    public ParamVerifier getParamVerifier()
    {
        return _verifier;
    }

}
