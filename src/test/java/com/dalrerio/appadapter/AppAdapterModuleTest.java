/*
 * Checks that sdkInit, setHeaders and track reach the analytics SDK by reading the SDK/SensorsData
 * log, where the three calls leave four lines in order.
 */
package com.dalrerio.appadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAdapterModuleTest {
  @Test
  public void sdkInitThenHeadersAndTrackReachTheSdk() throws Exception {
    Host host = new Host(line -> { });
    host.call("AppAdapter.sdkInit", "[{\"serverURL\": \"http://localhost/sa\", \"flushBulkSize\": 50, \"maxCacheSize\": 1000, \"enableLog\": false, \"flushBeforeEnterBackground\": true, \"headers\": {\"token\": \"abc\"}}]");
    host.call("AppAdapter.setHeaders", "[{\"user\": \"u1\"}]");
    host.call("AppAdapter.track", "[{\"page\": \"home\"}]");
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SDK/SensorsData");
    // sdkInit is expected to log two lines, its config and then its initial headers, before the
    // lines from the other two calls.
    assertEquals(4, logs.size());
    assertTrue(logs.get(0).msg.contains("serverUrl=http://localhost/sa"));
    // disableDeviceId here and the flushInterval of 0 checked below are not in the request, so
    // they are the module's defaults.
    assertTrue(logs.get(0).msg.contains("enableLog=false, flushBeforeEnterBackground=true, disableDeviceId=true"));
    assertTrue(logs.get(0).msg.contains("flushBulkSize=50, flushInterval=0, maxCacheSize=1000"));
    assertEquals("headers {\"token\":\"abc\"}", logs.get(1).msg);
    // The track line merges the headers from setHeaders with those given at sdkInit, user first
    // and token after, and names the serverURL from sdkInit.
    assertEquals("track app_event {\"page\":\"home\"} to http://localhost/sa with headers {\"user\":\"u1\",\"token\":\"abc\"}", logs.get(3).msg);
  }
}
