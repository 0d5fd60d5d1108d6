/*
 * Copies one AMap input Tip into a plain suggestion object for JS: the POI id, name, address,
 * district, adcode and point.
 */
package com.quavetra.model;

import com.amap.api.services.help.Tip;

/**
 * One input suggestion.
 */
public class SugResult {
    public String uid;
    public String name;
    public String address;
    public String district;
    public String adcode;
    public double latitude;
    public double longitude;

    public static SugResult from(Tip tip) {
        SugResult result = new SugResult();
        result.uid = tip.getPoiID();
        result.name = tip.getName();
        result.address = tip.getAddress();
        result.district = tip.getDistrict();
        result.adcode = tip.getAdcode();
        // A tip can come without a point, and then latitude and longitude stay at 0.
        if (tip.getPoint() != null) {
            result.latitude = tip.getPoint().getLatitude();
            result.longitude = tip.getPoint().getLongitude();
        }
        return result;
    }
}
