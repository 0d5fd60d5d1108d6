/*
 * Exposes the trace service held by the LBSTraceManager singleton to JavaScript as
 * promise-returning methods. Each method converts its ReadableMap argument into an option model,
 * forwards it to the manager, and settles the promise from a SimpleCallback. On success the
 * promise resolves with the bridge value the manager supplies, or with null where the callback
 * carries a Boolean. On error it rejects with an Exception that holds the manager's message. init
 * and startTrace first check trackServiceStartSuccess, so after a successful start they do no
 * further work.
 */
package cn.solbedor.track;

import android.Manifest;
import android.os.Build;

import cn.solbedor.track.manager.LBSTraceManager;
import cn.solbedor.track.model.ClearCacheTrackOption;
import cn.solbedor.track.model.CreateFenceOption;
import cn.solbedor.track.model.FenceOption;
import cn.solbedor.track.model.QueryCacheTrackOption;
import cn.solbedor.track.model.QueryEntityTrackOption;
import cn.solbedor.track.model.QueryHistoryTrackOption;
import cn.solbedor.track.model.QueryTrackDistanceOption;
import cn.solbedor.track.model.SdkInitOption;
import cn.solbedor.track.rxjava.SimpleCallback;
import cn.solbedor.track.utils.TransformUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no trace state of its own; all of it lives in the LBSTraceManager singleton, so every
 * instance of this module shares it.
 */
public class BdTrackModule extends ReactContextBaseJavaModule {

    /**
     * Kept so init can hand the application context to the manager.
     */
    private final ReactApplicationContext reactContext;

