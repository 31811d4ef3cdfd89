/*
 * Resolves dotted path expressions such as "Module[1].Values[0].Code:b001" to values taken from a
 * list of source objects and a map of named values. getValue and getValueList split the path into
 * segments. They resolve the first segment from the named-value map or else from the sources in
 * insertion order, then walk the remaining segments with getValueByProperty. That method branches
 * on the current object's kind: entity, entity set, JSON, map, collection or plain bean read by
 * reflection. Bracketed indexes are applied by getIndexValue after each lookup, and objects whose
 * ancestors match "dist." engine, entity or entity-set type names are reached through reflectively
 * found methods.
 */
package com.melnelor.common.util.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.common.util.TypeUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 功能描述： 数据取值访问器
 * 支持 List.Values[x].Value3.Code 方式，取第x个值的下一级属性（包含数字值）。数组下标从0起<br/>
 * 支持 Module[1].Values[x].Value3.Code 方式，取第x个值的下一级属性，x为列表的第1个对象（包含数字值）。<br/>
 * 默认值指定：Module[1].Values[id1].Value3.Code:b001,默认取值为 b001,key以及默认值可以包含特殊字符<br/>
 */
public class ValueReader {

    /**
     * Lookup sources, searched in insertion order; the first one giving a non-null value for a
     * path's first segment wins. An object equal to one already listed is never added again.
     */
    private List<Object> source = new ArrayList<>();
    /**
     * Named values keyed by the bare first segment, brackets stripped. A key present here takes
     * precedence over all sources even when its value is null, in which case getValue falls back
     * to the default.
     */
    private Map<String, Object> values = new HashMap<>();

    /*
     * 公开的默认构造器
     */
    public ValueReader() {}

    /*
     * 公开的对象构造器
     */
    public ValueReader(Object source) {
        if (source != null && !this.source.contains(source)) {
            this.source.add(source);
        }
    }

    /*
     * 增加取值源对象
     */
    public ValueReader appendSource(Object obj) {
        // A null object, or one equal to a source already listed, is ignored; the reader is
        // returned in every case so calls can be chained.
        if (obj != null && !source.contains(obj)) {
            source.add(obj);
            return this;
        } else {
            return this;
        }
    }

    /*
     * 批量增加取值源对象
     */
    public ValueReader appendSourceList(List<Object> list) {
        if (list == null || list.size() == 0) {
            return this;
        } else {
            // Each element goes through appendSource, so nulls and duplicates inside the list are
            // skipped as well.
            for (Object obj : list) {
                appendSource(obj);
            }
            return this;
        }
    }

    /*
     * 增加赋值源对象
     */
    public ValueReader appendValue(String key, Object value) {
        if (key == null) {
            return this;
        }
        // A null value is stored too; because lookup tests containsKey, it hides any source
        // property of the same name.
        values.put(key, value);
        return this;
    }

    /*
     * 批量增加赋值源对象
     */
    public ValueReader appendValueMap(Map<String, Object> map) {
        if (map == null) {
            return this;
        }
        // Entries replace existing ones with equal keys.
        values.putAll(map);
        return this;
    }

