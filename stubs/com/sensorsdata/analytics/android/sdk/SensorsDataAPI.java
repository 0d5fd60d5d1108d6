// Stand-in for the SensorsData analytics SDK (its server is not here): keeps the options, headers and
// tracked events in memory in order, and logs each call under the tag "SDK/SensorsData".
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {
  static final String TAG = "SDK/SensorsData";
  private static SensorsDataAPI instance;
  private final SAConfigOptions options;
  private final Map<String, Object> headers = new HashMap<>();
  private final List<String> events = new ArrayList<>();

  private SensorsDataAPI(SAConfigOptions options) {
    this.options = options;
  }

  public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    instance = new SensorsDataAPI(options);
    Log.i(TAG, "start " + options);
  }

  /** Before start the SDK answers with an instance that records nothing, as the SDK does. */
  public static SensorsDataAPI sharedInstance() {
    return instance != null ? instance : new SensorsDataAPI(null);
  }

  public void setHeaders(HashMap<String, Object> newHeaders) {
    if (options == null) {
      return;
    }
    headers.putAll(newHeaders);
    Log.i(TAG, "headers " + new JSONObject(headers));
  }

  public void track(String eventName, JSONObject properties) {
    if (options == null || options.disableSDK) {
      return;
    }
    events.add(eventName + " " + properties);
    Log.i(TAG, "track " + eventName + " " + properties + " to " + options.serverUrl + " with headers " + new JSONObject(headers));
  }
}
