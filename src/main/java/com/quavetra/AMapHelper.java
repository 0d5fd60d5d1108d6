/*
 * Static helpers that connect native code to JavaScript. They hold event-name constants, emit
 * app-wide device events, dispatch view events through the UI manager, and convert an android
 * Point to and from a map with x and y keys.
 */
package com.quavetra;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public class AMapHelper {

  public static final String EVENT_ON_POI_FINISH = "OnPOIFinishEvent";
  public static final String EVENT_ON_RECEIVE_LOCATION = "OnReceiveLocation";
  public static final String EVENT_ON_GEO_CODE_FINISH = "OnGeoCodeFinishEvent";
  public static final String EVENT_ON_REVERSE_GEO_CODE_FINISH = "OnReverseGeoCodeFinishEvent";
  public static final String EVENT_ON_SUG_FINISH = "OnSugFinishEvent";

  public static final String EVENT_DISTRICT_SEARCH_FINISH = "districtSearchFinish";

  /**
   * Emits through RCTDeviceEventEmitter, so any JavaScript listener registered for the event name
   * receives data, whatever view it belongs to.
   */
  public static void dispatchEvent(ReactApplicationContext reactApplicationContext, String event, Object data) {
    reactApplicationContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(event, data);
  }

  /**
   * Drops the event without error when either the UI manager module or its dispatcher is
   * unavailable.
   */
  public static void dispatchUIEvent(ThemedReactContext context, Event event) {
    UIManagerModule uiManagerModule = context.getNativeModule(UIManagerModule.class);
    if (uiManagerModule != null) {
      EventDispatcher eventDispatcher = uiManagerModule.getEventDispatcher();
      if (eventDispatcher != null) {
        eventDispatcher.dispatchEvent(event);
      }
    }
  }

  public static WritableMap pointToMap(Point p) {
    WritableMap res = Arguments.createMap();
    res.putInt("x", p.x);
    res.putInt("y", p.y);
    return res;
  }

  @Nullable
  public static Point mapToPoint(ReadableMap rpm) {
    // Both keys are required: a map holding only x returns null rather than a partial point.
    if (rpm.hasKey("x") && rpm.hasKey("y")) {
      return new Point(rpm.getInt("x"), rpm.getInt("y"));
    }
    return null;
  }

}
