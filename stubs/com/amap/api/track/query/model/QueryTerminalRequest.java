// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class QueryTerminalRequest {
  public final long serviceId;
  public final String terminal;

  public QueryTerminalRequest(long serviceId, String terminal) {
    this.serviceId = serviceId;
    this.terminal = terminal;
  }
}
