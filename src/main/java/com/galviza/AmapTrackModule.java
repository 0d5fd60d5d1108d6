/*
 * Bridges the AMap track, location and geofence SDKs to JavaScript as promise-returning methods of
 * a React Native module. init stores the options that later tracking calls read (service id,
 * entity name, notification text) and sets the gather and pack intervals on a lazily built track
 * client. createTraceId and startTrace both resolve the device's terminal id through
 * makeSureTerminalAdded, creating the terminal when the service has none. startTrace then starts
 * the track service, records the terminal id and a started flag for stopTrace, and turns on
 * background location with a foreground notification. The query methods take the service id from
 * their own options, turn an entity name into a terminal id, and then query points, tracks or
 * distance. Fence enter and exit broadcasts are pushed to JavaScript as device events.
 */
package com.galviza;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galviza.model.ClearCacheTrackOption;
import com.galviza.model.CreateFenceOption;
import com.galviza.model.EntityResponse;
import com.galviza.model.FenceOption;
import com.galviza.model.Location;
import com.galviza.model.QueryCacheTrackOption;
import com.galviza.model.QueryEntityTrackOption;
import com.galviza.model.QueryHistoryTrackOption;
import com.galviza.model.QueryTrackDistanceOption;
import com.galviza.model.SdkInitOption;
import com.galviza.model.StartTraceOption;
import com.galviza.model.TrackResponse;
import com.galviza.utils.BiConsumer;
import com.quavetra.utils.CollectionsUtils;
import com.galviza.utils.SimpleOnTrackLifecycleListener;
import com.galviza.utils.SimpleOnTrackListener;
import com.galviza.utils.TransformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * react-native-amap-track
 * 高德轨迹
 * 调用顺序：createTraceId -> startTrace -> startGather
 * 结束顺序: stopGather -> stopTrace
 */
@ReactModule(name = AmapTrackModule.NAME)
public class AmapTrackModule extends ReactContextBaseJavaModule {
  /**
   * getName returns this value, so it is the name JavaScript uses to find the module.
   */
  public static final String NAME = "AmapTrack";
  private static final String TAG = "AmapTrackModule";
  /**
   * The geofence client's pending intent and the receiver's filter both use this action, so the
   * two must stay the same string or fence events are never delivered.
   */
  private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
  /**
   * createNotificationChannel creates the channel under this id and createNotification builds on
   * it, so the notification lands in that channel.
   */
  private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
  /**
   * Event name JavaScript must subscribe to on the device event emitter to get fence enter/exit
   * pushes.
   */
  private static final String EVENT_ON_PUSH_CALLBACK = "onPushCallback";


  private final ReactApplicationContext mContext;

  /**
   * The three SDK clients are built on first use by their getters; go through the getters rather
   * than reading these fields, which stay null until then.
   */
  private AMapTrackClient mAMapTrackClient;
  private AMapLocationClient mAMapLocationClient;
  private GeoFenceClient mGeoFenceClient;
  /**
   * Set by startTrace once the terminal is resolved and read back by stopTrace, which builds its
   * TrackParam from it without a second lookup; it stays 0 until a startTrace call gets that far.
   */
  private long mTerminalId;
  /**
   * Set only in the startTrace success callback and cleared only in the stopTrace success
   * callback; startTrace resolves at once while it is true and stopTrace resolves at once while it
   * is false.
   */
  private boolean isStartTrack;
  /**
   * Filled by init and dereferenced by createTraceId, startTrace, stopTrace, makeSureTerminalAdded
   * and createNotification, so init must have resolved before any of those run.
   */
  private SdkInitOption mOption;

