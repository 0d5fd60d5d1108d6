// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class AddTrackRequest {
  public final long serviceId;
  public final long terminalId;

  public AddTrackRequest(long serviceId, long terminalId) {
    this.serviceId = serviceId;
    this.terminalId = terminalId;
  }
}
