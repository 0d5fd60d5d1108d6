// Stand-in for the Amap geofence SDK (its positioning service is not here): circle fences are kept, their
// status follows the device's GPS fixes, and a change of status is sent as the broadcast whose action
// was given to createPendingIntent.
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
  public static final int GEOFENCE_IN = 1;
  public static final int GEOFENCE_OUT = 2;
  /**
   * This value is stored by setActivateAction but never acted on in this stub: check only
   * broadcasts entering and leaving, whereas the Amap SDK also reports a device that stays in a
   * fence.
   */
  public static final int GEOFENCE_STAYED = 4;
  private static final String TAG = "SDK/AmapFence";
  private static int nextId = 1;
  private final Context context;
  private final LocationManager locationManager;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<GeoFence> fences = new ArrayList<>();
  private GeoFenceListener listener;
  private String action;
  private int activateAction = GEOFENCE_IN;
  private final LocationListener onFix = this::check;

  public GeoFenceClient(Context context) {
    this.context = context.getApplicationContext();
    locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
  }

  public void setActivateAction(int action) {
    activateAction = action;
  }

  /** The action of the broadcast that a change of a fence's status is sent as. */
  public void createPendingIntent(String action) {
    // This stub only keeps the action and returns nothing, whereas the Amap SDK's
    // createPendingIntent builds and returns the PendingIntent.
    this.action = action;
  }

  public void setGeoFenceListener(GeoFenceListener listener) {
    this.listener = listener;
  }

  public void addGeoFence(DPoint center, float radius, String customId) {
    GeoFence fence = new GeoFence(String.valueOf(nextId++), customId, center, radius);
    if (fences.isEmpty()) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, onFix, Looper.getMainLooper());
    }
    fences.add(fence);
    Log.i(TAG, "fence " + fence.getFenceId() + " (" + customId + ") at " + center.getLatitude() + "," + center.getLongitude() + " r=" + radius);
    main.post(() -> {
      if (listener != null) {
        listener.onGeoFenceCreateFinished(Collections.singletonList(fence), 0, customId);
      }
    });
  }

  public List<GeoFence> getAllGeoFence() {
    return new ArrayList<>(fences);
  }

  public boolean removeGeoFence(GeoFence fence) {
    boolean removed = fences.remove(fence);
    Log.i(TAG, "fence " + fence.getFenceId() + " removed");
    return removed;
  }

  public void removeGeoFence() {
    fences.clear();
    locationManager.removeUpdates(onFix);
    Log.i(TAG, "all fences removed");
  }

  /** A fix of the device: each fence's status is whether it lies within the radius of the centre. */
  private void check(Location fix) {
    for (GeoFence fence : new ArrayList<>(fences)) {
      float[] metres = new float[1];
      Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.center.getLatitude(), fence.center.getLongitude(), metres);
      int was = fence.status;
      fence.status = metres[0] <= fence.radius ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
      boolean entered = fence.status == GeoFence.STATUS_IN && was != GeoFence.STATUS_IN && (activateAction & GEOFENCE_IN) != 0;
      boolean left = fence.status == GeoFence.STATUS_OUT && was == GeoFence.STATUS_IN && (activateAction & GEOFENCE_OUT) != 0;
      if ((entered || left) && action != null) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, fence.status);
        intent.putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        intent.putExtra(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        intent.putExtra(GeoFence.BUNDLE_KEY_FENCE, fence);
        Log.i(TAG, "fence " + fence.getFenceId() + (entered ? " entered" : " left"));
        context.sendBroadcast(intent);
      }
    }
  }
}
