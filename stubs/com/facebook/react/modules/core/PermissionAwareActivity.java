// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.modules.core;

/** An activity that asks the user for permissions and hands the answer to a listener. */
public interface PermissionAwareActivity {
  int checkPermission(String permission, int pid, int uid);

  int checkSelfPermission(String permission);

  boolean shouldShowRequestPermissionRationale(String permission);

  void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
