/*
 * Detects Windows from the os.name property, ignoring case; a missing property gives false.
 */
package com.melnelor.common.util;

/**
 * 平台工具类
 *
 */
public class PlatformUtil {

	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}
