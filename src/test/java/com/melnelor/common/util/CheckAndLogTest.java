/*
 * Checks the exact messages of NullUtil's null and empty checks, and the lines LogUtil writes to
 * standard error for the root logger and for a logger named after an owner object. The logging
 * test swaps System.err for a buffer and restores it in finally, so later output goes to the real
 * stream.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class CheckAndLogTest {

	@Test
	void nullChecksThrowWithTheirMessage() {
		TestBean bean = new TestBean(1, null, 2);
		// This call passes because only the listed properties are checked and neither id nor
		// parentId is null; the next call lists name, which is null.
		NullUtil.throwrexNullOfProperties(bean, "id", "parentId");
		RuntimeException e = assertThrows(RuntimeException.class, () -> NullUtil.throwrexNullOfProperties(bean, "id", "name"));
		assertEquals("null value property name of " + TestBean.class.getName() + " !", e.getMessage());
		NullUtil.throwrexNullById(TestBean.class, bean, 1);
		assertEquals("not find " + TestBean.class.getName() + " by id:7 !",
				assertThrows(RuntimeException.class, () -> NullUtil.throwrexNullById(TestBean.class, null, 7)).getMessage());
		NullUtil.throwrexNullList(List.of(1), "ids");
		assertEquals("ids is null or size is 0 !", assertThrows(RuntimeException.class, () -> NullUtil.throwrexNullList(List.of(), "ids")).getMessage());
		// A null list fails the same way as an empty one.
		assertThrows(RuntimeException.class, () -> NullUtil.throwrexNullList(null, "ids"));
	}

	@Test
	void logsToRootOrTheOwnersLogger() {
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			LogUtil.info("plain info");
			LogUtil.warn(null);
			LogUtil.error(new IllegalStateException("root failure"));
			LogUtil.debug("hidden debug");
			LogUtil.info(this, "owner info");
			// A null owner falls back to the root logger, as the WARN ROOT line checked below
			// expects.
			LogUtil.warn(null, "fallback warn");
			LogUtil.error(this, new IllegalArgumentException("owner failure"));
			LogUtil.debug(this, "hidden owner debug");
		} finally {
			System.setErr(err);
		}
		String log = bytes.toString(StandardCharsets.UTF_8);
		assertTrue(log.contains("INFO ROOT - plain info"), log);
		assertTrue(log.contains("WARN ROOT - null"), log);
		assertTrue(log.contains("ERROR ROOT - root failure"), log);
		assertTrue(log.contains("java.lang.IllegalStateException: root failure"), log);
		assertTrue(log.contains("INFO " + getClass().getName() + " - owner info"), log);
		assertTrue(log.contains("WARN ROOT - fallback warn"), log);
		assertTrue(log.contains("ERROR " + getClass().getName() + " - owner failure"), log);
		// The test expects debug messages to be left out for both the root logger and the owner's
		// logger.
		assertFalse(log.contains("debug"), log);
	}
}
