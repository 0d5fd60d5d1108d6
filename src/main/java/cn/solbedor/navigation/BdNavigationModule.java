/*
 * Connects a React Native JavaScript layer to the Baidu navigation SDK, with each exposed call
 * settling a Promise. init asks for storage and location permissions, creates the SDK folder under
 * the app's private files directory, and starts the navigation engine. initTTS sets up speech
 * using the same folder. navigation asks for microphone access, plans a route and, when the SDK
 * signals that guidance can start, opens GuideActivity for a result. When that activity returns,
 * the listener registered in the constructor sends an exit event to JavaScript.
 */
package cn.solbedor.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.solbedor.navigation.activity.GuideActivity;
import cn.solbedor.navigation.model.NavigationOption;
import cn.solbedor.navigation.model.TTSOption;
import cn.solbedor.navigation.utils.TransformUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class BdNavigationModule extends ReactContextBaseJavaModule {

    /**
     * The engine config and the TTS config both use this folder name under the files directory, so
     * both SDK parts share one directory.
     */
    private static final String APP_FOLDER_NAME = "BNSDKNavigation";
    /**
     * Kept so the async permission and SDK callbacks can reach the context for paths, the current
     * activity and event dispatch.
     */
    private ReactApplicationContext reactContext;

    public BdNavigationModule(final ReactApplicationContext reactContext) {
        super(reactContext);

        this.reactContext = reactContext;

        // Registered once per module instance. This is how JavaScript learns that the guidance
        // page was closed, because GuideActivity is started for a result and has no other link
        // back to the bridge.
        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                //关闭导航页面回调
                if (requestCode == GuideActivity.REQUEST_CODE_GUIDE_ACTIVITY) {
                    // Emitted with a null payload, so JavaScript listeners get only the event
                    // name.
                    dispatchEvent(reactContext, "BNNaviUIManagerExitPage", null);
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches the module under this name, for example NativeModules.BdNavigation.
        return "BdNavigation";
    }

    @ReactMethod
    public void init(ReadableMap readableMap, Promise promise) {
        // Converted to a Bundle up front so the permission callback can read options later with
        // typed getters and defaults.
        final Bundle option = Arguments.toBundle(readableMap);


        // The promise is settled only inside onGranted or onDenied, so it stays pending until the
        // user answers the permission request.
        PermissionUtils.permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Creates the SDK folder, or leaves it as it is if it already exists. It must be
                // in place before the engine is pointed at it below.
                FileUtils.createOrExistsDir(reactContext.getFilesDir().getAbsolutePath() + "/" + APP_FOLDER_NAME);

                // Defaults to true when the key is absent. Pass initBaseSdk: false to skip
                // initialising the base map SDK here.
                boolean initBaseSdk = option.getBoolean("initBaseSdk", true);

                if (initBaseSdk) {
                    SDKInitializer.initialize(reactContext.getApplicationContext());
                }

                // The root path plus APP_FOLDER_NAME gives the same directory that was created
                // above.
                BNaviInitConfig config = new BNaviInitConfig.Builder()
                        .sdcardRootPath(reactContext.getFilesDir().getAbsolutePath())
                        .appFolderName(APP_FOLDER_NAME)
                        .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                            @Override
                            public void onAuthResult(int status, String msg) {
                                // Logged only. The auth status does not settle the promise; only
                                // initSuccess or initFailed does.
                                Log.w("test", "onAuthResult status " + status + " message " + msg);
                            }

                            @Override
                            public void initStart() {

                            }

                            @Override
                            public void initSuccess() {
                                // Resolves with no value once the engine reports it is ready.
                                promise.resolve(null);
                            }

                            @Override
                            public void initFailed(int errorCode) {
                                // The numeric error code becomes the exception message as text.
                                // For example, code 5 rejects with message "5".
                                promise.reject(new Exception(errorCode + ""));
                            }
                        })
                        .build();


                // If the engine is already up, the promise resolves at once without calling init
                // again, so repeated init calls from JavaScript still settle.
                if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
                    promise.resolve(null);
                } else {
                    BaiduNaviManagerFactory.getBaiduNaviManager().init(reactContext, config);
                }
            }

            @Override
            public void onDenied() {
                // Rejects when the required permissions are not granted, with a message saying the
                // navigation module could not be initialised.
                promise.reject(new Exception("未允许相关权限,导航模块初始化失败"));
            }
        }).request();

    }

    @ReactMethod
    public void initTTS(ReadableMap readableMap, Promise promise) {
        // Copies the JavaScript fields into a TTSOption, whose app id, key and secret go straight
        // into the TTS config.
        TTSOption ttsOption = TransformUtils.readableMap2Object(readableMap, TTSOption.class);

        BaiduNaviManagerFactory.getTTSManager().initTTS(
                new BNTTsInitConfig.Builder().context(reactContext)
                        .sdcardRootPath(reactContext.getFilesDir().getAbsolutePath())
                        .appFolderName(APP_FOLDER_NAME)
                        .appId(ttsOption.getAppId())
                        .appKey(ttsOption.getAppKey())
                        .secretKey(ttsOption.getSecretKey())
                        .build());

        // Resolves as soon as initTTS returns, without waiting for any TTS callback, so resolving
        // does not report whether the engine started.
        promise.resolve(null);
    }


    @ReactMethod
    public void navigation(ReadableMap readableMap, Promise promise) {
        // Guidance needs microphone permission. If it is refused, no route is planned and the
        // promise is rejected.
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Converted only after permission is granted, so a denied request never reads the
                // route options.
                NavigationOption navigationOption = TransformUtils.readableMap2Object(readableMap, NavigationOption.class);


                // The route nodes come from NavigationOption. The preference is fixed at 1 and no
                // guidance Bundle is passed, so JavaScript cannot change either.
                BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
                        navigationOption.getBNRoutePlanNodeList(),
                        //算路偏好
                        1,
                        //传入该Bundle对象，诱导页面会根据传入的参数进入对应的模式、视角等
                        null,
                        //主要用于接收算路和诱导结果消息
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // Only these two message codes settle the promise. Any other
                                // message falls to default and is ignored, and the promise stays
                                // pending.
                                switch (msg.what) {
                                    //算路失败
                                    case 1003:
                                        promise.reject(new Exception(msg.toString()));
                                        break;
                                    //进入导航诱导
                                    case 8000:
                                        // Started for a result with the shared request code, so
                                        // the constructor's listener recognises it when it
                                        // returns. This runs on the main thread because the
                                        // handler uses the main looper.
                                        ActivityUtils.startActivityForResult(reactContext.getCurrentActivity(), GuideActivity.class, GuideActivity.REQUEST_CODE_GUIDE_ACTIVITY);
                                        // Resolves once the guidance page is launched, not when
                                        // navigation finishes. The end of guidance is reported
                                        // later through the exit event.
                                        promise.resolve(null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

            }

            @Override
            public void onDenied() {
                promise.reject(new Exception("未允许麦克风权限,不能开始导航"));
            }
        }).request();


    }


    /**
     * Sends an event through the device event emitter, which JavaScript receives by subscribing to
     * eventName.
     */
    private void dispatchEvent(ReactApplicationContext context, String eventName, Object eventData) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventData);
    }

}
