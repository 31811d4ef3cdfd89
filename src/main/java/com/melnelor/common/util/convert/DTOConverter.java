/*
 * Turns a list of entities into a list of DTOs by calling a static toDTO overload on the given
 * converter class through reflection. The overload is chosen once, from the first entry, and then
 * reused for every later entry, so all entries must be accepted by that one parameter type. A null
 * list gives null and an empty list gives an empty list.
 */
package com.melnelor.common.util.convert;

import com.melnelor.common.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DTOConverter {

  /**
   * 利用DTO工具类的toDTO方法，将实体列表转换为DTO列表
   */
  @SuppressWarnings("unchecked")
  public static <T, S> List<T> toDTO(List<S> s, Class dtoConverterClass) {
    if (s == null)
      return null;
    List<T> target = new ArrayList<T>();
    // Declared outside the loop so the overload found for the first entry is shared by all later
    // ones.
    Method method = null;
    for (S source : s) {
      // the first matching interface decides the toDTO overload, reused for later entries
      for (Class face : source.getClass().getInterfaces()) {
        // These two marker interfaces are skipped so they are never picked as the toDTO parameter
        // type.
        if (face.getName().equals("java.io.Serializable") || face.getName().equals("com.melnelor.common.util.sort.SortAble")) {
          continue;
        }
        try {
          if (method == null)
            method = dtoConverterClass.getMethod("toDTO", face);
        } catch (NoSuchMethodException e) {
          LogUtil.error(e);
          e.printStackTrace();
          // A missing overload for this interface is only logged, and the next interface is tried.
          continue;
        }
        break;
      }
      if (method == null) {
        // no own interface has an overload: take one that accepts the entry itself
        method = cn.hutool.core.util.ReflectUtil.getMethod(dtoConverterClass, "toDTO", source.getClass());
      }
      try {
        // Invoked with a null receiver, so toDTO must be static; the cast to T is unchecked.
        target.add((T) method.invoke(null, source));
      } catch (IllegalAccessException e) {
        LogUtil.error(e);
        e.printStackTrace();
        throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
        LogUtil.error(e);
        e.printStackTrace();
        // Rethrows the exception thrown inside toDTO itself, not the reflection wrapper.
        throw new RuntimeException(e.getTargetException());
      }
    }
    return target;
  }
}
