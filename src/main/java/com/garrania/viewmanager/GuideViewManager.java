/*
 * Exposes GuideView to React Native as the component "GuideView". It creates one view per mount
 * and calls its onDestroy when React drops the instance, which releases navigation and lifecycle
 * listeners.
 */
package com.garrania.viewmanager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class GuideViewManager extends ViewGroupManager<GuideView> {
  @Override
  protected GuideView createViewInstance(ThemedReactContext reactContext) {
    return new GuideView(reactContext);
  }

  @Override
  public void onDropViewInstance(GuideView view) {
    super.onDropViewInstance(view);
    view.onDestroy();
  }

  @Override
  public String getName() {
    return "GuideView";
  }
}
