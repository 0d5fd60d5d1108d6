/*
 * Turns an AMap camera position and the map's projection into a flat object for JS. The camera
 * target becomes latitude and longitude, bearing becomes rotate, and tilt becomes overlook. The
 * visible region's bounds fill the two corner points.
 */
package com.quavetra.model;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/**
 * The map camera as JS sees it: centre, zoom, rotation, tilt and the box the map shows.
 */
public class MapStatus {
    public double latitude;
    public double longitude;
    public float zoomLevel;
    public float rotate;
    public float overlook;
    /**
     * Both corners start as 0,0 points, not null, so JS always gets a northeast and a southwest
     * object.
     */
    public LatLng northeast = new LatLng();
    public LatLng southwest = new LatLng();

    public static MapStatus from(CameraPosition cameraPosition, Projection projection) {
        MapStatus status = new MapStatus();
        status.latitude = cameraPosition.target.latitude;
        status.longitude = cameraPosition.target.longitude;
        status.zoomLevel = cameraPosition.zoom;
        status.rotate = cameraPosition.bearing;
        status.overlook = cameraPosition.tilt;
        LatLngBounds region = projection.getVisibleRegion().latLngBounds;
        // When the projection reports no bounds, both corners keep their starting 0,0 values.
        if (region != null) {
            status.northeast.latitude = region.northeast.latitude;
            status.northeast.longitude = region.northeast.longitude;
            status.southwest.latitude = region.southwest.latitude;
            status.southwest.longitude = region.southwest.longitude;
        }
        return status;
    }
}
