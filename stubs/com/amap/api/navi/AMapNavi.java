// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shared navigator: plans a drive route and guides along it. */
public class AMapNavi {
  static final String TAG = "SDK/AmapNavi";
  /** Route planning failed: no start or no end. */
  public static final int ERROR_NO_START_OR_END = 2;
  private static AMapNavi instance;
  private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean routePlanned;
  private boolean guiding;

  private AMapNavi() {
  }

  /** One instance until destroy(); it needs the privacy consent. */
  public static synchronized AMapNavi getInstance(Context context) throws AMapException {
    MapsInitializer.checkPrivacy();
    if (instance == null) {
      instance = new AMapNavi();
    }
    return instance;
  }

  public static synchronized void destroy() {
    if (instance != null) {
      Log.i(TAG, "destroyed");
    }
    instance = null;
  }

  public void setUseInnerVoice(boolean isUseInnerVoice, boolean isCallBackText) {
    Log.i(TAG, "inner voice " + isUseInnerVoice);
  }

  public void setMultipleRouteNaviMode(boolean multiple) {
  }

  public void addAMapNaviListener(AMapNaviListener listener) {
    listeners.add(listener);
  }

  public void removeAMapNaviListener(AMapNaviListener listener) {
    listeners.remove(listener);
  }

  public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
    routePlanned = from != null && !from.isEmpty() && to != null && !to.isEmpty();
    Log.i(TAG, "calculateDriveRoute from " + from + " to " + to + " via " + wayPoints + " strategy " + strategy
        + (routePlanned ? ": planned" : ": failed"));
    main.post(() -> {
      for (AMapNaviListener l : listeners) {
        if (routePlanned) {
          l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, null));
        } else {
          l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_NO_START_OR_END, "起点或终点为空"));
        }
      }
    });
    return routePlanned;
  }

  /** Guides along the planned route (type 1: real GPS, 2: emulation). */
  public boolean startNavi(int type) {
    guiding = routePlanned;
    Log.i(TAG, guiding ? "guidance started, type " + type : "no route to guide along");
    if (guiding) {
      for (AMapNaviListener l : listeners) {
        l.onStartNavi(type);
      }
    }
    return guiding;
  }

  public void stopNavi() {
    if (guiding) {
      Log.i(TAG, "guidance stopped");
    }
    guiding = false;
  }
}
