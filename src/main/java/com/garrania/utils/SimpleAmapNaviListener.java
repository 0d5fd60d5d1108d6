/*
 * Gives an empty body to each callback of the navigation listener interface. Code that listens to
 * the navigation engine can subclass it and override only the events it handles. No state is held
 * and nothing is forwarded, so any callback a subclass leaves alone is silently dropped. Several
 * events come as overloaded pairs, and a subclass must override the overload that is actually
 * invoked.
 */
package com.garrania.utils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

public class SimpleAmapNaviListener implements AMapNaviListener {

  @Override
  public void onInitNaviFailure() {
  }

  @Override
  public void onInitNaviSuccess() {
  }

  @Override
  public void onStartNavi(int i) {

  }

  @Override
  public void onTrafficStatusUpdate() {

  }

  @Override
  public void onLocationChange(AMapNaviLocation aMapNaviLocation) {


  }

  /**
   * One of two navigation-text overloads; this one also receives an integer with the text.
   */
  @Override
  public void onGetNavigationText(int i, String s) {

  }

  @Override
  public void onGetNavigationText(String s) {

  }

  @Override
  public void onEndEmulatorNavi() {

  }

  @Override
  public void onArriveDestination() {

  }

  /**
   * This failure overload takes only an int; the overload below takes a result object and is empty
   * as well.
   */
  @Override
  public void onCalculateRouteFailure(int i) {

  }

  @Override
  public void onReCalculateRouteForYaw() {

  }

  @Override
  public void onReCalculateRouteForTrafficJam() {

  }

  @Override
  public void onArrivedWayPoint(int i) {

  }

  @Override
  public void onGpsOpenStatus(boolean b) {

  }

  @Override
  public void onNaviInfoUpdate(NaviInfo naviInfo) {

  }

  @Override
  public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

  }

  @Override
  public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

  }

  @Override
  public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

  }

  @Override
  public void showCross(AMapNaviCross aMapNaviCross) {

  }

  @Override
  public void hideCross() {

  }

  @Override
  public void showModeCross(AMapModelCross aMapModelCross) {

  }

  @Override
  public void hideModeCross() {

  }

  /**
   * One lane-info overload takes arrays and byte arrays, the other a single lane object; both are
   * empty.
   */
  @Override
  public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

  }

  @Override
  public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

  }

  @Override
  public void hideLaneInfo() {

  }

  /**
   * This success overload receives an int array; the one taking a result object is separate, so
   * overriding one leaves the other a no-op.
   */
  @Override
  public void onCalculateRouteSuccess(int[] ints) {

  }

  @Override
  public void notifyParallelRoad(int i) {

  }

  /**
   * The single-object and array forms of the traffic facility update are separate overrides.
   */
  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

  }

  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

  }

  @Override
  public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

  }

  @Override
  public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

  }

  @Override
  public void onPlayRing(int i) {

  }

  @Override
  public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

  }

  /**
   * Pairs with the int-only failure callback above; a subclass that handles failures may need to
   * override both.
   */
  @Override
  public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

  }

  @Override
  public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

  }

  @Override
  public void onGpsSignalWeak(boolean b) {

  }
}
