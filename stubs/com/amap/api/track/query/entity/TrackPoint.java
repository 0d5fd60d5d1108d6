// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.entity;

public class TrackPoint {
  private final Point location;

  public TrackPoint(Point location) {
    this.location = location;
  }

  public long getLocatetime() {
    return location.getTime();
  }

  public Point getLocation() {
    return location;
  }
}
