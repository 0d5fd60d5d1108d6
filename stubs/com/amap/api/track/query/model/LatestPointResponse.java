// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse extends BaseResponse {
  private final LatestPoint latestPoint;

  public LatestPointResponse(int errorCode, String errorMsg, LatestPoint latestPoint) {
    super(errorCode, errorMsg, "");
    this.latestPoint = latestPoint;
  }

  public LatestPoint getLatestPoint() {
    return latestPoint;
  }
}
