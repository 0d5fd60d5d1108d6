/*
 * Bridges the Umeng analytics SDK to JavaScript as the native module "Umeng", with one bridge
 * method per SDK call (setup, events, pages, user profile, first-launch events, OAID). Methods
 * that return a value settle a Promise, and the rest fire and forget. The static preInit overloads
 * are for native startup code rather than JS, and use the key and channel from UmengUtils. An
 * empty channel always falls back to UmengUtils.getChannel().
 */
package cn.solbedor.mobile.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.solbedor.mobile.umeng.utils.UmengUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengModule extends ReactContextBaseJavaModule {
  /**
   * Every SDK call here goes through this context, and init passes its application context.
   */
  private final ReactApplicationContext reactContext;

  public UmengModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "Umeng";
  }

  @ReactMethod
  public void init(String key, String channel, final Promise promise) {
    // TextUtils.isEmpty covers both null and "", so JS passing either gets the channel from
    // UmengUtils.
    if (TextUtils.isEmpty(channel)) {
      channel = UmengUtils.getChannel();
    }
    // The device type is fixed to phone, and the last argument is always an empty string.
    UMConfigure.init(reactContext.getApplicationContext(), key, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    UMConfigure.setProcessEvent(true);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    Log.w("test", "Umeng init status: " + UMConfigure.getInitStatus());
    // The promise resolves with null right after the calls return; the SDK's init status is only
    // logged, never checked or returned.
    promise.resolve(null);
  }

  @ReactMethod
  public void channel(final Promise promise) {
    promise.resolve(UmengUtils.getChannel());
  }

  @ReactMethod
  public void logEnabled(boolean enabled) {
    UMConfigure.setLogEnabled(enabled);
  }

  @ReactMethod
  public void event(String eventId) {
    MobclickAgent.onEvent(reactContext, eventId);
  }

  @ReactMethod
  public void eventWithLabel(String eventId, String label) {
    MobclickAgent.onEvent(reactContext, eventId, label);
  }

  @ReactMethod
  public void eventWithParameters(String eventId, ReadableMap data) {
    // The map is passed on as toHashMap produced it, so nested maps and arrays keep their
    // converted Java types.
    MobclickAgent.onEventObject(reactContext, eventId, data.toHashMap());
  }

  @ReactMethod
  public void eventWithCounter(String eventId, ReadableMap data, int num) {
    HashMap<String, Object> objectHashMap = data.toHashMap();
    Map<String, String> kv = new HashMap<>();
    // Only String values are kept; for example {a: "x", b: 2, c: true} becomes {a: "x"} before
    // being sent with num.
    for (Map.Entry<String, Object> entry : objectHashMap.entrySet()) {
      if (entry.getValue() instanceof String) {
        kv.put(entry.getKey(), (String) entry.getValue());
      }
    }
    MobclickAgent.onEventValue(reactContext, eventId, kv, num);
  }

  @ReactMethod
  public void pageBegin(String pageName) {
    // The name passed here should match the one later given to pageEnd so the SDK can pair the two
    // calls.
    MobclickAgent.onPageStart(pageName);
  }

  @ReactMethod
  public void pageEnd(String pageName) {
    MobclickAgent.onPageEnd(pageName);
  }

  @ReactMethod
  public void profileSignInWithPUID(String userID) {
    MobclickAgent.onProfileSignIn(userID);
  }

  @ReactMethod
  public void profileSignInWithPUIDWithProvider(String puid, String provider) {
    // Unlike profileSignInWithPUID, this also passes a provider string along with the user id.
    MobclickAgent.onProfileSignIn(puid, provider);
  }

  @ReactMethod
  public void profileSignOff() {
    MobclickAgent.onProfileSignOff();
  }

  @ReactMethod
  public void firstLaunchEvent(ReadableArray readableArray) {
    // The ids arrive as a JS array of strings, so they are read as strings.
    List<String> events = new ArrayList<>();
    for (int i = 0; i < readableArray.size(); i++) {
      events.add(readableArray.getString(i));
    }
    MobclickAgent.setFirstLaunchEvent(reactContext, events);
  }

  @ReactMethod
  public void getOaid(final Promise promise) {
    // The promise settles only inside this callback, so if the SDK never calls back, the JS side
    // keeps waiting.
    UMConfigure.getOaid(reactContext, new OnGetOaidListener() {
      @Override
      public void onGetOaid(String oaid) {
        promise.resolve(oaid);
      }
    });
  }

  public static void preInit(Context context) {
    // No empty-check is done here; both key and channel come from UmengUtils.
    UMConfigure.preInit(context, UmengUtils.getKey(), UmengUtils.getChannel());
  }

  public static void preInit(Context context, String channel) {
    // Same fallback as init: a null or empty channel is replaced by UmengUtils.getChannel().
    if (TextUtils.isEmpty(channel)) {
      channel = UmengUtils.getChannel();
    }
    UMConfigure.preInit(context, UmengUtils.getKey(), channel);
  }
}
