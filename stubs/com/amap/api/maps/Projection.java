// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/** Web Mercator: at zoom z the world is 256 * 2^z pixels wide, the camera target at the view centre. */
public class Projection {
  private final CameraPosition camera;
  private final int width;
  private final int height;

  Projection(CameraPosition camera, int width, int height) {
    this.camera = camera;
    this.width = width;
    this.height = height;
  }

  static float clampZoom(float zoom) {
    return Math.max(3f, Math.min(20f, zoom));
  }

  /** Longitude as a fraction of the world's width. */
  static double x(double longitude) {
    return (longitude + 180) / 360;
  }

  static double y(double latitude) {
    double s = Math.sin(Math.toRadians(latitude));
    return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
  }

  static LatLng latLng(double x, double y) {
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
  }

  private double scale() {
    return 256 * Math.pow(2, camera.zoom);
  }

  public Point toScreenLocation(LatLng point) {
    return new Point((int) Math.round(width / 2.0 + (x(point.longitude) - x(camera.target.longitude)) * scale()),
        (int) Math.round(height / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * scale()));
  }

  public LatLng fromScreenLocation(Point point) {
    return latLng(x(camera.target.longitude) + (point.x - width / 2.0) / scale(), y(camera.target.latitude) + (point.y - height / 2.0) / scale());
  }

  public VisibleRegion getVisibleRegion() {
    return new VisibleRegion(new LatLngBounds.Builder().include(fromScreenLocation(new Point(0, height)))
        .include(fromScreenLocation(new Point(width, 0))).build());
  }
}
