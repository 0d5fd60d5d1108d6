// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.uimanager.UIManagerModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's context: the current activity, the modules made from the packages, the listeners
 * that modules register, and where the events they send to JS go.
 */
public class ReactContext extends ContextWrapper {

  /** Receives what native code sends to JS: device events (view tag -1) and view events. */
  public interface JSEventListener {
    void onEvent(int viewTag, String eventName, Object data);
  }

  private final ReactContext host;
  private final List<NativeModule> modules = new ArrayList<>();
  private final List<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();
  private final List<ActivityEventListener> activityListeners = new CopyOnWriteArrayList<>();
  private final List<WindowFocusChangeListener> focusListeners = new CopyOnWriteArrayList<>();
  private final Handler uiHandler = new Handler(Looper.getMainLooper());
  private WeakReference<Activity> currentActivity = new WeakReference<>(null);
  private JSEventListener jsEventListener;
  private UIManagerModule uiManager;

  public ReactContext(Context base) {
    super(base);
    host = null;
  }

  /** A context that shares another one's modules, activity and listeners (a themed view context). */
  protected ReactContext(ReactContext host, Context base) {
    super(base);
    this.host = host;
  }

  private ReactContext root() {
    return host == null ? this : host;
  }

  public void setJSEventListener(JSEventListener listener) {
    root().jsEventListener = listener;
  }

  public void addNativeModules(List<NativeModule> nativeModules) {
    root().modules.addAll(nativeModules);
  }

  public List<NativeModule> getNativeModules() {
    return root().modules;
  }

  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    final ReactContext root = root();
    // Unlike React Native, where a JS module proxy sends each call over the bridge to JS, this
    // stub passes the call to the listener given to setJSEventListener and drops it when no
    // listener is set. A call with three arguments is treated as a view event (tag, name, data);
    // any other call is treated as a device event with view tag -1.
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
        (proxy, method, args) -> {
          if (root.jsEventListener != null) {
            if (args.length == 3) {
              root.jsEventListener.onEvent((Integer) args[0], (String) args[1], args[2]);
            } else {
              root.jsEventListener.onEvent(-1, (String) args[0], args.length > 1 ? args[1] : null);
            }
          }
          return null;
        });
  }

  @SuppressWarnings("unchecked")
  public <T> T getNativeModule(Class<T> moduleInterface) {
    ReactContext root = root();
    if (moduleInterface == UIManagerModule.class) {
      if (root.uiManager == null) {
        root.uiManager = new UIManagerModule(root);
      }
      return (T) root.uiManager;
    }
    for (NativeModule module : root.modules) {
      if (moduleInterface.isInstance(module)) {
        return (T) module;
      }
    }
    return null;
  }

  public NativeModule getNativeModule(String moduleName) {
    for (NativeModule module : root().modules) {
      if (module.getName().equals(moduleName)) {
        return module;
      }
    }
    return null;
  }

  public Activity getCurrentActivity() {
    return root().currentActivity.get();
  }

  public void runOnUiQueueThread(Runnable runnable) {
    uiHandler.post(runnable);
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    root().lifecycleListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    root().lifecycleListeners.remove(listener);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    root().activityListeners.add(listener);
  }

  public void addWindowFocusChangeListener(WindowFocusChangeListener listener) {
    root().focusListeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    currentActivity = new WeakReference<>(activity);
    for (LifecycleEventListener l : lifecycleListeners) l.onHostResume();
  }

  public void onHostPause() {
    for (LifecycleEventListener l : lifecycleListeners) l.onHostPause();
  }

  public void onHostDestroy() {
    for (LifecycleEventListener l : lifecycleListeners) l.onHostDestroy();
    currentActivity = new WeakReference<>(null);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener l : activityListeners) l.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onNewIntent(Intent intent) {
    for (ActivityEventListener l : activityListeners) l.onNewIntent(intent);
  }

  public void onWindowFocusChange(boolean hasFocus) {
    for (WindowFocusChangeListener l : focusListeners) l.onWindowFocusChange(hasFocus);
  }
}
