/*
 * A route request built from a JS map. nodeList holds the points in order, and showNativeNaviView
 * chooses between the guide activity and in-place navigation. It is Serializable so it can travel
 * as an Intent extra.
 */
package com.garrania.module;

import com.amap.api.navi.model.NaviLatLng;
import com.facebook.react.bridge.ReadableMap;
import com.garrania.utils.TransformUtils;

import java.io.Serializable;

public class NavigationOption implements Serializable {
  public static class NavigationPoint implements Serializable {
    public int coordinateType;
    public double latitude;
    public double longitude;
    public String name;
    public String description;

    /**
     * Copies latitude and longitude as they are, without reading coordinateType.
     */
    public NaviLatLng toNaviLatLng() {
      return new NaviLatLng(this.latitude, this.longitude);
    }

    public NavigationPoint() {

    }
  }

  public NavigationPoint[] nodeList;
  public boolean showNativeNaviView;

  public NavigationOption() {

  }

  /**
   * The JSON mapping fills only fields whose names match the JS keys.
   */
  public static NavigationOption from(ReadableMap readableMap) {
    return TransformUtils.readableMap2Object(readableMap, NavigationOption.class);
  }
}
