package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.data.ClassMetadata;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectUtilTest {

	public static class Counter {
		public static int shared = 7;
		public int own;
	}

	@Test
	void listIdsNamesAndParentIdsReadGettersOfPrivateFields() {
		List<TestBean> beans = List.of(new TestBean(1, "a", null), new TestBean(2, "", 1));
		assertEquals(List.of(1, 2), ReflectUtil.listIds(Integer.class, beans));
		assertEquals(List.of("a"), ReflectUtil.listNames(String.class, beans));
		assertEquals(List.of(1L), ReflectUtil.listParentIds(Long.class, beans.toArray()));
	}

	@Test
	void getEqualsMethodFindsTheClassesOwnPublicEquals() throws Exception {
		assertEquals(TestBean.class.getMethod("equals", Object.class), ReflectUtil.getEqualsMethod(TestBean.class));
		assertNull(ReflectUtil.getEqualsMethod(Counter.class));
	}

	@Test
	void setValueGivesTrueAndFalseInTheTargetsOwnType() {
		TestBean bean = new TestBean();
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
		metadata.setValue(counter, "shared", "99");
		metadata.setValue(counter, "own", "5");
		assertEquals(7, Counter.shared);
		assertEquals(5, counter.own);
	}

	@Test
	void getDistTypeMapsDateSubclassesOnly() {
		assertEquals("date", TypeUtil.getDistType(java.sql.Date.class.getName()));
		assertEquals("java.lang.Object", TypeUtil.getDistType(Object.class.getName()));
	}
}
