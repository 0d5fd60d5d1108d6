/*
 * Flattens an AMap reverse-geocode result for JS. The formatted address and its administrative
 * parts come from the result's address. Each nearby POI is turned into a PoiDetail in the order
 * given.
 */
package com.quavetra.model;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The address at a point, with the places around it.
 */
public class ReGeoCodeResult {
    public String address;
    public String province;
    public String city;
    public String district;
    public String adcode;
    public double latitude;
    public double longitude;
    public List<PoiDetail> poiList = new ArrayList<>();

    public static ReGeoCodeResult from(RegeocodeResult regeocodeResult) {
        ReGeoCodeResult result = new ReGeoCodeResult();
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        result.address = address.getFormatAddress();
        result.province = address.getProvince();
        result.city = address.getCity();
        result.district = address.getDistrict();
        result.adcode = address.getAdCode();
        // The coordinate is the point that was queried, not one taken from the address, so it
        // echoes the caller's input.
        result.latitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
        result.longitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
        // poiList starts empty, so an address with no POIs yields an empty list rather than null.
        for (PoiItem item : address.getPois()) {
            result.poiList.add(PoiDetail.from(item));
        }
        return result;
    }
}
