// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class AddTrackResponse extends BaseResponse {
  private final long trid;

  public AddTrackResponse(int errorCode, String errorMsg, String errorDetail, long trid) {
    super(errorCode, errorMsg, errorDetail);
    this.trid = trid;
  }

  public long getTrid() {
    return trid;
  }
}
