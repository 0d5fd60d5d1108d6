/*
 * Converts between React Native bridge types and plain Java objects by round-tripping through
 * fastjson JSON strings. A map or object is serialized to JSON text and then parsed into the
 * target class or into a JSONObject, which serves as a Map. The list helpers apply the single-item
 * conversions to each element in order.
 */
package cn.solbedor.mobile.umeng.utils;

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

  /**
   * readableMap转object
   */
  @SuppressWarnings("all")
  public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> clazz) {
    // A null map gives null rather than an empty object, so callers must check the result.
    if (readableMap == null) {
      return null;
    }
    return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), clazz);
  }

  /**
   * 对象转map
   */
  public static <T> Map<String, Object> object2map(T obj) {
    // The object is serialized and reparsed, so the map holds fastjson's view of its fields.
    return JSON.parseObject(JSON.toJSONString(obj));
  }

  /**
   * 对象列表转nativeArray
   */
  public static <T> WritableArray listObject2nativeArray(List<T> list) {
    WritableArray writableArray = Arguments.createArray();
    // The list must not be null, and each item becomes one native map in the same order.
    for (T item : list) {
      WritableMap writableMap = Arguments.makeNativeMap(object2map(item));
      writableArray.pushMap(writableMap);
    }
    return writableArray;
  }

  /**
   * 列表的转换
   */
  public static <T> List<T> readableArray2listObject(ReadableArray source, Class<T> clazz) {
    int dataLen = source.size();
    List<T> dataList = new ArrayList<>();
    for (int i = 0; i < dataLen; i++) {
      // Null results from readableMap2Object are added as-is, so the output keeps one entry per
      // index.
      T info = TransformUtils.readableMap2Object(source.getMap(i), clazz);
      dataList.add(info);
    }
    return dataList;
  }
}
