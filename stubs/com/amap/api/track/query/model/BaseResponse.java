// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

/** An answer: error code 10000 is success. */
public class BaseResponse {
  public static final int OK = 10000;
  public static final int NOT_FOUND = 20009;
  private final int errorCode;
  private final String errorMsg;
  private final String errorDetail;

  public BaseResponse(int errorCode, String errorMsg, String errorDetail) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
    this.errorDetail = errorDetail;
  }

  public boolean isSuccess() {
    return errorCode == OK;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public String getErrorDetail() {
    return errorDetail;
  }
}
