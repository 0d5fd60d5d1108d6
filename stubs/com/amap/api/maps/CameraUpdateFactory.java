// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
  public static CameraUpdate newLatLng(LatLng target) {
    return (from, w, h) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing);
  }

  public static CameraUpdate zoomTo(float zoom) {
    return (from, w, h) -> new CameraPosition(from.target, Projection.clampZoom(zoom), from.tilt, from.bearing);
  }

  /** Centres the bounds and zooms in as far as they still fit inside the view less the padding. */
  public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
    return (from, w, h) -> {
      double spanX = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
      double spanY = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
      double fitW = Math.max(1, w - paddingLeft - paddingRight) / 256.0;
      double fitH = Math.max(1, h - paddingTop - paddingBottom) / 256.0;
      double zoom = Math.min(spanX > 0 ? Math.log(fitW / spanX) / Math.log(2) : 20, spanY > 0 ? Math.log(fitH / spanY) / Math.log(2) : 20);
      LatLng centre = Projection.latLng((Projection.x(bounds.southwest.longitude) + Projection.x(bounds.northeast.longitude)) / 2,
          (Projection.y(bounds.southwest.latitude) + Projection.y(bounds.northeast.latitude)) / 2);
      return new CameraPosition(centre, Projection.clampZoom((float) zoom), from.tilt, from.bearing);
    };
  }
}
