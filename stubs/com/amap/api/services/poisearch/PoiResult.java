// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
  private final ArrayList<PoiItem> pois;

  PoiResult(ArrayList<PoiItem> pois) {
    this.pois = pois;
  }

  public ArrayList<PoiItem> getPois() {
    return pois;
  }
}
