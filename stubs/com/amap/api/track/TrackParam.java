// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track;

/** The terminal (and track) a gathering runs for. */
public class TrackParam {
  final long serviceId;
  final long terminalId;
  long trackId;

  public TrackParam(long serviceId, long terminalId) {
    this.serviceId = serviceId;
    this.terminalId = terminalId;
  }

  public void setTrackId(long trackId) {
    this.trackId = trackId;
  }
}
