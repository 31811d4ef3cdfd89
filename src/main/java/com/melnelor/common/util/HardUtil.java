/*
 * Reads facts about the local host: the host name, which is null when the lookup fails, and the
 * network interfaces that are up and carry at least one address. An error while enumerating
 * interfaces is logged, and the interfaces collected before it are still returned.
 */
package com.melnelor.common.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 本机硬件信息工具类
 *
 */
public class HardUtil {

	/**
	 * 本机主机名，无法获取时返回null
	 *
	 * @return
	 */
	public static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 已启用且至少有一个地址的网络接口
	 *
	 * @return
	 */
	public static List<NetworkInterface> getNetworkInfo() {
		List<NetworkInterface> list = new ArrayList<NetworkInterface>();
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				if (ni.isUp() && ni.getInetAddresses().hasMoreElements()) {
					list.add(ni);
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return list;
	}
}
