/*
 * Guard checks that throw an unchecked RuntimeException with a formatted message when a value is
 * missing. The checks cover a property read through ParseUtil.getPropertyValue, a lookup result
 * for an id, several properties in turn, and a list that is null or empty. Each returns normally
 * when its check passes.
 */
package com.melnelor.common.util;

import java.util.List;

public class NullUtil {

	public static void throwrexNullOfProperty(Object object, String propName) {

		Object obj = ParseUtil.getPropertyValue(object, propName);
		if (obj == null) {
			throw new RuntimeException(String.format("null value property %s of %s !", propName,
					object.getClass().getName()));
		}
	}

	public static void throwrexNullById(Class cls, Object object, Object id) {
		if (object == null) {
			throw new RuntimeException(String.format("not find %s by id:%s !", cls.getName(), id));
		}
	}

	public static void throwrexNullOfProperties(Object object, String... propNames) {

		// Properties are checked in the given order, and the first null one stops the loop with
		// its exception.
		for (String propName : propNames) {
			throwrexNullOfProperty(object, propName);
		}

	}

	public static void throwrexNullList(List list, String listname) {
		if (list == null || list.size() == 0) {
			throw new RuntimeException(String.format("%s is null or size is 0 !", listname));
		}
	}

}
