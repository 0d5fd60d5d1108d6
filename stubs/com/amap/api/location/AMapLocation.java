// Stand-in for the Amap location SDK (its positioning service is not here): fixes come from the
// device (Android's LocationManager, GPS), one-shot or continuous by the client option; coordinate
// conversion to GCJ-02 is computed.
package com.amap.api.location;

import android.location.Location;

/** A fix, with the address of the nearest known place when the client asked for addresses. */
public class AMapLocation extends Location {
  String address;
  String country;
  String province;
  String cityCode;
  String city;
  String district;
  String street;
  String streetNum;
  String poiName;
  String aoiName;

  public AMapLocation(Location fix) {
    super(fix);
  }

  public String getAddress() {
    return address;
  }

  public String getCountry() {
    return country;
  }

  public String getProvince() {
    return province;
  }

  public String getCityCode() {
    return cityCode;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  public String getStreet() {
    return street;
  }

  public String getStreetNum() {
    return streetNum;
  }

  public String getPoiName() {
    return poiName;
  }

  public String getAoiName() {
    return aoiName;
  }
}
