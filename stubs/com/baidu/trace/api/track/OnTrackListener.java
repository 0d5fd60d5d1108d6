// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
  public void onHistoryTrackCallback(HistoryTrackResponse response) {
  }

  public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
  }

  public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
  }

  public void onDistanceCallback(DistanceResponse response) {
  }
}
