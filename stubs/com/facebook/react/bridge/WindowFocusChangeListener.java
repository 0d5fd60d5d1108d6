// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

public interface WindowFocusChangeListener {
  void onWindowFocusChange(boolean hasFocus);
}
