// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

import java.util.List;

public class DeleteFenceRequest {
  public final int tag;
  public final long serviceId;
  public final String monitoredPerson;
  /** The fences to delete; none given deletes all of the monitored person. */
  public final List<Long> fenceIds;

  private DeleteFenceRequest(int tag, long serviceId, String monitoredPerson, List<Long> fenceIds) {
    this.tag = tag;
    this.serviceId = serviceId;
    this.monitoredPerson = monitoredPerson;
    this.fenceIds = fenceIds;
  }

  public static DeleteFenceRequest buildLocalRequest(int tag, long serviceId, String monitoredPerson, List<Long> fenceIds) {
    return new DeleteFenceRequest(tag, serviceId, monitoredPerson, fenceIds);
  }
}
