// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

/**
 * A terminal's tracks (one when trid is not -1) between two times in milliseconds, with how points are
 * corrected, and a page (from 1) of their points when isPoints is 1.
 */
public class QueryTrackRequest {
  public final long serviceId;
  public final long terminalId;
  public final long trackId;
  public final long startTime;
  public final long endTime;
  public final int denoise;
  public final int mapMatch;
  public final int threshold;
  public final int drivingMode;
  public final int recoup;
  public final int gap;
  public final int isPoints;
  public final int page;
  public final int pageSize;

  public QueryTrackRequest(long serviceId, long terminalId, long trackId, long startTime, long endTime, int denoise, int mapMatch,
      int threshold, int drivingMode, int recoup, int gap, int isPoints, int page, int pageSize) {
    this.serviceId = serviceId;
    this.terminalId = terminalId;
    this.trackId = trackId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.denoise = denoise;
    this.mapMatch = mapMatch;
    this.threshold = threshold;
    this.drivingMode = drivingMode;
    this.recoup = recoup;
    this.gap = gap;
    this.isPoints = isPoints;
    this.page = page;
    this.pageSize = pageSize;
  }
}
