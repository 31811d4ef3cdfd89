/*
 * Reads one string value from the Windows registry by running reg query and scanning its output.
 * It returns null on other systems, for an unsupported hive, on a non-zero exit code or on any
 * exception.
 */
package com.melnelor.common.util;

/**
 * Windows注册表工具类，通过reg query读取
 *
 */
public class RegeditUtil {

	/**
	 * 0x80000001
	 */
	public static final int HKEY_CURRENT_USER = -2147483647;
	/**
	 * 0x80000002
	 */
	public static final int HKEY_LOCAL_MACHINE = -2147483646;

	/**
	 * 读取字符串值，非Windows系统、键不存在或读取失败时返回null
	 *
	 * @param hkey      HKEY_CURRENT_USER或HKEY_LOCAL_MACHINE
	 * @param key       键路径，如SOFTWARE\7-Zip
	 * @param valueName 值名称
	 * @return
	 */
	public static String tryReadString(int hkey, String key, String valueName) {
		if (!PlatformUtil.isWindows()) {
			return null;
		}
		String root = null;
		if (hkey == HKEY_CURRENT_USER) {
			root = "HKCU";
		} else if (hkey == HKEY_LOCAL_MACHINE) {
			root = "HKLM";
		} else {
			return null;
		}
		try {
			Process process = new ProcessBuilder("reg", "query", root + "\\" + key, "/v", valueName).redirectErrorStream(true).start();
			// Standard error is merged into standard output, and that output is read to its end
			// before waitFor, so the child process cannot stall on a full pipe.
			String text = IoUtil.readText(process.getInputStream());
			if (process.waitFor() != 0) {
				return null;
			}
			// 输出行格式：    名称    REG_SZ    值
			for (String line : text.split("\\r?\\n")) {
				// The line is split on runs of two or more spaces or on a tab, into at most three
				// parts, so a value with single spaces stays whole in parts[2]; any type ending in
				// _SZ is accepted.
				String[] parts = line.trim().split("\\s{2,}|\\t", 3);
				if (parts.length == 3 && parts[0].equalsIgnoreCase(valueName) && parts[1].endsWith("_SZ")) {
					return parts[2];
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
