// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps.model;

/** The smallest box around the points included; null from build() when there are none. */
public class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static class Builder {
    private double south = Double.NaN;
    private double west;
    private double north;
    private double east;

    public Builder include(LatLng point) {
      if (Double.isNaN(south)) {
        south = north = point.latitude;
        west = east = point.longitude;
      } else {
        south = Math.min(south, point.latitude);
        north = Math.max(north, point.latitude);
        west = Math.min(west, point.longitude);
        east = Math.max(east, point.longitude);
      }
      return this;
    }

    public LatLngBounds build() {
      return Double.isNaN(south) ? null : new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }

  @Override
  public String toString() {
    return "[" + southwest + " - " + northeast + "]";
  }
}