    public BdTrackModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, for example as NativeModules.BdTrack, so
        // renaming it breaks every JavaScript caller.
        return "BdTrack";
    }

    // ******************************************sdk******************************************

    /**
     * 初始化轨迹服务
     */
    @ReactMethod
    public void init(ReadableMap option, Promise promise) {
        // Initialization is skipped once the service reports a successful start, so calling init
        // again does not reconfigure a running service.
        if (!LBSTraceManager.getInstance().trackServiceStartSuccess()) {
            SdkInitOption sdkInitOption = TransformUtils.readableMap2Object(option, SdkInitOption.class);
            LBSTraceManager.getInstance().initTrace(reactContext, sdkInitOption);
        }
        // Resolves right after initTrace returns, in both branches, without waiting for any later
        // result of initialization.
        promise.resolve(null);
    }

    /**
     * 注销轨迹服务
     */
    @ReactMethod
    public void onDestroy(Promise promise) {
        // Resolves as soon as the manager's onDestroy returns; no teardown failure is passed on to
        // JavaScript.
        LBSTraceManager.getInstance().onDestroy();
        promise.resolve(null);
    }

    // ******************************************service******************************************

    /**
     * 开始服务
     */
    @ReactMethod
    public void startTrace(Promise promise) {
        // When the service is already running, the promise resolves at once and no permissions are
        // requested again.
        if (LBSTraceManager.getInstance().trackServiceStartSuccess()) {
            promise.resolve(null);
            return;
        }
        // 1、准备: 申请权限
        List<String> permissions = new ArrayList<>();
        // Storage and location permissions are requested together in a single request.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // FOREGROUND_SERVICE exists from Android 9 (API 28), so it is only added on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        // toArray with a presized array yields the String[] that PermissionUtils expects; the
        // SingleCallback receives the granted, denied-forever and denied lists once the request
        // finishes.
        PermissionUtils.permission(permissions.toArray(new String[permissions.size()])).callback(new PermissionUtils.SingleCallback() {
            @Override
            public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                // The manager is asked to start whatever the grant lists contain, so the promise
                // is settled only by its success or error callback.
                LBSTraceManager.getInstance().startTrace(new SimpleCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // In every override here the base SimpleCallback handler runs first and
                        // the promise is settled after it; the Boolean value is dropped, so
                        // JavaScript receives null.
                        super.onSuccess(aBoolean);
                        promise.resolve(null);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        // Wrapping the message in an Exception makes it the rejection's message on
                        // the JavaScript side.
                        promise.reject(new Exception(errorMsg));
                    }
                });
            }
        }).request();
    }

    /**
     * 停止服务
     */
    @ReactMethod
    public void stopTrace(Promise promise) {
        // stopTrace, startGather and stopGather share one shape: no input, resolve null on
        // success, reject with the manager's message on error.
        LBSTraceManager.getInstance().stopTrace(new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                promise.resolve(null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 开始采集
     */
    @ReactMethod
    public void startGather(Promise promise) {
        // Unlike startTrace, no started-state check or permission request happens here; only the
        // manager's callback decides the result.
        LBSTraceManager.getInstance().startGather(new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                promise.resolve(null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 结束采集
     */
    @ReactMethod
    public void stopGather(Promise promise) {
        LBSTraceManager.getInstance().stopGather(new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                promise.resolve(null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 创建围栏
     */
    @ReactMethod
    public void createFence(ReadableMap option, Promise promise) {
        // createFenceOption is null when JavaScript passes null, and is handed to the manager
        // unchecked.
        CreateFenceOption createFenceOption = TransformUtils.readableMap2Object(option, CreateFenceOption.class);
        // Here the success value is a WritableArray built by the manager and handed to JavaScript
        // unchanged.
        LBSTraceManager.getInstance().createFence(createFenceOption, new SimpleCallback<WritableArray>() {
            @Override
            public void onSuccess(WritableArray writableArray) {
                super.onSuccess(writableArray);
                promise.resolve(writableArray);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 删除围栏
     */
    @ReactMethod
    public void deleteFence(ReadableMap option, Promise promise) {
        // The same FenceOption model serves both deletion and the status query below.
        FenceOption fenceOption = TransformUtils.readableMap2Object(option, FenceOption.class);
        LBSTraceManager.getInstance().deleteFence(fenceOption, new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                // Deletion reports only success or failure, so the Boolean is dropped and null is
                // resolved.
                promise.resolve(null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 查询围栏状态
     */
    @ReactMethod
    public void queryMonitoredStatusByLocation(ReadableMap option, Promise promise) {
        // The status query resolves with the manager's WritableArray instead of null, so
        // JavaScript receives the returned entries.
        FenceOption fenceOption = TransformUtils.readableMap2Object(option, FenceOption.class);
        LBSTraceManager.getInstance().queryMonitoredStatusByLocation(fenceOption, new SimpleCallback<WritableArray>() {
            @Override
            public void onSuccess(WritableArray writableArray) {
                super.onSuccess(writableArray);
                promise.resolve(writableArray);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    // ******************************************track******************************************

    /**
     * 查询实时位置
     */
    @ReactMethod
    public void queryEntityList(ReadableMap option, Promise promise) {
        // Each query from here on resolves with a WritableMap from the manager, so JavaScript
        // reads the result fields by key.
        QueryEntityTrackOption entityTrackOption = TransformUtils.readableMap2Object(option, QueryEntityTrackOption.class);
        LBSTraceManager.getInstance().queryEntityList(entityTrackOption, new SimpleCallback<WritableMap>() {
            @Override
            public void onSuccess(WritableMap writableMap) {
                super.onSuccess(writableMap);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 查询历史轨迹
     */
    @ReactMethod
    public void queryHistoryTrack(ReadableMap option, Promise promise) {
        // The history query converts its option into QueryHistoryTrackOption and passes the
        // manager's map through unchanged.
        QueryHistoryTrackOption historyTrackOption = TransformUtils.readableMap2Object(option, QueryHistoryTrackOption.class);
        LBSTraceManager.getInstance().queryHistoryTrack(historyTrackOption, new SimpleCallback<WritableMap>() {
            @Override
            public void onSuccess(WritableMap writableMap) {
                super.onSuccess(writableMap);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 查询缓存轨迹
     */
    @ReactMethod
    public void queryCacheTrack(ReadableMap option, Promise promise) {
        // Cached-track queries use their own option model, QueryCacheTrackOption, separate from
        // the history query.
        QueryCacheTrackOption cacheTrackOption = TransformUtils.readableMap2Object(option, QueryCacheTrackOption.class);
        LBSTraceManager.getInstance().queryCacheTrack(cacheTrackOption, new SimpleCallback<WritableMap>() {
            @Override
            public void onSuccess(WritableMap writableMap) {
                super.onSuccess(writableMap);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 清除缓存轨迹
     */
    @ReactMethod
    public void clearCacheTrack(ReadableMap option, Promise promise) {
        // Clearing the cache also reports a WritableMap instead of a Boolean, so its result
        // reaches JavaScript.
        ClearCacheTrackOption clearCacheTrackOption = TransformUtils.readableMap2Object(option, ClearCacheTrackOption.class);
        LBSTraceManager.getInstance().clearCacheTrack(clearCacheTrackOption, new SimpleCallback<WritableMap>() {
            @Override
            public void onSuccess(WritableMap writableMap) {
                super.onSuccess(writableMap);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }

    /**
     * 查询轨迹距离
     */
    @ReactMethod
    public void queryDistance(ReadableMap option, Promise promise) {
        // Follows the same convert, forward and settle pattern as the other queries, resolving
        // with the manager's distance result map.
        QueryTrackDistanceOption distanceOption = TransformUtils.readableMap2Object(option, QueryTrackDistanceOption.class);
        LBSTraceManager.getInstance().queryDistance(distanceOption, new SimpleCallback<WritableMap>() {
            @Override
            public void onSuccess(WritableMap writableMap) {
                super.onSuccess(writableMap);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                promise.reject(new Exception(errorMsg));
            }
        });
    }
}
