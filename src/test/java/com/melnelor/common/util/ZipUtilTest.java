package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilTest {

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

	@Test
	void unzipIntoAFolderNamedAfterTheArchive(@TempDir Path dir) throws Exception {
		Path src = Files.createDirectories(dir.resolve("src"));
		Files.writeString(src.resolve("a.txt"), "A");
		File zip = dir.resolve("pack.zip").toFile();
		ZipUtil.zip(src.toString(), zip.getAbsolutePath(), false);

		File out = ZipUtil.unzip(zip.getAbsolutePath(), dir.resolve("out").toString(), false);
		assertEquals(dir.resolve("out").resolve("pack").toFile(), out);
		assertEquals("A", Files.readString(out.toPath().resolve("a.txt")));
		File out2 = ZipUtil.unzip(zip.getAbsolutePath(), dir.resolve("out2").toString(), false, "UTF-8");
		assertEquals("A", Files.readString(dir.resolve("out2").resolve("pack").resolve("a.txt")));
	}
}
