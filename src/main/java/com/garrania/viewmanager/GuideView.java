/*
 * Hosts an embedded navigation map inside a React Native view group and drives driving guidance.
 * The constructor embeds an AMapNaviView, configures the shared AMapNavi and registers
 * naviListener, so a call to navigate plans a route and a successful result starts navigation
 * directly. In a React context the view follows host resume, pause and destroy; elsewhere the
 * caller must forward the lifecycle methods. Overlay children are also placed on the map, and a
 * user cancel reaches JavaScript as an onNaviCancel event.
 */
package com.garrania.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.garrania.NaviViewEvent;
import com.garrania.Settings;
import com.garrania.module.NavigationOption;
import com.garrania.utils.IOverlayViewUtils;
import com.garrania.utils.SimpleAMapNaviViewListener;
import com.garrania.utils.SimpleAmapNaviListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideView extends FrameLayout {
  private static final String TAG = "GuideView";
  private static final String ON_NAVI_CANCEL = "onNaviCancel";

  /**
   * Shared navigator from AMapNavi.getInstance; onDestroy stops it and calls AMapNavi.destroy.
   */
  private AMapNavi mAMapNavi;
  private final AMapNaviView naviView;
  /**
   * On a route failure this only logs the SDK error code and detail; on success it starts
   * navigation at once, so navigate alone begins guidance.
   */
  private final AMapNaviListener naviListener = new SimpleAmapNaviListener() {
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
      // 路线规划失败后在log中输出错误码，详细释义请查阅错误码表
      Log.e("dm",
          "--------------------------------------------"
      );
      Log.i("dm",
          "路线计算失败：错误码=" + aMapCalcRouteResult.getErrorCode() + "," + "Error Message= " + aMapCalcRouteResult.getErrorDetail()
      );
      Log.i("dm",
          "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/"
      );
      Log.e("dm",
          "--------------------------------------------"
      );
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
      mAMapNavi.startNavi(1);
    }
  };

  public GuideView(Context context) {
    this(context, null);
  }

  public GuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // naviView is assigned before addView runs, because ViewGroup.addView(View) routes through the
    // overridden addView below, which reads naviView.getMap().
    naviView = new AMapNaviView(context);
    addView(naviView);

    // The wrapper is installed without an inner listener, so the cancel event reaches JavaScript
    // even if no listener is set later.
    setAMapNaviViewListener(null);
    try {
      mAMapNavi = AMapNavi.getInstance(context.getApplicationContext());
    } catch (AMapException e) {
      e.printStackTrace();
    }
    mAMapNavi.setUseInnerVoice(Settings.ttsInited, false);
    mAMapNavi.setMultipleRouteNaviMode(true);
    mAMapNavi.addAMapNaviListener(naviListener);

    AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    viewOptions.setMapStyle(MapStyle.AUTO, null);
    naviView.setViewOptions(viewOptions);

    initRNLifecycle(context);
  }

  private LifecycleEventListener lifecycleListener;

  /**
   * Only in a React context does this create the map view without saved state and register a
   * single reused listener that forwards host resume, pause and destroy. Other contexts must call
   * onCreate and the other lifecycle methods themselves.
   */
  private void initRNLifecycle(Context context) {
    if (context instanceof ReactContext) {
      naviView.onCreate(null);
      if (lifecycleListener == null) {
        lifecycleListener = new LifecycleEventListener() {
          @Override
          public void onHostResume() {
            GuideView.this.onResume();
          }

          @Override
          public void onHostPause() {
            GuideView.this.onPause();
          }

          @Override
          public void onHostDestroy() {
            GuideView.this.onDestroy();
          }
        };
      }
      Log.d(TAG, "GuideView: add lifecycle listener");
      ((ReactContext) context).addLifecycleEventListener(lifecycleListener);
    }
  }

  /**
   * Each call wraps the given listener, which may be null, so onNaviCancel always runs the
   * wrapper's handling and then emits onNaviCancel with no parameters.
   */
  public void setAMapNaviViewListener(AMapNaviViewListener l) {
    naviView.setAMapNaviViewListener(new SimpleAMapNaviViewListener(l) {
      @Override
      public void onNaviCancel() {
        super.onNaviCancel();
        dispatchUIEvent(ON_NAVI_CANCEL, null);
      }
    });
  }

  public void navigate(NavigationOption option) {
    navigate(mAMapNavi, option);
  }

  /**
   * The first node is the start, the last is the end, and the ones between are waypoints in order.
   * For example, 4 nodes give start 0, waypoints 1 and 2, and end 3. A single node makes start and
   * end the same point, and an empty array throws at nodeList[0].
   */
  public static void navigate(AMapNavi mAMapNavi, NavigationOption option) {
    int len = option.nodeList.length;
    List<NaviLatLng> startList = Collections.singletonList(option.nodeList[0].toNaviLatLng());
    List<NaviLatLng> endList = Collections.singletonList(option.nodeList[len - 1].toNaviLatLng());
    List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();
    for (int i = 1; i < len - 1; i++) {
      wayList.add(option.nodeList[i].toNaviLatLng());
    }
    mAMapNavi.calculateDriveRoute(startList, endList, wayList, 10);
  }

  public void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "onCreate: ");
    naviView.onCreate(savedInstanceState);
  }

  /**
   * The route listener is detached before navigation is stopped and the shared navigator
   * destroyed. This can run twice, from onHostDestroy and from the view manager, and the null
   * check skips the second unregistration.
   */
  public void onDestroy() {
    Log.d(TAG, "onDestroy: ");
    mAMapNavi.removeAMapNaviListener(naviListener);
    naviView.onDestroy();
    mAMapNavi.stopNavi();
    AMapNavi.destroy();
    if (lifecycleListener != null) {
      Context context = getContext();
      if (context instanceof ReactContext) {
        Log.d(TAG, "onDestroy: remove lifecycle listener");
        ((ReactContext) context).removeLifecycleEventListener(lifecycleListener);
      }
      lifecycleListener = null;
    }
  }

  public void onPause() {
    Log.d(TAG, "onPause: ");
    naviView.onPause();
  }

  public void onResume() {
    Log.d(TAG, "onResume: ");
    naviView.onResume();
  }

  /**
   * Children that IOverlayViewUtils recognises are added to the view tree first and then attached
   * to the navigation map.
   */
  @Override
  public void addView(View child, int index) {
    Log.d(TAG, "addView() called with: child = [" + child + "], index = [" + index + "]");
    super.addView(child, index);
    if (IOverlayViewUtils.isInstance(child)) {
      //noinspection ConstantConditions
      IOverlayViewUtils.append(child, naviView.getMap());
    }
  }

  @Override
  public void removeAllViews() {
    Log.d(TAG, "removeAllViews() called");
    // Overlays are detached from the map while the children still exist, since
    // super.removeAllViews clears them.
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (IOverlayViewUtils.isInstance(child)) {
        //noinspection ConstantConditions
        IOverlayViewUtils.remove(child, naviView.getMap());
      }
    }
    super.removeAllViews();
  }

  @Override
  public void removeView(View child) {
    Log.d(TAG, "removeView() called with: view = [" + child + "]");
    super.removeView(child);
    if (IOverlayViewUtils.isInstance(child)) {
      //noinspection ConstantConditions
      IOverlayViewUtils.remove(child, naviView.getMap());
    }
  }

  @Override
  public void removeViewAt(int index) {
    // The child is fetched before removal because the index no longer points to it afterwards.
    View child = getChildAt(index);
    super.removeViewAt(index);
    if (IOverlayViewUtils.isInstance(child)) {
      //noinspection ConstantConditions
      IOverlayViewUtils.remove(child, naviView.getMap());
    }
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    if (getContext() instanceof ReactContext) {
      Log.d(TAG, "requestLayout: ");
      // In a React context, a measure at the current exact width and height followed by a layout
      // in place is posted, so children changed natively get laid out.
      post(() -> {
        measure(
            MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
        );
        layout(getLeft(), getTop(), getRight(), getBottom());
      });
    }
  }

  /**
   * Sends the event keyed by this view's id. Outside a React context, or without a UIManagerModule
   * or dispatcher, the event is dropped without error.
   */
  private void dispatchUIEvent(String eventName, ReadableMap params) {
    Context context = getContext();
    if (context instanceof ReactContext) {
      ReactContext reactContext = (ReactContext) context;
      UIManagerModule module = reactContext.getNativeModule(UIManagerModule.class);
      if (module != null) {
        EventDispatcher dispatcher = module.getEventDispatcher();
        if (dispatcher != null) {
          dispatcher.dispatchEvent(new NaviViewEvent(this.getId(), eventName, params));
        }
      }
    }
  }
}
