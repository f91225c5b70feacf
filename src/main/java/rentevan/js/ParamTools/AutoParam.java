package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * An AutoParam is an AdvParam whose value is either input manually (typed, or read from a
 * file) or calculated by the first of its ParamMethods whose inputs are all defined in its
 * ParamDatabase. With no usable method, a calculated AutoParam is undefined.
 * <p>
 * NOTES:
 * <ul>
 * <li>Every AutoParam is a child of the AutoParams its methods read (see linkAllParams).
 *     After a change, updateChildren makes undefined every calculated parameter that depends on
 *     the changed one, directly or through others, so none is calculated from an old value. It
 *     then calculates them again, pass after pass, until no more can be. Each is calculated at
 *     most once, so parameters defined in terms of each other do not recalculate forever.
 * <li>An AutoParam created without a method is manual only, and Clear All leaves it as it is.
 * <li>Observers are called with the AutoParam whenever its value or its manual flag changes.
 * </ul>
 * 
 * @param <Q> the type of quantity that the underlying parameter units measure.
 */
public class AutoParam<Q extends Quantity> extends AdvParam<Q>
{

    //   Local Class Variables.
    private static final long serialVersionUID = 2271402606693372914L;

    //   Local instance variables.
    private final ParamDatabase _db;     //The database the methods take their inputs from.
    /**
     * Order is priority: calculate uses the first method whose inputs are all defined.
     */
    private final List<ParamMethod<Q>> _methods = new ArrayList<ParamMethod<Q>>();
    /**
     * Parameters whose methods read this one. Only linkAllParams fills it, without duplicates, and
     * nothing removes entries.
     */
    private final List<AutoParam<?>> _children = new ArrayList<AutoParam<?>>();
    private final List<Observer> _observers = new ArrayList<Observer>();
    private final boolean _manualOnly;   //True if this parameter has no method.
    private boolean _manualInput;        //True if the value is input manually.

    /**
     * Creates a new, undefined AutoParam and puts it into the database.
     *
     * @param aLabel The label for this parameter.
     * @param aUnit The units of this parameter.
     * @param aMethod The first method used to calculate this parameter, or null for a
     *                manual only parameter.
     * @param db The database this parameter belongs to and takes its method inputs from.
     */
    public AutoParam(String aLabel, Unit<Q> aUnit, ParamMethod<Q> aMethod, ParamDatabase db)
    {
        this(aLabel, null, aUnit, aMethod, db);
    }

    /**
     * Creates a new, undefined AutoParam and puts it into the database.
     *
     * @param aLabel The label for this parameter.
     * @param aDesc The description of this parameter, or null to use the label.
     * @param aUnit The units of this parameter.
     * @param aMethod The first method used to calculate this parameter, or null for a
     *                manual only parameter.
     * @param db The database this parameter belongs to and takes its method inputs from.
     */
    public AutoParam(String aLabel, String aDesc, Unit<Q> aUnit, ParamMethod<Q> aMethod, ParamDatabase db)
    {
        super(aLabel, aDesc, aUnit);
        _db = db;
        _manualOnly = (aMethod == null);
        // A parameter with no method starts out, and always stays, manually input.
        _manualInput = _manualOnly;
        if (aMethod != null)
            _methods.add(aMethod);
        db.put(aLabel, this);
    }

    /**
     * Adds a method to calculate this parameter, tried after those added before it.
     *
     * @param aMethod The method to add.
     */
    public void addMethod(ParamMethod<Q> aMethod)
    {
        // This does not link children. Add every method before linkAllParams runs, or changes to
        // the new method's inputs will not recalculate this parameter.
        _methods.add(aMethod);
    }

    /**
     * Makes every AutoParam in the database a child of each AutoParam its methods read.
     *
     * @param db The database of parameters to link.
     */
    public static void linkAllParams(ParamDatabase db)
    {
        // Run once every parameter and method exists. Calling it again adds no duplicate links.
        for (Param<?> param : db)
        {
            if (!(param instanceof AutoParam))
                continue;
            AutoParam<?> child = (AutoParam<?>) param;
            for (ParamMethod<?> method : child._methods)
            {
                for (String label : method.getAllLabels())
                {
                    Param<?> input = db.get(label);
                    // Labels missing from the database or naming a non-AutoParam add no link. The
                    // contains check keeps one link when several methods read the same input.
                    if (input instanceof AutoParam && !((AutoParam<?>) input)._children.contains(child))
                        ((AutoParam<?>) input)._children.add(child);
                }
            }
        }
    }

    /**
     * Makes every AutoParam in the database that has a method undefined and calculated, then
     * calculates each one again. Manual only parameters are left as they are.
     *
     * @param db The database of parameters to clear.
     */
    public static void clearAllParams(ParamDatabase db)
    {
        // Undefine every calculated parameter before recalculating any, so no method reads a value
        // that is about to be cleared.
        for (Param<?> param : db)
        {
            if (param instanceof AutoParam && !((AutoParam<?>) param).isManualOnly())
            {
                param.makeUndefined();
                ((AutoParam<?>) param).makeAuto();
            }
        }
        // Manual only parameters are passed too. They stay manual, but their calculated children
        // are recalculated from them.
        for (Param<?> param : db)
        {
            if (param instanceof AutoParam)
                ((AutoParam<?>) param).makeAutoAndUpdate();
        }
    }

