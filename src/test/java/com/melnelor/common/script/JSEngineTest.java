/*
 * Covers JSEngine: evaluating conditions against bound variables, the =||= marker that cuts a
 * script down to its tail, the header comment that executeScript requires, loading a script file
 * and calling its functions, and what main prints. Each test builds its own engines, so no state
 * carries over between tests. The last test swaps System.out for a buffer and restores it in
 * finally.
 */
package com.melnelor.common.script;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptEngine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JSEngineTest {

	@Test
	void evalReturnsTheResultOfTheScript() throws Exception {
		JSEngine engine = JSEngine.getJSEngine(new HashMap<>(Map.of("x", 2)));
		// A plain boolean expression becomes the result's value; a script can instead set
		// Result.value and Result.message itself, as the next eval shows.
		assertTrue(engine.eval("x > 1").value);
		assertEquals(2, engine.getBind("x"));
		JSResult result = engine.eval("Result.value = false; Result.message = 'too small';");
		assertFalse(result.value);
		assertEquals("too small", result.message);
	}

	@Test
	void onlyTheTextAfterTheMarkerRuns() throws Exception {
		JSEngine engine = JSEngine.getJSEngine(Map.of("x", 2));
		// Only the text after =||= is evaluated: with x = 2, "x > 5" gives false, and both an
		// empty tail and a null script count as true.
		assertFalse(engine.eval("x > 1 =||=x > 5").value);
		assertTrue(engine.eval("check=||=").value);
		assertTrue(engine.eval(null).value);
		assertNull(new JSEngine().getBind("x"));
	}

	@Test
	void runsScriptsAndFiles(@TempDir Path dir) throws Exception {
		assertEquals(3, ((Number) JSEngine.executeScript("/****Dist Script Engine****/ a + b", Map.of("a", 1, "b", 2))).intValue());
		// Without the leading header comment the script does not run and null comes back.
		assertNull(JSEngine.executeScript("a + b", Map.of("a", 1, "b", 2)));

		Path js = Files.writeString(dir.resolve("lib.js"), "var lib = { twice: function(x) { return x * 2; } }; function inc(x) { return x + 1; }");
		ScriptEngine engine = JSEngine.getScriptEngine("absolutepath:" + js, false);
		assertEquals(8, ((Number) JSEngine.callMethod(engine, "lib", "twice", 4)).intValue());
		assertEquals(5, ((Number) JSEngine.callFunction(engine, "inc", 4)).intValue());
		assertThrows(RuntimeException.class, () -> JSEngine.callFunction(engine, "missing"));
	}

	@Test
	void mainShowsTheSharedParameters() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			JSEngine.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(bytes.toString(StandardCharsets.UTF_8).contains("effectRoleNames=[角色1, 角色1]"));
	}
}
