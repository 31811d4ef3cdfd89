/*
 * Checks whether a TCP host and port accept connections. It can cache each result per "host:port"
 * key for one hour in two concurrent maps that always receive the same keys. updateCache probes
 * every cached key again and renews its expiry.
 */
package com.melnelor.common.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketUtil {

	private static final Map<String, Boolean> ConnectResultCache = new ConcurrentHashMap<String, Boolean>();
	private static final Map<String, Long> ConnectTimeCache = new ConcurrentHashMap<String, Long>();

	public static boolean testConnect(String hostname, int port) {
		Socket socket = new Socket();
		// The connect timeout is in milliseconds.
		int timeout = 200;
		boolean isConnected = false;
		try {
			// A port outside 0 to 65535 makes InetSocketAddress throw IllegalArgumentException,
			// which the IOException catch does not handle.
			socket.connect(new InetSocketAddress(hostname, port), timeout);
			isConnected = socket.isConnected();
		} catch (IOException e) {
			// An unreachable, refused or unknown host returns false; the finally block still
			// closes the socket.
			return isConnected;
		}finally {
			IoUtil.closeQuietly(socket);
		}
		return isConnected;
	}

	public static boolean testConnect2(String hostname, int port) {
		String key = hostname + ":" + port;
		boolean isConnected = false;
		// intern() gives every caller with an equal key, such as "db:5432", the same lock object,
		// so only one of them probes while the others wait and then read the cached result.
		synchronized (key.intern()) {
			long time = Calendar.getInstance().getTimeInMillis();
			// The maps are concurrent, so different keys can update them at the same time.
			if (ConnectResultCache.containsKey(key) && ConnectTimeCache.get(key) > time) {
				isConnected = ConnectResultCache.get(key);
			} else {
				isConnected = testConnect(hostname, port);
				ConnectResultCache.put(key, isConnected);
				// The expiry is an absolute time in epoch milliseconds: now plus 3,600,000.
				ConnectTimeCache.put(key, time + (3600l * 1000l)); //1 hour
			}
		}

		return isConnected;
	}

	public static void updateCache() {
		// The keys are copied first so the loop runs over a fixed list while the maps are written.
		List<String> keys = new ArrayList<String>(ConnectResultCache.keySet());

		for (String key : keys) {
			// The key is split at the last colon, so "::1:80" gives host "::1" and port 80; -1 is
			// the fallback for a port that cannot be parsed.
			String hostname = key.substring(0, key.lastIndexOf(":"));
			int port = ParseUtil.getInteger(key.substring(key.lastIndexOf(":") + 1), -1);

			boolean isConnected = testConnect(hostname, port);
			ConnectResultCache.put(key, isConnected);
			ConnectTimeCache.put(key, Calendar.getInstance().getTimeInMillis() + (3600l * 1000l)); //1 hour
		}
	}
}
