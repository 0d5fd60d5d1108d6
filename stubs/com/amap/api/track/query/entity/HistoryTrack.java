// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.entity;

import java.util.List;

/** Points of a terminal in a time range: how many, how far (metres), first and last, and a page of them. */
public class HistoryTrack {
  private final List<Point> all;
  private final List<Point> points;
  private final double distance;

  public HistoryTrack(List<Point> all, List<Point> page, double distance) {
    this.all = all;
    this.points = page;
    this.distance = distance;
  }

  public int getCount() {
    return all.size();
  }

  public double getDistance() {
    return distance;
  }

  public TrackPoint getStartPoint() {
    return all.isEmpty() ? null : new TrackPoint(all.get(0));
  }

  public TrackPoint getEndPoint() {
    return all.isEmpty() ? null : new TrackPoint(all.get(all.size() - 1));
  }

  public List<Point> getPoints() {
    return points;
  }
}
