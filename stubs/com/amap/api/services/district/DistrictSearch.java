// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.PlaceStore;

import java.util.ArrayList;
import java.util.Map;

/** Finds the administrative areas (places with a level) whose name, adcode or citycode matches. */
public class DistrictSearch {
  private DistrictSearchQuery query = new DistrictSearchQuery();
  private OnDistrictSearchListener listener;

  public interface OnDistrictSearchListener {
    void onDistrictSearched(DistrictResult result);
  }

  public DistrictSearch(Context context) {
  }

  public void setQuery(DistrictSearchQuery query) {
    this.query = query;
  }

  public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
    this.listener = listener;
  }

  public void searchDistrictAsyn() {
    if (query.keywords.isEmpty()) {
      PlaceStore.answer(() -> listener.onDistrictSearched(new DistrictResult(new ArrayList<>(), PlaceStore.CODE_INVALID_PARAMS)));
      return;
    }
    ArrayList<DistrictItem> found = new ArrayList<>();
    for (Map<String, Object> place : PlaceStore.all()) {
      if (place.get("level") != null && PlaceStore.matches(place, query.keywords, "name", "adcode", "citycode")) {
        found.add(new DistrictItem(place, query.showBoundary));
      }
    }
    PlaceStore.answer(() -> listener.onDistrictSearched(new DistrictResult(found, PlaceStore.CODE_OK)));
  }
}
