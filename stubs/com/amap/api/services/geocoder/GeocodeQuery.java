// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
  final String locationName;
  final String city;

  public GeocodeQuery(String locationName, String city) {
    this.locationName = locationName == null ? "" : locationName;
    this.city = city == null ? "" : city;
  }
}
