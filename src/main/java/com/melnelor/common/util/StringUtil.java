/*
 * String checks and id generation; the numeric ids come from one atomic counter shared across the
 * whole process.
 */
package com.melnelor.common.util;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 字符串工具类
 *
 */
public class StringUtil {

	/**
	 * 上一个数字编号，保证进程内不重复
	 */
	private static final AtomicLong LastNuid = new AtomicLong();

	/**
	 * 是否为空（null或空字符串）
	 *
	 * @param obj
	 * @return
	 */
	public static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否全为数字（不能为空）
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 新的GUID，32位十六进制，不含"-"
	 *
	 * @return
	 */
	public static String guidn() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 新的数字编号：当前毫秒数*1000起，进程内递增不重复
	 *
	 * @return
	 */
	public static String nuid() {
		long start = System.currentTimeMillis() * 1000;
		// Each id is the larger of the previous id plus one and the current milliseconds times
		// 1000, so ids keep rising within one millisecond or when the clock steps back. For
		// example, at 5 ms the first call gives 5000 and a second call in that millisecond gives
		// 5001.
		return String.valueOf(LastNuid.updateAndGet(last -> Math.max(last + 1, start)));
	}
}
