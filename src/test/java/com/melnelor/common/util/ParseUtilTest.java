/*
 * Pins down ParseUtil's conversions: scalars and arrays from text with thousands separators and
 * mixed delimiters, target types named as strings, and fallbacks to the caller's default. It also
 * covers copying beans and maps into other types, reading and setting properties by name, and text
 * held in Blob and Clob values. Holder's public field next to a getter with a different name shows
 * which of the two a property read uses.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;

class ParseUtilTest {

	public static class Named {
		private String name;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	public static class Holder extends Named {
		public String label = "field";
		private Map<String, Object> tags;

		public String getTargetLabel() { return "getter"; }
		public Map<String, Object> getTags() { return tags; }
		public void setTags(Map<String, Object> tags) { this.tags = tags; }
	}

	@Test
	void convertsValuesToEachType() {
		assertTrue(ParseUtil.getBoolean("1", null));
		assertEquals(Byte.valueOf((byte) 12), ParseUtil.getByte("12", null));
		// Commas are dropped before parsing, so "1,234" becomes 1234.
		assertEquals(Short.valueOf((short) 1234), ParseUtil.getShort("1,234", null));
		// Decimal text is cut toward zero for integer types: "12.7" gives 12, not 13.
		assertEquals(12, ParseUtil.getInteger("12.7", null));
		assertEquals(5L, ParseUtil.getLong(5, null));
		assertEquals(2.5f, ParseUtil.getFloat("2.5", null));
		assertEquals(1234.5, ParseUtil.getDouble("1,234.5", null));
		assertEquals(new BigDecimal("1234.50"), ParseUtil.getBigDecimal("1,234.50", null));
		Date date = ParseUtil.getDate("2024-03-05 08:30:00", null);
		assertEquals("2024-03-05 08:30:00", ParseUtil.getString(date, null));
		assertEquals(0L, ParseUtil.getDate("0", null).getTime());
		assertEquals("2.5", ParseUtil.getString(2.50, null));

		// Semicolons, commas and spaces all separate items: "1;2, 3" gives 1, 2 and 3.
		assertArrayEquals(new Integer[] { 1, 2, 3 }, ParseUtil.getIntegerArray("1;2, 3", null));
		assertArrayEquals(new int[] { 4, 5 }, ParseUtil.getIntegers(List.of("4", 5L), null));
		assertArrayEquals(new String[] { "a", "b" }, ParseUtil.getStringArray("a, b", null));
		assertArrayEquals(new byte[] { 1, 2 }, ParseUtil.getBytes("[1,2]", null));
		assertArrayEquals(new long[] { 7, 8 }, ParseUtil.getLongs(new String[] { "7", "8" }, null));
		assertEquals(date, ParseUtil.getDateArray("2024-03-05 08:30:00, 0", null)[0]);

		assertEquals(7, ParseUtil.parseValue("7", "int"));
		assertArrayEquals(new Integer[] { 1, 2 }, (Integer[]) ParseUtil.parseValue("1,2", Integer[].class.getName()));
		assertEquals(date, ParseUtil.parseValue("2024-03-05 08:30:00", java.sql.Timestamp.class.getName()));
		// decode takes a value, then pairs of match and result, then a default: 2 matches the
		// second pair and gives "b", while 3 matches no pair and gives "z".
		assertEquals("b", ParseUtil.decode(2, 1, "a", 2, "b", "z"));
		assertEquals("z", ParseUtil.decode(3, 1, "a", 2, "b", "z"));
		assertEquals(5L, ParseUtil.sum(2L, 3L));
		assertEquals(new BigDecimal("0.3"), ParseUtil.sum(new BigDecimal("0.1"), new BigDecimal("0.2")));
	}

	@Test
	void badTextGivesTheDefault() {
		// Unparseable or empty text returns the given default instead of throwing.
		assertEquals(-1, ParseUtil.getInteger("abc", -1));
		assertEquals(-1, ParseUtil.getInteger("", -1));
		assertEquals(Short.valueOf((short) 5), ParseUtil.getShort("1.x", (short) 5));
		Date fallback = new Date(1);
		assertSame(fallback, ParseUtil.getDate("not a date", fallback));
		int[] none = {};
		// One bad item, "-", makes the whole result fall back to the default, returned as the very
		// same array.
		assertSame(none, ParseUtil.getIntegers("1;-", none));
		// A boolean is not turned into a number and gives null, while the text "x" below makes
		// getBigDecimal and getDouble throw NumberFormatException even when a default is given.
		assertNull(ParseUtil.getBigDecimal(true, null));
		assertThrows(NumberFormatException.class, () -> ParseUtil.getBigDecimal("x", null));
		assertThrows(NumberFormatException.class, () -> ParseUtil.getDouble("x", 1.0));
	}

	@Test
	void getBooleanComparesAnyNumberWithZero() {
		// Every Number type counts as false when it equals zero, whether long, double or
		// BigDecimal, and as true otherwise.
		assertFalse(ParseUtil.getBoolean(0L, null));
		assertFalse(ParseUtil.getBoolean(0.0, null));
		assertFalse(ParseUtil.getBoolean(BigDecimal.ZERO, null));
		assertTrue(ParseUtil.getBoolean(BigInteger.TWO, null));
	}

	@Test
	void copiesBeansAndMapsIntoOtherTypes() throws Exception {
		TestBean a = new TestBean(1, "a", null);
		a.setActive(true);
		assertEquals("a", ParseUtil.parseValue(Named.class, a).getName());
		// Naming "name" as an extra argument leaves that property uncopied, so the copy's name
		// stays null.
		assertNull(ParseUtil.parseValue(Named.class, a, "name").getName());
		assertSame(a, ParseUtil.parseValue(TestBean.class, a));

		List<Integer> ids = ParseUtil.parseList(Integer.class, new String[] { "1", "2" });
		assertEquals(List.of(1, 2), ids);
		assertArrayEquals(new Long[] { 3L }, ParseUtil.parseArray(Long.class, "3"));
		assertEquals(0, ParseUtil.parseArray(Long.class, null).length);
		assertArrayEquals(new String[] { "x", "y" }, ParseUtil.toArray(String.class, List.of("x", "y")));
		assertEquals(List.of("x"), ParseUtil.toList(String.class, (Object) "x"));
		assertEquals(List.of("x", "y"), ParseUtil.toList(String.class, new String[] { "x", "y" }));
		assertEquals(List.of(), ParseUtil.toList(String.class, (Object) null));

		Map<String, Object> row = new HashMap<>(Map.of("id", 4, "name", "d", "rank", "3"));
		// The map gives the type each row key is converted to first, so rank "3" becomes Short 3;
		// the second call shows that an extra key with no matching property does not stop the
		// copy.
		List<TestBean> beans = ParseUtil.parseList(TestBean.class, List.of(row), Map.of("rank", Short.class));
		assertEquals(Short.valueOf((short) 3), beans.get(0).getRank());
		row.put("missing", "x");
		beans = ParseUtil.parseList(TestBean.class, List.of(row), Map.of("rank", Short.class, "missing", String.class));
		assertEquals(Short.valueOf((short) 3), beans.get(0).getRank());

		Map<String, Object> simple = ParseUtil.toSimpleDataMap(a);
		assertEquals("a", simple.get("name"));
		assertEquals(true, simple.get("active"));
		// A one-item list is read through to its bean, while a plain String gives null.
		assertEquals("a", ParseUtil.toSimpleDataMap(List.of(a)).get("name"));
		assertNull(ParseUtil.toSimpleDataMap("text"));
		// The null item is skipped, leaving two maps, while listSimpleDataMap below keeps an empty
		// map in the null's place.
		assertEquals(2, ParseUtil.toSimpleDataMapList(java.util.Arrays.asList(a, null, row)).size());
		List<Map<String, Object>> maps = ParseUtil.listSimpleDataMap(java.util.Arrays.asList(a, null));
		assertEquals(1, maps.get(0).get("id"));
		assertEquals(Map.of(), maps.get(1));
		assertEquals("a", ParseUtil.getMap(a).get("name"));
		// Property names match regardless of case, and a Map is read by its key.
		assertEquals("a", ParseUtil.getPropertyValue(a, "NAME"));
		assertEquals("d", ParseUtil.getPropertyValue(row, "name"));
		// Holder has no getLabel, so the public label field is read.
		assertEquals("field", ParseUtil.getPropertyValue(new Holder(), "label"));
		// setValueExist returns null when the target has no property by that name.
		assertNull(ParseUtil.setValueExist(a, "missing", "x"));

		byte[] bytes = ParseUtil.string2BlobByte("文本");
		assertEquals("文本", ParseUtil.blob2String(new SerialBlob(bytes)));
		assertEquals("文本", ParseUtil.blobByte2String(bytes));
		assertEquals("文本", ParseUtil.getString(new SerialClob("文本".toCharArray()), null));
		// The two-argument form decodes with the charset it is given, here UTF-16; empty text
		// turns into null bytes, not an empty array.
		assertEquals("abc", ParseUtil.blob2String(new SerialBlob("abc".getBytes(StandardCharsets.UTF_16)), "UTF-16"));
		assertNull(ParseUtil.string2BlobByte(""));
	}

	@Test
	void setValueExistGivesEachTargetItsOwnType() {
		TestBean bean = new TestBean();
		assertSame(bean, ParseUtil.setValueExist(bean, "active", "true"));
		assertTrue(bean.getActive());
		assertSame(bean, ParseUtil.setValueExist(bean, "active", 0));
		assertFalse(bean.getActive());
		// The same kind of text is converted to each target's own type: "true" gives Short 1 for
		// rank, "false" gives Byte 0 for level, and "true" gives BigDecimal 1 for amount.
		assertSame(bean, ParseUtil.setValueExist(bean, "rank", "true"));
		assertSame(bean, ParseUtil.setValueExist(bean, "level", "false"));
		assertSame(bean, ParseUtil.setValueExist(bean, "amount", "true"));
		assertEquals(Short.valueOf((short) 1), bean.getRank());
		assertEquals(Byte.valueOf((byte) 0), bean.getLevel());
		assertEquals(BigDecimal.ONE, bean.getAmount());

		assertSame(bean, ParseUtil.setValueExist(bean, "amount", "0.1"));
		assertEquals(new BigDecimal("0.1"), bean.getAmount());
		assertSame(bean, ParseUtil.setValueExist(bean, "born", 0L));
		assertEquals(0L, bean.getBorn().getTime());
		Holder holder = new Holder();
		assertSame(holder, ParseUtil.setValueExist(holder, "name", "n"));
		// A Map value goes into a Map-typed property as an equal map, and the setter inherited
		// from Named is found for name.
		assertSame(holder, ParseUtil.setValueExist(holder, "tags", Map.of("a", 1)));
		assertEquals("n", holder.getName());
		assertEquals(Map.of("a", 1), holder.getTags());
	}
}
