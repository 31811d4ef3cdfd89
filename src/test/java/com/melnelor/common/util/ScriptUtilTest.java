package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.script.JSEngine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.script.ScriptEngine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptUtilTest {

	@Test
	void fileEnginesAreCachedUntilTheFileChanges(@TempDir Path dir) throws Exception {
		File js = dir.resolve("hooks.js").toFile();
		Files.writeString(js.toPath(), "function f() { return 1; }");
		ScriptEngine first = ScriptUtil.getScriptEngine(js, true);
		assertSame(first, ScriptUtil.getScriptEngine(js, true));
		ScriptEngine jsFirst = JSEngine.getScriptEngine(js, true);
		assertSame(jsFirst, JSEngine.getScriptEngine(js, true));

		Files.writeString(js.toPath(), "function f() { return 2; }");
		assertTrue(js.setLastModified(js.lastModified() + 5000));
		ScriptEngine changed = ScriptUtil.getScriptEngine(js, true);
		assertNotSame(first, changed);
		assertEquals(2, ((Number) ScriptUtil.callFunction(changed, "f")).intValue());
		ScriptEngine jsChanged = JSEngine.getScriptEngine(js, true);
		assertNotSame(jsFirst, jsChanged);
		assertEquals(2, ((Number) JSEngine.callFunction(jsChanged, "f")).intValue());
	}
}
