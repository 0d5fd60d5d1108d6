// Stand-in for the Amap location SDK (its positioning service is not here): fixes come from the
// device (Android's LocationManager, GPS), one-shot or continuous by the client option; coordinate
// conversion to GCJ-02 is computed.
package com.amap.api.location;

public class AMapLocationClientOption {
  boolean onceLocation;
  boolean needAddress = true;
  float distanceFilter;
  AMapLocationPurpose purpose;

  public enum AMapLocationPurpose { SignIn, Transport, Sport }

  public AMapLocationClientOption setOnceLocation(boolean once) {
    onceLocation = once;
    return this;
  }

  public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
    this.purpose = purpose;
    return this;
  }

  public AMapLocationClientOption setNeedAddress(boolean needAddress) {
    this.needAddress = needAddress;
    return this;
  }

  public AMapLocationClientOption setDeviceModeDistanceFilter(float metres) {
    distanceFilter = metres;
    return this;
  }
}
