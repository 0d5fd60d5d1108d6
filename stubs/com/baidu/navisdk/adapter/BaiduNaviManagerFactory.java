// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaiduNaviManagerFactory {
  static final String TAG = "SDK/BaiduNavi";
  private static final NaviManager naviManager = new NaviManager();
  private static final TTSManager ttsManager = new TTSManager();
  private static final RoutePlanManager routePlanManager = new RoutePlanManager();
  private static final RouteGuideManager routeGuideManager = new RouteGuideManager();
  private static final SettingManager settingManager = new SettingManager();

  public static IBaiduNaviManager getBaiduNaviManager() {
    return naviManager;
  }

  public static TTSManager getTTSManager() {
    return ttsManager;
  }

  public static RoutePlanManager getRoutePlanManager() {
    return routePlanManager;
  }

  public static RouteGuideManager getRouteGuideManager() {
    return routeGuideManager;
  }

  public static SettingManager getProfessionalNaviSettingManager() {
    return settingManager;
  }

  public static SettingManager getCommonSettingManager() {
    return settingManager;
  }

  static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  /** Initialises the engine: the listener hears the start, the licence answer and success. */
  static class NaviManager implements IBaiduNaviManager {
    private boolean inited;

    @Override
    public boolean isInited() {
      return inited;
    }

    @Override
    public void init(Context context, BNaviInitConfig config) {
      Log.i(TAG, "init in " + config.sdcardRootPath + "/" + config.appFolderName);
      // Init here always reports licence status 0 and then success, and never calls initFailed,
      // whereas the SDK checks the licence and can report failure.
      post(() -> {
        config.naviInitListener.initStart();
        config.naviInitListener.onAuthResult(0, "ok");
        inited = true;
        config.naviInitListener.initSuccess();
      });
    }
  }

  public static class TTSManager {
    private BNTTsInitConfig config;

    public void initTTS(BNTTsInitConfig config) {
      // The voice config is only kept and logged; no speech engine is started, so guidance here is
      // silent.
      this.config = config;
      Log.i(TAG, "initTTS " + config);
    }
  }

  /** Plans a drive from the first node to the last: 8000 when there are both, 1003 otherwise. */
  public static class RoutePlanManager {
    public static final int MSG_NAVI_ROUTE_PLAN_SUCCESS = 8000;
    public static final int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;
    private final List<BNRoutePlanNode> route = new ArrayList<>();

    public void routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
      // Success needs only a finished init and at least two nodes; no road route is computed,
      // preference is only logged and extras are ignored.
      boolean ok = naviManager.isInited() && nodes != null && nodes.size() >= 2;
      route.clear();
      if (ok) {
        route.addAll(nodes);
      }
      Log.i(TAG, "routePlanToNavi " + nodes + " preference=" + preference + (ok ? " planned" : " failed"));
      handler.sendMessage(Message.obtain(handler, ok ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED));
    }
  }

  /** The guide screen: a plain view of the planned route with an exit control. */
  public static class RouteGuideManager {
    private IBNaviListener listener;

    public View onCreate(Activity activity, Object customView) {
      LinearLayout root = new LinearLayout(activity);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setGravity(Gravity.CENTER);
      root.setBackgroundColor(Color.rgb(32, 48, 64));
      TextView route = new TextView(activity);
      route.setTextColor(Color.WHITE);
      route.setText("导航中: " + routePlanManager.route);
      Button exit = new Button(activity);
      exit.setText("退出导航");
      exit.setOnClickListener(v -> endGuidance());
      root.addView(route);
      root.addView(exit);
      Log.i(TAG, "guidance started");
      return root;
    }

    private void endGuidance() {
      Log.i(TAG, "guidance ended");
      if (listener != null) {
        listener.onNaviGuideEnd();
      }
    }

    public void setNaviListener(IBNaviListener listener) {
      this.listener = listener;
    }

    /** Back ends the guidance. */
    public void onBackPressed(boolean isLandscape, boolean isShowDialog) {
      endGuidance();
    }

    /**
     * These lifecycle callbacks do nothing here, as there is no map view to start, pause or free.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy(boolean isNeedResetRoute) {
      listener = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
  }

  /** The guidance settings, kept by name. */
  public static class SettingManager {
    final Map<String, String> settings = new TreeMap<>();

    /**
     * Each setting is only recorded by name as the text of its values; none of them changes the
     * plain guide view.
     */
    private void set(String name, Object... values) {
      settings.put(name, java.util.Arrays.toString(values));
    }

    public void enableMoreSettings(boolean enable) { set("moreSettings", enable); }
    public void setShowMainAuxiliaryOrBridge(boolean show) { set("mainAuxiliaryOrBridge", show); }
    public void setGuideViewMode(int mode, int unused) { set("guideViewMode", mode); }
    public void setDayNightMode(int mode, int unused) { set("dayNightMode", mode); }
    public void setFullViewMode(int mode, int unused) { set("fullViewMode", mode); }
    public void setAutoScale(boolean enable, int unused) { set("autoScale", enable); }
    public void setStartByFullView(boolean enable) { set("startByFullView", enable); }
    public void setRealRoadCondition(boolean enable) { set("realRoadCondition", enable); }
    public void setYawSoundEnable(boolean enable) { set("yawSound", enable); }
    public void setIsAutoQuitWhenArrived(boolean enable) { set("autoQuitWhenArrived", enable); }
    public void setRouteSortMode(int mode) { set("routeSortMode", mode); }
    public void setMultiRouteEnable(boolean enable) { set("multiRoute", enable); }
    public void setRoadNameEnable(boolean enable) { set("roadName", enable); }
    public void setLaneLineEnable(boolean enable) { set("laneLine", enable); }
    public void setMeasurementEnable(boolean enable) { set("measurement", enable); }
    public void enableBottomBarOpen(boolean enable) { set("bottomBarOpen", enable); }
    public void setRoadConditionButtonVisible(boolean visible) { set("roadConditionButton", visible); }
    public void setVoiceButtonVisible(boolean visible) { set("voiceButton", visible); }
    public void setRefreshButtonVisible(boolean visible) { set("refreshButton", visible); }
    public void setZoomButtonVisible(boolean visible) { set("zoomButton", visible); }
  }
}
