// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps.model;

/** What the map shows. */
public class VisibleRegion {
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLngBounds latLngBounds) {
    this.latLngBounds = latLngBounds;
  }
}
