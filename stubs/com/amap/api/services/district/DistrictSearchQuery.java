// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.district;

public class DistrictSearchQuery {
  String keywords = "";
  boolean showBoundary;

  public void setKeywords(String keywords) {
    this.keywords = keywords == null ? "" : keywords;
  }

  public void setShowBoundary(boolean showBoundary) {
    this.showBoundary = showBoundary;
  }
}
