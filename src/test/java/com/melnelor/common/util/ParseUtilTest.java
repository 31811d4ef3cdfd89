package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class ParseUtilTest {

	@Test
	void getBooleanComparesAnyNumberWithZero() {
		assertFalse(ParseUtil.getBoolean(0L, null));
		assertFalse(ParseUtil.getBoolean(0.0, null));
		assertFalse(ParseUtil.getBoolean(BigDecimal.ZERO, null));
		assertTrue(ParseUtil.getBoolean(BigInteger.TWO, null));
	}

	@Test
	void setValueExistGivesEachTargetItsOwnType() {
		TestBean bean = new TestBean();
		assertSame(bean, ParseUtil.setValueExist(bean, "active", "true"));
		assertTrue(bean.getActive());
		assertSame(bean, ParseUtil.setValueExist(bean, "active", 0));
		assertFalse(bean.getActive());
		assertSame(bean, ParseUtil.setValueExist(bean, "rank", "true"));
		assertSame(bean, ParseUtil.setValueExist(bean, "level", "false"));
		assertSame(bean, ParseUtil.setValueExist(bean, "amount", "true"));
		assertEquals(Short.valueOf((short) 1), bean.getRank());
		assertEquals(Byte.valueOf((byte) 0), bean.getLevel());
		assertEquals(BigDecimal.ONE, bean.getAmount());
	}
}
