// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds and converts the bridge's maps and arrays. */
public class Arguments {

  /**
   * Gives a JavaOnlyMap, unlike React Native, which gives a WritableNativeMap; createArray below
   * likewise gives a JavaOnlyArray.
   */
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  public static WritableMap makeNativeMap(Map<String, Object> map) {
    WritableMap result = createMap();
    if (map == null) {
      return result;
    }
    for (Map.Entry<String, Object> e : map.entrySet()) {
      Object v = makeNativeObject(e.getValue());
      String key = e.getKey();
      // Every Number, Integer included, is stored with putDouble here, while React Native stores
      // an Integer with putInt.
      if (v == null) result.putNull(key);
      else if (v instanceof Boolean) result.putBoolean(key, (Boolean) v);
      else if (v instanceof Number) result.putDouble(key, ((Number) v).doubleValue());
      else if (v instanceof String) result.putString(key, (String) v);
      else if (v instanceof ReadableMap) result.putMap(key, (ReadableMap) v);
      else result.putArray(key, (ReadableArray) v);
    }
    return result;
  }

  public static WritableArray makeNativeArray(Object list) {
    WritableArray result = createArray();
    if (list == null) {
      return result;
    }
    int size = list instanceof List ? ((List<?>) list).size() : Array.getLength(list);
    for (int i = 0; i < size; i++) {
      Object v = makeNativeObject(list instanceof List ? ((List<?>) list).get(i) : Array.get(list, i));
      if (v == null) result.pushNull();
      else if (v instanceof Boolean) result.pushBoolean((Boolean) v);
      else if (v instanceof Number) result.pushDouble(((Number) v).doubleValue());
      else if (v instanceof String) result.pushString((String) v);
      else if (v instanceof ReadableMap) result.pushMap((ReadableMap) v);
      else result.pushArray((ReadableArray) v);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static Object makeNativeObject(Object v) {
    if (v == null || v instanceof Boolean || v instanceof Number || v instanceof String
        || v instanceof ReadableMap || v instanceof ReadableArray) {
      return v;
    }
    if (v instanceof Character) return v.toString();
    if (v instanceof Map) return makeNativeMap((Map<String, Object>) v);
    if (v instanceof List || v.getClass().isArray()) return makeNativeArray(v);
    throw new IllegalArgumentException("Could not convert " + v.getClass());
  }

  /** Numbers become doubles, maps bundles and arrays lists. */
  public static Bundle toBundle(ReadableMap map) {
    if (map == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    // Only a JavaOnlyMap is accepted: any other ReadableMap fails this cast, whereas React Native
    // walks any map through its key iterator.
    for (String key : ((JavaOnlyMap) map).keys()) {
      switch (map.getType(key)) {
        case Null: bundle.putString(key, null); break;
        case Boolean: bundle.putBoolean(key, map.getBoolean(key)); break;
        case Number: bundle.putDouble(key, map.getDouble(key)); break;
        case String: bundle.putString(key, map.getString(key)); break;
        case Map: bundle.putBundle(key, toBundle(map.getMap(key))); break;
        case Array: bundle.putSerializable(key, map.getArray(key).toArrayList()); break;
      }
    }
    return bundle;
  }

  /** A bridge value as plain Java: maps become HashMaps and arrays ArrayLists. */
  static Object toJava(Object v) {
    if (v instanceof ReadableMap) return ((ReadableMap) v).toHashMap();
    if (v instanceof ReadableArray) return ((ReadableArray) v).toArrayList();
    return v;
  }

  /** A parsed JSON value (org.json) as a bridge value. */
  public static Object fromJson(Object json) {
    if (json == null || json == JSONObject.NULL) {
      return null;
    }
    if (json instanceof JSONObject) {
      JSONObject o = (JSONObject) json;
      Map<String, Object> map = new LinkedHashMap<>();
      for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
        String key = it.next();
        map.put(key, fromJson(o.opt(key)));
      }
      return makeNativeMap(map);
    }
    if (json instanceof JSONArray) {
      JSONArray a = (JSONArray) json;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < a.length(); i++) {
        list.add(fromJson(a.opt(i)));
      }
      return makeNativeArray(list);
    }
    return json;
  }

  /** A bridge value written as JSON text. */
  @SuppressWarnings("unchecked")
  public static String toJson(Object value) {
    Object java = toJava(value);
    if (java instanceof Map) return new JSONObject((Map<String, Object>) java).toString().replace("\\/", "/");
    if (java instanceof List) return new JSONArray((List<Object>) java).toString().replace("\\/", "/");
    if (java instanceof String) return JSONObject.quote((String) java).replace("\\/", "/");
    return String.valueOf(java);
  }
}
