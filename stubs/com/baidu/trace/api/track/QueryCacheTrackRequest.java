// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

public class QueryCacheTrackRequest extends TrackRequest {
  public boolean queryCacheDistance;
  public double radiusThreshold;

  public QueryCacheTrackRequest(int tag, long serviceId, String entityName) {
    super(tag, serviceId, entityName);
  }

  public void setQueryCacheDistance(boolean queryCacheDistance) {
    this.queryCacheDistance = queryCacheDistance;
  }

  public void setRadiusThreshold(double radiusThreshold) {
    this.radiusThreshold = radiusThreshold;
  }
}
