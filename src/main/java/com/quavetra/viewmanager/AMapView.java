/*
 * Wraps an AMap TextureMapView in a FrameLayout so React Native can host it as a view whose
 * children are map overlays. The map view sits at child index 0. Each later child that implements
 * IOverlayView is attached to the map when added and detached when removed. Marker children are
 * also indexed by their AMap marker id, so a marker tap can be sent back as an event on that
 * Marker view. Camera, load, click, long-press, touch and marker-click callbacks become events
 * through AMapHelper.dispatchUIEvent. Unless a fixed center is set, overlay changes and the first
 * location fix refit the camera around all overlay points and the user's location.
 */
package com.quavetra.viewmanager;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.quavetra.AMapHelper;
import com.quavetra.AMapViewEvent;
import com.quavetra.model.MapStatus;
import com.quavetra.model.WinRound;
import com.quavetra.utils.TransformUtils;

import java.util.HashMap;
import java.util.List;

public class AMapView extends FrameLayout {
    private static final String TAG = "AMapView";
    /**
     * The SDK map view. It is always child 0 of this layout, and removeAllViews depends on that
     * position.
     */
    private final TextureMapView mMapView;
    private final ThemedReactContext reactContext;
    /**
     * Event names sent to JavaScript; each one is used as the name of an AMapViewEvent.
     */
    private final String OnMapStatusChangeStart = "onMapStatusChangeStart";
    private final String OnMapStatusChange = "onMapStatusChange";
    private final String OnMapStatusChangeFinish = "onMapStatusChangeFinish";
    private final String OnMapLoaded = "onMapLoaded";
    private final String OnMapClick = "onMapClick";
    private final String OnMapLongClick = "onMapLongClick";
    private final String OnMapTouch = "onMapTouch";
    private final String onMapMarkerClick = "onMapMarkerClick";

    /**
     * Cleared by the first accepted location fix, so the location listener acts only once.
     */
    private boolean firstLocation = true;
    /**
     * Maps the AMap marker id of each Marker child to that child view, so a tap on the map marker
     * can be reported on the React view.
     */
    private HashMap<String, Marker> mMarkerMap;
    /**
     * A fixed center. While it is non-null, showAllMarkers does nothing, so adding or removing
     * overlays no longer moves the camera.
     */
    private LatLng center;
    private AMap.OnMarkerClickListener mMarkerClickListener;

    /**
     * Padding in pixels for refitting the camera around overlays. The setters below fill it from
     * dp values, and it is read only when showAllMarkers runs.
     */
    private int markersPaddingTop;
    private int markersPaddingBottom;
    private int markersPaddingLeft;
    private int markersPaddingRight;

