/*
 * Bridges a React Native app to the XGPush SDK so JavaScript can register the device, read tokens,
 * manage badges and notifications, and maintain accounts, tags and user attributes. Most exported
 * methods follow one path: JavaScript maps or arrays are turned into model objects or Java
 * collections through TransformUtils. They are then handed to XGPushConfig or XGPushManager with
 * the application context, and the JS promise is settled from the SDK's XGIOperateCallback.
 * Credentials are written into XGPushConfig before registration, so registerPush and
 * configOtherPush share SDK-held state. Data flows back to JavaScript outside a promise only
 * through onNotificationClick and sendEventMethod, which emit device events.
 */
package cn.solbedor.mobile.pushx;

import android.text.TextUtils;

import cn.solbedor.mobile.pushx.model.AccountInfo;
import cn.solbedor.mobile.pushx.model.CreateNotificationChannelConfig;
import cn.solbedor.mobile.pushx.model.OtherPushConfig;
import cn.solbedor.mobile.pushx.model.RegisterConfig;
import cn.solbedor.mobile.pushx.utils.NotificationUtil;
import cn.solbedor.mobile.pushx.utils.TransformUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tpns.baseapi.XGApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Registered under NAME, the key JavaScript uses to find this module in NativeModules; the
 * annotation and getName read the same constant, so the two always agree.
 */
