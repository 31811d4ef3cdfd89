/*
 * Object bound into scripts as "Result"; value starts true and the three text fields start null.
 */
package com.melnelor.common.script;

/**
 * js结果类
 *
 */
public class JSResult
{
	public static String PARAMETER_NAME = "Result";
	public static String PARAMETER_VALUE_NAME = "Result.value";
	public Boolean value = true;
	public String message = null;
	public String type = null;
	public String configName = null;
}
