package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * A point as JS gives it: {latitude, longitude}.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public static LatLng from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, LatLng.class);
    }
}
