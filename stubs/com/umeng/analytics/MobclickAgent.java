// Stand-in for the Umeng analytics SDK (its server is not here): configuration, init status, events,
// pages and profile are kept in memory in the order they came, and each call is logged under "SDK/Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Deque;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
  private static final String TAG = "SDK/Umeng";
  private static final List<String> events = new ArrayList<>();
  private static final Deque<String> openPages = new ArrayDeque<>();
  private static PageMode pageMode;
  private static String profile;

  public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

  private static void record(String entry) {
    events.add(entry);
    Log.i(TAG, entry);
  }

  public static void setPageCollectionMode(PageMode mode) {
    pageMode = mode;
    Log.i(TAG, "setPageCollectionMode " + mode);
  }

  public static void onEvent(Context context, String eventId) {
    record("event " + eventId);
  }

  public static void onEvent(Context context, String eventId, String label) {
    record("event " + eventId + " label=" + label);
  }

  public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    record("event " + eventId + " " + new TreeMap<>(map));
  }

  public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
    record("event " + eventId + " " + new TreeMap<>(map) + " value=" + du);
  }

  public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
    record("firstLaunchEvent " + eventIds);
  }

  public static void onPageStart(String pageName) {
    openPages.push(pageName);
    record("pageStart " + pageName);
  }

  /** Ends the page; one that was never started is logged as such, as the SDK warns. */
  public static void onPageEnd(String pageName) {
    record("pageEnd " + pageName + (openPages.remove(pageName) ? "" : " (not started)"));
  }

  public static void onProfileSignIn(String puid) {
    profile = puid;
    record("profileSignIn " + puid);
  }

  public static void onProfileSignIn(String puid, String provider) {
    profile = provider + ":" + puid;
    record("profileSignIn " + puid + " provider=" + provider);
  }

  public static void onProfileSignOff() {
    record("profileSignOff " + profile);
    profile = null;
  }
}
