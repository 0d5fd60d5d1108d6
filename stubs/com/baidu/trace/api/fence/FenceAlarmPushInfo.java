// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

/** A fence alarm: the monitored person entered or left the fence. */
public class FenceAlarmPushInfo {
  private final long fenceId;
  private final MonitoredAction monitoredAction;

  public FenceAlarmPushInfo(long fenceId, MonitoredAction monitoredAction) {
    this.fenceId = fenceId;
    this.monitoredAction = monitoredAction;
  }

  public long getFenceId() {
    return fenceId;
  }

  public MonitoredAction getMonitoredAction() {
    return monitoredAction;
  }

  @Override
  public String toString() {
    return "fence " + fenceId + " " + monitoredAction;
  }
}
