/*
 * Checks the navigation module's init, TTS set-up and route start through a host that answers
 * permission prompts by JSON command. While a prompt is open, init and navigation stay pending,
 * and the "answer" command then settles them with grant or deny. Navigation is called only after
 * init, and in the last test it also needs the microphone permission.
 */
package cn.solbedor.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.solbedor.navigation.activity.GuideActivity;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BdNavigationModuleTest {
  /**
   * Two BD09LL nodes form the smallest request navigation accepts here, since a single node is
   * rejected.
   */
  private static final String TWO_POINTS = "[{\"nodeList\": [{\"longitude\": 116.30, \"latitude\": 40.05, \"name\": \"A\", \"coordinateType\": \"BD09LL\"},"
      + " {\"longitude\": 116.40, \"latitude\": 39.91, \"name\": \"B\", \"coordinateType\": \"BD09LL\"}]}]";
  private Host host;

  @Before
  public void setUp() {
    host = new Host(line -> { });
  }

  /**
   * Grants the storage, location and audio permissions up front, so init and navigation settle
   * without waiting on a prompt.
   */
  private void grantAll() throws Exception {
    host.run("{\"grant\": [\"android.permission.WRITE_EXTERNAL_STORAGE\", \"android.permission.READ_EXTERNAL_STORAGE\","
        + " \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.RECORD_AUDIO\"]}");
  }

  @Test
  public void initResolvesOnceGrantedAndRejectsWhenDenied() throws Exception {
    Host.Call denied = host.call("BdNavigation.init", "[{}]");
    host.run("{\"answer\": \"deny\"}");
    assertEquals("未允许相关权限,导航模块初始化失败", denied.rejected);
    Host.Call granted = host.call("BdNavigation.init", "[{}]");
    host.run("{\"answer\": \"grant\"}");
    assertTrue(granted.settled() && granted.rejected == null);
    // The earlier grant answer still holds, so this third init settles at once with no prompt to
    // answer.
    Host.Call again = host.call("BdNavigation.init", "[{}]");
    assertTrue(again.settled() && again.rejected == null);
  }

  @Test
  public void initTTSKeepsItsConfig() throws Exception {
    host.call("BdNavigation.initTTS", "[{\"appId\": \"11213224\", \"appKey\": \"ak\", \"secretKey\": \"sk\"}]");
    // appFolderName is not in the request, so the logged config shows the value the module fills
    // in by default.
    assertTrue(ShadowLog.getLogsForTag("SDK/BaiduNavi").get(0).msg.startsWith("initTTS {appId=11213224, appKey=ak, secretKey=sk, appFolderName=BNSDKNavigation}"));
  }

  @Test
  public void navigationOpensTheGuideAndItsCloseIsReported() throws Exception {
    grantAll();
    host.call("BdNavigation.init", "[{}]");
    Host.Call call = host.call("BdNavigation.navigation", TWO_POINTS);
    assertTrue(call.settled() && call.rejected == null);
    assertTrue(host.topActivity() instanceof GuideActivity);
    host.run("{\"back\": true}");
    // Pressing back on the guide screen must leave the exit event as the most recent event.
    assertEquals("BNNaviUIManagerExitPage", host.events.get(host.events.size() - 1).name);
  }

  @Test
  public void navigationRejectsOnePointAndDeniedMicrophone() throws Exception {
    grantAll();
    host.call("BdNavigation.init", "[{}]");
    String onePoint = host.call("BdNavigation.navigation", "[{\"nodeList\": [{\"longitude\": 116.3, \"latitude\": 40.05, \"name\": \"A\"}]}]").rejected;
    assertTrue(onePoint, onePoint.contains("what=1003"));
    // Denying only RECORD_AUDIO after grantAll makes navigation prompt again, this time for the
    // microphone.
    org.robolectric.Shadows.shadowOf(host.app).denyPermissions("android.permission.RECORD_AUDIO");
    Host.Call denied = host.call("BdNavigation.navigation", TWO_POINTS);
    host.run("{\"answer\": \"deny\"}");
    assertEquals("未允许麦克风权限,不能开始导航", denied.rejected);
    assertNull(denied.resolved);
  }
}
