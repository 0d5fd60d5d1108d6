// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/** The navigation screen: a plain map area with a cancel control. */
public class AMapNaviView extends FrameLayout {
  private final AMap map;
  private AMapNaviViewListener listener;
  private AMapNaviViewOptions options;

  public AMapNaviView(Context context) {
    super(context);
    map = new AMap(this);
    setBackgroundColor(Color.rgb(220, 232, 220));
    Button cancel = new Button(context);
    cancel.setText("取消导航");
    cancel.setOnClickListener(v -> {
      if (listener != null) {
        listener.onNaviCancel();
      }
    });
    addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
  }

  public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    this.listener = listener;
  }

  public void setViewOptions(AMapNaviViewOptions options) {
    this.options = options;
  }

  public AMap getMap() {
    return map;
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
    listener = null;
  }
}
