/*
 * Converts SDK track results into plain response objects. Both from methods copy the count,
 * distance, and start and end points, then map each SDK point through Point.from. The Track
 * variant also copies the trace id and time, which stay 0 when the response is built from a
 * HistoryTrack.
 */
package com.galviza.model;

import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackResponse {

  /**
   * Converts a history track of the SDK to a response object.
   *
   * @param track The original response of the api.
   */
  public static TrackResponse from(HistoryTrack track) {
    TrackResponse trackResponse = new TrackResponse();
    trackResponse.total = track.getCount();
    trackResponse.distance = track.getDistance();
    trackResponse.startPoint = TrackPoint.from(track.getStartPoint());
    trackResponse.endPoint = TrackPoint.from(track.getEndPoint());
    trackResponse.points = new ArrayList<Point>();
    // Points are copied in SDK order, and an empty SDK list gives an empty, non-null points list.
    for (com.amap.api.track.query.entity.Point eachPoint : track.getPoints()) {
      trackResponse.points.add(Point.from(eachPoint));
    }
    return trackResponse;
  }

  public static TrackResponse from(Track track) {  // 和上面方法就差个 HistoryTrack, 需要统一
    TrackResponse trackResponse = new TrackResponse();
    trackResponse.total = track.getCount();
    trackResponse.distance = track.getDistance();
    trackResponse.startPoint = TrackPoint.from(track.getStartPoint());
    trackResponse.endPoint = TrackPoint.from(track.getEndPoint());
    trackResponse.traceId = track.getTrid();
    trackResponse.time = track.getTime();
    trackResponse.points = new ArrayList<Point>();
    for (com.amap.api.track.query.entity.Point eachPoint : track.getPoints()) {
      trackResponse.points.add(Point.from(eachPoint));
    }
    return trackResponse;
  }

  public double distance;
  public List<Point> points;
  public TrackPoint startPoint;
  public TrackPoint endPoint;
  public long traceId;
  public long time;
  /**
   * Taken from the SDK count rather than computed from points.size().
   */
  public int total;

  public static class TrackPoint {
    public long locatetime;
    public Point location;

    /**
     * Pairs the locate time with a Point converted from the track point's location, so start and
     * end points carry the same fields as the listed points.
     */
    public static TrackPoint from(com.amap.api.track.query.entity.TrackPoint trackPoint) {
      TrackPoint trackPointResponse = new TrackPoint();
      trackPointResponse.locatetime = trackPoint.getLocatetime();
      trackPointResponse.location = Point.from(trackPoint.getLocation());

      return trackPointResponse;
    }
  }
}
