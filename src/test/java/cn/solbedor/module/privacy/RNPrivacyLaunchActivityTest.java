/*
 * Drives the privacy launch screen through a host that takes JSON commands and records its output
 * lines into out, checking the consent dialog, its two links, cancel and revoke. setUp launches
 * PrivacyLaunchActivity before every test, so each test starts with the dialog showing. Within a
 * test, consent then carries across relaunches, which the isFirst flag in the recorded callback
 * lines shows.
 */
package cn.solbedor.module.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNPrivacyLaunchActivityTest {
  /**
   * Collects the lines the host reports, among them the onPreInit and onInit callbacks whose
   * isFirst flag tells a first launch from a later one.
   */
  private final List<String> out = new ArrayList<>();
  private Host host;

  @Before
  public void setUp() throws Exception {
    host = new Host(out::add);
    host.run("{\"activity\": \"example.PrivacyLaunchActivity\"}");
  }

  /**
   * Returns the latest dialog only while it is showing, so a dismissed dialog reads as null and
   * assertNull can check the dismissal.
   */
  private Dialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog : null;
  }

  @Test
  public void firstLaunchShowsTheFormattedDialogAndAgreeStartsReactNative() throws Exception {
    assertEquals("欢迎使用！请您阅读《平台服务协议》和《隐私政策》，同意后开始使用我们的服务。",
        ((TextView) dialog().findViewById(R.id.tv_1)).getText().toString());
    assertFalse(out.contains("onPreInit(isFirst=true)"));
    host.run("{\"click\": \"同意\"}");
    assertNull(dialog());
    // subList(size - 3, size - 1) takes the two lines just before the last one, so pre-init and
    // init must be reported in that order, followed by exactly one further line.
    assertEquals(List.of("onPreInit(isFirst=true)", "onInit(isFirst=true)"), out.subList(out.size() - 3, out.size() - 1));
    assertTrue(host.context.getNativeModule("PrivacyModal") != null);
    // Relaunching after consent must report isFirst=false, which shows the agreement was stored.
    host.run("{\"activity\": \"example.PrivacyLaunchActivity\"}");
    assertTrue(out.contains("onInit(isFirst=false)"));
  }

  @Test
  public void eachLinkOpensItsPage() throws Exception {
    host.run("{\"click\": \"平台服务协议\"}");
    host.run("{\"back\": true}");
    host.run("{\"click\": \"隐私政策\"}");
    Intent service = host.started.get(0);
    Intent privacy = host.started.get(1);
    assertEquals("平台服务协议", service.getStringExtra("title"));
    assertEquals("http://localhost/service.html", service.getStringExtra("url"));
    assertEquals("隐私政策", privacy.getStringExtra("title"));
    assertEquals("http://localhost/privacy.html", privacy.getStringExtra("url"));
    // The top activity shows the title of the link opened most recently, here the second one.
    assertEquals("隐私政策", ((TextView) host.topActivity().findViewById(R.id.tv_title)).getText().toString());
  }

  @Test
  public void cancelEndsTheApp() throws Exception {
    Host.trapExit();
    try {
      host.run("{\"click\": \"不同意\"}");
      fail("the app did not end");
    } catch (Host.ExitRequested e) {
      assertEquals("System.exit(0)", e.getMessage());
    } finally {
      // Removing the security manager that trapExit put in place keeps later tests from having
      // their exits trapped.
      System.setSecurityManager(null);
    }
  }

  @Test
  public void revokeClearsConsentAndShowsTheDialogAgain() throws Exception {
    host.run("{\"click\": \"同意\"}");
    assertEquals(true, host.call("PrivacyModal.revoke", null).resolved);
    assertTrue(dialog() != null);
    host.run("{\"activity\": \"example.PrivacyLaunchActivity\"}");
    // After revoke, relaunching must not report isFirst=false, because the stored consent was
    // cleared.
    assertFalse(out.contains("onInit(isFirst=false)"));
  }
}
