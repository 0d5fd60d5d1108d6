// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

/** A manager of views that hold the views JS puts in them. */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Object> {

  public void addView(T parent, View child, int index) {
    parent.addView(child, index);
  }
}
