/*
 * Reads and writes bean or Map properties by name, collects one property across arrays and
 * collections, creates objects by scoring constructors against their arguments, finds an object's
 * id, and calls static no-argument methods by name. Reads look for a getter matched by name
 * ignoring case and then fall back to a field. setValue first converts the incoming value to the
 * named Java type and then calls the setter or Map.put. ParseUtil does the type conversion on
 * read. ClassIdGetterMap is shared static state that caches each class's id accessor across calls
 * and threads.
 */
package com.melnelor.common.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Id;

public class ReflectUtil {
	
	/**
	 * Default property names for listIds, listNames and listParentIds; getGetterMethod puts "get"
	 * or "is" in front of them and compares ignoring case.
	 */
	public final static String IdField = "id";
	public final static String NameField = "name";
	public final static String ParentIdField = "parentId";
	
	/**
	 * Calls listFieldValue with removeEmpty true, so null and zero-length ids are dropped when the
	 * input is an array or collection.
	 */
	public static <T> List<T> listIds(Class<T> fieldType, Object obj) {
		return listFieldValue(fieldType, IdField, obj, true);
	}
	
	public static <T> List<T> listNames(Class<T> fieldType, Object obj) {
		return listFieldValue(fieldType, NameField, obj, true);
	}
	
	public static <T> List<T> listParentIds(Class<T> fieldType, Object obj) {
		return listFieldValue(fieldType, ParentIdField, obj, true);
	}
	
	
	/**
	 * Arrays and Collections are walked item by item, and each value is converted with
	 * ParseUtil.parseValue(fieldType, value). A null obj gives an empty list. Any other object
	 * gives a one-element list through the public getFieldValue, which ignores removeEmpty, so
	 * that element can be null. Example: items with ids "1", "" and "3" and removeEmpty true give
	 * two converted values, for the first and third items.
	 */
	public static <T> List<T> listFieldValue(Class<T> fieldType, String fieldname, Object obj, boolean removeEmpty) {
		List<T> list = new ArrayList<T>();
		if (obj != null && obj.getClass().isArray()) {
			// The accessor cache is local to this call and keyed by runtime class, so mixed item
			// classes each get their own entry. A class with no matching getter or field gets no
			// entry and is searched again for every item.
			Map<Class<?>, Object>  getterMap = new HashMap<Class<?>, Object>();
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++) {
				Object item = Array.get(obj, i);
				Object value = getFieldValue(getterMap, fieldname, item);
				// The empty branch simply skips the value.
				if (removeEmpty && isEmpty(value)) {
	
				} else {
					list.add(ParseUtil.parseValue(fieldType, value));
				}
			}
		} else if (obj != null && obj instanceof Collection) {
			Map<Class<?>, Object>  getterMap = new HashMap<Class<?>, Object>();
			for (Object item: (Collection)obj) {
				Object value = getFieldValue(getterMap, fieldname, item);
				if (removeEmpty && isEmpty(value)) {
	
				} else {
					list.add(ParseUtil.parseValue(fieldType, value));
				}
			}
		} else if (obj != null) {
			// Only getters are tried on this path; public fields are not, unlike the element path.
			T value = getFieldValue(fieldType, fieldname, obj);
			list.add(value);
		}
		return list;
	}

	/**
	 * Uses getGetterMethod only and never falls back to a field. Returns null when obj is null or
	 * no getter matches. Also returns null when the invoke or the conversion throws; the stack
	 * trace is printed.
	 */
	public static <T> T getFieldValue(Class<T> fieldType, String fieldname, Object obj) {
		if(obj != null) {
			Method method = getGetterMethod(obj.getClass(), fieldname);
			if(method != null) {
				try {
					Object value = method.invoke(obj);
					return ParseUtil.parseValue(fieldType, value);
				} catch(Exception ex) {
					ex.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Only null and zero-length Strings count as empty. Whitespace strings and empty collections
	 * are kept.
	 */
	private static boolean isEmpty(Object value) {
		if (value == null || (value instanceof String && ((String)value).length() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A public getter is tried first, then a public field. The getter name matches ignoring case,
	 * so "id" finds "getId".
	 */
	private static Object getFieldValue(Map<Class<?>, Object>  getterMap, String fieldname, Object obj) {
		if (obj == null) return null;
		Object value = null;
		Object getter = null;
		Class<?> objClass = obj.getClass();
		// A cache hit skips both lookups below. A cached Field is read directly without searching
		// for a getter again.
		if (getterMap != null && getterMap.containsKey(objClass)) {
			getter = getterMap.get(objClass);
		}
		try {
			if (getter == null) {
				getter = getGetterMethod(objClass, fieldname);
				if (getter != null && getterMap != null) {
					getterMap.put(objClass, getter);
				}
			} 
			// The field fallback runs only when no getter was found. getFields covers public
			// fields, inherited ones included.
			if (getter == null) {
				getter = getGetterField(objClass, fieldname);
				if (getter != null && getterMap != null) {
					getterMap.put(objClass, getter);
				}
			}
			if (getter != null && getter instanceof Method) {
				value = ((Method)getter).invoke(obj);
			} else if (getter != null && getter instanceof Field) {
				value = ((Field)getter).get(obj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Scans public methods, inherited ones included, and keeps those without parameters. A match's
	 * name equals "get" + name or "is" + name ignoring case: "parentId" matches getParentId,
	 * getparentid and isParentId. The first match in getMethods order is returned, and that order
	 * is not specified.
	 */
	private static Method getGetterMethod(Class<?> cls, String name) {
		Method[] methods = cls.getMethods();
		if(methods.length > 0) {
			for(Method method : methods) {
				if(method.getReturnType() != null &&
						(method.getParameters() == null || method.getParameters().length <= 0) && 
						(method.getName().equalsIgnoreCase("get" + name) || 
								method.getName().equalsIgnoreCase("is" + name))) {
					
					return method;
				}
			}
		}
		return null;
	}
	
	/**
	 * Matches the exact name, case-sensitively, among public fields, unlike the getter search.
	 */
	private static Field getGetterField(Class<?> cls, String name) {
		Field[] fields = cls.getFields();
		if(fields.length > 0) {
			for(Field field : fields) {
				if(field.getName().equals(name)) {
					return field;
				}
			}
		}
		return null;
	}
	
	
	
	
	/**
	 * Same as the three-argument form, with null returned for a missing property.
	 */
	public static Object getValue(Object tableObj,String fieldName) throws Exception {
		return getValue(tableObj, fieldName, null);
	}
	
	/**
	 * 获取数据库的属性值
	 * @param tableObj
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public static Object getValue(Object tableObj,String fieldName, Object nullValue) throws Exception {
		// Map keys are compared case-insensitively against fieldName by their string form. The
		// value is then fetched with the key itself, so keys that are not strings are found too.
		if(tableObj instanceof Map) {
			Map map = (Map)tableObj;
			Iterator iterator = map.keySet().iterator();
			while(iterator.hasNext()) {
				Object key = iterator.next();
				if(String.valueOf(key).equalsIgnoreCase(fieldName)) {
					return map.get(key);
				}
			}
			// Reached only when no key matches; a key present with a null value returns null, not
			// nullValue.
			return nullValue;
		}
		
		//如果是Model，那么使用get的方式获取属性值
		Class tableClass = tableObj.getClass();
		Object value = null;
		
		// Capitalises the first letter: "userName" becomes "getUserName". An empty fieldName makes
		// substring throw, and a null tableObj throws at getClass; both reach the caller.
		String first = fieldName.substring(0,1).toUpperCase();
		String getName = "get" + first + fieldName.substring(1);
		
		// Hutool finds a no-argument method whose name matches ignoring case, or returns null,
		// which moves on to the field search.
		Method getMethod = cn.hutool.core.util.ReflectUtil.getMethodIgnoreCase(tableClass, getName, new Class[] {});

		if(getMethod != null) {
			// Exceptions from the getter propagate through the declared throws Exception, unlike
			// setValue, which logs them.
			value = getMethod.invoke(tableObj);
			return value;
		}
		
		// The field fallback uses declared fields only, opened with setAccessible, so a private
		// field is read too.
		Field[] fields = tableClass.getDeclaredFields();
		for(int i = 0;i< fields.length;i++){
			String name = fields[i].getName();
			if(name.equalsIgnoreCase(fieldName)){
				fields[i].setAccessible(true);
				value = fields[i].get(tableObj);
				return value;
			}
		}
		//如果执行到这里，说明没有找到属性
		LogUtil.error("没有找到对象：" + tableObj.getClass() +"属性" + fieldName);
		return nullValue;
	}
	
	/**
	 * 设置属性值
	 * @param obj
	 * @param javaType
	 * @param propertyName
	 * @param value
	 */
	public static void setValue(Object obj,String javaType,String propertyName,Object value){
		try {
			Object realValue = value;
			// javaType must be a class name Class.forName can load. A failure is caught at the
			// end, logged, and nothing is set.
			Class realType = Class.forName(javaType);
			String realName = propertyName;
			//如果不为空，那么需要强制转型，
			if(value == null) {
				realValue = null;
			} else {
				// Empty text keeps the empty string for a String target and becomes null for every
				// other target type.
				if(value.toString().length() <= 0) {
					//如果字符串的长度是零，那么值为null
					if(realType.equals(String.class)) {
						realValue = value;
					}
					else {
						realValue = null;
					}
				}
				else {
					//避免出现类型强制转换异常
					if(realType.equals(value.getClass())) {
						// An exact class match passes the value through unchanged; target types
						// not handled below also keep the original value.
						realValue = value;
					}
					else if(realType.equals(BigDecimal.class)) {
						if(value instanceof BigDecimal) {
							realValue = value;
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = BigDecimal.ONE;
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = BigDecimal.ZERO;
						} else {
							// Numbers too go through their decimal text, so 0.1f stays 0.1.
							realValue = new BigDecimal(value.toString());
						}
					}
					else if(realType.equals(Byte.class) || realType.equals(byte.class)) {
						// Numbers are narrowed with Number's conversions, which truncate and wrap:
						// 300 becomes (byte) 44. "true" and "false" become 1 and 0, and other text
						// is parsed.
						if(value instanceof Number) {
							realValue = ((Number)value).byteValue();
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = (byte) 1;
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = (byte) 0;
						} else {
							realValue = Byte.parseByte(value.toString());
						}
						
						
					}
					else if(realType.equals(Short.class) || realType.equals(short.class)) {
						if(value instanceof Number) {
							realValue = ((Number)value).shortValue();
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = (short) 1;
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = (short) 0;
						} else {
							realValue = Short.parseShort(value.toString());
						}
					}
					else if(realType.equals(Integer.class) || realType.equals(int.class)) {
						// Example: Double 3.9 becomes 3. The text "3.9" makes parseInt throw
						// NumberFormatException, which is logged and leaves the property unset.
						if(value instanceof Number) {
							realValue = ((Number)value).intValue();
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = 1;
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = 0;
						} else {
							realValue = Integer.parseInt(value.toString());
						}
					}
					else if(realType.equals(Long.class) || realType.equals(long.class)) {
						if(value instanceof Number) {
							realValue = ((Number)value).longValue();
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = (long)1;
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = (long)0;
						} else {
							realValue = Long.parseLong(value.toString());
						}
					}
					else if(realType.equals(Double.class) || realType.equals(double.class)) {
						if(value instanceof Number) {
							realValue = ((Number)value).doubleValue();
						} else if ("true".equalsIgnoreCase(value.toString())) {
							realValue = new Double(1);
						} else if ("false".equalsIgnoreCase(value.toString())) {
							realValue = new Double(0);
						} else {
							realValue = Double.parseDouble(value.toString());
						}
					}
					//如果是boolean类型
					else if(realType.equals(Boolean.class) || realType.equals(boolean.class)) {
						// A Number is true only when its intValue is 1: 2 gives false and 1.5
						// gives true. Text other than 1/0/true/false goes to Boolean.parseBoolean,
						// which returns false for it.
						if(value instanceof Number) {
							realValue = ((Number)value).intValue() == 1;
						}else if("1".equalsIgnoreCase(value.toString())
								|| "true".equalsIgnoreCase(value.toString())) {
				            realValue = true;
				        } else if("0".equalsIgnoreCase(value.toString())
				        		|| "false".equalsIgnoreCase(value.toString())) {
				            realValue = false;
				        } else {
				        	realValue = Boolean.parseBoolean(value.toString());
				        }
					}
					//处理时间类型
					else if(realType.equals(Date.class) || realType.equals(java.sql.Timestamp.class)) {
						// Dates pass through, and Numbers are taken as epoch milliseconds. Any
						// other value is text parsed by ParseUtil.getDate, with null as its second
						// argument.
						if(value instanceof Date) {
							realValue = value;
						}
						else if(value instanceof Number) {
							//如果是long类型
							Date date = new Date();
							date.setTime(((Number)value).longValue());
							realValue = date;
						}
						else {
							//如果是字符类型
							realValue = ParseUtil.getDate(value.toString(), null);
						}
						// A Timestamp target gets a Timestamp holding the same time.
						realValue = ParseUtil.parseValue(realValue, realType.getName());
					}
					//如果是字符串
					else if(realType.equals(String.class)) {
						// For a String target, a Boolean becomes "1" or "0" and a Number its
						// toString. A Date goes through DateUtil.formatDate and a Blob through
						// ParseUtil.blob2String. Any other type keeps the original object.
						if(value instanceof Boolean) {
							Boolean boolValue = (Boolean)value;
							if(boolValue) {
								realValue = "1";
							}
							else {
								realValue = "0";
							}
						}
						else if(value instanceof Number) {
							realValue = value.toString();
						}
						else if(value instanceof Date) {
							realValue = DateUtil.formatDate((Date)value);
						}
						else if(value instanceof java.sql.Blob) {
							//如果是字节类型
							realValue = ParseUtil.blob2String((java.sql.Blob)value);
						}
					}
				}
			}
			//如果是Map对象
			if(obj instanceof Map) {
				((Map)obj).put(propertyName, realValue);
			}
			else {
				// A Map receives the unchanged propertyName as its key. A bean needs a setter
				// whose name has the first letter capitalised: "userName" gives "setUserName".
				String first = realName.substring(0,1).toUpperCase();  
				String rest = realName.substring(1);
				String setName = "set"+first+rest;
				// A setter that takes realType or its primitive or wrapper twin matches, so an
				// Integer target also finds a setter taking int.
				Method setMethod = cn.hutool.core.util.ReflectUtil.getMethod(obj.getClass(), setName, realType);
				// Hutool returns null when no setter matches, so invoke throws
				// NullPointerException. That exception, like any conversion failure, is only
				// logged; the caller gets no sign that nothing was set.
				setMethod.invoke(obj, realValue);
			}
		}
		catch(Exception ex) {
			LogUtil.error(ex);
		}
	}

	/**
	 * Checked exceptions, such as ClassNotFoundException, are wrapped in RuntimeException, while
	 * runtime ones are rethrown unchanged.
	 */
	public static Object newInstance(String className, Object... args) {
		try {
			Class<?> cls = Class.forName(className);
			return newInstance(cls, args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object newInstance(Class<?> cls, Object... args) {
		Object inst = null;
		try {
			// Without arguments, Class.newInstance needs an accessible no-argument constructor.
			// Otherwise getConstructor picks one. If none fits it returns null, and the resulting
			// NullPointerException is wrapped in RuntimeException.
			if (args == null || args.length == 0) {
				inst = cls.newInstance();
			} else {
				Constructor<?> constructor = getConstructor(cls, args);
				inst = constructor.newInstance(args);
			}
			return inst;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// 按参数类型匹配程度为构造函数打分：类型相同 +100，可赋值 +10，null +1，不匹配则排除
	private static Constructor<?> getConstructor(Class<?> cls, Object... args) throws NoSuchMethodException, SecurityException {
		// Only constructors with as many parameters as arguments are scored, and the score starts
		// at -1. For args ("a", 5), (String, int) scores 99 + 10 = 109 and (Object, Object) scores
		// 9 + 10 = 19, so the first wins. A strict > keeps the earlier constructor on a tie. A
		// mismatch resets to -1, which never beats the starting priority.
		Constructor<?> result = null;
		if (args != null && args.length != 0) {
			Constructor<?>[] constructors = cls.getDeclaredConstructors();
			int priority = -1;
			for (Constructor<?> constructor : constructors) {
				Class<?>[] paramTypes = constructor.getParameterTypes();
				if (paramTypes != null && paramTypes.length == args.length) {
					int cpriority = -1;
					for (int i = 0; i < args.length; i++) {
						Class<?> paramType = paramTypes[i];
						Object arg = args[i];
						if (arg == null) {
							cpriority++;
						} else if (paramType.getName().equals(arg.getClass().getName())) {
							cpriority += 100;
						} else if (cn.hutool.core.util.ClassUtil.isAssignable(paramType, arg.getClass())) {
							// assignable, including a boxed argument for a primitive parameter
							cpriority += 10;
						} else {
							cpriority = -1;
							break;
						}
					} 
					if (cpriority > priority) {
						result = constructor;
						priority = cpriority;
					}
				}
			}
		} else {
			// Without arguments the no-argument declared constructor is required;
			// getDeclaredConstructor throws NoSuchMethodException when there is none.
			result = cls.getDeclaredConstructor();
		}
		return result;
	}
	
	/**
	 * A given className must equal cls's name or name a subtype; the two empty branches accept
	 * those cases, and anything else throws "class not matched". A null or empty className
	 * instantiates cls itself. The cast to T is unchecked.
	 */
	public static <T> T newInstance(Class<T> cls, String className, Object... args) {
		T t = null;
		try {
			if (className != null && className.length() > 0) {
				Class<?> nclass = Class.forName(className);
				if (cls.getName().equals(className)) {
					
				} else if (cls.isAssignableFrom(nclass)) {
					
				} else {
					throw new RuntimeException("class not matched");
				}
				t = (T)newInstance(nclass, args);
			} else {
				t = (T)newInstance(cls, args);
			}
			return t;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Checks only the "set" prefix, a longer name and exactly one parameter; the return type is
	 * ignored, so setup(x) also counts.
	 */
	public static boolean isSetMethod(Method method) {
		if (method != null && 
			method.getName().length() > 3 && 
			method.getName().startsWith("set") &&
			method.getParameterTypes() != null &&
			method.getParameterTypes().length == 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only methods without parameters qualify. An "is" name counts only when it returns boolean or
	 * Boolean, and then is not tried as a get. A "get" name with any return type counts, getClass
	 * included.
	 */
	public static boolean isGetMethod(Method method) {
		if (method == null) {
			return false;
		} else if(method.getParameterTypes() != null &&
				method.getParameterTypes().length > 0) {
			return false;
		}
		Class<?> returnType = method.getReturnType();
		if (returnType == null) {
			return false;
		}
		String name = method.getName();
		if (name.startsWith("is") && 
				name.length() > 2) {
			if (returnType.getName().equals(boolean.class.getName()) ||
					returnType.getName().equals(Boolean.class.getName())) {
				return true;
			}
		} else if (name.startsWith("get") && name.length() > 3) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * For a Map, only the keys "id", "ID", "Id" and "iD" are tried, in that order; a present key
	 * with a null value yields null. A null object also yields null.
	 */
	public static Object getIdValue(Object object) {
		Object idValue = null;
		if (object == null) {
			
		} else if (object instanceof Map) {
			Map map = (Map)object;
			if (map.containsKey("id")) {
				idValue = map.get("id");
			} else if (map.containsKey("ID")) {
				idValue = map.get("ID");
			} else if (map.containsKey("Id")) {
				idValue = map.get("Id");
			} else if (map.containsKey("iD")) {
				idValue = map.get("iD");
			}
		} else {
			Class<?> cls = object.getClass();
			Field idField = null;
			Method idMethod = null;
			// 已缓存该类的主键取值方式时直接使用
			if (ClassIdGetterMap.containsKey(cls)) {
				Object getter = ClassIdGetterMap.get(cls);
				if (getter instanceof Field) {
					idField = (Field)getter;
					try {
						// A cached accessor is opened again if needed, and any failure while
						// reading leaves idValue null without logging.
						if (!idField.isAccessible()) {
							idField.setAccessible(true);
						}
						idValue = idField.get(object);
					} catch (Exception ex) {
					}
				} else if (getter instanceof Method) {
					idMethod = (Method)getter;
					try {
						if (!idMethod.isAccessible()) {
							idMethod.setAccessible(true);
						}
						idValue = idMethod.invoke(object);
					} catch (Exception ex) {
					}
				} 
			} else {
				
				// The search order is: an @Id non-static field, an @Id non-static method, a
				// non-static method named getId ignoring case, and last a non-static field named
				// id ignoring case. Only members declared on the class itself are searched, not
				// inherited ones.
				if (idField == null && idMethod == null) {
					Field[] fields = cls.getDeclaredFields();
					for (Field field : fields) {
						Id id = field.getAnnotation(Id.class);
						if (id != null && !Modifier.isStatic(field.getModifiers())) {
							idField = field;
							break;
						}
					} 
				}
				if (idField == null && idMethod == null) {
					// The parameter check reads getParameterAnnotations, whose length equals the
					// parameter count, so only methods without parameters are taken.
					Method[] methods = cls.getDeclaredMethods();
					for (Method method : methods) {
						Id id = method.getAnnotation(Id.class);
						if (id != null && 
								!Modifier.isStatic(method.getModifiers()) &&
								(method.getParameterTypes() == null || method.getParameterAnnotations().length <= 0)) {
							idMethod = method;
							break;
						}
					}
				}
				if (idField == null && idMethod == null) {
					Method[] methods = cls.getDeclaredMethods();
					final String methodName = "getId";
					for (Method method : methods) {
						if (method.getName().equalsIgnoreCase(methodName)
								&& !Modifier.isStatic(method.getModifiers())) {
							idMethod = method;
							break;
						}
					}
				}
				
				if (idField == null && idMethod == null) {
					Field[] fields = cls.getDeclaredFields();
					for (Field field : fields) {
						if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
							idField = field;
							break;
						}
					} 
				}
				
				
				// The accessor is cached only after a successful read. A class with no id member,
				// or whose read throws, stays uncached and is searched again on every call.
				try {
					if (idField != null) {
						if (!idField.isAccessible()) {
							idField.setAccessible(true);
						}
						idValue = idField.get(object);
						ClassIdGetterMap.put(cls, idField);
					} else if (idMethod != null) {
						if (!idMethod.isAccessible()) {
							idMethod.setAccessible(true);
						}
						idValue = idMethod.invoke(object);
						ClassIdGetterMap.put(cls, idMethod);
					}
				} catch (Exception ex) {
				}
			}
		}
		return idValue;
	}

	/**
	 * Shared across all callers as a concurrent map; it holds one Field or Method per class, so
	 * each class is scanned for its id only once.
	 */
	public final static Map<Class<?>, Object> ClassIdGetterMap = new ConcurrentHashMap<Class<?>, Object>();

	
	/**
	 * Invokes each declared static method with exactly this name and no parameters. Inherited
	 * methods are not searched, and a class with no match does nothing. Invocation failures are
	 * wrapped in RuntimeException.
	 */
	private static void callStaticMethod(Class<?> cls, String methodName) {
		Method[] methods = cls.getDeclaredMethods();
		if (methods != null)
		for (Method method : methods) {
			if (method.getName().equals(methodName) && 
				Modifier.isStatic(method.getModifiers()) &&
				(method.getParameters() == null || method.getParameters().length <= 0)) {
				try {
					method.invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	/**
	 * Returns false only when the call throws; it also returns true when no method matched.
	 */
	private static boolean tryCallStaticMethod(Class<?> cls, String methodName) {
		try {
			callStaticMethod(cls, methodName);
			return true;
		} catch (Exception e){
			return false;
		}
	}
	
	/**
	 * clean and clear differ only in the static method name called; the try variants report
	 * failure as a boolean instead of throwing.
	 */
	public static void clean(Class<?> cls) {
		callStaticMethod(cls, "clean");
	}
	
	public static boolean tryClean(Class<?> cls) {
		return tryCallStaticMethod(cls, "clean");
	}
	
	public static void clear(Class<?> cls) {
		callStaticMethod(cls, "clear");
	}
	
	public static boolean tryClear(Class<?> cls) {
		return tryCallStaticMethod(cls, "clear");
	}
	
	
	/**
	 * Returns the first public, non-static, one-parameter method named equals and returning
	 * boolean, declared on cls itself. An overload such as equals(Foo) can be returned, and an
	 * inherited Object.equals is not found, which gives null.
	 */
	public static Method getEqualsMethod(Class<?> cls) {
		Method[] methods = cls.getDeclaredMethods();
		if (methods != null) {
			for (Method method : methods) {
				if (method.getName().equals("equals") && !Modifier.isStatic(method.getModifiers())
							&& Modifier.isPublic(method.getModifiers())
								&& method.getParameters() != null
									&& method.getParameters().length == 1
										&& method.getReturnType() != null
											&& method.getReturnType().getName().equals(boolean.class.getName())){
					return method;
				}
			}
		}
		return null;
	}
	
	/**
	 * Class.forName also initialises the class. Any Throwable, including an error thrown by a
	 * static initialiser, gives false.
	 */
	public static boolean isValidClass(String className) {
		try {
			if (className == null || className.length() == 0) {
				return false;
			} else {
				Class<?> cls = Class.forName(className);
				if (cls == null) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * Reads every field whose type is assignable to returnType, using Hutool's field list with
	 * private ones opened for the read. Then it invokes every parameterless method whose return
	 * type is assignable, not only getters. Failed reads and calls are skipped silently. A null
	 * valueObject throws at getClass.
	 */
	public static <T> T getValueByReturnType(Class<T> returnType, Object valueObject) {
		List<T> values = new ArrayList<>();
		
		Field[] fields = cn.hutool.core.util.ReflectUtil.getFields(valueObject.getClass());
		for(Field field : fields) {
			if(returnType.isAssignableFrom(field.getType())) {
				try {
					if(Modifier.isPrivate(field.getModifiers())) {
						field.setAccessible(true);
						values.add((T)field.get(valueObject));
						field.setAccessible(false);
					}
					else {
						values.add((T)field.get(valueObject));
					}
				}
				catch(Exception ex) {
					
				}
			}
		}
		
		Method[] methods = cn.hutool.core.util.ReflectUtil.getMethods(valueObject.getClass());
		for(Method method : methods) {
			if(returnType.isAssignableFrom(method.getReturnType())
					) {
				if(method.getParameters() != null && method.getParameters().length > 0) {
					continue;
				}
				try {
					if(Modifier.isPrivate(method.getModifiers())) {
						method.setAccessible(true);
						values.add((T)method.invoke(valueObject));
						method.setAccessible(false);
					}
					else {
						values.add((T)method.invoke(valueObject));
					}
				}
				catch(Exception ex) {
					
				}
			}
		}
		
		// Takes the first non-null match, or null if none is found.
		// Fields are collected before methods, so a matching field wins over a getter.
		T result = values.stream().filter(item -> item != null).findFirst().orElse(null);
		
		return result;
	}
}
