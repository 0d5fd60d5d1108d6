// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track;

/** What the track service reports about itself and its gathering, as status codes. */
public interface OnTrackLifecycleListener {
  void onBindServiceCallback(int status, String msg);

  void onStartGatherCallback(int status, String msg);

  void onStartTrackCallback(int status, String msg);

  void onStopGatherCallback(int status, String msg);

  void onStopTrackCallback(int status, String msg);
}
