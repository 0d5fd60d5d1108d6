// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

/** A location of the entity: status 0 when the device had a fix. */
public class TraceLocation extends BaseResponse {
  private final double latitude;
  private final double longitude;
  public final long locTime;

  public TraceLocation(int tag, int status, String message, double latitude, double longitude, long locTime) {
    super(tag, status, message);
    this.latitude = latitude;
    this.longitude = longitude;
    this.locTime = locTime;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
