/*
 * Tests the permissions module through the host. It covers promise results for multiply, GPS state
 * and install permission, and the settings screens opened from the current activity. It also
 * covers the explanation card: PermissionParse builds it, and PermissionHandler messages on the
 * main looper show or hide it.
 */
package cn.solbedor.mobile.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import cn.solbedor.mobile.permissions.explain.PermissionHandler;
import cn.solbedor.mobile.permissions.explain.PermissionParse;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionsModuleTest {
  private Host host;

  @Before
  public void setUp() {
    host = new Host(line -> { });
  }

  @Test
  public void multiplyResolvesTheProduct() throws Exception {
    // 6 times 7 resolves 42.
    assertEquals(42, host.call("Permissions.multiply", "[6, 7]").resolved);
  }

  @Test
  public void gpsEnableFollowsTheGpsProvider() throws Exception {
    host.run("{\"gps\": true}");
    assertEquals(true, host.call("Permissions.gpsEnable", null).resolved);
    host.run("{\"gps\": false}");
    assertEquals(false, host.call("Permissions.gpsEnable", null).resolved);
  }

  @Test
  public void settingScreensAreOpenedFromTheCurrentActivity() throws Exception {
    host.call("Permissions.openGpsSetting", null);
    // host.started holds started intents in order, so index 0 is the GPS screen and index 1 the
    // install screen.
    Intent gps = host.started.get(0);
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
    host.call("Permissions.openInstallPermissionSetting", null);
    Intent install = host.started.get(1);
    assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
    // The install screen is opened for this app's own package URI.
    assertEquals("package:cn.solbedor.example", install.getDataString());
  }

  @Test
  public void settingScreensRejectWithoutACurrentActivity() throws Exception {
    // Finishing the host activity leaves no current activity. Each settings opener, including
    // Pushx's notification one, then rejects with the same message.
    host.run("{\"finish\": \"example.HostActivity\"}");
    assertEquals("current activity is null", host.call("Permissions.openGpsSetting", null).rejected);
    assertEquals("current activity is null", host.call("Permissions.openInstallPermissionSetting", null).rejected);
    assertEquals("current activity is null", host.call("Pushx.openNotificationSetting", null).rejected);
  }

  @Test
  public void installPackageEnableAsksThePackageManager() throws Exception {
    // The shadow package manager starts without install permission, so the first call resolves
    // false.
    assertEquals(false, host.call("Permissions.installPackageEnable", null).resolved);
    shadowOf(host.app.getPackageManager()).setCanRequestPackageInstalls(true);
    assertEquals(true, host.call("Permissions.installPackageEnable", null).resolved);
  }

  @Test
  public void explanationCardShowsGroupedTitleAndDescriptionsThenHides() {
    android.os.Bundle parsed = PermissionParse.parsePermissions(new String[]{
        "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    String title = parsed.getString("title");
    // Camera and location may appear in either order in the title, so both orders are accepted.
    assertTrue(title, title.equals("位置、相机权限使用说明") || title.equals("相机、位置权限使用说明"));
    String desc = parsed.getString("desc");
    assertTrue(desc.contains("用于拍摄照片和视频、扫描二维码。") && desc.contains("用于获取您的位置，提供定位、导航和附近服务。"));
    // Matching the joined length shows each group's sentence appears once with nothing between
    // them. The two location permissions add only one sentence.
    assertEquals(desc.length(), "用于拍摄照片和视频、扫描二维码。用于获取您的位置，提供定位、导航和附近服务。".length());

    PermissionHandler handler = new PermissionHandler();
    handler.obtainMessage(PermissionHandler.WHAT_ADD, parsed).sendToTarget();
    // The message is handled only when the main looper runs, so the dialog is checked after idling
    // it.
    ShadowLooper.idleMainLooper();
    Dialog card = ShadowDialog.getLatestDialog();
    assertTrue(card.isShowing());
    assertEquals(title, ((TextView) card.findViewById(R.id.title)).getText().toString());
    assertEquals(desc, ((TextView) card.findViewById(R.id.desc)).getText().toString());
    handler.sendEmptyMessage(PermissionHandler.WHAT_REMOVE);
    // Removal is also handled on the looper, so the card is checked only after idling again.
    ShadowLooper.idleMainLooper();
    assertFalse(card.isShowing());
  }
}
