// Stand-in for the Baidu map SDK's initialiser (the map engine is not here): it records that the
// SDK was initialised.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {
  private static boolean initialized;

  public static void initialize(Context context) {
    initialized = true;
    Log.i("SDK/Baidu", "map SDK initialised");
  }
}
