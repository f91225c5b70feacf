package rentevan.util;

/**
 * Interface used to provide access to a help system.
 * <br><br>
 * 
 */
public interface HelpSystem {

    /**
     * Show the Help.
     */
    public abstract void showHelp();
    
    /**
     * Check to see if Help is available.
     */
    public abstract boolean helpAvailable();
    
}
