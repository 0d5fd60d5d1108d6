/*
 * Copies one AMap location fix into a flat object with public fields. The object holds the
 * coordinates, heading, altitude, the address parts and the fix time.
 */
package com.quavetra.model;

import com.amap.api.location.AMapLocation;

public class LocationResponse {
    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 方向
     */
    public double direction;

    /**
     * 海拔数，单位:米
     */
    public double altitude;

    /**
     * 地址信息，有地址时才有此信息
     */
    public String address;

    /**
     * 国家信息
     */
    public String country;

    /**
     * 省信息
     */
    public String province;

    /**
     * 城区信息
     */
    public String district;

    /**
     * 城市信息
     */
    public String city;

    /**
     * 城市编码信息
     */
    public String cityCode;

    /**
     * 街道
     */
    public String street;

    /**
     * 门牌号
     */
    public String streetNumber;

    /**
     * 获取当前定位点的POI名称，有可能为null。
     */
    public String POIName;

    /**
     * 获取当前定位点的所在AOI名称，有可能为null。
     * AOI (Area of Interest) 面状的兴趣点
     */
    public String AOIName;

    /**
     * 定位时间
     */
    public String time;

    /**
     * Reads each getter once into a new response. The source fix must be non-null, and each text
     * field takes whatever its getter returns.
     */
    public static LocationResponse from(AMapLocation e) {
        LocationResponse response = new LocationResponse();
        response.latitude = e.getLatitude();
        response.longitude = e.getLongitude();
        // The bearing of the fix is stored under the name direction.
        response.direction = e.getBearing();
        response.altitude = e.getAltitude();
        response.address = e.getAddress();
        response.country = e.getCountry();
        response.province = e.getProvince();
        response.cityCode = e.getCityCode();
        response.city = e.getCity();
        response.district = e.getDistrict();
        response.streetNumber = e.getStreetNum();
        response.street = e.getStreet();
        response.POIName = e.getPoiName();
        response.AOIName = e.getAoiName();
        // The long timestamp is turned into its decimal string, so callers receive the time as
        // text rather than as a number.
        response.time = Long.toString(e.getTime());
        return response;
    }


}
