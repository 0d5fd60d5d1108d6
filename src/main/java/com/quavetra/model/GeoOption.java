package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * Geocoding options from JS: the address to look up, and the city to look in.
 */
public class GeoOption {
    public String address;
    public String city;

    public static GeoOption from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, GeoOption.class);
    }
}
