package rentevan.io;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files with the given extension, in any case.
 * It serves both as a FilenameFilter and as the filter of a JFileChooser.
 */
public class ExtFilenameFilter extends FileFilter implements FilenameFilter {

	private final String extension;	//	Extension in lower case, without the period.
	private final String description;

	/**
	 * Create a filter for one extension, such as ".alsx".
	 *
	 * @param extension	The extension, with or without its period.
	 * @param description	The description shown in a file chooser.
	 */
	public ExtFilenameFilter(String extension, String description) {
		// Stored in lower case without the period, so ".ALSX" and "alsx" make the same filter and
		// compare with the lower-case result of getExtension.
		String ext = extension.toLowerCase();
		this.extension = ext.startsWith(".") ? ext.substring(1) : ext;
		this.description = description;
	}

	/**
	 * Accepts a folder or a name ending in the extension.
	 */
	public boolean accept(File dir, String name) {
		File file = new File(dir, name);
		// Folders are always accepted so that a file chooser can still browse into them.
		return file.isDirectory() || extension.equals(FileUtils.getExtension(file));
	}

	/**
	 * Accepts a folder or a file whose name ends in the extension.
	 */
	public boolean accept(File file) {
		// A bare name has no parent; File(null, name) then stands for the name alone.
		return accept(file.getParentFile(), file.getName());
	}

	/**
	 * Returns the description shown in a file chooser.
	 */
	public String getDescription() {
		return description;
	}

}
