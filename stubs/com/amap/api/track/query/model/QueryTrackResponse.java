// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.List;

public class QueryTrackResponse extends BaseResponse {
  private final List<Track> tracks;

  public QueryTrackResponse(int errorCode, String errorMsg, String errorDetail, List<Track> tracks) {
    super(errorCode, errorMsg, errorDetail);
    this.tracks = tracks;
  }

  public List<Track> getTracks() {
    return tracks;
  }
}
