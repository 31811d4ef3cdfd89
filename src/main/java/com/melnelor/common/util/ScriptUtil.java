/*
 * Runs JavaScript through javax.script. eval builds a fresh engine on every call and exposes a
 * ScriptContext to the script as "sc" along with the caller's parameters. File-based engines are
 * evaluated once and, when caching is asked for, kept in two static maps keyed by absolute path. A
 * cached engine is reused only while the file's lastModified time matches. callMethod and
 * callFunction invoke script code through Invocable and rethrow checked exceptions as
 * RuntimeException.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.data.ScriptContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class ScriptUtil {

	/**
	 * fileTimeMap and fileEngineMap are filled together with the same key and are read together by
	 * the cache check.
	 */
	private static Map<String, Long> fileTimeMap = new HashMap<String, Long>();
	private static Map<String, ScriptEngine> fileEngineMap = new HashMap<String, ScriptEngine>();

	public static ScriptContext eval(String scriptContent, Map<String, Object> params) {
		return eval(null, scriptContent, params);
	}

	public static ScriptContext eval(String type, String scriptContent, Map<String, Object> params) {
		// The engine always comes from getScriptEngine(null), which gives the JavaScript engine
		// whatever type is passed.
		ScriptEngine scriptEngine = getScriptEngine(null);
		Bindings bindings = scriptEngine.getBindings(javax.script.ScriptContext.ENGINE_SCOPE);
		ScriptContext sc = new ScriptContext();
		bindings.put("sc", sc);
		if (params != null && params.size() > 0) {
			// sc.parameters gets every entry, including any named "sc".
			sc.parameters.putAll(params);//保存变量
			if (!params.containsKey("sc")) {
				bindings.putAll(params);
			} else {
				// A copy without "sc" is bound so that a caller's parameter cannot replace the
				// ScriptContext binding.
				Map<String, Object> map = new HashMap<String, Object>(params);
				map.remove("sc");
				bindings.putAll(map);
				map.clear();
				map = null;
			}
		}
		try {
			Object result = scriptEngine.eval(scriptContent);
			// The value of the script's last expression is stored on sc; a ScriptException becomes
			// a RuntimeException that keeps the cause.
			sc.setResultValue(result);
			return sc;
		} catch (ScriptException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/*判断 type对应 引擎*/
	public static ScriptEngine getScriptEngine(String type) {
		ScriptEngine scriptEngine = null;
		// Null, empty, "js" or "javascript" in any case selects the engine; any other type gives
		// null.
		if (type == null || type.length() == 0 || "js".equalsIgnoreCase(type) || "javascript".equalsIgnoreCase(type)) {
			ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
			scriptEngine = scriptEngineManager.getEngineByName("js");
		}
		return scriptEngine;
	}

	/**
	 * Returns null for a missing or empty file, or when the script fails to load. With cache set,
	 * the loaded engine is kept until the file changes.
	 */
	public static ScriptEngine getScriptEngine(File scriptFile, boolean cache) {
		if (scriptFile == null || !scriptFile.exists() || scriptFile.length() == 0) {
			return null;
		}
		// A cache hit requires the same absolute path and the same lastModified time.
		if (fileTimeMap.containsKey(scriptFile.getAbsolutePath()) &&
				fileTimeMap.get(scriptFile.getAbsolutePath()).equals(scriptFile.lastModified())) {
			return fileEngineMap.get(scriptFile.getAbsolutePath());
		}

		FileInputStream fis = null;
		Reader reader = null;
		try {
			ScriptEngineManager m = new ScriptEngineManager();
			// The whole file is evaluated once, so the functions it defines can later be called
			// through callFunction.
			ScriptEngine engine = m.getEngineByName("js");
			fis = new FileInputStream(scriptFile);
			// The file is decoded as UTF-8.
			reader = new InputStreamReader(fis, "utf-8");
			engine.eval(reader);
			// Without cache a new engine is built every time, and any earlier cached entry for the
			// path stays as it was.
			if (cache) {
				fileTimeMap.put(scriptFile.getAbsolutePath(), scriptFile.lastModified());
				fileEngineMap.put(scriptFile.getAbsolutePath(), engine);
			}
			return engine;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(fis);
			IoUtil.closeQuietly(reader);
		}
		return null;
	}

	public static ScriptEngine getScriptEngine(String scriptFile, boolean cache) {
		File file = new File(scriptFile);
		return getScriptEngine(file, cache);
	}

	public static Object callMethod(ScriptEngine engine, String objectName, String methodName, Object... args) {
		try {
			// engine.get reads a top-level script variable; invokeMethod calls methodName on that
			// object.
			Object obj = engine.get(objectName);
			Invocable invocable = (Invocable) engine;
			return invocable.invokeMethod(obj, methodName, args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	public static Object callFunction(ScriptEngine engine, String functionName, Object... args) {
		try {
			Invocable invocable = (Invocable) engine;
			return invocable.invokeFunction(functionName, args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
