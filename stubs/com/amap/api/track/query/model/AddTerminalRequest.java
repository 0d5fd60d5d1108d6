// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public class AddTerminalRequest {
  public final String terminal;
  public final long serviceId;

  public AddTerminalRequest(String terminal, long serviceId) {
    this.terminal = terminal;
    this.serviceId = serviceId;
  }
}
