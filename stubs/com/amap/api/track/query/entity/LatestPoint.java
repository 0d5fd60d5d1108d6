// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.entity;

public class LatestPoint {
  private final Point point;

  public LatestPoint(Point point) {
    this.point = point;
  }

  public Point getPoint() {
    return point;
  }
}
