/*
 * A React Native module that lets JavaScript start navigation, set a text-to-speech flag and
 * record privacy consent for the map SDK. The navigation method turns the JS option map into a
 * NavigationOption and rejects it if it has fewer than two points. It then either opens
 * GuideActivity for a result or drives the shared AMapNavi instance directly through GuideView.
 * When GuideActivity returns, the activity listener sends an exit event to JavaScript. The promise
 * settles as soon as navigation is started, not when it ends.
 */
package com.garrania;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garrania.activity.GuideActivity;
import com.garrania.module.NavigationOption;
import com.garrania.viewmanager.GuideView;

@ReactModule(name = AmapNavigationModule.NAME)
public class AmapNavigationModule extends ReactContextBaseJavaModule {
  public static final String NAME = "AmapNavigation";

  /**
   * Kept so the listener and the bridge methods can reach the current activity, the application
   * context and the JS event emitter.
   */
  public ReactApplicationContext context;


  /**
   * Sends a global device event, not one tied to a view, so any JS subscriber to this name
   * receives it.
   */
  private void dispatchEvent(ReactApplicationContext reactContext, String name, Object data) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(name, data);
  }

  public AmapNavigationModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;
    reactContext.addActivityEventListener(new ActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Filters on the request code only; the result code and data are ignored, so the exit
        // event fires however the guide activity finished.
        if (requestCode == GuideActivity.REQUEST_CODE_GUIDE_ACTIVITY) {
          context.runOnUiQueueThread(()->{
            dispatchEvent(context, "BNNaviUIManagerExitPage", null);
          });
        }
      }

      @Override
      public void onNewIntent(Intent intent) {

      }
    });

  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void navigation(ReadableMap _option, Promise promise) {
    NavigationOption option = NavigationOption.from(_option);
    // For example, a nodeList with one point, or no nodeList at all, is rejected before any UI or
    // engine work starts.
    if(option.nodeList == null || option.nodeList.length < 2) {
      promise.reject(new Exception("length of nodeList less than 2"));
      return;
    }
    if (option.showNativeNaviView) {
      // The current activity can be null, and that case rejects the promise instead of starting
      // anything.
      Activity activity = this.context.getCurrentActivity();
      if (activity != null) {
        Intent intent = new Intent(activity, GuideActivity.class);
        // GuideActivity reads the serialized option back under this same "args" key.
        intent.putExtra("args", option);
        // Started for a result so that the listener registered in the constructor sees the
        // activity close.
        activity.startActivityForResult(intent, GuideActivity.REQUEST_CODE_GUIDE_ACTIVITY);
      } else {
        promise.reject(new Exception("current activity is null"));
        return;
      }
    } else {
      try {
        // Uses the application context so the navigation instance is not tied to one activity; an
        // AMapException rejects the promise instead of resolving it.
        GuideView.navigate(AMapNavi.getInstance(this.context.getApplicationContext()), option);
      } catch (AMapException e) {
        e.printStackTrace();
        promise.reject(e);
        return;
      }
    }
    // Reached only on the success paths; the end of native navigation is reported later through
    // the exit event.
    promise.resolve(null);
  }

  @ReactMethod
  public void initTTS(Promise promise) {
    // Only sets the shared flag in Settings; no speech engine is touched here.
    Settings.ttsInited = true;
    promise.resolve(null);
  }


  @ReactMethod
  public void init(ReadableMap op, Promise promise) {
    // Both privacy calls are made before the promise resolves, so JS can wait on init before using
    // map features.
    MapsInitializer.updatePrivacyShow(this.context, true, true);
    MapsInitializer.updatePrivacyAgree(this.context, true);
    promise.resolve(null);
  }
}
