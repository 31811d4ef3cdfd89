/*
 * Converts between JSON text and Java values with two libraries. Typed reads and writes go through
 * the Jackson ObjectMapper that BeanUtil supplies. The map-based conversions parse with fastjson,
 * then copy its JSONObject and JSONArray trees into plain HashMap and ArrayList values. The String
 * entry points only parse and hand the result to the recursive JSONObject and JSONArray
 * converters, so nested objects come out as nested maps. Jackson's checked exceptions are wrapped
 * in RuntimeException, so no method here declares a checked exception.
 */
package com.melnelor.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil
{
    public static String serialize(Object object){
        return BeanUtil.serialize(object);
    }

    public static <T> T deserialize(String content, Class<T> cls){
        return BeanUtil.deserialize(content, cls);
    }

    /**
     * Builds the Jackson type ArrayList<cls> so that each element is bound to cls; content
     * "[{...},{...}]" gives an ArrayList of two cls instances.
     */
    public static <T> List<T> deserializeList(String content, Class<T> cls)
    {
        List<T> result = null;
        try
        {
            ObjectMapper objectMapper = BeanUtil.getObjectMapper();
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class,cls);
            result = objectMapper.readValue(content, javaType);
        }
        catch (RuntimeException rex)
        {
            // Unchecked exceptions pass through as they are; only Jackson's checked exceptions
            // below are wrapped.
            throw rex;
        }
        catch (JsonMappingException e) {
            throw new RuntimeException(e);
        }
        catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Works like deserializeList but asks Jackson for the array type cls[]; the cast to T[] holds
     * because Jackson builds an array of that component type.
     */
    public static <T> T[] deserializeArray(String content, Class<T> cls)
    {
        T[] result = null;
        try
        {
            ObjectMapper objectMapper = BeanUtil.getObjectMapper();
            JavaType javaType = objectMapper.getTypeFactory().constructArrayType(cls);
            result = (T[])objectMapper.readValue(content, javaType);
        }
        catch (RuntimeException rex)
        {
            throw rex;
        }
        catch (JsonMappingException e) {
            throw new RuntimeException(e);
        }
        catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static Map<String, Object> convertToMap(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }
        Map<String, Object> result = new HashMap<String, Object>();
        // Each value is copied by its type. Nested objects recurse into new maps, arrays become
        // ArrayLists, and null and plain values are stored unchanged. An array nested directly
        // inside an array fails the JSONObject check below, so it stays a JSONArray.
        for (String key : jsonObject.keySet())
        {
            Object value = jsonObject.get(key);
            if (value == null)
            {
                result.put(key, value);
            }
            else if (value instanceof JSONObject)
            {
                result.put(key, convertToMap((JSONObject)value));
            }
            else if (value instanceof JSONArray)
            {
                // Objects in an array become maps; plain values such as strings and numbers stay.
                List<Object> list = new ArrayList<Object>();
                for (Object element : (JSONArray)value)
                {
                    list.add(element instanceof JSONObject ? convertToMap((JSONObject)element) : element);
                }
                result.put(key, list);
            }
            else
            {
                result.put(key, value);
            }
        }
        return result;
    }
    public static List<Map<String, Object>> convertToListMap(JSONArray jsonArray)
    {
        if (jsonArray == null)
        {
            return null;
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Each element is read with getJSONObject and converted, so the list keeps the array's
        // order and length.
        for (int i=0; i<jsonArray.size(); i++)
        {
            result.add(convertToMap(jsonArray.getJSONObject(i)));
        }
        return result;
    }

    public static List<Map<String, Object>> convertToListMap(String json)
    {
        if (json == null || json.length() == 0)
        {
            return null;
        }
        try
        {
            // Leading whitespace is ignored when choosing between array and object: "[{..},{..}]"
            // gives one map per element, while "{..}" gives a one-element list. A whitespace-only
            // string passes the length check above and reaches convertToMap, which returns null
            // for it, so the result is a list holding one null.
            if (json.trim().startsWith("["))
            {
                JSONArray jsonArray = JSON.parseArray(json);
                return convertToListMap(jsonArray);
            }
            else
            {
                List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
                result.add(convertToMap(json));
                return result;
            }
        }
        catch (Exception e)
        {
            // Every failure, unchecked ones included, is rewrapped here with the same message.
            // convertToMap(String), by contrast, rethrows unchecked exceptions unchanged.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static Map<String, Object> convertToMap(String json)
    {
        // Unlike convertToListMap(String), blank input counts as empty here, so "  " returns null
        // instead of being parsed.
        if (json == null || json.trim().length() == 0)
        {
            return null;
        }
        try
        {
            return convertToMap(JSON.parseObject(json));
        }
        catch (RuntimeException rex)
        {
            throw rex;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
