// Stand-in for the Amap geofence SDK (its positioning service is not here): circle fences are kept, their
// status follows the device's GPS fixes, and a change of status is sent as the broadcast whose action
// was given to createPendingIntent.
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
  /** errorCode 0 is success. */
  void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId);
}
