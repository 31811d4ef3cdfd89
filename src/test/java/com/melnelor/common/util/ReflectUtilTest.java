/*
 * Exercises ReflectUtil, ClassMetadata and TypeUtil on small nested fixtures and on TestBean. It
 * covers reading and writing members by name, value conversion on set, instance creation, id
 * lookup, static clean and clear hooks, and type descriptions. Counter's static counter survives
 * between tests, so its test compares against the value read first.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.data.ClassMetadata;
import com.melnelor.common.util.data.Property;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;

import org.junit.jupiter.api.Test;

class ReflectUtilTest {

	/**
	 * Static hooks for clean and clear: clean counts its calls and clear throws, so success and
	 * failure paths can both be checked.
	 */
	public static class Counter {
		/**
		 * A static field that ClassMetadata.setValue is expected to leave at 7.
		 */
		public static int shared = 7;
		public static int cleaned;
		public int own;

		public static void clean() {
			cleaned++;
		}

		public static void clear() {
			throw new IllegalStateException("busy");
		}
	}

	public static class Keyed {
		public Integer id = 1;
		@Id
		private String code = "K";
	}

	/**
	 * A subclass for newInstance, whose class-name argument must be assignable to the given type.
	 */
	public static class Child extends TestBean {
	}

	/**
	 * Its getter needs an argument, so metadata must read the public field instead of calling it.
	 */
	public static class Labelled {
		public String text = "plain";

		public String getText(String prefix) {
			return prefix + text;
		}
	}

	/**
	 * Pairs an int constructor with a property whose name starts with set, for the primitive and
	 * set-prefix cases.
	 */
	public static class Sized {
		private int size;
		private String settings;

		public Sized() {
		}

		public Sized(int size) {
			this.size = size;
		}

		public int getSize() { return size; }
		public void setSize(int size) { this.size = size; }
		public String getSettings() { return settings; }
		public void setSettings(String settings) { this.settings = settings; }
	}

	/**
	 * Public only so describesTypes can read their generic types through getField.
	 */
	public Map<String, Integer> simpleMap;
	public List<Object> objectList;

	@Test
	void readsAndWritesMembersByReflection() throws Exception {
		TestBean bean = new TestBean(1, "a", 9);
		// With false, the second bean's empty name is kept in the list.
		assertEquals(List.of("a", ""), ReflectUtil.listFieldValue(String.class, "name", List.of(bean, new TestBean(2, "", 1)), false));
		// The Integer parentId 9 comes back converted to the String "9".
		assertEquals("9", ReflectUtil.getFieldValue(String.class, "parentId", bean));
		// Member names match regardless of case, and map keys are searched the same way.
		assertEquals("a", ReflectUtil.getValue(bean, "NAME"));
		assertEquals(3, ReflectUtil.getValue(Map.of("Id", 3), "id"));
		assertEquals("none", ReflectUtil.getValue(bean, "missing", "none"));

		// The target class name drives conversion: the text "5" becomes Integer 5, and the long 0
		// becomes a Date at the epoch.
		ReflectUtil.setValue(bean, Integer.class.getName(), "id", "5");
		ReflectUtil.setValue(bean, java.util.Date.class.getName(), "born", 0L);
		assertEquals(5, bean.getId());
		assertEquals(0L, bean.getBorn().getTime());
		Map<String, Object> map = new HashMap<>();
		ReflectUtil.setValue(map, String.class.getName(), "flag", true);
		// A Boolean written as a String becomes "1", not "true".
		assertEquals("1", map.get("flag"));

		assertEquals(TestBean.class, ReflectUtil.newInstance(TestBean.class.getName()).getClass());
		// The constructor is chosen from the arguments, and the null fills the Integer parentId
		// slot.
		assertEquals("b", ((TestBean) ReflectUtil.newInstance(TestBean.class, 2, "b", null)).getName());
		assertEquals(Child.class, ReflectUtil.newInstance(TestBean.class, Child.class.getName()).getClass());
		// A class name that is not a subtype of the requested type is refused with a
		// RuntimeException.
		assertThrows(RuntimeException.class, () -> ReflectUtil.newInstance(Child.class, TestBean.class.getName()));

		// The id key is found on maps in any case, preferred through @Id on Keyed, and read
		// through getId on the bean.
		assertEquals(3, ReflectUtil.getIdValue(Map.of("ID", 3)));
		assertEquals("K", ReflectUtil.getIdValue(new Keyed()));
		assertEquals(5, ReflectUtil.getIdValue(bean));
		// TestBean's only getter returning String is getName, so its value "a" is returned.
		assertEquals("a", ReflectUtil.getValueByReturnType(String.class, bean));

		assertTrue(ReflectUtil.isSetMethod(TestBean.class.getMethod("setName", String.class)));
		assertTrue(ReflectUtil.isGetMethod(TestBean.class.getMethod("getName")));
		assertFalse(ReflectUtil.isGetMethod(TestBean.class.getMethod("setName", String.class)));
		assertTrue(ReflectUtil.isValidClass("java.lang.String"));
		assertFalse(ReflectUtil.isValidClass("no.such.Type"));

		ClassMetadata metadata = ClassMetadata.getClassMetadata(TestBean.class);
		// Metadata converts the text "4" to the Short type of rank.
		metadata.setValue(bean, "rank", "4");
		assertEquals((short) 4, metadata.getValue(bean, "rank"));
		// Metadata is cached per class, so a second lookup returns the same instance.
		assertSame(metadata, ClassMetadata.getClassMetadata(TestBean.class));
	}

	@Test
	void cleanAndClearCallEveryStaticHook() {
		int before = Counter.cleaned;
		ReflectUtil.clean(Counter.class);
		// tryClean reports true once the hook runs, and the two calls raise the counter by 2.
		assertTrue(ReflectUtil.tryClean(Counter.class));
		assertEquals(before + 2, Counter.cleaned);
		// clear throws inside the hook: tryClear turns that into false while clear rethrows it; a
		// class with no clear hook still counts as cleared.
		assertFalse(ReflectUtil.tryClear(Counter.class));
		assertThrows(RuntimeException.class, () -> ReflectUtil.clear(Counter.class));
		assertTrue(ReflectUtil.tryClear(TestBean.class));
	}

	@Test
	void listIdsNamesAndParentIdsReadGettersOfPrivateFields() {
		List<TestBean> beans = List.of(new TestBean(1, "a", null), new TestBean(2, "", 1));
		assertEquals(List.of(1, 2), ReflectUtil.listIds(Integer.class, beans));
		// listNames drops the empty name, and listParentIds skips the null parentId and converts 1
		// to Long.
		assertEquals(List.of("a"), ReflectUtil.listNames(String.class, beans));
		assertEquals(List.of(1L), ReflectUtil.listParentIds(Long.class, beans.toArray()));
	}

	@Test
	void getEqualsMethodFindsTheClassesOwnPublicEquals() throws Exception {
		assertEquals(TestBean.class.getMethod("equals", Object.class), ReflectUtil.getEqualsMethod(TestBean.class));
		// Counter only inherits Object.equals, so no equals of its own is found.
		assertNull(ReflectUtil.getEqualsMethod(Counter.class));
	}

	@Test
	void setValueGivesTrueAndFalseInTheTargetsOwnType() {
		TestBean bean = new TestBean();
		// The text true in any case becomes 1 in BigDecimal and Short, and false becomes 0 in
		// Byte.
		ReflectUtil.setValue(bean, BigDecimal.class.getName(), "amount", "true");
		ReflectUtil.setValue(bean, Short.class.getName(), "rank", "TRUE");
		ReflectUtil.setValue(bean, Byte.class.getName(), "level", "false");
		assertEquals(BigDecimal.ONE, bean.getAmount());
		assertEquals(Short.valueOf((short) 1), bean.getRank());
		assertEquals(Byte.valueOf((byte) 0), bean.getLevel());
	}

	@Test
	void classMetadataSetValueLeavesStaticFieldsAlone() {
		Counter counter = new Counter();
		ClassMetadata metadata = ClassMetadata.getClassMetadata(Counter.class);
		// Setting a static field through metadata has no effect, while the instance field is
		// written.
		metadata.setValue(counter, "shared", "99");
		metadata.setValue(counter, "own", "5");
		assertEquals(7, Counter.shared);
		assertEquals(5, counter.own);
	}

	@Test
	void classMetadataReadsOnlyNoArgumentMethodsAsGetters() {
		assertEquals("plain", ClassMetadata.getClassMetadata(Labelled.class).getValue(new Labelled(), "text"));
	}

	@Test
	void writesPrimitiveTimestampAndSetPrefixedMembers() {
		// The boxed Integer 4 must match the int constructor.
		Sized sized = (Sized) ReflectUtil.newInstance(Sized.class, 4);
		assertEquals(4, sized.getSize());
		ReflectUtil.setValue(sized, Integer.class.getName(), "size", "6");
		assertEquals(6, sized.getSize());
		ClassMetadata.getClassMetadata(Sized.class).setValue(sized, "settings", "s");
		assertEquals("s", sized.getSettings());
		TestBean bean = new TestBean();
		// A long is converted to a java.sql.Timestamp at the same instant.
		ReflectUtil.setValue(bean, java.sql.Timestamp.class.getName(), "stamp", 0L);
		assertEquals(new java.sql.Timestamp(0), bean.getStamp());
	}

	@Test
	void describesTypes() throws Exception {
		assertTrue(TypeUtil.isSimpleType(Integer.class));
		assertTrue(TypeUtil.isSimpleType("[I"));
		assertFalse(TypeUtil.isSimpleType(List.class));
		assertTrue(TypeUtil.isSimpleType(getClass().getField("simpleMap").getGenericType()));
		assertFalse(TypeUtil.isSimpleType(getClass().getField("objectList").getGenericType()));

		List<Property> setters = TypeUtil.getSetterProps(TestBean.class, true);
		assertTrue(setters.stream().anyMatch(p -> p.getName().equals("parentId") && p.getType().equals("java.lang.Integer")));
		// With true, the ten TestBean setters are listed with their boxed type names; with false,
		// getClass shows up as a property named class.
		assertEquals(10, setters.size());
		List<Property> getters = TypeUtil.getGetterProps(TestBean.class.getName(), false);
		assertTrue(getters.stream().anyMatch(p -> p.getName().equals("class")));
		assertThrows(RuntimeException.class, () -> TypeUtil.getGetterProps("no.such.Type", true));

		// Java type lookup maps INT to Integer and null to String, but the JDBC lookup knows only
		// exact names such as integer and falls back to VARCHAR.
		assertEquals(Integer.class.getName(), TypeUtil.getJavaType("INT"));
		assertEquals(String.class.getName(), TypeUtil.getJavaType(null));
		assertEquals(Types.INTEGER, TypeUtil.getJdbcType("integer"));
		assertEquals(Types.VARCHAR, TypeUtil.getJdbcType("INT"));
		assertEquals("integer", TypeUtil.getDistType("short"));
	}

	@Test
	void getDistTypeMapsDateSubclassesOnly() {
		// java.sql.Date extends java.util.Date and maps to date, while an unmapped type comes back
		// as its own class name.
		assertEquals("date", TypeUtil.getDistType(java.sql.Date.class.getName()));
		assertEquals("java.lang.Object", TypeUtil.getDistType(Object.class.getName()));
	}
}
