// Stand-in for the Amap track service (its server is not here): see AMapTrackClient.
package com.amap.api.track.query.model;

/** The answer to a request this project does not make. */
public class ParamErrorResponse extends BaseResponse {
  public ParamErrorResponse(int errorCode, String errorMsg) {
    super(errorCode, errorMsg, "");
  }
}
