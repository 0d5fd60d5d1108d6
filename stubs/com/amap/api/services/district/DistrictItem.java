// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceStore;

import java.util.List;
import java.util.Map;

/** An administrative area: its name, codes, level, centre and boundary. */
public class DistrictItem {
  private final Map<String, Object> place;
  private final boolean withBoundary;

  DistrictItem(Map<String, Object> place, boolean withBoundary) {
    this.place = place;
    this.withBoundary = withBoundary;
  }

  public String getName() {
    return PlaceStore.text(place, "name");
  }

  public String getAdcode() {
    return PlaceStore.text(place, "adcode");
  }

  public String getCitycode() {
    return PlaceStore.text(place, "citycode");
  }

  public String getLevel() {
    return PlaceStore.text(place, "level");
  }

  public LatLonPoint getCenter() {
    return place.get("latitude") == null ? null : PlaceStore.point(place);
  }

  /** Each ring as "lng,lat;lng,lat;..."; none unless the query asked for boundaries. */
  public String[] districtBoundary() {
    Object boundary = place.get("boundary");
    if (!withBoundary || !(boundary instanceof List)) {
      return new String[0];
    }
    return ((List<?>) boundary).stream().map(String::valueOf).toArray(String[]::new);
  }
}
