// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

public interface Dynamic {
  ReadableType getType();

  boolean isNull();

  String asString();

  double asDouble();

  int asInt();

  boolean asBoolean();

  ReadableMap asMap();

  ReadableArray asArray();

  /** Gives the value back to the host; it is not read again. */
  void recycle();
}
