/*
 * Calls append and remove on objects of an overlay interface through reflection, so that interface
 * is looked up by name at runtime. The class and both methods are resolved once in the static
 * block. If the class cannot be found, clz stays null and isInstance returns false.
 */
package com.garrania.utils;

import com.amap.api.maps.AMap;

import java.lang.reflect.Method;

public class IOverlayViewUtils {
  private static Class<?> clz;

  private static Method appendMethod;

  private static Method removeMethod;

  static {
    try {
      clz = Class.forName("com.quavetra.viewmanager.IOverlayView");
      appendMethod = clz.getMethod("append", AMap.class);
      removeMethod = clz.getMethod("remove", AMap.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isInstance(Object object) {
    if (clz == null) {
      return false;
    }
    return clz.isInstance(object);
  }

  /**
   * Any exception from the reflective call, including one thrown inside append itself, is printed
   * and swallowed.
   */
  public static void append(Object object, AMap aMap) {
    try {
      appendMethod.invoke(object, aMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void remove(Object object, AMap aMap) {
    try {
      removeMethod.invoke(object, aMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
