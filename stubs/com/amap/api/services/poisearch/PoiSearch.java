// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceStore;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Finds places by keyword and type, in a city, around a point or in a box; or one by its id. */
public class PoiSearch {
  private final Query query;
  private SearchBound bound;
  private OnPoiSearchListener listener;

  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  public static class Query {
    final String keyword;
    final String type;
    final String city;
    boolean cityLimit;
    int pageSize = 20;
    int pageNum = 1;

    public Query(String keyword, String type, String city) {
      this.keyword = keyword == null ? "" : keyword;
      this.type = type == null ? "" : type;
      this.city = city == null ? "" : city;
    }

    public void setCityLimit(boolean cityLimit) {
      this.cityLimit = cityLimit;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    /** Pages count from 1. */
    public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
    }
  }

  /** Around a centre within a radius in metres, or inside the box of two corners. */
  public static class SearchBound {
    final LatLonPoint center;
    final int radius;
    final List<LatLonPoint> corners;

    public SearchBound(LatLonPoint center, int radius) {
      this.center = center;
      this.radius = radius;
      this.corners = null;
    }

    /**
     * Only the first two points are used, as opposite corners of a box, and any further points are
     * ignored; the public SDK takes this list as a polygon.
     */
    public SearchBound(List<LatLonPoint> corners) {
      this.center = null;
      this.radius = 0;
      this.corners = corners;
    }

    boolean contains(Map<String, Object> place) {
      double lat = PlaceStore.number(place, "latitude");
      double lng = PlaceStore.number(place, "longitude");
      if (center != null) {
        return PlaceStore.distance(place, center.getLatitude(), center.getLongitude()) <= radius;
      }
      LatLonPoint a = corners.get(0);
      LatLonPoint b = corners.get(1);
      return lat >= Math.min(a.getLatitude(), b.getLatitude()) && lat <= Math.max(a.getLatitude(), b.getLatitude())
          && lng >= Math.min(a.getLongitude(), b.getLongitude()) && lng <= Math.max(a.getLongitude(), b.getLongitude());
    }
  }

  public PoiSearch(Context context, Query query) {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  public void setBound(SearchBound bound) {
    this.bound = bound;
  }

  public void searchPOIIdAsyn(String id) {
    for (Map<String, Object> place : PlaceStore.all()) {
      if (id != null && id.equals(PlaceStore.text(place, "id"))) {
        PlaceStore.answer(() -> listener.onPoiItemSearched(new PoiItem(place, -1), PlaceStore.CODE_OK));
        return;
      }
    }
    PlaceStore.answer(() -> listener.onPoiItemSearched(null, id == null || id.isEmpty() ? PlaceStore.CODE_INVALID_PARAMS : PlaceStore.CODE_NOT_FOUND));
  }

  public void searchPOIAsyn() {
    Log.i("SDK/AmapSearch", "poi search keyword=" + query.keyword + " type=" + query.type + " city=" + query.city
        + (bound == null ? "" : bound.center != null ? " around " + bound.center.getLatitude() + "," + bound.center.getLongitude() + " r=" + bound.radius : " in box"));
    if (query.keyword.isEmpty() && query.type.isEmpty()) {
      PlaceStore.answer(() -> listener.onPoiSearched(null, PlaceStore.CODE_INVALID_PARAMS));
      return;
    }
    List<Map<String, Object>> found = new ArrayList<>();
    for (Map<String, Object> place : PlaceStore.all()) {
      boolean words = query.keyword.isEmpty() || PlaceStore.matches(place, query.keyword, "name", "address", "type");
      boolean type = query.type.isEmpty() || PlaceStore.matches(place, query.type, "type");
      boolean city = !query.cityLimit || query.city.isEmpty() || PlaceStore.matches(place, query.city, "city", "citycode", "adcode");
      if (place.get("latitude") != null && words && type && city && (bound == null || bound.contains(place))) {
        found.add(place);
      }
    }
    if (bound != null && bound.center != null) {
      found.sort(Comparator.comparingDouble(p -> PlaceStore.distance(p, bound.center.getLatitude(), bound.center.getLongitude())));
    }
    ArrayList<PoiItem> page = new ArrayList<>();
    for (int i = (query.pageNum - 1) * query.pageSize; i >= 0 && i < Math.min(found.size(), query.pageNum * query.pageSize); i++) {
      Map<String, Object> place = found.get(i);
      int distance = bound != null && bound.center != null
          ? (int) Math.round(PlaceStore.distance(place, bound.center.getLatitude(), bound.center.getLongitude())) : -1;
      page.add(new PoiItem(place, distance));
    }
    PlaceStore.answer(() -> listener.onPoiSearched(new PoiResult(page), PlaceStore.CODE_OK));
  }
}
