// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.entity;

import java.util.List;

/** One track of a terminal: its id and how long it lasted (ms), with its points. */
public class Track extends HistoryTrack {
  private final long trid;
  private final long time;

  public Track(long trid, List<Point> all, List<Point> page, double distance, long time) {
    super(all, page, distance);
    this.trid = trid;
    this.time = time;
  }

  public long getTrid() {
    return trid;
  }

  public long getTime() {
    return time;
  }
}
