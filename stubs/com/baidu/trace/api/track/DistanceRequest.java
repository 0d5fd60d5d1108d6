// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

public class DistanceRequest extends TrackRequest {
  public DistanceRequest(int tag, long serviceId, String entityName) {
    super(tag, serviceId, entityName);
  }
}