    /*
     * 内部处理方法
     */
    private List<String> getKeyArray(String key) {
        // Splits on dots, trims each segment and drops empty ones: " a . .b " gives [a, b]. Null
        // or empty input gives null, and a key of only dots gives an empty list; callers treat
        // both as no result.
        if (key == null || key.length() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        String[] parts = key.split("\\.");
        for (String str : parts) {
            if (str.trim().length() != 0) {
                result.add(str.trim());
            }
        }
        return result;
    }

    // 取超类
    private static List<Class<?>> getSuperClass(Class<?> cls) {
        // Collects the superclass chain up to but not including Object, then each interface
        // implemented directly by cls, each followed by the interfaces it extends. cls itself is
        // not in the list, and interfaces implemented only by superclasses are not gathered.
        List<Class<?>> list = new ArrayList<>();
        List<Class<?>> listSuperClass = new ArrayList<>();
        Class<?> curClass = cls;
        Class<?> superClass = cls.getSuperclass();
        while (superClass != null && !superClass.getName().equals("java.lang.Object")) {
            listSuperClass.add(superClass);
            curClass = superClass;
            superClass = curClass.getSuperclass();
        }
        list.addAll(listSuperClass);
        Class<?>[] classes = cls.getInterfaces();
        for (Class<?> c : classes) {
            list.add(c);
            list.addAll(getSuperClass(c));
        }
        return list;
    }

    // 是否dist.* .DataEntity子类
    private static Map<String, Boolean> MapDataEntityCheck = new ConcurrentHashMap<>();

    private static boolean isDataEntity(Object obj) {
        if (obj == null) {
            return false;
        }
        String clsName = obj.getClass().getName();
        // The result is cached per class name in a static concurrent map shared by all readers.
        // A class is therefore inspected only once.
        if (MapDataEntityCheck.containsKey(clsName)) {
            return MapDataEntityCheck.get(clsName);
        } else {
            boolean result = false;
            List<Class<?>> superClassList = getSuperClass(obj.getClass());
            for (Class<?> cls : superClassList) {
                // A match needs a type name containing "dist." and ending in ".DataEntity", such
                // as a.dist.b.DataEntity. Only ancestors and interfaces are tested, not the
                // object's own class.
                if (cls.getName().contains("dist.") && cls.getName().endsWith(".DataEntity")) {
                    result = true;
                    break;
                }
            }
            MapDataEntityCheck.put(clsName, result);
            return result;
        }
    }

    // 是否dist.* .DataEntitySet子类
    private static Map<String, Boolean> MapDataEntitySetCheck = new ConcurrentHashMap<>();

    private static boolean isDataEntitySet(Object obj) {
        if (obj == null) {
            return false;
        }
        String clsName = obj.getClass().getName();
        if (MapDataEntitySetCheck.containsKey(clsName)) {
            return MapDataEntitySetCheck.get(clsName);
        } else {
            boolean result = false;
            List<Class<?>> superClassList = getSuperClass(obj.getClass());
            for (Class<?> cls : superClassList) {
                // Same scheme as isDataEntity with a separate cache; a name ending in
                // ".DataEntitySet" does not end in ".DataEntity", so the two checks never overlap.
                if (cls.getName().contains("dist.") && cls.getName().endsWith(".DataEntitySet")) {
                    result = true;
                    break;
                }
            }
            MapDataEntitySetCheck.put(clsName, result);
            return result;
        }
    }

    // 是否dist.* .DataEngine子类
    private static Map<String, Boolean> MapDataEngineCheck = new ConcurrentHashMap<>();

    private static boolean isDataEngine(Object obj) {
        if (obj == null) {
            return false;
        }
        String clsName = obj.getClass().getName();
        if (MapDataEngineCheck.containsKey(clsName)) {
            return MapDataEngineCheck.get(clsName);
        } else {
            boolean result = false;
            List<Class<?>> superClassList = getSuperClass(obj.getClass());
            for (Class<?> cls : superClassList) {
                // Same scheme again, with its own cache, for names ending in ".DataEngine".
                if (cls.getName().contains("dist.") && cls.getName().endsWith(".DataEngine")) {
                    result = true;
                    break;
                }
            }
            MapDataEngineCheck.put(clsName, result);
            return result;
        }
    }

    // 获取指定参数的方法
    private Method getMethod(Class<?> cls, String method, Class<?>[] paramTypes) {
        // Only public methods, inherited ones included, are searched. Names match ignoring case,
        // and parameter types must match exactly by class name and in order. An exact-case match
        // is returned at once; otherwise the last case-insensitive match is returned, or null if
        // there is none.
        Method[] ms = cls.getMethods();
        if (ms == null) {
            return null;
        }
        Method backMethod = null;
        for (Method m : ms) {
            if (m.getName().equalsIgnoreCase(method)) {
                if (m.getParameterTypes().length == paramTypes.length) {
                    boolean matched = true;
                    for (int i = 0; i < paramTypes.length; i++) {
                        Class<?> c1 = paramTypes[i];
                        Class<?> c2 = m.getParameterTypes()[i];
                        if (!c1.getName().equals(c2.getName())) {
                            matched = false;
                            break;
                        }
                    }
                    if (matched) {
                        backMethod = m;
                        if (m.getName().equals(method)) {
                            return m;
                        }
                    }
                }
            }
        }
        return backMethod;
    }

    // 属性取methodName
    private static String buildGetMethodName(String property) {
        // Upper-cases the first character: "code" gives "getCode". property must be non-empty,
        // which getValueByProperty checks before calling.
        return "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
    }

    // 按属性名从源对象中取值
    private Object getValueByProperty(Object source, String property) {
        if (source == null || property == null || property.length() == 0) {
            return null;
        }
        // 处理属性中可能属于数组定义
        String[] arr = getKeyDefine(property);
        // A segment like "Values[2]" is looked up as "Values", and the "2" is applied to the
        // result at the end.
        property = arr[0];

        Object result = null;
        // Sources that TypeUtil.isSimpleType accepts have no properties to read and yield null.
        if (TypeUtil.isSimpleType(source.getClass())) {
            result = null;
        } else if (ValueReader.isDataEntity(source)) {
            try {
                // Entities are read through their getValueByName(String), entity sets below
                // through getValue(String); any reflective failure is printed and leaves result
                // null.
                Method method = getMethod(source.getClass(), "getValueByName", new Class[] { String.class });
                result = method.invoke(source, property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ValueReader.isDataEntitySet(source)) {
            try {
                Method method = getMethod(source.getClass(), "getValue", new Class[] { String.class });
                result = method.invoke(source, property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (source instanceof JSONObject) {
            JSONObject json = (JSONObject) source;
            result = json.get(property);
        } else if (source instanceof JSONArray) {
            JSONArray ja = (JSONArray) source;
            if (ja.size() > 0) {
                result = getValueByProperty(ja.get(0), property);
            } else {
                result = null;
            }
        } else if (source instanceof Map) {
            Map map = (Map) source;
            // An exact key is used first; otherwise the first key, in the map's iteration order,
            // whose String.valueOf text equals the property ignoring case is taken.
            if (!map.containsKey(property)) {
                Iterator<?> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    if (String.valueOf(key).equalsIgnoreCase(property)) {
                        result = map.get(key);
                        break;
                    }
                }
            } else {
                result = map.get(property);
            }
        } else if (source instanceof Collection) {
            Collection c = (Collection) source;
            if (c.size() > 0) {
                result = getValueByProperty(c.iterator().next(), property);
            } else {
                result = null;
            }
        } else {
            try {
                Class cls = source.getClass();
                Object value = null;
                // A public no-argument getter is tried first, such as "getCode" for "code". The
                // fallback reads only fields declared on the class itself, not inherited ones, by
                // a case-insensitive name, private ones included.
                Method getMethod = getMethod(cls, buildGetMethodName(property), new Class[0]);
                if (getMethod == null) {
                    java.lang.reflect.Field[] fields = cls.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        String name = fields[i].getName();
                        if (name.equalsIgnoreCase(property)) {
                            fields[i].setAccessible(true);
                            value = fields[i].get(source);
                            result = value;
                            break;
                        }
                    }
                } else {
                    value = getMethod.invoke(source);
                    result = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果存在属性对应的list定义标记[]
        if (arr.length == 2 && result != null) {
            result = getIndexValue(result, arr[1]);
        }
        return result;
    }

    public Object getValue(String key) {

        if ("@guid".equals(key)) {
            return StringUtil.guidn();
        } else if ("@nuid".equals(key)) {
            return StringUtil.nuid();
        }

        // 默认值处理
        int idx = key.indexOf(':');
        Object defaultValue = null;
        if (idx > -1) {
            defaultValue = key.substring(idx + 1);
            key = key.substring(0, idx);
        }

        List<String> keys = getKeyArray(key);
        if (keys == null || keys.size() == 0) {
            return null;
        }
        // Two-segment keys are first offered to engine sources as (first, second), through
        // getValue and then getValueByDescriptionName. The first non-null answer is returned and
        // the default is never consulted. An engine lacking either method is skipped.
        if (keys.size() == 2) {
            // 引擎接口处理
            for (Object o : source) {
                if (o == null || !ValueReader.isDataEngine(o)) {
                    continue;
                }
                try {
                    Method valueMethod = getMethod(o.getClass(), "getValue", new Class[] { String.class, String.class });
                    if (valueMethod == null) {
                        continue;
                    }
                    Method descriptionMethod =
                            getMethod(o.getClass(), "getValueByDescriptionName", new Class[] { String.class, String.class });
                    if (valueMethod != null && descriptionMethod != null) {
                        Object v = valueMethod.invoke(o, keys.get(0), keys.get(1));
                        if (v == null) {
                            v = descriptionMethod.invoke(o, keys.get(0), keys.get(1));
                        }
                        if (v != null) {
                            return v;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Object obj = null;
        String[] keyDefine = getKeyDefine(keys.get(0));
        // The named-value map is checked by the bracket-free name, so "List[2]" finds an entry
        // stored under "List" and then takes its element at index 2.
        if (!values.containsKey(keyDefine[0])) {
            for (Object o : source) {
                if (o == null) {
                    continue;
                }
                // Sources get the full segment, brackets included, because getValueByProperty
                // strips and applies the index itself.
                obj = getValueByProperty(o, keys.get(0));
                if (obj != null) {
                    break;
                }
            }
        } else {
            obj = values.get(keyDefine[0]);
            if (obj != null && keyDefine.length == 2) {
                obj = getIndexValue(obj, keyDefine[1]);
            }
        }
        // 取第二级以上属性的值
        if (obj != null) {
            int index = 1;
            // Each later segment is read from the previous result; a null at any step ends the
            // walk.
            while (obj != null && index < keys.size()) {
                obj = getValueByProperty(obj, keys.get(index));
                index++;
            }
        }

        // Only a null result falls back to the default; empty strings or zero are returned as
        // found.
        if (obj == null) {
            obj = defaultValue;
        }

        return obj;
    }

    /*
     * 取带下标的配置项
     */
    private String[] getKeyDefine(String key) {
        // Splits on either bracket: "Values[2]" gives [Values, 2] and "Values" gives [Values].
        // Callers apply an index only when exactly two parts result.
        return key.split("[\\[\\]]");
    }

    /*
     * 取指定对象里的指定下标的对象
     */
    private Object getIndexValue(Object obj, String index) {
        // ParseUtil.getInteger is called with -1 as its fallback; a negative result returns obj
        // unchanged.
        if (index == null || (ParseUtil.getInteger(index, -1) < 0)) {
            return obj;
        }
        int idx = ParseUtil.getInteger(index, null);
        // 取值
        if (obj != null && obj.getClass().isArray()) {
            int len = Array.getLength(obj);
            if (len > idx) {
                obj = Array.get(obj, idx);
            } else {
                obj = null;
            }
        } else if (obj != null && obj instanceof List) {
            List<?> col = (List<?>) obj;
            if (col.size() > idx) {
                obj = col.get(idx);
            } else {
                obj = null;
            }
        } else if (obj != null && obj instanceof Collection) {
            Collection<?> col = (Collection<?>) obj;
            Iterator<?> it = col.iterator();
            int count = 0;
            while (it.hasNext()) {
                Object item = it.next();
                if (count == idx) {
                    obj = item;
                    break;
                }
                count++;
            }
        }
        return obj;
    }

    /*
     * 内部使用的方法，取List集合对象
     */
    private Object getListObject(String key) {

        List<String> keys = getKeyArray(key);
        if (keys == null || keys.size() == 0) {
            return null;
        }
        // One-segment keys are first offered to engine sources through getDataEntitySet, then
        // getsDataEntitySetByDescriptionName; an engine lacking either method is skipped, and the
        // first non-null answer is returned.
        if (keys.size() == 1) {

            // 引擎接口处理
            for (Object o : source) {
                if (o == null || !ValueReader.isDataEngine(o)) {
                    continue;
                }
                try {
                    Method entitySetMethod = getMethod(o.getClass(), "getDataEntitySet", new Class[] { String.class });
                    if (entitySetMethod == null) {
                        continue;
                    }
                    Method descriptionMethod =
                            getMethod(o.getClass(), "getsDataEntitySetByDescriptionName", new Class[] { String.class });
                    if (entitySetMethod != null && descriptionMethod != null) {
                        Object v = entitySetMethod.invoke(o, keys.get(0));
                        if (v == null) {
                            v = descriptionMethod.invoke(o, keys.get(0));
                        }
                        if (v != null) {
                            return v;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        Object obj = null;

        // From here the lookup follows getValue, except that there is no default value and no
        // special "@" keys.
        String[] keyDefine = getKeyDefine(keys.get(0));
        if (!values.containsKey(keyDefine[0])) {
            for (Object o : source) {
                if (o == null) {
                    continue;
                }
                obj = getValueByProperty(o, keys.get(0));
                if (obj != null) {
                    break;
                }
            }
        } else {
            obj = values.get(keyDefine[0]);
            if (obj != null && keyDefine.length == 2) {
                obj = getIndexValue(obj, keyDefine[1]);
            }
        }
        if (obj == null) {
            return null;
        }

        // 取第二级以上属性的值
        int index = 1;
        while (obj != null && index < keys.size()) {
            obj = getValueByProperty(obj, keys.get(index));
            index++;
        }
        return obj;
    }

    public List<?> getValueList(String key) {
        List<Object> list = new ArrayList<>();
        // Entity sets are first replaced by their getDataEntities() result. Then collections and
        // arrays are copied element by element, and any other non-null object becomes a
        // one-element list. A null result gives an empty list, never null.
        Object obj = getListObject(key);
        if (ValueReader.isDataEntitySet(obj)) {
            try {
                Method method = getMethod(obj.getClass(), "getDataEntities", new Class[0]);
                obj = method.invoke(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obj != null) {
            if (obj instanceof Collection) {
                list.addAll((Collection<?>) obj);
            } else if (obj.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(obj); i++) {
                    list.add(Array.get(obj, i));
                }
            } else if (obj instanceof JSONArray) {
                JSONArray ja = (JSONArray) obj;
                for (int i = 0; i < ja.size(); i++) {
                    list.add(ja.get(i));
                }
            } else {
                list.add(obj);
            }
        }
        return list;
    }

    /*
     * 创建方法
     */
    public static ValueReader create() {
        return new ValueReader();
    }

    /*
     * 通过Map创建
     */
    public static ValueReader createByValueMap(Map<String, Object> map) {
        // Equivalent to create().appendValueMap(map); a null map gives a reader with no values.
        return new ValueReader().appendValueMap(map);
    }

}
