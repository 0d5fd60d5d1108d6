// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera, applied to the map's camera and view size. */
public interface CameraUpdate {
  CameraPosition apply(CameraPosition from, int width, int height);
}
