/*
 * Tests ScriptUtil's JavaScript evaluation and the engine caches in ScriptUtil and JSEngine. eval
 * returns a ScriptContext holding the last expression's value plus results set through sc. Engines
 * loaded from a file are reused until the file's modification time changes.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.script.JSEngine;
import com.melnelor.common.util.data.ScriptContext;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.script.ScriptEngine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptUtilTest {

	@Test
	void runsJavaScriptWithAContext() throws Exception {
		// The script's sc.setResult reaches the returned context, so the binding named sc is
		// replaced by it; a*2 gives 6 and a+1 gives 4.
		ScriptContext sc = ScriptUtil.eval("sc.setResult('next', a + 1); a * 2", Map.of("a", 3, "sc", "ignored"));
		// Results are read through Number because the engine may return an Integer or a Double.
		assertEquals(6, ((Number) sc.getResultValue()).intValue());
		assertEquals(4, ((Number) sc.result.get("next")).intValue());
		assertEquals(3, sc.getValue("a"));
		// A syntax error is raised as a RuntimeException, and an unknown language gives null.
		assertThrows(RuntimeException.class, () -> ScriptUtil.eval("js", "a +", null));
		assertNull(ScriptUtil.getScriptEngine("python"));

		ScriptEngine engine = ScriptUtil.getScriptEngine("javascript");
		engine.eval("var calc = { twice: function(x) { return x * 2; } }; function add(a, b) { return a + b; }");
		// callMethod calls a function stored on a named script object.
		assertEquals(8, ((Number) ScriptUtil.callMethod(engine, "calc", "twice", 4)).intValue());
		assertEquals(5, ((Number) ScriptUtil.callFunction(engine, "add", 2, 3)).intValue());
		assertThrows(RuntimeException.class, () -> ScriptUtil.callFunction(engine, "missing"));
	}

	@Test
	void fileEnginesAreCachedUntilTheFileChanges(@TempDir Path dir) throws Exception {
		File js = dir.resolve("hooks.js").toFile();
		Files.writeString(js.toPath(), "function f() { return 1; }");
		ScriptEngine first = ScriptUtil.getScriptEngine(js, true);
		assertSame(first, ScriptUtil.getScriptEngine(js, true));
		ScriptEngine jsFirst = JSEngine.getScriptEngine(js, true);
		assertSame(jsFirst, JSEngine.getScriptEngine(js, true));

		Files.writeString(js.toPath(), "function f() { return 2; }");
		// The modification time is pushed forward because file systems can have coarse time steps,
		// and the write alone might not change it.
		assertTrue(js.setLastModified(js.lastModified() + 5000));
		ScriptEngine changed = ScriptUtil.getScriptEngine(js, true);
		assertNotSame(first, changed);
		assertEquals(2, ((Number) ScriptUtil.callFunction(changed, "f")).intValue());
		ScriptEngine jsChanged = JSEngine.getScriptEngine(js, true);
		assertNotSame(jsFirst, jsChanged);
		assertEquals(2, ((Number) JSEngine.callFunction(jsChanged, "f")).intValue());
		// A path to a missing file gives no engine.
		assertNull(ScriptUtil.getScriptEngine(dir.resolve("none.js").toString(), true));
	}
}
