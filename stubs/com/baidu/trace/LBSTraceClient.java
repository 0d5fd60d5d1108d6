// Stand-in for the Baidu trace SDK (its server is not here). The service and gathering answer the
// OnTraceListener with the SDK's status codes; gathering records the device's location fixes
// (Android's LocationManager) under the entity; local circle fences are kept, their status is the
// straight-line distance from the centre against the radius, and a fix that enters or leaves one
// pushes a fence alarm; history, entity list, cache and distance queries answer from the recorded
// points. What is recorded is kept in memory for the process, as a server would keep it. Each call
// is logged under "SDK/BaiduTrace".
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.track.ClearCacheTrackRequest;
import com.baidu.trace.api.track.ClearCacheTrackResponse;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.TrackRequest;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
  private static final String TAG = "SDK/BaiduTrace";
  /** The service is started, or was already. */
  public static final int START_TRACE_OK = 0;
  public static final int START_TRACE_ALREADY = 10006;
  public static final int STOP_TRACE_NOT_STARTED = 11003;
  public static final int START_GATHER_NO_SERVICE = 12002;
  public static final int START_GATHER_ALREADY = 12003;
  public static final int STOP_GATHER_NOT_GATHERING = 13003;
  /** A query named an entity or a fence that is not kept. */
  public static final int NOT_FOUND = 3003;
  public static final byte PUSH_FENCE_ALARM = 0x03;

  /** A recorded fix: where and when (UNIX seconds). */
  static class Point {
    final double latitude;
    final double longitude;
    final long time;

    Point(double latitude, double longitude, long time) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.time = time;
    }

    Map<String, Object> toMap() {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("latitude", latitude);
      m.put("longitude", longitude);
      m.put("locTime", time);
      return m;
    }
  }

  static class Fence {
    final CreateFenceRequest request;
    final long id;
    MonitoredStatus status = MonitoredStatus.unknown;

    Fence(CreateFenceRequest request, long id) {
      this.request = request;
      this.id = id;
    }

    MonitoredStatus statusAt(double latitude, double longitude) {
      return distance(latitude, longitude, request.center.latitude, request.center.longitude) <= request.radius
          ? MonitoredStatus.in : MonitoredStatus.out;
    }
  }

  private static final Map<String, List<Point>> tracks = new HashMap<>();
  private static final Map<String, List<Point>> caches = new HashMap<>();
  private static final Map<Long, Fence> fences = new LinkedHashMap<>();
  private static long nextFenceId = 1;

  private final Context context;
  private final Handler main = new Handler(Looper.getMainLooper());
  private OnTraceListener traceListener;
  private Trace trace;
  private boolean started;
  private boolean gathering;
  private int gatherInterval;
  private int packInterval;
  private final LocationListener onFix = this::record;

  public LBSTraceClient(Context context) {
    this.context = context.getApplicationContext();
  }

  /** Metres between two points on a sphere of the earth's mean radius. */
  static double distance(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
  }

  /**
   * Sums the great-circle legs between consecutive points, so fewer than two points give 0;
   * history and distance answers use this straight sum with no processing of the points.
   */
  static double length(List<Point> points) {
    double sum = 0;
    for (int i = 1; i < points.size(); i++) {
      sum += distance(points.get(i - 1).latitude, points.get(i - 1).longitude, points.get(i).latitude, points.get(i).longitude);
    }
    return sum;
  }

  private static String key(long serviceId, String entityName) {
    return serviceId + "/" + entityName;
  }

  private void post(Runnable r) {
    main.post(r);
  }

  public void setInterval(int gatherInterval, int packInterval) {
    this.gatherInterval = gatherInterval;
    this.packInterval = packInterval;
  }

  public void setOnTraceListener(OnTraceListener listener) {
    traceListener = listener;
  }

  private OnTraceListener listener(OnTraceListener given) {
    return given != null ? given : traceListener;
  }

  public void startTrace(Trace trace, OnTraceListener listener) {
    final int status = started ? START_TRACE_ALREADY : START_TRACE_OK;
    this.trace = trace;
    started = true;
    Log.i(TAG, "startTrace service=" + trace.serviceId + " entity=" + trace.entityName + " status=" + status);
    post(() -> listener(listener).onStartTraceCallback(status, status == 0 ? "成功" : "服务已开启"));
  }

  public void stopTrace(Trace trace, OnTraceListener listener) {
    final int status = started ? 0 : STOP_TRACE_NOT_STARTED;
    if (gathering) {
      stopGathering();
    }
    started = false;
    Log.i(TAG, "stopTrace status=" + status);
    post(() -> listener(listener).onStopTraceCallback(status, status == 0 ? "成功" : "服务未开启"));
  }

  public void startGather(OnTraceListener listener) {
    final int status = !started ? START_GATHER_NO_SERVICE : gathering ? START_GATHER_ALREADY : 0;
    if (status == 0) {
      gathering = true;
      LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // Only the GPS provider is asked, every gatherInterval seconds with no minimum distance; the
      // pack interval is only logged, as nothing is uploaded.
      lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, gatherInterval * 1000L, 0f, onFix, Looper.getMainLooper());
    }
    Log.i(TAG, "startGather every " + gatherInterval + "s, packed every " + packInterval + "s, status=" + status);
    post(() -> listener(listener).onStartGatherCallback(status, status == START_GATHER_NO_SERVICE ? "服务未开启" : "成功"));
  }

  public void stopGather(OnTraceListener listener) {
    final int status = gathering ? 0 : STOP_GATHER_NOT_GATHERING;
    stopGathering();
    Log.i(TAG, "stopGather status=" + status);
    post(() -> listener(listener).onStopGatherCallback(status, "成功"));
  }

  private void stopGathering() {
    gathering = false;
    ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(onFix);
  }

  /** A fix of the device: recorded under the entity, then checked against its fences. */
  private void record(Location fix) {
    Point point = new Point(fix.getLatitude(), fix.getLongitude(), fix.getTime() / 1000);
    String key = key(trace.serviceId, trace.entityName);
    tracks.computeIfAbsent(key, k -> new ArrayList<>()).add(point);
    caches.computeIfAbsent(key, k -> new ArrayList<>()).add(point);
    Log.i(TAG, "recorded " + trace.entityName + " at " + point.latitude + "," + point.longitude);
    for (Fence fence : fences.values()) {
      if (fence.request.serviceId != trace.serviceId
          || !(fence.request.monitoredPerson.isEmpty() || fence.request.monitoredPerson.equals(trace.entityName))) {
        continue;
      }
      MonitoredStatus was = fence.status;
      fence.status = fence.statusAt(point.latitude, point.longitude);
      if (was != fence.status && (fence.status == MonitoredStatus.in || was == MonitoredStatus.in)) {
        MonitoredAction action = fence.status == MonitoredStatus.in ? MonitoredAction.enter : MonitoredAction.exit;
        if (traceListener != null) {
          // Here alarms reach only the listener set by setOnTraceListener, not one passed to
          // startTrace, so a caller that only passes it to startTrace hears no alarm.
          traceListener.onPushCallback(PUSH_FENCE_ALARM, new PushMessage(new FenceAlarmPushInfo(fence.id, action)));
        }
      }
    }
  }

  public void createFence(CreateFenceRequest request, OnFenceListener listener) {
    long id = nextFenceId++;
    fences.put(id, new Fence(request, id));
    Log.i(TAG, "createFence " + id + " " + request.fenceName + " at " + request.center.latitude + "," + request.center.longitude + " r=" + request.radius);
    post(() -> listener.onCreateFenceCallback(new CreateFenceResponse(request.tag, 0, "成功", id)));
  }

  public void deleteFence(DeleteFenceRequest request, OnFenceListener listener) {
    List<Long> missing = new ArrayList<>();
    if (request.fenceIds == null || request.fenceIds.isEmpty()) {
      fences.values().removeIf(f -> f.request.serviceId == request.serviceId && f.request.monitoredPerson.equals(request.monitoredPerson));
    } else {
      for (Long id : request.fenceIds) {
        if (fences.remove(id) == null) {
          missing.add(id);
        }
      }
    }
    Log.i(TAG, "deleteFence " + request.fenceIds + (missing.isEmpty() ? "" : ", not found " + missing));
    post(() -> listener.onDeleteFenceCallback(missing.isEmpty()
        ? new DeleteFenceResponse(request.tag, 0, "成功") : new DeleteFenceResponse(request.tag, NOT_FOUND, "围栏不存在: " + missing)));
  }

  /** The device's latest fix, or status 1 when it has none. */
  public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
    // Only the last known GPS fix is read and no new fix is requested, so status 1 comes back
    // until the GPS provider has one.
    Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    TraceLocation location = fix == null ? new TraceLocation(request.tag, 1, "没有定位", 0, 0, 0)
        : new TraceLocation(request.tag, 0, "成功", fix.getLatitude(), fix.getLongitude(), fix.getTime() / 1000);
    post(() -> listener.onReceiveLocation(location));
  }

  public void queryMonitoredStatusByLocation(MonitoredStatusByLocationRequest request, OnFenceListener listener) {
    List<MonitoredStatusInfo> infos = new ArrayList<>();
    for (Fence fence : fences.values()) {
      boolean asked = request.fenceIds == null || request.fenceIds.isEmpty() ? fence.request.serviceId == request.serviceId
          : request.fenceIds.contains(fence.id);
      if (asked) {
        infos.add(new MonitoredStatusInfo(fence.id, fence.statusAt(request.location.latitude, request.location.longitude)));
      }
    }
    post(() -> listener.onMonitoredStatusByLocationCallback(new MonitoredStatusByLocationResponse(request.tag, 0, "成功", infos)));
  }

  private static List<Point> pointsOf(TrackRequest request) {
    List<Point> inRange = new ArrayList<>();
    List<Point> all = tracks.get(key(request.serviceId, request.entityName));
    if (all != null) {
      for (Point p : all) {
        if (p.time >= request.startTime && p.time <= request.endTime) {
          inRange.add(p);
        }
      }
    }
    return inRange;
  }

  public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
    HistoryTrackResponse response;
    if (!tracks.containsKey(key(request.serviceId, request.entityName))) {
      response = new HistoryTrackResponse(request.tag, NOT_FOUND, "实体不存在: " + request.entityName, request.entityName, 0, 0, new ArrayList<>());
    } else {
      List<Point> points = pointsOf(request);
      double distance = length(points);
      if (request.sortType == SortType.desc) {
        Collections.reverse(points);
      }
      List<Map<String, Object>> page = new ArrayList<>();
      int from = (request.pageIndex - 1) * request.pageSize;
      for (int i = Math.max(0, from); i < Math.min(points.size(), from + request.pageSize); i++) {
        page.add(points.get(i).toMap());
      }
      response = new HistoryTrackResponse(request.tag, 0, "成功", request.entityName, points.size(), distance, page);
    }
    final HistoryTrackResponse answer = response;
    post(() -> listener.onHistoryTrackCallback(answer));
  }

  public void queryDistance(DistanceRequest request, OnTrackListener listener) {
    boolean known = tracks.containsKey(key(request.serviceId, request.entityName));
    DistanceResponse response = new DistanceResponse(request.tag, known ? 0 : NOT_FOUND, known ? "成功" : "实体不存在: " + request.entityName,
        request.entityName, known ? length(pointsOf(request)) : 0);
    post(() -> listener.onDistanceCallback(response));
  }

  /** The entities of the service that have points, by name and active since a time. */
  public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
    List<Map<String, Object>> entities = new ArrayList<>();
    // An entity with no recorded point is not listed here, as only the recorded tracks are
    // searched.
    for (Map.Entry<String, List<Point>> e : tracks.entrySet()) {
      String[] parts = e.getKey().split("/", 2);
      Point latest = e.getValue().get(e.getValue().size() - 1);
      boolean named = request.getFilterCondition() == null || request.getFilterCondition().getEntityNames() == null
          || request.getFilterCondition().getEntityNames().isEmpty() || request.getFilterCondition().getEntityNames().contains(parts[1]);
      boolean active = request.getFilterCondition() == null || latest.time >= request.getFilterCondition().getActiveTime();
      if (Long.parseLong(parts[0]) == request.serviceId && named && active) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("entityName", parts[1]);
        entity.put("latestLocation", latest.toMap());
        entities.add(entity);
      }
    }
    int from = (request.getPageIndex() - 1) * request.getPageSize();
    List<Map<String, Object>> page = entities.subList(Math.min(Math.max(0, from), entities.size()), Math.min(entities.size(), Math.max(0, from) + request.getPageSize()));
    EntityListResponse response = entities.isEmpty() ? new EntityListResponse(request.tag, NOT_FOUND, "没有实体", 0, new ArrayList<>())
        : new EntityListResponse(request.tag, 0, "成功", entities.size(), new ArrayList<>(page));
    post(() -> listener.onEntityListCallback(response));
  }

  /** The points recorded on this device and not cleared yet. */
  public void queryCacheTrack(QueryCacheTrackRequest request, OnTrackListener listener) {
    List<Point> cached = caches.getOrDefault(key(request.serviceId, request.entityName), new ArrayList<>());
    QueryCacheTrackResponse response = new QueryCacheTrackResponse(request.tag, 0, "成功", request.entityName, cached.size(),
        request.queryCacheDistance ? length(cached) : 0);
    post(() -> listener.onQueryCacheTrackCallback(response));
  }

  public void clearCacheTrack(ClearCacheTrackRequest request, OnTrackListener listener) {
    int cleared = 0;
    for (Map.Entry<String, List<Point>> e : caches.entrySet()) {
      // Cache points of every entity of the service are cleared while tracks keeps them, so
      // history and distance queries still see those points.
      if (e.getKey().startsWith(request.serviceId + "/")) {
        cleared += e.getValue().size();
        e.getValue().clear();
      }
    }
    Log.i(TAG, "clearCacheTrack " + cleared + " points");
    ClearCacheTrackResponse response = new ClearCacheTrackResponse(request.tag, 0, "成功", cleared);
    post(() -> listener.onClearCacheTrackCallback(response));
  }

  /** Stops gathering and lets the listeners go. */
  public void clear() {
    stopGathering();
    started = false;
    traceListener = null;
  }
}
