/*
 * Connects a React Native module to the Baidu trace SDK through a process-wide singleton that
 * holds one Trace and one LBSTraceClient, both built by initTrace. The start, stop, fence and
 * query methods send a request to that client and report the asynchronous answer through a
 * SimpleCallback. Service and gather start/stop share the one listener registered at init, so each
 * call stores its callback in a field that the listener reads, answers and clears when the SDK
 * replies. Fence and query calls instead pass a new listener per request and convert SDK responses
 * into React Native maps or arrays. Fence alarm pushes become Location objects emitted to
 * JavaScript as device events, and onDestroy drops the client and the singleton, so initTrace must
 * run again before further use.
 */
package cn.solbedor.track.manager;

import android.util.Log;

import cn.solbedor.track.model.ClearCacheTrackOption;
import cn.solbedor.track.model.CreateFenceOption;
import cn.solbedor.track.model.FenceOption;
import cn.solbedor.track.model.Location;
import cn.solbedor.track.model.QueryCacheTrackOption;
import cn.solbedor.track.model.QueryEntityTrackOption;
import cn.solbedor.track.model.QueryHistoryTrackOption;
import cn.solbedor.track.model.QueryTrackDistanceOption;
import cn.solbedor.track.model.SdkInitOption;
import cn.solbedor.track.rxjava.SimpleCallback;
import cn.solbedor.track.utils.TransformUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.CreateFenceRequest;
import com.baidu.trace.api.fence.CreateFenceResponse;
import com.baidu.trace.api.fence.DeleteFenceRequest;
import com.baidu.trace.api.fence.DeleteFenceResponse;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.MonitoredStatusByLocationRequest;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusInfo;
import com.baidu.trace.api.track.ClearCacheTrackRequest;
import com.baidu.trace.api.track.ClearCacheTrackResponse;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LBSTraceManager {

    /**
     * Singleton slot; onDestroy sets it back to null, so the next getInstance builds a fresh
     * manager whose fields are all unset again.
     */
    private static LBSTraceManager inst;
    /**
     * Monitor guarding only the creation step in getInstance.
     */
    private static final Object s_lockObj = new Object();

    private LBSTraceManager() {

    }

    /**
     * Double-checked lookup: the unlocked null test skips locking once an instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating a
     * manager.
     */
    public static LBSTraceManager getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new LBSTraceManager();
                }
            }
        }
        return inst;
    }

    /**
     * Built in initTrace from the service id, entity name and storage flag, then passed to
     * startTrace and stopTrace; null before init and after onDestroy.
     */
    private Trace mTrace = null;

    /**
     * Null until initTrace and after onDestroy. The query methods test it and report an error, but
     * the service, gather and fence methods use it directly, so they require initTrace to have run
     * first.
     */
    private LBSTraceClient mTraceClient = null;

    /**
     * Kept only to reach the JS event emitter; dispatchEvent drops events while it is null.
     */
    private ReactApplicationContext mContext = null;

    // 轨迹服务状态
    public boolean mTrackServiceStartSuccess = false;

    // 回调
    private SimpleCallback<Boolean> mStartTraceCallback;
    /**
     * Each of these callback fields holds the caller waiting for one listener reply. Calling the
     * same operation again before the reply replaces the stored callback, so only the latest
     * caller is answered.
     */
    private SimpleCallback<Boolean> mStopTraceCallback;
    private SimpleCallback<Boolean> mStartGatherCallback;
    private SimpleCallback<Boolean> mStopGatherCallback;

    /**
     * 初始化SDK Trace
     */
    public void initTrace(ReactApplicationContext reactContext, SdkInitOption sdkOption) {
        // Stored first so that fence pushes arriving through the listener below can already be
        // emitted to JS.
        mContext = reactContext;
        // The base map SDK is initialised with the application context only when the option asks
        // for it.
        if (sdkOption.isInitBaseSdk()) {
            SDKInitializer.initialize(reactContext.getApplicationContext());
        }
        mTrace = new Trace(sdkOption.getServiceId(), sdkOption.getEntityName(), sdkOption.isNeedObjectStorage());
        mTraceClient = new LBSTraceClient(reactContext);
        mTraceClient.setInterval(sdkOption.getGatherInterval(), sdkOption.getPackInterval());                    //设置位置采集和打包周期
        // One listener serves all service and gather replies and all pushes. Each reply handler
        // answers the stored callback, if any, and then clears it, so a later reply with nothing
        // pending is only logged.
        mTraceClient.setOnTraceListener(new OnTraceListenerSimple() {
            @Override
            public void onStartTraceCallback(int status, String message) {
                Log.w("test", "onStartTraceCallback status " + status + " message " + message);
                // mTrackServiceStartSuccess is updated only while a start callback is pending;
                // with none stored the reply changes no state.
                if (mStartTraceCallback != null) {
                    // 除0外，10006、10005 也视为服务已启动
                    if (status == 0 || status == 10006 ||
                            status == 10005) {
                        mTrackServiceStartSuccess = true;
                        mStartTraceCallback.onSuccess(true);
                    } else {
                        // Any other status goes to onError with the SDK message appended to the
                        // fixed text.
                        mStartTraceCallback.onError("开启服务状态异常，请检查原因" + message);
                    }
                }
                // Cleared after every reply, success or failure, so one stored callback is
                // answered at most once.
                mStartTraceCallback = null;
            }

            @Override
            public void onStopTraceCallback(int status, String message) {
                Log.w("test", "onStopTraceCallback status " + status + " message " + message);
                if (mStopTraceCallback != null) {
                    // 除0外，11003、10007 也视为服务已停止
                    if (status == 0 || status == 11003 ||
                            status == 10007) {
                        // The flag is cleared only on an accepted stop status; a rejected stop
                        // leaves it as it was.
                        mTrackServiceStartSuccess = false;
                        mStopTraceCallback.onSuccess(true);
                    } else {
                        mStopTraceCallback.onError("停止服务状态异常，请检查原因" + message);
                    }
                }
                mStopTraceCallback = null;
            }

            @Override
            public void onStartGatherCallback(int status, String message) {
                Log.w("test", "onStartGatherCallback status " + status + " message " + message);
                if (mStartGatherCallback != null) {
                    // Besides 0, status 12003 is also accepted as a successful gather start; the
                    // gather handlers never touch mTrackServiceStartSuccess.
                    if (status == 0 || status == 12003) {
                        mStartGatherCallback.onSuccess(true);
                    } else {
                        mStartGatherCallback.onError("开启采集状态异常，请检查原因" + message);
                    }
                }
                mStartGatherCallback = null;
            }

            @Override
            public void onStopGatherCallback(int status, String message) {
                Log.w("test", "onStopGatherCallback status " + status + " message " + message);
                if (mStopGatherCallback != null) {
                    // Status 0, 13003 and 13002 count as a successful gather stop; any other value
                    // goes to onError.
                    if (status == 0 || status == 13003
                            || status == 13002) {
                        mStopGatherCallback.onSuccess(true);
                    } else {
                        mStopGatherCallback.onError("停止采集状态异常，请检查原因" + message);
                    }
                }
                mStopGatherCallback = null;
            }

            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {
                Log.w("test", "onPushCallback status " + messageType + " message " + pushMessage);
                // Pushes without fence alarm info are only logged and never reach JS.
                FenceAlarmPushInfo fenceAlarmPushInfo = pushMessage.getFenceAlarmPushInfo();
                if (fenceAlarmPushInfo != null) {
                    Location location = new Location();
                    location.setFenceId(fenceAlarmPushInfo.getFenceId());
                    // inFence is true only for an enter action, so an exit reports false; the
                    // Location carries just the fence id and this flag.
                    location.setInFence(fenceAlarmPushInfo.getMonitoredAction().equals(MonitoredAction.enter));
                    // Sent as a device event named onPushCallback, which JS receives through its
                    // event listener rather than through a callback.
                    dispatchEvent("onPushCallback", Arguments.makeNativeMap(TransformUtils.object2map(location)));
                }
            }
        });
    }

    /**
     * 开启服务
     */
    public void startTrace(SimpleCallback<Boolean> callback) {
        // Stored before the request so the init listener finds it when the SDK answers
        // asynchronously.
        mStartTraceCallback = callback;
        // No per-call listener is given; the stored callback is answered by the listener
        // registered in initTrace.
        mTraceClient.startTrace(mTrace, null);
    }


    /**
     * 停止服务
     */
    public void stopTrace(SimpleCallback<Boolean> callback) {
        mStopTraceCallback = callback;
        mTraceClient.stopTrace(mTrace, null);
    }


    /**
     * 开启采集
     */
    public void startGather(SimpleCallback<Boolean> callback) {
        mStartGatherCallback = callback;
        // As with the service calls, the reply is handled by the init listener using the field set
        // just above.
        mTraceClient.startGather(null);
    }


    /**
     * 停止采集
     */
    public void stopGather(SimpleCallback<Boolean> callback) {
        mStopGatherCallback = callback;
        mTraceClient.stopGather(null);
    }


    /**
     * 创建电子围栏
     */
    public void createFence(CreateFenceOption option, SimpleCallback<WritableArray> callback) {
        // Creates one local circular fence per input location, all sharing the option's service,
        // name, person, radius and denoise settings, and answers once every fence exists.
        List<Location> locationList = option.getLocationList();
        List<Location> listResult = new ArrayList<>();
        // One listener is shared by all requests; listResult collects successes in arrival order,
        // so the returned array may be ordered differently from locationList.
        OnFenceListenerSimple onFenceListenerSimple = new OnFenceListenerSimple() {
            @Override
            public void onCreateFenceCallback(CreateFenceResponse response) {
                super.onCreateFenceCallback(response);
                if (response.getStatus() == 0) {
                    Location result = new Location();
                    // The response tag carries back the location id sent as the request's first
                    // argument, which lets JS match each fence id to its input point.
                    result.setId(response.getTag());
                    result.setFenceId(response.getFenceId());
                    listResult.add(result);
                    // Success fires only when the count of created fences reaches the input size;
                    // for example 3 locations need 3 status-0 replies. With an empty list no
                    // request is sent and the callback is never called.
                    if (listResult.size() == locationList.size()) {
                        callback.onSuccess(TransformUtils.listObject2nativeArray(listResult));
                    }
                } else {
                    // Each failed reply calls onError; after one failure the count can reach at
                    // most the input size minus one, so onSuccess is not called for this batch.
                    callback.onError(response.getMessage());
                }

            }
        };
        for (Location location : locationList) {
            // 创建本地圆形围栏
            CreateFenceRequest request = CreateFenceRequest.buildLocalCircleRequest(
                    location.getId(),
                    option.getServiceId(),
                    option.getFenceName(),
                    option.getMonitoredPerson(),
                    location.getLatLng(),
                    option.getRadius(),
                    option.getDenoise(),
                    option.getCoordTypeOutputWrap());
            mTraceClient.createFence(request, onFenceListenerSimple);
        }
    }

    /**
     * 删除电子围栏
     */
    public void deleteFence(FenceOption option, SimpleCallback<Boolean> callback) {
        // One local delete request covers all listed fence ids together, with tag and ids taken
        // straight from the option.
        DeleteFenceRequest request = DeleteFenceRequest.buildLocalRequest(
                option.getTag(),
                option.getServiceId(),
                option.getMonitoredPerson(),
                option.getFenceIds()
        );
        OnFenceListenerSimple onFenceListenerSimple = new OnFenceListenerSimple() {
            @Override
            public void onDeleteFenceCallback(DeleteFenceResponse response) {
                super.onDeleteFenceCallback(response);
                // Status 0 resolves true; any other status passes the SDK message to onError.
                if (response.getStatus() == 0) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(response.getMessage());
                }
            }
        };
        mTraceClient.deleteFence(request, onFenceListenerSimple);
    }


    /**
     * 查询监控对象的围栏状态
     */
    public void queryMonitoredStatusByLocation(
            FenceOption option,
            SimpleCallback<WritableArray> callback) {
        // Runs second: turns each status info into a Location whose inFence is true only for
        // MonitoredStatus.in, and returns one entry per info in the response.
        OnFenceListenerSimple onFenceListenerSimple = new OnFenceListenerSimple() {
            @Override
            public void onMonitoredStatusByLocationCallback(MonitoredStatusByLocationResponse response) {
                super.onMonitoredStatusByLocationCallback(response);
                List<Location> result = new ArrayList<>();
                for (MonitoredStatusInfo statusInfo : response.getMonitoredStatusInfos()) {
                    Location location = new Location();
                    location.setFenceId(statusInfo.getFenceId());
                    location.setInFence(statusInfo.getMonitoredStatus().equals(MonitoredStatus.in));
                    result.add(location);
                }
                callback.onSuccess(TransformUtils.listObject2nativeArray(result));
            }
        };
        // Runs first: the real-time location is fetched, and its latitude and longitude become the
        // point checked against the fences.
        LocRequest locRequest = new LocRequest(option.getTag(), option.getServiceId());
        mTraceClient.queryRealTimeLoc(locRequest, new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation location) {
                super.onReceiveLocation(location);
                // The status query is sent only once a location arrives, and reuses the option's
                // tag, service id, monitored person and fence ids.
                MonitoredStatusByLocationRequest request = MonitoredStatusByLocationRequest.buildLocalRequest(
                        option.getTag(),
                        option.getServiceId(),
                        option.getMonitoredPerson(),
                        option.getFenceIds(),
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        option.getCoordTypeOutputWrap()
                );
                mTraceClient.queryMonitoredStatusByLocation(request, onFenceListenerSimple);
            }
        });

    }


    /**
     * 查询历史轨迹
     */
    public void queryHistoryTrack(QueryHistoryTrackOption option, SimpleCallback<WritableMap> callback) {
        // Reports an error instead of querying when initTrace has not run or onDestroy has cleared
        // the client.
        if (mTraceClient == null) {
            callback.onError("mTraceClient 为空");
            return;
        }
        // Time range, low-speed threshold, processing, supplement mode, paging and sort settings
        // are all copied from the option onto the request.
        HistoryTrackRequest request = new HistoryTrackRequest(option.getTag(), option.getServiceId(), option.getEntityName());
        request.setStartTime(option.getStartTime());
        request.setEndTime(option.getEndTime());
        request.setLowSpeedThreshold(option.getLowSpeedThreshold());
        request.setProcessed(option.isProcessed());
        request.setSupplementMode(option.getSupplementModeWrap());
        request.setProcessOption(option.getProcessOptionWrap());
        request.setPageIndex(option.getPageIndex());
        request.setPageSize(option.getPageSize());
        request.setSortType(option.getSortTypeWrap());

        mTraceClient.queryHistoryTrack(request, new OnTrackListener() {

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // Status 0 converts the whole response object to a native map for JS; otherwise
                // only the SDK message is passed to onError.
                if (response.getStatus() == 0) {
                    Map<String, Object> map = TransformUtils.object2map(response);
                    callback.onSuccess(Arguments.makeNativeMap(map));
                } else {
                    callback.onError(response.getMessage());
                }
            }
        });

    }


    /**
     * 获取实体列表
     */
    public void queryEntityList(QueryEntityTrackOption option, SimpleCallback<WritableMap> callback) {
        // Same guard as queryHistoryTrack: no client means an immediate error.
        if (mTraceClient == null) {
            callback.onError("mTraceClient 为空");
            return;
        }
        // Paging, filter condition, sort order and output coordinate type are copied from the
        // option.
        EntityListRequest request = new EntityListRequest(option.getTag(), option.getServiceId());
        request.setPageSize(option.getPageSize());
        request.setPageIndex(option.getPageIndex());
        request.setFilterCondition(option.getFilterCondition());
        request.setSortBy(option.getSortBy());
        request.setCoordTypeOutput(option.getCoordTypeOutputWrap());

        mTraceClient.queryEntityList(request, new OnEntityListener() {
            @Override
            public void onEntityListCallback(EntityListResponse response) {
                super.onEntityListCallback(response);
                if (response.getStatus() == 0) {
                    Map<String, Object> map = TransformUtils.object2map(response);
                    callback.onSuccess(Arguments.makeNativeMap(map));
                } else {
                    callback.onError(response.getMessage());
                }

            }
        });

    }

    /**
     * 查询缓存的轨迹
     */
    public void queryCacheTrack(QueryCacheTrackOption option, SimpleCallback<WritableMap> callback) {
        if (mTraceClient == null) {
            callback.onError("mTraceCliet 为空");
            return;
        }
        // Time range, the cache-distance flag and the radius threshold are copied from the option.
        QueryCacheTrackRequest request = new QueryCacheTrackRequest(option.getTag(), option.getServiceId(), option.getEntityName());
        request.setStartTime(option.getStartTime());
        request.setEndTime(option.getEndTime());
        request.setQueryCacheDistance(option.isQueryCacheDistance());
        request.setRadiusThreshold(option.getRadiusThreshold());
        mTraceClient.queryCacheTrack(request, new OnTrackListener() {
            @Override
            public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
                super.onQueryCacheTrackCallback(response);
                // There is no status branch here: the converted response goes to onSuccess
                // whatever its status.
                Map<String, Object> map = TransformUtils.object2map(response);
                callback.onSuccess(Arguments.makeNativeMap(map));
            }
        });

    }

    /**
     * 清除缓存的轨迹
     */
    public void clearCacheTrack(ClearCacheTrackOption option, SimpleCallback<WritableMap> callback) {
        if (mTraceClient == null) {
            callback.onError("mTraceCliet 为空");
            return;
        }
        // Only the tag and service id are taken from the option for this request.
        ClearCacheTrackRequest request = new ClearCacheTrackRequest(option.getTag(), option.getServiceId());
        mTraceClient.clearCacheTrack(request, new OnTrackListener() {
            @Override
            public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
                super.onClearCacheTrackCallback(response);
                if (response.getStatus() == 0) {
                    Map<String, Object> map = TransformUtils.object2map(response);
                    callback.onSuccess(Arguments.makeNativeMap(map));
                } else {
                    callback.onError(response.getMessage());
                }
            }
        });

    }

    /**
     * 查询轨迹里程
     */
    public void queryDistance(QueryTrackDistanceOption option, SimpleCallback<WritableMap> callback) {
        if (mTraceClient == null) {
            callback.onError("mTraceCliet 为空");
            return;
        }
        // Uses the same time, speed, processing and supplement settings as the history query, but
        // no paging or sort.
        DistanceRequest request = new DistanceRequest(option.getTag(), option.getServiceId(), option.getEntityName());
        request.setStartTime(option.getStartTime());
        request.setEndTime(option.getEndTime());
        request.setLowSpeedThreshold(option.getLowSpeedThreshold());
        request.setProcessed(option.isProcessed());
        request.setSupplementMode(option.getSupplementModeWrap());
        request.setProcessOption(option.getProcessOptionWrap());
        mTraceClient.queryDistance(request, new OnTrackListener() {
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
                if(response.getStatus() == 0) {
                    Map<String, Object> map = TransformUtils.object2map(response);
                    callback.onSuccess(Arguments.makeNativeMap(map));
                } else {
                    callback.onError(response.getMessage());
                }

            }
        });
    }

    /**
     * 轨迹服务是否启动成功
     */
    public boolean trackServiceStartSuccess() {
        // Reflects the last service start or stop reply that had a pending callback; onDestroy
        // resets it to false.
        return mTrackServiceStartSuccess;
    }

    /**
     * 销毁LBSTraceManager
     */
    public void onDestroy() {
        // State is reset with the singleton slot freed last; the next getInstance returns a new
        // manager that needs initTrace again.
        mTrackServiceStartSuccess = false;
        mTrace = null;
        if (mTraceClient != null) {
            // The SDK client is cleared before its reference is dropped.
            mTraceClient.clear();
        }
        mTraceClient = null;
        mContext = null;
        inst = null;
    }


    /**
     * 发送事件到JS
     */
    private void dispatchEvent(String eventName, Object data) {
        // data must be non-null, because toString runs before the context check.
        Log.w("test", eventName + data.toString());
        // Events are dropped silently before initTrace and after onDestroy, when mContext is null.
        if (mContext != null) {
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
