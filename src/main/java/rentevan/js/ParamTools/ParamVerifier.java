package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.awt.Component;

/**
 * Checks a value entered for an AdvParam before it is stored, and supplies the value to store
 * instead when the entered one is out of range.
 */
public interface ParamVerifier
{

    /**
     * Check a newly entered value.
     *
     * @param parent The component the value was entered in, used as the parent of any message.
     * @param p The entered value.
     * @return The value to store: the entered one, or a replacement.
     */
    Parameter check(Component parent, Parameter p);

}
