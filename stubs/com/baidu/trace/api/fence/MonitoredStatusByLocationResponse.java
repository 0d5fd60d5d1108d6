// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class MonitoredStatusByLocationResponse extends BaseResponse {
  private final List<MonitoredStatusInfo> monitoredStatusInfos;

  public MonitoredStatusByLocationResponse(int tag, int status, String message, List<MonitoredStatusInfo> infos) {
    super(tag, status, message);
    monitoredStatusInfos = infos;
  }

  public List<MonitoredStatusInfo> getMonitoredStatusInfos() {
    return monitoredStatusInfos;
  }
}
