/*
 * Checks the track module's queries, geofences and shutdown against location fixes fed through the
 * host. setUp grants the permissions, initialises service 7 for an entity unique to the test
 * instance, then starts trace before gather. tearDown calls onDestroy, so each test ends the
 * service. Fixes sent after that start are what the history, distance, entity and cache queries
 * answer from. Each fix is also checked against the fences and can raise an alarm event.
 */
package cn.solbedor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BdTrackModuleTest {
  private Host host;
  /**
   * nanoTime makes the entity name unique per test instance, so fixes and entities from other
   * tests are not counted.
   */
  private final String entity = "courier-" + System.nanoTime();

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
    host.run("{\"grant\": [\"android.permission.WRITE_EXTERNAL_STORAGE\", \"android.permission.READ_EXTERNAL_STORAGE\","
        + " \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.FOREGROUND_SERVICE\"]}");
    host.call("BdTrack.init", "[{\"serviceId\": 7, \"entityName\": \"" + entity + "\"}]");
    // Trace is started before gather, and both must resolve without a rejection before any test
    // body runs.
    assertEquals(null, host.call("BdTrack.startTrace", null).rejected);
    assertEquals(null, host.call("BdTrack.startGather", null).rejected);
  }

  @After
  public void tearDown() throws Exception {
    host.call("BdTrack.onDestroy", null);
  }

  private void fix(double latitude, double longitude) throws Exception {
    host.run("{\"location\": {\"latitude\": " + latitude + ", \"longitude\": " + longitude + "}}");
  }

  private String query() {
    // The endTime of 4102444800 lies after every fix sent here, so all of them fall inside the
    // queried span.
    return "[{\"serviceId\": 7, \"entityName\": \"" + entity + "\", \"endTime\": 4102444800, \"queryCacheDistance\": true}]";
  }

  @Test
  public void queriesAnswerFromTheRecordedFixes() throws Exception {
    fix(39.90, 116.40);
    fix(39.91, 116.40);
    fix(39.92, 116.40);
    ReadableMap history = (ReadableMap) host.call("BdTrack.queryHistoryTrack", query()).resolved;
    assertEquals(3, history.getInt("total"));
    // Three fixes 0.01° of latitude apart give two steps of about 1111.95 m each, about 2223.9 m
    // in all.
    assertEquals(2223.9, history.getDouble("distance"), 1.0);
    assertEquals(39.90, history.getArray("trackPoints").getMap(0).getDouble("latitude"), 1e-9);
    ReadableMap distance = (ReadableMap) host.call("BdTrack.queryDistance", query()).resolved;
    assertEquals(2223.9, distance.getDouble("distance"), 1.0);
    ReadableMap entities = (ReadableMap) host.call("BdTrack.queryEntityList",
        "[{\"serviceId\": 7, \"filterCondition\": {\"entityNames\": [\"" + entity + "\"]}}]").resolved;
    // The entity's latest location is the last fix sent, at latitude 39.92.
    assertEquals(39.92, entities.getArray("entities").getMap(0).getMap("latestLocation").getDouble("latitude"), 1e-9);
    assertEquals(3, ((ReadableMap) host.call("BdTrack.queryCacheTrack", query()).resolved).getInt("total"));
    host.call("BdTrack.clearCacheTrack", "[{\"serviceId\": 7}]");
    // After clearCacheTrack the same cache query returns no points.
    assertEquals(0, ((ReadableMap) host.call("BdTrack.queryCacheTrack", query()).resolved).getInt("total"));
    // An entity that never reported is rejected, with its name in the message.
    assertEquals("实体不存在: nobody", host.call("BdTrack.queryHistoryTrack", "[{\"serviceId\": 7, \"entityName\": \"nobody\"}]").rejected);
  }

  @Test
  public void fencesAnswerStatusAlarmAndDeletion() throws Exception {
    ReadableArray fences = (ReadableArray) host.call("BdTrack.createFence", "[{\"serviceId\": 7, \"radius\": 500, \"coordTypeOutput\": \"bd09ll\","
        + " \"locationList\": [{\"id\": 1, \"latitude\": 39.915, \"longitude\": 116.404}, {\"id\": 2, \"latitude\": 39.999, \"longitude\": 116.326}]}]").resolved;
    assertEquals(2, fences.size());
    // Fence ids cross the bridge as numbers, so they are read as doubles and cast back to long.
    long near = (long) fences.getMap(0).getDouble("fenceId");
    long far = (long) fences.getMap(1).getDouble("fenceId");
    // This fix is about 1.7 km from the near fence centre, outside its 500 m radius, so no event
    // is raised.
    fix(39.90, 116.40);
    assertTrue(host.events.isEmpty());
    // This fix is about 24 m from the near fence centre, so the first event is a push reporting
    // entry into that fence.
    fix(39.9148, 116.4041);
    Host.Event alarm = host.events.get(0);
    assertEquals("onPushCallback", alarm.name);
    assertEquals(near, (long) ((ReadableMap) alarm.data).getDouble("fenceId"));
    assertTrue(((ReadableMap) alarm.data).getBoolean("inFence"));
    ReadableArray status = (ReadableArray) host.call("BdTrack.queryMonitoredStatusByLocation",
        "[{\"serviceId\": 7, \"fenceIds\": [" + near + ", " + far + "], \"coordTypeOutput\": \"bd09ll\"}]").resolved;
    assertTrue(status.getMap(0).getBoolean("inFence"));
    assertFalse(status.getMap(1).getBoolean("inFence"));
    // The first delete of the far fence resolves without a rejection.
    assertEquals(null, host.call("BdTrack.deleteFence", "[{\"serviceId\": 7, \"fenceIds\": [" + far + "]}]").rejected);
    // A second delete of the same id rejects and names the missing id.
    assertEquals("围栏不存在: [" + far + "]", host.call("BdTrack.deleteFence", "[{\"serviceId\": 7, \"fenceIds\": [" + far + "]}]").rejected);
    // Without coordTypeOutput both option models fall back to bd09ll.
    status = (ReadableArray) host.call("BdTrack.queryMonitoredStatusByLocation", "[{\"serviceId\": 7, \"fenceIds\": [" + near + "]}]").resolved;
    assertTrue(status.getMap(0).getBoolean("inFence"));
    // A fence created without coordTypeOutput is accepted too, returning one entry for its one
    // location.
    assertEquals(1, ((ReadableArray) host.call("BdTrack.createFence", "[{\"serviceId\": 7, \"radius\": 100,"
        + " \"locationList\": [{\"id\": 3, \"latitude\": 39.9, \"longitude\": 116.4}]}]").resolved).size());
  }

  @Test
  public void stoppingThenDestroyingEndsTheService() throws Exception {
    assertEquals(null, host.call("BdTrack.stopGather", null).rejected);
    assertEquals(null, host.call("BdTrack.stopTrace", null).rejected);
    host.call("BdTrack.onDestroy", null);
    // After onDestroy the trace client is gone, so queries reject with the module's message as it
    // stands.
    assertEquals("mTraceCliet 为空", host.call("BdTrack.queryDistance", query()).rejected);
  }
}
