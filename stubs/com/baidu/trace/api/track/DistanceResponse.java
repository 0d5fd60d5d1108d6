// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class DistanceResponse extends BaseResponse {
  public final String entityName;
  /** Metres along the points in the time range. */
  public final double distance;

  public DistanceResponse(int tag, int status, String message, String entityName, double distance) {
    super(tag, status, message);
    this.entityName = entityName;
    this.distance = distance;
  }
}
