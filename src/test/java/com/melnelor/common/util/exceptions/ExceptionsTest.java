/*
 * Checks how the utility exceptions build their messages and codes, and that TreeNodeVO creates
 * its ext map again when it is null.
 */
package com.melnelor.common.util.exceptions;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.tree.TreeNodeVO;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ExceptionsTest {

	@Test
	void utilExceptionCarriesTheInnermostMessage() {
		IOException inner = new IOException("disk full");
		// The message comes from the deepest cause, while getCause stays the exception that was
		// passed in. A deepest cause with no message yields its class name.
		UtilException e = new UtilException(new RuntimeException("outer", new IllegalStateException("middle", inner)));
		assertEquals("disk full", e.getMessage());
		assertEquals(RuntimeException.class, e.getCause().getClass());
		assertEquals(NullPointerException.class.getName(), new UtilException(new RuntimeException("outer", new NullPointerException())).getMessage());
		assertEquals("plain", new UtilException(new IllegalArgumentException("plain")).getMessage());
		assertEquals("404", new NotFoundException("no user", "404").getCode());
		// NotSupportedException uses the cause's toString form, class name included.
		assertEquals("java.io.IOException: disk full", new NotSupportedException(inner, "501").getMessage());
	}

	@Test
	void treeNodeKeepsItsLazyExtMap() {
		TreeNodeVO node = new TreeNodeVO();
		node.getExtMap().put("k", "v");
		assertEquals("v", node.getExtMap().get("k"));
		node.setExtMap(null);
		assertTrue(node.getExtMap().isEmpty());
	}
}
