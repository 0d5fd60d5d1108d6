/*
 * Checks the AMap track module's queries, validation, fences and shutdown using fixes fed through
 * the host. setUp grants location and foreground-service permission and initialises service 5. It
 * then creates a trace id, starts the trace with that id and starts gather. The fixes that follow
 * are what the entity, history and distance queries answer from, and what the fences are tested
 * against.
 */
package com.galviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmapTrackModuleTest {
  private Host host;
  private final String entity = "rider-" + System.nanoTime();
  /**
   * Kept from setUp because the history query names the trace it reads.
   */
  private long traceId;

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
    host.run("{\"grant\": [\"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.FOREGROUND_SERVICE\"]}");
    host.call("AmapTrack.init", "[{\"serviceId\": 5, \"entityName\": \"" + entity + "\"}]");
    traceId = (long) ((ReadableMap) host.call("AmapTrack.createTraceId", null).resolved).getDouble("traceId");
    assertEquals(traceId, (long) ((ReadableMap) host.call("AmapTrack.startTrace", "[{\"traceId\": " + traceId + "}]").resolved).getDouble("traceId"));
    assertEquals(null, host.call("AmapTrack.startGather", null).rejected);
  }

  private void fix(double latitude, double longitude) throws Exception {
    host.run("{\"location\": {\"latitude\": " + latitude + ", \"longitude\": " + longitude + "}}");
  }

  private String query(String extra) {
    // extra is spliced in just before the closing brace, so it must begin with a comma, as in ",
    // \"pageIndex\": 0"; an empty string leaves the base query.
    return "[{\"serviceId\": 5, \"entityName\": \"" + entity + "\", \"entityNames\": [\"" + entity + "\"], \"endTime\": 4102444800" + extra + "}]";
  }

  @Test
  public void queriesAnswerFromTheGatheredFixes() throws Exception {
    fix(31.230, 121.48);
    fix(31.240, 121.48);
    ReadableArray entities = ((ReadableMap) host.call("AmapTrack.queryEntityList", query("")).resolved).getArray("points");
    // The entity list reports the entity at its latest fix, latitude 31.240.
    assertEquals(31.240, entities.getMap(0).getDouble("latitude"), 1e-9);
    // An activeTime later than both fixes leaves no active entity, so the points list is empty.
    assertEquals(0, ((ReadableMap) host.call("AmapTrack.queryEntityList", query(", \"activeTime\": 4102444800")).resolved).getArray("points").size());
    ReadableMap track = ((ReadableArray) host.call("AmapTrack.queryHistoryTrack", query(", \"traceId\": " + traceId)).resolved).getMap(0);
    assertEquals(2, track.getInt("total"));
    // The two fixes are 0.01° of latitude apart, about 1111.95 m.
    assertEquals(1111.95, track.getDouble("distance"), 1);
    assertEquals(31.240, track.getMap("endPoint").getMap("location").getDouble("latitude"), 1e-9);
    assertEquals(1111.95, ((ReadableMap) host.call("AmapTrack.queryDistance", query("")).resolved).getDouble("distance"), 1);
    // Each of these three requests breaks one bound: pageIndex 0 is below 1, pageSize 1000 is not
    // below 1000, and a distanceCompensate of 20 m is under the 50 m minimum.
    assertEquals("pageIndex start from 1", host.call("AmapTrack.queryHistoryTrack", query(", \"pageIndex\": 0")).rejected);
    assertEquals("pageSize must less than 1000", host.call("AmapTrack.queryHistoryTrack", query(", \"pageSize\": 1000")).rejected);
    assertEquals("distanceCompensate must in range 50m ~ 10,000m",
        host.call("AmapTrack.queryHistoryTrack", query(", \"processOption\": {\"distanceCompensate\": 20}")).rejected);
  }

  @Test
  public void fencesFollowTheFixesAndAreDeleted() throws Exception {
    ReadableArray fences = (ReadableArray) host.call("AmapTrack.createFence", "[{\"radius\": 300, \"locationList\": ["
        + "{\"id\": 11, \"latitude\": 31.24, \"longitude\": 121.49}, {\"id\": 12, \"latitude\": 31.23, \"longitude\": 121.47}]}]").resolved;
    // Fence ids come back as strings here, while the caller's own id comes back as a number.
    String near = fences.getMap(0).getString("fenceId");
    String far = fences.getMap(1).getString("fenceId");
    assertEquals(11, fences.getMap(0).getInt("id"));
    // This fix is about 950 m east of the far fence and about 1.5 km from the near one, both
    // outside the 300 m radius, so no event is raised.
    fix(31.230, 121.48);
    assertTrue(host.events.isEmpty());
    // This fix is within about 15 m of the near fence, so it raises a push for that fence.
    fix(31.2399, 121.4899);
    Host.Event push = host.events.get(0);
    assertEquals("onPushCallback", push.name);
    assertEquals(near, ((ReadableMap) push.data).getString("fenceId"));
    ReadableArray status = (ReadableArray) host.call("AmapTrack.queryMonitoredStatusByLocation", "[{\"fenceIds\": [\"" + near + "\", \"" + far + "\"]}]").resolved;
    assertTrue(status.getMap(0).getBoolean("inFence"));
    assertFalse(status.getMap(1).getBoolean("inFence"));
    assertEquals("围栏删除失败: 99", host.call("AmapTrack.deleteFence", "[{\"fenceIds\": [\"99\"]}]").rejected);
    // deleteFence with no fenceIds resolves, and the next status query then returns nothing, so an
    // empty request removes every fence.
    assertEquals(null, host.call("AmapTrack.deleteFence", "[{}]").rejected);
    assertEquals(0, ((ReadableArray) host.call("AmapTrack.queryMonitoredStatusByLocation", "[{\"fenceIds\": [\"" + near + "\"]}]").resolved).size());
  }

  @Test
  public void stopsAndNeedsACurrentActivity() throws Exception {
    assertEquals(null, host.call("AmapTrack.stopGather", null).rejected);
    assertEquals(null, host.call("AmapTrack.stopTrace", null).rejected);
    // Destroying the host clears the current activity, after which init rejects.
    host.manager.onHostDestroy(host.activity);
    assertEquals("reactContext为null init失败", host.call("AmapTrack.init", "[{}]").rejected);
  }
}
