// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class ClearCacheTrackResponse extends BaseResponse {
  public final int cleared;

  public ClearCacheTrackResponse(int tag, int status, String message, int cleared) {
    super(tag, status, message);
    this.cleared = cleared;
  }
}
