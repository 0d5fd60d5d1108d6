package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * POI search options from JS. searchType is "poiDetail" (by poiUid), "inCity", "nearBy" (location,
 * radius in metres) or "inBound" (bound); keyword(s) and tag(s) say what to find.
 */
public class PoiSearchOption {
    public String searchType;
    public String poiUid;
    public String keyword;
    public String[] keywords;
    public String tag;
    public String[] tags;
    public String city;
    public boolean cityLimit;
    public int pageCapacity = 20;
    public int pageNum = 1;
    public LatLng location;
    public int radius = 1000;
    public Bound bound;

    /** A box by two corners. */
    public static class Bound {
        public LatLng northeast;
        public LatLng southwest;
    }

    public static PoiSearchOption from(ReadableMap map) {
        return TransformUtils.readableMap2Object(map, PoiSearchOption.class);
    }
}
