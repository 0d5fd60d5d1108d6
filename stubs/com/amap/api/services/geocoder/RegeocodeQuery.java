// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
  private final LatLonPoint point;
  private final float radius;
  private final String latLonType;
  private String extensions = "base";

  public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    this.point = point;
    this.radius = radius;
    this.latLonType = latLonType;
  }

  public LatLonPoint getPoint() {
    return point;
  }

  public float getRadius() {
    return radius;
  }

  /** "all" adds the places around the point to the answer. */
  public void setExtensions(String extensions) {
    this.extensions = extensions;
  }

  public String getExtensions() {
    return extensions;
  }
}
