// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

import java.util.List;

/** Which entities a list query answers: by name, and active since a time (UNIX seconds). */
public class FilterCondition {
  private List<String> entityNames;
  private long activeTime;

  public List<String> getEntityNames() {
    return entityNames;
  }

  public void setEntityNames(List<String> entityNames) {
    this.entityNames = entityNames;
  }

  public long getActiveTime() {
    return activeTime;
  }

  public void setActiveTime(long activeTime) {
    this.activeTime = activeTime;
  }
}
