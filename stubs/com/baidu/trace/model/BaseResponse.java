// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

/** What every answer carries: the request tag, a status (0 is success) and a message. */
public class BaseResponse {
  private final int tag;
  private final int status;
  private final String message;

  public BaseResponse(int tag, int status, String message) {
    this.tag = tag;
    this.status = status;
    this.message = message;
  }

  public int getTag() {
    return tag;
  }

  public int getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }
}
