// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map of JSON values: booleans, numbers, strings, maps, arrays and null. */
public class JavaOnlyMap implements WritableMap {
  /**
   * Entries keep the order they were put in, unlike React Native's JavaOnlyMap, whose backing map
   * gives no order; ViewManager.updateProperties calls the prop setters in this order.
   */
  private final Map<String, Object> values = new LinkedHashMap<>();

  private Object value(String name) {
    if (!values.containsKey(name)) {
      throw new NoSuchKeyException(name);
    }
    return values.get(name);
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }
  @Override public boolean isNull(String name) { return values.get(name) == null; }
  @Override public boolean getBoolean(String name) { return (Boolean) value(name); }
  @Override public double getDouble(String name) { return ((Number) value(name)).doubleValue(); }
  @Override public int getInt(String name) { return ((Number) value(name)).intValue(); }
  @Override public long getLong(String name) { return ((Number) value(name)).longValue(); }
  @Override public String getString(String name) { return (String) values.get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
  @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
  @Override public Dynamic getDynamic(String name) { return new DynamicFromObject(values.get(name)); }
  @Override public ReadableType getType(String name) { return DynamicFromObject.typeOf(value(name)); }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> e : values.entrySet()) {
      map.put(e.getKey(), Arguments.toJava(e.getValue()));
    }
    return map;
  }

  public Iterable<String> keys() { return values.keySet(); }

  @Override public void putNull(String key) { values.put(key, null); }
  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
  @Override public void putDouble(String key, double value) { values.put(key, value); }
  @Override public void putInt(String key, int value) { values.put(key, value); }
  @Override public void putString(String key, String value) { values.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

  @Override
  public void merge(ReadableMap source) {
    values.putAll(((JavaOnlyMap) source).values);
  }

  @Override
  public String toString() {
    return Arguments.toJson(this);
  }

  /** Thrown when a missing key is read as a primitive, as the host does. */
  public static class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String name) {
      super("No such key: " + name);
    }
  }
}
