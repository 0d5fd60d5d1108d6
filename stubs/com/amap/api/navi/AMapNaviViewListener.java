// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi;

public interface AMapNaviViewListener {
  void onNaviSetting();

  void onNaviCancel();

  boolean onNaviBackClick();

  void onNaviMapMode(int i);

  void onNaviTurnClick();

  void onNextRoadClick();

  void onScanViewButtonClick();

  void onLockMap(boolean b);

  void onNaviViewLoaded();

  void onMapTypeChanged(int i);

  void onNaviViewShowMode(int i);
}
