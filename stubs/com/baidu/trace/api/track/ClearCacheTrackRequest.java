// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

public class ClearCacheTrackRequest {
  public final int tag;
  public final long serviceId;

  public ClearCacheTrackRequest(int tag, long serviceId) {
    this.tag = tag;
    this.serviceId = serviceId;
  }
}
