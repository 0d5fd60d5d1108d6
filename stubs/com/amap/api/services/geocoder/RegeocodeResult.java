// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
  private final RegeocodeQuery query;
  private final RegeocodeAddress address;

  RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
    this.query = query;
    this.address = address;
  }

  public RegeocodeQuery getRegeocodeQuery() {
    return query;
  }

  public RegeocodeAddress getRegeocodeAddress() {
    return address;
  }
}
