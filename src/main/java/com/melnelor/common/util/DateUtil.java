/*
 * Formats dates with three fixed patterns and parses text by trying four patterns in turn, from
 * the ISO form down to the Date.toString() form. A new SimpleDateFormat is created on every call,
 * so no formatter is shared between callers.
 */
package com.melnelor.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 *
 */
public class DateUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String ISO_DATETIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	/**
	 * Date.toString()的格式
	 */
	private static final String TOSTRING_PATTERN = "EEE MMM dd HH:mm:ss zzz yyyy";

	private static final String[] PARSE_PATTERNS = { ISO_DATETIME_PATTERN, DATETIME_PATTERN, DATE_PATTERN, TOSTRING_PATTERN };

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat(DATETIME_PATTERN).format(date);
	}

	public static String formatISODateTime(Date date) {
		return new SimpleDateFormat(ISO_DATETIME_PATTERN).format(date);
	}

	/**
	 * 按ISO日期时间、日期时间、日期、Date.toString()的格式解析，空文本返回null，无法解析时抛出RuntimeException
	 *
	 * @param text
	 * @return
	 */
	public static Date parse(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		text = text.trim();
		// A pattern counts only if it consumes the whole trimmed text. For example, "2024-03-05
		// 08:30:00" fails the ISO pattern and matches the date-time pattern; the date-only pattern
		// would have stopped at index 10 of 19 and been rejected.
		for (String pattern : PARSE_PATTERNS) {
			// Locale.US lets the English day and month names of Date.toString() parse under any
			// default locale; non-lenient mode rejects values such as month 13 instead of rolling
			// them over.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			if (date != null && pos.getIndex() == text.length()) {
				return date;
			}
		}
		throw new RuntimeException("无法解析的日期！[text:" + text + "]");
	}
}