@ReactModule(name = PushxModule.NAME)
public class PushxModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Pushx";

    //厂商值
    public static final String PHONE_HUAWEI = "Huawei";
    /**
     * Values are compared with equals, so case matters: a manufacturer reported as "HUAWEI" would
     * not match "Huawei".
     */
    public static final String PHONE_XIAOMI = "xiaomi";
    public static final String PHONE_OPPO = "OPPO";
    public static final String PHONE_HONOR = "HONOR";
    public static final String PHONE_VIVO = "vivo";

    /**
     * Kept to reach the application context for SDK calls, the current activity for settings
     * screens, and the JS event emitter.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Overwritten by every construction, so it points at the most recently created module and
     * stays null until one exists.
     */
    public static PushxModule instance;

    public PushxModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        instance = this;
    }

    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod
    public void registerPush(ReadableMap config, final Promise cfgPromise) {
        // The JS config is read into RegisterConfig, and its android section supplies the
        // credentials used below.
        RegisterConfig registerConfig = TransformUtils.readableMap2Object(config, RegisterConfig.class);
        // isEmpty is true for both null and "", so a missing accessId rejects at once with code
        // 503 and the SDK is never touched.
        if (TextUtils.isEmpty(registerConfig.getAndroid().getAccessId())) {
            cfgPromise.reject(new Exception("注册失败，错误码：503,错误信息：参数错误"));
            return;
        }
        // The accessId arrives as a string and is parsed to a long here; a non-numeric value such
        // as "abc" passes the empty check but makes parseLong throw.
        XGPushConfig.setAccessId(reactContext.getApplicationContext(), Long.parseLong(registerConfig.getAndroid().getAccessId()));
        // Both credentials are stored before the worker thread starts, so the registration below
        // sees them.
        XGPushConfig.setAccessKey(reactContext.getApplicationContext(), registerConfig.getAndroid().getAccessKey());
        // Registration runs on a new thread, so the bridge call returns at once and the promise
        // settles later from the SDK callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                XGPushManager.registerPush(reactContext.getApplicationContext(),
                        new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                // Resolves with whatever data object the SDK hands to onSuccess,
                                // unchanged.
                                cfgPromise.resolve(data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                cfgPromise.reject(new Exception("注册失败，错误码：" + errCode + ",错误信息：" + msg));
                            }
                        });
            }
        }).start();
    }


    @ReactMethod
    public void unregisterPush(final Promise cfgPromise) {
        // Unlike registerPush, this is called directly on the bridge thread with no extra thread.
        XGPushManager.unregisterPush(reactContext.getApplicationContext(), new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                // Success resolves with null, discarding the SDK's data; failures carry errCode
                // and msg in the message.
                cfgPromise.resolve(null);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                cfgPromise.reject(new Exception("反注册失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod
    public void configOtherPush(ReadableMap configMap) {
        // Each credential is applied only when non-empty, so keys missing from the JS config leave
        // the SDK's earlier values in place.
        OtherPushConfig config = TransformUtils.readableMap2Object(configMap, OtherPushConfig.class);
        if (!TextUtils.isEmpty(config.getAndroid().getXiaomiAppId())) {
            XGPushConfig.setMiPushAppId(reactContext.getApplicationContext(),
                    config.getAndroid().getXiaomiAppId());
        }

        if (!TextUtils.isEmpty(config.getAndroid().getXiaomiAppKey())) {
            XGPushConfig.setMiPushAppKey(reactContext.getApplicationContext(),
                    config.getAndroid().getXiaomiAppKey());
        }

        if (!TextUtils.isEmpty(config.getAndroid().getOppoAppKey())) {
            XGPushConfig.setOppoPushAppId(reactContext.getApplicationContext(),
                    config.getAndroid().getOppoAppKey());
        }

        if (!TextUtils.isEmpty(config.getAndroid().getOppoAppSecret())) {
            XGPushConfig.setOppoPushAppKey(reactContext.getApplicationContext(),
                    config.getAndroid().getOppoAppSecret());
        }


        if (!TextUtils.isEmpty(config.getAndroid().getMeizuAppId())) {
            XGPushConfig.setMzPushAppId(reactContext.getApplicationContext(),
                    config.getAndroid().getMeizuAppId());
        }

        if (!TextUtils.isEmpty(config.getAndroid().getMeizuAppKey())) {
            XGPushConfig.setMzPushAppKey(reactContext.getApplicationContext(),
                    config.getAndroid().getMeizuAppKey());
        }

        // A non-empty domain is passed to XGApiConfig as the server suffix.
        if (!TextUtils.isEmpty(config.getAndroid().getDomain())) {
            XGApiConfig.setServerSuffix(reactContext.getApplicationContext(),
                    config.getAndroid().getDomain());
        }


        // Both switches are turned on unconditionally, even when every field above was empty and
        // nothing was set.
        XGPushConfig.enableOtherPush(reactContext.getApplicationContext(), true);
        XGPushConfig.enablePullUpOtherApp(reactContext.getApplicationContext(), true);
    }


    @ReactMethod
    public void getToken(Promise promise) {
        // Resolves right away with whatever token the SDK holds at call time, without waiting for
        // a pending registration.
        promise.resolve(XGPushConfig.getToken(reactContext.getApplicationContext()));
    }

    @ReactMethod
    public void getOtherPushToken(Promise promise) {
        // Same as getToken, but for the token of the vendor channel enabled by configOtherPush.
        promise.resolve(XGPushConfig.getOtherPushToken(reactContext.getApplicationContext()));
    }

    @ReactMethod
    public void enableDebug(boolean isEnable) {
        // Passes the flag straight to the SDK; no promise, so JavaScript gets no confirmation.
        XGPushConfig.enableDebug(reactContext.getApplicationContext(), isEnable);
    }

    @ReactMethod
    public void cancelNotifaction(int notificationId) {
        // The id is the integer JavaScript passes, forwarded unchanged to the SDK.
        XGPushManager.cancelNotifaction(reactContext.getApplicationContext(), notificationId);
    }

    @ReactMethod
    public void cancelAllNotifaction() {
        XGPushManager.cancelAllNotifaction(reactContext.getApplicationContext());
    }

    @ReactMethod
    public void setBadgeNum(int num) {
        // Only an exact "Huawei" manufacturer takes the Huawei-specific badge call; "HONOR",
        // "xiaomi" or anything else goes to the generic setBadgeNum.
        if (PHONE_HUAWEI.equals(DeviceUtils.getManufacturer())) {
            XGPushConfig.changeHuaweiBadgeNum(reactContext.getApplicationContext(), num);
        } else {
            XGPushConfig.setBadgeNum(reactContext.getApplicationContext(), num);
        }
    }

    @ReactMethod()
    public void resetBadgeNum() {
        // No manufacturer check here, unlike setBadgeNum, so every device uses the same reset
        // call.
        XGPushConfig.resetBadgeNum(reactContext.getApplicationContext());
    }

    @ReactMethod()
    public void upsertAccounts(ReadableArray accounts, final Promise promise) {
        // Each JS object becomes a model AccountInfo and is then copied field by field into the
        // SDK's own AccountInfo type, keeping array order.
        List<AccountInfo> accountInfoList = TransformUtils.readableArray2listObject(accounts, AccountInfo.class);
        List<XGPushManager.AccountInfo> list = new ArrayList<>();
        for (AccountInfo accountInfo : accountInfoList) {
            // Only accountType and accountName are carried over into the SDK object.
            list.add(new XGPushManager.AccountInfo(accountInfo.getAccountType(), accountInfo.getAccountName()));
        }

        XGPushManager.upsertAccounts(reactContext.getApplicationContext(), list, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("添加账户失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void delAccountsByTypes(ReadableArray accountTypes, final Promise promise) {
        // Wrapping the list in a HashSet drops duplicates, so types [1, 1, 2] reach the SDK as {1,
        // 2}.
        List<Integer> list = TransformUtils.readableArray2listObject(accountTypes, Integer.class);
        XGPushManager.delAccounts(reactContext.getApplicationContext(), new HashSet<>(list), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("删除指定类型账户失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void clearAccounts(final Promise promise) {
        // Takes no input; the outcome comes only through the callback.
        XGPushManager.clearAccounts(reactContext.getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("清空所有账户失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void appendTags(String opCode, ReadableArray tags, final Promise promise) {
        // Tags are read as strings and deduplicated by the HashSet below, e.g. ["a", "a", "b"] is
        // sent as {"a", "b"}; opCode is forwarded unchanged.
        List<String> list = TransformUtils.readableArray2listObject(tags, String.class);
        XGPushManager.appendTags(reactContext.getApplicationContext(), opCode, new HashSet<>(list), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("添加多个标签失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void delTags(String opCode, ReadableArray tags, final Promise promise) {
        // Same conversion and deduplication as appendTags, but for removal.
        List<String> list = TransformUtils.readableArray2listObject(tags, String.class);
        XGPushManager.delTags(reactContext.getApplicationContext(), opCode, new HashSet<>(list), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("删除多个标签失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void clearTags(String opCode, final Promise promise) {
        // Clears tags through the SDK, with opCode forwarded as given.
        XGPushManager.clearTags(reactContext.getApplicationContext(), opCode, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("清空所有标签失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void upsertAttributes(String opCode, ReadableMap attributes, final Promise promise) {
        // Only String values survive the filter; numbers, booleans, nested maps and nulls are
        // skipped. For example, {"city": "x", "age": 3} sends just {"city": "x"}.
        HashMap<String, Object> hashMap = attributes.toHashMap();
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        XGPushManager.upsertAttributes(reactContext.getApplicationContext(), opCode, map, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("新增用户属性失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void delAttributes(String opCode, ReadableArray attributeKeys, final Promise promise) {
        // Attribute keys are deduplicated through the HashSet, as with tags.
        List<String> list = TransformUtils.readableArray2listObject(attributeKeys, String.class);
        XGPushManager.delAttributes(reactContext.getApplicationContext(), opCode, new HashSet<>(list), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("删除用户属性失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void clearAndAppendAttributes(String opCode, ReadableMap attributes, final Promise promise) {
        // Same String-only filter as upsertAttributes; if no value is a String, an empty map is
        // sent to the SDK.
        HashMap<String, Object> hashMap = attributes.toHashMap();
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }

        XGPushManager.clearAndAppendAttributes(reactContext.getApplicationContext(), opCode, map, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("修改用户属性失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }

    @ReactMethod()
    public void clearAttributes(String opCode, final Promise promise) {
        // Clears attributes through the SDK, with opCode forwarded as given.
        XGPushManager.clearAttributes(reactContext.getApplicationContext(), opCode, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                promise.resolve(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                promise.reject(new Exception("清空所有用户属性失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }


    /* Android特有 */

    @ReactMethod
    public void areNotificationsEnabled(Promise promise) {
        // Resolves with the boolean NotificationUtil reports for this context; this method never
        // rejects.
        promise.resolve(NotificationUtil.areNotificationsEnabled(reactContext));
    }

    @ReactMethod
    public void openNotificationSetting(Promise promise) {
        // Without a current activity nothing can be opened, so the promise is rejected. Otherwise
        // it resolves right after the call, so it does not report whether settings actually opened.
        if (reactContext.getCurrentActivity() == null) {
            promise.reject(new Exception("current activity is null"));
            return;
        }
        NotificationUtil.openNotificationSetting(reactContext.getCurrentActivity());
        promise.resolve(null);
    }

    @ReactMethod
    public void createNotificationChannel(ReadableMap config) {
        // No promise is taken, so JavaScript gets no success or failure signal from channel
        // creation.
        CreateNotificationChannelConfig createConfig = TransformUtils.readableMap2Object(config, CreateNotificationChannelConfig.class);
        NotificationUtil.createNotificationChannel(reactContext, createConfig);
    }

    public void onNotificationClick(String data) {
        // The click payload is placed under the key "command" so JS listeners read it from that
        // field.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("command", data);
        // JavaScript subscribes to this event by the exact name "onNotificationClick".
        sendEventMethod("onNotificationClick", writableMap);
    }

    public void sendEventMethod(String eventName, WritableMap params) {
        // Emits through RCTDeviceEventEmitter, the shared channel JS listens on, so any event name
        // and payload passed in reach JavaScript unchanged.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
