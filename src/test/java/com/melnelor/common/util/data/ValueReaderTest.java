/*
 * Checks how ValueReader resolves path expressions over its sources: dotted keys, bracketed list
 * indexes, a ":" default, and the "@guid" and "@nuid" generators. Sources may be maps, beans,
 * private fields, fastjson objects, or the dist.data engine, entity-set and entity interfaces. A
 * key missing from one source is still found in a source appended after it.
 */
package com.melnelor.common.util.data;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.common.util.TestBean;

import dist.data.DataEngine;
import dist.data.DataEntity;
import dist.data.DataEntitySet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ValueReaderTest {

	static class Entity implements DataEntity {
		final Map<String, Object> values;

		Entity(Map<String, Object> values) {
			this.values = values;
		}

		public Object getValueByName(String name) {
			return values.get(name);
		}
	}

	static class EntitySet implements DataEntitySet {
		final List<Entity> entities;

		EntitySet(List<Entity> entities) {
			this.entities = entities;
		}

		public Object getValue(String name) {
			return entities.get(0).getValueByName(name);
		}

		public List<?> getDataEntities() {
			return entities;
		}
	}

	/**
	 * Answers only the set "Users" by name and "用户" by description name, so the result shows which
	 * lookup ValueReader used.
	 */
	static class Engine implements DataEngine {
		final EntitySet users = new EntitySet(List.of(new Entity(Map.of("name", "ann")), new Entity(Map.of("name", "bob"))));

		public Object getValue(String setName, String fieldName) {
			return "Users".equals(setName) ? users.getValue(fieldName) : null;
		}

		public Object getValueByDescriptionName(String setName, String fieldName) {
			return "用户".equals(setName) ? "by description" : null;
		}

		public Object getDataEntitySet(String setName) {
			return "Users".equals(setName) ? users : null;
		}

		public Object getsDataEntitySetByDescriptionName(String setName) {
			return null;
		}
	}

	/**
	 * Has no getter, so reading "count" needs direct field access.
	 */
	static class Hidden {
		private int count = 2;
	}

	private static final Map<String, Object> ORDER = Map.of("List", Map.of("Values", List.of(Map.of("Code", "A"), Map.of("Code", "B"))));

	@Test
	void readsValuesByPath() {
		ValueReader reader = ValueReader.createByValueMap(Map.of("user", "ann")).appendSource(ORDER);
		// Index 1 picks the second map, while index 5 is out of range, so the text after ":" is
		// returned.
		assertEquals("B", reader.getValue("List.Values[1].Code:none"));
		assertEquals("none", reader.getValue("List.Values[5].Code:none"));
		assertEquals("ann", reader.getValue("user"));
		assertEquals(List.of(Map.of("Code", "A"), Map.of("Code", "B")), reader.getValueList("List.Values"));
		// A missing path gives an empty list, and a single value comes back wrapped in a
		// one-element list.
		assertEquals(List.of(), reader.getValueList("nothing"));
		assertEquals(List.of("ann"), reader.getValueList("user"));

		String guid = (String) reader.getValue("@guid");
		assertTrue(guid.matches("[0-9a-f]{32}"), guid);
		String nuid = (String) reader.getValue("@nuid");
		assertTrue(nuid.matches("\\d+"), nuid);
		assertNotEquals(nuid, reader.getValue("@nuid"));
		assertNotEquals(guid, reader.getValue("@guid"));
	}

	@Test
	void indexAndDefaultRules() {
		ValueReader reader = ValueReader.create().appendSource(ORDER).appendSource(new TestBean(1, "bean", null));
		// A non-numeric index falls back to the first element, and keys match regardless of case.
		assertEquals("A", reader.getValue("List.Values[x].Code"));
		assertEquals("A", reader.getValue("list.values[0].code"));
		assertEquals("bean", reader.getValue("name"));
		assertEquals(2, new ValueReader(new Hidden()).getValue("count"));
		// Only the first colon splits the path from the default, so "b:c" is kept whole.
		assertEquals("b:c", reader.getValue("missing:b:c"));
		assertNull(reader.getValue(" . "));
		// Once a null "List" value is appended, this path resolves to its default.
		reader.appendValue("List", null);
		assertEquals("d", reader.getValue("List.Values[0].Code:d"));
		assertEquals("x", new ValueReader(JSONObject.parseObject("{\"a\":[{\"b\":\"x\"}]}")).getValue("a[0].b"));
	}

	@Test
	void readsEngineAndEntitySources() {
		Engine engine = new Engine();
		ValueReader reader = new ValueReader(engine);
		assertEquals("ann", reader.getValue("Users.name"));
		// Engine.getValue returns null for "用户", so the reader falls back to the description-name
		// lookup.
		assertEquals("by description", reader.getValue("用户.name"));
		assertEquals(engine.users.entities, reader.getValueList("Users"));
		assertEquals("bob", new ValueReader(engine.users.entities.get(1)).getValue("name"));
		Map<String, Object> holder = new HashMap<>();
		holder.put("users", engine.users);
		assertEquals("ann", new ValueReader(holder).getValue("users.name"));
	}
}
