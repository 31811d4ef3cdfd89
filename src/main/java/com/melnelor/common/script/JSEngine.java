/*
 * Runs JavaScript through the JDK script engine. eval evaluates a rule with caller parameters and
 * binds a JSResult named Result, then returns that object. The static helpers load script files
 * into engines cached by path and modification time, run scripts that carry a fixed opening
 * comment, and call functions or object methods on a loaded engine. Each eval or executeScript
 * call creates a fresh engine. Only the bindings of the last eval stay readable through getBind.
 */
package com.melnelor.common.script;

import com.melnelor.common.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptException;

/**
 * 系统校验处理类
 *
 */
public class JSEngine
{
	public JSEngine()
	{
		// 空
	}

	public JSEngine(Map<String, Object> parameters)
	{
		setParameters(parameters);
	}

	/**
	 * Bindings of the most recent eval, kept so getBind can read variables the script set; they
	 * stay null until eval runs.
	 */
	protected javax.script.Bindings binds = null;
	protected Map<String, Object> _parameters = null;

	public void setParameters(Map<String, Object> value)
	{
		_parameters = value;
	}

	public Map<String, Object> getParameters()
	{
		return _parameters;
	}

	public JSResult eval(String script) throws ScriptException
	{
		// 获取一个脚本引擎管理实例
		javax.script.ScriptEngineManager m = new javax.script.ScriptEngineManager();
		// 获取JavaScript脚本引擎
		javax.script.ScriptEngine engine = m.getEngineByName("js");
		// 脚本执行后会把参数传送脚本的变量（可以理解为上下文）
		binds = engine.getBindings(javax.script.ScriptContext.GLOBAL_SCOPE);

		// Only the text after the first "=||=" marker is run, so "rule=||=age>18" runs "age>18". A
		// null or empty remainder returns a default JSResult, whose value is true, without running
		// anything.
		String scrptContext = parserJscript(script);
		if (scrptContext == null || "".equals(scrptContext))
			return new JSResult();

		// The holder is bound first so the script can set its fields, such as Result.message or
		// Result.type.
		binds.put(JSResult.PARAMETER_NAME, new JSResult());
		if (getParameters() != null)
		{
			Map<String, Object> parameters = getParameters();
			for (String name : parameters.keySet())
			{
				binds.put(name, parameters.get(name));
			}
		}

		// 脚本中未给Result.value赋值时，把脚本作为表达式赋给Result.value
		if (!scrptContext.contains(JSResult.PARAMETER_VALUE_NAME))
		{
			// For example, "age>18" becomes "Result.value=age>18;", so the expression's value
			// lands in the holder. The check is a plain substring test, so the text Result.value
			// anywhere in the script skips the wrapping.
			scrptContext = String.format(JSResult.PARAMETER_VALUE_NAME + "=%s;", scrptContext);
		}

		engine.setBindings(binds, javax.script.ScriptContext.GLOBAL_SCOPE);
		// 执行js脚本
		engine.eval(scrptContext);
		return (JSResult) binds.get(JSResult.PARAMETER_NAME);
	}

	public Object getBind(String key)
	{
		if (binds != null)
			return binds.get(key);
		else
			return null;
	}

	public String parserJscript(String script)
	{
		String parserJscript = null;

		if (script == null)
		{
			return parserJscript;
		}

		// Only the first marker counts and everything after it is kept; 4 is the marker's length.
		int scriptIndex = script.indexOf("=||=");
		if (scriptIndex != -1)
		{
			parserJscript = script.substring(scriptIndex + 4, script.length());
		}
		else
		{
			parserJscript = script;
		}
		return parserJscript;
	}

	public static JSEngine getJSEngine()
	{
		return new JSEngine();
	}

	public static JSEngine getJSEngine(Map<String, Object> parameters)
	{
		return new JSEngine(parameters);
	}

	private static Map<String, Long> fileTimeMap = new HashMap<String, Long>();
	private static Map<String, javax.script.ScriptEngine> fileEngineMap = new HashMap<String, javax.script.ScriptEngine>();

