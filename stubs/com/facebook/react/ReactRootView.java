// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view an app's JS component is shown in; starting it makes the React context. */
public class ReactRootView extends FrameLayout {
  private ReactInstanceManager reactInstanceManager;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
    reactInstanceManager = manager;
    manager.createReactContextInBackground();
  }

  public void unmountReactApplication() {
    reactInstanceManager = null;
  }
}
