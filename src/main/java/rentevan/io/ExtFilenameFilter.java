package rentevan.io;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files whose extension is one of the given ones, in any case.
 * It serves both as a FilenameFilter and as the filter of a JFileChooser.
 */
public class ExtFilenameFilter extends FileFilter implements FilenameFilter {

	private final String[] extensions;	//	Extensions in lower case, without the period.
	private final String description;

	/**
	 * Create a filter for one extension, such as ".alsx".
	 *
	 * @param extension	The extension, with or without its period.
	 * @param description	The description shown in a file chooser.
	 */
	public ExtFilenameFilter(String extension, String description) {
		this(new String[] {extension}, description);
	}

	/**
	 * Create a filter for several extensions.
	 *
	 * @param extensions	The extensions, with or without their periods.
	 * @param description	The description shown in a file chooser.
	 */
	public ExtFilenameFilter(String[] extensions, String description) {
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			String ext = extensions[i].toLowerCase();
			this.extensions[i] = ext.startsWith(".") ? ext.substring(1) : ext;
		}
		this.description = description;
	}

	/**
	 * Accepts a folder or a name ending in one of the extensions.
	 */
	public boolean accept(File dir, String name) {
		File file = new File(dir, name);
		if (file.isDirectory()) return true;
		String ext = FileUtils.getExtension(file);
		for (String e : extensions) if (e.equals(ext)) return true;
		return false;
	}

	/**
	 * Accepts a folder or a file whose name ends in one of the extensions.
	 */
	public boolean accept(File file) {
		return accept(file.getParentFile(), file.getName());
	}

	/**
	 * Returns the description shown in a file chooser.
	 */
	public String getDescription() {
		return description;
	}

}
