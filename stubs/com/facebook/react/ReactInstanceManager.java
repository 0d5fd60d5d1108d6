// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Makes the React context from the packages it is given and passes the activity's life to it.
 * Besides, the host's part: module methods called by name, and views made by manager name.
 */
public class ReactInstanceManager {
  private final ReactInstanceManagerBuilder config;
  private final List<ViewManager> viewManagers = new ArrayList<>();
  private ReactApplicationContext reactContext;
  private Activity currentActivity;
  private DefaultHardwareBackBtnHandler backBtnHandler;
  private LifecycleState lifecycleState;

  ReactInstanceManager(ReactInstanceManagerBuilder config) {
    this.config = config;
    this.currentActivity = config.currentActivity;
    this.lifecycleState = config.initialLifecycleState;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  /** Creates the context and every package's modules and view managers (no JS engine runs here). */
  public void createReactContextInBackground() {
    if (reactContext != null) {
      return;
    }
    ReactApplicationContext context = new ReactApplicationContext(config.application);
    for (ReactPackage reactPackage : config.packages) {
      context.addNativeModules(reactPackage.createNativeModules(context));
      viewManagers.addAll(reactPackage.createViewManagers(context));
    }
    reactContext = context;
    if (currentActivity != null && lifecycleState == LifecycleState.RESUMED) {
      reactContext.onHostResume(currentActivity);
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  public List<ViewManager> getViewManagers() {
    return viewManagers;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    backBtnHandler = defaultBackButtonImpl;
    onHostResume(activity);
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
    lifecycleState = LifecycleState.RESUMED;
    if (reactContext != null) {
      reactContext.onHostResume(activity);
    }
  }

  public void onHostPause(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_RESUME;
    if (reactContext != null) {
      reactContext.onHostPause();
    }
  }

  public void onHostDestroy(Activity activity) {
    if (activity == currentActivity) {
      lifecycleState = LifecycleState.BEFORE_CREATE;
      currentActivity = null;
      if (reactContext != null) {
        reactContext.onHostDestroy();
      }
    }
  }

  /** With no JS to handle it, back goes to the activity's default. */
  public void onBackPressed() {
    if (backBtnHandler != null) {
      backBtnHandler.invokeDefaultOnBackPressed();
    }
  }

  /** Developer support is off in this host: there is no dev menu to show. */
  public void showDevOptionsDialog() {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (reactContext != null) {
      reactContext.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onNewIntent(Intent intent) {
    if (reactContext != null) {
      reactContext.onNewIntent(intent);
    }
  }

  public void onWindowFocusChange(boolean hasFocus) {
    if (reactContext != null) {
      reactContext.onWindowFocusChange(hasFocus);
    }
  }

  public void onConfigurationChanged(Activity activity, Configuration newConfig) {
  }

  /**
   * Calls a module's {@link ReactMethod} as JS would: JS values fill the other parameters in
   * order, while each Promise and Callback parameter gets the host's. Says whether it took one.
   */
  public boolean callMethod(String moduleName, String methodName, ReadableArray args, Promise promise,
      IntFunction<Callback> callbacks) throws Throwable {
    NativeModule module = reactContext.getNativeModule(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("No module named " + moduleName);
    }
    Method method = null;
    for (Method m : module.getClass().getMethods()) {
      if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)) {
        method = m;
      }
    }
    if (method == null) {
      throw new IllegalArgumentException("No method " + moduleName + "." + methodName);
    }
    Class<?>[] types = method.getParameterTypes();
    Object[] values = new Object[types.length];
    int jsIndex = 0;
    int callbackIndex = 0;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Promise.class) {
        values[i] = promise;
      } else if (types[i] == Callback.class) {
        values[i] = callbacks.apply(callbackIndex++);
      } else {
        values[i] = jsArgument(types[i], args, jsIndex++);
      }
    }
    try {
      method.invoke(module, values);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
    return callbackIndex > 0 || java.util.Arrays.asList(types).contains(Promise.class);
  }

  private static Object jsArgument(Class<?> type, ReadableArray args, int index) {
    boolean missing = index >= args.size() || args.isNull(index);
    if (type == boolean.class) return !missing && args.getBoolean(index);
    if (type == int.class) return missing ? 0 : args.getInt(index);
    if (type == double.class) return missing ? 0d : args.getDouble(index);
    if (type == float.class) return missing ? 0f : (float) args.getDouble(index);
    if (missing) return null;
    if (type == Boolean.class) return args.getBoolean(index);
    if (type == Integer.class) return args.getInt(index);
    if (type == Double.class) return args.getDouble(index);
    if (type == ReadableMap.class) return args.getMap(index);
    if (type == ReadableArray.class) return args.getArray(index);
    if (type == String.class) return args.getString(index);
    return args.getDynamic(index);
  }

  /** Makes a view of the named manager in the current activity, with its first props. */
  public View createView(String managerName, ReadableMap props) {
    return getViewManager(managerName).createView(new ThemedReactContext(reactContext, currentActivity), props);
  }

  public ViewManager getViewManager(String managerName) {
    for (ViewManager manager : viewManagers) {
      if (manager.getName().equals(managerName)) {
        return manager;
      }
    }
    throw new IllegalArgumentException("No view manager named " + managerName);
  }
}
