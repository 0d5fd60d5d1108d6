/*
 * Registers the marker view with React Native under the name "AMapMarker". The coordinate prop is
 * turned into an AMap point and handed to Marker.
 */
package com.quavetra.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.quavetra.model.LatLng;

/**
 * Exposes Marker to JS as "AMapMarker", a child of an AMapView placed by its coordinate prop.
 */
public class MarkerViewManager extends SimpleViewManager<Marker> {
    @Override
    public String getName() {
        return "AMapMarker";
    }

    @Override
    protected Marker createViewInstance(ThemedReactContext reactContext) {
        return new Marker(reactContext);
    }

    @ReactProp(name = "coordinate")
    public void setCoordinate(Marker view, ReadableMap coordinate) {
        LatLng latLng = LatLng.from(coordinate);
        // The bridge LatLng is rebuilt as AMap's own LatLng. Marker.setPosition moves the map
        // marker if it is already on a map; otherwise it keeps the point for append.
        view.setPosition(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
    }
}
