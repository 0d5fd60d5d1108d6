/*
 * Exposes AMap location, geocoding, POI search, input suggestions, district search, distance and
 * coordinate conversion to JavaScript as a React Native module. All location requests share one
 * lazily created location client and one mutable client option. A one-shot request queues a
 * callback, which the shared location listener resolves or a main-thread timer rejects. Continuous
 * location is switched on and off by startLocation and stopLocation through isStartLocate, and
 * fixes are emitted as events only in that mode. Searches either resolve promises or report
 * through AMapHelper device events, with a null payload on failure.
 */
package com.quavetra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.quavetra.model.District;
import com.quavetra.model.GeoCodeResult;
import com.quavetra.model.GeoOption;
import com.quavetra.model.LatLng;
import com.quavetra.model.LocationConfig;
import com.quavetra.model.LocationResponse;
import com.quavetra.model.PoiDetail;
import com.quavetra.model.PoiSearchOption;
import com.quavetra.model.ReGeoCodeResult;
import com.quavetra.model.ReverseGeoProps;
import com.quavetra.model.SugOption;
import com.quavetra.model.SugResult;
import com.quavetra.utils.CollectionsUtils;
import com.quavetra.utils.RegeocodeCallbackQuery;
import com.quavetra.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@ReactModule(name = AmapModule.NAME)
public class AmapModule extends ReactContextBaseJavaModule {

    /**
     * Module name that JavaScript uses to look this module up.
     */
    public static final String NAME = "Amap";
    private static final String TAG = "AmapModule";
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private GeocodeSearch geocodeSearch;
    private ReactApplicationContext context;

    /**
     * True between startLocation and stopLocation. While it is set, one-shot requests reuse the
     * running client instead of restarting it.
     */
    private boolean isStartLocate;
    /**
     * Main-looper handler that runs one-shot timeouts, so the timeouts fire on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending one-shot requests. Each location update serves and then clears the whole list.
     */
    private final List<Consumer<LocationResponse>> locationChangedCallbacks = new ArrayList<>();

    public AmapModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        this.clientOption = new AMapLocationClientOption();
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getLocation(ReadableMap config, Promise locationResponsePromise){
        // When the client holds a cached fix, the promise resolves at once without starting
        // location. Otherwise the call falls back to a fresh single fix with the same config.
        AMapLocation aMapLocation = getAMapLocationClient().getLastKnownLocation();
        if(aMapLocation!=null){
            Log.d(TAG, "getLocation: has last "+aMapLocation);
            LocationResponse lastKnownLocation = LocationResponse.from(aMapLocation);
            locationResponsePromise.resolve(Arguments.makeNativeMap(TransformUtils.object2map(lastKnownLocation)));
        }else {
            // start location for once
            location(config,locationResponsePromise);
        }
    }

    @ReactMethod
    public void location(ReadableMap options, Promise locationResponsePromise) {
        Log.d(TAG, "location() called with: map = [" + options + "], locationResponsePromise = [" + locationResponsePromise + "]");
        LocationConfig locationConfig = LocationConfig.from(options);
        // A null result from LocationConfig.from is replaced with defaults, so locateOnce always
        // receives a timeout and flags.
        locationConfig = locationConfig != null ? locationConfig : new LocationConfig();

        this.locateOnce(locationConfig, locationResponsePromise);
    }

