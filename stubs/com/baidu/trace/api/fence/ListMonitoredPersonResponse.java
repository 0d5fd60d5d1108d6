// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

/** The answer to a fence request this project does not make. */
public class ListMonitoredPersonResponse extends BaseResponse {
  public ListMonitoredPersonResponse(int tag, int status, String message) {
    super(tag, status, message);
  }
}
