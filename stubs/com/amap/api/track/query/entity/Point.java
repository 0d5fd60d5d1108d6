// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.entity;

/** A gathered fix; time in milliseconds. */
public class Point {
  private final double lat;
  private final double lng;
  private final long time;
  private final float accuracy;
  private final float direction;
  private final double height;
  private final double speed;

  public Point(double lat, double lng, long time, float accuracy, float direction, double height, double speed) {
    this.lat = lat;
    this.lng = lng;
    this.time = time;
    this.accuracy = accuracy;
    this.direction = direction;
    this.height = height;
    this.speed = speed;
  }

  public double getLat() {
    return lat;
  }

  public double getLng() {
    return lng;
  }

  public long getTime() {
    return time;
  }

  public float getAccuracy() {
    return accuracy;
  }

  public float getDirection() {
    return direction;
  }

  public double getHeight() {
    return height;
  }

  public double getSpeed() {
    return speed;
  }
}
