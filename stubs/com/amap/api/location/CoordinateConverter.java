// Stand-in for the Amap location SDK (its positioning service is not here): fixes come from the
// device (Android's LocationManager, GPS), one-shot or continuous by the client option; coordinate
// conversion to GCJ-02 is computed.
package com.amap.api.location;

import android.content.Context;

/** Converts GPS (WGS-84) and Baidu (BD-09) coordinates to the GCJ-02 that Amap uses. */
public class CoordinateConverter {
  private static final double A = 6378245.0;
  private static final double EE = 0.00669342162296594323;
  private CoordType from = CoordType.GPS;
  private DPoint point;

  /**
   * Only GPS and BAIDU exist here; the Amap SDK's CoordType also names other map sources.
   */
  public enum CoordType { GPS, BAIDU }

  public CoordinateConverter(Context context) {
  }

  public CoordinateConverter from(CoordType type) {
    from = type;
    return this;
  }

  public CoordinateConverter coord(DPoint point) {
    this.point = point;
    return this;
  }

  public DPoint convert() throws Exception {
    if (point == null) {
      throw new Exception("没有要转换的坐标");
    }
    return from == CoordType.BAIDU ? fromBaidu(point) : fromGps(point);
  }

  private static DPoint fromBaidu(DPoint p) {
    double x = p.getLongitude() - 0.0065;
    double y = p.getLatitude() - 0.006;
    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
    return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
  }

  /** Outside China the two systems agree. */
  private static DPoint fromGps(DPoint p) {
    double lat = p.getLatitude();
    double lng = p.getLongitude();
    if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
      return new DPoint(lat, lng);
    }
    double x = lng - 105.0;
    double y = lat - 35.0;
    double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave(x, y);
    dLat += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
    double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave(x, y);
    dLng += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
    double radLat = lat / 180.0 * Math.PI;
    double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
    double sqrtMagic = Math.sqrt(magic);
    dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
    dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
    return new DPoint(lat + dLat, lng + dLng);
  }

  private static double wave(double x, double y) {
    return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
  }
}
