/*
 * Copies one AMap search PoiItem into a plain object for JS, field by field. The title becomes
 * name, the snippet becomes address, and the type description becomes type. The administrative
 * names and codes, the coordinate and the distance are copied as they are.
 */
package com.quavetra.model;

import com.amap.api.services.core.PoiItem;

/**
 * A place that a POI search found; distance is in metres from the search centre (-1 without one).
 */
public class PoiDetail {
    public String uid;
    public String name;
    public String address;
    public String type;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String adcode;
    public double latitude;
    public double longitude;
    public int distance;

    public static PoiDetail from(PoiItem item) {
        PoiDetail detail = new PoiDetail();
        detail.uid = item.getPoiId();
        detail.name = item.getTitle();
        detail.address = item.getSnippet();
        detail.type = item.getTypeDes();
        detail.province = item.getProvinceName();
        detail.city = item.getCityName();
        detail.cityCode = item.getCityCode();
        detail.district = item.getAdName();
        detail.adcode = item.getAdCode();
        // Without a point, latitude and longitude stay at 0, so JS sees 0,0 rather than a missing
        // field.
        if (item.getLatLonPoint() != null) {
            detail.latitude = item.getLatLonPoint().getLatitude();
            detail.longitude = item.getLatLonPoint().getLongitude();
        }
        // The distance is taken as the item reports it, with no conversion.
        detail.distance = item.getDistance();
        return detail;
    }
}
