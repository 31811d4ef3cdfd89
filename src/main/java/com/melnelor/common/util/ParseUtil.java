/*
 * Converts arbitrary values into requested Java types: numbers, booleans, dates, Oracle
 * timestamps, strings, files, streams, arrays, collections and JSON arrays. It also turns beans,
 * maps and JSON objects into property maps and back, using reflection. Scalar converters such as
 * getShort, getDouble, getDate and getString form the base. Each array converter checks the
 * input's shape and applies the matching scalar converter to every element, and the
 * primitive-array variants fall back to the boxed-array variants for other inputs.
 * parseValue(Object, String) picks a converter by type name, and the Class-based parseValue,
 * parseList and parseArray build on it, copying bean properties when the data is not a simple
 * type. The only shared state is a lazily cached reflective Method for Oracle timestamps, and many
 * converters return the caller's default instead of throwing.
 */
package com.melnelor.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;

/**
 * 常用的类型转换方法
 */
public class ParseUtil {

	/**
	 * oracle特有的时间戳获取方法对象
	 */
	private static Method OracleTimeStampMethod = null;

	/**
	 * 判断指定对象是否为oracle特有的时间戳类型
	 */
	private static boolean isOracleTimeStamp(Object value) {
		// Comparing the class name as a string lets this check run without the Oracle driver class
		// being loadable, and only that exact class matches, not a subclass.
		if (value != null && "oracle.sql.TIMESTAMP".equals(value.getClass()
				.getName())) {
			return true;
		}

		return false;
	}

	/**
	 * 数字拆分的正则表达式：匹配 10进制数字、负号、小数点 以外的字符
	 */
	private static String REGEX_SPLIT_NUM = "[^0-9\\.\\-]+";

	/**
	 * 此函数可以把各种类型变量，转换成布尔型数据 ( 可以是布尔型 , 整型 , 字符串类型 )
	 *
	 * @param obj
	 *            -布尔型数据
	 * @return 返回布尔型数据
	 */
	public static Boolean getBoolean(Object obj, Boolean defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Boolean || obj.getClass().getName()
				.equals(boolean.class.getName())) {
			return (Boolean) obj;
		}

