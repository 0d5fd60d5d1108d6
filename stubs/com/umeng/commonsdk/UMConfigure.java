// Stand-in for the Umeng analytics SDK (its server is not here): configuration, init status, events,
// pages and profile are kept in memory in the order they came, and each call is logged under "SDK/Umeng".
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;
  static final String TAG = "SDK/Umeng";
  private static String appKey;
  private static String channel;
  private static boolean initialized;
  private static boolean processEvent;
  private static boolean logEnabled;

  public static void preInit(Context context, String key, String channelName) {
    appKey = key;
    channel = channelName;
    Log.i(TAG, "preInit key=" + key + " channel=" + channelName);
  }

  public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
    appKey = key;
    channel = channelName;
    initialized = key != null && !key.isEmpty();
    Log.i(TAG, "init key=" + key + " channel=" + channelName + " deviceType=" + deviceType + (initialized ? "" : " (no app key: not initialised)"));
  }

  public static boolean getInitStatus() {
    return initialized;
  }

  public static void setProcessEvent(boolean enable) {
    processEvent = enable;
    Log.i(TAG, "setProcessEvent " + enable);
  }

  public static void setLogEnabled(boolean enabled) {
    logEnabled = enabled;
    Log.i(TAG, "setLogEnabled " + enabled);
  }

  /** The device's advertising id, answered on the main thread. */
  public static void getOaid(Context context, final OnGetOaidListener listener) {
    final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
  }
}
