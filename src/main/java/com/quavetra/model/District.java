/*
 * Flattens a district search item into public fields that can be serialized as they are. Names and
 * codes are copied, the center becomes latitude and longitude, and boundary is taken exactly as
 * the item returns it.
 */
package com.quavetra.model;

import com.amap.api.services.district.DistrictItem;

/**
 * An administrative area that a district search found; boundary holds its rings as
 * "lng,lat;lng,lat;...".
 */
public class District {
    public String name;
    public String adcode;
    public String citycode;
    public String level;
    public double latitude;
    public double longitude;
    public String[] boundary;

    public static District from(DistrictItem item) {
        District district = new District();
        district.name = item.getName();
        district.adcode = item.getAdcode();
        district.citycode = item.getCitycode();
        district.level = item.getLevel();
        // When the item has no center, latitude and longitude stay at their default of 0.0.
        if (item.getCenter() != null) {
            district.latitude = item.getCenter().getLatitude();
            district.longitude = item.getCenter().getLongitude();
        }
        district.boundary = item.districtBoundary();
        return district;
    }
}
