// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class LatestPointRequest {
  public final long serviceId;
  public final long terminalId;

  public LatestPointRequest(long serviceId, long terminalId) {
    this.serviceId = serviceId;
    this.terminalId = terminalId;
  }
}
