/*
 * Tests the Umeng module through the host by reading what it logged under the SDK/Umeng tag. It
 * covers init and preInit with their key and channel fallbacks, events with their data, page and
 * profile calls, and the OAID the module resolves.
 */
package cn.solbedor.mobile.umeng;

import static org.junit.Assert.assertEquals;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengModuleTest {
  private Host host;

  @Before
  public void setUp() {
    host = new Host(line -> { });
  }

  /** What reached the Umeng SDK since the last look. */
  private List<String> sdkLog() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK/Umeng")) {
      lines.add(item.msg);
    }
    // ShadowLog.reset clears every tag, so each call returns only the lines logged since the one
    // before. The tests call it first to drop earlier lines.
    ShadowLog.reset();
    return lines;
  }

  @Test
  public void initFallsBackToTheDeclaredChannelAndPreInitUsesTheDeclaredKey() throws Exception {
    // An empty channel falls back to the declared example-channel.
    host.call("Umeng.init", "[\"my-app-key\", \"\"]");
    assertEquals("init key=my-app-key channel=example-channel deviceType=1", sdkLog().get(0));
    assertEquals("example-channel", host.call("Umeng.channel", null).resolved);
    // Without a channel, preInit uses the declared key and channel. The next call overrides only
    // the channel.
    UmengModule.preInit(RuntimeEnvironment.getApplication());
    UmengModule.preInit(RuntimeEnvironment.getApplication(), "huawei");
    host.call("Umeng.logEnabled", "[true]");
    // The sdkLog call above already reset the log, so only these three lines remain.
    assertEquals(List.of("preInit key=example-umeng-key channel=example-channel",
        "preInit key=example-umeng-key channel=huawei", "setLogEnabled true"), sdkLog());
  }

  @Test
  public void eventsReachTheSdkWithTheirData() throws Exception {
    sdkLog();
    host.call("Umeng.event", "[\"open\"]");
    host.call("Umeng.eventWithLabel", "[\"share\", \"wechat\"]");
    // Parameters print with sorted keys and keep strings, numbers and booleans.
    host.call("Umeng.eventWithParameters", "[\"buy\", {\"item\": \"book\", \"price\": 12.5, \"gift\": false}]");
    // The counter event drops the numeric n and reports 30 as its value.
    host.call("Umeng.eventWithCounter", "[\"play\", {\"song\": \"a\", \"n\": 2}, 30]");
    host.call("Umeng.firstLaunchEvent", "[[\"guide\", \"login\"]]");
    assertEquals(List.of("event open", "event share label=wechat", "event buy {gift=false, item=book, price=12.5}",
        "event play {song=a} value=30", "firstLaunchEvent [guide, login]"), sdkLog());
  }

  @Test
  public void pagesAndProfileReachTheSdk() throws Exception {
    sdkLog();
    host.call("Umeng.pageBegin", "[\"Home\"]");
    host.call("Umeng.pageEnd", "[\"Home\"]");
    host.call("Umeng.profileSignInWithPUID", "[\"u1\"]");
    host.call("Umeng.profileSignInWithPUIDWithProvider", "[\"u2\", \"WB\"]");
    host.call("Umeng.profileSignOff", null);
    // Sign-off logs the last provider and PUID joined as WB:u2.
    assertEquals(List.of("pageStart Home", "pageEnd Home", "profileSignIn u1", "profileSignIn u2 provider=WB",
        "profileSignOff WB:u2"), sdkLog());
  }

  @Test
  public void getOaidAnswersTheDeviceId() throws Exception {
    assertEquals("3f9c2a71e04b8d56", host.call("Umeng.getOaid", null).resolved);
  }
}