    /**
     * Adds an observer, which is called with this parameter whenever its value or its manual
     * flag changes.
     *
     * @param o The observer to add.
     */
    public void addObserver(Observer o)
    {
        _observers.add(o);
    }

    /**
     * Marks this parameter as input manually, so its methods no longer calculate it.
     */
    public void makeManuallyInput()
    {
        _manualInput = true;
        notifyObservers();
    }

    /**
     * Marks this parameter as calculated by its methods (a manual only parameter stays manual).
     * The value is not recalculated until the next update.
     */
    public void makeAuto()
    {
        // Goes back to calculation only if a method exists. A manual only parameter stays manual.
        _manualInput = _manualOnly;
        notifyObservers();
    }

    /**
     * Marks this parameter as calculated, then recalculates it and its children as
     * updateChildren does, this parameter included.
     */
    public void makeAutoAndUpdate()
    {
        makeAuto();
        update(true);
    }

    /**
     * Tests whether this parameter is input manually rather than calculated.
     *
     * @return true if the value is input manually.
     */
    public boolean isManuallyInput()
    {
        return _manualInput;
    }

    /**
     * Tests whether this parameter has no method, so it can only be input manually.
     *
     * @return true if this parameter is manual only.
     */
    public boolean isManualOnly()
    {
        return _manualOnly;
    }

    /**
     * Makes undefined every calculated parameter that depends on this one, directly or through
     * others, then calculates them again, pass after pass, each with its first method whose
     * inputs are all defined, until no more can be calculated. Each parameter is calculated at
     * most once; manual parameters are never touched.
     */
    public void updateChildren()
    {
        update(false);
    }

    private void update(boolean includeThis)
    {
        Set<AutoParam<?>> stale = new LinkedHashSet<AutoParam<?>>();
        // Add this first so a cycle that leads back here stops at it, because stale.add returns
        // false.
        stale.add(this);
        addCalculatedChildren(stale);
        // When this is kept out, it keeps its current value even if it depends on its own
        // children. A manual parameter is never undefined here.
        if (!includeThis || _manualInput)
            stale.remove(this);
        // Undefine the whole set before calculating any of it, so no method reads an input that is
        // about to go stale.
        for (AutoParam<?> param : stale)
            param.makeUndefined();

        boolean calculated = true;
        // One pass may not be enough: a parameter can become calculable only after one later in
        // the set is done. Each pass either removes at least one parameter or ends the loop. Any
        // still left afterwards stay undefined.
        while (calculated)
        {
            calculated = false;
            for (Iterator<AutoParam<?>> it = stale.iterator(); it.hasNext();)
            {
                if (it.next().calculate())
                {
                    // Removing it guarantees each parameter is calculated at most once, even in a
                    // cycle.
                    it.remove();
                    calculated = true;
                }
            }
        }
    }

    private void addCalculatedChildren(Set<AutoParam<?>> stale)
    {
        for (AutoParam<?> child : _children)
        {
            // A manual child is left out, and so are the parameters reached only through it. A
            // child already in the set is not visited again, which ends cycles.
            if (!child._manualInput && stale.add(child))
                child.addCalculatedChildren(stale);
        }
    }

    /**
     * Calculates this parameter with its first method whose inputs are all defined.
     *
     * @return false if no method has all its inputs defined.
     */
    private boolean calculate()
    {
        for (ParamMethod<Q> method : _methods)
        {
            if (!method.validInputs(_db, method.getAllLabels()))
                continue;
            String[] labels = method.getAllLabels();
            Parameter<?>[] inputs = new Parameter<?>[labels.length];
            for (int i = 0; i < labels.length; i++)
                inputs[i] = _db.get(labels[i]).get();
            try
            {
                set(method.calc(inputs));
            }
            catch (RuntimeException e)
            {
                // Unchecked exceptions pass through unchanged. Checked ones are wrapped below, so
                // calculate needs no throws clause.
                throw e;
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e.getMessage(), e);
            }
            return true;
        }
        return false;
    }

    /**
     * Set the value of this parameter and tell the observers.
     *
     * @param aValue The new value (converted into the units of this parameter).
     */
    @Override
    public void set(Parameter<Q> aValue)
    {
        // Store first, so observers read the new value.
        super.set(aValue);
        notifyObservers();
    }

    /**
     * Set the value of this parameter and tell the observers.
     *
     * @param aValue The new value, in the units of this parameter.
     */
    @Override
    public void setValue(double aValue)
    {
        super.setValue(aValue);
        notifyObservers();
    }

    /**
     * Make this parameter undefined and tell the observers.
     */
    @Override
    public void makeUndefined()
    {
        super.makeUndefined();
        notifyObservers();
    }

    private void notifyObservers()
    {
        for (Observer o : _observers)
            o.update(null, this);
    }

}
