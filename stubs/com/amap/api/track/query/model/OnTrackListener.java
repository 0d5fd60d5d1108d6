// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

public interface OnTrackListener {
  void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse);

  void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse);

  void onQueryTrackCallback(QueryTrackResponse queryTrackResponse);

  void onAddTrackCallback(AddTrackResponse addTrackResponse);

  void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse);

  void onDistanceCallback(DistanceResponse distanceResponse);

  void onLatestPointCallback(LatestPointResponse latestPointResponse);

  void onParamErrorCallback(ParamErrorResponse paramErrorResponse);
}
