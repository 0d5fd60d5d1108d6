package com.quavetra.viewmanager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * A child view that draws itself on the map of the AMapView (or GuideView) holding it.
 * com.garrania.utils.IOverlayViewUtils reaches it by name.
 */
public interface IOverlayView {
    /** Puts the overlay on the map. */
    void append(AMap map);

    /** Takes the overlay off the map. */
    void remove(AMap map);

    /** The points the map must show for the overlay to be seen. */
    List<LatLng> getBounds();
}
