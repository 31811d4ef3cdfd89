/*
 * Round-trips a bean through JSON, byte array included. It also checks list and array parsing,
 * conversion into nested maps and lists, and that malformed or wrongly shaped input raises
 * RuntimeException.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilTest {

	@Test
	void serializesAndParsesJson() {
		TestBean bean = new TestBean(1, "a", null);
		bean.setData(new byte[] { 1, 2 });
		String json = JsonUtil.serialize(bean);
		TestBean back = JsonUtil.deserialize(json, TestBean.class);
		assertEquals("a", back.getName());
		assertArrayEquals(new byte[] { 1, 2 }, back.getData());
		assertEquals("a", BeanUtil.deserialize(BeanUtil.serialize(bean), TestBean.class).getName());
		assertEquals(2, JsonUtil.deserializeList("[{\"id\":1},{\"id\":2}]", TestBean.class).get(1).getId());
		assertEquals("b", JsonUtil.deserializeArray("[{\"name\":\"b\"}]", TestBean.class)[0].getName());
		assertThrows(RuntimeException.class, () -> JsonUtil.deserialize("{bad", TestBean.class));
		assertThrows(RuntimeException.class, () -> JsonUtil.deserializeList("{}", TestBean.class));

		Map<String, Object> map = JsonUtil.convertToMap("{\"a\":{\"b\":[{\"c\":1}]},\"n\":null}");
		assertEquals(Map.of("b", List.of(Map.of("c", 1))), map.get("a"));
		assertTrue(map.containsKey("n"));
		assertEquals(List.of("x", 1), JsonUtil.convertToMap("{\"a\":[\"x\",1]}").get("a"));
		// Blank text gives null instead of an error, while convertToMap rejects JSON whose top
		// level is an array.
		assertNull(JsonUtil.convertToMap(" "));
		// convertToListMap wraps a single object into a one-element list, and it also accepts a
		// top-level array after leading spaces.
		assertEquals(List.of(Map.of("a", 1)), JsonUtil.convertToListMap("{\"a\":1}"));
		assertEquals(2, JsonUtil.convertToListMap(" [{},{}]").size());
		assertThrows(RuntimeException.class, () -> JsonUtil.convertToMap("[1]"));
	}
}
