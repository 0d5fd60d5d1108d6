// Stand-in for the Amap location SDK (its positioning service is not here): fixes come from the
// device (Android's LocationManager, GPS), one-shot or continuous by the client option; coordinate
// conversion to GCJ-02 is computed.
package com.amap.api.location;

public interface AMapLocationListener {
  void onLocationChanged(AMapLocation location);
}
