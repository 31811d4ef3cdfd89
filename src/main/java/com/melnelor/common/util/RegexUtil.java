/*
 * Extracts digits from strings, tests regular expressions, and fills ${name} placeholders from a
 * ValueReader. getExpFieldMap collects each distinct placeholder, and executeFieldExpHasScriptFile
 * looks up each name in the reader. When a script file loads, it passes each value through the
 * JavaScript function processValue and then calls processResult. replaceAllText then swaps each
 * literal placeholder for its value. replaceText does a similar one-pass substitution for any
 * caller-given pattern.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.data.ValueReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;

public class RegexUtil {

	/**
	 * Matches every character that is not an ASCII digit, so removing all matches keeps only the
	 * digits.
	 */
	static private String regEx = "[^0-9]";

	/**
	 * 正则表达式取数字
	 * 
	 * @param source
	 * @return
	 */
	public static String getNumber(String source) {
		// The pattern is compiled on every call; "a1-2.5b" becomes "125", which loses the sign and
		// the decimal point.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(source);
		return m.replaceAll("").trim();
	}

	/** 是否数值 */
	private static Pattern PATTERN_NUMBER = Pattern.compile("^-?\\d+$");

	/**
	 * The pattern is anchored at both ends and needs at least one digit, so "" and "-" are not
	 * numbers, and neither is "12a".
	 */
	public static boolean isNumber(String source) {
		Matcher m = PATTERN_NUMBER.matcher(source);
		return m.find();
	}

	public static boolean isMatch(String source, String regex) {
		// find() accepts a match anywhere in source, so the regex needs ^ and $ to test the whole
		// string.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(source);
		return m.find();
	}

	public static String getFirstMatch(String source, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(source);
		if (m.find()) {
			// Only the first match is returned, or null when nothing matches.
			return m.group();
		}
		return null;
	}

	/**
	 * Group 1 is the text between "${" and the next "}" and must be at least one character long,
	 * so "${}" is not a field.
	 */
	public static Pattern FieldPattern = Pattern.compile("\\$\\{([^\\}]+)\\}");
	/**
	 * 查找字符模式
	 * 
	 * @param text
	 * @return
	 */
	public static boolean hasField(String text) {
		return FieldPattern.matcher(text).find();
	}

	public static Map<String, String> getExpFieldMap(String text) {
		if (text == null || text.length() == 0) {
			return new HashMap<String, String>();
		}
		// Keys are whole placeholders such as "${a}" and values are the inner name "a";
		// "${a}+${a}" gives one entry.
		Map<String, String> al = new HashMap<String, String>();
		Pattern pattern = FieldPattern;
		Matcher matcher = pattern.matcher(text);
		int startPosition = 0;
		while (matcher.find(startPosition)) {
			if (!al.containsKey(matcher.group())) {
				al.put(matcher.group(), matcher.group(1));
			}
			// find(int) resets the matcher and searches from this index; every match is at least
			// four characters long, so the loop always moves forward.
			startPosition = matcher.end();
		}
		return al;
	}

	/**
	 * Replaces literal, non-overlapping occurrences from left to right: in "aaa", replacing "aa"
	 * with "b" gives "ba". Null or empty text comes back unchanged, and a null newString counts as
	 * empty.
	 */
	private static String replaceAllText(String text, String oldString, String newString) {
		if (text == null || text.length() == 0 || oldString == null || oldString.length() == 0) {
			return text;
		}
		if (newString == null) {
			newString = "";
		}
		StringBuilder sb = new StringBuilder();
		int len = oldString.length();
		int fromIndex = 0;
		int idx = text.indexOf(oldString, fromIndex);

		while (idx != -1) {
			sb.append(text.substring(fromIndex, idx));
			sb.append(newString);
			fromIndex = idx + len;
			idx = text.indexOf(oldString, fromIndex);
		}
		sb.append(text.substring(fromIndex));
		return sb.toString();
	}

	public static String executeFieldExp(String text, ValueReader reader) {
		return executeFieldExpHasScriptFile(text, reader, null);
	}

	public static String executeFieldExpHasScriptPath(String text, ValueReader reader, String scriptFile) {
		File f = new File(scriptFile);
		return executeFieldExpHasScriptFile(text, reader, f);
	}

	public static String executeFieldExpHasScriptFile(String text, ValueReader reader, File scriptFile) {
		// Null or empty text yields no placeholders, so the text is returned as given.
		Map<String, String> el = RegexUtil.getExpFieldMap(text);

		ScriptEngine jsEngine = null;
		// If no file is given, or getScriptEngine returns null after a failed load, values come
		// straight from the reader.
		if (scriptFile != null && scriptFile.exists()) {
			jsEngine = ScriptUtil.getScriptEngine(scriptFile, true);
		}
		Map<String, String> ev = new HashMap<String, String>();

		for (Map.Entry<String, String> entry : el.entrySet()) {
			Object readerValue = reader.getValue(entry.getValue());
			if (jsEngine != null) {
				try {
					// processValue gets the placeholder, the inner name and the reader's value; if
					// it throws, the reader's value is used so the other fields still get filled.
					Object value = ScriptUtil.callFunction(jsEngine, "processValue", entry.getKey(), entry.getValue(), readerValue);
					ev.put(entry.getKey(), ParseUtil.getString(value, ""));
				} catch (Exception e) {
					e.printStackTrace();
					ev.put(entry.getKey(), ParseUtil.getString(readerValue, ""));
				}
			} else {
				ev.put(entry.getKey(), ParseUtil.getString(readerValue, ""));
			}
		}
		if (jsEngine != null) {
			try {
				// processResult receives the same ev map that the replacement loop reads next; if
				// it fails, the values already in ev are used.
				ScriptUtil.callFunction(jsEngine, "processResult", ev, reader, el);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Map.Entry<String, String> entry : ev.entrySet()) {
			// Entries are applied in HashMap order, so a value that contains another placeholder
			// can be replaced again by a later entry.
			text = replaceAllText(text, entry.getKey(), entry.getValue());
		}

		return text;
	}

	public static String replaceText(String text, Pattern regex, Map<String, String> source) {
		StringBuilder sb = new StringBuilder();
		Matcher matcher = regex.matcher(text);
		int startPosition = 0;
		// find() resumes after the last match and steps past an empty one.
		while (matcher.find()) {
			// Copies the literal text between the previous match and this one.
			if (startPosition != matcher.start()) {
				sb.append(text.substring(startPosition, matcher.start()));
			}
			// A match with no entry in source appends the text "null".
			sb.append(source.get(matcher.group()));
			startPosition = matcher.end();

		}
		if (startPosition != text.length()) {
			sb.append(text.substring(startPosition));
		}
		return sb.toString();
	}
}
