// Stand-in for the Amap track service (its server is not here). Terminals are created and found by
// service id and name, tracks are added to them; start and stop of the service and of gathering
// answer with the SDK's status codes; gathering records the device's GPS fixes (Android's
// LocationManager) under the terminal and track; latest point, track and distance queries answer
// from the recorded points. What is recorded is kept in memory for the process, as the server
// would keep it. Each call is logged under "SDK/AmapTrack".
package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.PlaceStore;
import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.BaseResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {
  private static final String TAG = "SDK/AmapTrack";
  public static final int START_TRACK_SUCCESS = 2005;
  public static final int START_TRACK_ALREADY = 2006;
  public static final int START_TRACK_NO_TERMINAL = 2004;
  public static final int START_GATHER_ALREADY = 2009;
  public static final int START_GATHER_SUCCESS = 2010;
  public static final int START_GATHER_NO_TRACK = 2011;
  public static final int STOP_GATHER_SUCCESS = 2013;
  public static final int STOP_TRACK_SUCCESS = 2014;
  public static final int STOP_TRACK_NOT_STARTED = 2015;

  /** Terminal ids by service and name; a terminal's tracks, each a list of points, by track id. */
  private static final Map<String, Long> terminals = new HashMap<>();
  private static final Map<Long, Map<Long, List<Point>>> tracks = new HashMap<>();
  private static long nextId = 1;

  private final LocationManager locationManager;
  private final Handler main = new Handler(Looper.getMainLooper());
  private TrackParam started;
  private boolean gathering;
  private int gatherInterval = 2;
  /**
   * The pack interval is only logged here: each fix is stored as it arrives, not packed and
   * uploaded every packInterval seconds as the SDK does.
   */
  private int packInterval = 20;
  private final LocationListener onFix = this::record;

  public AMapTrackClient(Context context) {
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  private void post(Runnable r) {
    main.post(r);
  }

  /** Metres along the points. */
  static double length(List<Point> points) {
    double sum = 0;
    for (int i = 1; i < points.size(); i++) {
      sum += PlaceStore.distance(points.get(i - 1).getLat(), points.get(i - 1).getLng(), points.get(i).getLat(), points.get(i).getLng());
    }
    return sum;
  }

  /** The terminal's tracks asked for (all when trackId is -1 or 0), each cut to the time range. */
  private static Map<Long, List<Point>> tracksOf(long terminalId, long trackId, long startTime, long endTime) {
    Map<Long, List<Point>> found = new LinkedHashMap<>();
    Map<Long, List<Point>> all = tracks.getOrDefault(terminalId, new HashMap<>());
    for (Map.Entry<Long, List<Point>> e : all.entrySet()) {
      if (trackId <= 0 || e.getKey() == trackId) {
        List<Point> inRange = new ArrayList<>();
        for (Point p : e.getValue()) {
          if (p.getTime() >= startTime && p.getTime() <= endTime) {
            inRange.add(p);
          }
        }
        found.put(e.getKey(), inRange);
      }
    }
    return found;
  }

  public void setInterval(int gatherInterval, int packInterval) {
    this.gatherInterval = gatherInterval;
    this.packInterval = packInterval;
  }

  public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
    long tid = terminals.getOrDefault(request.serviceId + "/" + request.terminal, 0L);
    post(() -> listener.onQueryTerminalCallback(new QueryTerminalResponse(BaseResponse.OK, "OK", tid)));
  }

  public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
    long tid = nextId++;
    terminals.put(request.serviceId + "/" + request.terminal, tid);
    tracks.put(tid, new LinkedHashMap<>());
    Log.i(TAG, "terminal " + request.terminal + " added with tid " + tid);
    post(() -> listener.onCreateTerminalCallback(new AddTerminalResponse(BaseResponse.OK, "OK", tid)));
  }

  public void addTrack(AddTrackRequest request, OnTrackListener listener) {
    Map<Long, List<Point>> terminalTracks = tracks.get(request.terminalId);
    if (terminalTracks == null) {
      post(() -> listener.onAddTrackCallback(new AddTrackResponse(BaseResponse.NOT_FOUND, "terminal not found", "tid " + request.terminalId, 0)));
      return;
    }
    long trid = nextId++;
    terminalTracks.put(trid, new ArrayList<>());
    Log.i(TAG, "track " + trid + " added to terminal " + request.terminalId);
    post(() -> listener.onAddTrackCallback(new AddTrackResponse(BaseResponse.OK, "OK", "", trid)));
  }

  /**
   * This stub never calls onBindServiceCallback, while the SDK reports the binding of its track
   * service through it once tracking starts.
   */
  public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
    int status = !tracks.containsKey(param.terminalId) ? START_TRACK_NO_TERMINAL : started != null ? START_TRACK_ALREADY : START_TRACK_SUCCESS;
    if (status == START_TRACK_SUCCESS) {
      started = param;
    }
    Log.i(TAG, "startTrack tid " + param.terminalId + " trid " + param.trackId + " status " + status);
    post(() -> listener.onStartTrackCallback(status, status == START_TRACK_NO_TERMINAL ? "终端不存在" : "轨迹服务已启动"));
  }

  public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
    int status = started == null ? STOP_TRACK_NOT_STARTED : STOP_TRACK_SUCCESS;
    stopGathering();
    started = null;
    Log.i(TAG, "stopTrack status " + status);
    post(() -> listener.onStopTrackCallback(status, status == STOP_TRACK_SUCCESS ? "轨迹服务已停止" : "轨迹服务未启动"));
  }

  public void startGather(OnTrackLifecycleListener listener) {
    int status = started == null ? START_GATHER_NO_TRACK : gathering ? START_GATHER_ALREADY : START_GATHER_SUCCESS;
    if (status == START_GATHER_SUCCESS) {
      gathering = true;
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gatherInterval * 1000L, 0f, onFix, Looper.getMainLooper());
    }
    Log.i(TAG, "startGather every " + gatherInterval + "s, packed every " + packInterval + "s, status " + status);
    post(() -> listener.onStartGatherCallback(status, status == START_GATHER_NO_TRACK ? "请先启动轨迹服务" : "定位采集已开启"));
  }

  public void stopGather(OnTrackLifecycleListener listener) {
    stopGathering();
    Log.i(TAG, "stopGather");
    post(() -> listener.onStopGatherCallback(STOP_GATHER_SUCCESS, "定位采集已停止"));
  }

  private void stopGathering() {
    gathering = false;
    locationManager.removeUpdates(onFix);
  }

  private void record(Location fix) {
    Point point = new Point(fix.getLatitude(), fix.getLongitude(), fix.getTime(), fix.getAccuracy(), fix.getBearing(),
        fix.getAltitude(), fix.getSpeed());
    tracks.get(started.terminalId).computeIfAbsent(started.trackId, k -> new ArrayList<>()).add(point);
    Log.i(TAG, "recorded tid " + started.terminalId + " trid " + started.trackId + " at " + fix.getLatitude() + "," + fix.getLongitude());
  }

  public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
    Point latest = null;
    for (List<Point> points : tracks.getOrDefault(request.terminalId, new HashMap<>()).values()) {
      for (Point p : points) {
        latest = latest == null || p.getTime() >= latest.getTime() ? p : latest;
      }
    }
    LatestPointResponse response = latest == null ? new LatestPointResponse(BaseResponse.NOT_FOUND, "没有轨迹点", null)
        : new LatestPointResponse(BaseResponse.OK, "OK", new LatestPoint(latest));
    post(() -> listener.onLatestPointCallback(response));
  }

  public void queryTerminalTrack(QueryTrackRequest request, OnTrackListener listener) {
    if (!tracks.containsKey(request.terminalId)) {
      post(() -> listener.onQueryTrackCallback(new QueryTrackResponse(BaseResponse.NOT_FOUND, "terminal not found", "tid " + request.terminalId, null)));
      return;
    }
    List<Track> found = new ArrayList<>();
    for (Map.Entry<Long, List<Point>> e : tracksOf(request.terminalId, request.trackId, request.startTime, request.endTime).entrySet()) {
      List<Point> points = e.getValue();
      List<Point> page = new ArrayList<>();
      if (request.isPoints == 1) {
        int from = (request.page - 1) * request.pageSize;
        page.addAll(points.subList(Math.min(from, points.size()), Math.min(points.size(), from + request.pageSize)));
      }
      long time = points.isEmpty() ? 0 : points.get(points.size() - 1).getTime() - points.get(0).getTime();
      found.add(new Track(e.getKey(), points, page, length(points), time));
    }
    post(() -> listener.onQueryTrackCallback(new QueryTrackResponse(BaseResponse.OK, "OK", "", found)));
  }

  public void queryDistance(DistanceRequest request, OnTrackListener listener) {
    double sum = 0;
    for (List<Point> points : tracksOf(request.terminalId, request.trackId, request.startTime, request.endTime).values()) {
      sum += length(points);
    }
    final double distance = sum;
    post(() -> listener.onDistanceCallback(new DistanceResponse(BaseResponse.OK, "OK", distance)));
  }
}
