/*
 * Decides by reflection which Java types count as simple and lists a class's bean properties from
 * its public setters or getters. It also translates between short type names such as "int" or
 * "nstring", Java class names, and java.sql.Types codes. TYPE_SIMPLE_MAP drives every isSimpleType
 * overload, and the simple flag of the property listers filters through them. PROP_NAME_EXCLUDES
 * lists property names whose case is kept as written.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.data.Property;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeUtil {
	/**
	 * Keys are Class.getName() strings, so primitives appear as "int" and arrays in JVM form, such
	 * as "[I" for int[] and "[Ljava.lang.String;" for String[].
	 */
	public static final Map<String, Class<?>> TYPE_SIMPLE_MAP = new HashMap<String, Class<?>>();
	/**
	 * A name in this list keeps its case when a property name is built, so setURL gives "URL"
	 * rather than "uRL".
	 */
	public static final List<String> PROP_NAME_EXCLUDES = new ArrayList<String>();
	static {
		PROP_NAME_EXCLUDES.add("URL");

		TYPE_SIMPLE_MAP.put(Boolean.TYPE.getName(), Boolean.TYPE);
		TYPE_SIMPLE_MAP.put(boolean[].class.getName(), boolean[].class);
		TYPE_SIMPLE_MAP.put(Boolean.class.getName(), Boolean.class);
		TYPE_SIMPLE_MAP.put(Boolean[].class.getName(), Boolean[].class);

		TYPE_SIMPLE_MAP.put(Byte.TYPE.getName(), Byte.TYPE);
		TYPE_SIMPLE_MAP.put(byte[].class.getName(), byte[].class);
		TYPE_SIMPLE_MAP.put(Byte.class.getName(), Byte.class);
		TYPE_SIMPLE_MAP.put(Byte[].class.getName(), Byte[].class);

		TYPE_SIMPLE_MAP.put(Character.TYPE.getName(), Character.TYPE);
		TYPE_SIMPLE_MAP.put(char[].class.getName(), char[].class);
		TYPE_SIMPLE_MAP.put(Character.class.getName(), Character.class);
		TYPE_SIMPLE_MAP.put(Character[].class.getName(), Character[].class);

		TYPE_SIMPLE_MAP.put(Short.TYPE.getName(), Short.TYPE);
		TYPE_SIMPLE_MAP.put(short[].class.getName(), short[].class);
		TYPE_SIMPLE_MAP.put(Short.class.getName(), Short.class);
		TYPE_SIMPLE_MAP.put(Short[].class.getName(), Short[].class);

		TYPE_SIMPLE_MAP.put(Integer.TYPE.getName(), Integer.TYPE);
		TYPE_SIMPLE_MAP.put(int[].class.getName(), int[].class);
		TYPE_SIMPLE_MAP.put(Integer.class.getName(), Integer.class);
		TYPE_SIMPLE_MAP.put(Integer[].class.getName(), Integer[].class);

		TYPE_SIMPLE_MAP.put(Float.TYPE.getName(), Float.TYPE);
		TYPE_SIMPLE_MAP.put(float[].class.getName(), float[].class);
		TYPE_SIMPLE_MAP.put(Float.class.getName(), Float.class);
		TYPE_SIMPLE_MAP.put(Float[].class.getName(), Float[].class);

		TYPE_SIMPLE_MAP.put(Long.TYPE.getName(), Long.TYPE);
		TYPE_SIMPLE_MAP.put(long[].class.getName(), long[].class);
		TYPE_SIMPLE_MAP.put(Long.class.getName(), Long.class);
		TYPE_SIMPLE_MAP.put(Long[].class.getName(), Long[].class);

		TYPE_SIMPLE_MAP.put(Double.TYPE.getName(), Double.TYPE);
		TYPE_SIMPLE_MAP.put(double[].class.getName(), double[].class);
		TYPE_SIMPLE_MAP.put(Double.class.getName(), Double.class);
		TYPE_SIMPLE_MAP.put(Double[].class.getName(), Double[].class);

		TYPE_SIMPLE_MAP.put(String.class.getName(), String.class);
		TYPE_SIMPLE_MAP.put(String[].class.getName(), String[].class);

		TYPE_SIMPLE_MAP.put(Date.class.getName(), Date.class);
		TYPE_SIMPLE_MAP.put(Date[].class.getName(), Date[].class);

		TYPE_SIMPLE_MAP.put(java.sql.Date.class.getName(), java.sql.Date.class);
		TYPE_SIMPLE_MAP.put(java.sql.Date[].class.getName(), java.sql.Date[].class);

		TYPE_SIMPLE_MAP.put(java.sql.Time.class.getName(), java.sql.Time.class);
		TYPE_SIMPLE_MAP.put(java.sql.Time[].class.getName(), java.sql.Time[].class);

		TYPE_SIMPLE_MAP.put(Timestamp.class.getName(), Timestamp.class);
		TYPE_SIMPLE_MAP.put(Timestamp[].class.getName(), Timestamp[].class);

		TYPE_SIMPLE_MAP.put(BigDecimal.class.getName(), BigDecimal.class);
		TYPE_SIMPLE_MAP.put(BigDecimal[].class.getName(), BigDecimal[].class);

		TYPE_SIMPLE_MAP.put(BigInteger.class.getName(), BigInteger.class);
		TYPE_SIMPLE_MAP.put(BigInteger[].class.getName(), BigInteger[].class);
	}

	public static boolean isSimpleType(Class<?> cls) {
		// Lookup is by name only, so it checks the class name, not where the class was loaded
		// from.
		if (cls == null || !TYPE_SIMPLE_MAP.containsKey(cls.getName())) {
			return false;
		}
		return true;
	}

	public static boolean isSimpleType(String typeName) {
		// typeName must be in Class.getName() form: "java.lang.String" and "[I" match, but
		// "String" and "int[]" do not.
		if (typeName == null || !TYPE_SIMPLE_MAP.containsKey(typeName)) {
			return false;
		}
		return true;
	}

	public static boolean isSimpleType(Type type) {
		if (type == null) {
			return false;
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			// A parameterized type counts as simple only if every type argument does; the raw type
			// is not checked, so List<String> is simple and so is List<List<String>>, through
			// recursion.
			if (pt.getActualTypeArguments() == null || pt.getActualTypeArguments().length == 0) {
				return false;
			}
			for (Type atr : pt.getActualTypeArguments()) {

				if (!isSimpleType(atr)) {
					return false;
				}
			}
			return true;
		} else if (type instanceof Class) {
			return isSimpleType((Class<?>) type);
		}
		// Wildcards, type variables and generic arrays are never simple.
		return false;
	}

	public static List<Property> getSetterProps(Class<?> cls, boolean simple) {
		List<Property> props = new ArrayList<Property>();
		// getMethods returns the public methods, inherited ones included, in no fixed order, so
		// the property list has no fixed order either.
		Method[] methods = cls.getMethods();
		for (Method method : methods) {
			if (Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			if (method.getParameterTypes() == null || method.getParameterTypes().length != 1) {
				continue;
			}
			// Names of length 3 are skipped, so a plain method named "set" gives no empty
			// property.
			if (!method.getName().startsWith("set") || method.getName().length() < 4) {
				continue;
			}
			Class<?> type = method.getParameterTypes()[0];
			if (simple && !isSimpleType(type)) {
				continue;
			}
			String name = method.getName().substring(3);
			if (PROP_NAME_EXCLUDES.contains(name)) {

			} else {
				// Drops "set" and lowercases the first letter: setUserName gives "userName".
				// Overloaded setters with different parameter types each add an entry under the
				// same name.
				name = name.substring(0, 1).toLowerCase() + name.substring(1);
			}
			Property prop = new Property();
			prop.setName(name);
			prop.setType(type.getName());
			props.add(prop);
		}

		return props;
	}

	public static List<Property> getSetterProps(String className, boolean simple) {
		try {
			// Class.forName here loads the class and runs its static initializer; a class that
			// cannot be found is rethrown as a RuntimeException.
			Class<?> cls = Class.forName(className);
			return getSetterProps(cls, simple);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static List<Property> getGetterProps(Class<?> cls, boolean simple) {
		List<Property> props = new ArrayList<Property>();
		Method[] methods = cls.getMethods();
		for (Method method : methods) {
			if (Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			// Only methods without parameters can be getters.
			if (method.getParameterTypes() != null && method.getParameterTypes().length > 0) {
				continue;
			}
			if (method.getReturnType() == null) {
				continue;
			}
			Class<?> type = method.getReturnType();
			if (simple && !isSimpleType(type)) {
				continue;
			}
			String name = method.getName();
			// getClass() passes here as property "class" of type java.lang.Class, unless simple
			// filtering removes it.
			if (name.startsWith("get") && name.length() > 3) {
				name = name.substring(3);
			} else if (name.startsWith("is") && name.length() > 2) {
				name = name.substring(2);
				// An is-prefix counts only for boolean or Boolean results, so isEmpty() returning
				// int is skipped.
				if (!type.getName().equals(Boolean.TYPE.getName()) && !type.getName().equals(Boolean.class.getName())) {
					continue;
				}
			} else {
				continue;
			}

			if (PROP_NAME_EXCLUDES.contains(name)) {

			} else {
				name = name.substring(0, 1).toLowerCase() + name.substring(1);
			}
			Property prop = new Property();
			prop.setName(name);
			prop.setType(type.getName());
			props.add(prop);
		}

		return props;
	}

	public static List<Property> getGetterProps(String className, boolean simple) {
		try {
			Class<?> cls = Class.forName(className);
			return getGetterProps(cls, simple);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Matching ignores case; null or an unknown name gives java.lang.String. "time" maps to
	 * java.util.Date, and "binary" maps to the boxed array class name "[Ljava.lang.Byte;".
	 */
	public static String getJavaType(String type) {
		String newType = String.class.getName();

		if ("int".equalsIgnoreCase(type) || "integer".equalsIgnoreCase(type)) {
			newType = Integer.class.getName();
		} else if ("decimal".equalsIgnoreCase(type)) {
			newType = BigDecimal.class.getName();
		} else if ("double".equalsIgnoreCase(type)) {
			newType = Double.class.getName();
		} else if ("float".equalsIgnoreCase(type)) {
			newType = Float.class.getName();
		} else if ("long".equalsIgnoreCase(type)) {
			newType = Long.class.getName();
		} else if ("string".equalsIgnoreCase(type) || "nstring".equalsIgnoreCase(type)) {
			newType = String.class.getName();
		} else if ("date".equalsIgnoreCase(type)) {
			newType = java.util.Date.class.getName();
		} else if ("time".equalsIgnoreCase(type)) {
			newType = java.util.Date.class.getName();
		} else if ("timestamp".equalsIgnoreCase(type)) {
			newType = Timestamp.class.getName();
		} else if ("boolean".equalsIgnoreCase(type)) {
			newType = Boolean.class.getName();
		} else if ("bool".equalsIgnoreCase(type)) {
			newType = Boolean.class.getName();
		} else if ("clob".equalsIgnoreCase(type) || "nclob".equalsIgnoreCase(type)) {
			newType = String.class.getName();
		} else if ("short".equalsIgnoreCase(type)) {
			newType = Short.class.getName();
		} else if ("byte".equalsIgnoreCase(type)) {
			newType = Byte.class.getName();
		} else if ("stringarray".equalsIgnoreCase(type)) {
			newType = String[].class.getName();
		} else if ("integerarray".equalsIgnoreCase(type)) {
			newType = Integer[].class.getName();
		} else if ("binary".equalsIgnoreCase(type)) {
			newType = Byte[].class.getName();
		}
		return newType;
	}
	
	
	public static Integer getJdbcType(String dataType){
		// Unlike getJavaType, matching here is case-sensitive, so "Integer", null and names with
		// no branch, such as "decimal", all fall through to VARCHAR.
		if("nstring".equals(dataType))
		{
			return Types.NVARCHAR;
		}
		else if("string".equals(dataType))
		{		
			return Types.VARCHAR;
		}
		else if("integer".equals(dataType))
		{		
			return Types.INTEGER;
		}
		else if("int".equals(dataType))
		{		
			return Types.INTEGER;
		}
		else if("long".equals(dataType))
		{
			return Types.BIGINT;
		}
		else if("double".equals(dataType))
		{
			return Types.DOUBLE;
		}
		else if("float".equals(dataType))
		{
			return Types.FLOAT;
		}
		else if("date".equals(dataType))
		{
			return Types.DATE;
		}
		else if("timestamp".equals(dataType))
		{
			return Types.TIMESTAMP;
		}
		else if("time".equals(dataType))
		{
			return Types.TIME;
		}
		else if("binary".equals(dataType))
		{
			return Types.BINARY;
		}
		else if("stringarray".equals(dataType))
		{		
			return Types.VARCHAR;
		}
		else if("integerarray".equals(dataType))
		{		
			return Types.INTEGER;
		}
		return Types.VARCHAR;
	}
	
	/**
	 * Turns a Java class name back into a short type name: byte, short and int all give "integer",
	 * and BigDecimal gives "double".
	 */
	public static String getDistType(String javaType){
		if(byte.class.getName().equals(javaType)||Byte.class.getName().equals(javaType)){
			return "integer";
		}else if(short.class.getName().equals(javaType)||Short.class.getName().equals(javaType)){
			return "integer";
		}else if(int.class.getName().equals(javaType)||Integer.class.getName().equals(javaType)){
			return "integer";
		}else if(long.class.getName().equals(javaType)||Long.class.getName().equals(javaType)){
			return "long";
		}else if(float.class.getName().equals(javaType)||Float.class.getName().equals(javaType)){
			return "float";
		}else if(double.class.getName().equals(javaType)||Double.class.getName().equals(javaType)){
			return "double";
		}else if(BigDecimal.class.getName().equals(javaType)){
			return "double";
		}else if(boolean.class.getName().equals(javaType)||Boolean.class.getName().equals(javaType)){
			return "boolean";
			//when string
		}else if(String.class.getName().equals(javaType)){
			return "string";
		}else if(java.util.Date.class.getName().equals(javaType)){
			return "date";
		}else if(java.sql.Timestamp.class.getName().equals(javaType)){
			return "timestamp";
		}else if(java.sql.Time.class.getName().equals(javaType)){
			return "time";
		}else if(java.util.Date.class.isAssignableFrom(forName(javaType))){
			return "date";
		}else if("oracle.sql.TIMESTAMP".equals(javaType)){
			return "date";
		}
		// A loadable class that is not a Date is returned as given: "java.lang.Character" stays
		// "java.lang.Character".
		return javaType;
	}
	
	private static Class<?> forName(String javaType){
		try {
			// ClassNotFoundException is wrapped so that callers in expressions need no
			// checked-exception handling.
			return Class.forName(javaType);
		} catch (ClassNotFoundException e) {
	          throw new RuntimeException(e);
		}
	}
}
