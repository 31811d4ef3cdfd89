/*
 * Tests socket probes against a local server, ContextHolder's search for a reachable host, and
 * reading the server port from a JMX connector bean. Binding to port 0 lets the system pick a free
 * port, so runs do not collide.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.data.ContextHolder;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

class NetworkTest {

	public interface ConnectorMBean {
		String getProtocol();
	}

	private static ServerSocket open() throws Exception {
		return new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	}

	@Test
	void testsConnectionsAndCachesTheResult() throws Exception {
		int port;
		try (ServerSocket server = open()) {
			port = server.getLocalPort();
			assertTrue(SocketUtil.testConnect("127.0.0.1", port));
			assertTrue(SocketUtil.testConnect2("127.0.0.1", port));
		}
		// After the server closes, testConnect probes again and fails, while testConnect2 keeps
		// reporting the earlier success until updateCache clears its stored results.
		assertFalse(SocketUtil.testConnect("127.0.0.1", port));
		assertTrue(SocketUtil.testConnect2("127.0.0.1", port));
		SocketUtil.updateCache();
		assertFalse(SocketUtil.testConnect2("127.0.0.1", port));
	}

	@Test
	void contextHolderKeepsAReachableHost() throws Exception {
		try (ServerSocket server = open()) {
			ContextHolder holder = new ContextHolder();
			holder.setServerHost("127.0.0.1");
			holder.setServerPort(server.getLocalPort());
			holder.initialize();
			assertTrue(holder.isInitialized());
			assertEquals("127.0.0.1", holder.getServerHost());

			ContextHolder searching = new ContextHolder();
			searching.setServerHost("127.0.0.2");
			searching.setServerPort(server.getLocalPort());
			searching.initialize();
			String host = searching.getServerHost();
			// When the configured host does not answer, the holder may end with null or with
			// another host that does answer on the port.
			assertTrue(host == null || SocketUtil.testConnect(host, server.getLocalPort()), host);
		}
		assertFalse(HardUtil.getNetworkInfo().isEmpty());
	}

	@Test
	void serverPortComesFromTheConnectorMBean() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("Catalina:type=Connector,port=8123");
		// The registered bean offers only a protocol attribute, so the expected 8123 must come
		// from the port key in its object name; once the bean is unregistered, no port is found.
		server.registerMBean(new StandardMBean(() -> "HTTP/1.1", ConnectorMBean.class), name);
		try {
			assertEquals(8123, ServerUtil.getServerPort());
		} finally {
			server.unregisterMBean(name);
		}
		assertNull(ServerUtil.getServerPort());
	}
}