		// Any nonzero number counts as true, so 0.5 and -1 give true while 0 and 0.0 give false.
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue() != 0;
		}

		// Among other values, only the text "1" or "true" in any letter case is true. "yes", "2"
		// and " true" with spaces all give false, never the default.
		return obj.toString().equals("1")
				|| obj.toString().toLowerCase().equals("true");
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Short getShort(Object obj, Short defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Short
				|| obj.getClass().getName().equals(short.class.getName())) {
			return (Short) obj;
		}

		if (obj instanceof Number) {
			// shortValue keeps only the low 16 bits, so an Integer 70000 becomes 4464 (70000 -
			// 65536) rather than the default.
			return ((Number) obj).shortValue();
		}

		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? (short) 1 : (short) 0;
		}

		if (obj instanceof Date) {
			// A date becomes its epoch milliseconds narrowed to short, which keeps only the low 16
			// bits.
			return (new Long(((Date) obj).getTime())).shortValue();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			// getDate turns the Oracle value into a Timestamp, which re-enters this method through
			// the Date branch above.
			return getShort(date, defaultValue);
		}

		try {
			String strValue = obj.toString();
			// Grouping commas are stripped first, so "1,234" parses as 1234.
			strValue = strValue.replaceAll(",", "");
			if (strValue.length() == 0) {
				return defaultValue;
			} else if (strValue.indexOf(".") != -1) {
				return getShort(getDouble(strValue, null), defaultValue);
			}

			// Out-of-range or non-numeric text, for example "40000" or "abc", throws here and is
			// answered with defaultValue by the catch.
			return Short.parseShort(strValue);
		} catch (Exception e) {
			return defaultValue;
		}

	}

	/**
	 * Builds a primitive short[]; any element that cannot be converted makes the whole call return
	 * defaultValue, because a null from getShort fails on unboxing and is caught below.
	 */
	public static short[] getShorts(Object obj, short[] defaultValue) {
		short[] result = defaultValue;

		try {
			if (obj != null) {
				// The input array itself is returned, not a copy, so later writes by the caller
				// show through.
				if (obj instanceof short[]) {
					result = (short[]) obj;
				} else if (obj instanceof Short[]) {
					Short[] a = (Short[]) obj;

					result = new short[a.length];

					for (int i = 0; i < a.length; i++) {
						// Unboxing a null element throws, and the catch replaces the whole result
						// with defaultValue.
						result[i] = a[i];
					}
				} else if (obj.getClass().isArray()) {
					int length = Array.getLength(obj);

					result = new short[length];

					for (int i = 0; i < length; i++) {
						// getShort is given a null default, so one unconvertible element yields
						// null, fails on unboxing and sends the whole call to defaultValue.
						result[i] = getShort(Array.get(obj, i), null);
					}
				} else if (obj instanceof JSONArray) {
					JSONArray ja = (JSONArray) obj;

					result = new short[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getShort(ja.get(i), null);
					}
				} else {
					// Strings, collections and other inputs go through getShortArray. For example,
					// "1,2,3" becomes Short[]{1,2,3} and then short[]{1,2,3} by the Short[]
					// branch, while a null from getShortArray makes the recursive call return
					// defaultValue.
					result = getShorts(getShortArray(obj, null), defaultValue);
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Builds a boxed Short[] in which elements that cannot be converted become null instead of
	 * failing the call.
	 */
	public static Short[] getShortArray(Object obj, Short[] defaultValue) {
		Short[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Short[]) {
				// The same array instance is returned, not a copy.
				result = (Short[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Short[length];

				for (int i = 0; i < length; i++) {
					// Each element goes through getShort with a null default, so an element like
					// "x" leaves a null slot while the others still convert.
					result[i] = getShort(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Short[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getShort(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Short[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getShort(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			// Text not wrapped in brackets is split on runs of characters other than digits, minus
			// and dot. "1, 2;3" gives [1,2,3], and "1,x" gives [1], because String.split drops
			// trailing empty pieces. A leading separator leaves an empty first piece, so "a1"
			// gives [null,1], and "3-4" stays one piece that fails to parse and becomes null.
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Short[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getShort(sa[i].trim(), null);
				}

				return result;
			} else {
				// A bracketed string is parsed as JSON. The parsed fastjson JSONArray is a List,
				// so the recursive call handles it in the Collection branch above.
				JSONArray ja = JSON.parseArray(str);
				return getShortArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Byte getByte(Object obj, Byte defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Byte
				|| obj.getClass().getName().equals(byte.class.getName())) {
			return (Byte) obj;
		}

		if (obj instanceof Number) {
			// Numbers are narrowed to the low 8 bits, so an Integer 300 becomes 44 and 200 becomes
			// -56.
			return ((Number) obj).byteValue();
		}

		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0;
		}

		if (obj instanceof Date) {
			return (new Long(((Date) obj).getTime())).byteValue();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getByte(date, defaultValue);
		}

		try {
			String strValue = obj.toString();
			strValue = strValue.replaceAll(",", "");
			if (strValue.length() == 0) {
				return defaultValue;
			} else if (strValue.indexOf(".") != -1) {
				// Decimal text is truncated through getDouble, so "7.8" becomes 7, and a failure
				// there falls to the catch and the default.
				return getByte(getDouble(strValue, null), defaultValue);
			}

			return Byte.parseByte(strValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Produces raw bytes from byte or Byte arrays, other arrays, collections, streams, files, a
	 * ByteArrayOutputStream, a path string or number text. A null element or any thrown exception
	 * makes the whole call return defaultValue.
	 */
	public static byte[] getBytes(Object obj, byte[] defaultValue) {
		byte[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			// Returns the caller's own array, not a copy.
			if (obj instanceof byte[]) {
				result = (byte[]) obj;
				return result;
			}

			if (obj instanceof Byte[]) {
				Byte[] a = (Byte[]) obj;

				result = new byte[a.length];

				for (int i = 0; i < a.length; i++) {
					result[i] = a[i];
				}

				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new byte[length];

				for (int i = 0; i < length; i++) {
					// An element that getByte cannot convert yields null, fails on unboxing, and
					// the catch returns defaultValue for the whole call.
					result[i] = getByte(Array.get(obj, i), null);
				}

				return result;
			}


			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new byte[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getByte(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new byte[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getByte(ja.get(i), null);
				}

				return result;
			}

			// The stream is read through IoUtil, and its contents, not a number list, become the
			// result.
			if (obj instanceof InputStream) {
				result = IoUtil.readByte((InputStream) obj);
				return result;
			}

			if (obj instanceof File) {
				result = IoUtil.readByte((File) obj);
				return result;
			}

			if (obj instanceof ByteArrayOutputStream) {
				result = ((ByteArrayOutputStream) obj).toByteArray();
				return result;
			}


			// Non-string objects not handled above are tried through getByteArray, and a null
			// there becomes defaultValue in the recursive call.
			if (!(obj instanceof String)) {
				result = getBytes(getByteArray(obj, null), defaultValue);
				return result;
			}

			String strValue = (String) obj;

			// A string naming an existing regular file returns that file's bytes, so the same text
			// can mean a path or a number list depending on the file system.
			File file = new File(strValue);
			if (file.isFile() && file.exists()) {
				result = IoUtil.readByte(strValue);
				return result;
			}

			// Unlike the other array converters, this string is not trimmed, so "[1,2] " with a
			// trailing space is split as numbers instead of parsed as JSON.
			if ((!strValue.startsWith("[")) || (!strValue.endsWith("]"))) {
				String[] sa = strValue.split(REGEX_SPLIT_NUM);

				result = new byte[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getByte(sa[i].trim(), null);
				}

				return result;
			} else {
				// The parsed JSON array is a List, so the recursive call converts it in the
				// Collection branch.
				JSONArray ja = JSON.parseArray(strValue);
				return getBytes(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Works like getBytes, but each byte is boxed and unconvertible elements become null. Streams,
	 * files and ByteArrayOutputStream contents are first read into a byte[] and then boxed by the
	 * array branch.
	 */
	public static Byte[] getByteArray(Object obj, Byte[] defaultValue) {
		Byte[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Byte[]) {
				result = (Byte[]) obj;
				return result;
			}

			if (obj instanceof InputStream) {
				// Reading gives a primitive byte[], which the recursive call boxes element by
				// element in the array branch.
				return getByteArray(IoUtil.readByte((InputStream) obj), defaultValue);
			}

			if (obj instanceof File) {
				return getByteArray(IoUtil.readByte((File) obj), defaultValue);
			}

			if (obj instanceof ByteArrayOutputStream) {
				return getByteArray(((ByteArrayOutputStream) obj).toByteArray(), defaultValue);
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Byte[length];

				for (int i = 0; i < length; i++) {
					result[i] = getByte(Array.get(obj, i), null);
				}

				return result;
			}



			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Byte[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getByte(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Byte[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getByte(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Byte[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getByte(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getByteArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Integer getInteger(Object obj, Integer defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Integer
				|| obj.getClass().getName().equals(int.class.getName())) {
			return (Integer) obj;
		}

		if (obj instanceof Number) {
			// intValue keeps only the low 32 bits, so a Long 3000000000 becomes -1294967296.
			return ((Number) obj).intValue();
		}

		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? Integer.valueOf(1) : Integer.valueOf(0);
		}

		if (obj instanceof Date) {
			// Epoch milliseconds are narrowed to int, keeping only their low 32 bits.
			return (new Long(((Date) obj).getTime())).intValue();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getInteger(date, defaultValue);
		}

		try {
			String strValue = obj.toString();
			strValue = strValue.replaceAll(",", "");
			if (strValue.length() == 0) {
				return defaultValue;
			} else if (strValue.indexOf(".") != -1) {
				// After the commas are removed, "1,234.5" becomes "1234.5", which getDouble reads
				// as 1234.5 and the Number branch truncates to 1234.
				return getInteger(getDouble(strValue, null), defaultValue);
			}

			// Text beyond the int range, such as "2147483648", throws here and the default is
			// returned.
			return Integer.parseInt(strValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Builds an int[]. A null or unconvertible element fails on unboxing, and the catch returns
	 * defaultValue for the whole call.
	 */
	public static int[] getIntegers(Object obj, int[] defaultValue) {
		int[] result = defaultValue;

		try {
			if (obj != null) {
				if (obj instanceof int[]) {
					result = (int[]) obj;
				} else if (obj instanceof Integer[]) {
					Integer[] a = (Integer[]) obj;

					result = new int[a.length];

					for (int i = 0; i < a.length; i++) {
						result[i] = a[i];
					}
				} else if (obj.getClass().isArray()) {
					int length = Array.getLength(obj);

					result = new int[length];

					for (int i = 0; i < length; i++) {
						result[i] = getInteger(Array.get(obj, i), null);
					}
				} else if (obj instanceof Collection) {
					Collection<?> col = (Collection<?>) obj;

					result = new int[col.size()];

					int index = 0;
					Iterator<?> ite = col.iterator();
					while (ite.hasNext()) {
						result[index++] = getInteger(ite.next(), null);
					}
				} else if (obj instanceof JSONArray) {
					JSONArray ja = (JSONArray) obj;

					result = new int[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getInteger(ja.get(i), null);
					}
				} else {
					// Strings and other inputs go through getIntegerArray, for example "[1,2]" to
					// Integer[]{1,2} and then to int[]{1,2}.
					result = getIntegers(getIntegerArray(obj, null), defaultValue);
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Boxed counterpart of getIntegers: elements that cannot be converted become null rather than
	 * failing the call.
	 */
	public static Integer[] getIntegerArray(Object obj, Integer[] defaultValue) {
		Integer[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Integer[]) {
				result = (Integer[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Integer[length];

				for (int i = 0; i < length; i++) {
					result[i] = getInteger(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Integer[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getInteger(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Integer[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getInteger(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Integer[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getInteger(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getIntegerArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Long getLong(Object obj, Long defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Long
				|| obj.getClass().getName().equals(long.class.getName())) {
			return (Long) obj;
		}

		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}

		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? Long.valueOf(1) : Long.valueOf(0);
		}

		if (obj instanceof Date) {
			// A date gives its full epoch milliseconds, with no narrowing, unlike the shorter
			// integer types.
			return ((Date) obj).getTime();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getLong(date, defaultValue);
		}

		try {
			String strValue = obj.toString();
			strValue = strValue.replaceAll(",", "");
			if (strValue.length() == 0) {
				return defaultValue;
			} else if (strValue.indexOf(".") != -1) {
				// Decimal text passes through a double, so "12.7" becomes 12, and the fraction is
				// dropped, not rounded.
				return getLong(getDouble(strValue, null), defaultValue);
			}

			// Long.parseLong rejects text such as "1e3" or "9223372036854775808", and the catch
			// returns defaultValue.
			return Long.parseLong(strValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Builds a long[] by the same rules as getIntegers, with getLong for each element and
	 * getLongArray as the fallback for strings.
	 */
	public static long[] getLongs(Object obj, long[] defaultValue) {
		long[] result = defaultValue;

		try {
			if (obj != null) {
				if (obj instanceof long[]) {
					result = (long[]) obj;
				} else if (obj instanceof Long[]) {
					Long[] a = (Long[]) obj;

					result = new long[a.length];

					for (int i = 0; i < a.length; i++) {
						result[i] = a[i];
					}
				} else if (obj.getClass().isArray()) {
					int length = Array.getLength(obj);

					result = new long[length];

					for (int i = 0; i < length; i++) {
						result[i] = getLong(Array.get(obj, i), null);
					}
				} else if (obj instanceof Collection) {

					Collection<?> col = (Collection<?>) obj;

					result = new long[col.size()];

					int index = 0;
					Iterator<?> ite = col.iterator();
					while (ite.hasNext()) {
						result[index++] = getLong(ite.next(), null);
					}
				} else if (obj instanceof JSONArray) {
					JSONArray ja = (JSONArray) obj;

					result = new long[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getLong(ja.get(i), null);
					}
				} else {
					result = getLongs(getLongArray(obj, null), defaultValue);
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Boxed long conversion in which unconvertible elements become null, with bracketed strings
	 * parsed as JSON and other strings split on non-numeric runs.
	 */
	public static Long[] getLongArray(Object obj, Long[] defaultValue) {
		Long[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Long[]) {
				result = (Long[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Long[length];

				for (int i = 0; i < length; i++) {
					result[i] = getLong(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Long[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getLong(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Long[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getLong(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Long[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getLong(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getLongArray(ja, defaultValue);
			}

		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Float getFloat(Object obj, Float defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Float
				|| obj.getClass().getName().equals(float.class.getName())) {
			return (Float) obj;
		}

		// Any Number is narrowed through floatValue, so a Double keeps only float precision.
		if (obj instanceof Number) {
			return ((Number) obj).floatValue();
		}

		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? Float.valueOf(1) : Float.valueOf(0);
		}

		if (obj instanceof Date) {
			return (new Long(((Date) obj).getTime())).floatValue();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getFloat(date, defaultValue);
		}

		// String parsing here has no catch. Non-numeric text makes Float.parseFloat throw
		// NumberFormatException to the caller, although the array converters catch it.
		if (obj instanceof String) {
			String strValue = (String) obj;
			if (strValue.length() == 0) {
				return defaultValue;
			}

			return Float.parseFloat(strValue.replaceAll(",", ""));
		} else {
			try {
				// Other objects are parsed from their toString, and a failure there does return
				// defaultValue.
				return Float.parseFloat(obj.toString());
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * Builds a float[] with getFloat for each element. A null element fails on unboxing, and the
	 * catch returns defaultValue for the whole call.
	 */
	public static float[] getFloats(Object obj, float[] defaultValue) {
		float[] result = defaultValue;

		try {
			if (obj != null) {
				if (obj instanceof float[]) {
					result = (float[]) obj;
				} else if (obj instanceof Float[]) {
					Float[] a = (Float[]) obj;

					result = new float[a.length];

					for (int i = 0; i < a.length; i++) {
						result[i] = a[i];
					}
				} else if (obj.getClass().isArray()) {
					int length = Array.getLength(obj);

					result = new float[length];

					for (int i = 0; i < length; i++) {
						result[i] = getFloat(Array.get(obj, i), null);
					}
				} else if (obj instanceof Collection) {
					Collection<?> col = (Collection<?>) obj;

					result = new float[col.size()];

					int index = 0;
					Iterator<?> ite = col.iterator();
					while (ite.hasNext()) {
						result[index++] = getFloat(ite.next(), null);
					}
				} else if (obj instanceof JSONArray) {
					JSONArray ja = (JSONArray) obj;

					result = new float[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getFloat(ja.get(i), null);
					}
				} else {
					result = getFloats(getFloatArray(obj, null), defaultValue);
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Boxed float conversion: elements that cannot be converted become null, and an exception from
	 * getFloat on bad text drops the whole call to defaultValue.
	 */
	public static Float[] getFloatArray(Object obj, Float[] defaultValue) {
		Float[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Float[]) {
				result = (Float[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Float[length];

				for (int i = 0; i < length; i++) {
					result[i] = getFloat(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Float[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getFloat(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Float[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getFloat(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Float[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getFloat(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getFloatArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,Boolean类型的转换
	 */
	public static Double getDouble(Object obj, Double defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Double
				|| obj.getClass().getName().equals(double.class.getName())) {
			return (Double) obj;
		}

		// There is no general Number branch, so an Integer 5 or a BigDecimal reaches the final
		// else and is parsed from its toString, giving 5.0.
		if (obj instanceof Boolean
				|| obj.getClass().getName().equals(boolean.class.getName())) {
			return ((Boolean) obj).booleanValue() ? Double.valueOf(1) : Double.valueOf(0);
		}

		if (obj instanceof Date) {
			return (new Long(((Date) obj).getTime())).doubleValue();
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getDouble(date, defaultValue);
		}

		if (obj instanceof String) {
			String strValue = (String) obj;
			if (strValue.length() == 0) {
				return defaultValue;
			}

			// Grouping commas are removed, so "1,234.5" gives 1234.5. Bad text throws
			// NumberFormatException to the caller, which getShort, getInteger and getLong catch
			// when they delegate decimal strings here.
			return Double.parseDouble(strValue.replaceAll(",", ""));
		} else {
			try {
				// Non-string objects are read through their toString, for example a BigDecimal
				// "1E+3" gives 1000.0, and unparseable text returns defaultValue.
				return Double.parseDouble(obj.toString());
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * Builds a double[] with getDouble for each element. Unboxing a null element, or bad text that
	 * makes getDouble throw, sends the whole call to defaultValue.
	 */
	public static double[] getDoubles(Object obj, double[] defaultValue) {
		double[] result = defaultValue;

		try {
			if (obj != null) {
				if (obj instanceof double[]) {
					result = (double[]) obj;
				} else if (obj instanceof Double[]) {
					Double[] a = (Double[]) obj;

					result = new double[a.length];

					for (int i = 0; i < a.length; i++) {
						result[i] = a[i];
					}
				} else if (obj.getClass().isArray()) {
					int length = Array.getLength(obj);

					result = new double[length];

					for (int i = 0; i < length; i++) {
						result[i] = getDouble(Array.get(obj, i), null);
					}
				} else if (obj instanceof Collection) {
					Collection<?> col = (Collection<?>) obj;

					result = new double[col.size()];

					int index = 0;
					Iterator<?> ite = col.iterator();
					while (ite.hasNext()) {
						result[index++] = getDouble(ite.next(), null);
					}
				} else if (obj instanceof JSONArray) {
					JSONArray ja = (JSONArray) obj;

					result = new double[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getDouble(ja.get(i), null);
					}
				} else {
					result = getDoubles(getDoubleArray(obj, null), defaultValue);
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Boxed double conversion: a null element stays null, and the same string rules as
	 * getIntegerArray apply.
	 */
	public static Double[] getDoubleArray(Object obj, Double[] defaultValue) {
		Double[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Double[]) {
				result = (Double[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Double[length];

				for (int i = 0; i < length; i++) {
					result[i] = getDouble(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Double[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getDouble(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Double[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getDouble(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new Double[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getDouble(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getDoubleArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 支持数字类型,String类型,日期类型, Short, Byte, Integer, Long, Float, Double, BigDecimal的转换
	 */
	public static BigDecimal getBigDecimal(Object obj, BigDecimal defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof BigDecimal) {
			return (BigDecimal) obj;
		}

		if (obj instanceof Short
				|| obj.getClass().getName().equals(short.class.getName())) {
			return new BigDecimal(((Short) obj).shortValue());
		}

		if (obj instanceof Byte
				|| obj.getClass().getName().equals(byte.class.getName())) {
			return new BigDecimal(((Byte) obj).byteValue());
		}

		if (obj instanceof Integer
				|| obj.getClass().getName().equals(int.class.getName())) {
			return new BigDecimal(((Integer) obj).intValue());
		}

		if (obj instanceof Float || obj instanceof Double
				|| obj.getClass().getName().equals(float.class.getName())
				|| obj.getClass().getName().equals(double.class.getName())) {
			// The decimal text keeps 0.1f as 0.1 rather than its binary expansion.
			return new BigDecimal(obj.toString());
		}

		if (obj instanceof Long
				|| obj.getClass().getName().equals(long.class.getName())) {
			return new BigDecimal(((Long) obj).longValue());
		}

		if (obj instanceof Date) {
			// A date becomes a BigDecimal of its epoch milliseconds.
			return new BigDecimal(((Date) obj).getTime());
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getBigDecimal(date, defaultValue);
		}

		if (obj instanceof Number) {
			// Other Number types go through doubleValue, so the result holds that double's exact
			// binary value, and a BigInteger above 2^53 loses its low digits.
			return new BigDecimal((((Number) obj).doubleValue()));
		}

		if (obj instanceof String) {
			String strValue = (String) obj;
			if (strValue.length() == 0) {
				return defaultValue;
			}

			// Grouping commas are removed, so "1,234.50" gives 1234.50 with scale 2. Text that is
			// not a valid decimal throws NumberFormatException to the caller.
			return new BigDecimal(strValue.replaceAll(",", ""));
		}

		// Booleans and other objects are not converted and get defaultValue.
		return defaultValue;
	}

	/**
	 * Converts each element with getBigDecimal. One bad string element throws there and is caught
	 * here, so the whole call returns defaultValue.
	 */
	public static BigDecimal[] getBigDecimalArray(Object obj, BigDecimal[] defaultValue) {
		BigDecimal[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof BigDecimal[]) {
				result = (BigDecimal[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new BigDecimal[length];

				for (int i = 0; i < length; i++) {
					result[i] = getBigDecimal(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new BigDecimal[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getBigDecimal(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new BigDecimal[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getBigDecimal(ja.get(i), null);
				}

				return result;
			}

			if (!(obj instanceof String)) {
				return result;
			}

			String str = (String) obj;
			str = str.trim();
			if ((!str.startsWith("[")) || (!str.endsWith("]"))) {
				String[] sa = str.split(REGEX_SPLIT_NUM);

				result = new BigDecimal[sa.length];

				for (int i = 0; i < sa.length; i++) {
					result[i] = getBigDecimal(sa[i].trim(), null);
				}

				return result;
			} else {
				JSONArray ja = JSON.parseArray(str);
				return getBigDecimalArray(ja, defaultValue);
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 将对象转换为日期<br/>
	 * 数字及数字字符串按毫秒数转换，其它字符串使用DateUtil.parse转换<br/>
	 *
	 * @param obj
	 * @param defaultValue
	 * @return Date
	 */
	public static Date getDate(Object obj, Date defaultValue) {
		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof Date) {
			return (Date) obj;
		}

		if (obj instanceof Number) {
			// A fresh Date is created and given the number as epoch milliseconds. Fractions are
			// truncated by longValue, so 1.9 becomes 1 ms.
			Date date = Calendar.getInstance().getTime();
			date.setTime(((Number) obj).longValue());
			return date;
		}

		if (isOracleTimeStamp(obj)) { // oracle.sql.TIMESTAMP支持
			try {
				// The Oracle method is looked up by name once and then kept in the static field
				// for every later call.
				if (OracleTimeStampMethod == null) {
					Class<?> cls = Class.forName("oracle.sql.TIMESTAMP");
					OracleTimeStampMethod = cls.getMethod("timestampValue");
				}
				if (OracleTimeStampMethod != null) {
					// timestampValue returns a java.sql.Timestamp, which is a Date subclass and is
					// returned as is.
					return (Timestamp) OracleTimeStampMethod.invoke(obj);
				} else {
					return getDate(obj.toString(), defaultValue);
				}
			} catch (Exception e) {
				// Any reflective failure, including the driver class being absent, yields
				// defaultValue.
				return defaultValue;
			}
		} else {
			String strDate = obj.toString();
			if (StringUtil.isNumeric(strDate)) { // 数字字符串按毫秒数转换
				// A numeric string is read as epoch milliseconds. The inner call passes null as
				// its default, so if getLong cannot convert the text the result is null, not
				// defaultValue.
				return getDate(getLong(obj, null), null);
			}
		}

		try {
			// Other text goes to DateUtil.parse, and any exception it throws becomes defaultValue.
			return DateUtil.parse(obj.toString());
		} catch (Exception e) {
			return defaultValue;
		}
	}


	/**
	 * Converts each element with getDate, so elements that cannot be parsed become null;
	 * non-string objects of other kinds get defaultValue.
	 */
	public static Date[] getDateArray(Object obj, Date[] defaultValue) {
		Date[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof Date[]) {
				result = (Date[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new Date[length];

				for (int i = 0; i < length; i++) {
					result[i] = getDate(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new Date[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getDate(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new Date[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getDate(ja.get(i), null);
				}

				return result;
			}

			if (obj instanceof String) {
				String str = (String) obj;

				// A string holding both bracket characters anywhere is parsed as JSON, and a parse
				// failure makes the catch return defaultValue.
				if (str.indexOf("[") != -1 && str.indexOf("]") != -1) {
					JSONArray ja = JSON.parseArray(str);

					result = new Date[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getDate(ja.get(i), null);
					}

					return result;
				} else {
					// Date text contains spaces, colons and other characters that the numeric
					// split pattern would break apart, so only commas separate the items here.
					String[] sa = str.split(",");

					result = new Date[sa.length];

					for (int i = 0; i < sa.length; i++) {
						result[i] = getDate(sa[i].trim(), null);
					}
				}
			}
		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 将对象转换成字符串
	 *
	 * @param obj
	 * @param defaultValue
	 * @return
	 */
	public static String getString(Object obj, String defaultValue) {

		if (obj == null) {
			return defaultValue;
		}

		if (obj instanceof String) {
			return (String) obj;
		}
		if (obj instanceof Blob) {
			return IoUtil.readText((Blob) obj);
		}

		if (obj instanceof Clob) {
			return IoUtil.readText((Clob) obj);
		}

		if (obj instanceof Date) {
			// Dates are formatted by DateUtil.formatDateTime, not by Date.toString.
			return DateUtil.formatDateTime((Date) obj);
		} else if (isOracleTimeStamp(obj)) {
			Date date = getDate(obj, null);
			return getString(date, defaultValue);
		}

		if (obj instanceof File) {
			return IoUtil.readText((File) obj);
		}

		if (obj instanceof InputStream) {
			InputStream inputStream = (InputStream) obj;
			// The stream is consumed and always closed in the finally block, so the caller cannot
			// reuse it. A read failure returns null rather than defaultValue.
			try {
				return IoUtil.readText(inputStream);
			} catch (Exception e) {
				return null;
			} finally {
				IoUtil.closeQuietly(inputStream);
			}
		}

		if (obj instanceof Short
				|| obj instanceof Byte
				|| obj instanceof Integer
				|| obj instanceof Long
				|| obj.getClass().getName().equals(short.class.getName())
				|| obj.getClass().getName().equals(byte.class.getName())
				|| obj.getClass().getName().equals(int.class.getName())
				|| obj.getClass().getName().equals(long.class.getName())) {
			return obj.toString();
		}

		if (obj instanceof Number) {
			// Other numbers keep at most 15 fraction digits, with no exponent and trailing zeros
			// dropped. 1.0E10 gives "10000000000", 0.30000000000000004 gives "0.3", and 1E-16
			// gives "0".
			return new DecimalFormat("#.###############").format(obj);
		}

		return obj.toString();
	}

	/**
	 * Converts each element with getString. A single string is split on commas or parsed as JSON,
	 * and any exception returns defaultValue.
	 */
	public static String[] getStringArray(Object obj, String[] defaultValue) {
		String[] result = defaultValue;

		try {
			if (obj == null) {
				return result;
			}

			if (obj instanceof String[]) {
				result = (String[]) obj;
				return result;
			}

			if (obj.getClass().isArray()) {
				int length = Array.getLength(obj);

				result = new String[length];

				for (int i = 0; i < length; i++) {
					result[i] = getString(Array.get(obj, i), null);
				}

				return result;
			}

			if (obj instanceof Collection) {
				Collection<?> col = (Collection<?>) obj;

				result = new String[col.size()];

				int index = 0;
				Iterator<?> ite = col.iterator();
				while (ite.hasNext()) {
					result[index++] = getString(ite.next(), null);
				}

				return result;
			}

			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;

				result = new String[ja.size()];

				for (int i = 0; i < ja.size(); i++) {
					result[i] = getString(ja.get(i), null);
				}

				return result;
			}

			if (obj instanceof String) {
				String str = (String) obj;

				// Any string containing both "[" and "]" is parsed as JSON, so text such as "a[1]"
				// fails to parse and the whole call returns defaultValue.
				if (str.indexOf("[") != -1 && str.indexOf("]") != -1) {
					JSONArray ja = JSON.parseArray(str);

					result = new String[ja.size()];

					for (int i = 0; i < ja.size(); i++) {
						result[i] = getString(ja.get(i), null);
					}

					return result;
				} else {
					// Items are trimmed, so "a, b" gives ["a","b"].
					String[] sa = str.split(",");

					result = new String[sa.length];

					for (int i = 0; i < sa.length; i++) {
						result[i] = getString(sa[i].trim(), null);
					}
				}
			}

		} catch (Exception e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * 将value的对象转换为javaType的类型对象,无法转换的返回原对象
	 *
	 * @param obj
	 * @param javaType 支持的类型：String,<br/>
	 *                 Byte or byte,Short or short,Integer or int,Long or long,Float or float,Double or double,Boolean or boolean,BigDecimal<br/>
	 *                 Date or Date子类<br/>
	 *                 Byte[] or byte[],Short[] or short[],Integer[] or int[],Long[] or long[],Float[] or float[],Double[] or double[],BigDecimal[],String[]
	 * @return
	 */
	public static Object parseValue(Object obj, String javaType) {
		Class<?> javaClass = null;
		try {
			// Primitive names such as "int" cannot be loaded and leave javaClass null. The class
			// is only needed for the Date-subclass test below.
			javaClass = Class.forName(javaType);
		} catch (Exception e) {
		}

		if (String.class.getName().equals(javaType)) {
			return getString(obj, null);
		} else if (Byte.class.getName().equals(javaType) || byte.class.getName().equals(javaType)) {
			return getByte(obj, null);

		} else if (Short.class.getName().equals(javaType) || short.class.getName().equals(javaType)) {
			return getShort(obj, null);
		} else if (Integer.class.getName().equals(javaType) || int.class.getName().equals(javaType)) {
			return getInteger(obj, null);
		} else if (Long.class.getName().equals(javaType) || long.class.getName().equals(javaType)) {
			return getLong(obj, null);
		} else if (Float.class.getName().equals(javaType) || float.class.getName().equals(javaType)) {
			return getFloat(obj, null);
		} else if (Double.class.getName().equals(javaType) || double.class.getName().equals(javaType)) {
			return getDouble(obj, null);
		} else if (Boolean.class.getName().equals(javaType) || boolean.class.getName().equals(javaType)) {
			return getBoolean(obj, null);
		} else if (Date.class.getName().equals(javaType) || (javaClass != null && Date.class.isAssignableFrom(javaClass))) {
			// A Date subclass such as java.sql.Timestamp gets an instance of that class holding the same time.
			Date date = getDate(obj, null);
			// A date that already has the requested class, or a null date, is returned directly.
			if (date == null || javaClass.isInstance(date)) {
				return date;
			}
			try {
				// Otherwise the requested Date subclass is built from the millisecond value, so
				// "java.sql.Timestamp" with the number 1000 yields new Timestamp(1000). A subclass
				// without a (long) constructor ends in a RuntimeException.
				return javaClass.getConstructor(long.class).newInstance(date.getTime());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		if (BigDecimal.class.getName().equals(javaType)) {
			return getBigDecimal(obj, null);
		}

		// Array types are matched by their JVM names, such as "[Ljava.lang.String;" for String[]
		// and "[B" for byte[].
		if (String[].class.getName().equals(javaType)) {
			return getStringArray(obj, null);
		} else if (Byte[].class.getName().equals(javaType)) {
			return getByteArray(obj, null);

		} else if (byte[].class.getName().equals(javaType)) {
			return getBytes(obj, null);
		} else if (Short[].class.getName().equals(javaType)) {
			return getShortArray(obj, null);
		} else if (short[].class.getName().equals(javaType)) {
			return getShorts(obj, null);
		} else if (Integer[].class.getName().equals(javaType)) {
			return getIntegerArray(obj, null);
		} else if (int[].class.getName().equals(javaType)) {
			return getIntegers(obj, null);
		} else if (Long[].class.getName().equals(javaType)) {
			return getLongArray(obj, null);
		} else if (long[].class.getName().equals(javaType)) {
			return getLongs(obj, null);
		} else if (Float[].class.getName().equals(javaType)) {
			return getFloatArray(obj, null);
		} else if (float[].class.getName().equals(javaType)) {
			return getFloats(obj, null);
		} else if (Double[].class.getName().equals(javaType)) {
			return getDoubleArray(obj, null);
		} else if (double[].class.getName().equals(javaType)) {
			return getDoubles(obj, null);
		} else if (BigDecimal[].class.getName().equals(javaType)) {
			return getBigDecimalArray(obj, null);
		}
		// Any other type name leaves the value unchanged.
		return obj;
	}

	/**
	 * 将data的对象转换为targetClass的类型对象<br/>
	 * 1.如果data为简单的类型则使用parseValue转换，否则使用targetClass.newInstance()来创建<br/>
	 * 2.如果data为值对象则使用BeanUtils.copyProperties复制属性
	 *
	 * @param data        值对象或普通类型
	 * @param targetClass 要转换的指定javaBean class,或简单的java名称
	 * @return
	 */
	public static <T> T parseValue(Class<T> targetClass, Object data) {
		try {
			T t = null;
			// A null value or an instance of the target class is returned as the same object, not
			// copied.
			if (data == null || targetClass.isAssignableFrom(data.getClass())) {
				t = (T) data;
			} else if (TypeUtil.isSimpleType(data.getClass())) {
				// Simple values are converted through the type-name overload, so the String "42"
				// with Integer.class gives 42.
				t = (T) parseValue(data, targetClass.getName());
			} else {
				// Other data needs a public no-argument constructor on the target. Spring's
				// BeanUtils then copies the readable source properties onto matching writable
				// target properties.
				t = targetClass.newInstance();
				BeanUtils.copyProperties(data, t);
			}
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将data的对象转换为targetClass的类型对象<br/>
	 * 1.如果data为简单的类型则使用parseValue转换，否则使用targetClass.newInstance()来创建<br/>
	 * 2.如果data为值对象则使用BeanUtils.copyProperties复制属性
	 *
	 * @param data             值对象或普通类型
	 * @param targetClass      要转换的指定javaBean class,或简单的java名称
	 * @param ignoreProperties 忽略的目标值对象属性
	 * @return
	 */
	public static <T> T parseValue(Class<T> targetClass, Object data, String... ignoreProperties) {
		try {
			T t = null;
			// Same flow as the two-argument parseValue, except that the bean copy skips the listed
			// target properties.
			if (data == null || targetClass.isAssignableFrom(data.getClass())) {
				t = (T) data;
			} else if (TypeUtil.isSimpleType(data.getClass())) {
				t = (T) parseValue(data, targetClass.getName());
			} else {
				t = targetClass.newInstance();
				BeanUtils.copyProperties(data, t, ignoreProperties);
			}
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * 将data的数组转换为targetClass的类型对象list
	 *
	 * @param data             值对象或普通类型Collections
	 * @param targetClass      要转换的指定javaBean class,或简单的java名称
	 * @param ignoreProperties 忽略的目标值对象属性
	 * @return
	 */
	public static <T> List<T> parseList(Class<T> targetClass, Object data, String... ignoreProperties) {
		try {
			List<T> list = new ArrayList<T>();
			// Each element of a collection or array is converted separately, keeping its order.
			if (data != null && data instanceof Collection) {
				Collection<?> collection = (Collection<?>) data;

				for (Object obj : collection) {
					list.add(parseValue(targetClass, obj, ignoreProperties));
				}
			} else if (data != null && data.getClass().isArray()) {
				int length = Array.getLength(data);

				for (int i = 0; i < length; i++) {
					list.add(parseValue(targetClass, Array.get(data, i), ignoreProperties));
				}
			} else {
				// A single object becomes a one-element list, and null data gives a list holding
				// one null, not an empty list.
				list.add(parseValue(targetClass, data, ignoreProperties));
			}
			return list;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将对base转型为对象列表，并转换properties中的属性
	 *
	 * @param targetClass 转型类型
	 * @param base        要被转型的对象或集合或数组
	 * @param properties  属性名称以及其对应的数据类型class的映射Map
	 * @param <T>         T 转型类型T的列表
	 * @return T 转型类型T的列表
	 */
	public static <T> List<T> parseList(Class<T> targetClass, Object base, Map<String, Class> properties) {
		try {
			List<T> list = new ArrayList<T>();
			// Each element is converted by parseWithProperties, so the listed properties get their
			// own type conversion while the rest are copied as beans.
			if (base != null && base instanceof Collection) {
				Collection<?> collection = (Collection<?>) base;

				for (Object obj : collection) {
					Object o = parseWithProperties(targetClass, properties, obj);
					list.add((T) o);
				}
			} else if (base != null && base.getClass().isArray()) {
				int length = Array.getLength(base);

				for (int i = 0; i < length; i++) {
					Object o = parseWithProperties(targetClass, properties, Array.get(base, i));
					list.add((T) o);
				}
			} else {
				Object o = parseWithProperties(targetClass, properties, base);
				list.add((T) o);
			}
			return list;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies every property except the keys of properties, then sets each key separately. A value
	 * that is itself a collection or array is converted element by element with parseList. If
	 * setValueExist fails it returns null, and the object keeps that property unset.
	 */
	private static <T> Object parseWithProperties(Class<T> targetClass, Map<String, Class> properties, Object obj) {
		// The mapped keys are excluded from the bean copy so that values needing conversion are
		// not copied with their raw types, and are set afterwards.
		Object o = parseValue(targetClass, obj, properties.keySet().toArray(new String[0]));
		for (String key : properties.keySet()) {
			Object property = getPropertyValue(obj, key);
			if (property != null) {
				// The map's class for the key is the conversion target, so a collection value
				// becomes a List of that class while a scalar or bean becomes one instance.
				final Object v = !(property instanceof Collection) && !property.getClass().isArray() ? parseValue(properties.get(key), property) : parseList(properties.get(key), property);
				setValueExist(o, key, v);
			}
		}
		return o;
	}

	public static <T> T[] parseArray(Class<T> targetClass, Object data) {
		try {
			T[] arr = null;
			// Null data gives an empty array, unlike parseList, which returns a list holding null.
			if (data == null) {
				arr = (T[]) Array.newInstance(targetClass, 0);
			} else if (data instanceof Collection) {
				Collection collections = (Collection) data;
				int length = collections.size();
				arr = (T[]) Array.newInstance(targetClass, length);
				int index = 0;
				for (Object obj : collections) {
					arr[index] = parseValue(targetClass, obj);
					index++;
				}
			} else if (data.getClass().isArray()) {
				int length = Array.getLength(data);
				arr = (T[]) Array.newInstance(targetClass, length);
				for (int i = 0; i < length; i++) {
					arr[i] = parseValue(targetClass, Array.get(data, i));
				}
			} else {
				// A single object is wrapped in a one-element array.
				arr = (T[]) Array.newInstance(targetClass, 1);
				arr[0] = parseValue(targetClass, data);
			}
			return arr;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * 将数据数组通过getter或field的方式`转换为`HashMap&lt;属性名称,属性值&gt;格式
	 *
	 * @param obj
	 * @return
	 */
	public static Map<String, Object> toSimpleDataMap(Object obj) {
		// Null input and simple types give null, not an empty map.
		if (obj == null || TypeUtil.isSimpleType(obj.getClass())) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		if (obj instanceof Collection) {
			Collection<?> collections = (Collection<?>) obj;
			// Only the first element of a collection is read. An empty collection gives an empty
			// map.
			if (collections.size() > 0) {
				Object k = collections.iterator().next();
				map = toSimpleDataMap(k);
			}
		} else if (obj.getClass().isArray()) {
			int length = Array.getLength(obj);
			if (length > 0) {
				Object k = Array.get(obj, 0);
				map = toSimpleDataMap(k);
			}
		} else if (obj instanceof Map) {
			Map tmp = (Map) obj;

			// Keys are converted with getString, so a Date key becomes formatted text. Values that
			// are not simple types are left out, while null values are kept.
			for (Object objKey : tmp.keySet()) {
				String key = getString(objKey, null);
				Object value = tmp.get(objKey);
				if (value == null) {
					map.put(key, null);
				} else if (TypeUtil.isSimpleType(value.getClass())) {
					map.put(key, value);
				}
			}
		} else if (obj instanceof JSONObject) {
			JSONObject json = (JSONObject) obj;
			for (String key : json.keySet()) {
				Object value = json.get(key);
				if (value == null) {
					map.put(key, null);
				} else if (TypeUtil.isSimpleType(value.getClass())) {
					map.put(key, value);
				}
			}
		} else {
			Class<?> cls = obj.getClass();
			// Every public no-argument getter is read, including the inherited getClass, so bean
			// maps also carry a "class" entry. Unlike the Map branch, getter values are not
			// filtered to simple types.
			Map<String, Method> methodMap = getGetterMap(cls.getMethods());
			Map<String, Field> fieldMap = getFieldMap(cls.getFields());
			map.putAll(getValueMap(obj, methodMap, fieldMap));
		}
		return map;
	}

	/**
	 * 将集合中的每个对象转换为属性名称-属性值的Map，组成list
	 *
	 * @param collections 值对象或Map的Collections
	 * @return
	 */
	public static List<Map<String, Object>> toSimpleDataMapList(Collection<?> collections) {
		// Null input gives null and an empty collection gives an empty list. Null elements are
		// skipped, so the result can be shorter than the input.
		if (collections == null) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (collections.size() == 0) {
			return list;
		}

		// Getter and field lookups are cached by class name, so each class is scanned by
		// reflection only once per call.
		Map<String, Map<String, Method>> clsMethodMap = new HashMap<String, Map<String, Method>>();
		Map<String, Map<String, Field>> clsFieldMap = new HashMap<String, Map<String, Field>>();

		for (Object obj : collections) {
			if (obj == null) {
				continue;
			}
			// Map elements are filtered to null and simple values by toSimpleDataMap, while beans
			// keep every getter value, as in getValueMap.
			if (obj instanceof Map) {
				list.add(toSimpleDataMap(obj));
			} else {
				Class<?> cls = obj.getClass();
				if (!clsMethodMap.containsKey(cls.getName())) {
					clsMethodMap.put(cls.getName(), getGetterMap(cls.getMethods()));
				}
				if (!clsFieldMap.containsKey(cls.getName())) {
					clsFieldMap.put(cls.getName(), getFieldMap(cls.getFields()));
				}
				Map<String, Method> methodMap = clsMethodMap.get(cls.getName());
				Map<String, Field> fieldMap = clsFieldMap.get(cls.getName());

				list.add(getValueMap(obj, methodMap, fieldMap));
			}
		}

		return list;
	}

	/**
	 * 将obj按照methodMap和fieldMap方式转换为key-value的键值对的map
	 *
	 * @param obj
	 * @param methodMap key为getter，value为getter对应的Method
	 * @param fieldMap  key为field name，value为field对应的Field
	 * @return
	 */
	private static Map<String, Object> getValueMap(Object obj, Map<String, Method> methodMap, Map<String, Field> fieldMap) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A getter that throws is skipped, so its key is absent rather than mapped to null.
		for (String key : methodMap.keySet()) {
			Method method = methodMap.get(key);
			try {
				map.put(key, method.invoke(obj));
			} catch (Exception e) {
			}
		}

		for (String key : fieldMap.keySet()) {
			// A getter wins over a public field of the same name. For example, with a field "name"
			// and a method getName(), the map holds the getter's result.
			if (methodMap.containsKey(key)) {
				continue;
			}
			Field field = fieldMap.get(key);
			try {
				map.put(key, field.get(obj));
			} catch (Exception e) {
			}
		}
		return map;
	}

	/**
	 * 根据属性名称，获取相应属性的GET方法
	 *
	 * @param methods
	 * @param methodKey
	 * @return
	 */
	private static Method getGetMethod(Method[] methods, String methodKey) {
		if (methods == null || methods.length == 0 || methodKey == null || methodKey.length() == 0) {
			return null;
		}
		for (Method method : methods) {
			Class<?>[] types = method.getParameterTypes();
			// Only methods without parameters are considered, and the first match in the
			// getMethods order is returned.
			if (types == null || types.length <= 0) {
				String methodName = method.getName();
				// The whole name must match, ignoring case, so "name" finds getName but not getUserName.
				if (methodName.equalsIgnoreCase("get" + methodKey)) {
					return method;
				} else if (methodName.equalsIgnoreCase("is" + methodKey) &&
						(boolean.class.getName().equals(method.getReturnType().getName()) || Boolean.class.getName().equals(method.getReturnType().getName()))) {
					// An "is" accessor counts only when it returns boolean or Boolean, so
					// isEmpty() returning int is not matched.
					return method;
				}
			}
		}
		return null;
	}

	/**
	 * 获取类中get或is开头的方法Map集合,key为getter名称，value为getter的Method
	 *
	 * @return
	 */
	private static Map<String, Method> getGetterMap(Method[] methods) {
		Map<String, Method> map = new HashMap<String, Method>();
		if (methods != null) {
			for (Method method : methods) {
				int modifiers = method.getModifiers();
				//不包含静态方法
				if (Modifier.isStatic(modifiers)) {
					continue;
				}
				//有参数的方法不是get或is方法
				if (method.getParameterTypes() != null && method.getParameterTypes().length > 0) {
					continue;
				}
				if (method.getReturnType() == null) { // 没有返回值的不是get或is方法
					continue;
				}
				// Only the first letter after the prefix is lower-cased, so getName gives "name"
				// and getURL gives "uRL". A later method with the same key overwrites an earlier
				// one in the map.
				if (method.getName().startsWith("get") && method.getName().length() > 3) {
					String name = method.getName().substring(3);
					name = name.substring(0, 1).toLowerCase() + name.substring(1);
					map.put(name, method);
				} else if (method.getName().startsWith("is") && method.getName().length() > 2 &&
						(boolean.class.getName().equals(method.getReturnType().getName()) || Boolean.class.getName().equals(method.getReturnType().getName()))) { // is方法只处理返回boolean或Boolean的方法
					String name = method.getName().substring(2);
					name = name.substring(0, 1).toLowerCase() + name.substring(1);
					map.put(name, method);
				}
			}
		}
		return map;
	}

	/**
	 * 获取类中的字段Map集合
	 *
	 * @return
	 */
	private static Map<String, Field> getFieldMap(Field[] fields) {
		Map<String, Field> map = new HashMap<String, Field>();
		if (fields != null) {
			for (Field field : fields) {
				int modifiers = field.getModifiers();
				//不包含静态变量
				if (Modifier.isStatic(modifiers)) {
					continue;
				}
				// Callers pass Class.getFields, so only public instance fields, including
				// inherited ones, end up in the map.
				map.put(field.getName(), field);
			}
		}
		return map;
	}

	/**
	 * 根据字段名称，获取相应的非静态字段
	 *
	 * @param fields
	 * @param fieldName
	 * @return
	 */
	private static Field getField(Field[] fields, String fieldName) {
		if (fields == null || fields.length == 0 || fieldName == null || fieldName.length() == 0) {
			return null;
		}
		for (Field field : fields) {
			// The field name must match exactly, including case, unlike the case-insensitive
			// getter search.
			if (field.getName().equals(fieldName)) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers)) {
					return field;
				}
			}
		}
		return null;
	}

	/**
	 * 根据属性名称从对象或Map或JSON中获取对应属性值
	 *
	 * @param obj
	 * @param key
	 * @return
	 */
	public static Object getPropertyValue(Object obj, String key) {
		if (obj == null || key == null || key.length() == 0) {
			return null;
		}
		// Maps are read by the exact key string. A JSONObject is also a Map, so it is handled
		// here.
		if (obj instanceof Map) { // map
			return ((Map) obj).get(key);
		} else if (obj instanceof Dictionary) { // Dictionary
			return ((Dictionary) obj).get(key);
		} else if (obj instanceof JSONObject) { // JSONObject
			return ((JSONObject) obj).get(key);
		} else if (TypeUtil.isSimpleType(obj.getClass())) { //基本类型
			return null;
		} else {
			Class<?> cls = obj.getClass();
			// The getter is found ignoring case, so "NAME" finds getName. If the getter throws,
			// the error is rethrown as a RuntimeException, unlike getValueMap, which skips it.
			Method getMethod = getGetMethod(cls.getMethods(), key);
			if (getMethod != null) {
				try {
					return getMethod.invoke(obj);
					// getter||is方法
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			// With no matching getter, a public non-static field of exactly that name is read.
			Field field = getField(cls.getFields(), key);
			if (field != null) {
				try {
					return field.get(obj);
					// field
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		return null;
	}

	public static <T> T[] toArray(Class<T> cls, Collection<T> collections) {
		return CollectionUtil.toArray(cls, collections);
	}

	public static <T> T[] toArray(Class<T> cls, Object obj) {
		return CollectionUtil.toArray(cls, obj);
	}

	/**
	 * 将数组转换为List
	 *
	 * @param array
	 * @return
	 */
	public static <T> List<T> toList(Class<T> cls, T[] array) {
		return CollectionUtil.toList(cls, array);
	}


	/**
	 * 将对象转换为List<br/>
	 * 1.支持的对象 数组 Collection 
	 *
	 * @param obj
	 * @return
	 */
	public static <T> List<T> toList(Class<T> cls, Object obj) {
		return CollectionUtil.toList(cls, obj);
	}

	/**
	 * 和Oracle decode函数用法类似，可用于根据值获取到指定的值
	 *
	 * @param checkValue
	 * @param objects
	 * @return
	 */
	public static Object decode(Object checkValue, Object... objects) {
		if (checkValue == null)
			return null;
		// Arguments are read as value/result pairs, and an odd count means the last argument is
		// the fallback. decode("b", "a", 1, "b", 2, "other") has size 2 and mode 1, starts from
		// "other" and returns 2.
		int size = objects.length / 2;
		int mode = objects.length % 2;
		// With an even argument count there is no fallback, so a value that matches no pair gives
		// null.
		Object v = mode == 0 ? null : objects[objects.length - 1];
		for (int i = 0; i < size; i++) { //判断相等
			// The loop does not stop at a match, so the last matching pair wins: decode("a", "a",
			// 1, "a", 2) gives 2. Matching uses equals, so Integer 1 does not match Long 1L.
			if (checkValue.equals(objects[i * 2])) {
				v = objects[i * 2 + 1];
			}
		}
		return v;
	}


	/**
	 * 将记录数组中的简单类型字段转换为Map格式
	 * 以第一条为标准支持普通对象，也支持Map类型数据
	 *
	 * @param list
	 * @return
	 */
	public static List<Map<String, Object>> listSimpleDataMap(List<?> list) {

		List<Map<String, Object>> rst = new ArrayList<Map<String, Object>>();
		Map<String, Method> methodMap = null;

		for (Object obj : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			// A null element adds an empty map, keeping positions aligned with the input list,
			// unlike toSimpleDataMapList, which skips it.
			if (obj == null) {
				rst.add(map);
				continue;
			}
			if (obj instanceof Map) {
				Map tmp = (Map) obj;

				for (Object objKey : tmp.keySet()) {
					String key = getString(objKey, null);
					Object value = tmp.get(objKey);
					if (value == null) {
						map.put(key, null);
					} else if (TypeUtil.isSimpleType(value.getClass())) {
						map.put(key, value);
					}
				}
			} else {
				// The getter table comes from the first non-null, non-Map element's class and is
				// reused for every later bean element.
				if (methodMap == null) {
					methodMap = getSimpleTypePropertyGetMethodMap(obj.getClass());
				}
				for (String key : methodMap.keySet()) {
					try {
						map.put(key, methodMap.get(key).invoke(obj));
					} catch (Exception e) {
						continue;
					}
				}
			}
			rst.add(map);
		}

		return rst;
	}

	/**
	 * 获取类中简单类型可取值属性值的Map集合
	 *
	 * @return
	 */
	public static Map<String, Method> getSimpleTypePropertyGetMethodMap(Class<?> cls) {
		Map<String, Method> methodMap = new HashMap<String, Method>();

		Method[] methods = cls.getMethods();

		if (methods == null || methods.length == 0) {
			return methodMap;
		}

		for (Method method : methods) {
			int mod = method.getModifiers();
			if (!Modifier.isPublic(mod)) {
				continue;
			}

			if (Modifier.isStatic(mod)) {
				continue;
			}

			// Final methods are excluded, which keeps the final Object.getClass out of the result.
			if (Modifier.isFinal(mod)) {
				continue;
			}

			Class<?>[] types = method.getParameterTypes();
			if (types == null || types.length <= 0) { // 没有参数
				// Only getters returning a type that TypeUtil treats as simple are kept, so nested
				// beans and collections are left out.
				if (!TypeUtil.isSimpleType(method.getReturnType())) {
					continue;
				}
			} else {
				continue;
			}

			String name = method.getName();

			if (name.startsWith("get") && name.length() > 3) {
				// Only the first letter after "get" is lower-cased, so getURL gives "uRL".
				name = name.substring(3, 4).toLowerCase() + name.substring(4);
				methodMap.put(name, method);
			} else if (name.startsWith("is") && name.length() > 2) {
				// Unlike getGetterMap, an "is" method is not checked for a boolean return type, so
				// a String method named isoCode() gives the key "oCode".
				name = name.substring(2, 3).toLowerCase() + name.substring(3);
				methodMap.put(name, method);
			}
		}

		return methodMap;
	}

	/**
	 * 将Blob转成字符串，取自IoUtil.readText
	 *
	 * @param blob
	 * @return
	 */
	public static String blob2String(Blob blob) {
		return IoUtil.readText(blob);
	}

	/**
	 * 将Blob以指定编码转成字符串，取自IoUtil.readText
	 *
	 * @param blob
	 * @param charsetName
	 * @return
	 */
	public static String blob2String(Blob blob, String charsetName) {
		return IoUtil.readText(blob, charsetName);
	}

	/**
	 * 将字符串以默认UTF-8编码转换为BLOB的字节数组
	 *
	 * @param content 字符串内容
	 * @return
	 */
	public static byte[] string2BlobByte(String content) {
		return string2BlobByte(content, null);
	}

	/**
	 * 将字符串以指定编码转换为BLOB的字节数组
	 *
	 * @param content     字符串内容
	 * @param charsetName charset
	 * @return
	 */
	public static byte[] string2BlobByte(String content, String charsetName) {
		// Null or empty text gives null, not an empty array, so "" does not round-trip through
		// blobByte2String.
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			if (charsetName == null || charsetName.length() == 0) {
				// When no charset is named, UTF-8 is used, so "é" becomes 2 bytes. An unknown
				// charset name ends in a RuntimeException.
				charsetName = "UTF-8";
			}
			return content.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将从数据库BLOB读取的字节数组转换成字符串，按UTF-8编码
	 *
	 * @param bytes
	 * @return
	 */
	public static String blobByte2String(byte[] bytes) {
		return blobByte2String(bytes, null);
	}

	/**
	 * 将从数据库BLOB读取的字节数组转换成字符串，按指定编码编码集
	 *
	 * @param bytes       字节数组
	 * @param charsetName 编码
	 * @return
	 */
	public static String blobByte2String(byte[] bytes, String charsetName) {
		if (bytes == null) {
			return null;
		}
		// An empty array gives "" while null gives null, which keeps the two cases apart.
		if (bytes.length == 0) {
			return "";
		}
		try {
			if (charsetName == null || charsetName.length() == 0) {
				charsetName = "UTF-8";
			}
			return new String(bytes, charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * 将对象转换为Map<br/>
	 * 若为不为空值且不为Map类型则使用反射获取可取值属性
	 *
	 * @param value
	 * @return
	 */
	public static Map<String, Object> getMap(Object value) {
		// Null gives a new empty map rather than null.
		if (value == null) {
			return new HashMap<String, Object>();
		}

		Map<String, Object> map = new HashMap<String, Object>();
		if (value instanceof Map) {
			for (Object key : ((Map) value).keySet()) {
				// Keys are turned into strings with toString, so the Integer key 1 becomes "1".
				map.put(key.toString(), ((Map) value).get(key));
			}
		} else {
			// getDeclaredMethods sees only methods declared in the object's own class, so
			// inherited getters are left out and a subclass that declares no getters gives an
			// empty map.
			Method[] methods = value.getClass().getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];

				try {
					// Non-public methods and methods with parameters are skipped. Static methods
					// are not filtered out, so a public static getX() is invoked too.
					if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length > 0) {
						continue;
					}

					String name = method.getName();

					// Getters are invoked without checking the return type, and "is" methods are
					// accepted whatever they return. A getter that throws is skipped.
					if (name.startsWith("get") && name.length() > 3) {
						name = name.substring(3, 4).toLowerCase() + name.substring(4, name.length());
						map.put(name, method.invoke(value));
					} else if (name.startsWith("is") && name.length() > 2) {
						name = name.substring(2, 3).toLowerCase() + name.substring(3, name.length());
						map.put(name, method.invoke(value));
					}
				} catch (Exception e) {
					continue;
				}
			}
		}

		return map;
	}

	/**
	 * 为对象属性赋值
	 *
	 * @param obj          属性对应的对象实例
	 * @param propertyName 属性名，不区分大小写
	 * @param value        值
	 */
	public static Object setValueExist(Object obj, String propertyName, Object value) {
		// The setter name lower-cases everything after the first letter, so "userName" looks for
		// setUsername first. If that lookup fails, the name keeps its original case and
		// setUserName is tried. The field, in the class or a superclass, is looked up by the exact
		// name first, then by the all-lower-case name. Any failure prints the stack trace and
		// returns null instead of obj.
		try {
			String firstLetter = propertyName.substring(0, 1).toUpperCase();
			String lastLetter = propertyName.substring(1).toLowerCase();
			String setName = "set" + firstLetter + lastLetter;

			Field field = null;

			try {
				field = cn.hutool.core.util.ReflectUtil.getField(obj.getClass(), propertyName);
				//区分属性大小写匹配
			} catch (Exception e) {

			}

			if (field == null) {
				field = cn.hutool.core.util.ReflectUtil.getField(obj.getClass(), propertyName.toLowerCase());
				//不区分大小写匹配
			}

			Method setMethod = null;

			try {
				// The setter must take exactly the field's declared type, so a setter that only
				// accepts some other parameter type is not found.
				setMethod = obj.getClass().getMethod(setName, field.getType());
			} catch (Exception e) {
			}

			if (setMethod == null) {
				firstLetter = propertyName.substring(0, 1).toUpperCase();
				lastLetter = propertyName.substring(1);
				String setName2 = "set" + firstLetter + lastLetter;

				// When both spellings are the same, as for "name", no second lookup is made. A
				// missing setter then leaves setMethod null, and the invoke below fails into the
				// catch.
				if (!setName2.equals(setName)) {
					setMethod = obj.getClass().getMethod(setName2, field.getType());
				}
			}

			// Long fields get 0L for null or empty values instead of null. Other values are parsed
			// from their text, so a Double 12.5 fails to parse and the method returns null.
			if (field.getType().equals(java.lang.Long.class) || field.getType().equals(Long.TYPE)) {
				if (value == null || value.toString().equals("")) {
					setMethod.invoke(obj, 0L);
				} else {
					setMethod.invoke(obj, Long.valueOf(value.toString()));
				}
			} else if (field.getType().equals(Double.class) || field.getType().equals(Double.TYPE)) {
				// Values are parsed from their text, so the Integer 3 becomes 3.0. A null passed
				// to a primitive double setter makes the reflective call throw, and the method
				// returns null.
				if (value == null || value.toString().isEmpty()) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					setMethod.invoke(obj, Double.valueOf(value.toString()));
				}
			} else if (field.getType().equals(java.math.BigDecimal.class)) {
				// Only the strings "", "null", "true" and "false" get the special handling,
				// because equals compares against string literals.
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					// A Boolean object does not equal the string "true", so it reaches the final
					// else and goes to the setter unchanged.
					if (value.equals("true")) {
						setMethod.invoke(obj, BigDecimal.ONE);
					} else if (value.equals("false")) {
						setMethod.invoke(obj, BigDecimal.ZERO);
					} else if (value.getClass().getName().equals("java.lang.String") || value instanceof Number) {
						// The decimal text keeps 0.1 as 0.1 rather than its binary expansion.
						setMethod.invoke(obj, new BigDecimal(value.toString()));
					} else {
						setMethod.invoke(obj, value);
					}
				}
			} else if (field.getType().equals(java.lang.Short.class) || field.getType().equals(Short.TYPE)) {

				// Strings go through Short.parseShort, and "40000" throws and ends in the catch.
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					if (value.equals("true")) {
						setMethod.invoke(obj, (short) 1);
					} else if (value.equals("false")) {
						setMethod.invoke(obj, (short) 0);
					} else if (value.getClass().getName().equals("java.lang.String")) {
						setMethod.invoke(obj, Short.parseShort(value.toString()));
					} else if (value instanceof Number) {
						// Numbers are narrowed to 16 bits, so 70000 becomes 4464.
						setMethod.invoke(obj, ((Number) value).shortValue());
					} else {
						setMethod.invoke(obj, value);
					}
				}

			} else if (field.getType().equals(java.lang.Byte.class) || field.getType().equals(Byte.TYPE)) {

				// Strings go through Byte.parseByte, so "300" throws and ends in the catch.
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					if (value.equals("true")) {
						setMethod.invoke(obj, (byte) 1);
					} else if (value.equals("false")) {
						setMethod.invoke(obj, (byte) 0);
					} else if (value.getClass().getName().equals("java.lang.String")) {
						setMethod.invoke(obj, Byte.parseByte(value.toString()));
					} else if (value instanceof Number) {
						// Numbers are narrowed to 8 bits, so 300 becomes 44.
						setMethod.invoke(obj, ((Number) value).byteValue());
					} else {
						setMethod.invoke(obj, value);
					}
				}

			} else if (field.getType().equals(Integer.class) || field.getType().equals(Integer.TYPE)) {
				// The string "7" becomes 7 through Integer.valueOf, while "7.5" throws and the
				// method returns null.
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					if (value.equals("true")) {
						setMethod.invoke(obj, 1);
					} else if (value.equals("false")) {
						setMethod.invoke(obj, 0);
					} else if (value != null && !value.toString().equals("") && value.getClass().getName().equals("java.lang.String")) {
						setMethod.invoke(obj, Integer.valueOf(value.toString()));
					} else if (value instanceof Number) {
						// Numbers are truncated, so 7.9 becomes 7.
						setMethod.invoke(obj, ((Number) value).intValue());
					} else {
						setMethod.invoke(obj, value);
					}
				}
			} else if (field.getType().equals(java.lang.Long.class) || field.getType().equals(Long.TYPE)) {
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {

					if (value.equals("true")) {
						setMethod.invoke(obj, 1L);
					} else if (value.equals("false")) {
						setMethod.invoke(obj, 1L);
					} else if (value != null && !value.toString().equals("") && value.getClass().getName().equals("java.lang.String")) {
						setMethod.invoke(obj, Long.valueOf(value.toString()));
					} else if (value instanceof Number) {
						setMethod.invoke(obj, ((Number) value).longValue());
					} else {
						setMethod.invoke(obj, value);
					}
				}
			} else if (field.getType().equals(Boolean.class) || field.getType().equals(Boolean.TYPE)) {

				// Other values follow getBoolean: "1" or "true" in any case gives true, and every
				// other value gives false.
				if (value == null || value.equals("") || value.equals("null")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					setMethod.invoke(obj, getBoolean(value, null));
				}
			} else if (field.getType().equals(Class.forName("java.util.Date"))) {
				if (value == null || value.toString().equals("")) {
					setMethod.invoke(obj, new Object[]{null});
				} else {
					// Date and Timestamp values are passed through unchanged. Other Date
					// subclasses also come back unchanged from getDate.
					if (value.getClass().getName().equals("java.util.Date") || value.getClass().getName().equals("java.sql.Timestamp")) {
						setMethod.invoke(obj, value);
					} else {
						// Strings go straight to DateUtil.parse rather than getDate, so getDate's
						// numeric-millisecond rule does not apply to them here.
						setMethod.invoke(obj, value instanceof String ? DateUtil.parse((String) value) : getDate(value, null));
					}
				}
			} else if (field.getType().equals(Class.forName("java.util.List"))) { // List类型

				// The value goes through unchanged. parseWithProperties has already turned
				// collection values into a List with parseList.
				setMethod.invoke(obj, value);

			} else {
				setMethod.invoke(obj, value);
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * 实现任意Number对象类型的求和计算，支持Integer,Long,Float,Double,Byte,Short,BigDecimal
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static Object sum(Object obj1, Object obj2) {
		// The result type follows obj1, and obj2 is read as that same type. Byte and Short sums
		// use int arithmetic and return an Integer.
		if (obj1 instanceof Integer) {
			// obj2 is cast to Number, so a non-numeric obj2 throws ClassCastException and a null
			// obj2 throws NullPointerException.
			return ((Integer) obj1).intValue() + ((Number) obj2).intValue();
		} else if (obj1 instanceof Long) {
			return ((Long) obj1) + ((Number) obj2).longValue();
		} else if (obj1 instanceof Double) {
			return ((Double) obj1) + ((Number) obj2).doubleValue();
		} else if (obj1 instanceof Float) {
			return ((Float) obj1) + ((Number) obj2).floatValue();
		} else if (obj1 instanceof Byte) {
			// obj2 is narrowed to byte before adding, so (byte)100 plus 300 adds 44 and gives the
			// Integer 144.
			return ((Byte) obj1).byteValue() + ((Number) obj2).byteValue();
		} else if (obj1 instanceof Short) {
			return ((Short) obj1).shortValue() + ((Number) obj2).shortValue();
		}else if (obj1 instanceof BigDecimal) {
			BigDecimal ret = null;
			// A non-BigDecimal operand is read from its text, so a Double 0.1 adds exactly 0.1 and
			// an Integer 5 adds 5.
			if(!(obj2 instanceof BigDecimal)){
				ret = new BigDecimal(obj2.toString());
			}else{
				ret = (BigDecimal)obj2;
			}
		    // The sum is exact decimal arithmetic.
		    return ((BigDecimal) obj1).add(ret);
		} else {
			// Any other obj1 concatenates the two values as strings, so sum("a", 1) gives "a1" and
			// sum(null, null) gives "nullnull".
			return String.valueOf(obj1) + String.valueOf(obj2);
		}
	}

}
