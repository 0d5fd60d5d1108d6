// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

/** Distance of a terminal's track (any track when trid is -1) between two times in milliseconds. */
public class DistanceRequest {
  public final long serviceId;
  public final long terminalId;
  public final long startTime;
  public final long endTime;
  public final long trackId;

  public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId) {
    this.serviceId = serviceId;
    this.terminalId = terminalId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.trackId = trackId;
  }
}
