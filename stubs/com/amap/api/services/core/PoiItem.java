// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.core;

import java.util.Map;

/** A place as a search answers it; distance in metres from the search centre, or -1. */
public class PoiItem {
  private final Map<String, Object> place;
  private final int distance;

  public PoiItem(Map<String, Object> place, int distance) {
    this.place = place;
    this.distance = distance;
  }

  public String getPoiId() {
    return PlaceStore.text(place, "id");
  }

  public String getTitle() {
    return PlaceStore.text(place, "name");
  }

  public String getSnippet() {
    return PlaceStore.text(place, "address");
  }

  public String getTypeDes() {
    return PlaceStore.text(place, "type");
  }

  public String getProvinceName() {
    return PlaceStore.text(place, "province");
  }

  public String getCityName() {
    return PlaceStore.text(place, "city");
  }

  public String getCityCode() {
    return PlaceStore.text(place, "citycode");
  }

  public String getAdName() {
    return PlaceStore.text(place, "district");
  }

  public String getAdCode() {
    return PlaceStore.text(place, "adcode");
  }

  public LatLonPoint getLatLonPoint() {
    return PlaceStore.point(place);
  }

  public int getDistance() {
    return distance;
  }
}
