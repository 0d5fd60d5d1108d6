// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceStore;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Addresses to points (geocoding) and points to addresses (reverse geocoding). */
public class GeocodeSearch {
  public static final String AMAP = "autonavi";
  public static final String GPS = "gps";
  private OnGeocodeSearchListener listener;

  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int rCode);

    void onGeocodeSearched(GeocodeResult result, int rCode);
  }

  public GeocodeSearch(Context context) {
  }

  public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    this.listener = listener;
  }

  /** The places whose address or name holds the words asked for, in the city when one is given. */
  public void getFromLocationNameAsyn(GeocodeQuery query) {
    List<GeocodeAddress> found = new ArrayList<>();
    for (Map<String, Object> place : PlaceStore.all()) {
      boolean words = query.locationName.isEmpty() || PlaceStore.matches(place, query.locationName, "address", "name");
      boolean city = query.city.isEmpty() || PlaceStore.matches(place, query.city, "city", "citycode", "adcode");
      if (place.get("latitude") != null && words && city) {
        found.add(new GeocodeAddress(place));
      }
    }
    PlaceStore.answer(() -> listener.onGeocodeSearched(new GeocodeResult(found), PlaceStore.CODE_OK));
  }

  public void getFromLocationAsyn(RegeocodeQuery query) {
    if (query.getPoint() == null) {
      PlaceStore.answer(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, null), PlaceStore.CODE_INVALID_PARAMS));
      return;
    }
    double lat = query.getPoint().getLatitude();
    double lng = query.getPoint().getLongitude();
    List<PoiItem> around = new ArrayList<>();
    if ("all".equals(query.getExtensions())) {
      List<Map<String, Object>> near = new ArrayList<>();
      for (Map<String, Object> place : PlaceStore.all()) {
        if (place.get("latitude") != null && PlaceStore.distance(place, lat, lng) <= query.getRadius()) {
          near.add(place);
        }
      }
      near.sort(Comparator.comparingDouble(p -> PlaceStore.distance(p, lat, lng)));
      for (Map<String, Object> place : near) {
        around.add(new PoiItem(place, (int) Math.round(PlaceStore.distance(place, lat, lng))));
      }
    }
    RegeocodeAddress address = new RegeocodeAddress(PlaceStore.nearest(lat, lng, query.getRadius()), around);
    PlaceStore.answer(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, address), PlaceStore.CODE_OK));
  }
}
