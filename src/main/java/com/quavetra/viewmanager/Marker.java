package com.quavetra.viewmanager;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

/**
 * A marker that JS puts in an AMapView: the view holds its coordinate, the map draws it.
 */
public class Marker extends View implements IOverlayView {
    private LatLng position = new LatLng(0, 0);
    private com.amap.api.maps.model.Marker marker;

    public Marker(Context context) {
        super(context);
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    /** The map's marker, once the view is on a map. */
    public com.amap.api.maps.model.Marker getMarker() {
        return marker;
    }

    @Override
    public void append(AMap map) {
        marker = map.addMarker(new MarkerOptions().position(position));
    }

    @Override
    public void remove(AMap map) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    @Override
    public List<LatLng> getBounds() {
        return Collections.singletonList(position);
    }
}
