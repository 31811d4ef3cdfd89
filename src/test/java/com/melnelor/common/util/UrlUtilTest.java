/*
 * Tests query building in UrlUtil and the two encoders of URLCodec.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.codec.URLCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UrlUtilTest {

	@Test
	void appendsAndMergesQueries() throws Exception {
		// A LinkedHashMap fixes the parameter order in the expected URL.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("q", "a b/中");
		params.put("empty", null);
		// Null becomes an empty value; space is %20, not +, and the slash is escaped.
		assertEquals("http://h/p?q=a%20b%2F%E4%B8%AD&empty=", UrlUtil.appendQuery("http://h/p", params));
		assertEquals("a?x=1&x=2#top", UrlUtil.appendQuery("a?x=1#top", Map.of("x", 2)));
		// mergeQuery replaces x and moves it last, drops the valueless debug key, and keeps the
		// fragment.
		assertEquals("a?y=2&x=3#f", UrlUtil.mergeQuery("a?x=1&y=2&debug#f", Map.of("x", 3)));
		assertEquals("a?x=3", UrlUtil.mergeQuery("a", Map.of("x", 3)));
		assertEquals("a?x=1", UrlUtil.appendQuery("a?x=1", Map.of()));
		assertNull(UrlUtil.mergeQuery(null, Map.of("x", 3)));

		URLCodec codec = new URLCodec();
		// encode escapes . / and : as well, while encodeSimple leaves them and escapes only space
		// and non-ASCII.
		assertEquals("a%2Fb%2Ec%3A%E4%B8%AD", codec.encode("a/b.c:中", "UTF-8"));
		assertEquals("a/b.c:%E4%B8%AD%20", codec.encodeSimple("a/b.c:中 ", "UTF-8"));
		assertNull(codec.encodeSimple(null, "UTF-8"));
	}
}