  public AmapTrackModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * 初始化SDK
   *
   * @param option  初次初始化 注意必填：
   *                serviceId：服务id
   *                entityName：终端名称 注意：建议传设备id或手机号码
   *                gatherInterval：定位采集间隔
   *                packInterval：打包上报间隔
   * @param promise init 响应
   *                return null
   */
  @ReactMethod
  public void init(ReadableMap option, Promise promise) {
    // Every bridge method starts with this check, so calls made while the app has no current
    // activity reject instead of touching the SDK.
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null init失败"));
      return;
    }
    mOption = TransformUtils.readableMap2Object(option, SdkInitOption.class);
    // Building the track client here means the intervals are applied before any track or gather
    // call uses the same client instance.
    getAMapTrackClient().setInterval(mOption.gatherInterval, mOption.packInterval);
    promise.resolve(null);
  }

  /**
   * 生成一个新的轨迹id
   *
   * @param promise createTraceId 响应
   *                成功返回 StartTraceOption
   */
  @SuppressLint("MissingPermission")
  @ReactMethod
  public void createTraceId(Promise promise) {
    // The terminal id comes either from an existing terminal or from a newly added one; only then
    // is a new track created under it.
    makeSureTerminalAdded(
      (tid, e) -> {
        if (e != null) {
          promise.reject(e);
        } else {
          final AMapTrackClient aMapTrackClient = getAMapTrackClient();
          // serviceId comes from the stored init options, not from the caller.
          aMapTrackClient.addTrack(new AddTrackRequest(mOption.serviceId, tid), new SimpleOnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
              super.onAddTrackCallback(addTrackResponse);
              if (!addTrackResponse.isSuccess()) {
                // The SDK's message, code and detail are joined with single spaces into the
                // rejection text.
                promise.reject(new Exception(addTrackResponse.getErrorMsg() + " " + addTrackResponse.getErrorCode() + " " + addTrackResponse.getErrorDetail()));
              } else {
                final long trid = addTrackResponse.getTrid();
                final StartTraceOption startTraceOption = new StartTraceOption();
                startTraceOption.traceId = trid;
                // JavaScript receives a map holding only traceId, which it passes back to
                // startTrace.
                promise.resolve(Arguments.makeNativeMap(TransformUtils.object2map(startTraceOption)));
              }
            }
          });
        }
      }
    );
  }

  /**
   * 开始轨迹上报
   *
   * @param option  开始轨迹上报 注意必填：
   *                traceId：轨迹id 通过createTraceId生成
   * @param promise startTrace 响应
   *                成功返回 StartTraceOption
   */
  @SuppressLint("MissingPermission")
  @ReactMethod
  public void startTrace(ReadableMap option, final Promise promise) {
    Log.d(TAG, "startTrace() called with: promise = [" + promise + "]");
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null startTrace失败"));
      return;
    }
    if (isStartTrack) {
      // Resolves null rather than a traceId map, so a caller that starts twice gets no id on the
      // second call.
      promise.resolve(null);
      return;
    }
    // Parsed before the permission request so the callbacks below can capture the traceId.
    final StartTraceOption startTraceOption = TransformUtils.readableMap2Object(option, StartTraceOption.class);
    final List<String> permission = new ArrayList<>();
    // FOREGROUND_SERVICE is only requested on API 28 and later; on older devices the list is empty
    // and the request is made with no permissions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      permission.add(Manifest.permission.FOREGROUND_SERVICE);
    }
    PermissionUtils.permission(permission.toArray(new String[0])).callback(new PermissionUtils.SingleCallback() {
      @Override
      public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
        // The callback goes on to start the track whatever the grant result is; none of the
        // granted or denied lists are read.
        makeSureTerminalAdded((tid, e) -> {
          if (e != null) {
            Log.e(TAG, "makeSureTerminalAdded: ", e);
            promise.reject(e);
            return;
          }
          // Stored before the start result is known, so stopTrace later targets this terminal.
          mTerminalId = tid;
          TrackParam trackParam = new TrackParam(mOption.serviceId, tid);
          // Ties the uploaded points to the track created by createTraceId.
          trackParam.setTrackId(startTraceOption.traceId);
          getAMapTrackClient().startTrack(trackParam, new SimpleOnTrackLifecycleListener() {

            @Override
            public void onStartTrackCallback(int status, String msg) {
              Log.d(TAG, "onStartTrackCallback() called with: status = [" + status + "], msg = [" + msg + "] " + promise);
              super.onStartTrackCallback(status, msg);
              // 2005/2006/2007：服务启动成功或已在运行
              if (status == 2005
                || status == 2006
                || status == 2007) {
                isStartTrack = true;
                //通知前台服务，增加保活
                getAMapLocationClient().enableBackgroundLocation(20212021, createNotification());
                StartTraceOption resultOption = new StartTraceOption();
                resultOption.traceId = startTraceOption.traceId;
                // Echoes the traceId the caller passed in as a new map, so JavaScript gets {
                // traceId }.
                promise.resolve(Arguments.makeNativeMap(TransformUtils.object2map(resultOption)));
              } else {
                Log.e(TAG, "onStartTrackCallback: 轨迹上报服务服务启动异常" + msg);
                promise.reject(new Exception("轨迹上报服务服务启动异常，" + msg));
              }
            }
          });
        });
      }
    }).request();
  }

  /**
   * 停止轨迹服务，并关闭后台保活
   *
   * @param promise stopTrace 响应
   *                return null
   */
  @ReactMethod
  public void stopTrace(final Promise promise) {
    Log.d(TAG, "stopTrace() called with: promise = [" + promise + "]");
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null stopTrace失败"));
      return;
    }
    if (!isStartTrack) {
      promise.resolve(null);
      return;
    }
    // Only the service id and the terminal id recorded by the last successful startTrace are
    // passed; no track id is set on this TrackParam.
    getAMapTrackClient().stopTrack(new TrackParam(mOption.serviceId, mTerminalId), new SimpleOnTrackLifecycleListener() {
      @Override
      public void onStopTrackCallback(int status, String msg) {
        Log.d(TAG, "onStopTrackCallback() called with: status = [" + status + "], msg = [" + msg + "] " + promise);
        super.onStopTrackCallback(status, msg);
        // 2014：服务停止成功
        if (status == 2014) {
          //关闭后台服务
          isStartTrack = false;
          // Passing true to disableBackgroundLocation also removes the foreground notification
          // shown by startTrace.
          getAMapLocationClient().disableBackgroundLocation(true);
          promise.resolve(null);
        } else {
          Log.e(TAG, "onStopTrackCallback: " + msg);
          promise.reject(new Exception(msg));
        }
      }
    });
  }

  /**
   * 开始采集数据
   * <p>
   * 注： 默认定位间隔，发送间隔由init方法的gatherInterval packInterval设定
   *
   * @param promise startGather 响应
   *                return null
   */
  @ReactMethod
  public void startGather(final Promise promise) {
    Log.d(TAG, "startGather() called with: promise = [" + promise + "]");
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null startGather失败"));
      return;
    }
    // No isStartTrack check is made here; whether gathering can start is left to the SDK and
    // reported through the status code.
    getAMapTrackClient().startGather(new SimpleOnTrackLifecycleListener() {
      @Override
      public void onStartGatherCallback(int status, String msg) {
        Log.d(TAG, "onStartGatherCallback() called with: status = [" + status + "], msg = [" + msg + "] " + promise);
        super.onStartGatherCallback(status, msg);
        // 2010/2009：采集启动成功或已在采集
        if (status == 2010 || status == 2009) {
          Log.d(TAG, "定位采集开启成功！");
          promise.resolve(null);
        } else {
          Log.e(TAG, "定位采集启动异常，" + msg);
          promise.reject(new Exception("定位采集启动异常，" + msg));
        }
      }
    });
  }

  /**
   * 停止定位采集
   * <p>
   * 注：本状态下依然维持TraceId
   *
   * @param promise stopGather 响应
   *                return null
   */
  @ReactMethod
  public void stopGather(final Promise promise) {
    Log.d(TAG, "stopGather() called with: promise = [" + promise + "]");
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null stopGather失败"));
      return;
    }
    // Stopping gathering leaves the track service running, so stopTrace is still needed to end it
    // and the background location.
    getAMapTrackClient().stopGather(new SimpleOnTrackLifecycleListener() {
      @Override
      public void onStopGatherCallback(int status, String msg) {
        Log.d(TAG, "onStopGatherCallback() called with: status = [" + status + "], msg = [" + msg + "] " + promise);
        super.onStopGatherCallback(status, msg);
        // 2013：采集停止成功
        if (status == 2013) {
          promise.resolve(null);
        } else {
          Log.e(TAG, "onStopGatherCallback: " + msg);
          promise.reject(new Exception(msg));
        }
      }
    });
  }

  /**
   * 创建围栏
   *
   * @param option  创建围栏 注意必填：
   *                locationList：围栏列表 注意：这里填写的id 会在队列处理时找到一样的id
   *                radius：围栏半径
   * @param promise createFence 响应
   *                return Location 列表
   */
  @ReactMethod
  public void createFence(ReadableMap option, final Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null createFence失败"));
      return;
    }
    // Each locationList entry supplies an id, a latitude and a longitude; one radius is shared by
    // all fences made in this call.
    final CreateFenceOption fenceOption = TransformUtils.readableMap2Object(option, CreateFenceOption.class);
    final GeoFenceClient fenceClient = getGeoFenceClient();
    final List<Location> locations = new ArrayList<>();
    // The listener is set on the one shared geofence client, so a later createFence call replaces
    // it and then receives every result on that client.
    fenceClient.setGeoFenceListener((list, errorCode, customId) -> {
      if (errorCode == 0) {
        for (GeoFence geoFence : list) {
          Location location = new Location();
          // The custom id is the string form of the location id set when the fence was added, so
          // it parses back to the same int; for example id 7 is sent as "7" and read back as 7.
          location.id = Integer.parseInt(geoFence.getCustomId());
          location.fenceId = geoFence.getFenceId();
          locations.add(location);
        }
        // Results pile up in one list across listener calls. The promise resolves only once there
        // is one entry for each requested location. A nonzero code rejects with the custom id that
        // the SDK hands back.
        if (locations.size() == fenceOption.locationList.size()) {
          promise.resolve(TransformUtils.listObject2nativeArray(locations));
        }
      } else {
        promise.reject(new Exception(customId));
      }
    });
    // Each location becomes a circular fence around its point; the results arrive asynchronously
    // through the listener set above, not in this loop.
    for (Location fence : fenceOption.locationList) {
      fenceClient.addGeoFence(
        new DPoint(fence.latitude, fence.longitude),
        (float) fenceOption.radius,
        fence.id + "");
    }
  }

  /**
   * 删除围栏
   *
   * @param option  删除围栏 注意必填：
   *                fenceId：为空删除本entity的所有围栏
   * @param promise deleteFence 响应
   *                return null
   */
  @ReactMethod
  public void deleteFence(ReadableMap option, final Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null deleteFence失败"));
      return;
    }
    final FenceOption fenceOption = TransformUtils.readableMap2Object(option, FenceOption.class);
    final GeoFenceClient geoFenceClient = getGeoFenceClient();
    // A null or empty fenceIds list removes every fence on the client and resolves at once.
    if (fenceOption.fenceIds == null || fenceOption.fenceIds.isEmpty()) {
      //全删
      geoFenceClient.removeGeoFence();
      promise.resolve(null);
    } else {
      // Fence ids not found on the client are collected; found fences are still removed, so for
      // ["a","b","c"] with only "b" present, "b" is removed and the call rejects naming "a,c".
      List<String> failFenceIds = new ArrayList<>();
      for (String fenceId : fenceOption.fenceIds) {
        // Looks the id up in the client's current fence list; fences added through other clients
        // are not seen.
        GeoFence geoFence = getGeoFence(fenceId);
        if (geoFence != null) {
          geoFenceClient.removeGeoFence(geoFence);
        } else {
          failFenceIds.add(fenceId);
        }
      }
      if (failFenceIds.isEmpty()) {
        promise.resolve(null);
      } else {
        promise.reject(new Exception("围栏删除失败: " + CollectionsUtils.join(failFenceIds, ",")));
      }
    }
  }

  /**
   * 查询围栏的状态
   *
   * @param option  查询围栏状态 注意必填：
   *                fenceIds：围栏id列表
   * @param promise queryMonitoredStatusByLocation 响应
   *                return Location 列表
   */
  @ReactMethod
  public void queryMonitoredStatusByLocation(ReadableMap option, final Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null queryMonitoredStatusByLocation失败"));
      return;
    }
    final FenceOption fenceOption = TransformUtils.readableMap2Object(option, FenceOption.class);
    final GeoFenceClient geoFenceClient = getGeoFenceClient();
    // Only fences already on this client are checked, so requested ids with no matching fence are
    // simply missing from the result.
    final List<GeoFence> geoFenceList = geoFenceClient.getAllGeoFence();
    final List<Location> responseList = new ArrayList<>();
    for (GeoFence geoFence : geoFenceList) {
      // fenceIds must be present here; unlike deleteFence there is no null check before contains
      // is called.
      if (fenceOption.fenceIds.contains(geoFence.getFenceId())) {
        Location location = new Location();
        location.fenceId = geoFence.getFenceId();
        // inFence is true only for STATUS_IN; every other status reports false.
        location.inFence = geoFence.getStatus() == GeoFence.STATUS_IN;
        responseList.add(location);
      }
    }
    promise.resolve(TransformUtils.listObject2nativeArray(responseList));
  }

  /**
   * 查询终端实体列表
   *
   * @param option  查询实体 注意必填：
   *                entityNames：实体名称列表
   * @param promise queryEntityList 响应
   *                return { points: EntityResponse 列表 }
   */
  @ReactMethod
  public void queryEntityList(ReadableMap option, Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null queryEntityList失败"));
      return;
    }
    // serviceId is read from this call's options rather than from init, so entity queries do not
    // depend on mOption.
    final QueryEntityTrackOption entityTrackOption = TransformUtils.readableMap2Object(option, QueryEntityTrackOption.class);
    //1. 请求tid
    final AMapTrackClient client = getAMapTrackClient();
    final List<EntityResponse.EntityPoint> retList = new ArrayList<>();
    // A one-element array lets the anonymous callbacks update the counter; it counts successful
    // latest-point replies and the promise resolves when it equals the number of names.
    final int[] finishCnt = {0};
    for (String entityName : entityTrackOption.entityNames) {
      client.queryTerminal(new QueryTerminalRequest(entityTrackOption.serviceId, entityName), new SimpleOnTrackListener() {
        @Override
        public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
          super.onQueryTerminalCallback(queryTerminalResponse);
          if (!queryTerminalResponse.isSuccess()) {
            promise.reject(new Exception(queryTerminalResponse.getErrorMsg()));
            return;
          }
          final long tid = queryTerminalResponse.getTid();
          //2. 请求该终端的点位信息
          client.queryLatestPoint(new LatestPointRequest(entityTrackOption.serviceId, tid), new SimpleOnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
              super.onLatestPointCallback(latestPointResponse);
              if (latestPointResponse.isSuccess()) {
                final Point latestPoint = latestPointResponse.getLatestPoint().getPoint();
                // Counted before filtering, so entities dropped by the time filters still count
                // toward completion; with three names and one filtered out, the count reaches 3
                // and points holds two entries.
                finishCnt[0]++;
                // activeTime and inActiveTime are seconds compared with millisecond point times; 0
                // means unset, activeTime wins when both are set, and with both 0 every point is
                // kept. For example activeTime 1000 keeps points at or after 1,000,000 ms.
                if (entityTrackOption.activeTime != 0) {
                  if (latestPoint.getTime() >= entityTrackOption.activeTime * 1000L) {
                    retList.add(EntityResponse.from(latestPoint, entityName));
                  }
                } else if (entityTrackOption.inActiveTime != 0) {
                  // inActiveTime keeps only entities whose latest point is strictly older than the
                  // given second.
                  if (latestPoint.getTime() < entityTrackOption.inActiveTime * 1000L) {
                    retList.add(EntityResponse.from(latestPoint, entityName));
                  }
                } else {
                  retList.add(EntityResponse.from(latestPoint, entityName));
                }
                if (finishCnt[0] == entityTrackOption.entityNames.size()) {
                  WritableArray points = TransformUtils.listObject2nativeArray(retList);
                  WritableMap resultMap = Arguments.createMap();
                  resultMap.putArray("points", points);
                  promise.resolve(resultMap);
                }
              } else {
                promise.reject(new Exception(latestPointResponse.getErrorMsg()));
              }
            }
          });
        }
      });
    }
  }


  /**
   * 查询历史轨迹
   *
   * @param option  查询实体 注意必填：
   *                entityName：实体名称
   *                startTime 起始时间
   *                endTime 结束时间
   * @param promise queryHistoryTrack 响应
   *                return TrackResponse 列表
   */
  @ReactMethod
  public void queryHistoryTrack(ReadableMap option, Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null queryHistoryTrack失败"));
      return;
    }
    final QueryHistoryTrackOption historyTrackOption = TransformUtils.readableMap2Object(option, QueryHistoryTrackOption.class);
    // A distanceCompensate of 0 turns compensation off; any other value must lie in 50 to 10,000,
    // so 30 or 20,000 rejects while 0 and 500 pass.
    if (historyTrackOption.distanceCompensate() != 0 && (historyTrackOption.distanceCompensate() < 50 || historyTrackOption.distanceCompensate() > 10000)) {
      promise.reject(new Exception("distanceCompensate must in range 50m ~ 10,000m"));
      return;
    }
    // The page size may be at most 999.
    if (historyTrackOption.pageSize >= 1000) {
      promise.reject(new Exception("pageSize must less than 1000"));
      return;
    }
    // Pages are 1-based, so page 0 rejects; the first page is 1.
    if (historyTrackOption.pageIndex == 0) {
      promise.reject(new Exception("pageIndex start from 1"));
      return;
    }
    final AMapTrackClient client = getAMapTrackClient();
    client.queryTerminal(new QueryTerminalRequest(historyTrackOption.serviceId, historyTrackOption.entityName), new SimpleOnTrackListener() {
      @Override
      public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
        super.onQueryTerminalCallback(queryTerminalResponse);
        if (!queryTerminalResponse.isSuccess()) {
          promise.reject(new Exception(queryTerminalResponse.getErrorMsg()));
          return;
        }
        final long queryTerminalTid = queryTerminalResponse.getTid();
        //2. 请求该轨迹点位信息
        QueryTrackRequest request = new QueryTrackRequest(
          historyTrackOption.serviceId,
          queryTerminalTid,
          historyTrackOption.traceId,
          historyTrackOption.startTime * 1000L,
          historyTrackOption.endTime * 1000L,
          historyTrackOption.needDenoise() ? 1 : 0,
          historyTrackOption.needMapMatch() ? 1 : 0,
          historyTrackOption.threshold(),
          0,
          historyTrackOption.distanceCompensate() > 0 ? 1 : 0,
          historyTrackOption.distanceCompensate() > 0 ? historyTrackOption.distanceCompensate() : 5000,
          historyTrackOption.isPoints ? 1 : 0,
          historyTrackOption.pageIndex,
          historyTrackOption.pageSize
        );
        client.queryTerminalTrack(request, new SimpleOnTrackListener() {
          @Override
          public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
            super.onQueryTrackCallback(queryTrackResponse);
            if (queryTrackResponse.isSuccess()) {
              final List<Track> tracks = queryTrackResponse.getTracks();
              List<TrackResponse> trackList = new ArrayList<>();
              // Each SDK Track becomes a TrackResponse; an empty track list resolves to an empty
              // array.
              for (Track track : tracks) {
                trackList.add(TrackResponse.from(track));
              }
              promise.resolve(TransformUtils.listObject2nativeArray(trackList));
            } else {
              promise.reject(new Exception(queryTrackResponse.getErrorMsg() + " " + queryTrackResponse.getErrorCode() + " " + queryTrackResponse.getErrorDetail()));
            }
          }
        });
      }
    });
  }


  /**
   * 查询本地缓存上报数据
   *
   * @param option  查询缓存轨迹
   * @param promise queryCacheTrack 响应
   */
  @ReactMethod
  public void queryCacheTrack(ReadableMap option, Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null queryCacheTrack失败"));
      return;
    }
    final QueryCacheTrackOption cacheTrackOption = TransformUtils.readableMap2Object(option, QueryCacheTrackOption.class);
    //todo 等待SDK查询上报数据接口
  }

  /**
   * 清除本地缓存上报数据
   *
   * @param option  清除缓存轨迹 注意必填：
   *                startTime: 起始时间
   *                endTime: 结束时间
   * @param promise clearCacheTrack 响应
   */
  @ReactMethod
  public void clearCacheTrack(ReadableMap option, Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null clearCacheTrack失败"));
      return;
    }
    final ClearCacheTrackOption cacheTrackOption = TransformUtils.readableMap2Object(option, ClearCacheTrackOption.class);
  }

  /**
   * 查询距离信息
   *
   * @param option  查询轨迹距离 注意必填：
   *                entityName：实体名称
   *                startTime: 起始时间
   *                endTime: 结束时间
   *                traceId：轨迹id
   * @param promise queryDistance 响应
   *                return {
   *                distance:number
   *                }
   */
  @ReactMethod
  public void queryDistance(ReadableMap option, Promise promise) {
    if (this.mContext == null || mContext.getCurrentActivity() == null) {
      promise.reject(new Exception("reactContext为null queryDistance失败"));
      return;
    }
    final QueryTrackDistanceOption distanceOption = TransformUtils.readableMap2Object(option, QueryTrackDistanceOption.class);
    final AMapTrackClient client = getAMapTrackClient();
    client.queryTerminal(new QueryTerminalRequest(distanceOption.serviceId, distanceOption.entityName), new SimpleOnTrackListener() {
      @Override
      public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
        super.onQueryTerminalCallback(queryTerminalResponse);
        if (!queryTerminalResponse.isSuccess()) {
          promise.reject(new Exception(queryTerminalResponse.getErrorMsg()));
          return;
        }
        final long distanceTid = queryTerminalResponse.getTid();
        // Times are converted from seconds to milliseconds as in queryHistoryTrack, and the
        // traceId narrows the distance to one track of the terminal.
        final DistanceRequest distanceRequest = new DistanceRequest(distanceOption.serviceId, distanceTid, distanceOption.startTime * 1000L, distanceOption.endTime * 1000L, distanceOption.traceId);
        client.queryDistance(distanceRequest, new SimpleOnTrackListener() {
          @Override
          public void onDistanceCallback(DistanceResponse distanceResponse) {
            super.onDistanceCallback(distanceResponse);
            if (!distanceResponse.isSuccess()) {
              promise.reject(new Exception(distanceResponse.getErrorMsg()));
              return;
            }
            final double distance = distanceResponse.getDistance();
            WritableMap resultMap = Arguments.createMap();
            // JavaScript receives { distance } as a double.
            resultMap.putDouble("distance", distance);
            promise.resolve(resultMap);
          }
        });
      }
    });

  }

  //////////////////// Private ///////////////////////

  private void makeSureTerminalAdded(BiConsumer<Long, Exception> callback) {
    // Calls back exactly once on each path: with an error when the query fails, with the found id
    // when the terminal exists, or with the result of adding a new terminal under
    // mOption.entityName.
    AMapTrackClient client = getAMapTrackClient();
    client.queryTerminal(new QueryTerminalRequest(mOption.serviceId, mOption.entityName), new SimpleOnTrackListener() {
      @Override
      public void onQueryTerminalCallback(QueryTerminalResponse response) {
        super.onQueryTerminalCallback(response);
        if (!response.isSuccess()) {
          Log.e(TAG, "onQueryTerminalCallback: 请求失败 " + response.getErrorMsg());
          callback.accept(null, new Exception("请求失败, " + response.getErrorMsg()));
        } else if (response.getTid() > 0) {
          long tid = response.getTid();
          callback.accept(tid, null);
        } else {
          // 没找到已经加过的终端
          AddTerminalRequest request = new AddTerminalRequest(mOption.entityName, mOption.serviceId);
          client.addTerminal(request, new SimpleOnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
              super.onCreateTerminalCallback(addTerminalResponse);
              if (!addTerminalResponse.isSuccess()) {
                Log.e(TAG, "请求失败，" + addTerminalResponse.getErrorMsg());
                callback.accept(null, new Exception("请求失败，" + addTerminalResponse.getErrorMsg()));
              } else {
                long tid = addTerminalResponse.getTid();
                callback.accept(tid, null);
              }
            }
          });
        }
      }
    });
  }

  /**
   * The AMap SDKs need the privacy-show and privacy-agree calls before a client is built; if
   * construction throws, the field stays null and the next call tries again.
   */
  private AMapLocationClient getAMapLocationClient() {
    if (this.mAMapLocationClient == null) {
      //初始化
      try {
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        mAMapLocationClient = new AMapLocationClient(this.mContext.getApplicationContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return this.mAMapLocationClient;
  }

  /**
   * Same privacy calls as the location client, but any exception from construction propagates to
   * the calling bridge method.
   */
  private AMapTrackClient getAMapTrackClient() {
    if (this.mAMapTrackClient == null) {
      AMapLocationClient.updatePrivacyShow(mContext, true, true);
      AMapLocationClient.updatePrivacyAgree(mContext, true);
      this.mAMapTrackClient = new AMapTrackClient(this.mContext.getApplicationContext());
    }
    return this.mAMapTrackClient;
  }

  /**
   * Built once: the client fires on both entering and leaving a fence, broadcasts through a
   * pending intent with GEOFENCE_BROADCAST_ACTION, and a receiver on the module context turns
   * those broadcasts into JavaScript events.
   */
  private GeoFenceClient getGeoFenceClient() {
    if (this.mGeoFenceClient == null) {
      GeoFenceClient geoFenceClient = new GeoFenceClient(this.mContext.getApplicationContext());
      geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
      geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
      //初始化广播监听
      BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          // The filter also matches connectivity changes; this action check makes the receiver
          // ignore them.
          if (GEOFENCE_BROADCAST_ACTION.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
              return;
            }
            bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
            bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
            String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
            // The fence's status is taken from the parcelled GeoFence, so a broadcast without one
            // sends no event.
            GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);
            if (fence == null) {
              return;
            }
            Location location = new Location();
            location.fenceId = fenceId;
            location.inFence = fence.getStatus() == GeoFence.STATUS_IN;
            // JavaScript gets { fenceId, inFence } under the onPushCallback event.
            dispatchEvent(EVENT_ON_PUSH_CALLBACK, Arguments.makeNativeMap(TransformUtils.object2map(location)));
          }
        }
      };
      // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      filter.addAction(GEOFENCE_BROADCAST_ACTION);
      ContextCompat.registerReceiver(this.mContext, mGeoFenceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
      // Assigned only after the receiver is registered, so later calls reuse this client and do
      // not register a second receiver.
      this.mGeoFenceClient = geoFenceClient;
    }
    return this.mGeoFenceClient;
  }

  /**
   * Linear search over the client's fences by fence id; returns null when none match, which
   * deleteFence reports as a failed id.
   */
  private GeoFence getGeoFence(String fenceId) {
    final List<GeoFence> allGeoFence = getGeoFenceClient().getAllGeoFence();
    for (GeoFence geoFence : allGeoFence) {
      if (geoFence.getFenceId().equals(fenceId)) {
        return geoFence;
      }
    }
    return null;
  }

  private void dispatchEvent(String eventName, Object data) {
    // Events are sent through the device event emitter that JavaScript subscribes to by event
    // name.
    if (mContext != null) {
      mContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, data);
    }
  }

  private Notification createNotification() {
    // The channel must exist before the notification is posted on API 26 and later.
    createNotificationChannel();
    return new NotificationCompat.Builder(mContext.getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING)
      .setContentTitle(TextUtils.isEmpty(mOption.notificationTitle) ? "定位" : mOption.notificationTitle)
      .setContentText(TextUtils.isEmpty(mOption.notificationText) ? "定位中" : mOption.notificationText)
      .setPriority(NotificationCompat.PRIORITY_LOW)
      .setSmallIcon(getAppIcon()).build();
  }

  private void createNotificationChannel() {
    // Notification channels exist only from API 26; on older versions the channel id on the
    // builder is ignored and nothing is created. Creating a channel that already exists does not
    // make a second one, so calling this on each startTrace is harmless.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel serviceChannel = new NotificationChannel(
        CHANNEL_ID_SERVICE_RUNNING,
        "轨迹",
        NotificationManager.IMPORTANCE_LOW
      );
      NotificationManager manager = mContext.getSystemService(NotificationManager.class);
      manager.createNotificationChannel(serviceChannel);
    }
  }

  /**
   * Uses the host app's own icon from its ApplicationInfo, and falls back to the bundled launcher
   * mipmap only if the package lookup fails.
   */
  private int getAppIcon() {
    PackageManager manager = mContext.getPackageManager();
    ApplicationInfo info;
    try {
      info = manager.getApplicationInfo(mContext.getPackageName(), 0);
      return info.icon;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return R.mipmap.ic_launcher;
    }
  }
}
