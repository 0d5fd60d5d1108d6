// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

public class DeleteFenceResponse extends BaseResponse {
  public DeleteFenceResponse(int tag, int status, String message) {
    super(tag, status, message);
  }
}
