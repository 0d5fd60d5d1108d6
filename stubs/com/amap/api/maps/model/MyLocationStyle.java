// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps.model;

/** How the my-location dot is drawn and how often it follows the device. */
public class MyLocationStyle {
  public int myLocationType;
  public long interval = 1000;
  public float strokeWidth;
  public int strokeColor;
  public int radiusFillColor;

  public MyLocationStyle myLocationType(int type) {
    myLocationType = type;
    return this;
  }

  public MyLocationStyle interval(long millis) {
    interval = millis;
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    strokeWidth = width;
    return this;
  }

  public MyLocationStyle strokeColor(int color) {
    strokeColor = color;
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    radiusFillColor = color;
    return this;
  }
}
