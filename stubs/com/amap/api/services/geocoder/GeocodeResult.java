// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
  private final List<GeocodeAddress> addresses;

  GeocodeResult(List<GeocodeAddress> addresses) {
    this.addresses = addresses;
  }

  public List<GeocodeAddress> getGeocodeAddressList() {
    return addresses;
  }
}
