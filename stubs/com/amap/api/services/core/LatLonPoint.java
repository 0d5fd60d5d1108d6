// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.core;

public class LatLonPoint {
  private final double latitude;
  private final double longitude;

  public LatLonPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
