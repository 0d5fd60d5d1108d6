// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager;

import android.view.View;

/** A manager of views with no children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
