package rentevan.js.ParamTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import rentevan.js.param.Parameter;
import rentevan.js.pmethods.winggeom.Sfn_b_AR;
import rentevan.js.pmethods.winggeom.Sfn_b_Cr_Ct;

import java.util.ArrayList;
import java.util.List;

import javax.measure.quantity.Area;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of AutoParam and AbstractParamMethod: valid inputs, method order, manual versus
 * computed values and the propagation of changes.
 */
public class ParamAutoParamTest
{

    private static final double EPS = 1e-9;
    private static final Unit<Area> FT2 = NonSI.FOOT.times(NonSI.FOOT).asType(Area.class);

    private ParamDatabase _db;
    private AutoParam<?> _span, _ar, _cr, _ct;
    private AutoParam<Area> _area;
    private Sfn_b_AR _first;

    @Before
    public void setUp()
    {
        // The area of a wing from span and AR, or else from span and chords (as in ProjectData).
        _db = new ParamDatabase();
        // A parameter built without a method can only be set by hand (see manualVersusComputed).
        _span = new AutoParam<>("span", NonSI.FOOT, null, _db);
        _ar = new AutoParam<>("AR", Unit.ONE, null, _db);
        _cr = new AutoParam<>("Cr", NonSI.FOOT, null, _db);
        // Ct is in meters while the area is in square feet, so the method must convert.
        _ct = new AutoParam<>("Ct", SI.METER, null, _db);
        _first = new Sfn_b_AR("span", "AR");
        _area = new AutoParam<>("area", null, FT2, _first, _db);
        // Methods are tried in the order added, and _first has priority.
        _area.addMethod(new Sfn_b_Cr_Ct("span", "Cr", "Ct"));
        // Links each parameter's methods to its inputs by label, so it must follow the creation of
        // every parameter.
        AutoParam.linkAllParams(_db);
    }

    @Test
    public void validInputsAndFirstValidMethod()
    {
        String[] labels = _first.getAllLabels();
        assertFalse(_first.validInputs(_db, labels));
        _span.setValue(10);
        assertFalse(_first.validInputs(_db, labels));
        _ar.setValue(4);
        assertTrue(_first.validInputs(_db, labels));
        // A label with no parameter in the database makes the inputs invalid.
        assertFalse(_first.validInputs(_db, new String[] {"span", "none"}));
        _ar.makeUndefined();

        // Only the second method has its inputs: 10 ft * (3 ft + 0.3048 m) / 2 = 20 ft^2.
        _cr.setValue(3);
        // 0.3048 m is 1 ft, so the chords are 3 ft and 1 ft.
        _ct.setValue(0.3048);
        // A change reaches area only when the changed input pushes it to its children.
        _span.updateChildren();
        assertEquals(20, _area.getValue(), EPS);
        assertEquals(FT2, _area.getUnit());

        // Once AR is defined the first method wins: 10^2 / 4 = 25 ft^2.
        _ar.setValue(4);
        _ar.updateChildren();
        assertEquals(25, _area.getValue(), EPS);

        // With neither method usable the parameter is undefined.
        _span.makeUndefined();
        _span.updateChildren();
        assertFalse(_area.isDefined());
    }

    @Test
    public void manualVersusComputed()
    {
        List<Object> seen = new ArrayList<>();
        // Each notification passes the changed parameter as its argument.
        _area.addObserver((o, arg) -> seen.add(arg));
        assertTrue(_span.isManualOnly() && _span.isManuallyInput());
        assertFalse(_area.isManualOnly() || _area.isManuallyInput());
        // makeAuto has no effect on a parameter with no method.
        _span.makeAuto();
        assertTrue(_span.isManuallyInput());

        // A manual value is kept when its inputs change.
        _span.setValue(10);
        _ar.setValue(4);
        _area.makeManuallyInput();
        _area.setValue(30);
        _span.updateChildren();
        assertEquals(30, _area.getValue(), EPS);
        // Several notifications may come, but each names area.
        assertTrue(seen.size() >= 2 && seen.stream().allMatch(a -> a == _area));

        // Back to computed: recalculated at once.
        seen.clear();
        _area.makeAutoAndUpdate();
        assertFalse(_area.isManuallyInput());
        assertEquals(25, _area.getValue(), EPS);
        assertFalse(seen.isEmpty());

        // Clearing makes every AutoParam computed and computes it again; the manual only ones
        // keep their values.
        _area.makeManuallyInput();
        _area.setValue(30);
        // Recomputes from span and AR: 10^2 / 4 = 25 ft^2.
        AutoParam.clearAllParams(_db);
        assertFalse(_area.isManuallyInput());
        assertEquals(25, _area.getValue(), EPS);
        assertTrue(_span.isManuallyInput());
        assertEquals(10, _span.getValue(), EPS);
    }

    @Test(timeout = 5000)
    public void propagationEndsOnCircularDefinitions()
    {
        // x = y + 1 and y = x + 1 never settle; each is recalculated once per change.
        ParamDatabase db = new ParamDatabase();
        // Each parameter is computed from the other.
        AutoParam<Dimensionless> x = new AutoParam<>("x", Unit.ONE, plusOne("y"), db);
        AutoParam<Dimensionless> y = new AutoParam<>("y", Unit.ONE, plusOne("x"), db);
        AutoParam.linkAllParams(db);
        x.setValue(0);
        y.setValue(0);
        // y becomes x + 1 = 1, and x, still manual, keeps 0 instead of being recalculated from y.
        x.updateChildren();
        assertEquals(0, x.getValue(), 0);
        assertEquals(1, y.getValue(), 0);
        // Made calculated, x needs y, which needs x: neither can be calculated.
        x.makeAutoAndUpdate();
        assertFalse(x.isDefined() || y.isDefined());

        // A method failing with a checked exception stops the update with its message.
        new AutoParam<Dimensionless>("z", Unit.ONE, new AbstractParamMethod<Dimensionless>()
        {
            {
                // An instance initializer sets the labels, since the anonymous class has no
                // constructor.
                _inputLabels = new String[] {"x"};
            }

            @Override
            public Parameter<Dimensionless> calc(Parameter[] inputs) throws Exception
            {
                throw new Exception("bad inputs");
            }
        }, db);
        // Linked again so that z's input x is wired to it.
        AutoParam.linkAllParams(db);
        x.setValue(0);
        try
        {
            // The checked exception reaches the caller as an IllegalStateException with the same
            // message.
            x.updateChildren();
            fail("no error");
        }
        catch (IllegalStateException expected)
        {
            assertEquals("bad inputs", expected.getMessage());
        }
    }

    private static AbstractParamMethod<Dimensionless> plusOne(String input)
    {
        return new AbstractParamMethod<Dimensionless>()
        {
            {
                _inputLabels = new String[] {input};
            }

            @SuppressWarnings("unchecked")
            @Override
            public Parameter<Dimensionless> calc(Parameter[] inputs)
            {
                // inputs[0] is the parameter with the label passed in.
                return inputs[0].plus(Parameter.ONE);
            }
        };
    }

}
