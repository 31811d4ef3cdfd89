/*
 * Checks PathUtil's path helpers against real files. It covers unique names, temporary files and
 * folders, name and extension parsing, prefixed path resolution, and searches through folders and
 * the PATH variable. Files made in the shared temp folder are deleted in finally blocks, because
 * JUnit cleans only the folder it injects. Some assertions depend on the host, such as PATH
 * holding a java and an env executable.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathUtilTest {

	@Test
	void createsUniqueTemporaryFilesAndFolders(@TempDir Path dir) throws Exception {
		String name = PathUtil.uniqueFile("report.txt");
		// The generated name keeps base and extension and adds two underscore-separated groups of
		// digits and lowercase letters.
		assertTrue(name.matches("report_[0-9a-z]+_[0-9a-z]+\\.txt"), name);
		// Feeding a unique name back in still yields exactly two groups, so an existing suffix is
		// replaced rather than stacked; the character class excludes underscores, so
		// report_x_y_z_w.txt would fail.
		assertTrue(PathUtil.uniqueFile(name).matches("report_[0-9a-z]+_[0-9a-z]+\\.txt"));
		// A name that is only an extension gets the f_ prefix, and null gets u_.
		assertTrue(PathUtil.uniqueFile(".cfg").startsWith("f_"));
		assertTrue(PathUtil.uniqueFile(null).startsWith("u_"));
		// getSimpleName drops the folder, the extension and the generated suffix, leaving the
		// original base name.
		assertEquals("report", PathUtil.getSimpleName("/x/" + name));

		File file = PathUtil.createTmpFile("data.txt");
		File named = PathUtil.createTmpFile("p", ".log", dir.toFile());
		File folder = PathUtil.createTmpDir("work");
		// The folder name still ends in .bak, so the suffix is inserted before the extension.
		File backup = PathUtil.createTmpDir("data.bak", null);
		File sub = PathUtil.getTmpDir("sub");
		try {
			assertEquals(PathUtil.getTmpDir(), file.getParentFile());
			assertTrue(file.isFile());
			assertEquals(dir.toFile(), named.getParentFile());
			assertTrue(named.getName().startsWith("p_") && named.getName().endsWith(".log"));
			assertTrue(folder.isDirectory() && folder.getName().startsWith("work_"));
			assertTrue(backup.isDirectory() && backup.getName().endsWith(".bak"));
			// getTmpDir with a name only resolves a child of the temp folder.
			assertEquals(new File(PathUtil.getTmpDir(), "sub"), sub);
		} finally {
			// These files live outside the JUnit folder, so they are removed here; named sits in
			// dir and JUnit cleans it.
			IoUtil.deleteQuietly(file);
			IoUtil.deleteQuietly(folder);
			IoUtil.deleteQuietly(backup);
			IoUtil.deleteQuietly(sub);
		}
		// Creates three nested levels under dir, as in dir/YYYY/MM/DD.
		File day = PathUtil.createDateDir(dir.toFile());
		assertEquals(new File(dir.toFile(), new SimpleDateFormat("yyyy/MM/dd").format(new Date())), day);
		assertTrue(day.isDirectory());
	}

	@Test
	void readsNamesAndPaths() {
		// A trailing slash is ignored.
		assertEquals("b", PathUtil.getName("a/b/"));
		assertEquals("", PathUtil.getName(null));
		// Only the last extension counts, so b.tar.gz gives .gz.
		assertEquals(".gz", PathUtil.getFileExt("a/b.tar.gz"));
		assertEquals("gz", PathUtil.getFileExtWithoutDot("b.tar.gz"));
		assertEquals("gz", PathUtil.getSimpleExt("b.tar.gz"));
		// A dot in a folder name is not an extension when the file name has none.
		assertEquals("", PathUtil.getFileExt("a.d/b"));
		assertEquals("b.tar", PathUtil.getFileNameWithoutExt("a/b.tar.gz"));
		assertEquals("c.txt", PathUtil.getFileName("a\\b/c.txt"));
		// A name that starts with a dot keeps the dot, so .profile stays whole.
		assertEquals(".profile", PathUtil.getFileNameWithoutExtension("/home/.profile"));
		// Backslashes become slashes and runs of separators collapse into one.
		assertEquals("a/b/c", PathUtil.formatPath("a\\\\b//c"));
		// The parent keeps its trailing slash; a top-level entry gives the root, and a bare name
		// gives an empty string.
		assertEquals("/a/", PathUtil.getParentPath("/a/b/"));
		assertEquals("/", PathUtil.getParentPath("/a"));
		assertEquals("", PathUtil.getParentPath("a"));

		// Each prefix chooses a base: the class path, a trimmed absolute path, an environment
		// variable, or the context path; without a prefix only the trailing slash goes.
		assertTrue(PathUtil.getAbsolutePath("classpath:dist/data").endsWith("dist/data"));
		assertEquals("/x/y", PathUtil.getAbsolutePath("absolutepath: /x/y/"));
		assertEquals(System.getenv("PATH"), PathUtil.getAbsolutePath("ENVPATH:PATH"));
		assertEquals(new File(PathUtil.getClassPath(), "x").getAbsolutePath(), PathUtil.getAbsolutePath("contextpath:x"));
		assertEquals("", PathUtil.getAbsolutePath(null));
		assertEquals("plain", PathUtil.getAbsolutePath("plain/"));
	}

	@Test
	void searchesFoldersAndTheEnvironment(@TempDir Path dir) throws Exception {
		Path deep = Files.createDirectories(dir.resolve("a").resolve("b"));
		Files.writeString(deep.resolve("tool.exe"), "");
		Pattern tool = Pattern.compile("^tool\\.exe$");
		// With no flag the search recurses and finds the file two levels down; false searches only
		// the top folder.
		assertEquals(deep.resolve("tool.exe").toFile(), PathUtil.searchOne(dir.toString(), tool));
		assertNull(PathUtil.searchOne(dir.toFile(), tool, false));
		assertNull(PathUtil.searchOne(dir.resolve("none").toString(), tool));
		// A path that names a file rather than a folder finds nothing.
		assertNull(PathUtil.searchOne(deep.resolve("tool.exe").toString(), tool));

		String first = System.getenv("PATH").split(File.pathSeparator)[0];
		assertTrue(PathUtil.listEnvPath().contains(first));
		// Both lookups depend on the machine's PATH and executable folders.
		assertNotNull(PathUtil.searchOneInEnvPath(Pattern.compile("^java$")));
		assertEquals("env", PathUtil.searchOneInExePath(Pattern.compile("^env$")).getName());
		assertNull(PathUtil.searchOneInHome(tool, "NO_SUCH_HOME_KEY"));
		// A registry key and value that lead to no match give null.
		assertNull(PathUtil.searchOnInRegedit(tool, "SOFTWARE\\Tool", "Path"));
	}

	@Test
	void uniqueNamesDoNotRepeatWithinASecond() {
		Set<String> names = new HashSet<>();
		// 2500 names are built far inside one second, so unique must tell them apart without
		// relying on the clock alone.
		for (int i = 0; i < 2500; i++) {
			assertTrue(names.add(PathUtil.unique("n", ".txt")));
		}
	}
}
