/*
 * Checks how FileUtils splits a file name at its last dot and how ExtFilenameFilter matches names
 * against one extension. A JUnit TemporaryFolder supplies a real directory for the folder case.
 */
package rentevan.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The extension rules of FileUtils and ExtFilenameFilter.
 */
public class ShellFileTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void fileUtilsExtension() {
		// The extension is the text after the last dot, lowercased, and a name whose only dot
		// leads it has no extension. The base name keeps its case and its inner dots.
		assertEquals("vl0", FileUtils.getExtension(new File("/a/Wing.VL0")));
		assertEquals("ggp", FileUtils.getExtension(new File("x.y.ggp")));
		assertEquals("", FileUtils.getExtension(new File("README")));
		assertEquals("", FileUtils.getExtension(new File(".hidden")));
		assertEquals("Wing", FileUtils.getFileNameWithoutExtension(new File("/a/Wing.VL0")));
		assertEquals("x.y", FileUtils.getFileNameWithoutExtension(new File("x.y.ggp")));
		assertEquals("README", FileUtils.getFileNameWithoutExtension(new File("README")));
	}

	@Test
	public void filterAcceptsFoldersAndExtensionsInAnyCase() throws Exception {
		File root = dir.getRoot();
		// The folder is named sub.txt so that it can only be accepted for being a directory, not
		// for its extension.
		dir.newFolder("sub.txt");
		ExtFilenameFilter filter = new ExtFilenameFilter(".alsx", "AeroLS Analysis File");
		assertTrue(filter.accept(root, "p.alsx"));
		assertTrue(filter.accept(root, "P.ALSX"));
		assertTrue(filter.accept(root, "sub.txt"));
		assertTrue(filter.accept(new File(root, "sub.txt")));
		// Only the final extension counts, so a .bak name is refused, and a name without a dot is
		// refused as well.
		assertFalse(filter.accept(root, "p.alsx.bak"));
		assertFalse(filter.accept(new File(root, "palsx")));
		assertEquals("AeroLS Analysis File", filter.getDescription());
	}
}
