// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

/** What the guidance reports; here only its end is ever reported. */
public interface IBNaviListener {
  enum MapStateMode { NAVI, BROWSE }

  enum DayNightMode { DAY, NIGHT }

  enum Action { SHOW, UPDATE, HIDE }

  void onArriveDestination();

  void onStartYawing(int type);

  void onYawingSuccess();

  void onMapStateChange(MapStateMode type);

  void onDayNightChanged(DayNightMode dayNightMode);

  void onGuideInfoUpdate(BNaviInfo info);

  void onNaviGuideEnd();

  void onLocationChange(BNaviLocation naviLocation);

  void onMainSideBridgeUpdate(int type);

  void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> list);

  void onEnlargeMapUpdate(Action action, View view, String arg2, int arg3, String arg4, Bitmap arg5);

  void onFastExitWayInfoUpdate(Action action, String exitName, int exitWayNum, String arg3);

  void onLaneInfoUpdate(Action action, List<RGLineItem> list);

  void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

  void onArrivedWayPoint(int index);

  void onSpeedUpdate(String speed, boolean isOverSpeed);

  void onRemainInfoUpdate(int remainDist, int remainTime);

  void onNotificationShow(String content);

  void onHeavyTraffic();

  void onRoadNameUpdate(String roadName);
}
