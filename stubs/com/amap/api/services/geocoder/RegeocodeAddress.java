// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceStore;
import com.amap.api.services.core.PoiItem;

import java.util.List;
import java.util.Map;

/** The address at a point: that of the nearest place within the radius, with the places around. */
public class RegeocodeAddress {
  private final Map<String, Object> place;
  private final List<PoiItem> pois;

  RegeocodeAddress(Map<String, Object> place, List<PoiItem> pois) {
    this.place = place;
    this.pois = pois;
  }

  public String getFormatAddress() {
    return place == null ? "" : PlaceStore.text(place, "province") + PlaceStore.text(place, "city")
        + PlaceStore.text(place, "district") + PlaceStore.text(place, "address");
  }

  public String getProvince() {
    return place == null ? "" : PlaceStore.text(place, "province");
  }

  public String getCity() {
    return place == null ? "" : PlaceStore.text(place, "city");
  }

  public String getDistrict() {
    return place == null ? "" : PlaceStore.text(place, "district");
  }

  public String getAdCode() {
    return place == null ? "" : PlaceStore.text(place, "adcode");
  }

  public List<PoiItem> getPois() {
    return pois;
  }
}
