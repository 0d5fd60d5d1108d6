/*
 * Plain location sample converted from an SDK track point, with coordinates, accuracy, direction,
 * height, speed and time copied field by field.
 */
package com.galviza.model;

public class Point {
  // 纬度
  public double latitude;
  // 经度
  public double longitude;
  // 精度
  public float accuracy;
  // 方向
  public float direction;
  // 高度
  public double height;
  // 速度
  public double speed;
  // 时间
  public long time;

  public static Point from(com.amap.api.track.query.entity.Point location) {
    return from(location, Point.class);
  }

  /**
   * Creates an instance of the given class by reflection, so clz needs an accessible no-argument
   * constructor. Subclasses such as EntityPoint reuse this to get the shared fields copied. On a
   * reflection failure the stack trace is printed and null is returned.
   */
  public static <T extends Point> T from(com.amap.api.track.query.entity.Point location, Class<T> clz) {
    try {
      T point = clz.newInstance();
      point.latitude = location.getLat();
      point.longitude = location.getLng();
      point.time = location.getTime();
      point.accuracy = location.getAccuracy();
      point.direction = location.getDirection();
      point.height = location.getHeight();
      point.speed = location.getSpeed();
      return point;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
    return null;
  }
}
