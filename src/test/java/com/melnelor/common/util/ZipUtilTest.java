/*
 * Tests ZipUtil's zip and unzip in a JUnit folder: entry names, root-folder options, entry-name
 * encodings, refusal of entries that leave the target, and the 7-Zip route. Path_7Z is a static
 * setting, so each test clears it to force the Java reader and restores it after. Only the 7-Zip
 * test puts it back, and it skips when no path was set.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilTest {

	@TempDir
	Path dir;
	/**
	 * Holds the 7-Zip path found before each test so restore7z can put it back.
	 */
	private String path7z;

	@BeforeEach
	void useTheJavaReader() {
		path7z = ZipUtil.Path_7Z;
		ZipUtil.Path_7Z = null;
	}

	@AfterEach
	void restore7z() {
		ZipUtil.Path_7Z = path7z;
	}

	/**
	 * Builds src/a.txt and src/sub/b.txt and returns the src folder.
	 */
	private Path source() throws Exception {
		Path src = Files.createDirectories(dir.resolve("src").resolve("sub"));
		Files.writeString(src.resolve("b.txt"), "B");
		Files.writeString(src.getParent().resolve("a.txt"), "A");
		return src.getParent();
	}

	/**
	 * Entry names are sorted so the writing order does not matter.
	 */
	private static List<String> names(File zip) throws Exception {
		try (ZipFile zipFile = new ZipFile(zip)) {
			return Collections.list(zipFile.entries()).stream().map(ZipEntry::getName).sorted().toList();
		}
	}

	/**
	 * Writes one entry named in the given charset with the language-encoding flag off, so the
	 * archive does not mark its names as UTF-8.
	 */
	private File archive(String name, String entry, String encoding) throws Exception {
		File zip = dir.resolve(name).toFile();
		try (ZipArchiveOutputStream out = new ZipArchiveOutputStream(zip)) {
			out.setEncoding(encoding);
			out.setUseLanguageEncodingFlag(false);
			out.putArchiveEntry(new ZipArchiveEntry(entry));
			out.write("X".getBytes(StandardCharsets.UTF_8));
			out.closeArchiveEntry();
		}
		return zip;
	}

	@Test
	void zipsAndUnzipsFolders() throws Exception {
		Path src = source();
		File withRoot = dir.resolve("with.zip").toFile();
		ZipUtil.zip(src.toString(), withRoot.getPath());
		// By default the root folder name src/ leads every entry, and folders get their own
		// entries.
		assertEquals(List.of("src/", "src/a.txt", "src/sub/", "src/sub/b.txt"), names(withRoot));
		File withoutRoot = dir.resolve("out").resolve("without.zip").toFile();
		// false drops the root folder; the missing out folder is created for the archive.
		ZipUtil.zip(src.toString(), withoutRoot.getPath(), false);
		assertEquals(List.of("a.txt", "sub/", "sub/b.txt"), names(withoutRoot));

		File unzipped = ZipUtil.unzip(withoutRoot.getPath(), dir.resolve("flat").toString());
		assertEquals("B", Files.readString(unzipped.toPath().resolve("sub").resolve("b.txt")));

		// The one-argument forms write into the shared temp folder, so the results are deleted in
		// finally.
		File tmpZip = ZipUtil.zip(src.toString());
		File tmpDir = ZipUtil.unzip(tmpZip.getPath());
		try {
			assertEquals(List.of("src/", "src/a.txt", "src/sub/", "src/sub/b.txt"), names(tmpZip));
			assertEquals("A", Files.readString(tmpDir.toPath().resolve("src").resolve("a.txt")));
		} finally {
			IoUtil.deleteQuietly(tmpZip);
			IoUtil.deleteQuietly(tmpDir);
		}
		// A missing source throws and leaves no partial archive.
		assertThrows(RuntimeException.class, () -> ZipUtil.zip(dir.resolve("missing").toString(), dir.resolve("m.zip").toString()));
		assertFalse(dir.resolve("m.zip").toFile().exists());
	}

	@Test
	void unzipIntoAFolderNamedAfterTheArchive() throws Exception {
		Path src = Files.createDirectories(dir.resolve("src"));
		Files.writeString(src.resolve("a.txt"), "A");
		File zip = dir.resolve("pack.zip").toFile();
		ZipUtil.zip(src.toString(), zip.getAbsolutePath(), false);

		// false places the contents in a subfolder named after the archive, pack.
		File out = ZipUtil.unzip(zip.getAbsolutePath(), dir.resolve("out").toString(), false);
		assertEquals(dir.resolve("out").resolve("pack").toFile(), out);
		assertEquals("A", Files.readString(out.toPath().resolve("a.txt")));
		ZipUtil.unzip(zip.getAbsolutePath(), dir.resolve("out2").toString(), false, "UTF-8");
		assertEquals("A", Files.readString(dir.resolve("out2").resolve("pack").resolve("a.txt")));
	}

	@Test
	void entryNamesAreReadInTheGivenEncoding() throws Exception {
		File zip = archive("gbk.zip", "目录/中文.txt", "GBK");
		// With a null encoding the GBK-written names still come out intact.
		ZipUtil.unzip(zip.getPath(), dir.resolve("gbk").toString(), true, null);
		assertEquals("X", Files.readString(dir.resolve("gbk").resolve("目录").resolve("中文.txt")));
	}

	@Test
	void entriesOutsideTheTargetFolderAreRefused() throws Exception {
		// The entry ../evil.txt would land beside the target folder; both unzip forms must throw
		// and write nothing there.
		File zip = archive("slip.zip", "../evil.txt", "UTF-8");
		assertThrows(RuntimeException.class, () -> ZipUtil.unzip(zip.getPath(), dir.resolve("a").toString()));
		assertThrows(RuntimeException.class, () -> ZipUtil.unzip(zip.getPath(), dir.resolve("b").toString(), true, "UTF-8"));
		assertFalse(Files.exists(dir.resolve("evil.txt")));
	}

	@Test
	void sevenZipUnpacksOtherFormats() throws Exception {
		// Restored before the assumption so this test runs with the host's 7-Zip.
		ZipUtil.Path_7Z = path7z;
		assumeTrue(path7z != null, "7-Zip is not installed");
		File tar = dir.resolve("pack.tar").toFile();
		try (TarArchiveOutputStream out = new TarArchiveOutputStream(Files.newOutputStream(tar.toPath()))) {
			TarArchiveEntry entry = new TarArchiveEntry("t.txt");
			// A tar entry needs its size before the data is written.
			entry.setSize(1);
			out.putArchiveEntry(entry);
			out.write('T');
			out.closeArchiveEntry();
		}
		// A tar archive is unpacked through 7-Zip.
		File out = ZipUtil.unzip(tar.getPath(), dir.resolve("tar").toString(), false);
		assertEquals("T", Files.readString(out.toPath().resolve("t.txt")));

		File zip = dir.resolve("src.zip").toFile();
		ZipUtil.zip(source().toString(), zip.getPath());
		ZipUtil.unzip(zip.getPath(), dir.resolve("z").toString());
		assertEquals("B", Files.readString(dir.resolve("z").resolve("src").resolve("sub").resolve("b.txt")));

		Files.writeString(dir.resolve("bad.7z"), "not an archive");
		RuntimeException error = assertThrows(RuntimeException.class, () -> ZipUtil.unzip(dir.resolve("bad.7z").toString(), dir.resolve("bad").toString()));
		// A file that is not an archive gives an error whose message contains un7z error.
		assertTrue(error.getMessage().contains("un7z error"), error.getMessage());
	}
}
