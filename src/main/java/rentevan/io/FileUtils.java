package rentevan.io;

import java.io.File;

/**
 * Static helpers for file names.
 */
public class FileUtils {

	private FileUtils() {}

	/**
	 * Returns the extension of the file's name, without the period and in lower case, or an
	 * empty string when the name has none. A leading period marks a hidden file, not an extension.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int period = name.lastIndexOf('.');
		// Example: "a.tar.gz" gives "gz", ".profile" gives "", and "name." gives "".
		return (period > 0) ? name.substring(period + 1).toLowerCase() : "";
	}

	/**
	 * Returns the file's name without its extension and the period before it.
	 */
	public static String getFileNameWithoutExtension(File file) {
		String name = file.getName();
		int period = name.lastIndexOf('.');
		// Example: "a.tar.gz" gives "a.tar"; ".profile" is returned whole.
		return (period > 0) ? name.substring(0, period) : name;
	}

}
