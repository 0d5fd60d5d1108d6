// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

/** The map's controls and logo. */
public class UiSettings {
  boolean zoomControlsEnabled = true;
  boolean scaleControlsEnabled;
  int logoPosition;
  int logoBottomMargin;
  int logoLeftMargin;

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public void setScaleControlsEnabled(boolean enabled) {
    scaleControlsEnabled = enabled;
  }

  /** 0 bottom left, 1 bottom centre, 2 bottom right. */
  public void setLogoPosition(int position) {
    logoPosition = position;
  }

  public void setLogoBottomMargin(int pixels) {
    logoBottomMargin = pixels;
  }

  public void setLogoLeftMargin(int pixels) {
    logoLeftMargin = pixels;
  }

  @Override
  public String toString() {
    return "zoomControls=" + zoomControlsEnabled + " scaleControls=" + scaleControlsEnabled + " logoPosition=" + logoPosition
        + " logoMargins(left=" + logoLeftMargin + ",bottom=" + logoBottomMargin + ")";
  }
}
