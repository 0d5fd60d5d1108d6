// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class HistoryTrackResponse extends BaseResponse {
  public final String entityName;
  public final int total;
  public final int size;
  /** Metres along all the points in the time range. */
  public final double distance;
  /** This page of points: latitude, longitude, locTime. */
  public final List<Map<String, Object>> trackPoints;

  public HistoryTrackResponse(int tag, int status, String message, String entityName, int total, double distance,
      List<Map<String, Object>> trackPoints) {
    super(tag, status, message);
    this.entityName = entityName;
    this.total = total;
    this.size = trackPoints.size();
    this.distance = distance;
    this.trackPoints = trackPoints;
  }
}
