// Stand-in for the SensorsData analytics SDK (its server is not here): keeps the options, headers and
// tracked events in memory in order, and logs each call under the tag "SDK/SensorsData".
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
  final String serverUrl;
  int autoTrackEventType;
  boolean disableSDK;
  boolean enableLog;
  boolean flushBeforeEnterBackground;
  boolean disableDeviceId;
  int flushBulkSize;
  int flushInterval;
  int maxCacheSize;

  public SAConfigOptions(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  public SAConfigOptions setAutoTrackEventType(int eventType) {
    autoTrackEventType = eventType;
    return this;
  }

  public SAConfigOptions disableSDK(boolean disable) {
    disableSDK = disable;
    return this;
  }

  public SAConfigOptions enableLog(boolean enable) {
    enableLog = enable;
    return this;
  }

  public SAConfigOptions setFlushBeforeEnterBackground(boolean flush) {
    flushBeforeEnterBackground = flush;
    return this;
  }

  public SAConfigOptions disableDeviceId(boolean disable) {
    disableDeviceId = disable;
    return this;
  }

  /**
   * This stub keeps the size exactly as given. The SDK instead raises any value below its minimum
   * of 50 up to 50.
   */
  public SAConfigOptions setFlushBulkSize(int size) {
    flushBulkSize = size;
    return this;
  }

  public SAConfigOptions setFlushInterval(int interval) {
    flushInterval = interval;
    return this;
  }

  public SAConfigOptions setMaxCacheSize(int size) {
    maxCacheSize = size;
    return this;
  }

  @Override
  public String toString() {
    return "{serverUrl=" + serverUrl + ", autoTrackEventType=" + autoTrackEventType + ", disableSDK=" + disableSDK
        + ", enableLog=" + enableLog + ", flushBeforeEnterBackground=" + flushBeforeEnterBackground
        + ", disableDeviceId=" + disableDeviceId + ", flushBulkSize=" + flushBulkSize + ", flushInterval=" + flushInterval
        + ", maxCacheSize=" + maxCacheSize + "}";
  }
}
