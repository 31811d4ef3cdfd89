/*
 * Flattens a value into a typed List or array. A Collection or any array contributes its elements
 * in order; arrays, primitive ones included, are read through reflection, which boxes each
 * element. Null gives an empty result, and any other object becomes a single element. The array
 * overloads build the list first and then allocate an array of the requested component type.
 */
package com.melnelor.common.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 *
 */
public class CollectionUtil {

	public static <T> T[] toArray(Class<T> cls, Collection<T> collections) {
		return toArray(cls, (Object) collections);
	}

	/**
	 * 数组或Collection按顺序取其元素，null为空数组，其它对象为一个元素的数组
	 *
	 * @param cls
	 * @param obj
	 * @return
	 */
	public static <T> T[] toArray(Class<T> cls, Object obj) {
		List<T> list = toList(cls, obj);
		return list.toArray((T[]) Array.newInstance(cls, list.size()));
	}

	public static <T> List<T> toList(Class<T> cls, T[] array) {
		return toList(cls, (Object) array);
	}

	/**
	 * 数组或Collection按顺序取其元素，null为空列表，其它对象为一个元素的列表
	 *
	 * @param cls
	 * @param obj
	 * @return
	 */
	public static <T> List<T> toList(Class<T> cls, Object obj) {
		List<T> list = new ArrayList<T>();
		if (obj == null) {
			return list;
		}
		if (obj instanceof Collection) {
			for (Object item : (Collection<?>) obj) {
				// cls.cast throws ClassCastException for an element of another type; null elements
				// pass through as null.
				list.add(cls.cast(item));
			}
		} else if (obj.getClass().isArray()) {
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++) {
				list.add(cls.cast(Array.get(obj, i)));
			}
		} else {
			list.add(cls.cast(obj));
		}
		return list;
	}
}
