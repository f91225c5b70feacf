package rentevan.util;

import java.awt.Desktop;
import java.io.Serializable;
import java.net.URL;
import java.util.Objects;

/**
 * Provides access to a help system delivered as a web site by opening
 * a system browser window at a specified URL (which could be local or 
 * remote).
 *
 */
public class BrowserHelp implements HelpSystem, Serializable {
    
	private URL helpURL = null;

    protected BrowserHelp() {}
    
    /**
     * Set up a new BrowserHelp instance for the specified URL.
     * <br><br>
     * 
     * @param helpURL The HTML help URL to open.
     */
    public BrowserHelp(URL helpURL) {
        this.helpURL = helpURL;
    }
    
    /**
     * Show the Help by opening a browser at the set URL.
     */
    @Override
    public void showHelp() {
		// With a null URL nothing opens and no message is printed.
		if (helpAvailable()) showDocument(helpURL);
    }

    /**
     * Check to see if Help is available.
     */
    @Override
    public boolean helpAvailable() {
        return Objects.nonNull(helpURL);
    }
    
    
    //  Method that will attempt to open a normal browser window at the
    //  specified URL.
	@SuppressWarnings("CallToThreadDumpStack")
    private void showDocument(URL url) {
		try {
			// Browsing needs both a desktop and the BROWSE action; calling getDesktop() when the
			// desktop is unsupported would throw, so the first test guards the second.
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(url.toURI());
			} else {
				System.out.println(
						"Desktop.browse() is not supported on this platform.");
			}
		} catch (Exception e) {
			// Failures such as an unparseable URI or no browser are printed only, so showHelp()
			// never throws to the caller.
			e.printStackTrace();
		}
    }
    
    
}
