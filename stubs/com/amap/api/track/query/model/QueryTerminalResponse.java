// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

/** A terminal by name: its id, or 0 when the service has none of that name. */
public class QueryTerminalResponse extends BaseResponse {
  private final long tid;

  public QueryTerminalResponse(int errorCode, String errorMsg, long tid) {
    super(errorCode, errorMsg, "");
    this.tid = tid;
  }

  public long getTid() {
    return tid;
  }
}
