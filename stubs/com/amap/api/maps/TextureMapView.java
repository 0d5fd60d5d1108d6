// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A map view: its map takes the touches. */
public class TextureMapView extends FrameLayout {
  private final AMap map;

  public TextureMapView(Context context) {
    super(context);
    map = new AMap(this);
    setBackgroundColor(Color.rgb(226, 236, 214));
  }

  public AMap getMap() {
    return map;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return map.onTouch(event);
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
    map.setMyLocationEnabled(false);
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
