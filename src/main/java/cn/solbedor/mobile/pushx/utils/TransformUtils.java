/*
 * Converts between React Native bridge maps or arrays and Java objects by round-tripping through
 * fastjson. A map is serialized to a JSON string and then parsed into the target class. An object
 * is serialized and then parsed back into a JSON map.
 */
package cn.solbedor.mobile.pushx.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据转换
 */
public class TransformUtils {
  public static <T> T readableMap2Object(ReadableMap data, Class<T> clazz) {
    if (data == null) return null;
    return JSONObject.parseObject(JSON.toJSONString(data.toHashMap()), clazz);
  }

  public static <T> Map<String, Object> object2map(T data) {
    return JSON.parseObject(JSON.toJSONString(data));
  }

  public static <T> WritableArray listObject2nativeArray(List<T> data) {
    WritableArray array = Arguments.createArray();

    for(T item: data) {
      // Each item becomes a map, so items must serialize to JSON objects, not to plain strings or
      // numbers.
      array.pushMap(Arguments.makeNativeMap(object2map(item)));
    }

    return array;
  }

  public static <T> List<T> readableArray2listObject(ReadableArray data, Class<T> clazz) {
    int size = data.size();
    List<T> list = new ArrayList<>();

    for(int i = 0; i < size; i++) {
      Dynamic d = data.getDynamic(i);

      // Map, string and, for Integer lists, number elements are kept, so the result can be
      // shorter than the input. The string cast is unchecked, so T must be String for string arrays.
      if (d.getType() == ReadableType.Map) {
        list.add(readableMap2Object(d.asMap(), clazz));
      } else if (d.getType() == ReadableType.String) {
        list.add((T) d.asString());
      } else if (d.getType() == ReadableType.Number && clazz == Integer.class) {
        // Example: with clazz Integer, the input [5, true, null] gives [5]. Booleans, nulls and
        // nested arrays are always dropped.
        list.add((T) Integer.valueOf(d.asInt()));
      }
    }

    return list;
  }
}
