// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

/** A JSON value wrapped as a {@link Dynamic}. */
public class DynamicFromObject implements Dynamic {
  private final Object value;

  public DynamicFromObject(Object value) {
    this.value = value;
  }

  static ReadableType typeOf(Object v) {
    if (v == null) return ReadableType.Null;
    if (v instanceof Boolean) return ReadableType.Boolean;
    if (v instanceof Number) return ReadableType.Number;
    if (v instanceof String) return ReadableType.String;
    if (v instanceof ReadableMap) return ReadableType.Map;
    return ReadableType.Array;
  }

  @Override public ReadableType getType() { return typeOf(value); }
  @Override public boolean isNull() { return value == null; }
  @Override public String asString() { return (String) value; }
  @Override public double asDouble() { return ((Number) value).doubleValue(); }
  @Override public int asInt() { return ((Number) value).intValue(); }
  @Override public boolean asBoolean() { return (Boolean) value; }
  @Override public ReadableMap asMap() { return (ReadableMap) value; }
  @Override public ReadableArray asArray() { return (ReadableArray) value; }
  @Override public void recycle() { }
}
