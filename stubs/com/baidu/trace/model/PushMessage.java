// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

import com.baidu.trace.api.fence.FenceAlarmPushInfo;

/** A message the service pushes; here, fence alarms. */
public class PushMessage {
  private final FenceAlarmPushInfo fenceAlarmPushInfo;

  public PushMessage(FenceAlarmPushInfo fenceAlarmPushInfo) {
    this.fenceAlarmPushInfo = fenceAlarmPushInfo;
  }

  public FenceAlarmPushInfo getFenceAlarmPushInfo() {
    return fenceAlarmPushInfo;
  }

  @Override
  public String toString() {
    return String.valueOf(fenceAlarmPushInfo);
  }
}
