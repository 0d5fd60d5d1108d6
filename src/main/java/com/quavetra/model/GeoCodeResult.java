/*
 * Copies one geocoding address into a flat object with public fields: the formatted address,
 * province, city, district and adcode, plus the latitude and longitude of its point. Each call to
 * from builds a new result, so results never share state.
 */
package com.quavetra.model;

import com.amap.api.services.geocoder.GeocodeAddress;

/**
 * One place that geocoding found for an address.
 */
public class GeoCodeResult {
    public String address;
    public String province;
    public String city;
    public String district;
    public String adcode;
    public double latitude;
    public double longitude;

    public static GeoCodeResult from(GeocodeAddress geocodeAddress) {
        GeoCodeResult result = new GeoCodeResult();
        result.address = geocodeAddress.getFormatAddress();
        result.province = geocodeAddress.getProvince();
        result.city = geocodeAddress.getCity();
        result.district = geocodeAddress.getDistrict();
        result.adcode = geocodeAddress.getAdcode();
        result.latitude = geocodeAddress.getLatLonPoint().getLatitude();
        result.longitude = geocodeAddress.getLatLonPoint().getLongitude();
        return result;
    }
}
