/*
 * Supplies the settings the privacy launch base class asks for: the JS module name, the packages
 * from Host.packages(), the dialog content and its two page addresses, the bundle asset name and
 * the main module path. It returns null for the JSI package, the Flipper class name and the
 * initial properties. The init listener turns each callback into a line of text and passes it to
 * out.
 */
package example;

import android.os.Bundle;

import cn.solbedor.module.privacy.RNPrivacyLaunchActivity;
import cn.solbedor.module.privacy.listener.RNInitListener;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogConfig;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;
import java.util.function.Consumer;

/** The app's part of the privacy launch: its packages, its dialog text and pages, a listener that prints. */
public class PrivacyLaunchActivity extends RNPrivacyLaunchActivity {
  /**
   * Static and a no-op by default, so lines are dropped until other code assigns a consumer; that
   * consumer then receives the lines from both callbacks.
   */
  static Consumer<String> out = line -> { };

  @Override
  protected String getModuleName() {
    return "example";
  }

  @Override
  protected List<ReactPackage> getReactPackages() {
    return Host.packages();
  }

  @Override
  protected JSIModulePackage getJSIModulesPackage() {
    return null;
  }

  @Override
  protected String getFlipperClassName() {
    return null;
  }

  @Override
  protected PrivacyDialogConfig getDialogConfig() {
    // The content keeps its two %s slots for the dialog to fill; the second and third constructor
    // arguments are, in order, the privacy page and the service page.
    return new PrivacyDialogConfig("欢迎使用！请您阅读《%s》和《%s》，同意后开始使用我们的服务。",
        "http://localhost/privacy.html", "http://localhost/service.html");
  }

  @Override
  protected String geBundleAssetName() {
    return "index.android.bundle";
  }

  @Override
  protected String getJSMainModulePath() {
    return "index";
  }

  @Override
  protected Bundle getInitialProperties() {
    return null;
  }

  @Override
  protected RNInitListener getRNInitListener() {
    return new RNInitListener() {
      @Override
      public void onPreInit(boolean isFirst) {
        // For example, onPreInit called with isFirst true passes "onPreInit(isFirst=true)" to out.
        out.accept("onPreInit(isFirst=" + isFirst + ")");
      }

      @Override
      public void onInit(boolean isFirst) {
        out.accept("onInit(isFirst=" + isFirst + ")");
      }
    };
  }
}