	/**
	 * Returns null for a missing or empty file and for any load error, which is only printed. With
	 * cache set, the engine built below is stored in the maps until the file changes.
	 */
	public static javax.script.ScriptEngine getScriptEngine(File scriptFile, boolean cache)
	{
		if (scriptFile == null || !scriptFile.exists() || scriptFile.length() == 0)
			return null;

		// A cache hit needs the same absolute path and an unchanged lastModified. An edited file
		// is read again and, with cache on, its entries are overwritten.
		if (fileTimeMap.containsKey(scriptFile.getAbsolutePath()))
		{
			if (fileTimeMap.get(scriptFile.getAbsolutePath()).equals(scriptFile.lastModified()))
			{
				return fileEngineMap.get(scriptFile.getAbsolutePath());
			}
		}

		FileInputStream fis = null;
		java.io.Reader reader = null;
		try
		{
			// 获取一个脚本引擎管理实例
			javax.script.ScriptEngineManager m = new javax.script.ScriptEngineManager();
			// 获取JavaScript脚本引擎
			javax.script.ScriptEngine engine = m.getEngineByName("js");
			fis = new FileInputStream(scriptFile);
			reader = new InputStreamReader(fis, "utf-8");
			// Evaluating the whole file defines its functions and objects inside this engine,
			// where callFunction and callMethod can later reach them.
			engine.eval(reader);// 执行js脚本
			if (cache)
			{
				fileTimeMap.put(scriptFile.getAbsolutePath(), scriptFile.lastModified());
				fileEngineMap.put(scriptFile.getAbsolutePath(), engine);
			}
			return engine;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			com.melnelor.common.util.IoUtil.closeQuietly(fis);
			com.melnelor.common.util.IoUtil.closeQuietly(reader);
		}
		return null;
	}

	public static javax.script.ScriptEngine getScriptEngine(String scriptFile, boolean cache)
	{
		String path = PathUtil.getAbsolutePath(scriptFile);
		return getScriptEngine(new File(path), cache);
	}

	public static Object executeScript(String script,Map<String, Object> params)
	{
		try
		{
			// 获取一个脚本引擎管理实例
			javax.script.ScriptEngineManager m = new javax.script.ScriptEngineManager();
			// 获取JavaScript脚本引擎
			javax.script.ScriptEngine engine = m.getEngineByName("js");
			// Engine scope, so these parameters are visible only to this engine.
			javax.script.Bindings bindings = engine.getBindings(javax.script.ScriptContext.ENGINE_SCOPE);
			// Parameters are bound before the prefix check. A script without the exact opening
			// comment never runs: the exception is caught and printed, and null is returned, as
			// for any evaluation error or a null script.
			if (params != null)
			{
				for (String key : params.keySet())
					bindings.put(key, params.get(key));
			}
			if (!script.startsWith("/****Dist Script Engine****/"))
				throw new RuntimeException("非法的动态脚本！ [script:" + script + "]");

			return engine.eval(script);// 执行js脚本
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 调用模块中的js方法
	 * @param engine
	 * @param objectName 对象名称
	 * @param methodName 方法名称
	 * @return
	 */
	public static Object callMethod(javax.script.ScriptEngine engine,String objectName,String methodName, Object... args)
	{
		try
		{
			// objectName is read as a variable of the engine, such as one defined by a file loaded
			// through getScriptEngine. Checked failures come back wrapped in RuntimeException, and
			// unchecked ones pass through unchanged.
			Object obj =  engine.get(objectName);
			javax.script.Invocable invocable = (javax.script.Invocable) engine;
			return invocable.invokeMethod(obj,methodName, args);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 调用模块中的js方法
	 * @param engine
	 * @param functionName 方法名称
	 * @return
	 */
	public static Object callFunction(javax.script.ScriptEngine engine,String functionName, Object... args)
	{
		try
		{
			// A ClassCastException from an engine that is not Invocable passes through unchanged,
			// as do other unchecked errors; checked ones are wrapped.
			javax.script.Invocable invocable = (javax.script.Invocable) engine;
			return invocable.invokeFunction(functionName,args);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * The demo script has no Result.value, so it is wrapped as an assignment. Both evals add to
	 * the same effectRoleNames list, so the second print shows two entries.
	 */
	public static void main(String[] args) {
		Map<String,Object> parameters = new HashMap<>();
		parameters.put("effectRoleNames",new ArrayList<>());
		parameters.put("effectRoleIds",new ArrayList<>());
		parameters.put("excludeRoleNames",new ArrayList<>());
		parameters.put("excludeRoleIds",new ArrayList<>());
		JSEngine jsEngine = new JSEngine();
		jsEngine.setParameters(parameters);
		String script = "effectRoleNames.add(\"角色1\");";
		try {
			jsEngine.eval(script);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		System.out.println(parameters);
		try {
			jsEngine.eval(script);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		System.out.println(parameters);
	}
}
