// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceStore;

import java.util.Map;

public class Tip {
  private final Map<String, Object> place;

  Tip(Map<String, Object> place) {
    this.place = place;
  }

  public String getPoiID() {
    return PlaceStore.text(place, "id");
  }

  public String getName() {
    return PlaceStore.text(place, "name");
  }

  public String getAddress() {
    return PlaceStore.text(place, "address");
  }

  public String getDistrict() {
    return PlaceStore.text(place, "district");
  }

  public String getAdcode() {
    return PlaceStore.text(place, "adcode");
  }

  public LatLonPoint getPoint() {
    return place.get("latitude") == null ? null : PlaceStore.point(place);
  }
}
