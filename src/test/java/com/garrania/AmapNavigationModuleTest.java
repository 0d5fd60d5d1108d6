/*
 * Checks the AMap navigation module's init, voice, route planning and cancel paths, reading the
 * SDK/AmapNavi log and the host's events. setUp calls init and then initTTS before every test.
 * naviLog drains the log each time it is read, so each call returns only the lines written since
 * the one before.
 */
package com.garrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.MapsInitializer;
import com.facebook.react.bridge.ReadableMap;
import com.garrania.activity.GuideActivity;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AmapNavigationModuleTest {
  private Host host;

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
    host.call("AmapNavigation.init", "[{}]");
    host.call("AmapNavigation.initTTS", null);
  }

  private List<String> naviLog() {
    List<String> lines = ShadowLog.getLogsForTag("SDK/AmapNavi").stream().map(l -> l.msg).collect(Collectors.toList());
    // Resetting here is what makes the next naviLog call start empty.
    ShadowLog.reset();
    return lines;
  }

  @Test
  public void initAndTtsTurnOnTheInnerVoice() throws Exception {
    assertTrue(Settings.ttsInited);
    host.run("{\"view\": \"GuideView\", \"id\": \"g\"}");
    // Creating a GuideView after initTTS must turn the inner voice on.
    assertTrue(naviLog().contains("inner voice true"));
  }

  @Test
  public void nativeNaviViewPlansViaTheMiddlePointAndCancelReportsTheExit() throws Exception {
    // Drains the set-up lines so the assertions below see only the lines the navigation writes.
    naviLog();
    host.call("AmapNavigation.navigation", "[{\"showNativeNaviView\": true, \"nodeList\": [{\"latitude\": 39.90, \"longitude\": 116.39},"
        + " {\"latitude\": 39.92, \"longitude\": 116.43}, {\"latitude\": 39.95, \"longitude\": 116.46}]}]");
    assertTrue(host.topActivity() instanceof GuideActivity);
    List<String> log = naviLog();
    // With three nodes, the first is the start, the last is the end and the middle one is a
    // waypoint, planned with strategy 10.
    assertTrue(log.toString(), log.contains("calculateDriveRoute from [39.9,116.39] to [39.95,116.46] via [39.92,116.43] strategy 10: planned"));
    assertTrue(log.contains("guidance started, type 1"));
    host.run("{\"click\": \"取消导航\"}");
    // With the native view, cancelling reports an exit event as the latest event.
    assertEquals("BNNaviUIManagerExitPage", host.events.get(host.events.size() - 1).name);
  }

  @Test
  public void inPlaceNavigationStartsThroughTheGuideViewAndItsCancelIsAUiEvent() throws Exception {
    host.run("{\"view\": \"GuideView\", \"id\": \"g\"}");
    naviLog();
    host.call("AmapNavigation.navigation", "[{\"nodeList\": [{\"latitude\": 39.90, \"longitude\": 116.39}, {\"latitude\": 39.95, \"longitude\": 116.46}]}]");
    assertTrue(naviLog().contains("guidance started, type 1"));
    host.run("{\"click\": \"取消导航\"}");
    Host.Event event = host.events.get(host.events.size() - 1);
    // In place, cancelling is instead a UI event of type onNaviCancel, tagged with the GuideView's
    // id.
    assertEquals("onNaviCancel", ((ReadableMap) event.data).getString("type"));
    assertEquals(host.view("g").getId(), event.tag);
  }

  @Test
  public void navigationRejectsWhatItCannotStart() throws Exception {
    // A single node is rejected before any planning starts.
    assertEquals("length of nodeList less than 2", host.call("AmapNavigation.navigation", "[{\"nodeList\": [{\"latitude\": 39.9, \"longitude\": 116.3}]}]").rejected);
    String twoPoints = "{\"latitude\": 39.90, \"longitude\": 116.39}, {\"latitude\": 39.95, \"longitude\": 116.46}]}]";
    // Finishing the host activity leaves no current activity, which the native-view path needs.
    host.run("{\"finish\": \"example.HostActivity\"}");
    assertEquals("current activity is null", host.call("AmapNavigation.navigation", "[{\"showNativeNaviView\": true, \"nodeList\": [" + twoPoints).rejected);
    // After privacy agreement is withdrawn, even the in-place path rejects, with whatever message
    // comes back.
    MapsInitializer.updatePrivacyAgree(host.app, false);
    assertTrue(host.call("AmapNavigation.navigation", "[{\"nodeList\": [" + twoPoints).rejected != null);
  }
}
