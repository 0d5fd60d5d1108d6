// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi.model;

/** What a route calculation gave: error code 0, or an error code and its detail. */
public class AMapCalcRouteResult {
  private final int errorCode;
  private final String errorDetail;

  public AMapCalcRouteResult(int errorCode, String errorDetail) {
    this.errorCode = errorCode;
    this.errorDetail = errorDetail;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorDetail() {
    return errorDetail;
  }
}
