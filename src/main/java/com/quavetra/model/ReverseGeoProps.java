package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * Reverse geocoding options from JS: the point, and the radius in metres to look around it.
 */
public class ReverseGeoProps {
    public LatLng location;
    public float radius = 1000;

    public static ReverseGeoProps from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, ReverseGeoProps.class);
    }
}
