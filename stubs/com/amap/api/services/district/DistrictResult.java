// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
  private final ArrayList<DistrictItem> district;
  private final AMapException exception;

  DistrictResult(ArrayList<DistrictItem> district, int code) {
    this.district = district;
    this.exception = new AMapException(code);
  }

  public ArrayList<DistrictItem> getDistrict() {
    return district;
  }

  public AMapException getAMapException() {
    return exception;
  }
}
