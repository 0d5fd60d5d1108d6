/*
 * Converts between React Native bridge maps and arrays and plain Java objects by round-tripping
 * through a JSON string with fastjson. Reading goes from a bridge map to a HashMap, then JSON,
 * then a typed object, so JS keys must match field names. Writing goes from an object to JSON,
 * then a map, then a native map.
 */
package com.garrania.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransformUtils {
  public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> tClass) {
    // A null map gives null rather than an exception.
    if (readableMap == null) {
      return null;
    }
    Map<String, Object> map = readableMap.toHashMap();
    String jsonString = JSON.toJSONString(map);
    return JSONObject.parseObject(jsonString, tClass);
  }

  public static <T> Map<String, Object> object2map(T object) {
    String jsonString = JSON.toJSONString(object);
    // The result has the object's fields as string keys, with nested objects turned into maps as
    // well.
    return JSON.parseObject(jsonString);
  }

  public static <T> WritableArray listObject2nativeArray(List<T> list) {
    WritableArray writableArray = Arguments.createArray();
    // Each element becomes one map in the array, in list order; a null list throws.
    for (T item : list) {
      Map<String, Object> map = object2map(item);
      WritableMap writableMap = Arguments.makeNativeMap(map);
      writableArray.pushMap(writableMap);
    }
    return writableArray;
  }

  public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> tClass) {
    int length = array.size();
    List<T> list = new ArrayList<>();
    for (int i = 0; i < length; i++) {
      // Each entry is read as a map and converted in order, so the list index matches the array
      // index.
      T item = readableMap2Object(array.getMap(i), tClass);
      list.add(item);
    }
    return list;
  }
}
