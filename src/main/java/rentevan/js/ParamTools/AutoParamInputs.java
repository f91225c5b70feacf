package rentevan.js.ParamTools;

import java.net.URL;
import java.text.NumberFormat;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * AutoParamInputs is the data bean used to store the input data used to define a parameter.
 *
 * NOTES: This is part of the ParamTools parameter editing and calculation system.
 * 
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class AutoParamInputs<Q extends Quantity>
{

    //   Local class variables:
    public ParamDatabase theDatabase;
    /**
     * Plain public fields with no checks. Any of them may be null until a caller fills it in.
     */
    public String label;
    public String desc;
    public URL symbolURL;

    /**
     * The units and method fields share Q, so one bean cannot mix quantity types at compile time.
     */
    public Unit<Q> theUnits;
    public Unit<Q>[] availUnits;
    public ParamMethod<Q> theMethod;
    public ParamMethod<Q>[] methodLst;
    public ParamVerifier verifierMethod;
    public NumberFormat numFormat;

}
