// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class AddTerminalResponse extends BaseResponse {
  private final long tid;

  public AddTerminalResponse(int errorCode, String errorMsg, long tid) {
    super(errorCode, errorMsg, "");
    this.tid = tid;
  }

  public long getTid() {
    return tid;
  }
}
