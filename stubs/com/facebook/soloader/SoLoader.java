// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.soloader;

import android.content.Context;

/** Loads the host's native libraries; this host runs no native code, so there is nothing to load. */
public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
