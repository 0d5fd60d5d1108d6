/*
 * Bridges one Android activity to a React Native instance manager held in a static field, which
 * must be set before the activity resumes, since resume, pause, destroy, back presses, activity
 * results and focus changes all call it. onCreate makes an empty FrameLayout the content view so
 * that views can be added to root later. Back presses go to the manager first, and the handler
 * interface lets the manager fall back to the platform's default behaviour. Each permission
 * request keeps its listener until that listener reports the result handled.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * The host's activity, as a React Native app has one: it passes its life, results and focus to
 * the instance manager, asks for permissions for the modules, and holds the views made for JS.
 */
public class HostActivity extends Activity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
  /**
   * Static, so every HostActivity shares one manager; nothing in this class creates it.
   */
  static ReactInstanceManager manager;
  private PermissionListener permissionListener;
  FrameLayout root;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    root = new FrameLayout(this);
    setContentView(root);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Passing this twice gives the manager both the current activity and the back-button handler.
    manager.onHostResume(this, this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    manager.onHostPause(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    manager.onHostDestroy(this);
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Calls the platform's back handling directly, skipping the onBackPressed override below,
    // which would only send the press to the manager again.
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    manager.onBackPressed();
  }

  @Override
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    // Only one listener is kept, so a second request made before the first result arrives replaces
    // the first listener.
    permissionListener = listener;
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A listener that returns false stays registered and also sees the next result; one that
    // returns true is dropped.
    if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      permissionListener = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    manager.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    manager.onWindowFocusChange(hasFocus);
  }
}
