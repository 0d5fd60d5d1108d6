// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class XGPushConfig {
  static final String TAG = "SDK/TPNS";
  static long accessId;
  static String accessKey;
  static String token;
  static String otherPushToken;
  static boolean otherPushEnabled;
  static int badgeNum;
  /** Vendor channel ids and keys, domain and switches, by name. */
  static final Map<String, Object> settings = new TreeMap<>();

  private static void set(String name, Object value) {
    settings.put(name, value);
    Log.i(TAG, name + "=" + value);
  }

  public static void setAccessId(Context context, long id) {
    accessId = id;
    set("accessId", id);
  }

  public static void setAccessKey(Context context, String key) {
    accessKey = key;
    set("accessKey", key);
  }

  public static void setMiPushAppId(Context context, String id) {
    set("miPushAppId", id);
  }

  public static void setMiPushAppKey(Context context, String key) {
    set("miPushAppKey", key);
  }

  public static void setOppoPushAppId(Context context, String id) {
    set("oppoPushAppId", id);
  }

  public static void setOppoPushAppKey(Context context, String key) {
    set("oppoPushAppKey", key);
  }

  public static void setMzPushAppId(Context context, String id) {
    set("mzPushAppId", id);
  }

  public static void setMzPushAppKey(Context context, String key) {
    set("mzPushAppKey", key);
  }

  public static void enableOtherPush(Context context, boolean enable) {
    otherPushEnabled = enable;
    set("enableOtherPush", enable);
  }

  public static void enablePullUpOtherApp(Context context, boolean enable) {
    set("enablePullUpOtherApp", enable);
  }

  public static void enableDebug(Context context, boolean debug) {
    set("debug", debug);
  }

  public static String getToken(Context context) {
    return token;
  }

  public static String getOtherPushToken(Context context) {
    return otherPushToken;
  }

  public static void setBadgeNum(Context context, int num) {
    badgeNum = num;
    set("badgeNum", num);
  }

  public static void changeHuaweiBadgeNum(Context context, int num) {
    badgeNum = num;
    set("huaweiBadgeNum", num);
  }

  public static void resetBadgeNum(Context context) {
    badgeNum = 0;
    set("badgeNum", 0);
  }
}
