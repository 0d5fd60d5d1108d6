// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi;

import com.amap.api.navi.enums.MapStyle;

public class AMapNaviViewOptions {
  MapStyle mapStyle = MapStyle.AUTO;

  public void setMapStyle(MapStyle style, String customStylePath) {
    mapStyle = style;
  }
}
