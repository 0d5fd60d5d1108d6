package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * Input suggestion options from JS: the words typed, and the city to keep to when cityLimit is set.
 */
public class SugOption {
    public String keyword;
    public String city;
    public boolean cityLimit;

    public static SugOption from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, SugOption.class);
    }
}
