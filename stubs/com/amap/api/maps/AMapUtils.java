// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceStore;

public class AMapUtils {
  /** Metres between two points along a sphere of the earth's mean radius. */
  public static float calculateLineDistance(LatLng a, LatLng b) {
    return (float) PlaceStore.distance(a.latitude, a.longitude, b.latitude, b.longitude);
  }
}
