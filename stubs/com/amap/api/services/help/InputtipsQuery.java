// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.help;

public class InputtipsQuery {
  final String keyword;
  final String city;
  boolean cityLimit;

  public InputtipsQuery(String keyword, String city) {
    this.keyword = keyword;
    this.city = city == null ? "" : city;
  }

  public void setCityLimit(boolean cityLimit) {
    this.cityLimit = cityLimit;
  }
}
