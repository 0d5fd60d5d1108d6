// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The places the search services know (the stand-in for their server): each a map with name,
 * address, province, city, citycode, district, adcode, type, id, latitude, longitude and, for an
 * administrative area, level and boundary (a list of "lng,lat;lng,lat;..." rings).
 */
public class PlaceStore {
  public static final int CODE_OK = 1000;
  public static final int CODE_INVALID_PARAMS = 1901;
  public static final int CODE_NOT_FOUND = 1902;
  private static final List<Map<String, Object>> places = new ArrayList<>();

  public static void add(Map<String, Object> place) {
    places.add(place);
  }

  public static void clear() {
    places.clear();
  }

  public static List<Map<String, Object>> all() {
    return places;
  }

  public static String text(Map<String, Object> place, String key) {
    Object v = place.get(key);
    return v == null ? "" : String.valueOf(v);
  }

  public static double number(Map<String, Object> place, String key) {
    return ((Number) place.get(key)).doubleValue();
  }

  public static LatLonPoint point(Map<String, Object> place) {
    return new LatLonPoint(number(place, "latitude"), number(place, "longitude"));
  }

  /** Metres between two points along a sphere of the earth's mean radius. */
  public static double distance(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
  }

  public static double distance(Map<String, Object> place, double latitude, double longitude) {
    return distance(number(place, "latitude"), number(place, "longitude"), latitude, longitude);
  }

  /** The nearest place that has a location, within the radius in metres, or null. */
  public static Map<String, Object> nearest(double latitude, double longitude, double radius) {
    Map<String, Object> best = null;
    for (Map<String, Object> place : places) {
      if (place.get("latitude") != null && distance(place, latitude, longitude) <= radius
          && (best == null || distance(place, latitude, longitude) < distance(best, latitude, longitude))) {
        best = place;
      }
    }
    return best;
  }

  /** Whether one of the "|"-separated words is in one of the fields. */
  public static boolean matches(Map<String, Object> place, String words, String... keys) {
    for (String word : words.split("\\|")) {
      for (String key : keys) {
        if (!word.isEmpty() && text(place, key).contains(word)) {
          return true;
        }
      }
    }
    return false;
  }

  public static void answer(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}
