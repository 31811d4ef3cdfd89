/*
 * Tests placeholder expansion and the regex helpers of RegexUtil. It uses a fixed reader with
 * user=ann and code=a1, plus JavaScript hooks loaded from a file. Placeholders have the form
 * ${name}; unknown names expand to an empty string.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.data.ValueReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegexUtilTest {

	private final ValueReader reader = ValueReader.createByValueMap(Map.of("user", "ann", "code", "a1"));

	@Test
	void expandsPlaceholdersAndMatchesText() {
		assertEquals("ann has a1, ann", RegexUtil.executeFieldExp("${user} has ${code}, ${user}${missing}", reader));
		// Keys are whole placeholders, so repeated ones collapse into a single entry.
		assertEquals(Map.of("${user}", "user"), RegexUtil.getExpFieldMap("${user}-${user}"));
		assertTrue(RegexUtil.hasField("x${a}"));
		assertFalse(RegexUtil.hasField("x${}"));
		// A match with no map entry becomes the text null.
		assertEquals("[1]-null", RegexUtil.replaceText("#a-#b", Pattern.compile("#\\w"), Map.of("#a", "[1]")));
		// The pattern can match empty text, so the timeout guards against a loop; a#b gives . at
		// the start, a, # for #b, and . at the end.
		assertEquals(".a#.", assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> RegexUtil.replaceText("a#b", Pattern.compile("#?b?"), Map.of("", ".", "#b", "#"))));
		// Only digits are kept, so the minus and the dot vanish: a-1.5b gives 15.
		assertEquals("15", RegexUtil.getNumber("a-1.5b"));
		assertTrue(RegexUtil.isMatch("abc", "b"));
		assertEquals("12", RegexUtil.getFirstMatch("a12b34", "\\d+"));
		assertNull(RegexUtil.getFirstMatch("ab", "\\d+"));
	}

	@Test
	void scriptHooksRewriteValuesAndResult(@TempDir Path dir) throws Exception {
		File js = dir.resolve("hooks.js").toFile();
		// processValue throws for code, and a1 comes through unchanged, so a failing hook keeps
		// the original value; processResult appends ! to user.
		Files.writeString(js.toPath(), "function processValue(key, name, value) {\n"
				+ "  if (name == 'code') throw 'no code';\n"
				+ "  return String(value).toUpperCase();\n}\n"
				+ "function processResult(ev, reader, el) { ev.put('${user}', ev.get('${user}') + '!'); }\n");
		assertEquals("ANN!/a1", RegexUtil.executeFieldExpHasScriptFile("${user}/${code}", reader, js));
		assertEquals("ANN!", RegexUtil.executeFieldExpHasScriptPath("${user}", reader, js.getPath()));
		// A missing script path falls back to plain expansion.
		assertEquals("ann", RegexUtil.executeFieldExpHasScriptPath("${user}", reader, dir.resolve("none.js").toString()));
	}

	@Test
	void isNumberNeedsADigit() {
		assertTrue(RegexUtil.isNumber("-12"));
		assertFalse(RegexUtil.isNumber(""));
		assertFalse(RegexUtil.isNumber("-"));
		assertFalse(RegexUtil.isNumber("12a"));
	}
}
