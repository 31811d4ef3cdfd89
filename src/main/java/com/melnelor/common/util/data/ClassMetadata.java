/*
 * Caches, per class, reflective access to public fields and public instance getters and setters so
 * callers can read and write a property by name. getClassMetadata hands out one shared instance
 * per class, and each lookup map is built lazily on first use. getValue prefers a getter and falls
 * back to a public field; setValue prefers a setter and falls back to a non-static, non-final
 * public field, first converting the value with ParseUtil.parseValue to the target type's name.
 * Reflection errors are rethrown as RuntimeException.
 */
package com.melnelor.common.util.data;

import com.melnelor.common.util.ParseUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassMetadata {
	/**
	 * A shared concurrent map; getClassMetadata() checks and then inserts, so concurrent first use
	 * of the same class may build two instances.
	 */
	public static final Map<Class<?>, ClassMetadata> ClassMetadataMap = new ConcurrentHashMap<>();

	private Class<?> cls;
	private Map<String, Field> fieldMap = null;
	private Map<String, Method> inputMethodMap = null;
	private Map<String, Method> outputMethodMap = null;

	private ClassMetadata(Class<?> cls) {
		this.cls = cls;
	}

	/**
	 * 初始化字段，延迟到真正使用的时候
	 */
	private void initializeField() {
		if (fieldMap == null) {
			Map<String, Field> map = new HashMap<>();
			// getFields returns public fields, inherited ones included; if two share a name, the
			// one put last wins.
			Field[] fields = cls.getFields();
			if (fields != null) {
				for (Field f : fields) {
					map.put(f.getName(), f);
				}
			}
			fieldMap = map;
		}
	}

	/**
	 * 获取字段
	 * 
	 * @param name
	 * @return
	 */
	public Field getField(String name) {
		this.initializeField();
		return fieldMap.get(name);
	}

	/**
	 * 获取可输入的字段
	 * 
	 * @param name
	 * @return
	 */
	public Field getInputField(String name) {
		this.initializeField();
		Field field = fieldMap.get(name);
		if (field != null) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers)) {
				// Static and final fields are excluded, so setValue writes only per-instance,
				// mutable fields.
				field = null;
			} else if (Modifier.isFinal(modifiers)) {
				field = null;
			}
		}
		return field;
	}

	/**
	 * 获取可输出的字段
	 * 
	 * @param name
	 * @return
	 */
	public Field getOutputField(String name) {
		this.initializeField();
		// Unlike the input lookup, static and final fields are allowed here, since reading them is
		// possible.
		Field field = fieldMap.get(name);
		return field;
	}

	/**
	 * 获取可写的方法
	 * 
	 * @param name
	 * @return
	 */
	public Method getInputMethod(String name) {
		if (inputMethodMap == null) {
			Map<String, Method> map = new HashMap<>();
			Method[] methods = cls.getMethods();
			if (methods != null) {
				for (Method m : methods) {
					int modifiers = m.getModifiers();
					if (Modifier.isStatic(modifiers)) {
						// 静态
						continue;
					}
					// set
					if (m.getParameterTypes() == null || m.getParameterTypes().length != 1 || m.getName().length() < 4 || !m.getName().startsWith("set")) {
						continue;
					}
					map.put(m.getName(), m);
				}
			}
			inputMethodMap = map;
		}
		// A name that is not a setter's own, even one such as "settings", gets the set prefix.
		if (!inputMethodMap.containsKey(name)) {
			// Turns "age" into "setAge"; an empty name throws StringIndexOutOfBoundsException from
			// substring.
			name = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
		}
		return inputMethodMap.get(name);
	}

	/**
	 * 获取可读的方法
	 * 
	 * @param name
	 * @return
	 */
	public Method getOutputMethod(String name) {
		if (outputMethodMap == null) {
			Map<String, Method> map = new HashMap<>();
			Method[] methods = cls.getMethods();
			if (methods != null) {
				for (Method m : methods) {
					int modifiers = m.getModifiers();
					if (Modifier.isStatic(modifiers)) {
						// 静态
						continue;
					}
					// get | is
					if (m.getParameterTypes() == null || m.getParameterTypes().length != 0) {
						continue;
					}
					if (m.getReturnType() == null) {
						continue;
					}
					// Any zero-argument "get" method counts, so getClass is included and the name
					// "class" reads the object's Class.
					if (m.getName().startsWith("get")) {
						map.put(m.getName(), m);
					} else if (m.getName().startsWith("is")) {
						// An "is" method qualifies only when it returns boolean or Boolean.
						if (boolean.class.getName().equals(m.getReturnType().getName()) || Boolean.class.getName().equals(m.getReturnType().getName())) {
							map.put(m.getName(), m);
						}
					}
				}
			}
			outputMethodMap = map;
		}
		if (!outputMethodMap.containsKey(name)) {
			// Resolution order is exact name, then "get" form, then "is" form: "active" finds
			// getActive if present, otherwise isActive.
			String tmpName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
			if (outputMethodMap.containsKey(tmpName)) {
				name = tmpName;
			} else {
				tmpName = "is" + name.substring(0, 1).toUpperCase() + name.substring(1);
			}
			if (outputMethodMap.containsKey(tmpName)) {
				name = tmpName;
			}
		}
		return outputMethodMap.get(name);
	}

	/**
	 * 获取name对应的value（非public，不可访问）
	 * 
	 * @param name
	 * @return
	 */
	public Object getValue(Object obj, String name) {
		if (obj == null) {
			// A null target yields null; a name with neither getter nor field also yields null.
			return null;
		}
		Object value = null;
		Method method = this.getOutputMethod(name);
		try {
			if (method != null) {
				value = method.invoke(obj);
			} else {
				Field field = this.getOutputField(name);
				if (field != null) {
					value = field.get(obj);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return value;
	}

	/**
	 * 设置name对应的value（非public，不可访问）
	 * 
	 * @param name
	 */
	public void setValue(Object obj, String name, Object value) {
		Method method = this.getInputMethod(name);
		try {
			if (method != null) {
				// Converts to the setter's single parameter type, named as Class.getName gives it,
				// for example "int" or "java.lang.String".
				value = ParseUtil.parseValue(value, method.getParameterTypes()[0].getName());
				method.invoke(obj, value);
			} else {
				Field field = this.getInputField(name);
				if (field != null) {
					value = ParseUtil.parseValue(value, field.getType().getName());
					// If neither a setter nor a writable field exists, the call does nothing.
					field.set(obj, value);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static ClassMetadata getClassMetadata(Class<?> cls) {
		if (cls == null) {
			// A null class yields null; a new instance holds only the class and builds its maps
			// later.
			return null;
		}
		ClassMetadata classMetadata = null;
		if (ClassMetadataMap.containsKey(cls)) {
			classMetadata = ClassMetadataMap.get(cls);
		} else {
			classMetadata = new ClassMetadata(cls);
			ClassMetadataMap.put(cls, classMetadata);
		}
		return classMetadata;
	}

}