    /**
     * Forwards host resume and pause to the map view. Destruction is handled by onDestroy instead.
     */
    private LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            Log.d(TAG, "onHostResume() called");
            mMapView.onResume();
        }

        @Override
        public void onHostPause() {
            Log.d(TAG, "onHostPause() called");
            mMapView.onPause();
        }

        @Override
        public void onHostDestroy() {
        }
    };

    public AMapView(ThemedReactContext context) {
        this(context, null);
    }

    public AMapView(final ThemedReactContext context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Privacy consent is set first, and then the map view is created. The view is inserted at
     * index 0 through the superclass, so the overriding addView does not treat it as an overlay.
     * It is then created without saved state and wired to the listeners.
     */
    public AMapView(ThemedReactContext context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.reactContext = context;
        // 需要在实例化地图对象之前实现
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        mMapView = new TextureMapView(context);
        super.addView(mMapView, 0);
        mMapView.onCreate(null);
        initListener();
        mMarkerMap = new HashMap<>();
    }


    private void initListener() {
        reactContext.addLifecycleEventListener(lifecycleEventListener);
        AMap map = mMapView.getMap();
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // Marks whether the next camera change starts a new movement. It is reset when a
            // movement finishes, so each movement yields one start event, then change events, then
            // one finish event.
            boolean first = true;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                MapStatus mapStatus = MapStatus.from(cameraPosition, mMapView.getMap().getProjection());
                if (first) {
                    first = false;
                    AMapViewEvent event = new AMapViewEvent(getId(), OnMapStatusChangeStart, Arguments.makeNativeMap(TransformUtils.object2map(mapStatus)));
                    AMapHelper.dispatchUIEvent(reactContext, event);
                } else {
                    AMapViewEvent event = new AMapViewEvent(getId(), OnMapStatusChange, Arguments.makeNativeMap(TransformUtils.object2map(mapStatus)));
                    AMapHelper.dispatchUIEvent(reactContext, event);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                first = true;
                MapStatus mapStatus = MapStatus.from(cameraPosition, mMapView.getMap().getProjection());
                AMapViewEvent event = new AMapViewEvent(getId(), OnMapStatusChangeFinish, Arguments.makeNativeMap(TransformUtils.object2map(mapStatus)));
                AMapHelper.dispatchUIEvent(reactContext, event);
            }
        });

        map.setOnMapLoadedListener(() -> {
            AMapViewEvent event = new AMapViewEvent(getId(), OnMapLoaded, null);
            AMapHelper.dispatchUIEvent(reactContext, event);
        });

        map.setOnMapClickListener(lng -> {
            // The tapped LatLng goes through the JSON map conversion to become the event payload.
            AMapViewEvent event = new AMapViewEvent(getId(), OnMapClick, Arguments.makeNativeMap(TransformUtils.object2map(lng)));
            AMapHelper.dispatchUIEvent(reactContext, event);
        });
        map.setOnMapLongClickListener(lng -> {
            AMapViewEvent event = new AMapViewEvent(getId(), OnMapLongClick, Arguments.makeNativeMap(TransformUtils.object2map(lng)));
            AMapHelper.dispatchUIEvent(reactContext, event);
        });

        map.setOnMapTouchListener(event -> {
            // Only the finger-up action is reported, so one touch sends a single event with no
            // payload.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                AMapViewEvent e = new AMapViewEvent(getId(), OnMapTouch, null);
                AMapHelper.dispatchUIEvent(reactContext, e);
            }
        });

        map.setOnMyLocationChangeListener(location -> {
            // Acts on the first fix whose latitude and longitude are both above zero. With a fixed
            // center it pans to that fix; otherwise it refits around the overlays and the
            // location.
            if (firstLocation && location.getLatitude() > 0 && location.getLongitude() > 0) {
                firstLocation = false;
                if (center != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                } else {
                    showAllMarkers();
                }
            }
        });

        map.addOnMarkerClickListener(marker -> {
            // The map's marker id is looked up in mMarkerMap, and markers that were not added as
            // Marker children are ignored. The event is addressed to the Marker view's id, not to
            // this map's id.
            String markerId = marker.getId();
            // 根据markerId找到对应的marker对象
            Marker yzwMarker = mMarkerMap.get(markerId);
            if (yzwMarker != null) {
                AMapViewEvent event = new AMapViewEvent(yzwMarker.getId(), onMapMarkerClick, null);
                AMapHelper.dispatchUIEvent(reactContext, event);
            }
            // Returning false does not mark the click as handled.
            return false;
        });
    }

    /*
     * 清除地图上的点/图片/线等标识物
     * */
    public void clear() {
        mMapView.getMap().clear();
    }

    public void onDestroy() {
        // Logs whether destruction runs on the main thread.
        Log.d(TAG, "onDestroy: " + (Looper.getMainLooper().getThread() == Thread.currentThread()));
        mMapView.onDestroy();
        // Removing the lifecycle listener stops later resume and pause calls from reaching the
        // destroyed map view.
        reactContext.removeLifecycleEventListener(lifecycleEventListener);
    }

    public void setZoomControlsPosition(Point value) {
        Log.w(TAG, "setViewPadding: AMap not implement");
    }

    public void showScaleControl(boolean value) {
        mMapView.getMap().getUiSettings().setScaleControlsEnabled(value);
    }

    public void setBuildingsEnabled(boolean value) {
        mMapView.getMap().showBuildings(value);
    }

    public void setCompassPosition(Point value) {
        Log.w(TAG, "setCompassPosition: AMap not supported");
    }

    /*
     * 单位像素pix
     * */
    public void setViewPadding(int left, int top, int right, int bottom) {
        // Only logs; neither the map nor its padding is changed.
        Log.w(TAG, "setViewPadding: AMap not supported");
    }

    public void setZoomLevel(float value) {
        mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(value));
    }

    public void setCenter(LatLng center) {
        Log.d(TAG, "setCenter() called with: center = [" + center + "]");
        // The center is stored before the move, so a null value clears the fixed position and
        // leaves the camera where it is.
        this.center = center;
        if (this.center != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(center));
        }
    }

    public void markerClickEnable(final boolean value) {
        if (mMarkerClickListener != null) {
            mMapView.getMap().removeOnMarkerClickListener(mMarkerClickListener);
        }
        // The listener returns the given flag for every marker click.
        mMarkerClickListener = marker -> value;
        mMapView.getMap().setOnMarkerClickListener(mMarkerClickListener);
    }

    public void setLocationEnabled(boolean value) {
        Log.d(TAG, "setLocationEnabled() called with: value = [" + value + "]");
        // A fresh style is applied on every call, before location display is switched on or off.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);//定位蓝点的展示模式
        locationStyle.interval(5000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。
        locationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框宽度的方法。
        locationStyle.strokeColor(Color.TRANSPARENT); //描边颜色
        locationStyle.radiusFillColor(Color.parseColor("#550C4DB0"));  // 填充颜色
        mMapView.getMap().setMyLocationStyle(locationStyle);
        AMap map = mMapView.getMap();
        map.setMyLocationEnabled(value);
    }

    // 设置缩放按钮
    public void showZoomControl(boolean value) {
        Log.d(TAG, "showZoomControl() called with: value = [" + value + "]");
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(value);
    }

    public void setMapType(int mapType) {
        Log.d(TAG, "setMapType() called with: mapType = [" + mapType + "]");
        // The incoming value is shifted by one before it reaches the SDK, so 0 from JavaScript
        // becomes 1.
        mMapView.getMap().setMapType(mapType + 1);
    }

    @Override
    public void addView(View child, int index) {
        Log.d(TAG, "addView() called with: child = [" + child + "], index = [" + index + "]");
        super.addView(child, index);
        // An overlay child is attached to the map, and a Marker is also indexed by the id of its
        // map marker. The camera is refit afterwards even when the child is not an overlay.
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).append(mMapView.getMap());
            if (child instanceof Marker) {
                mMarkerMap.put(((Marker) child).getMarker().getId(), (Marker) child);
            }
        }
        showAllMarkers();
    }

    @Override
    public void removeAllViews() {
        Log.d(TAG, "removeAllViews: ");
        // The count includes the map view at index 0, so count - 1 overlays are removed. For
        // example, with 4 children, indices 1 to 3 are removed.
        int count = getChildCount();
        boolean flag = false;
        // Overlays are detached while they are still children; after they are removed they can no
        // longer be reached. The camera refits only if something was detached.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof IOverlayView) {
                ((IOverlayView) child).remove(mMapView.getMap());
                flag = true;
            }
        }
        // The map view at index 0 stays; only the overlay children after it are removed.
        super.removeViews(1, count - 1);
        // The marker index is emptied because every Marker child has just been removed.
        mMarkerMap.clear();
        if (flag) {
            showAllMarkers();
        }
    }

    @Override
    public void removeView(View child) {
        Log.d(TAG, "removeView() called with: child = [" + child + "]");
        boolean flag = false;
        // The overlay is detached from the map before the view is removed. The camera is refit
        // only when an overlay was detached.
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
            flag = true;
        }
        // Removes the entry whose value is this view, if there is one, so later clicks on its
        // marker are no longer reported.
        mMarkerMap.values().remove(child);
        super.removeView(child);
        if (flag) {
            showAllMarkers();
        }
    }

    @Override
    public void removeViewAt(int index) {
        Log.d(TAG, "removeViewAt() called with: index = [" + index + "]");
        // The child is read before removal, because afterwards the index points at a different
        // child or at none.
        View child = getChildAt(index);
        boolean flag = false;
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
            flag = true;
        }
        mMarkerMap.values().remove(child);
        super.removeViewAt(index);
        if (flag) {
            showAllMarkers();
        }
    }

    /**
     * Gives this view's on-screen rectangle. For example, at screen position (10, 80) with size
     * 300 by 400 it yields left 10, top 80, right 310, bottom 480.
     */
    private WinRound getWinRound() {
        WinRound winRound = new WinRound();
        int[] location = new int[2];
        getLocationOnScreen(location);
        winRound.left = location[0];
        winRound.top = location[1];
        winRound.right = location[0] + getWidth();
        winRound.bottom = location[1] + getHeight();
        return winRound;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted task measures at exactly the current width and height and lays out at the
        // current position, so the children are sized and placed again after this request.
        this.post(() -> {
            this.measure(
                    MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        });
    }

    private void showAllMarkers() {
        // A fixed center turns off automatic fitting.
        if (center != null) return;
        AMap map = mMapView.getMap();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The user's position is included only when location display is on and a fix is known.
        if (map.isMyLocationEnabled()) {
            Location location = map.getMyLocation();
            if (location != null) {
                builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof IOverlayView) {
                // Every overlay child adds all of its points to one bounding box.
                List<LatLng> bounds = ((IOverlayView) child).getBounds();
                for (LatLng bound : bounds) {
                    builder.include(bound);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            // Padding is passed in pixels, in left, right, top, bottom order.
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, markersPaddingLeft, markersPaddingRight, markersPaddingTop, markersPaddingBottom));
        }
    }

    public void setLogoPosition(int logoPosition) {
        mMapView.getMap().getUiSettings().setLogoPosition(logoPosition);
    }

    public void setLogoBottomMargin(float dp) {
        // The dp value is converted to pixels and then truncated to a whole number.
        mMapView.getMap().getUiSettings().setLogoBottomMargin((int) dp2px(dp));
    }

    public void setLogoLeftMargin(float dp) {
        mMapView.getMap().getUiSettings().setLogoLeftMargin((int) dp2px(dp));
    }

    public void setMarkersPaddingTop(float dp) {
        // The value is only stored; it takes effect at the next refit by showAllMarkers.
        markersPaddingTop = (int) dp2px(dp);
    }

    public void setMarkersPaddingBottom(float dp) {
        markersPaddingBottom = (int) dp2px(dp);
    }

    public void setMarkersPaddingLeft(float dp) {
        markersPaddingLeft = (int) dp2px(dp);
    }

    public void setMarkersPaddingRight(float dp) {
        markersPaddingRight = (int) dp2px(dp);
    }

    private float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before callers truncate rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (dp * scale) + 0.5f;
    }
}
