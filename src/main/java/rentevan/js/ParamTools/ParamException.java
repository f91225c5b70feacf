package rentevan.js.ParamTools;

/**
 * This class defines a ParamException.
 * 
 * 
 */
public class ParamException extends Exception
{

    //   Local class variables.
    private static final long serialVersionUID = 7406064628981491722L;
    
    /**
     * Constructs a new ParamException with the specified detail message.
     * @param message the detail message.
     */
    public ParamException(String message)
    {
        super(message);
    }

    /**
     * Return the default message.
     * 
     * @return the message
     */
    @Override
    public String toString()
    {
        // Returns only the message, without the class name. A null message gives null.
        return getMessage();
    }


}
