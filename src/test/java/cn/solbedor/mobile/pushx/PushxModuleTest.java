/*
 * Tests the push module through the host. It covers registration and the token it keeps, vendor
 * push settings, accounts, tags and attributes, and notifications, badge and channels. It also
 * covers how push broadcasts and deep links become JS events. SDK calls are checked through lines
 * logged under the SDK/TPNS tag, and started activities through host.started.
 */
package cn.solbedor.mobile.pushx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushxModuleTest {
  private Host host;

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
  }

  /**
   * Registers with a non-empty access id and key and returns the resolved token.
   */
  private String register() throws Exception {
    return (String) host.call("Pushx.registerPush", "[{\"android\": {\"accessId\": \"1500012345\", \"accessKey\": \"AKEY\"}}]").resolved;
  }

  /**
   * Returns the newest emitted event; with no events the index would be -1 and the call would
   * throw.
   */
  private Host.Event lastEvent() {
    return host.events.get(host.events.size() - 1);
  }

  @Test
  public void registerStoresTheTokenAndUnregisterDropsIt() throws Exception {
    String token = register();
    assertNotNull(token);
    assertEquals(token, host.call("Pushx.getToken", null).resolved);
    // A null rejection means unregister succeeded. The token is then gone, and a second unregister
    // rejects with code 10001.
    assertEquals(null, host.call("Pushx.unregisterPush", null).rejected);
    assertNull(host.call("Pushx.getToken", null).resolved);
    assertEquals("反注册失败，错误码：10001,错误信息：not registered", host.call("Pushx.unregisterPush", null).rejected);
  }

  @Test
  public void registerWithEmptyAccessIdRejectsWith503() throws Exception {
    // An empty access id is refused with code 503.
    assertEquals("注册失败，错误码：503,错误信息：参数错误",
        host.call("Pushx.registerPush", "[{\"android\": {\"accessId\": \"\", \"accessKey\": \"k\"}}]").rejected);
  }

  @Test
  public void otherPushConfigGivesAVendorTokenAndDebugReachesTheSdk() throws Exception {
    // Vendor settings given before registering show up in the debug log: xiaomiAppId as
    // miPushAppId and domain as serverSuffix.
    host.call("Pushx.configOtherPush", "[{\"android\": {\"xiaomiAppId\": \"288\", \"xiaomiAppKey\": \"56\", \"domain\": \"tpns.sh.tencent.com\"}}]");
    register();
    assertNotNull(host.call("Pushx.getOtherPushToken", null).resolved);
    host.call("Pushx.enableDebug", "[true]");
    String log = ShadowLog.getLogsForTag("SDK/TPNS").toString();
    assertTrue(log, log.contains("miPushAppId=288") && log.contains("serverSuffix=tpns.sh.tencent.com") && log.contains("debug=true"));
  }

  @Test
  public void accountsTagsAndAttributesAreKept() throws Exception {
    register();
    // Accounts resolve as a map from account type to name.
    assertEquals("{0=alice, 1002=138}", host.call("Pushx.upsertAccounts", "[[{\"accountType\": 0, \"accountName\": \"alice\"}, {\"accountType\": 1002, \"accountName\": \"138\"}]]").resolved);
    // Listing type 1002 twice removes it once and leaves type 0 in place.
    assertEquals("{0=alice}", host.call("Pushx.delAccountsByTypes", "[[1002, 1002]]").resolved);
    assertEquals("{}", host.call("Pushx.clearAccounts", null).resolved);
    // Tags are kept as a set: the duplicate vip collapses, and the result prints in sorted order.
    assertEquals("[beijing, vip]", host.call("Pushx.appendTags", "[\"op\", [\"vip\", \"beijing\", \"vip\"]]").resolved);
    assertEquals("[vip]", host.call("Pushx.delTags", "[\"op\", [\"beijing\"]]").resolved);
    assertEquals("[]", host.call("Pushx.clearTags", "[\"op\"]").resolved);
    // Only string attribute values are kept: age 30 is dropped.
    assertEquals("{gender=f}", host.call("Pushx.upsertAttributes", "[\"op\", {\"gender\": \"f\", \"age\": 30}]").resolved);
    // clearAndAppend replaces everything, so gender goes, city stays and the numeric n is dropped.
    assertEquals("{city=sh}", host.call("Pushx.clearAndAppendAttributes", "[\"op\", {\"city\": \"sh\", \"n\": 1}]").resolved);
    assertEquals("{}", host.call("Pushx.delAttributes", "[\"op\", [\"city\"]]").resolved);
    // Adds an attribute only so that clearAttributes has something to clear.
    host.call("Pushx.upsertAttributes", "[\"op\", {\"a\": \"b\"}]");
    assertEquals("{}", host.call("Pushx.clearAttributes", "[\"op\"]").resolved);
  }

  @Test
  public void notificationsBadgeAndChannels() throws Exception {
    NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    nm.notify(3, new android.app.Notification.Builder(host.app, "x").setSmallIcon(android.R.drawable.ic_dialog_info).build());
    nm.notify(4, new android.app.Notification.Builder(host.app, "x").setSmallIcon(android.R.drawable.ic_dialog_info).build());
    // Notifications 3 and 4 were posted straight to the manager, so cancelling 3 leaves only 4
    // active.
    host.call("Pushx.cancelNotifaction", "[3]");
    assertEquals(1, nm.getActiveNotifications().length);
    host.call("Pushx.cancelAllNotifaction", null);
    assertEquals(0, nm.getActiveNotifications().length);
    host.call("Pushx.setBadgeNum", "[5]");
    host.call("Pushx.resetBadgeNum", null);
    String log = ShadowLog.getLogsForTag("SDK/TPNS").toString();
    // resetBadgeNum must log badgeNum=0 after badgeNum=5. Without the reset line, indexOf gives -1
    // and the check fails.
    assertTrue(log, log.indexOf("badgeNum=5") < log.indexOf("badgeNum=0"));
    assertEquals(true, host.call("Pushx.areNotificationsEnabled", null).resolved);
    host.call("Pushx.openNotificationSetting", null);
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, host.started.get(0).getAction());
    // The settings intent names this app's package in the app_package extra.
    assertEquals(host.app.getPackageName(), host.started.get(0).getStringExtra("app_package"));
    // The vibration array and the lockscreen word map onto the channel: pattern index 1 becomes
    // 200, and "private" becomes VISIBILITY_PRIVATE.
    host.call("Pushx.createNotificationChannel", "[{\"id\": \"orders\", \"name\": \"Orders\", \"vibration\": [0, 200], \"lockscreenVisibility\": \"private\"}]");
    NotificationChannel channel = nm.getNotificationChannel("orders");
    assertEquals("Orders", channel.getName());
    assertEquals(android.app.Notification.VISIBILITY_PRIVATE, channel.getLockscreenVisibility());
    assertEquals(200, channel.getVibrationPattern()[1]);
  }

  @Test
  public void broadcastsBecomeEvents() throws Exception {
    // A passthrough message becomes onPassthroughReceive, with numeric extras such as pushChannel
    // 100 turned into strings.
    host.run("{\"broadcast\": \"com.tencent.android.xg.vip.action.PUSH_MESSAGE\", \"extras\": {\"title\": \"Hi\", \"content\": \"c\", \"pushChannel\": 100}}");
    assertEquals("onPassthroughReceive", lastEvent().name);
    assertEquals("100", ((ReadableMap) lastEvent().data).getString("pushChannel"));
    // A shown notification becomes onNotificationReceive. msgId 77 arrives as "77", and the
    // activity extra is carried as command.
    host.run("{\"broadcast\": \"com.tencent.android.xg.vip.action.NOTIFICATION_SHOWED\", \"extras\": {\"title\": \"Order\", \"msgId\": 77, \"activity\": \"pushx://open/o\"}}");
    assertEquals("onNotificationReceive", lastEvent().name);
    assertEquals("77", ((ReadableMap) lastEvent().data).getString("msgId"));
    assertEquals("pushx://open/o", ((ReadableMap) lastEvent().data).getString("command"));
  }

  @Test
  public void deepLinkWritesTheCommandWhenTheAppIsNotRunningElseEmitsAClick() throws Exception {
    // While the app is not running, the scheme link starts the privacy launch activity and writes
    // the link to pushx/command.txt in the internal cache.
    host.run("{\"activity\": \"cn.solbedor.mobile.pushx.activity.SchemeActivity\", \"data\": \"pushx://open/order?id=7\"}");
    assertEquals("example.PrivacyLaunchActivity", host.started.get(0).getComponent().getClassName());
    assertEquals("pushx://open/order?id=7", FileIOUtils.readFile2String(PathUtils.getInternalAppCachePath() + "/pushx/command.txt"));
    // After this click, the next link is emitted straight away as onNotificationClick, with the
    // link as its command.
    host.run("{\"click\": \"同意\"}");
    host.run("{\"activity\": \"cn.solbedor.mobile.pushx.activity.SchemeActivity\", \"data\": \"pushx://open/order?id=8\"}");
    assertEquals("onNotificationClick", lastEvent().name);
    assertEquals("pushx://open/order?id=8", ((ReadableMap) lastEvent().data).getString("command"));
  }
}
