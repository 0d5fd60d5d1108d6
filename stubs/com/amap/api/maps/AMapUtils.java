// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
  /** Metres between two points along a sphere of the earth's mean radius. */
  public static float calculateLineDistance(LatLng a, LatLng b) {
    double dLat = Math.toRadians(b.latitude - a.latitude);
    double dLng = Math.toRadians(b.longitude - a.longitude);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
  }
}
