/*
 * Adapter for the navigation view listener interface. Each callback forwards to an optional
 * delegate and does nothing when there is none. Subclasses, such as the one in GuideActivity,
 * override only the callbacks they care about.
 */
package com.garrania.utils;

import com.amap.api.navi.AMapNaviViewListener;

public class SimpleAMapNaviViewListener implements AMapNaviViewListener {

  /**
   * Null when built with the no-argument constructor; every method checks it before forwarding.
   */
  private AMapNaviViewListener delegate;

  public SimpleAMapNaviViewListener() {
  }

  /**
   * Overriding a method in a subclass replaces the forwarding for that callback unless the
   * override calls super.
   */
  public SimpleAMapNaviViewListener(AMapNaviViewListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onNaviSetting() {
    if (this.delegate != null) {
      this.delegate.onNaviSetting();
    }
  }

  @Override
  public void onNaviCancel() {
    if (this.delegate != null) {
      this.delegate.onNaviCancel();
    }
  }

  @Override
  public boolean onNaviBackClick() {
    // Passes the delegate's answer through; with no delegate the result is false.
    if (this.delegate != null) {
      return this.delegate.onNaviBackClick();
    }
    return false;
  }

  @Override
  public void onNaviMapMode(int i) {
    if (this.delegate != null) {
      this.delegate.onNaviMapMode(i);
    }
  }

  @Override
  public void onNaviTurnClick() {
    if (this.delegate != null) {
      this.delegate.onNaviTurnClick();
    }
  }

  @Override
  public void onNextRoadClick() {
    if (this.delegate != null) {
      this.delegate.onNextRoadClick();
    }
  }

  @Override
  public void onScanViewButtonClick() {
    if (this.delegate != null) {
      this.delegate.onScanViewButtonClick();
    }
  }

  @Override
  public void onLockMap(boolean b) {
    if (this.delegate != null) {
      this.delegate.onLockMap(b);
    }
  }

  @Override
  public void onNaviViewLoaded() {
    if (this.delegate != null) {
      this.delegate.onNaviViewLoaded();
    }
  }

  @Override
  public void onMapTypeChanged(int i) {
    if (this.delegate != null) {
      this.delegate.onMapTypeChanged(i);
    }
  }

  @Override
  public void onNaviViewShowMode(int i) {
    if (this.delegate != null) {
      this.delegate.onNaviViewShowMode(i);
    }
  }
}
