// Stand-in for the Amap location SDK (its positioning service is not here): fixes come from the
// device (Android's LocationManager, GPS), one-shot or continuous by the client option; coordinate
// conversion to GCJ-02 is computed.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.PlaceStore;

import java.util.Map;

/** Locates the device: the fix it has now, then (unless one-shot) every new one. */
public class AMapLocationClient {
  private static final String TAG = "SDK/AmapLocation";
  private static boolean privacyAgreed;
  private final LocationManager locationManager;
  private final Handler main = new Handler(Looper.getMainLooper());
  private AMapLocationListener listener;
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private AMapLocation last;
  private boolean started;
  private final LocationListener onFix = this::deliver;

  public AMapLocationClient(Context context) throws Exception {
    if (!privacyAgreed) {
      throw new Exception("请先设置隐私合规");
    }
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Ignored here, so only updatePrivacyAgree decides whether the constructor throws; the Amap SDK
   * also needs the privacy notice to have been shown.
   */
  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
    privacyAgreed = isAgree;
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void startLocation() {
    started = true;
    Log.i(TAG, "startLocation " + (option.onceLocation ? "once" : "continuous") + " purpose=" + option.purpose);
    Location now = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (now != null) {
      main.post(() -> deliver(now));
    }
    if (!option.onceLocation || now == null) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, option.distanceFilter, onFix, Looper.getMainLooper());
    }
  }

  public void stopLocation() {
    started = false;
    locationManager.removeUpdates(onFix);
    Log.i(TAG, "stopLocation");
  }

  public AMapLocation getLastKnownLocation() {
    return last;
  }

  /**
   * Only logs here; the Amap SDK shows the notification and keeps locating in the background.
   */
  public void enableBackgroundLocation(int notificationId, android.app.Notification notification) {
    Log.i(TAG, "background location on, notification " + notificationId);
  }

  public void disableBackgroundLocation(boolean removeNotification) {
    Log.i(TAG, "background location off");
  }

  private void deliver(Location fix) {
    if (!started) {
      return;
    }
    AMapLocation location = new AMapLocation(fix);
    Map<String, Object> place = option.needAddress ? PlaceStore.nearest(fix.getLatitude(), fix.getLongitude(), 1000) : null;
    if (place != null) {
      location.address = PlaceStore.text(place, "address");
      // Fixed for every place found, whereas the Amap SDK reports the fix's own country.
      location.country = "中国";
      location.province = PlaceStore.text(place, "province");
      location.city = PlaceStore.text(place, "city");
      location.cityCode = PlaceStore.text(place, "citycode");
      location.district = PlaceStore.text(place, "district");
      location.poiName = PlaceStore.text(place, "name");
    }
    last = location;
    if (option.onceLocation) {
      stopLocation();
    }
    if (listener != null) {
      listener.onLocationChanged(location);
    }
  }
}
