/*
 * Registers the map view with React Native under the name AMapView and creates one AMapView per
 * instance. Each JavaScript prop is forwarded to the matching view setter, with bridge values
 * converted on the way. The clear command is mapped to clearing the map, and the map view is
 * destroyed when React drops an instance.
 */
package com.quavetra.viewmanager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.quavetra.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AMapViewManager extends ViewGroupManager<AMapView> {
    @Override
    public String getName() {
        // The name JavaScript uses to look up this native component.
        return "AMapView";                     // 组件名称
    }

    @Override
    protected AMapView createViewInstance(final ThemedReactContext reactContext) {
        return new AMapView(reactContext);
    }

    /**
     * Command id shared by getCommandsMap and receiveCommand, so the two must stay equal.
     */
    private final static int COMMAND_CLEAR = 1;

    @Override
    public void receiveCommand(AMapView root, int commandId, @Nullable ReadableArray args) {
        // Only COMMAND_CLEAR is handled; any other id does nothing, and args are not read.
        switch (commandId) {
            case COMMAND_CLEAR:
                root.clear();
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Builds a new map on each call, mapping the JavaScript command name clear to its id.
        Map<String, Integer> map = new HashMap<>();
        map.put("clear", COMMAND_CLEAR);
        return map;
    }

    @Override
    public void onDropViewInstance(AMapView view) {
        // The superclass runs first; then the map view is destroyed and its lifecycle listener is
        // removed.
        super.onDropViewInstance(view);
        view.onDestroy();
    }

    // 标记物可点击的
    @ReactProp(name = "markerClickEnable")
    public void setMarkerClick(AMapView view, final boolean value) {
        // The flag becomes the return value of a marker click listener on the map.
        view.markerClickEnable(value);
    }

    @ReactProp(name = "showZoomControl")
    public void showZoomControl(AMapView view, final boolean value) {
        view.showZoomControl(value);
    }

    @ReactProp(name = "centerOf")
    public void setCenter(AMapView view, Dynamic value) {
        // A null prop clears the fixed center, so overlays refit the camera again. Otherwise the
        // value goes through the model LatLng and into the SDK LatLng type.
        if (value.isNull()) {
            view.setCenter(null);
        } else {
            LatLng latLng = LatLng.from(value.asMap());
            view.setCenter(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }
        // The Dynamic is recycled after its value has been read.
        value.recycle();
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(AMapView view, float value) {
        view.setZoomLevel(value);
    }

    @ReactProp(name = "viewPadding")
    public void setViewPadding(AMapView view, @Nullable ReadableMap map) {
        // A null map is ignored. Otherwise the four edges are read as ints and passed on, although
        // the view only logs them.
        if (map != null) {
            int top = map.getInt("top");
            int bottom = map.getInt("bottom");
            int left = map.getInt("left");
            int right = map.getInt("right");
            view.setViewPadding(left, top, right, bottom);
        }
    }

    @ReactProp(name = "buildingsEnabled")
    public void setBuildingsEnable(AMapView view, boolean value) {
        view.setBuildingsEnabled(value);
    }

    @ReactProp(name = "compassPosition")
    public void setCompassPosition(AMapView view, @Nullable ReadableMap map) {
        // The map argument is not read; the view receives null and only logs.
        view.setCompassPosition(null);
    }

    @ReactProp(name = "showScaleControl")
    public void setScaleControl(AMapView view, boolean value) {
        view.showScaleControl(value);
    }

    @ReactProp(name = "showsUserLocation")
    public void setLocationEnabled(AMapView view, boolean value) {
        view.setLocationEnabled(value);
    }

    @ReactProp(name = "zoomControlPosition")
    public void setZoomControlPosition(AMapView view, @Nullable ReadableMap map) {
        view.setZoomControlsPosition(null);
    }

    @ReactProp(name = "mapType")
    public void setMapType(AMapView view, int value) {
        // Passed through unchanged; AMapView adds one before calling the SDK.
        view.setMapType(value);
    }

    // 0: 左下, 1: 底部居中, 2: 右下
    @ReactProp(name = "logoPosition")
    public void setLogoPosition(AMapView view, String logoPosition) {
        // Unrecognized strings and null leave the logo where it is.
        if (logoPosition == null) return;
        switch (logoPosition) {
            case "bottom-center":
                view.setLogoPosition(1);
                break;
            case "bottom-right":
                view.setLogoPosition(2);
                break;
            case "bottom-left":
                view.setLogoPosition(0);
                break;
            default:
                break;
        }
    }

    @ReactProp(name = "logoBottomMargin")
    public void setLogoBottomMargin(AMapView view, float dp) {
        // The value is in dp, and AMapView converts it to pixels.
        view.setLogoBottomMargin(dp);
    }

    @ReactProp(name = "logoLeftMargin")
    public void setLogoLeftMargin(AMapView view, float dp) {
        view.setLogoLeftMargin(dp);
    }

    @ReactProp(name = "markersPaddingTop")
    public void setMarkersPaddingTop(AMapView view, float dp) {
        // The value is in dp. The new padding applies at the next automatic refit, not
        // immediately.
        view.setMarkersPaddingTop(dp);
    }

    @ReactProp(name = "markersPaddingBottom")
    public void setMarkersPaddingBottom(AMapView view, float dp) {
        view.setMarkersPaddingBottom(dp);
    }

    @ReactProp(name = "markersPaddingLeft")
    public void setMarkersPaddingLeft(AMapView view, float dp) {
        view.setMarkersPaddingLeft(dp);
    }

    @ReactProp(name = "markersPaddingRight")
    public void setMarkersPaddingRight(AMapView view, float dp) {
        view.setMarkersPaddingRight(dp);
    }
}
