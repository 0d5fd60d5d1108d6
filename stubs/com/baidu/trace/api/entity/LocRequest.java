// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

public class LocRequest {
  public final int tag;
  public final long serviceId;

  public LocRequest(int tag, long serviceId) {
    this.tag = tag;
    this.serviceId = serviceId;
  }
}
