package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * Location options from JS. locationTimeout is in seconds; without it a one-shot fix gets 10.
 */
public class LocationConfig {
    public int locationTimeout = 10;
    /** Whether the fix comes with its address. */
    public boolean reGeocode;
    /** For continuous location: whether every fix comes with its address (needs reGeocode). */
    public boolean locatingWithReGeocode;
    /** Metres the device must move before a new fix is reported; 0 reports every fix. */
    public float distanceFilter;

    public static LocationConfig from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, LocationConfig.class);
    }
}
