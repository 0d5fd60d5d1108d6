// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class QueryCacheTrackResponse extends BaseResponse {
  public final String entityName;
  public final int total;
  /** Metres along the cached points, when asked for. */
  public final double distance;

  public QueryCacheTrackResponse(int tag, int status, String message, String entityName, int total, double distance) {
    super(tag, status, message);
    this.entityName = entityName;
    this.total = total;
    this.distance = distance;
  }
}
