/*
 * A reverse-geocode query that also carries the callback meant to receive its result map. The
 * receiver travels with the query and can be read back through getCallback.
 */
package com.quavetra.utils;

import androidx.core.util.Consumer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.Map;

public class RegeocodeCallbackQuery extends RegeocodeQuery {
    private Consumer<Map<String, Object>> callback;

    public RegeocodeCallbackQuery(LatLonPoint point, float radius, String latLonType, Consumer<Map<String, Object>> callback) {
        super(point, radius, latLonType);
        this.callback = callback;
    }

    public Consumer<Map<String, Object>> getCallback() {
        return callback;
    }

}
