/*
 * Context handed to script engines under the name in ContextName. Scripts read inputs through
 * getValue and write outputs into result, with the main result kept under "@@result".
 */
package com.melnelor.common.util.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于脚本引擎交互的上下文
 *
 */
public class ScriptContext {
	public static final String ContextName = "sc";
	/**
	 * true | false
	 */
	public boolean bValue = false;
	/**
	 * key -- value
	 */
	public Map<String, Object> parameters = new HashMap<String, Object>();
	/**
	 * key -- value<br/>
	 * "@@result" -- value
	 */
	public Map<String, Object> result = new HashMap<String, Object>();

	public Object getValue(String key) {
		if (this.parameters != null) {
			// parameters is a public field; if it is set to null this returns null instead of
			// throwing.
			return this.parameters.get(key);
		}
		return null;
	}

	public void setResultValue(Object resultValue) {
		result.put("@@result", resultValue);
	}

	public Object getResultValue() {
		return result.get("@@result");
	}

	public void setResult(String key, Object value) {
		// A key of "@@result" overwrites the value set by setResultValue.
		result.put(key, value);
	}

	public <T> List<T> createList(Class<T> cls) {
		// The class arguments only fix the generic types; the result is always a new empty
		// collection.
		List<T> list = new ArrayList<>();
		return list;
	}

	public <K, V> Map<K, V> createMap(Class<K> key, Class<V> value) {
		Map<K, V> map = new HashMap<>();
		return map;
	}
}