    @ReactMethod
    public void geocode(ReadableMap options) {
        GeoOption geoOption = GeoOption.from(options);
        // Returns without emitting any event when both address and city are empty, so no
        // OnGeoCodeFinishEvent arrives for such a call.
        if (TextUtils.isEmpty(geoOption.address) && TextUtils.isEmpty(geoOption.city)) {
            return;
        }
        // Results come back through the shared geocode listener, which emits OnGeoCodeFinishEvent.
        GeocodeSearch geocodeSearch = this.getGeocodeSearch();

        GeocodeQuery query = new GeocodeQuery(geoOption.address, geoOption.city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @ReactMethod
    public void reverseGeoCode(ReadableMap options, Promise promise) {
        ReverseGeoProps reverseGeoProps = ReverseGeoProps.from(options);
        // The query carries a callback that the shared listener invokes after emitting its event.
        // The promise therefore resolves with the same map as OnReverseGeoCodeFinishEvent, or
        // rejects when a code other than 1000 makes the listener pass null.
        RegeocodeQuery query = new RegeocodeCallbackQuery(new LatLonPoint(reverseGeoProps.location.latitude, reverseGeoProps.location.longitude), reverseGeoProps.radius, GeocodeSearch.AMAP, map -> {
            if (map != null) {
                promise.resolve(Arguments.makeNativeMap(map));
            } else {
                promise.reject(new Exception("query error"));
            }
        });
        query.setExtensions("all");

        GeocodeSearch geocodeSearch = this.getGeocodeSearch();

        geocodeSearch.getFromLocationAsyn(query);
    }

    @ReactMethod
    public void poiSearch(ReadableMap options) {
        PoiSearchOption option = PoiSearchOption.from(options);
        PoiSearch poiSearch;

        // 按poiID查询
        if ("poiDetail".equals(option.searchType)) {
            // An empty id is only logged; the search is still sent.
            if (TextUtils.isEmpty(option.poiUid)) {
                Log.w(TAG, "poiSearch: poiUid is empty");
            }
            // For an id lookup the query is null. The result arrives in onPoiItemSearched and is
            // wrapped as a one-element array, so the event has the same shape as a list search.
            poiSearch = new PoiSearch(context, null);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                    // Any code other than 1000 still emits the finish event, with null, so
                    // listeners learn that the search ended.
                    if (rCode != 1000) {
                        Log.w(TAG, "onPoiSearched: error " + rCode + " https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code");
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, null);
                        return;
                    }
                    PoiDetail poiDetail = PoiDetail.from(poiItem);
                    AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, TransformUtils.listObject2nativeArray(Collections.singletonList(poiDetail)));
                }
            });
            poiSearch.searchPOIIdAsyn(option.poiUid);
        } else { // 关键字、城市、周边、多边形查询
            // Multiple keywords or tags are joined with "|", so keywords ["cafe","bank"] become
            // "cafe|bank". With a null or empty array the single keyword or tag is used instead,
            // and a null city becomes an empty string.
            PoiSearch.Query query = new PoiSearch.Query((option.keywords != null && option.keywords.length > 0) ? CollectionsUtils.join(option.keywords, "|") : option.keyword, ((option.tags != null && option.tags.length > 0) ? CollectionsUtils.join(option.tags, "|") : option.tag), option.city != null ? option.city : "");
            query.setCityLimit(option.cityLimit);
            query.setPageSize(option.pageCapacity);
            query.setPageNum(option.pageNum);

            // The search object is created before the type checks so that nearBy and inBound can
            // attach a bound to it. inCity relies on the query's city alone.
            poiSearch = new PoiSearch(context, query);
            if ("inCity".equals(option.searchType)) {
                if (TextUtils.isEmpty(option.city)) {
                    Log.w(TAG, "poiSearch: city is null");
                    // This return, like the two below it, skips both the listener and the send, so
                    // no finish event is emitted for the call.
                    return;
                }
            } else if ("nearBy".equals(option.searchType)) {
                if (option.location == null) {
                    Log.w(TAG, "poiSearch: location is null");
                    return;
                }
                // Circle bound centred on the location with the given radius.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(option.location.latitude, option.location.longitude), option.radius));
            } else if ("inBound".equals(option.searchType)) {
                if (option.bound == null) {
                    Log.w(TAG, "poiSearch: bound is null");
                    return;
                }
                List<LatLonPoint> points = new ArrayList<>();
                // Northeast then southwest corner, passed as a two-point list to define the
                // bounded area.
                points.add(new LatLonPoint(option.bound.northeast.latitude, option.bound.northeast.longitude));
                points.add(new LatLonPoint(option.bound.southwest.latitude, option.bound.southwest.longitude));
                poiSearch.setBound(new PoiSearch.SearchBound(points));
            }

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (rCode != 1000) {
                        Log.w(TAG, "onPoiSearched: error " + rCode + " https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code");
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, null);
                        return;
                    }
                    List<PoiDetail> res = new ArrayList<>();
                    // Items are converted in the order the page returns them, so the array follows
                    // the requested page size and number.
                    for (PoiItem item : poiResult.getPois()) {
                        PoiDetail poiDetail = PoiDetail.from(item);
                        res.add(poiDetail);
                    }
                    AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, TransformUtils.listObject2nativeArray(res));
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    @ReactMethod
    public void starSug(ReadableMap options) {
        SugOption option = SugOption.from(options);
        // With an empty keyword the method logs and returns, and no suggestion event is emitted.
        if (TextUtils.isEmpty(option.keyword)) {
            Log.w(TAG, "starSug: keyword is empty");
            return;
        }
        InputtipsQuery query = new InputtipsQuery(option.keyword, option.city);
        query.setCityLimit(option.cityLimit);
        Inputtips inputTips = new Inputtips(context, query);
        // On code 1000 each tip becomes a SugResult, kept in order. Any other code emits
        // OnSugFinishEvent with null.
        inputTips.setInputtipsListener((list, rCode) -> {
            if (rCode == 1000) {
                List<SugResult> res = new ArrayList<>();
                for (Tip tip : list) {
                    SugResult sugResult = SugResult.from(tip);
                    res.add(sugResult);
                }
                AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_SUG_FINISH, TransformUtils.listObject2nativeArray(res));
            } else {
                Log.w(TAG, "starSug: error " + rCode + " https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code");
                AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_SUG_FINISH, null);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @ReactMethod
    public void calculateDistance(ReadableMap start, ReadableArray end, Promise doubleArrPromise) {
        LatLng latLngStart = LatLng.from(start);
        // One distance per end point, in the same order as end. An empty end array resolves to an
        // empty array.
        List<LatLng> latLngEnd = TransformUtils.readableArray2listObject(end, LatLng.class);
        WritableArray distances = Arguments.createArray();
        for (LatLng latlng : latLngEnd) {
            float distance = AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(latLngStart.latitude, latLngStart.longitude), new com.amap.api.maps.model.LatLng(latlng.latitude, latlng.longitude));
            // The float from calculateLineDistance is widened to double for the JavaScript array.
            distances.pushDouble(distance);
        }
        doubleArrPromise.resolve(distances);
    }

    @ReactMethod
    public void startLocation(ReadableMap options, Promise promise) {
        // A repeated call while location is running does nothing but still resolves, so calling
        // startLocation twice is harmless.
        if (!isStartLocate) {
            LocationConfig locationConfig = LocationConfig.from(options);
            // once=false selects continuous mode and the Transport purpose on the shared option.
            fillClientOption(locationConfig, false);
            AMapLocationClient aMapLocationClient = getAMapLocationClient();
            aMapLocationClient.setLocationOption(clientOption);
            aMapLocationClient.startLocation();
            isStartLocate = true;
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void stopLocation(Promise promise) {
        // Stopping also halts updates for any one-shot requests that were waiting on the
        // continuous stream, leaving their timeouts to settle them.
        if (isStartLocate) {
            AMapLocationClient aMapLocationClient = getAMapLocationClient();
            aMapLocationClient.stopLocation();
            isStartLocate = false;
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void districtSearch(String keyword) {
        // A new DistrictSearch is created for each call, so concurrent searches each use their own
        // listener but report under the same event name.
        DistrictSearch districtSearch = new DistrictSearch(context);

        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(keyword);
        // Asks for boundary data along with each district.
        districtSearchQuery.setShowBoundary(true);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(districtResult -> {
            // Error code 1000 marks success. Any other code, or an exception while converting
            // items, emits the event with null.
            if (districtResult.getAMapException().getErrorCode() == 1000) {
                try {
                    List<District> districts = new ArrayList<>();
                    for (DistrictItem item : districtResult.getDistrict()) {
                        District district = District.from(item);
                        districts.add(district);
                    }
                    AMapHelper.dispatchEvent(context, AMapHelper.EVENT_DISTRICT_SEARCH_FINISH, TransformUtils.listObject2nativeArray(districts));
                } catch (Exception exception) {
                    Log.w(TAG, "districtSearch: ", exception);
                    AMapHelper.dispatchEvent(context, AMapHelper.EVENT_DISTRICT_SEARCH_FINISH, null);
                }
            } else {
                AMapHelper.dispatchEvent(context, AMapHelper.EVENT_DISTRICT_SEARCH_FINISH, null);
            }
        });
        districtSearch.searchDistrictAsyn();
    }

    @ReactMethod
    public void locationConvert(ReadableMap position, String coordType, Promise latlngPromise) {
        LatLng latLng = LatLng.from(position);
        CoordinateConverter coordinateConverter = new CoordinateConverter(context.getApplicationContext());
        // GPS and BD09LL set the source system. COMMON resolves the input unchanged, with no
        // conversion. Any other string goes to conversion with no source set.
        switch (coordType) {
            case "GPS":
                coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                break;
            case "BD09LL":
                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
                break;
            case "COMMON":
                latlngPromise.resolve(position);
                return;
        }
        try {
            coordinateConverter.coord(new DPoint(latLng.latitude, latLng.longitude));
            // The converted point is turned into a map through TransformUtils. An exception from
            // coord, convert or the mapping rejects the promise.
            Map<String, Object> res = TransformUtils.object2map(coordinateConverter.convert());
            latlngPromise.resolve(Arguments.makeNativeMap(res));
        } catch (Exception e) {
            e.printStackTrace();
            latlngPromise.reject(e);
        }
    }

    private void locateOnce(LocationConfig config, Promise locationResponsePromise) {

        // One object serves as both the list entry and the timeout runnable, so whichever comes
        // first, fix or timeout, can cancel the other.
        LocateOnceCallback callback = new LocateOnceCallback(locationResponsePromise);
        synchronized (locationChangedCallbacks) {
            locationChangedCallbacks.add(callback);
        }
        // locationTimeout is in seconds: a value of 10 posts the timeout 10000 ms later.
        handler.postDelayed(callback, config.locationTimeout * 1000);
        // While continuous location runs, the request simply waits for the next streamed fix, and
        // the shared option is not switched to once mode.
        if (!isStartLocate) {
            // locate once only when location module is not started
            fillClientOption(config, true);
            AMapLocationClient aMapLocationClient = getAMapLocationClient();
            aMapLocationClient.setLocationOption(clientOption);
            aMapLocationClient.startLocation();
        }
    }

    private void fillClientOption(LocationConfig config, boolean once) {
        // Mutates the single shared option, so whichever of startLocation or locateOnce ran last
        // decides the client's mode.
        clientOption.setOnceLocation(once);
        if (config != null) {
            clientOption.setLocationPurpose(once ? AMapLocationClientOption.AMapLocationPurpose.SignIn : AMapLocationClientOption.AMapLocationPurpose.Transport);
            // A one-shot fix needs only reGeocode, while a continuous one also needs
            // locatingWithReGeocode. With reGeocode true and locatingWithReGeocode false, a single
            // fix includes an address but streamed fixes do not.
            clientOption.setNeedAddress(once ? config.reGeocode : config.reGeocode && config.locatingWithReGeocode);
            // A zero or negative filter leaves the option's previous or default value in place.
            if (config.distanceFilter > 0) {
                clientOption.setDeviceModeDistanceFilter(config.distanceFilter);
            }
        }
    }

    /**
     * Lazily creates the single client with the application context, after the privacy calls, and
     * attaches the shared location listener.
     */
    private AMapLocationClient getAMapLocationClient() {
        if (this.locationClient == null) {
            try {
                Context context = this.context.getApplicationContext();
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                locationClient = new AMapLocationClient(context);
                locationClient.setLocationListener(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return locationClient;
    }

    private GeocodeSearch getGeocodeSearch() {
        // Created once and reused, so every geocode and reverse geocode result passes through this
        // one listener.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context.getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // The originating query is read back to find a per-call callback. A plain
                    // RegeocodeQuery produces only the event.
                    RegeocodeQuery regeocodeQuery = regeocodeResult.getRegeocodeQuery();
                    if (rCode == 1000) {
                        Map<String, Object> res = TransformUtils.object2map(ReGeoCodeResult.from(regeocodeResult));
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_REVERSE_GEO_CODE_FINISH, Arguments.makeNativeMap(res));
                        if (regeocodeQuery instanceof RegeocodeCallbackQuery) {
                            Consumer<Map<String, Object>> callback = ((RegeocodeCallbackQuery) regeocodeQuery).getCallback();
                            callback.accept(res);
                        }
                    } else {
                        Log.w(TAG, "onRegeocodeSearched: error " + rCode + " https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code");
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_REVERSE_GEO_CODE_FINISH, null);
                        if (regeocodeQuery instanceof RegeocodeCallbackQuery) {
                            Consumer<Map<String, Object>> callback = ((RegeocodeCallbackQuery) regeocodeQuery).getCallback();
                            callback.accept(null);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    if (rCode == 1000) {
                        List<GeoCodeResult> res = new ArrayList<>();
                        // Each address becomes a GeoCodeResult, kept in the order given.
                        for (GeocodeAddress address : geocodeResult.getGeocodeAddressList()) {
                            GeoCodeResult geoCodeResult = GeoCodeResult.from(address);
                            res.add(geoCodeResult);
                        }
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_GEO_CODE_FINISH, TransformUtils.listObject2nativeArray(res));
                    } else {
                        Log.w(TAG, "onGeocodeSearched: error " + rCode + " https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code");
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_GEO_CODE_FINISH, null);
                    }
                }
            });
        }
        return geocodeSearch;
    }

    /**
     * Runs for every fix, whether one-shot or streamed. The fix is converted once and handed to
     * all pending one-shot requests, which are then removed.
     */
    private final AMapLocationListener locationListener = amapLocation -> {
        LocationResponse location = LocationResponse.from(amapLocation);
        // Requests are added on the module thread and time out on the main thread, so the list is
        // only touched while holding its lock.
        synchronized (locationChangedCallbacks) {
            for (Consumer<LocationResponse> callback : locationChangedCallbacks) {
                // accept removes the request's pending timeout before resolving its promise.
                callback.accept(location);
            }
            locationChangedCallbacks.clear();
        }
        // The fix is also emitted as OnReceiveLocation only in continuous mode.
        if (isStartLocate) {
            AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_RECEIVE_LOCATION, Arguments.makeNativeMap(TransformUtils.object2map(location)));
        }
    };
    /**
     * Ties one promise to both outcomes: run is the timeout path and accept is the fix path.
     */
    private class LocateOnceCallback implements Runnable, Consumer<LocationResponse> {

        Promise promise;

        public LocateOnceCallback(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void run() {
            synchronized (locationChangedCallbacks) {
                // Removing itself under the lock keeps any later fix from resolving a promise that
                // is being rejected here.
                locationChangedCallbacks.remove(this);
            }
            promise.reject(new Exception("timeout"));
        }

        @Override
        public void accept(LocationResponse location) {
            // Cancels the pending timeout. The list entry itself is cleared by the listener after
            // every callback has run.
            handler.removeCallbacks(this);
            promise.resolve(Arguments.makeNativeMap(TransformUtils.object2map(location)));
        }
    }
}
