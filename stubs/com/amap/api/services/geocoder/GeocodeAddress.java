// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceStore;

import java.util.Map;

public class GeocodeAddress {
  private final Map<String, Object> place;

  GeocodeAddress(Map<String, Object> place) {
    this.place = place;
  }

  public String getFormatAddress() {
    return PlaceStore.text(place, "province") + PlaceStore.text(place, "city") + PlaceStore.text(place, "district") + PlaceStore.text(place, "address");
  }

  public String getProvince() {
    return PlaceStore.text(place, "province");
  }

  public String getCity() {
    return PlaceStore.text(place, "city");
  }

  public String getDistrict() {
    return PlaceStore.text(place, "district");
  }

  public String getAdcode() {
    return PlaceStore.text(place, "adcode");
  }

  public LatLonPoint getLatLonPoint() {
    return PlaceStore.point(place);
  }
}
