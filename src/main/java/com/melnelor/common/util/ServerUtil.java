/*
 * Finds a listening port by asking the platform MBean server for objects whose name has
 * type=Connector in any domain and reading their "port" key.
 */
package com.melnelor.common.util;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class ServerUtil {
	public static Integer getServerPort() {
		Integer port = null;
		try {
			MBeanServer beanServer = ManagementFactory.getPlatformMBeanServer();
			Set<ObjectName> objectNames = null;
			if (beanServer != null) {
				objectNames = beanServer.queryNames(new ObjectName("*:type=Connector,*"), null);
			}

			if (objectNames != null) {
				for (ObjectName objectName : objectNames) {
					String portString = objectName.getKeyProperty("port");
					if (portString != null && portString.length() > 0) {
						// With several connectors, the last one parsed wins; if a port is not
						// numeric, the loop stops and the value parsed before it is kept.
						port = Integer.parseInt(portString);
					}
				}
			}

		} catch (Exception e) {
			// Any failure is printed and the method returns null or the port parsed so far.
			System.out.println(e);
		}

		return port;
	}
}
